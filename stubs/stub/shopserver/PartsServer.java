/*
 * Stands in for the paths of the older category, parts, accessory, warranty and account-coupon
 * screens: the shop server (same catalogue, carts and coupons) with these paths added, through its
 * package-level answer(path, query, body).
 * - item/list.json (mclassification./classification.shop.example, categoryId in the body): the
 *   catalogue's products under the category, each once (the row opens the product, not a SKU), as
 *   result.subItems, keyed as the app's ClassifyTv names its fields, which the rows read as: title the
 *   product number, imageUrl the product's name, subtitle the picture, description the price of its
 *   first SKU, the version its page opens (linkUrl empty: the row opens the product page); orderBy
 *   "total_price" sorts them by price (sortBy "desc" falling); result.items holds the catalogue's
 *   adverts of those products (imageUrl). An unknown category is refused.
 * - cart/add.json and api/insert/addCart.json with realpromotionid_productid_promotionid_quantity
 *   ("real_product_promotion_count" entries, each ending in "^"): each product joins the cart that
 *   many times.
 * - cart/updInsurance.json: the extended warranty PRODUCT_ID (a followGroups sku) replaces the one of
 *   its group in the cart, for the product PROMOTION_ID (a sku of the group's product), which must be
 *   in the cart.
 * - getAccCouponsListByUserID.json (payment.shop.example): the account's coupons as ParserCoupon
 *   reads them (result[0].list[]: CARD_NO, CARD_NAME, CASH, USE_QUOTA, USE_END_DATE, STATUS "2"
 *   unused, "3" used); status 9 asks for all, 2 or 3 for one state; order "use_end_date" sorts them
 *   by that date.
 * These answer status 1 for success (200 for item/list.json), as the screens check. The GET paths
 * act on the account whose sign-in cookie data (the stand-in's "l" + user id) the app appends to the
 * query; without it on the signed-out account. Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PartsServer extends OldProductServer {

    private final JSONObject catalog;

    public PartsServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        catalog = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(DIR, "catalog.json").toPath()), StandardCharsets.UTF_8));
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        JSONObject q = query(rawQuery);
        String user = user(rawQuery);
        switch (path) {
            case "/item/list.json":
                return itemList(body);
            case "/cart/add.json":
            case "/api/insert/addCart.json":
                if (q.containsKey("realpromotionid_productid_promotionid_quantity")) {
                    return addByPromotion(user, q.getString("realpromotionid_productid_promotionid_quantity"));
                }
                return super.answer(path, rawQuery, body);
            case "/cart/updInsurance.json":
                return updateWarranty(user, q.getString("PROMOTION_ID"), q.getString("PRODUCT_ID"));
            case "/api/web/query/getAccCouponsListByUserID.json":
                return accountCoupons(user, q.getString("status"), q.getString("order"));
            default:
                return super.answer(path, rawQuery, body);
        }
    }

    private String itemList(String body) {
        JSONObject all = JSON.parseObject(body.startsWith("params=") ? body.substring("params=".length()) : body);
        JSONObject f = all == null || all.getJSONObject("mobileBody") == null ? new JSONObject() : all.getJSONObject("mobileBody");
        String id = f.getString("categoryId") == null ? "" : f.getString("categoryId");
        boolean known = false;
        for (Object o : catalog.getJSONArray("categories")) {
            known |= id.equals(((JSONObject) o).getString("categoryId"));
        }
        if (!known) {
            return reply(400, "no such category: " + id, null);
        }
        List<JSONObject> products = new ArrayList<>();
        List<String> spus = new ArrayList<>();
        for (Object o : catalog.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if ((id.equals(p.getString("categoryOne")) || id.equals(p.getString("categoryTwo")) || id.equals(p.getString("categoryThree")))
                    && !spus.contains(p.getString("spuNo"))) {
                products.add(p); // the product's first SKU: the default version its page opens
                spus.add(p.getString("spuNo"));
            }
        }
        if ("total_price".equals(f.getString("orderBy"))) {
            final int sign = "desc".equals(f.getString("sortBy")) ? -1 : 1;
            products.sort((a, b) -> sign * new BigDecimal(a.getString("price")).compareTo(new BigDecimal(b.getString("price"))));
        }
        JSONArray subItems = new JSONArray();
        for (JSONObject p : products) {
            subItems.add(new JSONObject().fluentPut("title", p.getString("spuNo")).fluentPut("imageUrl", p.getString("spuName"))
                    .fluentPut("subtitle", p.getString("imgSrc")).fluentPut("description", p.getString("price")).fluentPut("linkUrl", ""));
        }
        JSONArray items = new JSONArray();
        for (Object o : catalog.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (spus.contains(ad.getString("adCode"))) {
                items.add(new JSONObject().fluentPut("imageUrl", ad.getString("adLink")).fluentPut("name", ad.getString("adName")));
            }
        }
        return reply(200, "success", new JSONObject().fluentPut("items", items).fluentPut("subItems", subItems));
    }

    private String addByPromotion(String user, String entries) {
        StringBuilder pids = new StringBuilder();
        for (String entry : entries.split("\\^")) {
            String[] e = entry.split("_");
            if (e.length == 4) {
                pids.append(pids.length() == 0 ? "" : ",").append(e[1]).append('|').append(e[3]);
            } else if (!entry.isEmpty()) {
                return reply(400, "not a cart entry: " + entry, null);
            }
        }
        return asStatusOne(super.answer("/api/insert/addCart.json", null,
                asUser(user, new JSONObject().fluentPut("pids", pids.toString()).fluentPut("needCartDetail", "1"))));
    }

    private String updateWarranty(String user, String productSku, String warrantySku) {
        JSONObject group = null;
        for (Object o : catalog.getJSONArray("followGroups")) {
            if (((JSONObject) o).getJSONArray("skus").contains(warrantySku)) {
                group = (JSONObject) o;
            }
        }
        JSONArray cart = JSON.parseObject(super.answer("/api/query/viewCart.json", null, asUser(user, new JSONObject())))
                .getJSONArray("result");
        List<String> items = new ArrayList<>();
        boolean withProduct = false;
        for (Object s : cart) {
            for (Object o : ((JSONObject) s).getJSONArray("cartItemList")) {
                JSONObject item = (JSONObject) o;
                withProduct |= group != null && item.getString("pid").equals(productSku)
                        && item.getString("spuId").equals(group.getString("spuNo"));
                if (group != null && group.getJSONArray("skus").contains(item.getString("pid"))) {
                    items.add(item.getString("cartItemId"));
                }
            }
        }
        if (!withProduct) {
            return reply(400, "no product in the cart for this warranty: " + productSku, null);
        }
        if (!items.isEmpty()) {
            super.answer("/api/delete/deleteCartItem.json", null,
                    asUser(user, new JSONObject().fluentPut("cartItemIds", String.join(",", items))));
        }
        return asStatusOne(super.answer("/api/insert/addCart.json", null,
                asUser(user, new JSONObject().fluentPut("pids", warrantySku + "|1").fluentPut("needCartDetail", "1"))));
    }

    private String accountCoupons(String user, String status, String order) {
        List<JSONObject> list = new ArrayList<>();
        for (String state : new String[] {"0", "1"}) {
            String appState = "0".equals(state) ? "2" : "3";
            if (!"9".equals(status) && !appState.equals(status)) {
                continue;
            }
            JSONObject coupons = JSON.parseObject(super.answer("/api/query/v2/getUserCouponList.json", null,
                    asUser(user, new JSONObject().fluentPut("status", state)))).getJSONObject("result");
            for (Object o : coupons.getJSONArray("couponList")) {
                JSONObject c = (JSONObject) o;
                list.add(new JSONObject().fluentPut("CARD_NO", c.getString("cardNo")).fluentPut("CARD_NAME", c.getString("cardName"))
                        .fluentPut("CASH", c.getString("cash")).fluentPut("USE_QUOTA", c.getString("useQuota"))
                        .fluentPut("USE_END_DATE", c.getString("useEndDate")).fluentPut("REMARK", "")
                        .fluentPut("STATUS", appState).fluentPut("FRONT_STATUS", appState));
            }
        }
        if ("use_end_date".equals(order)) {
            list.sort((a, b) -> a.getString("USE_END_DATE").compareTo(b.getString("USE_END_DATE")));
        }
        JSONObject index = new JSONObject().fluentPut("list", new JSONArray(new ArrayList<Object>(list)))
                .fluentPut("pm_name", "").fluentPut("pm_description", "");
        return reply(1, "success", new JSONArray().fluentAdd(index));
    }

    /** A shop server reply with status 200 as the same reply with status 1. */
    private static String asStatusOne(String reply) {
        JSONObject all = JSON.parseObject(reply);
        return all.getIntValue("status") == 200 ? reply(1, all.getString("message"), all.get("result")) : reply;
    }

    private static String asUser(String user, JSONObject mobileBody) {
        JSONObject all = new JSONObject().fluentPut("mobileHead", new JSONObject().fluentPut("client",
                new JSONObject().fluentPut("userId", user))).fluentPut("mobileBody", mobileBody);
        return "params=" + all.toJSONString();
    }

    /** The signed-in user named by the stand-in's cookie data ("l" + user id) in the query, else "". */
    private static String user(String rawQuery) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("l") && !pair.contains("=")) {
                return pair.substring(1);
            }
        }
        return "";
    }

    private static JSONObject query(String rawQuery) {
        JSONObject q = new JSONObject();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static String reply(int status, String message, Object result) {
        JSONObject reply = new JSONObject().fluentPut("status", status).fluentPut("message", message);
        if (result != null) {
            reply.put("result", result);
        }
        return reply.toJSONString();
    }
}
