/*
 * Stands in for the checkout's servers beside the shop server: the shop server with these paths
 * added or completed, through its package-level answer(path, query, body).
 * - getArrivalInfo (maddress.shop.example): every product of the catalogue is delivered to every
 *   area of the catalogue (canBeDeliver "1", an empty undeliverList).
 * - getFreightMoney: the shop server's standard delivery, plus an express one (isNormal "0",
 *   20.00), with speed-up supported ("true"); an order placed with it carries that freight.
 * - getAddressList: the order page takes the address marked isSelected "1" as the one to deliver
 *   to; this marks the default address so.
 * - doPayment (shop-order.example): the cashier parameters of one of the user's orders (its id as
 *   out_trade_no, its amount as price), for the cashier SDK. The signature is a placeholder; no
 *   payment is ever taken here, the order stays unpaid.
 * - hasActiveLmChanels / getLmProdsBylmcode (promotions.shop.example, GET): the buy-with-a-code
 *   channel is open; a code of catalog.json's leCodes (CODE_NUMBER) answers status "1" with its
 *   products (PID, and PRODUCT's name, image and price from the product detail), any other code
 *   status "0" with why.
 * - getAvailableGiftCard / refreshCard: the gift cards a test gave a user (addGiftCard), each usable
 *   up to its balance, with its face value and what was used of it; choosing cards answers what each
 *   one pays (useAmount) and keeps (laveAmount), card by card, of the cart's goods less the coupon, as
 *   an order placed with them is paid from their balances (the shop server's generateOrder, which keeps them);
 *   with an orderId (the order list's 付尾款), of that order's balance less the coupon, as payBalanceDue pays it.
 * - addComment (ProductShopServer's): the shop server also keeps the order line reviewed, or shown with
 *   photos, for getNoCommentProduct (评价晒单), which lists the delivered order's lines not yet both.
 * - The React checkout's v2 paths name it by a key: v2/getAvailableCoupon (selectCouponNo),
 *   v2/getAvailableGiftCard (selectGiftCardNo) and v2/refreshCard (giftCardJsonStr) keep what is chosen
 *   for the key; v3/generateOrder (morder-go.zalvozo.com) places the key's order, as generateOrder does,
 *   to the default address.
 * - getFreeFreightListByUserID4UserCenter (coupon.shop.example): the free-shipping coupons, as
 *   MemberServer (which this extends) answers them (the order page asks for the bound ones, status 2).
 * Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class CheckoutServer extends MemberServer {

    /** The express delivery's freight. */
    static final String EXPRESS_FREIGHT = "20.00";

    /** Gives user a gift card cardNo holding balance (a money string, "50.00"). */
    public void addGiftCard(String user, String cardNo, String balance) {
        shop.addGiftCard(user, cardNo, balance);
    }

    private static JSONObject params(String body) {
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        return params.trim().startsWith("{") ? JSON.parseObject(params) : new JSONObject();
    }

    /** A request's mobileBody fields and the user its mobileHead names. */
    static Shop.Req req(String body) {
        JSONObject head = params(body).getJSONObject("mobileHead");
        String user = head == null || head.getJSONObject("client") == null ? null : head.getJSONObject("client").getString("userId");
        JSONObject mobileBody = params(body).getJSONObject("mobileBody");
        return new Shop.Req(mobileBody == null ? new JSONObject() : mobileBody, user == null ? "" : user);
    }

    /** The user's cards with some balance left, as the member centre lists them (face value, used, left); those of selectGiftCardNo selected. */
    private String availableGiftCards(Shop.Req r) {
        JSONArray cards = new JSONArray();
        JSONObject unused = new JSONObject();
        unused.put("status", "2");
        for (Object o : ((JSONObject) shop.giftCardList(new Shop.Req(unused, r.user))).getJSONArray("cardList")) {
            JSONObject card = (JSONObject) o;
            JSONObject c = new JSONObject();
            c.put("cardNo", card.getString("cardNo"));
            c.put("couponBatchId", "G1");
            c.put("cardName", "Gift card");
            c.put("cardHead", card.getString("cash"));
            c.put("cash", card.getString("cash"));
            c.put("laveAmount", card.getString("giftCardBalance"));
            c.put("usedAmount", card.getString("usedAmount"));
            c.put("useStartDate", "2026-01-01");
            c.put("useEndDate", "2027-12-31");
            c.put("isSelect", ("," + r.s("selectGiftCardNo") + ",").contains("," + card.getString("cardNo") + ",") ? "1" : "0");
            cards.add(c);
        }
        JSONObject result = new JSONObject();
        result.put("giftCardLimit", String.valueOf(cards.size()));
        result.put("availableGiftCardList", cards);
        result.put("unavailableGiftCardList", new JSONArray());
        return reply(result);
    }

    /** What each card of r's giftCardList pays and keeps (under cardNo, and giftCardNo as the v2 path's parser reads it). */
    private String refreshCards(Shop.Req r) {
        java.util.Map<String, String> owned = shop.giftCards(r.user);
        java.util.Map<String, java.math.BigDecimal> uses;
        try {
            uses = shop.giftCardUses(r);
        } catch (Shop.Refused e) {
            return refused(e);
        }
        JSONArray used = new JSONArray();
        for (java.util.Map.Entry<String, java.math.BigDecimal> card : uses.entrySet()) {
            JSONObject c = new JSONObject();
            c.put("cardNo", card.getKey());
            c.put("giftCardNo", card.getKey());
            c.put("cash", owned.get(card.getKey()));
            c.put("useAmount", Shop.money(card.getValue()));
            c.put("laveAmount", Shop.money(new java.math.BigDecimal(owned.get(card.getKey())).subtract(card.getValue())));
            used.add(c);
        }
        JSONObject result = new JSONObject();
        result.put("couponList", new JSONArray());
        result.put("giftCardList", used);
        return reply(result);
    }

    private static String refused(Shop.Refused e) {
        JSONObject refused = new JSONObject();
        refused.put("status", 400);
        refused.put("message", e.getMessage());
        return json(refused);
    }

    /** The order of the checkout r's key names, placed: its orderId and onAmount, as ParserGenerateOrder reads them. */
    private String placed(Shop.Req r) {
        try {
            return reply(shop.generateOrderOf(r));
        } catch (Shop.Refused e) {
            return refused(e);
        }
    }

    /** The v2 paths' card numbers (a comma list, or giftCardJsonStr's giftCardNo) as a giftCardList. */
    private static JSONArray cardList(Shop.Req r) {
        JSONArray cards = new JSONArray();
        Object v2 = r.fields.get("giftCardJsonStr");
        for (Object o : v2 instanceof JSONArray ? (JSONArray) v2 : java.util.Arrays.asList((Object[]) r.s("selectGiftCardNo").split(","))) {
            String cardNo = o instanceof JSONObject ? ((JSONObject) o).getString("giftCardNo") : (String) o;
            if (cardNo != null && !cardNo.isEmpty()) {
                cards.add(new JSONObject().fluentPut("cardNo", cardNo));
            }
        }
        return cards;
    }

    /** catalog.json's leCodes: each code with the skus it buys. */
    private final JSONArray leCodes;

    public CheckoutServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        JSONArray codes = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(new java.io.File(DIR, "catalog.json").toPath()),
                java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("leCodes");
        leCodes = codes == null ? new JSONArray() : codes;
        shop.freightPrices.put("2", EXPRESS_FREIGHT);
    }

    private String leCodeProducts(String rawQuery) {
        String code = "";
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("CODE_NUMBER=")) {
                code = pair.substring("CODE_NUMBER=".length());
            }
        }
        for (Object o : leCodes) {
            JSONObject leCode = (JSONObject) o;
            if (!leCode.getString("code").equalsIgnoreCase(code)) {
                continue;
            }
            JSONArray products = new JSONArray();
            for (Object sku : leCode.getJSONArray("skus")) {
                JSONObject request = new JSONObject();
                JSONObject detailBody = new JSONObject();
                detailBody.put("proNo", "");
                detailBody.put("skuNo", String.valueOf(sku));
                request.put("mobileBody", detailBody);
                JSONObject s = JSON.parseObject(super.answer("/api/query/v2/getProDetail.json", null, "params=" + request))
                        .getJSONObject("result").getJSONArray("skuList").getJSONObject(0);
                JSONObject product = new JSONObject();
                product.put("productName", s.getString("skuName"));
                product.put("imageSrc", s.getJSONArray("imgList").getString(0));
                product.put("salePrice", s.getString("finalPrice"));
                JSONObject entry = new JSONObject();
                entry.put("PID", String.valueOf(sku));
                entry.put("PRODUCT", product);
                products.add(entry);
            }
            JSONObject lema = new JSONObject();
            lema.put("LEMA_PRODUCTS", products);
            JSONArray result = new JSONArray();
            result.add(lema);
            JSONObject reply = new JSONObject();
            reply.put("status", "1");
            reply.put("message", "success");
            reply.put("result", result);
            return json(reply);
        }
        JSONObject refused = new JSONObject();
        refused.put("status", "0");
        refused.put("message", "no such code");
        return json(refused);
    }

    @Override
    String answer(String path, String rawQuery, String body) {
        switch (path) {
            case "/api/query/getArrivalInfo.json": {
                JSONObject result = new JSONObject();
                result.put("canBeDeliver", "1");
                result.put("undeliverList", new JSONArray());
                return reply(result);
            }
            case "/api/query/getAvailableGiftCard.json":
                return availableGiftCards(req(body));
            case "/api/query/refreshCard.json":
                return refreshCards(req(body));
            case "/api/query/v2/getAvailableGiftCard.json": // the React checkout's, for its key
                shop.checkout(req(body), "giftCardList", cardList(req(body)));
                return availableGiftCards(req(body));
            case "/api/query/v2/refreshCard.json":
                return refreshCards(shop.checkout(req(body), "giftCardList", cardList(req(body))));
            case "/api/query/v2/getAvailableCoupon.json":
                shop.checkout(req(body), "couponList", new JSONArray().fluentAdd(new JSONObject().fluentPut("cardNo", req(body).s("selectCouponNo"))));
                return super.answer(path, rawQuery, body);
            case "/api/insert/v3/generateOrder.json":
                return placed(req(body));
            case "/api/insert/addComment.json": { // ProductShopServer's; the shop keeps its order line reviewed (getNoCommentProduct)
                String reply = super.answer(path, rawQuery, body);
                if (JSON.parseObject(reply).getIntValue("status") == 200) {
                    shop.reviewed(req(body));
                }
                return reply;
            }
            case "/api/web/query/hasActiveLmChanels.json": {
                JSONObject channel = new JSONObject();
                channel.put("lm_can_use", "true");
                JSONArray result = new JSONArray();
                result.add(channel);
                return reply(result);
            }
            case "/api/web/query/getLmProdsBylmcode.json":
                return leCodeProducts(rawQuery);
            case "/api/query/getFreightMoney.json": {
                JSONObject reply = JSON.parseObject(super.answer(path, rawQuery, body));
                JSONObject result = reply.getJSONObject("result");
                if (result != null) {
                    JSONObject express = new JSONObject();
                    express.put("freightMethodId", "2");
                    express.put("freightName", "Express");
                    express.put("freightPrice", EXPRESS_FREIGHT);
                    express.put("freightDesc", "Next day");
                    express.put("isNormal", "0");
                    result.getJSONArray("freightList").add(express);
                    result.put("supportSpeed", "true");
                }
                return json(reply);
            }
            case "/api/query/getAddressList.json": {
                JSONObject reply = JSON.parseObject(super.answer(path, rawQuery, body));
                JSONObject result = reply.getJSONObject("result");
                if (result != null && result.getJSONArray("addressList") != null) {
                    for (Object o : result.getJSONArray("addressList")) {
                        JSONObject address = (JSONObject) o;
                        address.put("isSelected", address.getString("isDefault"));
                    }
                }
                return json(reply);
            }
            case "/api/service/doPayment.json": {
                // the order as the shop server keeps it (the same request names the user and orderId)
                JSONObject detail = JSON.parseObject(super.answer("/api/query/v3/getOrderDetail.json", rawQuery, body));
                if (detail.getIntValue("status") != 200) {
                    return json(detail);
                }
                JSONObject order = detail.getJSONObject("result").getJSONObject("orderInfo");
                JSONObject result = new JSONObject();
                result.put("version", "2.0");
                result.put("service", "lepay.app.api.show.cashier");
                result.put("merchant_business_id", "1");
                result.put("user_id", "stand-in-user");
                result.put("notify_url", "https://shop-order.example/api/service/notify.json");
                result.put("merchant_no", order.getString("orderId"));
                result.put("out_trade_no", order.getString("orderId"));
                result.put("price", order.getString("orderPrice"));
                result.put("currency", "RMB");
                result.put("pay_expire", String.valueOf(Shop.PAY_MINUTES));
                result.put("product_id", order.getString("orderId"));
                result.put("product_name", "Order " + order.getString("orderId"));
                result.put("product_desc", "Order " + order.getString("orderId"));
                result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                result.put("key_index", "1");
                result.put("input_charset", "UTF-8");
                result.put("ip", "127.0.0.1");
                result.put("sign", "stand-in");
                result.put("sign_type", "MD5");
                return reply(result);
            }
            default:
                return super.answer(path, rawQuery, body);
        }
    }

    private static String reply(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        reply.put("result", result);
        return json(reply);
    }
}
