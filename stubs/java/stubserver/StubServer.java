// Stand-in for the publisher's servers (content API, member auth API, comments platform, analytics host) on this machine.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server over the data in /stubdata on the class path. The app's base_url and
 * metype_url both point here. Port: system property stub.port (default 8765).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubData data;

    private StubServer() {
    }

    /** Starts the server on port (0 picks a free one) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new StubData("http://localhost:" + created.getAddress().getPort() + "/");
        ContentApi content = new ContentApi(data);
        MemberApi auth = new MemberApi(data);
        CommentsApi comments = new CommentsApi(data);
        AnalyticsApi analytics = new AnalyticsApi();
        created.createContext("/", exchange -> handle(exchange, content, auth, comments, analytics));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        created.setExecutor(executor);
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            data = null;
        }
    }

    /** The port from the stub.port system property, else 8765. */
    public static int configuredPort() {
        return Integer.parseInt(System.getProperty("stub.port", String.valueOf(DEFAULT_PORT)));
    }

    public static void main(String[] args) throws Exception {
        int port = start(configuredPort());
        System.out.println("Stand-in server on http://localhost:" + port + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange, ContentApi content, MemberApi auth, CommentsApi comments,
            AnalyticsApi analytics) throws IOException {
        Request request = new Request(exchange);
        Response response;
        try {
            response = auth.route(request);
            if (response == null) {
                response = comments.route(request);
            }
            if (response == null) {
                response = analytics.route(request);
            }
            if (response == null) {
                response = content.route(request);
            }
            if (response == null) {
                response = Response.error(404, "No such endpoint: " + request.method + " " + request.path);
            }
        } catch (RuntimeException e) {
            response = Response.error(400, "Bad request: " + e.getMessage());
        }
        byte[] body = response.body;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().put(header.getKey(), header.getValue());
        }
        boolean empty = response.status == 204 || "HEAD".equals(request.method);
        exchange.sendResponseHeaders(response.status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One request: method, decoded path segments, query parameters, headers and body. */
    static final class Request {
        final String method;
        final String path;
        final String[] segments;
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            String rawPath = exchange.getRequestURI().getRawPath();
            List<String> parts = new ArrayList<>();
            for (String part : rawPath.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(decode(part));
                }
            }
            this.segments = parts.toArray(new String[0]);
            this.path = "/" + String.join("/", parts);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                parseForm(rawQuery, query);
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                this.body = out.toByteArray();
            }
        }

        /** True when the path has these segments; "*" matches any one segment. */
        boolean matches(String method, String... pattern) {
            if (!this.method.equals(method) || pattern.length != segments.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(segments[i])) {
                    return false;
                }
            }
            return true;
        }

        String param(String name) {
            return query.get(name);
        }

        int intParam(String name, int fallback) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            return Integer.parseInt(value.trim());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement element = GSON.fromJson(bodyText(), JsonElement.class);
            if (element == null || !element.isJsonObject()) {
                throw new IllegalArgumentException("a JSON object body is needed");
            }
            return element.getAsJsonObject();
        }

        /** The value of one cookie sent by the client, or null. */
        String cookie(String name) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies == null) {
                return null;
            }
            for (String line : cookies) {
                for (String pair : line.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        /** The base URL the client used, e.g. http://localhost:8765/ */
        String baseUrl() {
            String host = header("Host");
            if (host == null) {
                host = "localhost:" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host + "/";
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A response: status, content type, extra headers and a text body. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Response(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        static Response json(int status, JsonElement body) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(body));
        }

        static Response json(JsonElement body) {
            return json(200, body);
        }

        static Response html(int status, String body) {
            return new Response(status, "text/html; charset=utf-8", body);
        }

        /** {"error":{"message":...}}, the shape of the app's ErrorBody. */
        static Response error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            JsonObject body = new JsonObject();
            body.add("error", error);
            return json(status, body);
        }

        Response header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }
}
