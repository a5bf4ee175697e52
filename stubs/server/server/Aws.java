package server;

import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import server.StubServer.Request;
import server.StubServer.Response;

/**
 * Stand-in for AWS (see README, "Stand-ins"). Cognito identity and STS are a plain sign-in
 * stand-in: they hand out an identity, a token and credentials valid for an hour, checking nothing.
 * S3 is a working file server: HEAD and GET of the objects of bucket lgservice under data/s3, and
 * path-style on s3-eu-west-1 (the first path segment is the bucket) of those under data/<bucket>
 * (example-bucket: the terms pages), with their real length and MD5 ETag, and S3's NoSuchKey error
 * when missing.
 */
final class Aws {

    static Response handle(Request request) throws Exception {
        String host = request.host();
        if (host.startsWith("cognito-identity.")) {
            return cognito(request);
        } else if (host.equals("sts.amazonaws.com")) {
            return sts(request);
        } else if (host.equals("lgservice.s3.amazonaws.com")) {
            // A path-style request for the bucket alone gives an empty key, which resolves to the
            // bucket folder itself and so returns NoSuchKey, whereas S3 answers GET on a bucket
            // with a listing of its objects.
            return s3("s3", request.path.substring(1));
        } else if (host.equals("s3-eu-west-1.amazonaws.com")) {
            String[] bucketAndKey = request.path.substring(1).split("/", 2);
            return s3(bucketAndKey[0], bucketAndKey.length > 1 ? bucketAndKey[1] : "");
        }
        return Response.text(404, "text/plain", "Unknown host " + host);
    }

    private static Response cognito(Request request) {
        String target = request.headers.getOrDefault("x-amz-target", "");
        String body;
        if (target.endsWith(".GetId")) {
            body = "{\"IdentityId\": \"eu-west-1:" + UUID.randomUUID() + "\"}";
        } else if (target.endsWith(".GetOpenIdToken")) {
            String identity = JsonParser.parseString(request.body()).getAsJsonObject().get("IdentityId").getAsString();
            body = "{\"IdentityId\": \"" + identity + "\", \"Token\": \"" + UUID.randomUUID() + "\"}";
        } else {
            return Response.text(400, "application/x-amz-json-1.1",
                    "{\"__type\": \"UnknownOperationException\", \"message\": \"" + target + "\"}");
        }
        return Response.text(200, "application/x-amz-json-1.1", body);
    }

    private static Response sts(Request request) {
        if (!request.body().contains("Action=AssumeRoleWithWebIdentity")) {
            return Response.text(400, "text/xml", "<ErrorResponse><Error><Type>Sender</Type><Code>InvalidAction</Code>"
                    + "<Message>Only AssumeRoleWithWebIdentity</Message></Error></ErrorResponse>");
        }
        String expiration = DateTimeFormatter.ISO_INSTANT.format(Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS));
        return Response.text(200, "text/xml",
                "<AssumeRoleWithWebIdentityResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">"
                + "<AssumeRoleWithWebIdentityResult><SubjectFromWebIdentityToken>stub</SubjectFromWebIdentityToken>"
                + "<AssumedRoleUser><Arn>arn:aws:sts::000000000000:assumed-role/stub/app</Arn><AssumedRoleId>STUB:app</AssumedRoleId></AssumedRoleUser>"
                + "<Credentials><AccessKeyId>ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase() + "</AccessKeyId>"
                + "<SecretAccessKey>" + UUID.randomUUID() + "</SecretAccessKey><SessionToken>" + UUID.randomUUID() + "</SessionToken>"
                + "<Expiration>" + expiration + "</Expiration></Credentials></AssumeRoleWithWebIdentityResult>"
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></AssumeRoleWithWebIdentityResponse>");
    }

    /**
     * Range and conditional headers such as If-None-Match are not read, so the whole object comes
     * back with 200 where S3 would send 206 or 304. Content-Type is picked from the .pdf suffix,
     * where S3 returns the type stored with the object.
     */
    private static Response s3(String folder, String path) throws Exception {
        String key = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        Path root = StubServer.DATA.resolve(folder).toAbsolutePath().normalize();
        Path file = root.resolve(key).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return Response.text(404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key>"
                    + "<RequestId>" + UUID.randomUUID() + "</RequestId></Error>");
        }
        byte[] content = Files.readAllBytes(file);
        Response response = new Response(200, key.endsWith(".pdf") ? "application/pdf" : "text/html", content);
        response.headers.put("ETag", "\"" + WebService.md5(content) + "\"");
        response.headers.put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(Files.getLastModifiedTime(file).toInstant(), ZoneOffset.UTC)));
        return response;
    }
}
