package com.letv.lepaysdk.model;

import org.json.JSONObject;

/**
 * The phone bill payment the cashier server opened: code 0 when it was opened, -1 when refused
 * with msg.
 */
public class PayInfoBean {
    public int code;
    public String msg;
    public String lepay_payment_no;

    public static PayInfoBean fromJsonObject(JSONObject obj) {
        PayInfoBean bean = new PayInfoBean();
        bean.code = obj.optInt("code");
        bean.msg = obj.optString("msg");
        bean.lepay_payment_no = obj.optString("lepay_payment_no");
        return bean;
    }
}
