// Stands in for the shop's REST backend and for Google's geocode, place-autocomplete and place-details web
// APIs: a small HTTP/1.1 server on a server socket, bound to 127.0.0.1, holding its data in memory.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: routes, the token check, the pages and images it hands out, and the calls tests use.
 * Every answer is computed from the request and the in-memory state kept by {@link ShopData},
 * {@link Accounts} and {@link Orders}; {@link Google} answers the Google paths from the gazetteer.
 */
public final class BackendServer {
    static final Logger LOG = Logger.getLogger("stub.backend");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerSocket http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final String url;
    volatile Clock clock = Clock.systemUTC();
    final ShopData data;
    final Accounts accounts;
    final Orders orders;
    String minimumVersion;
    private byte[] placeholderPng;

    private BackendServer(int port) throws IOException {
        http = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        url = "http://127.0.0.1:" + http.getLocalPort() + "/";
        try (InputStream in = BackendServer.class.getResourceAsStream("/shop-data.json")) {
            data = new ShopData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(), this);
        }
        minimumVersion = data.rule("minimum_app_version");
        accounts = new Accounts(this);
        orders = new Orders(this);
        ownRoutes();
        data.routes();
        accounts.routes();
        orders.routes();
        new Google(this).routes();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.pool.execute(s::accept);
            LOG.info("shop backend stand-in listening on " + s.url);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8080/"; it serves the backend paths and Google's (maps/api/...). */
    public String url() { return url; }

    public void stop() {
        try { http.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    // ---- calls for tests -------------------------------------------------------------------------

    /** The last one-time code sent to a phone, given with or without its dial code; null if none. */
    public synchronized String lastOtp(String phone) { return accounts.lastOtp(phone); }

    /** The data of the pushes sent to a device token through `fcm/send`, oldest first. */
    public synchronized List<JsonObject> pushesTo(String deviceToken) { return accounts.pushesTo(deviceToken); }

    /** The device token last reported under a guest's access token; null if none or unknown. */
    public synchronized String guestDeviceToken(String accessToken) { return accounts.guestDeviceToken(accessToken); }

    /** Marks an order or a wallet top-up (they share one id sequence) as paid. */
    public synchronized void markPaid(int orderOrTopUpId) { orders.markPaid(orderOrTopUpId); }

    /** Moves an order one status on (scheduled → new → approved → preparing → ready → dispatched → completed); returns the new status. */
    public synchronized int advanceOrder(int orderId) { return orders.advance(orderId); }

    /** Sets an order's status code (e.g. 151 rejected). */
    public synchronized void setOrderStatus(int orderId, int status) { orders.setStatus(orderId, status); }

    /** The compensation requests received so far, as sent (the JSON of their "data" part) plus their id. */
    public synchronized List<JsonObject> compensationRequests() { return List.copyOf(orders.compensationRequests); }

    /** The clock for opening hours, token and code expiry, promo windows and dates. */
    public void setClock(Clock clock) { this.clock = clock; }

    /** The lowest App-Version the version check accepts; below it the answer is 410. */
    public synchronized void setMinimumAppVersion(String version) { minimumVersion = version; }

    /**
     * Runs the server alone: {@code java ... stub.backend.BackendServer [port [seconds]]}; with seconds, orders
     * move one status on after that long each, as if a store and a driver were working on them.
     */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) s.orders.autoAdvance = java.time.Duration.ofSeconds(Long.parseLong(args[1]));
        System.out.println("Backend stand-in at " + s.url() + " (Google paths under " + s.url() + "maps/api/)");
    }

    // ---- routing ---------------------------------------------------------------------------------

    interface Handler { Res handle(Req r); }

    private record Route(String method, Pattern path, boolean open, Handler handler) {}

    /** Adds a route; {@code open} routes skip the token check. The path is a regex without the leading slash. */
    void on(String method, String path, boolean open, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), open, h));
    }

    /** Takes connections until stopped, each served on the pool. */
    private void accept() {
        while (!http.isClosed()) {
            try {
                Socket c = http.accept();
                pool.execute(() -> serve(c));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                if (!http.isClosed()) LOG.warning("accept failed: " + e);
            }
        }
    }

    /**
     * Answers one request and closes the connection. The request line is taken as sent: Google's APIs take a raw '|'
     * in the query (the app's place search sends one), which the JDK's own HTTP server refuses with 400.
     */
    private void serve(Socket c) {
        try (c; InputStream in = new BufferedInputStream(c.getInputStream())) {
            String line = Req.line(in);
            Res res;
            try {
                res = dispatch(new Req(line, in));
            } catch (Fail f) {
                res = Res.error(f.status, f.getMessage());
            } catch (RuntimeException e) {
                LOG.warning("failed: " + line + ": " + e);
                res = Res.error(500, "Something went wrong on our side");
            }
            LOG.fine(line + " -> " + res.status);
            byte[] body = res.body == null || res.status == 204 ? new byte[0] : res.body;
            String head = "HTTP/1.1 " + res.status + " \r\nConnection: close\r\nContent-Length: " + body.length + "\r\n"
                    + (res.contentType == null ? "" : "Content-Type: " + res.contentType + "\r\n") + "\r\n";
            OutputStream out = c.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
        } catch (IOException e) {
            LOG.fine("connection dropped: " + e);
        }
    }

    private Res dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.match = m;
            synchronized (this) {
                if (!route.open) r.who = accounts.authenticate(r.header("authorization"));
                return route.handler.handle(r);
            }
        }
        throw pathKnown ? new Fail(405, "Method not allowed") : new Fail(404, "Not found");
    }

    private void ownRoutes() {
        on("POST", "v2/app-versions/check", true, this::checkVersion);
        on("GET", "images/[\\w.-]+\\.png", true, r -> new Res(200, "image/png", placeholder()));
        on("GET", "v2/general/support-pages/([\\w-]+)", true, r -> data.supportPage(r.g(1)));
        on("GET", "", true, r -> Res.html("Shop backend stand-in", "<p>The shop's backend and Google's web APIs, for tests and local runs.</p>"));
    }

    /** The body names the version (the interceptor leaves out the App-* headers on this path); the header is read too. */
    private Res checkVersion(Req r) {
        JsonObject b = r.jsonOrEmpty();
        String v = Json.str(b, "version");
        if (v == null) v = Json.str(b, "app_version");
        if (v == null) v = Json.str(b, "version_name");
        if (v == null) v = r.header("App-Version");
        if (v == null || v.isBlank()) throw new Fail(422, "The app version is missing");
        String platform = Json.str(b, "platform");
        if (platform != null && !platform.equalsIgnoreCase("android") && !platform.equalsIgnoreCase("ios"))
            throw new Fail(422, "Unknown platform " + platform);
        if (compareVersions(v, minimumVersion) < 0) throw new Fail(410, data.rule("unsupported_version_message"));
        JsonObject o = new JsonObject();
        o.addProperty("supported", true);
        o.addProperty("version", v);
        o.addProperty("minimum_version", minimumVersion);
        return Res.json(200, o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        Matcher m = Pattern.compile("^(\\d+)").matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** A plain 48 x 48 grey PNG, made once. */
    private synchronized byte[] placeholder() {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0xD8D8D8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    // ---- request, response, failure -------------------------------------------------------------

    /** An error answer: {"message": ...} with the status. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;
        Res(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }
        static Res json(int status, JsonElement e) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
        static Res error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }
        static Res empty() { return new Res(204, null, null); }
        /** A list in the shape every list has: {"data": [...], "count": total}. */
        static Res page(List<JsonObject> all, Integer page, Integer perPage) {
            JsonArray a = new JsonArray();
            int from = 0, to = all.size();
            if (perPage != null && perPage > 0) {
                from = Math.min(all.size(), (Math.max(page == null ? 1 : page, 1) - 1) * perPage);
                to = Math.min(all.size(), from + perPage);
            }
            for (JsonObject o : all.subList(from, to)) a.add(o);
            JsonObject o = new JsonObject();
            o.add("data", a);
            o.addProperty("count", all.size());
            return json(200, o);
        }
        static Res html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
            return new Res(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    }

    static final class Req {
        final String method, path, body, contentType;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Matcher match;
        Accounts.Token who;

        /** Reads the headers and the body of a request whose request line ("GET /path?query HTTP/1.1") was read. */
        Req(String line, InputStream in) throws IOException {
            String[] parts = line.split(" ");
            if (parts.length != 3) throw new Fail(400, "Bad request line");
            method = parts[0];
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0) headers.putIfAbsent(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
            int q = parts[1].indexOf('?');
            String p = q < 0 ? parts[1] : parts[1].substring(0, q);
            path = p.startsWith("/") ? p.substring(1) : p;
            String raw = q < 0 ? null : parts[1].substring(q + 1);
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            String length = header("Content-Length");
            body = new String(length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length)), StandardCharsets.UTF_8);
            contentType = header("Content-Type");
        }

        /** A line of the request's head, without its CRLF; empty at the end of the stream. */
        static String line(InputStream in) throws IOException {
            StringBuilder s = new StringBuilder();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) if (b != '\r') s.append((char) b);
            return s.toString();
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String header(String name) { return headers.get(name); }

        /** The request's language from accept-language: "ar" or "en". */
        String lang() {
            String l = header("accept-language");
            return l != null && l.trim().toLowerCase().startsWith("ar") ? "ar" : "en";
        }

        /** A path group, URL-decoded. */
        String g(int i) { return dec(match.group(i)); }

        int gInt(int i) {
            try { return Integer.parseInt(g(i)); } catch (NumberFormatException e) { throw new Fail(404, "Not found"); }
        }

        /** The first value of a query parameter; null when absent or blank. */
        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() || v.get(0).isBlank() ? null : v.get(0).trim();
        }

        Integer qInt(String k) { return parse(k, q(k), Integer::valueOf); }

        Double qDouble(String k) { return parse(k, q(k), Double::valueOf); }

        List<String> qAll(String k) { return query.getOrDefault(k, List.of()); }

        static <T> T parse(String k, String v, Function<String, T> f) {
            if (v == null) return null;
            try { return f.apply(v.trim()); } catch (NumberFormatException e) { throw new Fail(422, "The value of " + k + " is not valid"); }
        }

        JsonObject json() {
            if (body.isBlank()) throw new Fail(400, "The request has no body");
            try {
                JsonElement e = JsonParser.parseString(body);
                if (!e.isJsonObject()) throw new Fail(400, "The body must be a JSON object");
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof Fail) throw e;
                throw new Fail(400, "The body is not valid JSON");
            }
        }

        JsonObject jsonOrEmpty() { return body.isBlank() ? new JsonObject() : json(); }

        /** The signed-in customer; guests and temporary tokens get 403 with a message. */
        Accounts.Customer customer() {
            if (who == null || who.customer == null || !who.kind.equals("access"))
                throw new Fail(403, "Please sign in to continue");
            return who.customer;
        }

        /** The signed-in customer, or null for a guest. */
        Accounts.Customer customerOrNull() {
            return who != null && who.kind.equals("access") ? who.customer : null;
        }
    }
}
