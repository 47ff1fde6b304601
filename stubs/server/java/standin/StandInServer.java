/*
 * The stand-in for the app's backend, which can't be had. It is used by the tests and by the launcher.
 * It is a JDK HttpsServer on 127.0.0.1:443, and the hosts file maps api.clinic.example to that address.
 * Routing uses the path only and ignores the host. Every reply is the app's envelope
 * {"code":"0","message":"...","data":...}, computed from the in-memory State (seeded from
 * standin-seed.json) and the request.
 *
 * Core only: the endpoints live in per-area classes (AccountApi, PublicApi, ...) that are listed
 * in Areas and register themselves with get(path, handler) / post(path, handler).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String HOST = "api.clinic.example";
    /** The loopback address it listens on; the hosts file maps HOST there (-Dstandin.address). */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    public static final String SESSION_COOKIE = "JSESSIONID";

    /** Envelope codes with a meaning for the app. Areas may add their own business codes. */
    public static final String OK = "0";
    public static final String BAD_REQUEST = "400";
    public static final String NOT_LOGGED_IN = "401";
    public static final String INTERNAL = "500";
    public static final String LOVE_TOO_LOW = "HXD160018";
    public static final String BUSINESS = "HXD000001";

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StandInServer shared;

    public final State state;
    public final int port;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Runnable> resetHooks = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final boolean quiet = Boolean.getBoolean("standin.quiet");
    private HttpsServer http;
    private ExecutorService pool;

    public StandInServer() { this(Integer.getInteger("standin.port", 443)); }

    public StandInServer(int port) {
        this.port = port;
        String base = System.getProperty("standin.baseUrl", "https://" + HOST + (port == 443 ? "" : ":" + port));
        this.state = new State(base);
        Areas.install(this);
        reload();
    }

    // ------------------------------------------------------------------ lifecycle

    /**
     * One server per JVM on 127.0.0.1:443 (or -Dstandin.port); later calls return the same running one.
     * Tests load this package outside Robolectric's sandboxes (AppTest.Runner), so there is one copy.
     */
    public static synchronized StandInServer startShared() {
        if (shared == null) shared = new StandInServer().start();
        return shared;
    }

    public synchronized StandInServer start() {
        if (http != null) return this;
        try {
            String ksPath = System.getProperty("standin.keystore", "target/standin/standin.p12");
            char[] pw = System.getProperty("standin.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ksPath)) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine(); // warm-up, required next to Robolectric's Conscrypt (https-standin.md)
            HttpsServer s = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            s.createContext("/", this::handle);
            s.start();
            http = s;
            say("listening on https://" + ADDRESS + ":" + port + " as " + state.baseUrl + " (keystore " + ksPath + ")");
            return this;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start on port " + port + ": " + e, e);
        }
    }

    public synchronized void stop() {
        synchronized (StandInServer.class) { if (shared == this) shared = null; }
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    // ------------------------------------------------------------------ test / launcher API

    /** The SMS code currently valid for (phone, type), or null. Types: 1 reset, 2 register, 4 balance lock. */
    public String smsCode(String phone, int type) {
        return state.smsCode(phone, type);
    }

    /** Sets the "latest" app version (the app itself is 214: higher shows the update dialog); versionName may be null. */
    public void setLatestVersion(int code, String versionName, boolean force) {
        state.setLatestVersion(code, versionName, force);
    }

    /** Kills every session: the next session request answers "401", as after a server-side timeout. */
    public void expireSessions() {
        synchronized (state) { state.sessions.clear(); }
    }

    /** Back to the seed state. */
    public void reset() {
        reload();
    }

    /** Seed state for users, sessions, SMS codes, reference data and every area's own state (onReset hooks). */
    private void reload() {
        synchronized (state) {
            state.load();
            for (Runnable r : resetHooks) r.run();
        }
    }

    /** "METHOD path -> code" of every request so far (newest last). */
    public List<String> log() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    // ------------------------------------------------------------------ routes

    /** An endpoint's code: returns the envelope's data (a bean, map, list, JsonElement, null) or a Raw reply. */
    public interface Handler { Object handle(Call call) throws Exception; }

    public static final class Route {
        final String method, path;
        final Handler handler;
        boolean session;
        Route(String method, String path, Handler handler) { this.method = method; this.path = path; this.handler = handler; }
        /** Needs a live session; without one the answer is code "401". */
        public Route session() { session = true; return this; }
    }

    public Route get(String path, Handler h) { return route("GET", path, h); }
    public Route post(String path, Handler h) { return route("POST", path, h); }

    public Route route(String method, String path, Handler h) {
        Route r = new Route(method, path, h);
        routes.put(method + " " + path, r);
        return r;
    }

    /** Runs after every reset() (and once at construction), for areas that keep their own state. */
    public void onReset(Runnable r) { resetHooks.add(r); }

    /** A business error: the app shows message as a toast (except for "401"/"403"/"HXD160018"). */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;
        public ApiError(String code, String message) { super(message); this.code = code; }
        public static ApiError business(String message) { return new ApiError(BUSINESS, message); }
        public static ApiError bad(String message) { return new ApiError(BAD_REQUEST, message); }
        public static ApiError loveTooLow() { return new ApiError(LOVE_TOO_LOW, "爱心值不足"); }
        public static ApiError notLoggedIn() { return new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录"); }
    }

    /** A reply outside the envelope (files, downloads). */
    public static final class Raw {
        public final byte[] bytes;
        public final String type;
        public Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    /** One request as seen by a handler. */
    public final class Call {
        public final String method, path;
        public final Map<String, String> query;
        public final byte[] rawBody;
        final HttpExchange ex;
        final List<String> setCookies = new ArrayList<>();
        String message = "成功";
        private JsonObject body;

        Call(HttpExchange ex, byte[] rawBody) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.rawBody = rawBody;
        }

        public State state() { return state; }
        public void message(String m) { message = m; }

        /** Query parameter; null when absent, empty or the literal "null" the app sends for null values. */
        public String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        public String requireQ(String name) {
            String v = q(name);
            if (v == null) throw ApiError.bad("缺少参数：" + name);
            return v;
        }

        public Integer qInt(String name) {
            String v = q(name);
            if (v == null) return null;
            try { return Integer.valueOf(v.trim()); } catch (NumberFormatException e) { throw ApiError.bad("参数格式错误：" + name); }
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject body() {
            if (body == null) {
                String s = new String(rawBody, StandardCharsets.UTF_8).trim();
                try {
                    body = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiError.bad("请求参数格式错误");
                }
            }
            return body;
        }

        /** Body field as text (numbers too); null when absent or null. Trimmed. */
        public String str(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString().trim() : e.toString());
        }

        public String require(String name, String messageWhenMissing) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw ApiError.bad(messageWhenMissing);
            return v;
        }

        public Integer integer(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) return null;
            try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw ApiError.bad("参数格式错误：" + name); }
        }

        /** Image in a JSON body: an array of (signed) numbers or a base64 string (data: URL prefix allowed). */
        public byte[] image(JsonElement e) { return StandInServer.image(e); }

        public String sessionId() { return cookie(SESSION_COOKIE); }

        public String cookie(String name) {
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String h : headers)
                for (String part : h.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
                }
            return null;
        }

        /** The session's user, or null. */
        public State.User userOrNull() { return state.sessionUser(sessionId()); }

        /** The session's user; answers "401" when the session is missing or dead. */
        public State.User user() {
            State.User u = userOrNull();
            if (u == null) throw ApiError.notLoggedIn();
            return u;
        }

        /** Opens a session for u and sends its cookie, with a Max-Age so that the app's persistent cookie store keeps it. */
        public String startSession(State.User u) {
            String old = sessionId();
            if (old != null) state.endSession(old);
            String sid = state.newSession(u);
            setCookies.add(SESSION_COOKIE + "=" + sid + "; Max-Age=" + state.sessionIdleMillis / 1000 + "; Path=/; Secure; HttpOnly");
            return sid;
        }

        public void endSession() {
            String sid = sessionId();
            if (sid != null) state.endSession(sid);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String code;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        List<String> cookies = Collections.emptyList();
        try {
            byte[] in = readAll(ex.getRequestBody());
            Call call = new Call(ex, in);
            Route r = routes.get(call.method + " " + call.path);
            Object data = null;
            String message;
            synchronized (state) {
                try {
                    if (r == null) {
                        Raw file = "GET".equals(call.method) ? state.files.get(call.path) : null;
                        if (file != null) {
                            data = file;
                        } else {
                            boolean other = routes.containsKey(("GET".equals(call.method) ? "POST " : "GET ") + call.path);
                            status = other ? 405 : 404;
                            throw new ApiError(String.valueOf(status), other ? "请求方式不支持" : "接口不存在：" + call.path);
                        }
                    } else {
                        if (r.session && call.userOrNull() == null) throw ApiError.notLoggedIn();
                        data = r.handler.handle(call);
                    }
                    code = OK;
                    message = call.message;
                } catch (ApiError e) {
                    code = e.code;
                    message = e.getMessage();
                    data = null;
                }
            }
            cookies = call.setCookies;
            if (data instanceof Raw) {
                out = ((Raw) data).bytes;
                type = ((Raw) data).type;
            } else {
                out = envelope(code, message, data).getBytes(StandardCharsets.UTF_8);
            }
            if (!quiet || !OK.equals(code)) say(call.method + " " + call.path + " -> " + code + (OK.equals(code) ? "" : " " + message));
        } catch (Exception e) {
            e.printStackTrace();
            code = INTERNAL;
            out = envelope(INTERNAL, "服务器内部错误：" + e, null).getBytes(StandardCharsets.UTF_8);
        }
        log.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code);
        try {
            ex.getResponseHeaders().add("Content-Type", type);
            for (String c : cookies) ex.getResponseHeaders().add("Set-Cookie", c);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    static String envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o.toString(); // keeps "data":null and does not escape HTML
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                if (m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")) != null) throw ApiError.bad("参数重复：" + k);
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                throw ApiError.bad("请求参数格式错误");
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static byte[] image(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            byte[] b = new byte[e.getAsJsonArray().size()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) e.getAsJsonArray().get(i).getAsInt();
            return b;
        }
        String s = e.getAsString();
        int comma = s.startsWith("data:") ? s.indexOf(',') : -1;
        return Base64.getMimeDecoder().decode(s.substring(comma + 1));
    }

    void say(String line) { System.out.println("[standin] " + line); }

    // ------------------------------------------------------------------ manual run

    /** Runs the server alone: java -Dstandin.keystore=... -cp ... standin.StandInServer [port] */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("standin.port", args[0]);
        StandInServer s = startShared();
        synchronized (s.state) {
            for (JsonElement e : s.state.seed().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                s.say("seed user " + u.get("phone").getAsString() + " / " + u.get("password").getAsString() + " (id " + u.get("id") + ", " + u.get("fullName") + ")");
            }
        }
        s.say("SMS codes are printed here when sent. Ctrl-C stops.");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
