package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server (the API behind UrlConstant.BASEURL), which cannot be had:
 * a small HTTPS server on 127.0.0.1, on a free port, in the JVM that runs the app, with an
 * in-memory store seeded from seed.json beside this file.
 *
 * <p>{@link #start()} starts it once per class loader and returns the value for the app's prefs
 * file {@code XUNBAOZL}, key {@code server_url}: {@code "127.0.0.1:PORT/v2/"}. That pref must be
 * written before UrlConstant loads. Further calls return the same value.
 *
 * <p>TLS: the key pair is made by keytool at build time (stubs/stubserver/keys.sh, run by the pom
 * into target/stubserver/). The JVM that runs the app trusts it through javax.net.ssl.trustStore
 * (set by surefire); the server reads its key from the system property stubserver.keystore.
 *
 * <p>Qiniu: the served Qiniu SDK posts its form uploads to its own fixed host over plain http and
 * the app loads images from QINIU_URL_HEADER over http. start() points the JVM's http proxy
 * (http.proxyHost/http.proxyPort) at a second, plain-http listener of this server, which takes
 * the uploads ({@link MiscEndpoints#qiniuUpload}) and serves the uploaded files back.
 *
 * <p>Envelope: {"errorCode":200,"data":...}; a refused request gets another errorCode (-1 for a
 * message the app shows, 401 when signing in is needed) with moreInfo. Never serverIps.
 * Session: login answers with LBSESSIONID and lbAuthToken headers, read back from Cookie.
 *
 * <p>Endpoints are grouped by area, each file registering its own: {@link UserEndpoints}
 * (session, users, follows, points), {@link PostEndpoints} (posts, replies, bids, sale room, tags,
 * search, feeds, menus and feature modules), {@link MoneyEndpoints} (wallet, pay password, bills,
 * coupons, cart, addresses, orders), {@link MiscEndpoints} (config, SMS, upload, messages, the rest).
 */
public final class StubServer {

    /** Path prefix of the API, as in the app's default base URL. */
    static final String API_ROOT = "/v2/";
    static final String KEY_PASSWORD = "stubserver";

    /** An endpoint: the answer's data (null for none), or a {@link Refused} thrown. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: answered with errorCode and moreInfo. */
    public static class Refused extends RuntimeException {
        final int errorCode;

        public Refused(int errorCode, String moreInfo) {
            super(moreInfo);
            this.errorCode = errorCode;
        }

        /** A refusal the app shows to the user (errorCode -1, moreInfo is the text). */
        public Refused(String moreInfo) {
            this(-1, moreInfo);
        }
    }

    private static String serverUrl;
    private static int port;
    private static int httpPort;
    private static Store store;
    private static final Map<String, Endpoint> routes = new HashMap<>();

    private StubServer() {
    }

    /**
     * Starts the server once; returns {@code "127.0.0.1:PORT/v2/"} for the pref server_url.
     */
    public static synchronized String start() {
        if (serverUrl != null) {
            return serverUrl;
        }
        try {
            store = Store.load();
            UserEndpoints.register(routes);
            PostEndpoints.register(routes);
            MoneyEndpoints.register(routes);
            MiscEndpoints.register(routes);

            // One thread serves both listeners, so the store needs no locking.
            ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::serveApi);
            https.setExecutor(executor);
            https.start();
            port = https.getAddress().getPort();

            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            http.createContext("/", exchange -> {
                if (WEB_HOST.equals(exchange.getRequestHeaders().getFirst("Host"))) {
                    serveWebPage(exchange);
                } else {
                    MiscEndpoints.serveQiniu(exchange);
                }
            });
            http.createContext(MoneyEndpoints.IPS_ROOT, MoneyEndpoints::serveIpsGateway);
            http.setExecutor(executor);
            http.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
            httpPort = http.getAddress().getPort();

            serverUrl = "127.0.0.1:" + port + API_ROOT;
            log("started on https://" + serverUrl + " (http proxy for uploads and files on port "
                    + http.getAddress().getPort() + ")");
            return serverUrl;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The port of the API listener (0 before start). */
    public static int port() {
        return port;
    }

    /** The host of the app's web pages (UrlConstant.WEBURL), reached through the http proxy. */
    static final String WEB_HOST = "m2.shop.example";

    /**
     * The web pages' host: the app's H5 pages are not part of this stand-in, so a page is a plain
     * HTML document titled with its path, and a path that is no page (no .html) is not found.
     */
    static void serveWebPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean page = path.endsWith(".html");
        String html = page ? "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body></body></html>"
                : "<html><body>404 " + path + "</body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        log(exchange.getRequestMethod() + " http://" + WEB_HOST + path + " -> " + (page ? 200 : 404));
        exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(page ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The plain-http listener, e.g. http://127.0.0.1:PORT (uploads, files, the IPS gateway). */
    static String httpBase() {
        return "http://127.0.0.1:" + httpPort;
    }

    /** The full API base, e.g. https://127.0.0.1:PORT/v2/ (null before start). */
    public static String baseUrl() {
        return serverUrl == null ? null : "https://" + serverUrl;
    }

    /** The last SMS code "sent" to this number, as the phone would show it; null if none. */
    public static synchronized String lastSmsCode(String mobile) {
        return store == null ? null : store.smsCodes.get(mobile);
    }

    static Store store() {
        return store;
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/stubserver/server.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serveApi(HttpExchange exchange) throws IOException {
        Req req = null;
        String body;
        try {
            req = new Req(exchange);
            Object data = dispatch(req);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errorCode", 200);
            if (data != null) {
                envelope.add("data", Json.tree(data));
            }
            body = envelope.toString();
        } catch (Refused refused) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errorCode", refused.errorCode);
            envelope.addProperty("moreInfo", refused.getMessage());
            body = envelope.toString();
        } catch (Redirect redirect) {
            exchange.getResponseHeaders().add("Location", redirect.location);
            addHeaders(exchange, req);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errorCode", 500);
            envelope.addProperty("moreInfo", String.valueOf(e));
            body = envelope.toString();
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + abbreviate(body));
        addHeaders(exchange, req);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void addHeaders(HttpExchange exchange, Req req) {
        if (req != null) {
            for (Map.Entry<String, String> h : req.responseHeaders.entrySet()) {
                exchange.getResponseHeaders().add(h.getKey(), h.getValue());
            }
        }
    }

    private static String abbreviate(String body) {
        return body.length() > 300 ? body.substring(0, 300) + "..." : body;
    }

    /**
     * Finds the endpoint: the path itself, else the path less its last segment plus "/{}" with
     * that segment as {@link Req#pathArg} (e.g. "post/{}" for "post/abc"), else
     * "/{}/{}" with the last two segments (e.g. "post/like/{}/{}").
     */
    private static Object dispatch(Req req) throws Exception {
        String path = req.path;
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            int slash = path.lastIndexOf('/');
            if (slash > 0) {
                req.pathArg = path.substring(slash + 1);
                endpoint = routes.get(path.substring(0, slash) + "/{}");
                int slash2 = path.lastIndexOf('/', slash - 1);
                if (endpoint == null && slash2 > 0) {
                    req.pathArg2 = req.pathArg;
                    req.pathArg = path.substring(slash2 + 1, slash);
                    endpoint = routes.get(path.substring(0, slash2) + "/{}/{}");
                }
            }
        }
        if (endpoint == null) {
            throw new Refused(404, "no such endpoint: " + path);
        }
        synchronized (store) {
            return endpoint.handle(req);
        }
    }

    /** Answers 302 to the location (used by the login form, as a form login does). */
    static class Redirect extends RuntimeException {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    /** One request: path under /v2/, query and form parameters, session. */
    public static class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        String pathArg;
        String pathArg2;

        Req(HttpExchange exchange) throws IOException {
            String p = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (p.startsWith(API_ROOT)) {
                p = p.substring(API_ROOT.length());
            } else if (p.startsWith("/")) {
                p = p.substring(1);
            }
            if (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            path = p;
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        /** A parameter, or null when absent or empty. */
        public String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        /** A parameter that must be there; refused otherwise. */
        public String need(String name) {
            String value = param(name);
            if (value == null) {
                throw new Refused("缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            if (value == null) {
                return fallback;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double doubleParam(String name, double fallback) {
            String value = param(name);
            try {
                return value == null ? fallback : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean boolParam(String name) {
            String value = param(name);
            return "true".equals(value) || "1".equals(value);
        }

        public int page() {
            return intParam("page", 0);
        }

        public int size() {
            return intParam("size", 20);
        }

        /** The signed-in user, from the session cookie or the auth token cookie; null if none. */
        public JsonObject user() {
            return store.sessionUser(cookies.get("LBSESSIONID"), cookies.get("lbAuthToken"));
        }

        /** The signed-in user; refused with 401 (the app asks to sign in) when there is none. */
        public JsonObject me() {
            JsonObject user = user();
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return user;
        }

        /** The id of the signed-in user, or null. */
        public String myId() {
            JsonObject user = user();
            return user == null ? null : Json.str(user, "id");
        }

        /** Starts a session for the user: answers with LBSESSIONID and lbAuthToken headers. */
        public void signIn(JsonObject user) {
            String[] session = store.newSession(Json.str(user, "id"));
            responseHeaders.put("LBSESSIONID", session[0]);
            responseHeaders.put("lbAuthToken", session[1]);
            cookies.put("LBSESSIONID", session[0]);
            cookies.put("lbAuthToken", session[1]);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (Exception e) {
                // a malformed pair (e.g. a bare '%' in an unencoded value) is kept as it came
                into.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }
}
