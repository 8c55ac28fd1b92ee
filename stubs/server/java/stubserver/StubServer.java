package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's backend (the server behind http/HttpServer.java): a loopback HTTP
 * server on the JDK's com.sun.net.httpserver that answers every path the app calls in the
 * {"resultCode","resultMessage","content"} envelope (see Backend), and serves the seed's images,
 * media, subtitles, pages and the update file from data/www plus uploaded files.
 * Start: {@code java -cp <gson.jar>:<classes> stubserver.StubServer [port]} (0 or none = a free port).
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Path uploads;

    private StubServer(int port, Path data) throws IOException {
        uploads = Files.createTempDirectory("stubserver-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(new Catalog(data), uploads, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed of {@link #defaultDataDir()}. */
    public static StubServer start(int port) {
        return start(port, defaultDataDir());
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Like "http://127.0.0.1:PORT/": the base the app's paths are relative to. */
    public String baseUrl() {
        return backend.base;
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = uploads.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploads.toFile().delete();
    }

    /** JSON bodies POSTed so far to one path (e.g. "gw/statistic-service/statistic/add"). */
    public List<JsonObject> received(String path) {
        synchronized (backend) {
            return new ArrayList<>(backend.received.getOrDefault(path, new ArrayList<>()));
        }
    }

    /** System property stubserver.data, else stubs/server/data found from the working dir upwards. */
    public static Path defaultDataDir() {
        String p = System.getProperty("stubserver.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("stubs/server/data");
            if (Files.isDirectory(c)) return c;
        }
        throw new IllegalStateException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] raw = readAll(ex.getRequestBody());
            if (ex.getRequestMethod().equals("GET") && sendFile(ex, path)) return;
            Backend.Req r = new Backend.Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.q = query(ex.getRequestURI().getRawQuery());
            r.raw = raw;
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            r.body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Backend.Reply rep;
            synchronized (backend) {
                rep = backend.handle(r);
            }
            if (rep == null) send(ex, 404, "application/json;charset=utf-8", envelope("404", "no such path: " + path, null));
            else send(ex, 200, "application/json;charset=utf-8", envelope(rep.code, rep.msg, rep.content));
        } catch (Exception e) {
            send(ex, 500, "application/json;charset=utf-8", envelope("500", String.valueOf(e), null));
        }
    }

    private static byte[] envelope(String code, String msg, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("content", content instanceof JsonElement ? content : GSON.toJsonTree(content));
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private boolean sendFile(HttpExchange ex, String path) throws IOException {
        Path root = path.startsWith("uploads/") ? uploads : backend.cat.www;
        Path f = root.resolve(path.startsWith("uploads/") ? path.substring(8) : path).normalize();
        if (path.isEmpty() || !f.startsWith(root) || !Files.isRegularFile(f)) return false;
        String n = f.getFileName().toString();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".html") ? "text/html;charset=utf-8"
                : n.endsWith(".srt") ? "text/plain;charset=utf-8" : n.endsWith(".wav") ? "audio/wav"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            q.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }
}
