/*
 * Stands in for the shop's review and customer-service paths (mproduct.shop.example's addComment,
 * mhome-go.store.example's service paths): the after-sales server (and its photo upload.do) with
 * these added, kept in memory:
 * - reviews (addComment): each as sent (skuNo, orderId, content, type, scores, userImg: the
 *   uploaded photos' addresses), per user id, readable through comments(user);
 * - feedback (addFeedback): content and contact per user id, readable through feedback(user);
 *   an empty content is refused (status 400);
 * - lepar experience stores by city (getLeparList, field cityName): two stores in 北京, none elsewhere;
 * - offline service points (getOfflineAddress): two, with their location as "longitude,latitude";
 * - install/repair bookings (insertInstall, type "2" install or "1" repair) per user id, each given an
 *   apply id and the state "1" (booked), listed newest first by getTVRefoundOrdersList.
 * Anything else goes to the after-sales server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceServer extends AfterSalesServer {

    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, List<JSONObject>> feedback = new HashMap<>();
    private final Map<String, List<JSONObject>> bookings = new HashMap<>();
    private int nextBooking = 7000;

    public ServiceServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    public synchronized List<JSONObject> comments(String user) {
        return new ArrayList<>(list(comments, user));
    }

    public synchronized List<JSONObject> feedback(String user) {
        return new ArrayList<>(list(feedback, user));
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        switch (path) {
            case "/api/insert/addComment.json":
            case "/api/service/addFeedback.json":
            case "/api/service/getLeparList.json":
            case "/api/service/getOfflineAddress.json":
            case "/api/service/insertInstall.json":
            case "/api/query/getTVRefoundOrdersList.json":
                break;
            default:
                return super.answer(path, rawQuery, body);
        }
        JSONObject all = params(body);
        JSONObject f = all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        JSONObject head = all.getJSONObject("mobileHead");
        JSONObject client = head == null ? null : head.getJSONObject("client");
        String user = client == null || client.getString("userId") == null ? "" : client.getString("userId");
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        switch (path) {
            case "/api/insert/addComment.json":
                list(comments, user).add(f);
                reply.put("result", new JSONObject());
                break;
            case "/api/service/addFeedback.json":
                if (f.getString("content") == null || f.getString("content").trim().isEmpty()) {
                    reply.put("status", 400);
                    reply.put("message", "content is empty");
                } else {
                    list(feedback, user).add(f);
                }
                break;
            case "/api/service/insertInstall.json":
                JSONObject booking = new JSONObject();
                booking.put("apply_id", String.valueOf(nextBooking++));
                booking.put("return_status", "1");
                booking.put("return_type", f.getString("type"));
                booking.put("apply_date", "2026-12-14");
                booking.put("service_date", f.getString("serviceTime"));
                JSONObject product = new JSONObject();
                product.put("product_name", f.getString("productName"));
                JSONArray products = new JSONArray();
                products.add(product);
                booking.put("productInfo", products);
                list(bookings, user).add(0, booking);
                reply.put("result", new JSONObject());
                break;
            case "/api/query/getTVRefoundOrdersList.json":
                reply.put("result", new JSONArray(new ArrayList<Object>(list(bookings, user))));
                break;
            case "/api/service/getOfflineAddress.json":
                JSONArray points = new JSONArray();
                points.add(point("北京体验中心", "朝阳区东三环1号", "116.46,39.92"));
                points.add(point("上海体验中心", "浦东新区世纪大道1号", "121.52,31.23"));
                reply.put("item", points);
                break;
            default:
                JSONObject result = new JSONObject();
                JSONArray stores = new JSONArray();
                if ("北京".equals(f.getString("cityName"))) {
                    stores.add(store("乐Pad体验店 中关村", "海淀区中关村大街1号", "2.1"));
                    stores.add(store("乐Pad体验店 国贸", "朝阳区建国门外大街1号", "8.4"));
                }
                result.put("leparList", stores);
                reply.put("result", result);
        }
        return reply.toJSONString();
    }

    private static JSONObject store(String name, String address, String distance) {
        JSONObject s = new JSONObject();
        s.put("name", name);
        s.put("address", address);
        s.put("distance", distance);
        s.put("telephone", "010-00000000");
        return s;
    }

    private static JSONObject point(String title, String address, String location) {
        JSONObject p = new JSONObject();
        p.put("title", title);
        p.put("address", address);
        p.put("location", location);
        p.put("updated_at", "2026-12-01");
        return p;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> map, String user) {
        List<JSONObject> l = map.get(user);
        if (l == null) {
            l = new ArrayList<>();
            map.put(user, l);
        }
        return l;
    }

    /** The request's JSON (form field params=..., or the body itself). */
    private static JSONObject params(String body) {
        String p = body;
        if (p.startsWith("params=")) {
            p = p.substring("params=".length());
            if (!p.trim().startsWith("{")) {
                try {
                    p = URLDecoder.decode(p, StandardCharsets.UTF_8.name());
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        try {
            JSONObject o = JSON.parseObject(p.trim());
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException notJson) {
            return new JSONObject();
        }
    }
}
