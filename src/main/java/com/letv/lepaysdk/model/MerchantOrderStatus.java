package com.letv.lepaysdk.model;

import org.json.JSONObject;

/**
 * The state of a merchant's order as the cashier server's state query gives it: order_status "1"
 * no payment yet, "2" paid, "3" refunded, Constants.TRADE_CLOSED closed.
 */
public class MerchantOrderStatus {
    private String order_status;

    public static MerchantOrderStatus fromJson(JSONObject obj) {
        MerchantOrderStatus status = new MerchantOrderStatus();
        status.order_status = obj.optString("order_status");
        return status;
    }

    public String getOrder_status() {
        return order_status;
    }
}
