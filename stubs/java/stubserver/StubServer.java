/*
 * Stand-in for the game's own servers (not the SDK's code): a small HTTP(S) server on 127.0.0.1 ports 443, 8443
 * and 80. The JVM settings in the pom (-Djdk.net.hosts.file=stubs/hosts, -Djavax.net.ssl.trustStore=
 * stubs/stubserver.p12) point the SDK's fixed host names at it. Each endpoint answers in the shape the SDK's
 * parser reads, built from the request; every request is recorded so that tests can see what the SDK sent.
 * The request-signing headers are not checked. Run it alone with the README's command.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes each request by its exact path, with no prefix matching, through ROUTES, which is filled
 * once by start() and shared by all three listeners. Every request is stored in RECEIVED before
 * its handler runs, so tests see even requests that get a 404 or fail. A RuntimeException from a
 * handler becomes a 500 reply carrying the exception's text.
 */
public final class StubServer {

    /** One endpoint. */
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** What the SDK sent. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** The caller's address. */
        public final String remoteAddress;

        Request(String method, String host, String path, String query, Map<String, List<String>> headers, byte[] body, String remoteAddress) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.remoteAddress = remoteAddress;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The query's parameters, then a form body's. */
        public Map<String, String> params() {
            Map<String, String> out = new LinkedHashMap<>();
            parseForm(query, out);
            String type = header("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(bodyText(), out);
            }
            return out;
        }

        private static void parseForm(String text, Map<String, String> out) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The answer to one request. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return status(200, json);
        }

        public static Reply status(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final String KEYSTORE = "stubs/stubserver.p12";
    private static final char[] PASSWORD = "stubpass".toCharArray();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final List<Request> RECEIVED = new ArrayList<>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts the three listeners once per JVM and registers every module's endpoints. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", KEYSTORE))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        ssl.init(kmf.getKeyManagers(), null, null);

        for (int port : new int[]{443, 8443}) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(https);
        }
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        registerEndpoints();
        started = true;
    }

    /** Each module's endpoints. */
    private static void registerEndpoints() {
        AuthEndpoints.register();
        PaymentEndpoints.register();
        AccountUiEndpoints.register();
        CmbiEndpoints.register();
        PlatformEndpoints.register();
        AccountEndpoints.register();
        UpdateEndpoints.register();
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Every request received so far whose path starts with the prefix, oldest first. */
    public static List<Request> received(String pathPrefix) {
        List<Request> out = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Request r : RECEIVED) {
                if (r.path.startsWith(pathPrefix)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    private static void serve(HttpServer server) {
        server.createContext("/", StubServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange.getRequestMethod(),
                    exchange.getRequestHeaders().getFirst("Host"),
                    exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(),
                    readAll(exchange.getRequestBody()),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            synchronized (RECEIVED) {
                RECEIVED.add(request);
            }
            Handler handler = ROUTES.get(request.path);
            Reply reply = handler == null ? Reply.status(404, "{\"message\":\"no such endpoint\"}") : handler.handle(request);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            for (Map.Entry<String, String> e : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on 127.0.0.1:443, 8443 and 80");
        Thread.currentThread().join();
    }
}
