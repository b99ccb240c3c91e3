/*
 * Stand-in for the app's backend (https://api.shop.example/v2 and the upload host), which can't be had here.
 * A small HTTPS server on the JDK's com.sun.net.httpserver with a self-signed certificate
 * (resources/stub-server.jks, which the run and the tests trust), and the same routes over plain HTTP on a
 * second port for the avatar upload, which the app sends to its upload host by http; doing the real work over an in-memory
 * store seeded from resources/seed.json. Every answer is wrapped as the app's beans read it:
 * {"code":200,"message":"ok","data":...}; an error answers its HTTP status with {"code":status,"message":...}.
 * Start it alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.backend.BackendServer [-Dexec.arguments=PORT]
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes are kept in registration order as regexes with one capture group per {name}. serve strips
 * the /v2 prefix, fills a Req from the lower-cased headers, the query and a form body, dispatches
 * it, and wraps the handler's result in the envelope, except a Raw result, which is sent as it is.
 * The constructor seeds the store and registers every route before either listener starts. Both
 * listeners share one four-thread executor, so handlers can run at the same time on the shared
 * store.
 */
public class BackendServer {

    /** An answer other than 200: its HTTP status and message. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A handler answer sent as it is, without the {code,message,data} envelope (e.g. the upload host's). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public Raw(JsonElement json) {
            this("application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as a handler sees it. */
    public static class Req {
        public final String method;
        /** The path matched, without the /v2 prefix. */
        public String route;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];
        /** Set by a handler to send a Set-Cookie header. */
        public String setCookie;

        Req(String method) {
            this.method = method;
        }

        /** A query or form field, or null. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String cookie(String name) {
            String header = headers.get("cookie");
            if (header == null) {
                return null;
            }
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
            return null;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final HttpsServer server;
    private final HttpServer uploadServer;
    public final Store store;

    private BackendServer(int port) throws Exception {
        store = Store.seeded();
        Api.register(this, store);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        uploadServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        uploadServer.createContext("/", this::serve);
        uploadServer.setExecutor(server.getExecutor());
        uploadServer.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one). */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, what the app's API host setting takes. */
    public String host() {
        return "localhost:" + port();
    }

    /** host:port of the plain HTTP listener, what the app's upload host setting takes. */
    public String uploadHost() {
        return "localhost:" + uploadServer.getAddress().getPort();
    }

    public void stop() {
        uploadServer.stop(0);
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = BackendServer.class.getResourceAsStream("/stub-server.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/v2/")) {
            path = path.substring(3);
        }
        Req req = new Req(ex.getRequestMethod());
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), String.join("; ", v)));
        parse(ex.getRequestURI().getRawQuery(), req.query);
        req.body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(req.body, StandardCharsets.UTF_8), req.form);
        }
        int status = 200;
        JsonObject out = new JsonObject();
        Raw raw = null;
        try {
            Object data = dispatch(req, path);
            if (data instanceof Raw) {
                raw = (Raw) data;
            }
            out.addProperty("code", 200);
            out.addProperty("message", "ok");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.status;
            out.addProperty("code", e.status);
            out.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out.addProperty("code", 500);
            out.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = raw != null ? raw.bytes : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        if (req.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object dispatch(Req req, String path) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(req.method)) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                req.path.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            req.route = path;
            return r.handler.handle(req);
        }
        throw new ApiError(pathKnown ? 405 : 404, "no route " + req.method + " " + path);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("backend stand-in on https://" + s.host() + "/v2, uploads on http://" + s.uploadHost());
    }
}
