package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside parties the app talks to (see README, "Stand-ins"): its own web
 * service (WebService) and AWS (Aws), on 127.0.0.1:80 and, with TLS, :443; stubs/hosts points their
 * names here. A small HTTP/1.1 loop on plain sockets, so that HEAD keeps its real Content-Length
 * and headers keep their names as written. Started once per JVM by whoever needs it.
 */
public final class StubServer {

    public static final Path DATA = Paths.get("stubs", "server", "data");
    private static final String TLS_STORE = "stubs/server/tls/server.p12";
    private static final char[] TLS_PASSWORD = "changeit".toCharArray();

    /** "METHOD host/path" of every request, oldest first. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        accept(new ServerSocket(80, 50, loopback));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(TLS_STORE)) {
            keyStore.load(in, TLS_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, TLS_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        accept(tls.getServerSocketFactory().createServerSocket(443, 50, loopback));
        started = true;
    }

    private static void accept(final ServerSocket serverSocket) {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread worker = new Thread(() -> serve(socket));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "stub-server-" + serverSocket.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Each connection carries one request and is closed after the answer, whereas HTTP/1.1 keeps
     * connections open by default.
     */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            Request request = Request.read(new BufferedInputStream(s.getInputStream()));
            if (request == null) {
                return;
            }
            REQUESTS.add(request.method + " " + request.host() + request.path);
            Response response = request.host().endsWith(".amazonaws.com") ? Aws.handle(request) : WebService.handle(request);
            response.write(s.getOutputStream(), "HEAD".equals(request.method));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One HTTP request: method, path (without the query), headers by lower-case name, body. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> headers = new HashMap<String, String>();
        byte[] body = new byte[0];

        String host() {
            String host = headers.getOrDefault("host", "");
            int colon = host.indexOf(':');
            return (colon < 0 ? host : host.substring(0, colon)).toLowerCase(Locale.ROOT);
        }

        String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            String[] parts = line.split(" ");
            Request request = new Request();
            request.method = parts[0];
            int query = parts[1].indexOf('?');
            request.path = query < 0 ? parts[1] : parts[1].substring(0, query);
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            // Only a Content-Length body is read, so a request sent with Transfer-Encoding:
            // chunked, which an HTTP/1.1 server must accept, arrives here with an empty body.
            String length = request.headers.get("content-length");
            if (length != null) {
                request.body = in.readNBytes(Integer.parseInt(length));
            }
            return request;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                if (b != '\r') {
                    line.write(b);
                }
            }
            return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
        }
    }

    /** One HTTP response; a HEAD answer keeps the real Content-Length and sends no body. */
    static final class Response {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", contentType);
        }

        static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        void write(OutputStream out, boolean head) throws IOException {
            // The reason phrase is OK below 300 and Error otherwise, not the standard phrase for
            // the code, such as Not Found for 404 or Unauthorized for 401.
            StringBuilder text = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error").append("\r\n");
            headers.put("Content-Length", String.valueOf(body.length));
            headers.put("Connection", "close");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                text.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(text.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!head) {
                out.write(body);
            }
            out.flush();
        }
    }
}
