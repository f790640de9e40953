package com.letv.component.upgrade.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the upgrade server (UpgradeHttpApi.UPGRADE_BASE_URL, path /upgrade) and its
 * package downloads (/upgrade/package/APPKEY.apk). It listens on 127.0.0.1 only; the app reaches it
 * through the HTTP proxy setting (http.proxyHost / http.proxyPort pointing at this server), so the
 * upgrade address in the code stays as it is.
 *
 * State: the latest release published per app key. A check with an app version older than the
 * release answers it (code A000000, upgrade 1); an equal or newer version answers upgrade 0; an
 * unknown app key answers code A000001 (parameter invalid).
 */
public class UpgradeServerStandIn {

    public static final String PACKAGE_BYTES = "stand-in package";

    private final HttpServer server;
    private final Map<String, JSONObject> releases = new HashMap<String, JSONObject>();

    public UpgradeServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upgrade", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String path = exchange.getRequestURI().getPath();
                    if (path.startsWith("/upgrade/package/")) {
                        send(exchange, PACKAGE_BYTES);
                    } else {
                        send(exchange, check(query(exchange.getRequestURI().getRawQuery())).toString());
                    }
                } catch (Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sets the HTTP proxy setting of this process to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /**
     * @param uptype 1 forced, 2 optional
     */
    public synchronized void publish(String appKey, String verName, String title, String desc, int uptype) throws Exception {
        JSONObject data = new JSONObject();
        data.put("upgrade", 1);
        data.put("version", verName);
        data.put("vername", verName);
        data.put("title", title);
        data.put("desc", desc);
        data.put("uptype", uptype);
        data.put("upurl", "http://api.platform.example/upgrade/package/" + appKey + ".apk");
        data.put("filename", appKey + ".apk");
        data.put("silentdl", 0);
        data.put("silentinstall", 0);
        data.put("isprompt", 1);
        data.put("promptalways", 1);
        data.put("promptinterval", 24);
        releases.put(appKey, data);
    }

    private synchronized JSONObject check(Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("timestamp", System.currentTimeMillis());
        JSONObject release = releases.get(params.get("appkey"));
        if (release == null) {
            answer.put("code", "A000001");
            return answer;
        }
        answer.put("code", "A000000");
        if (compareVersions(release.getString("vername"), params.get("appversion")) > 0) {
            answer.put("data", release);
        } else {
            answer.put("data", new JSONObject().put("upgrade", 0));
        }
        return answer;
    }

    /** Dotted numbers, compared part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
