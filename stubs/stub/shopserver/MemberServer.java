/*
 * Stands in for the member-centre paths of the shop's servers (gift-card binding on
 * coupon.shop.example, the app's "about" entries on mhome-go.shop.example): the shop server with
 * these paths added, through its package-level answer(path, query, body), as AfterSalesServer does.
 * Points (coupon-api.example): every account holds POINT_LOG, newest first, served PAGE_SIZE a page;
 * a page past the end is empty; the points detail (getPointDetail) pages the same log. Rewards for invited friends' orders (mhome.shop.example): REWARDS, paged
 * by pageNum and pageSize. Reservations (order.shop.example, status 1 for success as that path has
 * it): one open and one closed sale per account. Free-shipping coupons (coupon.shop.example):
 * FREE_SHIPPING per account, grouped by status (2 bound, 3 used, 4 expired), of the statuses asked for; the checkout's
 * coupon page (getAvailableShipCoupon) lists the bound ones, usable where the order's cash reaches the coupon's least
 * order amount, the others as unusable. The invoice pages (getInvoiceList on morder.example) list the
 * invoices the cart offers (Shop.invoiceList). The user-centre coupon
 * list asks for status 2 unused, 3 used, 4 expired, where the shop server counts 0, 1, 2: the status
 * is translated and the request goes on to the shop server. Kept in memory: the gift cards each user
 * has bound (they join the user's cards in the shop server, which lists them on getGifCardList and
 * the checkout pays with), and the member gift packages (packageType 1 birthday, 2 upgrade) each user has claimed,
 * once each; the membership recharges (bindMember on order.shop.example): per order, the account it
 * went to, once per order. The cards it knows are GIFT_CARDS (number to
 * secret); a card binds once, to one user. The invite page (getInviteInfo on mhome-go.zalvozo.com):
 * no head advert and INVITE_PRODUCTS to share, each link holding a {user_id} placeholder. Anything
 * else goes to the shop server. The member centre (getMemberCenterInfo on membercenter.go.shop.example,
 * status 1 for success as that path has it): every account is MEMBER_LEVEL with its phone bound, its
 * birthday package offered until claimed; its assets (getMyProperty): unused coupons from the shop
 * server, free-shipping coupons bound (status 2), the points balance and
 * the gift cards the user has bound; no one is a teacher (checkTeacher).
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.util.EncryptUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemberServer extends PartsServer {

    /** The gift cards this shop has issued: number to secret. */
    /** Each card's value. */
    public static final String GIFT_CARD_CASH = "200.00";

    public static final Map<String, String> GIFT_CARDS = Collections.unmodifiableMap(new LinkedHashMap<String, String>() {{
        put("8800100020003000", "123456");
        put("8800100020003001", "654321");
    }});

    /** Every account's points log, newest first: date, description, type (1 earned), amount. */
    public static final String[][] POINT_LOG = {
            {"2026-12-01", "Order 9001", "1", "120"},
            {"2026-11-20", "Review", "1", "30"},
            {"2026-11-02", "Order 8800", "2", "50"}};
    public static final int PAGE_SIZE = 10;

    /** Every account's rewards: friend, order, ordered, sent, points. */
    public static final String[][] REWARDS = {
            {"friend1", "9101", "2026-11-28 10:00", "2026-12-05 10:00", "20"},
            {"friend2", "9102", "2026-11-30 18:30", "", "20"}};
    public static final String REWARD_DESC = "20 points for each friend's first order";

    /** Every account's free-shipping coupons: number, name, last day, status, least order amount. */
    public static final String[][] FREE_SHIPPING = {
            {"FS100", "Free shipping", "2026-12-31", "2", "100.00"},
            {"FS090", "Free shipping", "2026-10-31", "3", "90.00"},
            {"FS080", "Free shipping", "2026-09-30", "4", "80.00"}};

    /** The products the invite page offers to share: name, description, link. */
    public static final String[][] INVITE_PRODUCTS = {
            {"Phone 2 Pro", "Invite a friend to Phone 2 Pro", "http://m.shop.example/invite/p2.html?from={user_id}"},
            {"TV 55", "Invite a friend to TV 55", "http://m.shop.example/invite/tv55.html?from={user_id}"}};

    /** Every account's member level. */
    public static final String MEMBER_LEVEL = "2";

    /** User id to the gift packages ("1" birthday, "2" upgrade) claimed. */
    private final Map<String, java.util.Set<String>> claimedPackages = new HashMap<>();

    /** Order id to the account its membership was recharged to. */
    private final Map<String, String> recharges = new HashMap<>();

    /** Card number to the user it is bound to. */
    private final Map<String, String> boundCards = new HashMap<>();

    public MemberServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    /** The gift packages a user has claimed. */
    public synchronized java.util.Set<String> claimedPackages(String user) {
        return new java.util.HashSet<>(claimedPackages.getOrDefault(user, Collections.<String>emptySet()));
    }

    /** The account each order's membership went to (order id to account). */
    public synchronized Map<String, String> recharges() {
        return new HashMap<>(recharges);
    }

    /** The user each card is bound to (card number to user id). */
    public synchronized Map<String, String> boundCards() {
        return new HashMap<>(boundCards);
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        switch (path) {
            case "/api/update/bingGiftCard.json":
                return bindGiftCard(body);
            case "/api/service/bindMember.json":
                return recharge(body);
            case "/api/service/sendPackage.json":
                return sendPackage(body);
            case "/api/query/getMyPoint.json":
            case "/api/query/getPointDetail.json":
                return points(body);
            case "/api/query/getMyReward.json":
                return rewards(body);
            case "/api/web/query/getMyAmts.json":
                return reservations();
            case "/rest/freeFreight/v1/getFreeFreightListByUserID4UserCenter.json":
                return ok(freeShipping(rawQuery));
            case "/api/query/getAvailableShipCoupon.json":
                return shipCoupons(body);
            case "/api/query/getInvoiceList.json":
                return ok(new JSONObject(Collections.<String, Object>singletonMap("invoiceList", Shop.invoiceList())));
            case "/api/query/v2/getUserCouponList.json":
                return super.answer(path, rawQuery, userCentreStatus(body));
            case "/api/query/getZalvozoAppDesc.json":
                return ok(about());
            case "/api/my/getInviteInfo.json":
                return ok(invite());
            case "/getMemberCenterExport/getMemberCenterInfo.json":
                return memberCenter(rawQuery);
            case "/api/query/getMyProperty.json":
                return property(body);
            case "/api/query/checkTeacher.json":
                return ok(new JSONObject(Collections.<String, Object>singletonMap("isTeacher", "0")));
            default:
                return super.answer(path, rawQuery, body);
        }
    }

    private String bindGiftCard(String body) {
        JSONObject all = params(body);
        if (all == null) {
            return reply(400, "request cannot be read");
        }
        JSONObject f = all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        JSONObject head = all.getJSONObject("mobileHead");
        JSONObject client = head == null ? null : head.getJSONObject("client");
        String user = client == null || client.getString("userId") == null ? "" : client.getString("userId");
        String no = f.getString("cardNo") == null ? "" : f.getString("cardNo").trim();
        String secret = f.getString("cardSecret") == null ? "" : f.getString("cardSecret").trim();
        if (!secret.equals(GIFT_CARDS.get(no))) {
            return reply(400, "card number or secret is wrong");
        }
        if (boundCards.containsKey(no)) {
            return reply(400, "card is already bound");
        }
        boundCards.put(no, user);
        shop.addGiftCard(user, no, GIFT_CARD_CASH); // the checkout pays with it
        return ok(new JSONObject());
    }

    /** The member: level, phone bound, birthday package until claimed; the unused coupons and bound gift cards. */
    private String memberCenter(String rawQuery) {
        String user = "";
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            if (pair.startsWith("userId=")) {
                user = pair.substring("userId=".length());
            }
        }
        JSONObject coupons = JSON.parseObject(super.answer("/api/query/getCouponCount.json", null, asUser(user)));
        JSONObject counts = new JSONObject();
        counts.put("couponNum", coupons.getJSONObject("result").getJSONObject("couponCount").getString("unUseCount"));
        counts.put("giftCardNum", String.valueOf(cardsOf(user)));
        JSONObject member = new JSONObject();
        member.put("userId", user);
        member.put("memberLevel", MEMBER_LEVEL);
        member.put("isBindingPhone", 1);
        JSONObject packages = new JSONObject();
        packages.put("isBirthdayPackage", claimedPackages(user).contains("1") ? 0 : 1);
        packages.put("isUpgradePackage", 0);
        JSONObject result = new JSONObject();
        result.put("couponAndGiftInfo", counts);
        result.put("memberInfo", member);
        result.put("packageInfo", packages);
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("message", "success");
        reply.put("result", result);
        return json(reply);
    }

    /** Assets by code: 1 unused coupons, 2 bound free-shipping coupons, 3 points balance, 5 gift cards. */
    private String property(String body) {
        JSONObject all = params(body);
        JSONObject head = all == null ? null : all.getJSONObject("mobileHead");
        JSONObject client = head == null ? null : head.getJSONObject("client");
        String user = client == null || client.getString("userId") == null ? "" : client.getString("userId");
        JSONObject coupons = JSON.parseObject(super.answer("/api/query/getCouponCount.json", null, asUser(user)));
        int freeShipping = 0;
        for (String[] row : FREE_SHIPPING) {
            freeShipping += "2".equals(row[3]) ? 1 : 0;
        }
        String points = JSON.parseObject(points("")).getJSONObject("result").getJSONObject("pointDetail").getString("totalPoint");
        String[][] codes = {{"1", coupons.getJSONObject("result").getJSONObject("couponCount").getString("unUseCount")},
                {"2", String.valueOf(freeShipping)}, {"3", points}, {"5", String.valueOf(cardsOf(user))}};
        JSONArray list = new JSONArray();
        for (String[] code : codes) {
            JSONObject e = new JSONObject();
            e.put("propertyCode", code[0]);
            e.put("propertyNum", code[1]);
            list.add(e);
        }
        JSONObject result = new JSONObject();
        result.put("propertyList", list);
        return ok(result);
    }

    private int cardsOf(String user) {
        int n = 0;
        for (String owner : boundCards.values()) {
            n += owner.equals(user) ? 1 : 0;
        }
        return n;
    }

    private static String asUser(String user) {
        return "params={\"mobileHead\":{\"client\":{\"userId\":" + JSON.toJSONString(user) + "}},\"mobileBody\":{}}";
    }

    /** The balance (earned less spent), the part expiring at the year's end, and one page of the log. */
    private static String points(String body) {
        JSONObject all = params(body);
        JSONObject f = all == null || all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        int page = number(f.getString("pageNum"), 1);
        int total = 0;
        JSONArray log = new JSONArray();
        for (int i = 0; i < POINT_LOG.length; i++) {
            String[] row = POINT_LOG[i];
            total += "1".equals(row[2]) ? Integer.parseInt(row[3]) : -Integer.parseInt(row[3]);
            if (i >= (page - 1) * PAGE_SIZE && i < page * PAGE_SIZE) {
                JSONObject e = new JSONObject();
                e.put("date", row[0]);
                e.put("logDesc", row[1]);
                e.put("logType", row[2]);
                e.put("pointNum", row[3]);
                log.add(e);
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("totalPoint", String.valueOf(total));
        detail.put("expireDate", "2026-12-31");
        detail.put("expiringPoint", "30");
        detail.put("pointLog", log);
        JSONObject result = new JSONObject();
        result.put("pointDetail", detail);
        return ok(result);
    }

    private static String rewards(String body) {
        JSONObject all = params(body);
        JSONObject f = all == null || all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        int page = number(f.getString("pageNum"), 1);
        int size = number(f.getString("pageSize"), 10);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(REWARDS.length, page * size); i++) {
            String[] row = REWARDS[i];
            JSONObject e = new JSONObject();
            e.put("userName", row[0]);
            e.put("orderId", row[1]);
            e.put("orderCreateTime", row[2]);
            e.put("sendTime", row[3]);
            e.put("sendPoint", row[4]);
            e.put("sendStatus", row[3].isEmpty() ? "0" : "1");
            e.put("orderStatusDesc", row[3].isEmpty() ? "awaiting receipt" : "received");
            list.add(e);
        }
        JSONObject result = new JSONObject();
        result.put("allCount", REWARDS.length);
        result.put("desc", REWARD_DESC);
        result.put("rewardList", list);
        return ok(result);
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The open ("ON") and closed ("OVER") sales reserved, each with its products. */
    private static String reservations() {
        JSONObject sales = new JSONObject();
        sales.put("ON", new JSONArray());
        sales.put("OVER", new JSONArray());
        sales.getJSONArray("ON").add(sale("2026-12-20 10:00", "2026-12-10 09:12", "Phone 2 Pro"));
        sales.getJSONArray("OVER").add(sale("2026-11-11 10:00", "2026-11-01 20:40", "TV 55"));
        JSONArray result = new JSONArray();
        result.add(sales);
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("message", "success");
        reply.put("result", result);
        return json(reply);
    }

    private static JSONObject sale(String rushTime, String reservedAt, String product) {
        JSONObject sale = new JSONObject();
        sale.put("RUSH_TIME", rushTime);
        sale.put("AMT_TIME", reservedAt);
        JSONObject p = new JSONObject();
        p.put("RUSH_NAME", product);
        JSONArray products = new JSONArray();
        products.add(p);
        sale.put("RUSH_LIST", products);
        return sale;
    }

    /** The free-shipping coupons under "status_N" groups, of the statuses the query's status lists (all without one). */
    static JSONObject freeShipping(String rawQuery) {
        java.util.List<String> asked = null;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("status=")) {
                asked = java.util.Arrays.asList(java.net.URLDecoder.decode(pair.substring("status=".length())).split(","));
            }
        }
        JSONObject groups = new JSONObject();
        for (String[] row : FREE_SHIPPING) {
            if (asked != null && !asked.contains(row[3])) {
                continue;
            }
            JSONObject group = groups.getJSONObject("status_" + row[3]);
            if (group == null) {
                group = new JSONObject();
                group.put("list", new JSONArray());
                groups.put("status_" + row[3], group);
            }
            JSONObject c = new JSONObject();
            c.put("cardNo", row[0]);
            c.put("cardName", row[1]);
            c.put("useEndDate", row[2]);
            c.put("remark", "");
            c.put("status", row[3]);
            group.getJSONArray("list").add(c);
        }
        JSONObject result = new JSONObject();
        result.put("couponFreeFreights", groups);
        return result;
    }

    /** The bound free-shipping coupons, usable (availableCouponList) where the cash sent reaches their least order amount. */
    private static String shipCoupons(String body) {
        JSONObject all = params(body);
        JSONObject f = all == null || all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        java.math.BigDecimal cash;
        try {
            cash = new java.math.BigDecimal(String.valueOf(f.getString("cash")).trim());
        } catch (NumberFormatException e) {
            return reply(400, "cash is required");
        }
        JSONObject result = new JSONObject();
        result.put("availableCouponList", new JSONArray());
        result.put("unavailableCouponList", new JSONArray());
        for (String[] row : FREE_SHIPPING) {
            if ("2".equals(row[3])) {
                JSONObject c = new JSONObject();
                c.put("cardNo", row[0]);
                c.put("cardName", row[1]);
                c.put("useEndDate", row[2]);
                c.put("useQuota", row[4]);
                result.getJSONArray(cash.compareTo(new java.math.BigDecimal(row[4])) >= 0 ? "availableCouponList" : "unavailableCouponList").add(c);
            }
        }
        return ok(result);
    }

    /** A readable coupon-list request with status 2, 3 or 4, rewritten to the shop server's 0, 1, 2. */
    private static String userCentreStatus(String body) {
        JSONObject all = params(body);
        JSONObject f = all == null ? null : all.getJSONObject("mobileBody");
        if (f == null) {
            return body;
        }
        int status = number(f.getString("status"), 0);
        if (status >= 2 && status <= 4) {
            f.put("status", String.valueOf(status - 2));
        }
        return "params=" + all.toJSONString();
    }

    /** An order's membership goes to one account, type 1 (own) or 2 (another's), once. */
    private String recharge(String body) {
        JSONObject all = params(body);
        JSONObject f = all == null ? null : all.getJSONObject("mobileBody");
        if (f == null) {
            return reply(400, "request cannot be read");
        }
        String order = f.getString("orderId") == null ? "" : f.getString("orderId").trim();
        String account = f.getString("chargeAccount") == null ? "" : f.getString("chargeAccount").trim();
        if (order.isEmpty() || account.isEmpty() || !("1".equals(f.getString("type")) || "2".equals(f.getString("type")))) {
            return reply(400, "order, account and type are required");
        }
        if (recharges.containsKey(order)) {
            return reply(400, "this order's membership is already recharged");
        }
        recharges.put(order, account);
        return ok(new JSONObject());
    }

    /** A member gift package, once per user and type. */
    private String sendPackage(String body) {
        JSONObject all = params(body);
        if (all == null || all.getJSONObject("mobileBody") == null) {
            return reply(400, "request cannot be read");
        }
        String type = String.valueOf(all.getJSONObject("mobileBody").getString("packageType"));
        if (!"1".equals(type) && !"2".equals(type)) {
            return reply(400, "no such package: " + type);
        }
        JSONObject head = all.getJSONObject("mobileHead");
        JSONObject client = head == null ? null : head.getJSONObject("client");
        String user = client == null || client.getString("userId") == null ? "" : client.getString("userId");
        if (!claimedPackages.computeIfAbsent(user, u -> new java.util.HashSet<>()).add(type)) {
            return reply(400, "package already claimed");
        }
        return ok(new JSONObject());
    }

    /** The "about" page's entries: title and content each. */
    private static JSONObject about() {
        JSONArray items = new JSONArray();
        String[][] rows = {{"Service line", "Every day, 9:00 to 21:00"}, {"Mail", "service@shop.example"}};
        for (String[] row : rows) {
            JSONObject item = new JSONObject();
            item.put("title", row[0]);
            item.put("content", row[1]);
            items.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("items", items);
        return result;
    }

    /** The invite page: no head advert, the products to share. */
    private static JSONObject invite() {
        JSONArray products = new JSONArray();
        for (int i = 0; i < INVITE_PRODUCTS.length; i++) {
            JSONObject p = new JSONObject();
            p.put("productName", INVITE_PRODUCTS[i][0]);
            p.put("description", INVITE_PRODUCTS[i][1]);
            p.put("suffixUrl", INVITE_PRODUCTS[i][2]);
            p.put("sorts", String.valueOf(i + 1));
            products.add(p);
        }
        JSONObject result = new JSONObject();
        result.put("adList", new JSONArray());
        result.put("shareProductList", products);
        return result;
    }

    /** The {"mobileHead","mobileBody"} of a "params=" body, read as the shop server reads it; null if it cannot be read. */
    private static JSONObject params(String body) {
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        if (params.trim().isEmpty()) {
            return null;
        }
        if (!params.trim().startsWith("{")) {
            params = new EncryptUtil(System.getProperty("shopserver.key", "YOUR_SECRET_KEY"),
                    System.getProperty("shopserver.iv", "YOUR_SECRET_IV")).decrypt(params);
            if (params.isEmpty()) {
                return null;
            }
        }
        return JSON.parseObject(params);
    }

    private static String ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        reply.put("result", result);
        return json(reply);
    }

    private static String reply(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return json(reply);
    }
}
