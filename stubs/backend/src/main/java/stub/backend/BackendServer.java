// Stand-in for the app's backend, which can't be had: the HTTP server and its request dispatcher.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working HTTP server that answers every endpoint of the app's APIService, from the
 * catalogue file and from state it keeps in memory. It binds to 127.0.0.1 only.
 *
 * Both base URLs of the app (the main/dynamic API and the header-enrichment host) are served
 * here; their paths do not collide.
 *
 * The caller's session token is read from the first non-empty of these request headers:
 * sessionId, session-id, x-session-id, Authorization (with or without "Bearer "), token,
 * accessToken, access-token, x-auth-token; failing that from a "sessionId" field in the body.
 * Tokens starting with "guest_" or "gcdn_" are guest ids handed out by splash / CDN-token.
 *
 * All state lives in the instance, so several servers can run side by side in one JVM.
 */
public final class BackendServer {

    /** Who may call an endpoint. */
    enum Access {
        /** Anyone; a stale token is ignored. */
        OPEN,
        /** Guests and users; a token that is neither a guest id nor a live session gets 1004. */
        OPTIONAL,
        /** Users with a live session only; anything else gets 1004. */
        USER
    }

    interface Handler {
        Object handle(Call c);
    }

    static final class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    /** The path table the API classes fill in. */
    static final class Routes {
        final Map<String, Route> table = new LinkedHashMap<>();

        void open(String path, Handler h) {
            add(path, Access.OPEN, h);
        }

        void optional(String path, Handler h) {
            add(path, Access.OPTIONAL, h);
        }

        void user(String path, Handler h) {
            add(path, Access.USER, h);
        }

        private void add(String path, Access access, Handler h) {
            String key = normalise(path);
            if (table.containsKey(key)) {
                throw new IllegalStateException("path registered twice: " + key);
            }
            table.put(key, new Route(access, h));
        }
    }

    private static final String[] TOKEN_HEADERS = {
        "sessionid", "session-id", "x-session-id", "authorization", "token", "accesstoken",
        "access-token", "x-auth-token"
    };

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Catalogue cat;
    private final Media media = new Media();
    private final Routes routes = new Routes();

    private BackendServer(int port) throws IOException {
        this.cat = Catalogue.load();
        AuthApi.register(routes);
        ContentApi.register(routes);
        ShortsApi.register(routes);
        UserApi.register(routes);
        PurchaseApi.register(routes);
        LoyaltyApi.register(routes);
        MiscApi.register(routes);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Number of API paths served (for tests and the README). */
    int routeCount() {
        return routes.table.size();
    }

    public static void main(String[] args) {
        String p = System.getProperty("BACKEND_PORT");
        if (p == null || p.isBlank()) {
            p = System.getenv("BACKEND_PORT");
        }
        int port = p == null || p.isBlank() ? 8089 : Integer.parseInt(p.trim());
        BackendServer s = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------ dispatch

    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalise(ex.getRequestURI().getPath());
            if (path.startsWith("media/")) {
                media.serve(ex, path.substring("media/".length()));
                return;
            }
            if (path.startsWith("__stub/")) {
                hook(ex, path.substring("__stub/".length()));
                return;
            }
            Route route = routes.table.get(path);
            if (store.unavailable.contains(path)) {
                send(ex, 503, null);
                return;
            }
            if (route == null) {
                send(ex, 404, Json.obj("responseCode", "404", "responseMessage", "No such endpoint: /" + path,
                        "errors", Json.list(Json.obj("fieldCode", "404", "errorMessage", "No such endpoint"))));
                return;
            }
            JsonObject body;
            try {
                body = readBody(ex);
            } catch (JsonSyntaxException | IllegalStateException bad) {
                send(ex, 400, Json.obj("responseCode", "400", "responseMessage", "Body is not a JSON object",
                        "errors", Json.list(Json.obj("fieldCode", "400", "errorMessage", "Body is not a JSON object"))));
                return;
            }
            Map<String, String> headers = headers(ex);
            Object answer;
            synchronized (store) {
                Call c = new Call(path, body, headers, baseUrl(ex), token(headers, body), store, cat);
                answer = authorise(c, route.access);
                if (answer == null) {
                    answer = route.handler.handle(c);
                }
                for (Map.Entry<String, String> h : c.responseHeaders.entrySet()) {
                    ex.getResponseHeaders().set(h.getKey(), h.getValue());
                }
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.obj("responseCode", "500", "responseMessage", "Stand-in error: " + e,
                    "errors", Json.list(Json.obj("fieldCode", "500", "errorMessage", String.valueOf(e)))));
        } finally {
            ex.close();
        }
    }

    /** Resolves the caller; returns a 1004 answer when the session is not acceptable here. */
    private Object authorise(Call c, Access access) {
        String t = c.token;
        boolean guestToken = t.isEmpty() || t.startsWith("guest_") || t.startsWith("gcdn_");
        if (!guestToken) {
            Store.Session s = store.sessions.get(t);
            if (s != null && !s.ended) {
                c.session = s;
                c.account = store.accounts.get(s.accountId);
                return null;
            }
            if (access == Access.OPEN) {
                return null;
            }
            String why = s != null && !s.endReason.isEmpty() ? s.endReason
                    : "Your session is not valid. Please log in again.";
            return Json.error("1004", why);
        }
        if (access == Access.USER) {
            return Json.error("1004", "Please log in to continue.");
        }
        return null;
    }

    private static String token(Map<String, String> headers, JsonObject body) {
        for (String h : TOKEN_HEADERS) {
            String v = headers.get(h);
            if (v != null && !v.isBlank()) {
                v = v.trim();
                if (v.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    v = v.substring(7).trim();
                }
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return Json.str(body, "sessionId");
    }

    private static Map<String, String> headers(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                out.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        return out;
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) {
            host = "127.0.0.1:" + port();
        }
        return "http://" + host + "/";
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        if (e.isJsonNull()) {
            return new JsonObject();
        }
        return e.getAsJsonObject();
    }

    static void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] out = Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * /__stub/otp?phone=N        the latest OTP issued for N (also printed to stdout)
     * /__stub/paid?phone=N       marks N paid (billing succeeds, paid content plays); paid=false undoes
     * /__stub/account?phone=N    what the server knows about N: id, live token, paid, balance, points,
     *                            banner and popup events received, viewing-time records (closed or open)
     * /__stub/loyalty?phone=N&feature=F  the check-in mode N's loyalty home offers (1 daily, 2 weekly)
     * /__stub/unavailable?path=P   P answers HTTP 503 with no body from now on
     * /__stub/pace?ms=M          each video answer from now on is sent in 8 parts, M ms apart (0: at once),
     *                            so a download's progress can be watched
     */
    private void hook(HttpExchange ex, String name) throws IOException {
        Map<String, String> q = query(ex);
        JsonObject body;
        try {
            body = readBody(ex);
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String phone = Store.normalisePhone(q.containsKey("phone") ? q.get("phone") : Json.str(body, "phone", "phoneNo"));
        synchronized (store) {
            switch (name) {
                case "otp": {
                    Store.Otp otp = store.otps.get(phone);
                    if (otp == null) {
                        send(ex, 404, Json.obj("phone", phone, "error", "no OTP issued for this phone"));
                    } else {
                        send(ex, 200, Json.obj("phone", phone, "otp", otp.code, "securityKey", otp.securityKey,
                                "otpType", otp.type, "expiresAt", otp.expiresAt));
                    }
                    return;
                }
                case "paid": {
                    String flag = q.containsKey("paid") ? q.get("paid") : Json.str(body, "paid");
                    boolean paid = flag.isEmpty() || Boolean.parseBoolean(flag) || flag.equals("1");
                    if (phone.isEmpty()) {
                        send(ex, 400, Json.obj("error", "phone is required"));
                        return;
                    }
                    if (paid) {
                        store.paidPhones.add(phone);
                    } else {
                        store.paidPhones.remove(phone);
                    }
                    Store.Account a = store.accountByPhone(phone);
                    if (a != null) {
                        a.paid = paid;
                        a.balance = paid ? cat.setting("paidBalance", 100000) : 0;
                    }
                    System.out.println("[backend stand-in] " + phone + " marked " + (paid ? "paid" : "unpaid"));
                    send(ex, 200, Json.obj("phone", phone, "paid", paid, "accountExists", a != null,
                            "balance", a == null ? 0 : a.balance));
                    return;
                }
                case "account":
                case "loyalty": {
                    Store.Account a = store.accountByPhone(phone);
                    if (a == null) {
                        send(ex, 404, Json.obj("phone", phone, "error", "no such account"));
                    } else if (name.equals("loyalty")) {
                        a.loyaltyFeature = Integer.valueOf(q.getOrDefault("feature", "1"));
                        send(ex, 200, Json.obj("phone", phone, "feature", a.loyaltyFeature));
                    } else {
                        send(ex, 200, Json.obj("id", a.id, "phone", a.phone, "registered", a.registered,
                                "sessionId", a.activeToken, "liveSession", store.hasLiveSession(a), "paid", a.paid,
                                "balance", a.balance, "points", a.pointBalance(), "referralCode", a.referralCode,
                                "bannersSeen", a.bannersSeen, "popupsSeen", a.popupsSeen, "spendTimes", a.spendTimes));
                    }
                    return;
                }
                case "unavailable": {
                    String path = normalise(q.getOrDefault("path", ""));
                    store.unavailable.add(path);
                    send(ex, 200, Json.obj("path", path, "unavailable", true));
                    return;
                }
                case "pace": {
                    media.paceMs = Long.parseLong(q.getOrDefault("ms", "0"));
                    send(ex, 200, Json.obj("paceMs", media.paceMs));
                    return;
                }
                default:
                    send(ex, 404, Json.obj("error", "unknown test hook: " + name));
            }
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
