/*
 * Answers HTTPS on port 443 and HTTP on port 80 of a loopback address, routing each request by its
 * Host header after logging it as "METHOD host path". The two API hosts get JSON built from
 * in-memory maps of users, sessions, passwords, quiz scores, posted items and invoices. Other
 * hosts get, in this order, an uploaded picture, a body set through serve(), or a file under
 * hosts/<host>; a dated folder's template stands in for a missing date-named file. Each static
 * test helper calls start() first. Those helpers and the request handlers lock on the class, so
 * they all share one state.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web API (api.service.example, api.example) and asset hosts, which can't be
 * reached here. HTTPS on 127.0.0.1:443 and plain HTTP on 127.0.0.1:80; the run points the app's
 * host names at loopback with -Djdk.net.hosts.file and trusts stub.p12 (both made by
 * stubs/setup.sh). Asset hosts are plain file serving from stubs/hosts/&lt;host&gt;/&lt;path&gt;; the API keeps
 * its state in memory. Payments are a billing stand-in: invoices stay PENDING unless
 * {@link #markPaid(String)} is called.
 *
 * System properties: stub.dir (default "stubs"), stub.keystore (default: javax.net.ssl.trustStore,
 * else stub.p12), stub.keystorePassword (default "changeit").
 */
public class StubServer {

    private static final Set<String> API_HOSTS = Set.of("api.service.example", "api.example");
    private static final Set<String> DATED = Set.of("ayat", "renungan", "doa", "liturgi");
    private static final Pattern DATE_FILE = Pattern.compile("(\\d{8})((?:\\.[^/]+)?)\\.json");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final String OWNER = "stub-server-owner";
    private static StubServer instance;
    /** This class loader's owner thread; it ends when a newer copy takes the ports over. */
    private static Thread ownerThread;

    private final Path hostsDir;
    private final List<HttpServer> servers = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private final List<String> requests = new ArrayList<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<Integer, JsonObject> scores = new LinkedHashMap<>();
    private final List<JsonObject> features = new ArrayList<>();
    private final List<JsonObject> sabda = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    private final Map<String, byte[]> served = new HashMap<>();
    private int nextUserId = 1;
    private int nextInvoice = 1;

    private StubServer(Path dir) {
        hostsDir = dir.resolve("hosts");
        addScore(90001, "maria", "avatar/1.png", 120);
        addScore(90002, "yohanes", "avatar/2.png", 95);
        addScore(90003, "debora", "avatar/3.png", 60);
    }

    /**
     * Starts the server once per class loader. Robolectric loads this class again in each sandbox
     * (another SDK, looper mode or shadow set), so a newer copy stops the older one, found by its
     * owner thread, and takes over the ports with fresh state.
     */
    public static synchronized StubServer start() {
        // A sandbox whose ports another copy took over (its tests run again after the other
        // sandbox's) starts afresh, so that serve() and the recorded state reach the live server.
        if (instance != null && !ownerThread.isAlive()) instance = null;
        if (instance == null) {
            StubServer s = new StubServer(Paths.get(System.getProperty("stub.dir", "stubs")));
            try {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getName().equals(OWNER)) {
                        t.interrupt();
                        t.join(5000);
                    }
                }
                s.listen();
            } catch (Exception e) {
                s.stopAll();
                throw new IllegalStateException("stub server could not start: " + e, e);
            }
            Thread owner = new Thread(() -> {
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    s.stopAll();
                }
            }, OWNER);
            owner.setDaemon(true);
            owner.start();
            ownerThread = owner;
            instance = s;
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on 127.0.0.1:443 (https) and :80 (http), data " + instance.hostsDir.toAbsolutePath());
    }

    private void listen() throws Exception {
        String ksPath = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore", "stub.p12"));
        char[] pass = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(ksPath))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // stub.ip: another loopback address (127.0.0.x), so that two test runs can serve side by side
        InetAddress loopback = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servers.add(https);
        servers.add(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        for (HttpServer server : servers) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private void stopAll() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    // ---- for tests ----

    /** Marks an invoice paid; the next v1/xendit/check reports "PAID". */
    public static synchronized void markPaid(String invoiceId) {
        JsonObject inv = start().invoices.get(invoiceId);
        if (inv == null) throw new IllegalArgumentException("no invoice " + invoiceId);
        inv.addProperty("status", "PAID");
    }

    /** Serves body at host + path instead of the file under stubs/hosts; null serves the file again. */
    public static synchronized void serve(String host, String path, String body) {
        if (body == null) start().served.remove(host + path);
        else start().served.put(host + path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** "METHOD host path" of every request, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(start().requests);
    }

    public static synchronized List<JsonObject> users() {
        return copy(start().users.values());
    }

    public static synchronized List<JsonObject> features() {
        return copy(start().features);
    }

    public static synchronized List<JsonObject> sabda() {
        return copy(start().sabda);
    }

    public static synchronized List<JsonObject> ads() {
        return copy(start().ads);
    }

    public static synchronized List<JsonObject> invoices() {
        return copy(start().invoices.values());
    }

    private static List<JsonObject> copy(Iterable<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) list.add(o.deepCopy());
        return list;
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            synchronized (StubServer.class) {
                requests.add(ex.getRequestMethod() + " " + host + " " + path);
            }
            if (API_HOSTS.contains(host)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Reply r;
                synchronized (StubServer.class) {
                    r = api(ex, host, path, body);
                }
                send(ex, r.code, r.type, r.body);
            } else {
                serveFile(ex, host, path);
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", error(500, "Server error").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String host, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(ex, 405, "application/json", error(405, "Method not allowed").getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] picture, body;
        synchronized (StubServer.class) {
            picture = pictures.get(path.substring(1));
            body = served.get(host + path);
        }
        if (picture != null) {
            send(ex, 200, "image/jpeg", picture);
            return;
        }
        if (body != null) {
            send(ex, 200, contentType(path), body);
            return;
        }
        Path file = findFile(host, path);
        if (file == null) {
            send(ex, 404, "application/json", error(404, "Not found").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    /** The file under stubs/hosts/host for path, or the folder's template for a date-named file. */
    private Path findFile(String host, String path) {
        Path base = hostsDir.resolve(host).normalize();
        if (host.isEmpty() || host.contains("/") || !Files.isDirectory(base)) return null;
        Path file = base.resolve(path.substring(1)).normalize();
        if (!file.startsWith(base)) return null;
        if (Files.isRegularFile(file)) return file;
        Path dir = file.getParent();
        Matcher m = DATE_FILE.matcher(file.getFileName() == null ? "" : file.getFileName().toString());
        if (dir != null && !dir.equals(base) && DATED.contains(dir.getFileName().toString()) && m.matches()) {
            Path template = dir.resolve("template" + m.group(2) + ".json");
            if (Files.isRegularFile(template)) return template;
        }
        return null;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "zip": return "application/zip";
            case "html": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- API ----

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static Reply json(int code, String body) {
        return new Reply(code, "application/json; charset=utf-8", body);
    }

    private static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "OK");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("next", 0);
        return json(200, GSON.toJson(o));
    }

    private static Reply fail(int code, String message) {
        return json(code, error(code, message));
    }

    private static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    private Reply api(HttpExchange ex, String host, String path, String body) {
        String method = ex.getRequestMethod();
        JsonObject in;
        try {
            JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return fail(400, "Invalid JSON");
        }
        Integer authUser = sessions.get(bearer(ex.getRequestHeaders().getFirst("Authorization")));

        if (host.equals("api.example")) {
            if (method.equals("GET") && path.equals("/v1/quiz/leaderboard")) return json(200, GSON.toJson(leaderboard()));
            if (method.equals("POST") && path.equals("/v1/quiz")) return submitQuiz(in);
            return fail(404, "Not found");
        }
        if (method.equals("GET") && path.startsWith("/invoice/")) return invoicePage(path.substring(9));
        switch (method + " " + path) {
            case "POST /v1/auth/register": return register(in);
            case "POST /v1/auth/token": return newToken(in);
            case "POST /v1/auth/login": return login(in);
            case "POST /v1/user": return authUser == null ? unauthorized() : updateUser(authUser, in);
            case "DELETE /v1/user": return authUser == null ? unauthorized() : removeUser(authUser);
            case "POST /v1/features": return store(features, in, "title", "desc");
            case "POST /v1/sabda": return store(sabda, in, "id", "teks");
            case "POST /v1/ads":
                if (authUser == null) return unauthorized();
                in.addProperty("user", authUser);
                return store(ads, in, "id", "value");
            case "GET /v1/master/detail/dashboard":
                if (authUser == null) return unauthorized();
                JsonObject info = new JsonObject();
                info.addProperty("url", "https://assets.service.example/cms.html");
                return ok(info);
            case "POST /v1/xendit/create": return createInvoice(in);
            default:
                break;
        }
        if (method.equals("GET") && path.startsWith("/v1/xendit/check/")) {
            JsonObject inv = invoices.get(path.substring(17));
            return inv == null ? fail(404, "Invoice tidak ditemukan") : ok(inv.deepCopy());
        }
        if (method.equals("GET") && path.startsWith("/v1/master/detail/gereja/")) {
            if (authUser == null) return unauthorized();
            JsonObject info = churchInfo(intOf(path.substring(25)));
            return info == null ? fail(404, "Gereja tidak ditemukan") : ok(info);
        }
        return fail(404, "Not found");
    }

    private static String bearer(String header) {
        if (header == null) return "";
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
    }

    private static Reply unauthorized() {
        return fail(401, "Sesi tidak valid, silakan masuk kembali");
    }

    private String newSession(int userId) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        sessions.put(token, userId);
        return token;
    }

    /** The user as the app reads it (UserModel), with a token when one is given. */
    private JsonObject userJson(JsonObject user, String token) {
        JsonObject o = user.deepCopy();
        o.remove("fcm");
        o.remove("app_version");
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private Reply register(JsonObject in) {
        String uuid = str(in, "uuid");
        if (uuid == null || uuid.isEmpty()) return fail(400, "uuid harus diisi");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (uuid.equals(str(u, "uuid"))) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextUserId++);
            user.addProperty("uuid", uuid);
            user.addProperty("name", "");
            user.addProperty("phone", "");
            user.addProperty("bdate", "");
            user.addProperty("gender", "");
            user.addProperty("picture", "");
            user.add("province", JsonNull.INSTANCE);
            user.add("city", JsonNull.INSTANCE);
            user.add("district", JsonNull.INSTANCE);
            user.add("gereja", nameVal(0, ""));
            users.put(user.get("id").getAsInt(), user);
        }
        if (in.has("token")) user.add("fcm", in.get("token"));
        if (in.has("app_version")) user.add("app_version", in.get("app_version"));
        int id = user.get("id").getAsInt();
        return ok(userJson(user, newSession(id)));
    }

    private Reply newToken(JsonObject in) {
        JsonObject user = users.get(intOf(str(in, "id")));
        if (user == null || !str(user, "uuid").equals(str(in, "uuid"))) return fail(404, "User tidak ditemukan");
        return ok(userJson(user, newSession(user.get("id").getAsInt())));
    }

    private Reply login(JsonObject in) {
        String phone = str(in, "phone");
        String password = str(in, "password");
        for (JsonObject u : users.values()) {
            String p = str(u, "phone");
            if (phone != null && !phone.isEmpty() && phone.equals(p)) {
                String key = String.valueOf(u.get("id").getAsInt());
                if (password == null || !password.equals(passwords.get(key))) break;
                if (in.has("token")) u.add("fcm", in.get("token"));
                return ok(userJson(u, newSession(u.get("id").getAsInt())));
            }
        }
        return fail(401, "Nomor telepon atau kata sandi salah");
    }

    private Reply updateUser(int id, JsonObject in) {
        JsonObject user = users.get(id);
        if (user == null) return unauthorized();
        String key = String.valueOf(id);
        if (in.has("password")) {
            String password = str(in, "password");
            if (password == null || password.isEmpty()) return fail(400, "Kata sandi harus diisi");
            String old = passwords.get(key);
            if (old != null && !old.equals(str(in, "old_password"))) {
                return fail(400, "Kata sandi lama salah");
            }
        }
        String phone = str(in, "phone");
        if (phone != null) {
            for (JsonObject u : users.values()) {
                if (u != user && phone.equals(str(u, "phone"))) return fail(400, "Nomor telepon sudah terdaftar");
            }
        }
        JsonObject province = null, city = null, district = null, gereja = null;
        if (in.has("province") && (province = findName("provinces.json", intOf(str(in, "province")))) == null) {
            return fail(400, "Provinsi tidak ditemukan");
        }
        if (in.has("city") && (city = findName("city.", intOf(str(in, "city")))) == null) {
            return fail(400, "Kota tidak ditemukan");
        }
        if (in.has("district") && (district = findName("district.", intOf(str(in, "district")))) == null) {
            return fail(400, "Kecamatan tidak ditemukan");
        }
        if (in.has("gereja")) {
            JsonObject info = churchInfo(intOf(str(in, "gereja")));
            if (info == null) return fail(400, "Gereja tidak ditemukan");
            gereja = info.getAsJsonObject("gereja");
        }
        if (in.has("picture")) {
            byte[] img;
            try {
                img = Base64.getDecoder().decode(str(in, "picture"));
            } catch (IllegalArgumentException e) {
                return fail(400, "Gambar tidak valid");
            }
            String name = "user/" + id + ".jpg";
            pictures.put(name, img);
            user.addProperty("picture", name);
        }
        if (in.has("password")) passwords.put(key, str(in, "password"));
        if (province != null) user.add("province", province);
        if (city != null) user.add("city", city);
        if (district != null) user.add("district", district);
        if (gereja != null) user.add("gereja", gereja);
        for (String[] f : new String[][]{{"name", "name"}, {"phone", "phone"}, {"birthdate", "bdate"},
                {"gender", "gender"}, {"token", "fcm"}, {"app_version", "app_version"}}) {
            if (in.has(f[0])) user.add(f[1], in.get(f[0]));
        }
        return ok(userJson(user, null));
    }

    private Reply removeUser(int id) {
        users.remove(id);
        passwords.remove(String.valueOf(id));
        scores.remove(id);
        sessions.values().removeIf(v -> v == id);
        return ok(null);
    }

    private Reply store(List<JsonObject> list, JsonObject in, String... required) {
        for (String r : required) {
            String v = str(in, r);
            if (v == null || v.isEmpty()) return fail(400, r + " harus diisi");
        }
        list.add(in);
        JsonObject data = new JsonObject();
        data.addProperty("id", list.size());
        return ok(data);
    }

    private void addScore(int id, String name, String img, int point) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("img", img);
        o.addProperty("point", point);
        scores.put(id, o);
    }

    private Reply submitQuiz(JsonObject in) {
        int uid = intOf(str(in, "uid"));
        int point = intOf(str(in, "point"));
        JsonObject user = users.get(uid);
        if (user == null) return fail(404, "User tidak ditemukan");
        String name = str(user, "name");
        addScore(uid, name == null || name.isEmpty() ? "" : name, str(user, "picture"), point);
        return json(200, GSON.toJson(leaderboard()));
    }

    private JsonArray leaderboard() {
        List<JsonObject> list = new ArrayList<>(scores.values());
        list.sort((a, b) -> b.get("point").getAsInt() - a.get("point").getAsInt());
        JsonArray arr = new JsonArray();
        for (JsonObject o : list) arr.add(o.deepCopy());
        return arr;
    }

    private Reply createInvoice(JsonObject in) {
        int amount = intOf(str(in, "amount"));
        if (amount <= 0) return fail(400, "Jumlah tidak valid");
        if (str(in, "id") == null || !in.has("item_id")) return fail(400, "Data pesanan tidak lengkap");
        String id = String.format(Locale.ROOT, "inv-%06d", nextInvoice++);
        JsonObject inv = new JsonObject();
        inv.addProperty("id", id);
        inv.addProperty("external_id", str(in, "id") + "-" + str(in, "item_id"));
        inv.addProperty("amount", amount);
        inv.add("item_id", in.get("item_id"));
        if (in.has("item_name")) inv.add("item_name", in.get("item_name"));
        if (in.has("feature")) inv.add("feature", in.get("feature"));
        inv.addProperty("status", "PENDING");
        inv.addProperty("invoice_url", "https://api.service.example/invoice/" + id);
        invoices.put(id, inv);
        return ok(inv.deepCopy());
    }

    private Reply invoicePage(String id) {
        JsonObject inv = invoices.get(id);
        if (inv == null) return new Reply(404, "text/html; charset=utf-8", "<html><body>Invoice tidak ditemukan</body></html>");
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>Tagihan " + id + "</h3><p>Jumlah: Rp " + inv.get("amount").getAsInt() + "</p>"
                + "<p>Status: " + str(inv, "status") + "</p>"
                + "<p>Layanan pembayaran tidak tersedia di lingkungan ini.</p>"
                + "<a href=\"sytatia://invoice/" + id + "\">Kembali ke aplikasi</a></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html);
    }

    // ---- data files ----

    private Path staticDir() {
        return hostsDir.resolve("assets.service.example").resolve("static");
    }

    private JsonArray readData(Path file) {
        try {
            JsonElement data = JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("data");
            return data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** {id,name} with this id from static/&lt;exact name&gt; or from every static/&lt;prefix&gt;*.json. */
    private JsonObject findName(String file, int id) {
        List<Path> files = new ArrayList<>();
        try (var s = Files.list(staticDir())) {
            s.filter(p -> file.endsWith(".json") ? p.getFileName().toString().equals(file)
                    : p.getFileName().toString().startsWith(file)).sorted().forEach(files::add);
        } catch (IOException e) {
            return null;
        }
        for (Path p : files) {
            for (JsonElement e : readData(p)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() == id) return nameVal(id, str(o, "name"));
            }
        }
        return null;
    }

    /** {induk:{id,name}, gereja:{id,name}} from sinode.json and anggota_&lt;sinode&gt;.json. */
    private JsonObject churchInfo(int churchId) {
        for (JsonElement s : readData(staticDir().resolve("sinode.json"))) {
            JsonObject sinode = s.getAsJsonObject();
            int sid = sinode.get("id").getAsInt();
            for (JsonElement g : readData(staticDir().resolve("anggota_" + sid + ".json"))) {
                JsonObject church = g.getAsJsonObject();
                if (church.get("id").getAsInt() == churchId) {
                    JsonObject o = new JsonObject();
                    o.add("induk", nameVal(sid, str(sinode, "name")));
                    o.add("gereja", nameVal(churchId, str(church, "name")));
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonObject nameVal(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
