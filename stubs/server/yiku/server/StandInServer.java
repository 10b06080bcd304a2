/*
 * Stand-in for the app's three backends (the PHP gateway, the Java API and the map geocoder), for tests and the start.
 * Real work on an in-memory Store seeded from data.json; replies carry the JSON keys the app's parsers and beans read.
 */
package yiku.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    /** One request as the handlers see it: gateway requests carry m, func and parms; the others query and form fields. */
    public static class Req {
        public String method, path, m, func;
        public JSONObject parms = new JSONObject();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String field(String name) {
            String v = fields.get(name);
            return v != null ? v : parms.optString(name, null);
        }
    }

    public interface Handler {
        Object handle(Req req, Store store) throws Exception;
    }

    public Store store;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private static StandInServer running;

    public StandInServer(Store store) throws Exception {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        StartHandlers.register(this);
        FindHandlers.register(this);
        BookHandlers.register(this);
        OrdersHandlers.register(this);
        AccountsHandlers.register(this);
        MineHandlers.register(this);
        ListingsHandlers.register(this);
        EditHandlers.register(this);
        HostOrdersHandlers.register(this);
        BankHandlers.register(this);
        PartnersHandlers.register(this);
        PushHandlers.register(this);
    }

    /**
     * The server with a fresh store seeded from data.json, and yiku.server pointing at it. The listener is made
     * once per JVM, on a free port, since the app keeps its HTTP clients once made.
     */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer(Store.seeded());
            running.http.start();
        } else {
            // Let the app's calls still under way finish against the store they were made for.
            okhttp3.Dispatcher calls = com.nordenix.yikuhouse.improve.common.SingleOkHttpClient.getInstance().getOkHttpClient().dispatcher();
            for (long end = System.currentTimeMillis() + 3000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            running.store = Store.seeded();
        }
        System.setProperty("yiku.server", running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Gateway handlers are keyed "m/func"; Java API and geocoder handlers by their path below /api/ or /. */
    public void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /** The handler under a key, for a test that answers through it and changes its answer. */
    public Handler handler(String key) {
        return handlers.get(key);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req.fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        String key;
        if (req.fields.containsKey("m") && req.fields.containsKey("func")) {
            req.m = req.fields.get("m");
            req.func = req.fields.get("func");
            key = req.m + "/" + req.func;
        } else {
            key = req.path.startsWith("/api/") ? req.path.substring(5) : req.path.substring(1);
        }
        Handler handler = handlers.get(key);
        if (handler == null) {
            int slash = key.lastIndexOf('/');
            handler = slash > 0 ? handlers.get(key.substring(0, slash) + "/*") : null;
        }
        int code = 200;
        String reply;
        byte[] image = null; // a handler returning bytes answers with a PNG image
        try {
            String parms = req.fields.get("parms");
            if (parms != null && !parms.isEmpty()) req.parms = new JSONObject(parms);
            if (handler == null) {
                code = 404;
                reply = Store.fail(404, "no handler for " + key).toString();
            } else {
                Object out;
                Store current = store;
                synchronized (current) {
                    out = handler.handle(req, current);
                }
                reply = out instanceof byte[] ? null : String.valueOf(out);
                if (out instanceof byte[]) image = (byte[]) out;
            }
        } catch (Exception e) {
            code = 500;
            reply = Store.fail(500, String.valueOf(e)).toString();
        }
        byte[] bytes = image != null ? image : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", image != null ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, into.containsKey(k) ? into.get(k) + "," + v : v);
        }
    }

    /** Splits a multipart/form-data body; text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                req.files.put(name, raw);
            } else {
                req.fields.put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }
}
