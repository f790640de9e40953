/*
 * Reads the first element of a response's "result" array into the order ID, payment method, amount
 * and expiry fields; when isNotNull rejects the array, the fields keep their earlier values and
 * the same object is returned.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus extends BaseBean<OrderStatus> {

    private static final long serialVersionUID = 1L;

    public String PAYMENT_METHOD_ID;

    public String invoice_title;

    public String ON_AMOUNT;
    /**
     * 订单ID
     */
    public String order_id;
    /**
     * 过期时间
     */
    public String EXPIRED_HOUR;

    @Override
    public OrderStatus parse2Json(String json) throws JSONException {
        JSONArray jsonArray = gengralParse(json).optJSONArray("result");
        if (isNotNull(jsonArray)) {
            JSONObject object = jsonArray.optJSONObject(0);
            this.order_id = object.optString("order_id");
            this.PAYMENT_METHOD_ID = object.optString("PAYMENT_METHOD_ID");
            this.ON_AMOUNT = object.optString("ON_AMOUNT");
            // optString already returns a String, so String.valueOf leaves the value unchanged; a
            // missing key gives an empty string.
            this.EXPIRED_HOUR = String.valueOf(object.optString("EXPIRED_HOUR"));
        }
        return this;
    }
}
