/* Stand-in for the live interaction server (the "/appserver-demo/" API), which cannot be had: a
 * small HTTP server on localhost with real state. Channels, programs and interactions are seeded
 * by the caller; votes are counted per option, stickers are kept with their placement, balances
 * are per user. Purchases and deposits are billing and are always refused (unpaid). The module
 * reaches it through ApiHost's "api_host" setting. */
package com.lecloud.interact.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InteractServer {
    private HttpServer server;
    private final List<JSONObject> channels = new ArrayList<>();
    private final Map<String, JSONObject> programs = new LinkedHashMap<>();
    /** programId -> its interactions (interactiveInfos entries). */
    private final Map<String, List<JSONObject>> interactions = new HashMap<>();
    private final List<JSONObject> stickers = new ArrayList<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private JSONObject announcement;

    /** Starts on a free localhost port; answers the base URL. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appserver-demo/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring("/appserver-demo/".length());
                Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                String body;
                try {
                    body = answer(path, q).toString();
                } catch (Exception e) {
                    body = envelope(1, String.valueOf(e), null).toString();
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        // outside the lock: stop waits for the dispatcher, which may be waiting for this lock
        if (running != null) {
            running.stop(0);
        }
    }

    public synchronized void addChannel(String id, String name) throws Exception {
        channels.add(new JSONObject().put("id", id).put("name", name));
    }

    /** A program on now (started an hour ago, ends in an hour), chat on, free. */
    public synchronized void addProgram(String channelId, String programId, String title) throws Exception {
        long now = System.currentTimeMillis();
        programs.put(programId, new JSONObject().put("channelId", channelId).put("programId", programId)
                .put("programTitle", title).put("programSubtitle", "").put("isCanChat", true).put("isPay", false)
                .put("startTime", String.valueOf(now - 3600000)).put("endTime", String.valueOf(now + 3600000))
                .put("operateState", "live"));
        interactions.put(programId, new ArrayList<JSONObject>());
    }

    /** Makes a program paid (watching it needs a purchase the host reports). */
    public synchronized void setPaid(String programId, boolean paid) throws Exception {
        programs.get(programId).put("isPay", paid);
    }

    /** Options are {optionsId, optionsName[, optionsIcon[, skuNo of a mall product]]}; counts start at 0. */
    public synchronized void addInteraction(String programId, String interactiveId, String type, String name,
                                            int freeCount, String[][] options) throws Exception {
        JSONArray content = new JSONArray();
        for (String[] option : options) {
            JSONObject entry = new JSONObject().put("optionsId", option[0]).put("optionsName", option[1])
                    .put("optionsIcon", option.length > 2 ? option[2] : "").put("optionsValue", "0")
                    .put("optionsPrice", "0");
            if (option.length > 3) {
                entry.put("productVo", new JSONObject().put("skuNo", option[3]).put("price", "0"));
            }
            content.put(entry);
        }
        interactions.get(programId).add(new JSONObject().put("interactiveId", interactiveId)
                .put("interactiveType", type).put("interactiveName", name).put("interactiveState", "on")
                .put("freeCount", String.valueOf(freeCount)).put("feeCount", "0").put("freeTotal", String.valueOf(freeCount))
                .put("feeTotal", "0").put("renderData", "").put("interactiveContent", content));
    }

    public synchronized void setAnnouncement(String id, String content, long duration) throws Exception {
        announcement = new JSONObject().put("id", id).put("content", content).put("duration", duration);
    }

    /** The count of an option. */
    public synchronized int getCount(String interactiveId, String optionId) {
        JSONObject option = option(interactiveId, optionId);
        return option == null ? -1 : Integer.parseInt(option.optString("optionsValue"));
    }

    /** Stickers sent so far: uid, interactionId, optionId and renderData each. */
    public synchronized List<JSONObject> getStickers() {
        return new ArrayList<>(stickers);
    }

    private JSONObject option(String interactiveId, String optionId) {
        for (List<JSONObject> list : interactions.values()) {
            for (JSONObject info : list) {
                if (info.optString("interactiveId").equals(interactiveId)) {
                    JSONArray content = info.optJSONArray("interactiveContent");
                    for (int i = 0; i < content.length(); i++) {
                        if (content.optJSONObject(i).optString("optionsId").equals(optionId)) {
                            return content.optJSONObject(i);
                        }
                    }
                }
            }
        }
        return null;
    }

    private JSONObject interaction(String interactiveId) {
        for (List<JSONObject> list : interactions.values()) {
            for (JSONObject info : list) {
                if (info.optString("interactiveId").equals(interactiveId)) {
                    return info;
                }
            }
        }
        return null;
    }

    private synchronized JSONObject answer(String path, Map<String, String> q) throws Exception {
        String uid = q.containsKey("uid") ? q.get("uid") : "";
        switch (path) {
            case "channelList": {
                return envelope(0, "", new JSONObject().put("channels", new JSONArray(channels)));
            }
            case "programList": {
                JSONArray list = new JSONArray();
                for (JSONObject program : programs.values()) {
                    if (!q.containsKey("channelId") || program.optString("channelId").equals(q.get("channelId"))) {
                        list.put(new JSONObject(program.toString()).put("serverTime", String.valueOf(System.currentTimeMillis())));
                    }
                }
                return envelope(0, "", new JSONObject().put("programs", list));
            }
            case "programInfo": {
                JSONObject program = programs.get(q.get("programId"));
                if (program == null) {
                    return envelope(404, "no such program", null);
                }
                return envelope(0, "", new JSONObject().put("program",
                        new JSONObject(program.toString()).put("serverTime", String.valueOf(System.currentTimeMillis()))));
            }
            case "interactiveInfos": {
                List<JSONObject> list = interactions.get(q.get("programId"));
                return envelope(0, "", new JSONObject().put("interactiveInfos",
                        new JSONArray(list == null ? new ArrayList<JSONObject>() : list)));
            }
            case "announcement": {
                if (announcement == null || announcement.optString("id").equals(q.get("announcementId"))) {
                    return envelope(0, "", null);
                }
                return envelope(0, "", announcement);
            }
            case "balance": {
                if (uid.length() == 0) {
                    return envelope(401, "not logged in", null);
                }
                Integer balance = balances.get(uid);
                return envelope(0, "", new JSONObject().put("balance", String.valueOf(balance == null ? 0 : balance)));
            }
            case "interact": {
                if (uid.length() == 0) {
                    return envelope(401, "not logged in", null);
                }
                JSONObject info = interaction(q.get("interactionId"));
                JSONObject option = option(q.get("interactionId"), q.get("optionId"));
                if (info == null || option == null) {
                    return envelope(404, "no such interaction", null);
                }
                int repeat = Integer.parseInt(q.containsKey("repeat") ? q.get("repeat") : "1");
                int free = Integer.parseInt(info.optString("freeCount"));
                if (repeat < 1 || repeat > free) {
                    return envelope(402, "no votes left", null);
                }
                info.put("freeCount", String.valueOf(free - repeat));
                option.put("optionsValue", String.valueOf(Integer.parseInt(option.optString("optionsValue")) + repeat));
                if ("sticker".equals(info.optString("interactiveType"))) {
                    stickers.add(new JSONObject().put("uid", uid).put("interactionId", q.get("interactionId"))
                            .put("optionId", q.get("optionId")).put("renderData", q.get("renderData")));
                }
                return envelope(0, "", null);
            }
            case "purchaseProgram":
            case "deposit":
                return envelope(402, "unpaid", null);
            default:
                return envelope(404, "unknown " + path, null);
        }
    }

    private static JSONObject envelope(int code, String message, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", String.valueOf(code)).put("message", message).put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
