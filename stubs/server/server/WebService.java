package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StubServer.Request;
import server.StubServer.Response;

/**
 * Stand-in for the app's own web service (see README, "Stand-ins"), under /webservice.php/: the
 * master data from data/master-data.json and its version (the file's MD5), user registration with
 * a new token, and user updates for the holder of a token. Refusals come as plain text.
 */
public final class WebService {

    private static final String BASE = "/webservice.php/";

    /** Registered users by their token. */
    public static final Map<String, JsonObject> USERS = new ConcurrentHashMap<String, JsonObject>();

    static Response handle(Request request) throws Exception {
        String route = request.path.startsWith(BASE) ? request.path.substring(BASE.length()) : "";
        String call = request.method + " " + route;
        if (call.equals("GET master-data-version/")) {
            return json("{\"version\": \"" + md5(masterData()) + "\"}");
        } else if (call.equals("GET master-data/")) {
            return new Response(200, "application/json", masterData());
        } else if (call.equals("POST register/")) {
            JsonObject user = parse(request);
            String problem = problem(user);
            if (problem != null) {
                return refuse(400, problem);
            }
            String token = UUID.randomUUID().toString();
            USERS.put(token, user);
            return json("{\"auth_token\": \"" + token + "\"}");
        } else if (call.equals("POST update-user/")) {
            String token = request.headers.get("auth-token");
            if (token == null || !USERS.containsKey(token)) {
                return refuse(401, "Unknown Auth-Token");
            }
            JsonObject user = parse(request);
            String problem = problem(user);
            if (problem != null) {
                return refuse(400, problem);
            }
            USERS.put(token, user);
            return json("{\"updated\": true}");
        }
        return refuse(404, "No such service: " + call);
    }

    private static byte[] masterData() throws Exception {
        return Files.readAllBytes(StubServer.DATA.resolve("master-data.json"));
    }

    static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject parse(Request request) {
        try {
            return JsonParser.parseString(request.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What is wrong with the user, or null. */
    private static String problem(JsonObject user) {
        if (user == null) {
            return "The body is not a JSON object";
        }
        for (String field : new String[] {"name", "last_name", "email", "password", "province"}) {
            if (text(user, field).isEmpty()) {
                return "Missing " + field;
            }
        }
        if (!text(user, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Invalid email";
        }
        String type = text(user, "smart_air_user_type_id");
        if (!type.matches("[1-6]")) {
            return "Invalid user type";
        }
        if (!type.equals("1") && text(user, "company").isEmpty()) {
            return "Missing company";
        }
        return null;
    }

    /** The field as trimmed text, "" when missing or null. */
    private static String text(JsonObject user, String field) {
        return user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsString().trim() : "";
    }

    private static Response json(String body) {
        return Response.text(200, "application/json", body);
    }

    private static Response refuse(int status, String reason) {
        return Response.text(status, "text/plain", reason);
    }
}
