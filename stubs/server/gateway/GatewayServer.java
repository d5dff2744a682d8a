/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * HTTP part: one JDK HTTP server on 127.0.0.1 with in-memory state:
 * POST gateway (form fields, dispatched on `method`, answered as {"code","msg","data"}; "0" is
 * success, `sign` is not checked), POST files/ (multipart upload, data = stored path),
 * GET files/&lt;path&gt; (the stored bytes), and the four REST look-ups of a personal seal
 * (signatures/accounts/{a}/signets/{id}, signets/personOrganizationInfoBy, signets,
 * signets/{r}/sealRecords).
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatewayServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered with code "1" and the message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One gateway call: its fields, the state, and the address the caller used. */
    static final class Req {
        final Map<String, String> p;
        final Store st;
        final String base;

        Req(Map<String, String> p, Store st, String base) {
            this.p = p;
            this.st = st;
            this.base = base;
        }

        /** A field, "" when absent (the app sends unfilled values as "null"). */
        String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v;
        }

        String need(String k, String msg) {
            String v = s(k).trim();
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User user() {
            Store.User u = st.byToken(s("token"));
            if (u == null) throw new Fail("登录已失效，请重新登录");
            return u;
        }

        /** A field holding a JSON array; empty when absent. */
        JsonArray arr(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) return new JsonArray();
            try {
                JsonElement e = new JsonParser().parse(v);
                return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                throw new Fail("参数格式错误：" + k);
            }
        }
    }

    private static GatewayServer running;
    private final HttpServer http;
    final Store store = new Store();
    private final Map<String, Handler> methods = new HashMap<>();

    private GatewayServer(int port) throws IOException {
        Accounts.install(methods);
        Signing.install(methods);
        Once.install(methods);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static GatewayServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            return running = new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the gateway stand-in on port " + port, e);
        }
    }

    /** The server started last in this JVM (tests reach it from inside the Android sandbox). */
    public static GatewayServer running() {
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last captcha "sent" to a mobile (or e-mail), or null. */
    public String lastCaptcha(String mobile) {
        synchronized (store) {
            return store.captchas.get(mobile);
        }
    }

    /** Moves the messages of the user with this mobile the given days into the past (how old ones show). */
    public void ageMessages(String mobile, int days) {
        synchronized (store) {
            Store.User u = store.byLogin(mobile);
            for (Store.Msg m : store.msgs) {
                if (u != null && m.userId == u.id) {
                    java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    m.time = java.time.LocalDateTime.parse(m.time, f).minusDays(days).format(f);
                }
            }
        }
    }

    public static void main(String[] args) {
        GatewayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            byte[] body = read(ex.getRequestBody());
            synchronized (store) {
                if (path.equals("/gateway")) {
                    Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                    p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                    Handler h = methods.get(p.get("method"));
                    Req r = new Req(p, store, base);
                    json(ex, answer(h != null ? h : q -> {
                        throw new Fail("不支持的接口：" + q.s("method"));
                    }, r));
                } else if (path.startsWith("/files/") && "POST".equals(ex.getRequestMethod())) {
                    json(ex, answer(r -> upload(body, ex.getRequestHeaders().getFirst("Content-Type")), null));
                } else if (path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
                    send(ex, 200, type(path), store.files.get(path.substring(7)));
                } else if (path.startsWith("/signatures/") || path.startsWith("/signets")) {
                    Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                    json(ex, answer(r -> Accounts.rest(store, path, q), null));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The envelope around what a handler returns, or around its refusal. */
    private static String answer(Handler h, Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Object data = h.handle(r);
            env.put("code", "0");
            env.put("msg", "操作成功");
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", "1");
            env.put("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", "1");
            env.put("msg", "服务器处理失败");
        }
        return GSON.toJson(env);
    }

    /** A multipart upload: keeps the first file part and returns its path. */
    private Object upload(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) throw new Fail("没有上传文件");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fm.find()) {
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                if (data.length == 0) throw new Fail("上传的文件为空");
                String name = fm.group(1);
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
                if (!ext.matches("[a-z0-9]{1,5}")) ext = "bin";
                String dir = ext.matches("png|jpg|jpeg|gif|bmp|webp") ? "img" : "up";
                String path = store.put(dir, ext, data);
                store.fileNames.put(path, name);
                return path;
            }
            at = next;
        }
        throw new Fail("没有上传文件");
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
