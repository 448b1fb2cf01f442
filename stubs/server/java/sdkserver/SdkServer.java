/*
 * Answers update checks, stores crash reports and tells the time from one HTTP server that listens
 * only on the loopback address. Its published build and its reports live only in memory and are
 * gone once the process ends, unlike the hosted services it imitates, which keep them across
 * restarts and serve other machines.
 */
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the crash/update SDK's servers (the Pgyer check API www.pgyer.com/apiv2/app/check, the report host
 * reports.example and the time host time.example). It listens on 127.0.0.1; the SDK reaches it through the system
 * property "sdk.server" (com.distribution.sdk.AppConfig.serverUrl()).
 * <ul>
 * <li>GET /apiv2/app/check?buildVersion=N: compares N with the build last published here;</li>
 * <li>POST /report: stores each report of the posted JSON array (or the posted object);</li>
 * <li>GET /time: the current time as "fraction seconds".</li>
 * </ul>
 */
public final class SdkServer {

    private final HttpServer server;
    private final List<String> reports = new ArrayList<>();
    /**
     * Only the last build passed to publish is kept, so every check is answered from that one
     * build. Until publish is called, every check says no newer build exists.
     */
    private JSONObject latest;

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apiv2/app/check", this::check);
        server.createContext("/report", this::report);
        server.createContext("/time", this::time);
    }

    /** Starts a server on the port (0 = any free port). */
    public static SdkServer start(int port) throws IOException {
        SdkServer sdkServer = new SdkServer(port);
        sdkServer.server.start();
        return sdkServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, the value of the "sdk.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Publishes a build; later checks from older builds are told about it. */
    public synchronized void publish(int build, String versionName, String description, boolean forceUpdate) {
        latest = new JSONObject();
        latest.put("build", build);
        latest.put("versionName", versionName);
        latest.put("description", description);
        latest.put("force", forceUpdate);
    }

    /** The reports received so far, one JSON object each. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JSONObject answer = new JSONObject();
        int current;
        try {
            current = Integer.parseInt(query.get("buildVersion"));
        } catch (NumberFormatException e) {
            answer.put("code", 1);
            answer.put("message", "buildVersion is invalid");
            send(exchange, answer.toJSONString());
            return;
        }
        JSONObject data = new JSONObject();
        synchronized (this) {
            int build = latest != null ? latest.getIntValue("build") : current;
            boolean newer = build > current;
            boolean force = newer && latest.getBooleanValue("force");
            String versionName = latest != null ? latest.getString("versionName") : "";
            data.put("buildHaveNewVersion", newer);
            data.put("needForceUpdate", force);
            data.put("buildBuildVersion", build);
            data.put("buildVersion", versionName);
            data.put("buildVersionNo", versionName);
            data.put("buildUpdateDescription", latest != null ? latest.getString("description") : "");
            data.put("downloadURL", url() + "/download/" + build);
            data.put("buildShortcutUrl", url() + "/app/" + build);
            data.put("forceUpdateVersion", force ? String.valueOf(build) : "");
            data.put("forceUpdateVersionNo", force ? versionName : "");
        }
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("data", data);
        send(exchange, answer.toJSONString());
    }

    private void report(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Object parsed = JSON.parse(body);
        synchronized (this) {
            if (parsed instanceof JSONArray) {
                for (Object item : (JSONArray) parsed) {
                    reports.add(JSON.toJSONString(item));
                }
            } else {
                reports.add(body);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "stored");
        send(exchange, answer.toJSONString());
    }

    private void time(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        send(exchange, String.format(Locale.ROOT, "%.8f %d", (now % 1000) / 1000.0, now / 1000));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
