/*
 * Stands in for the shop's after-sales and parcel-tracking servers (refund.shop.example,
 * mrefund.shop.example, and order tracking on order.shop.example): the shop server with these paths
 * added, through its package-level answer(path, query, body). Kept in memory per user id:
 * - one delivered order per account ("9001", two of one product from catalog.json and a bundle: the
 *   TV with its wall mount and a year's warranty, lines sharing matchCode "1"), listed with the
 *   shop server's orders as awaiting receipt until its receipt is confirmed; it can be returned,
 *   exchanged or repaired item by item (canRefund answers the items a line's return takes: the
 *   lines of its bundle, or the line alone), and its parcel has a tracking log;
 * - after-sales applications made by createRefund (one unit each; a return takes one unit of every
 *   line canRefund answers, the bundle's other lines listed in it as suiteItem), approved at once (status 120:
 *   send the goods back), listed newest first, with their schedule (times as "yyyy-MM-dd HH:mm:ss");
 *   a return waybill (carrier and number) entered once per application;
 * - photo uploads: each "file" part of upload.do gets an address under img.shop.example.
 * Orders the shop server made were never shipped: their tracking has no carrier, only the order's
 * placing. A deposit order's list entry carries the server's time (sysCurrTime, seconds), which
 * with its payStartTime and payEndTime tells the list whether its balance can be paid yet;
 * payBalanceDue pays that balance (the shop server's). Order details carry the gift-card and points amounts (0.00) the order detail screen adds
 * up, and the delivered order no time left to pay (remainPaySecond 0). Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AfterSalesServer extends CheckoutServer {

    static final String DELIVERED_ORDER = "9001";

    private static class Account {
        final JSONObject delivered = new JSONObject();
        final List<JSONObject> refunds = new ArrayList<>(); // newest first
    }

    private final JSONObject product;
    /** The bundle of the delivered order: the TV, its wall mount and a year's warranty. */
    private final List<JSONObject> bundle = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextRefund = 5000;
    private int nextImage = 1;

    public AfterSalesServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        JSONObject catalog = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "catalog.json").toPath()),
                StandardCharsets.UTF_8));
        product = catalog.getJSONArray("products").getJSONObject(0);
        for (String sku : new String[]{"2001", "5001", "5101"}) {
            for (Object o : catalog.getJSONArray(sku.startsWith("5") ? "followProducts" : "products")) {
                if (sku.equals(((JSONObject) o).getString("skuNo"))) {
                    bundle.add((JSONObject) o);
                }
            }
        }
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        Map<String, String> f = new LinkedHashMap<>(form(rawQuery));
        String user = "";
        if (body.startsWith("params=") || body.startsWith("{")) {
            String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
            if (params.trim().startsWith("{")) {
                JSONObject all = JSON.parseObject(params);
                JSONObject mobileBody = all.getJSONObject("mobileBody");
                if (mobileBody != null) {
                    for (String k : mobileBody.keySet()) {
                        f.put(k, mobileBody.getString(k));
                    }
                }
                JSONObject head = all.getJSONObject("mobileHead");
                JSONObject client = head == null ? null : head.getJSONObject("client");
                if (client != null && client.getString("userId") != null) {
                    user = client.getString("userId");
                }
            }
        } else if (!body.contains("Content-Disposition")) {
            f.putAll(form(body));
        }
        try {
            Object result;
            switch (path) {
                case "/api/query/v2/getOrderLogictics.json":
                    result = tracking(body, rawQuery, user, f);
                    break;
                case "/api/query/getLogisticsProviderList.json":
                    result = providers();
                    break;
                case "/api/service/postLogisticInfo.json":
                    result = postWaybill(account(user), f);
                    break;
                case "/api/query/v2/getPostMarketList.json":
                    result = returnable(account(user));
                    break;
                case "/api/query/v2/canRefund.json":
                    result = refundTakes(account(user), f);
                    break;
                case "/api/insert/payBalanceDue.json":
                    result = shop.payBalanceDue(req(body));
                    break;
                case "/api/query/getSysRefundReason.json":
                    result = reasons(f);
                    break;
                case "/api/service/upload.do":
                    result = upload(body);
                    break;
                case "/api/service/v2/createRefund.json":
                    result = createRefund(account(user), f);
                    break;
                case "/api/query/v2/getPostMarketStatusList.json":
                    result = applications(account(user));
                    break;
                case "/api/query/getOrderPostMarketDetail.json":
                    result = application(account(user), f);
                    break;
                case "/api/query/v2/getOrderList.json":
                    return orderList(path, rawQuery, body, account(user), f);
                case "/api/query/v3/getOrderDetail.json":
                    return orderDetail(path, rawQuery, body, account(user), f);
                case "/api/query/getNoCommentProduct.json": // the delivered order's lines (a GET: it names no user)
                    result = shop.notReviewed(new Shop.Req(new LinkedHashMap<>(f), user), deliveredOrder(account(user)));
                    break;
                case "/api/update/confirmOrder.json":
                    if (DELIVERED_ORDER.equals(f.get("orderId")) || DELIVERED_ORDER.equals(f.get("order_id"))) {
                        result = confirm(account(user));
                        break;
                    }
                    return super.answer(path, rawQuery, body);
                default:
                    return super.answer(path, rawQuery, body);
            }
            JSONObject reply = new JSONObject();
            reply.put("status", 200);
            reply.put("message", "success");
            reply.put("result", result);
            return json(reply);
        } catch (Shop.Refused e) {
            JSONObject reply = new JSONObject();
            reply.put("status", 400);
            reply.put("message", e.getMessage());
            return json(reply);
        }
    }

    private Account account(String user) {
        Account a = accounts.get(user);
        if (a == null) {
            a = new Account();
            JSONObject item = new JSONObject();
            item.put("orderItemId", DELIVERED_ORDER + "-1");
            item.put("productId", product.getString("skuNo"));
            item.put("productName", product.getString("name"));
            item.put("productImg", product.getString("imgSrc"));
            item.put("finalPrice", product.getString("price"));
            item.put("productType", "3");
            item.put("isSuite", "0");
            item.put("isVirtual", "0");
            item.put("matchCode", "0");
            item.put("quantity", "2");
            item.put("leftNum", "2");
            a.delivered.put("orderId", DELIVERED_ORDER);
            a.delivered.put("createAt", "2026-12-01 10:00:00");
            JSONArray items = new JSONArray(new ArrayList<Object>(java.util.Collections.singletonList(item)));
            for (JSONObject p : bundle) {
                JSONObject line = (JSONObject) item.clone();
                line.put("orderItemId", DELIVERED_ORDER + "-" + (items.size() + 1));
                line.put("productId", p.getString("skuNo"));
                line.put("productName", p.getString("name"));
                line.put("productImg", p.getString("imgSrc"));
                line.put("finalPrice", p.getString("price"));
                line.put("matchCode", "1");
                line.put("quantity", "1");
                line.put("leftNum", "1");
                items.add(line);
            }
            a.delivered.put("items", items);
            accounts.put(user, a);
        }
        return a;
    }

    /** The delivered order as the order list and detail show it. */
    private JSONObject deliveredOrder(Account a) {
        JSONArray lines = new JSONArray();
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        int count = 0;
        for (Object o : a.delivered.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject line = new JSONObject();
            line.put("productId", item.getString("productId"));
            line.put("skuNo", item.getString("productId"));
            line.put("productName", item.getString("productName"));
            line.put("productImgSrc", item.getString("productImg"));
            line.put("imgSrc", item.getString("productImg"));
            line.put("productNum", item.getString("quantity"));
            line.put("quantity", item.getString("quantity"));
            line.put("price", item.getString("finalPrice"));
            line.put("finalPrice", item.getString("finalPrice"));
            lines.add(line);
            sum = sum.add(new java.math.BigDecimal(item.getString("finalPrice")).multiply(new java.math.BigDecimal(item.getString("quantity"))));
            count += Integer.parseInt(item.getString("quantity"));
        }
        JSONObject item = a.delivered.getJSONArray("items").getJSONObject(0);
        String amount = sum.setScale(2).toPlainString();
        boolean received = a.delivered.getBooleanValue("received");
        JSONObject o = new JSONObject();
        o.put("orderId", DELIVERED_ORDER);
        o.put("orderStatusId", received ? "3" : "2");
        o.put("orderStatusText", received ? "Completed" : "Shipped");
        o.put("btnType", received ? "3" : "5");
        o.put("orderAmount", amount);
        o.put("actualAmount", amount);
        o.put("leftAmount", "0.00");
        o.put("discountAmount", "0.00");
        o.put("productTotalPrice", amount);
        o.put("shipmentFee", "0.00");
        o.put("itemCount", count);
        o.put("imageSrc", item.getString("productImg"));
        o.put("orderType", "M001000");
        o.put("orderTypeText", "Normal");
        o.put("isVirtual", "0");
        o.put("orderSource", "1");
        o.put("orderTime", a.delivered.getString("createAt"));
        o.put("receiverName", "Receiver");
        o.put("receiverMobile", "13800000000");
        o.put("receiverAddress", "1 Example Road");
        o.put("productList", lines);
        return o;
    }

    /** The shop server's orders, then the delivered order when its state is asked for (first page). */
    private String orderList(String path, String rawQuery, String body, Account a, Map<String, String> f) {
        JSONObject reply = JSON.parseObject(super.answer(path, rawQuery, body));
        if (reply.getIntValue("status") == 200) {
            String status = f.get("orderStatus") == null ? "" : f.get("orderStatus");
            JSONObject delivered = deliveredOrder(a);
            String page = f.get("pageNum");
            for (Object o : reply.getJSONObject("result").getJSONArray("orderList")) {
                if (((JSONObject) o).containsKey("payEndTime")) {
                    ((JSONObject) o).put("sysCurrTime", String.valueOf(System.currentTimeMillis() / 1000));
                }
            }
            if ((page == null || page.isEmpty() || "1".equals(page))
                    && (status.isEmpty() || "0".equals(status) || status.equals(delivered.getString("orderStatusId")))) {
                reply.getJSONObject("result").getJSONArray("orderList").add(delivered);
            }
        }
        return json(reply);
    }

    private String orderDetail(String path, String rawQuery, String body, Account a, Map<String, String> f) {
        JSONObject reply;
        if (DELIVERED_ORDER.equals(f.get("orderId"))) {
            JSONObject info = deliveredOrder(a);
            info.put("totalProductNum", String.valueOf(info.getIntValue("itemCount")));
            info.put("discountPrice", "0.00");
            info.put("orderPrice", info.getString("orderAmount"));
            info.put("orderTypeId", info.getString("orderType"));
            info.put("paymentName", "Online");
            info.put("shipmentName", "Standard");
            info.put("orderTrack", "Delivered, signed by the receiver");
            JSONObject result = new JSONObject();
            result.put("orderInfo", info);
            result.put("productList", info.getJSONArray("productList"));
            reply = new JSONObject();
            reply.put("status", 200);
            reply.put("message", "success");
            reply.put("result", result);
        } else {
            reply = JSON.parseObject(super.answer(path, rawQuery, body));
        }
        JSONObject result = reply.getJSONObject("result");
        JSONObject info = result == null ? null : result.getJSONObject("orderInfo");
        if (info != null) {
            for (String k : new String[]{"giftCardAmount", "pointFee"}) {
                if (info.getString(k) == null) {
                    info.put(k, "0.00");
                }
            }
            if (info.getString("remainPaySecond") == null) {
                info.put("remainPaySecond", "0"); // the delivered order: nothing left to pay
            }
        }
        return json(reply);
    }

    private static Object confirm(Account a) {
        if (a.delivered.getBooleanValue("received")) {
            throw new Shop.Refused("order " + DELIVERED_ORDER + " was already received");
        }
        a.delivered.put("received", true);
        return new JSONObject();
    }

    private static String required(Map<String, String> f, String key) {
        String v = f.get(key) == null ? "" : f.get(key).trim();
        if (v.isEmpty()) {
            throw new Shop.Refused(key + " must not be empty");
        }
        return v;
    }

    /** The delivered order's parcel; an order of the shop server only has its placing. */
    private Object tracking(String body, String rawQuery, String user, Map<String, String> f) {
        String orderId = required(f, "orderId");
        JSONObject result = new JSONObject();
        JSONArray log = new JSONArray();
        if (DELIVERED_ORDER.equals(orderId)) {
            account(user);
            JSONObject base = new JSONObject();
            base.put("companyName", "Shop Express");
            base.put("logicticsNum", "SE100200300");
            base.put("companyTelephone", "400-000-0000");
            result.put("logisticsBaseInfo", base);
            log.add(step("3", "2026-12-03 09:00:00", "Delivered, signed by the receiver"));
            log.add(step("2", "2026-12-02 08:00:00", "Out for delivery"));
            log.add(step("1", "2026-12-01 12:00:00", "Picked up by Shop Express"));
        } else {
            JSONObject detail = JSON.parseObject(super.answer("/api/query/v3/getOrderDetail.json", rawQuery, body));
            if (detail.getIntValue("status") != 200) {
                throw new Shop.Refused(detail.getString("message"));
            }
            log.add(step("0", detail.getJSONObject("result").getJSONObject("orderInfo").getString("orderTime"),
                    "Order placed, not shipped yet"));
        }
        result.put("logisticsLogList", log);
        return result;
    }

    private static JSONObject step(String type, String time, String text) {
        JSONObject s = new JSONObject();
        s.put("operateType", type);
        s.put("operateTime", time);
        s.put("description", text);
        return s;
    }

    private static Object providers() {
        JSONArray list = new JSONArray();
        String[] names = {"Shop Express", "City Courier"};
        for (int i = 0; i < names.length; i++) {
            JSONObject p = new JSONObject();
            p.put("providerId", String.valueOf(i + 1));
            p.put("providerName", names[i]);
            list.add(p);
        }
        JSONObject result = new JSONObject();
        result.put("logisticProviders", list);
        return result;
    }

    private static Object reasons(Map<String, String> f) {
        String type = required(f, "refundType");
        JSONArray list = new JSONArray();
        String[][] reasons = "2".equals(type) ? new String[][]{{"21", "Does not work"}}
                : new String[][]{{type + "1", "Wrong size or colour"}, {type + "2", "Damaged on arrival"}};
        for (String[] r : reasons) {
            JSONObject o = new JSONObject();
            o.put("reasonCode", r[0]);
            o.put("reasonContent", r[1]);
            list.add(o);
        }
        return list;
    }

    /** The delivered order while it has units left to apply for. */
    private static Object returnable(Account a) {
        JSONArray list = new JSONArray();
        JSONObject order = (JSONObject) a.delivered.clone();
        JSONArray items = new JSONArray();
        for (Object o : a.delivered.getJSONArray("items")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            JSONArray icons = new JSONArray();
            if (Integer.parseInt(item.getString("leftNum")) > 0) {
                String[][] types = {{"3", "Return"}, {"4", "Exchange"}, {"2", "Repair"}};
                for (String[] t : types) {
                    JSONObject icon = new JSONObject();
                    icon.put("refundType", t[0]);
                    icon.put("refundText", t[1]);
                    icon.put("advSelected", "0");
                    icons.add(icon);
                }
            }
            item.put("refundIcon", icons);
            items.add(item);
        }
        order.put("items", items);
        list.add(order);
        JSONObject result = new JSONObject();
        result.put("postMarketingList", list);
        return result;
    }

    /** The lines a return of itemId takes: the lines of its bundle (its matchCode), or the line alone. */
    private static List<JSONObject> returnTakes(Account a, String orderId, String itemId) {
        JSONObject item = null;
        for (Object o : a.delivered.getJSONArray("items")) {
            item = itemId.equals(((JSONObject) o).getString("orderItemId")) ? (JSONObject) o : item;
        }
        if (!DELIVERED_ORDER.equals(orderId) || item == null) {
            throw new Shop.Refused("no such order item: " + orderId + "/" + itemId);
        }
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : a.delivered.getJSONArray("items")) {
            JSONObject line = (JSONObject) o;
            if (line == item || (!"0".equals(item.getString("matchCode")) && item.getString("matchCode").equals(line.getString("matchCode")))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static Object refundTakes(Account a, Map<String, String> f) {
        String itemId = required(f, "orderItemId");
        JSONArray list = new JSONArray();
        for (JSONObject line : returnTakes(a, required(f, "orderId"), itemId)) {
            list.add(line.clone());
        }
        JSONObject result = new JSONObject();
        result.put("postMarketingList", list);
        return result;
    }

    /** One address per "file" part; none is refused. */
    private Object upload(String body) {
        JSONArray urls = new JSONArray();
        for (int i = body.indexOf("name=\"file\""); i >= 0; i = body.indexOf("name=\"file\"", i + 1)) {
            urls.add("http://img.shop.example/refund/" + (nextImage++) + ".jpg");
        }
        if (urls.isEmpty()) {
            throw new Shop.Refused("no photo uploaded");
        }
        return urls;
    }

    private Object createRefund(Account a, Map<String, String> f) {
        String orderId = required(f, "orderId");
        String itemId = required(f, "orderItemId");
        String type = required(f, "refundType");
        String reason = required(f, "reasonCode");
        String invoice = required(f, "isInvoice");
        List<JSONObject> lines = returnTakes(a, orderId, itemId);
        JSONObject item = null;
        for (JSONObject line : lines) {
            item = itemId.equals(line.getString("orderItemId")) ? line : item;
        }
        if (!"3".equals(type)) {
            lines = java.util.Collections.singletonList(item); // only a return takes the line's bundle
        }
        for (JSONObject line : lines) {
            if (Integer.parseInt(line.getString("leftNum")) < 1) {
                throw new Shop.Refused("nothing left to apply for");
            }
        }
        JSONArray suite = new JSONArray();
        for (JSONObject line : lines) {
            line.put("leftNum", String.valueOf(Integer.parseInt(line.getString("leftNum")) - 1));
            if (line != item) {
                JSONObject s = new JSONObject();
                for (String k : new String[]{"productId", "productName", "productImg", "isVirtual"}) {
                    s.put(k, line.getString(k));
                }
                s.put("quantityInGroup", "1");
                suite.add(s);
            }
        }
        String text = "3".equals(type) ? "Return" : "4".equals(type) ? "Exchange" : "Repair";
        JSONObject r = new JSONObject();
        r.put("refundId", String.valueOf(++nextRefund));
        r.put("orderId", orderId);
        r.put("refundType", type);
        r.put("refundTypeText", text);
        // approved at once: the goods are to be sent back (code 120)
        r.put("refundStatus", "120");
        r.put("refundStatusText", "Approved, please send the goods back");
        r.put("isLogistic", "0");
        r.put("productType", item.getString("productType"));
        r.put("isSuite", item.getString("isSuite"));
        r.put("isVirtual", item.getString("isVirtual"));
        r.put("matchCode", item.getString("matchCode"));
        r.put("productId", item.getString("productId"));
        r.put("productName", item.getString("productName"));
        r.put("productImg", item.getString("productImg"));
        r.put("quantity", "1");
        r.put("suiteItem", suite);
        r.put("reasonCode", reason);
        r.put("reasonDesc", reasonText(type, reason));
        r.put("isInvoice", invoice);
        r.put("userPostImg", f.get("image") == null ? "" : f.get("image"));
        r.put("problemDes", f.get("problemDes") == null ? "" : f.get("problemDes"));
        JSONArray schedule = new JSONArray();
        schedule.add(event("Application submitted"));
        r.put("schedule", schedule);
        a.refunds.add(0, r);
        JSONObject result = new JSONObject();
        result.put("refundId", r.getString("refundId"));
        return result;
    }

    private static String reasonText(String type, String code) {
        for (Object o : (JSONArray) reasons(java.util.Collections.singletonMap("refundType", type))) {
            if (code.equals(((JSONObject) o).getString("reasonCode"))) {
                return ((JSONObject) o).getString("reasonContent");
            }
        }
        throw new Shop.Refused("no such reason: " + code);
    }

    private static JSONObject event(String text) {
        JSONObject e = new JSONObject();
        e.put("content", text);
        e.put("timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return e;
    }

    private static JSONObject refund(Account a, String id) {
        for (JSONObject r : a.refunds) {
            if (r.getString("refundId").equals(id)) {
                return r;
            }
        }
        throw new Shop.Refused("no such application: " + id);
    }

    private static Object applications(Account a) {
        JSONObject result = new JSONObject();
        result.put("postMarketingList", new JSONArray(new ArrayList<Object>(a.refunds)));
        return result;
    }

    private static Object application(Account a, Map<String, String> f) {
        JSONObject r = refund(a, required(f, "applyId"));
        JSONObject info = new JSONObject();
        for (String k : new String[]{"refundId", "orderId", "refundType", "productType", "reasonDesc", "isInvoice",
                "userPostImg"}) {
            info.put(k, r.getString(k));
        }
        info.put("refundStatus", r.getString("refundStatusText"));
        info.put("refundStatusCode", r.getString("refundStatus"));
        info.put("amount", r.getString("quantity"));
        JSONObject result = new JSONObject();
        result.put("isDiffChange", "0");
        result.put("postOrderInfo", info);
        if ("1".equals(r.getString("isLogistic"))) {
            JSONObject waybill = new JSONObject();
            waybill.put("providerName", r.getString("providerName"));
            waybill.put("logisticOrderId", r.getString("logisticOrderId"));
            result.put("logisticProviders", waybill);
        }
        result.put("schedule", r.getJSONArray("schedule"));
        return result;
    }

    /** A return waybill for an application, once. */
    private static Object postWaybill(Account a, Map<String, String> f) {
        JSONObject r = refund(a, required(f, "refundId"));
        String number = required(f, "logisticOrderId");
        String carrier = required(f, "providerName");
        if ("1".equals(r.getString("isLogistic"))) {
            throw new Shop.Refused("a waybill was already entered for " + r.getString("refundId"));
        }
        r.put("isLogistic", "1");
        r.put("providerName", carrier);
        r.put("logisticOrderId", number);
        r.getJSONArray("schedule").add(0, event("Returned by " + carrier + ", waybill " + number));
        return new JSONObject();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                // a pair that does not decode is left out
            }
        }
        return m;
    }

    public static void main(String[] args) throws Exception {
        AfterSalesServer server = new AfterSalesServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
                args.length > 1 ? Integer.parseInt(args[1]) : 443);
        server.start();
        System.out.println("shop server with after-sales: http on " + server.httpPort() + ", https on " + server.httpsPort());
    }
}
