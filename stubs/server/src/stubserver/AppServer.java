/*
 * Stand-in for the app's server (stubs/server), not the real service: a small HTTP server on
 * 127.0.0.1 that answers every path of connection.APIWebService.
 * - Plain data (update record, app/terms/support/download links, help topics, FAQ, adverts, prices,
 *   payment methods) comes from the JSON files in stubs/server/data, one per path (help.json holds
 *   the getHelp* paths, agentList.json the agents of every sign-in answer), with ${server}
 *   replaced by this server's own address.
 * - Files under stubs/server/files (lesson zips and video clips) and stubs/server/pages (the app's
 *   and the terms page) are served at /files/ and /pages/.
 * - Sign-in, purchase and device release are plain stand-ins of services that are not rebuilt:
 *   sign-in gives out its own codes (in the answer's "verify", in its log and by code(...)),
 *   purchase answers unpaid (every package "0", no coupon activates), the device release refuses.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.AppServer [-Dexec.args=PORT]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    /** A signed-in user; Gson writes the fields that models.newServerModels.DatumUser reads. */
    static class User {
        int id;
        String name = "", email = "", mobile, emailStar = "", verify = "";
        String package1 = "0", package2 = "0", package3 = "0", package4 = "0";
        transient String device, countryCode;
    }

    private final File root;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();

    /** Serves the data and files under root on 127.0.0.1:port (0 takes a free port). */
    public AppServer(File root, int port) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** This server's address with the closing slash, as the adapters take it. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last sign-in code given out for a mobile number or an e-mail address. */
    public synchronized String code(String mobileOrEmail) {
        return codes.get(mobileOrEmail);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(new File("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.address() + " (run the app with -D"
                + "essentialwords.server=" + server.address() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") || path.startsWith("/pages/")) {
                sendFile(exchange, new File(root, path.substring(1)));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String json = answer(path.substring(1), params);
            send(exchange, json == null ? 404 : 200, json == null ? "" : json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    private synchronized String answer(String path, Map<String, String> p) throws IOException {
        User user = p.containsKey("user_id") ? byId(Integer.parseInt(p.get("user_id"))) : byMobile(p.get("mobile"));
        switch (path) {
            case "login":
                if (user == null) {
                    user = new User();
                    user.id = users.size() + 1;
                    user.mobile = p.get("mobile");
                    users.add(user);
                }
                user.countryCode = p.get("country_code");
                user.verify = newCode(user.mobile);
                return userAnswer(user, "The code was sent");
            case "verify":
                return codeMatches(user == null ? null : user.mobile, p) ? bind(user, p) : failure("Wrong code");
            case "SendVerifyEmail":
                newCode(p.get("email"));
                return gson.toJson(Map.of("success", "1", "msg", "The code was sent to " + p.get("email")));
            case "verifyEmail":
                if (user == null || !codeMatches(p.get("email"), p)) return failure("Wrong code");
                user.email = p.get("email");
                user.emailStar = user.email.replaceAll("(?<=.).(?=[^@]*@)", "*");
                return bind(user, p);
            case "updateProfile":
                if (user == null) return failure("Unknown user");
                user.name = p.get("name");
                user.email = p.get("email");
                return userAnswer(user, "Saved");
            case "updateShopping":
                // the purchase refresh: the user as stored, on the device it signed in on only
                return user != null && user.device != null && user.device.equals(p.get("device_id"))
                        ? userAnswer(user, "") : failure("Not signed in on this device");
            case "getUser":
                Map<String, Object> flags = new LinkedHashMap<>(Map.of("success", "1", "is_discount", 1, "is_agent", 1, "is_paypal", 1, "description", ""));
                flags.put("is_show_payment", user == null || user.countryCode == null || user.countryCode.endsWith("98") ? 1 : 0);
                return gson.toJson(flags);
            case "getCoupon":
            case "activeByCoupon":
                return failure("This coupon is not valid");
            case "resetImei":
                return gson.toJson(Map.of("code", "0", "msg", "The device cannot be released"));
            default:
                return path.startsWith("getHelp") ? data("help").getAsJsonObject().get(path).toString() : json(path);
        }
    }

    private User byId(int id) {
        return id > 0 && id <= users.size() ? users.get(id - 1) : null;
    }

    private User byMobile(String mobile) {
        for (User user : users) if (user.mobile.equals(mobile)) return user;
        return null;
    }

    private String newCode(String key) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key, code);
        System.out.println("Stand-in server: sign-in code for " + key + " is " + code);
        return code;
    }

    private boolean codeMatches(String key, Map<String, String> p) {
        return key != null && p.get("code") != null && p.get("code").equals(codes.get(key));
    }

    private String bind(User user, Map<String, String> p) throws IOException {
        user.device = p.get("device_id");
        user.verify = "";
        return userAnswer(user, "Signed in");
    }

    private String userAnswer(User user, String msg) throws IOException {
        return gson.toJson(Map.of("success", "1", "msg", msg, "data", List.of(user), "agentList", data("agentList")));
    }

    private String failure(String msg) {
        return gson.toJson(Map.of("success", "0", "msg", msg));
    }

    /** The data file of a path: its comment lines dropped, ${server} set to this address. */
    private JsonElement data(String name) throws IOException {
        String text = Files.readString(new File(root, "data/" + name + ".json").toPath());
        String server = address().substring(0, address().length() - 1);
        return JsonParser.parseString(text.replace("${server}", server));
    }

    private String json(String path) throws IOException {
        return new File(root, "data/" + path + ".json").isFile() ? data(path).toString() : null;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Sends a file, from the offset of a "Range: bytes=N-" header when there is one. */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.replaceAll("\\D", "")) : 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) Math.max(0, in.length() - from)];
            in.seek(Math.min(from, in.length()));
            in.readFully(bytes);
            if (from > 0) exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (in.length() - 1) + "/" + in.length());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
