/*
 * Stands in for the checkout's servers beside the shop server: the shop server with these paths
 * added or completed, through its package-level answer(path, query, body).
 * - getArrivalInfo (maddress.shop.example): every product of the catalogue is delivered to every
 *   area of the catalogue (canBeDeliver "1", an empty undeliverList).
 * - getFreightMoney: the shop server's standard delivery, plus an express one (isNormal "0",
 *   20.00), with speed-up supported ("true").
 * - getAddressList: the order page takes the address marked isSelected "1" as the one to deliver
 *   to; this marks the default address so.
 * - doPayment (shop-order.example): the cashier parameters of one of the user's orders (its id as
 *   out_trade_no, its amount as price), for the cashier SDK. The signature is a placeholder; no
 *   payment is ever taken here, the order stays unpaid.
 * Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class CheckoutServer extends ShopServer {

    public CheckoutServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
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
            case "/api/query/getFreightMoney.json": {
                JSONObject reply = JSON.parseObject(super.answer(path, rawQuery, body));
                JSONObject result = reply.getJSONObject("result");
                if (result != null) {
                    JSONObject express = new JSONObject();
                    express.put("freightMethodId", "2");
                    express.put("freightName", "Express");
                    express.put("freightPrice", "20.00");
                    express.put("freightDesc", "Next day");
                    express.put("isNormal", "0");
                    result.getJSONArray("freightList").add(express);
                    result.put("supportSpeed", "true");
                }
                return reply.toJSONString();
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
                return reply.toJSONString();
            }
            case "/api/service/doPayment.json": {
                // the order as the shop server keeps it (the same request names the user and orderId)
                JSONObject detail = JSON.parseObject(super.answer("/api/query/v3/getOrderDetail.json", rawQuery, body));
                if (detail.getIntValue("status") != 200) {
                    return detail.toJSONString();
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
                result.put("pay_expire", "30");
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
        return reply.toJSONString();
    }
}
