/*
 * Stands in for the shop's review and customer-service paths (mproduct.shop.example's addComment,
 * mhome-go.store.example's service paths): the after-sales server (and its photo upload.do) with
 * these added, kept in memory:
 * - photo reviews (addComment with userImg: the uploaded photos' addresses): each as sent (skuNo,
 *   orderId, content, type, scores, userImg), per user id, readable through comments(user), and handed
 *   on to ProductShopServer too (the product page's reviews); a review without userImg (the review
 *   screen's) goes to ProductShopServer only;
 * - feedback (addFeedback): content and contact per user id, readable through feedback(user);
 *   an empty content is refused (status 400);
 * - lepar experience stores by city (getLeparList, field cityName): LEPAR_STORES, two in 北京, none
 *   elsewhere; the city choice lists the cities those stores are in (getCityList), each once;
 * - eco coupons (乐享券, getEcoCoupon): every account holds ECO_COUPONS; the tabs (couponType: 1 all,
 *   2 credited, 3 unsettled) and the coupons of the type asked for, paged by pageNum and pageSize;
 * - offline service points (getOfflineAddress): two, with their location as "longitude,latitude";
 * - install/repair bookings (insertInstall, type "2" install or "1" repair) per user id, each given an
 *   apply id and the state 已提交 (submitted), its type shown as 安装/维修, listed newest first by
 *   getTVRefoundOrdersList, one by apply id through getRefoundOrdersInfo (with its log); the booking
 *   wizard's helpers: the products (getRepairGoodList: two), the addresses of the user's past bookings
 *   (getHistoryReceiverInfo, newest first), the MAC checks (checkMac: a MAC is known when it is 12 hex
 *   digits; verificationMacId: refused, status 400, when a booking already names it).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceServer extends AfterSalesServer {

    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, List<JSONObject>> feedback = new HashMap<>();
    private final Map<String, List<JSONObject>> bookings = new HashMap<>();
    private int nextBooking = 7000;

    /** The lepar experience stores: cityId, cityName, cityPinyin, cityPinyinSimple, name, address, distance. */
    public static final String[][] LEPAR_STORES = {
            {"1", "北京", "beijing", "bj", "乐Pad体验店 中关村", "海淀区中关村大街1号", "2.1"},
            {"1", "北京", "beijing", "bj", "乐Pad体验店 国贸", "朝阳区建国门外大街1号", "8.4"}};

    /** Every account's eco coupons: cardNo, cardName, cash, useStartDate, useEndDate, type (2 credited, 3 unsettled). */
    public static final String[][] ECO_COUPONS = {
            {"ECO2001", "超级电视乐享券", "100.00", "2026-11-01", "2027-10-31", "2"},
            {"ECO2002", "会员乐享券", "30.00", "2026-12-01", "2027-11-30", "2"},
            {"ECO3001", "手机乐享券", "50.00", "2026-12-10", "2027-12-09", "3"}};
    public static final String[][] ECO_TABS = {{"1", "全部"}, {"2", "已到账"}, {"3", "未结算"}};

    public ServiceServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    public synchronized List<JSONObject> comments(String user) {
        return new ArrayList<>(list(comments, user));
    }

    /** The user's bookings as sent, newest first. */
    public synchronized List<JSONObject> bookings(String user) {
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject b : list(bookings, user)) {
            sent.add(b.getJSONObject("sent"));
        }
        return sent;
    }

    public synchronized List<JSONObject> feedback(String user) {
        return new ArrayList<>(list(feedback, user));
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        switch (path) {
            case "/api/insert/addComment.json":
                if (params(body).getJSONObject("mobileBody") == null || !params(body).getJSONObject("mobileBody").containsKey("userImg")) {
                    return super.answer(path, rawQuery, body); // the review screen's (no photos): ProductShopServer's
                }
                break;
            case "/api/service/addFeedback.json":
            case "/api/service/getLeparList.json":
            case "/api/service/getCityList.json":
            case "/api/query/getEcoCoupon.json":
            case "/api/service/getOfflineAddress.json":
            case "/api/service/insertInstall.json":
            case "/api/query/getTVRefoundOrdersList.json":
            case "/api/query/getRefoundOrdersInfo.json":
            case "/api/query/getRepairGoodList.json":
            case "/api/query/getHistoryReceiverInfo.json":
            case "/api/query/checkMac.json":
            case "/api/service/verificationMacId.json":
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
                return super.answer(path, rawQuery, body); // the product page's too (ProductShopServer's)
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
                booking.put("return_status", "已提交");
                booking.put("return_type", "2".equals(f.getString("type")) ? "安装" : "维修");
                booking.put("apply_date", "2026-12-14");
                booking.put("service_date", f.getString("serviceTime"));
                JSONObject product = new JSONObject();
                product.put("product_name", f.getString("productName"));
                JSONArray products = new JSONArray();
                products.add(product);
                booking.put("productInfo", products);
                booking.put("sent", f);
                list(bookings, user).add(0, booking);
                reply.put("result", new JSONObject());
                break;
            case "/api/query/getTVRefoundOrdersList.json":
                JSONArray listed = new JSONArray();
                for (JSONObject b : list(bookings, user)) {
                    JSONObject row = (JSONObject) b.clone();
                    row.remove("sent");
                    listed.add(row);
                }
                reply.put("result", listed);
                break;
            case "/api/query/getRefoundOrdersInfo.json":
                JSONArray found = new JSONArray();
                for (JSONObject b : list(bookings, user)) {
                    if (b.getString("apply_id").equals(f.getString("applyId"))) {
                        found.add(detail(b));
                    }
                }
                if (found.isEmpty()) {
                    reply.put("status", 400);
                    reply.put("message", "no such application");
                }
                reply.put("result", found);
                break;
            case "/api/query/getRepairGoodList.json":
                JSONArray goods = new JSONArray();
                goods.add(new JSONObject().fluentPut("productName", "超级电视 X55").fluentPut("metaValue", "x55"));
                goods.add(new JSONObject().fluentPut("productName", "超级电视 X65").fluentPut("metaValue", "x65"));
                reply.put("result", new JSONObject().fluentPut("repairList", goods));
                break;
            case "/api/query/getHistoryReceiverInfo.json":
                JSONArray receivers = new JSONArray();
                for (JSONObject b : list(bookings, user)) {
                    JSONObject sent = b.getJSONObject("sent");
                    JSONObject r = new JSONObject();
                    for (String k : new String[] {"contactPerson", "phone", "provinceId", "provinceName", "cityId",
                            "cityName", "districtId", "districtName", "address", "productName"}) {
                        r.put(k, sent.getString(k));
                    }
                    r.put("createAt", b.getString("apply_date"));
                    receivers.add(r);
                }
                reply.put("result", new JSONObject().fluentPut("recieverInfo", receivers));
                break;
            case "/api/query/checkMac.json":
                String mac = f.getString("macId") == null ? "" : f.getString("macId");
                reply.put("result", new JSONObject().fluentPut("isValid", mac.matches("[0-9A-Fa-f]{12}") ? 1 : 0));
                break;
            case "/api/service/verificationMacId.json":
                for (List<JSONObject> l : bookings.values()) {
                    for (JSONObject b : l) {
                        if (String.valueOf(f.getString("macId")).equalsIgnoreCase(b.getJSONObject("sent").getString("mac"))) {
                            reply.put("status", 400);
                            reply.put("message", "this MAC already has a booking");
                        }
                    }
                }
                break;
            case "/api/service/getOfflineAddress.json":
                JSONArray points = new JSONArray();
                points.add(point("北京体验中心", "朝阳区东三环1号", "116.46,39.92"));
                points.add(point("上海体验中心", "浦东新区世纪大道1号", "121.52,31.23"));
                reply.put("item", points);
                break;
            case "/api/service/getCityList.json":
                Map<String, JSONObject> cities = new LinkedHashMap<>();
                for (String[] s : LEPAR_STORES) {
                    cities.put(s[0], new JSONObject().fluentPut("cityId", s[0]).fluentPut("cityName", s[1])
                            .fluentPut("cityPinyin", s[2]).fluentPut("cityPinyinSimple", s[3]));
                }
                reply.put("result", new JSONObject().fluentPut("cityList", new JSONArray(new ArrayList<>(cities.values()))));
                break;
            case "/api/query/getEcoCoupon.json":
                reply.put("result", ecoCoupons(f));
                break;
            default:
                JSONObject result = new JSONObject();
                JSONArray stores = new JSONArray();
                for (String[] s : LEPAR_STORES) {
                    if (s[1].equals(f.getString("cityName"))) {
                        stores.add(store(s[4], s[5], s[6]));
                    }
                }
                result.put("leparList", stores);
                reply.put("result", result);
        }
        return json(reply);
    }

    /** The eco coupon tabs, and the coupons of the tab asked for (type 1: all), pageSize a page. */
    private static JSONObject ecoCoupons(JSONObject f) {
        JSONArray tabs = new JSONArray();
        for (String[] t : ECO_TABS) {
            tabs.add(new JSONObject().fluentPut("type", t[0]).fluentPut("name", t[1]));
        }
        String type = f.getString("type") == null ? "1" : f.getString("type");
        int size = f.getIntValue("pageSize") > 0 ? f.getIntValue("pageSize") : 10;
        int skip = (Math.max(f.getIntValue("pageNum"), 1) - 1) * size;
        JSONArray coupons = new JSONArray();
        for (String[] c : ECO_COUPONS) {
            if (("1".equals(type) || c[5].equals(type)) && skip-- <= 0 && coupons.size() < size) {
                coupons.add(new JSONObject().fluentPut("cardNo", c[0]).fluentPut("cardName", c[1]).fluentPut("cardHead", c[2])
                        .fluentPut("cash", c[2]).fluentPut("useStartDate", c[3]).fluentPut("useEndDate", c[4]).fluentPut("couponType", c[5])
                        .fluentPut("useQuota", "0.00").fluentPut("usedAmount", "0.00"));
            }
        }
        return new JSONObject().fluentPut("couponType", tabs).fluentPut("couponList", coupons);
    }

    /** A booking as the detail screen reads it: what was sent, and its log (submitted). */
    private static JSONObject detail(JSONObject booking) {
        JSONObject sent = booking.getJSONObject("sent");
        JSONObject d = new JSONObject();
        d.put("return_status", booking.getString("return_status"));
        d.put("return_type", booking.getString("return_type"));
        d.put("apply_id", booking.getString("apply_id"));
        d.put("apply_date", booking.getString("service_date"));
        d.put("product_name", sent.getString("productName"));
        d.put("mac_id", sent.getString("mac"));
        d.put("install_info", "2".equals(sent.getString("setup")) ? "挂架安装" : "底座安装");
        d.put("contact_person", sent.getString("contactPerson"));
        d.put("contact_phone", sent.getString("phone"));
        d.put("refund_address", sent.getString("provinceName") + sent.getString("cityName")
                + sent.getString("districtName") + sent.getString("address"));
        d.put("remark", sent.getString("remarl"));
        JSONArray log = new JSONArray();
        log.add(new JSONObject().fluentPut("log_status", "100").fluentPut("log_time", booking.getString("apply_date")));
        d.put("log_info", log);
        return d;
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
