/*
 * Parses a purchase response. The top-level status decides whether order details are read, and the
 * bean returns itself either way, so getStatus tells whether the order fields were filled. The
 * fields fast_address_id, rush_id and the long product string are filled only through their
 * setters.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyBean extends BaseBean<BuyBean>{
    String expired_hour;
    int fast_address_id;
    String no_amount;
    String order_id;
    String resu;
    String status;
    String rush_id;
    String productid_promotionid_quantityingroup_quantity;

    public String getNo_amount() {
        return no_amount;
    }

    public void setNo_amount(String no_amount) {
        this.no_amount = no_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getExpired_hour() {
        return expired_hour;
    }

    public void setExpired_hour(String expired_hour) {
        this.expired_hour = expired_hour;
    }

    public String getresu() {
        return resu;
    }

    public void setresu(String resu) {
        this.resu = resu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFast_address_id() {
        return fast_address_id;
    }

    public void setFast_address_id(int fast_address_id) {
        this.fast_address_id = fast_address_id;
    }

    public String getRush_id() {
        return rush_id;
    }

    public void setRush_id(String rush_id) {
        this.rush_id = rush_id;
    }

    public String getproductid_promotionid_quantityingroup_quantity() {
        return productid_promotionid_quantityingroup_quantity;
    }

    public void setproductid_promotionid_quantityingroup_quantity(String productid_promotionid_quantityingroup_quantity) {
        this.productid_promotionid_quantityingroup_quantity = productid_promotionid_quantityingroup_quantity;
    }

    @Override
    public BuyBean parse2Json(String json) throws JSONException {
        JSONObject jsonroot =new JSONObject(json);
        // resu receives the "result" value as text, so when result is an array it holds that
        // array's JSON text rather than a single field.
        setresu(jsonroot.optString("result"));
        setStatus(jsonroot.optString("status"));
        // optString yields "" rather than null for a missing status, so this comparison never sees
        // null. Any value other than "1" skips the order details.
        if(status.equals("1")){
            JSONArray array=jsonroot.optJSONArray("result");
            // Each element overwrites the same three fields. With an array of two orders, only the
            // second order's EXPIRED_HOUR, ORDER_ID and ON_AMOUNT remain.
            for (int i=0;i<array.length();i++){
                JSONObject o=array.optJSONObject(i);
                setExpired_hour(o.optString("EXPIRED_HOUR"));
                setOrder_id(o.optString("ORDER_ID"));
                setNo_amount(o.optString("ON_AMOUNT"));
            }

            return this;
        }else {
            return this;
        }

    }
}
