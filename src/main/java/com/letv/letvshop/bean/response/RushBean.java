/*
 * Interprets the reply to a rush purchase request. Status "1" carries order data, and any other
 * status is turned into a Chinese user-facing message. On success the fields come from the result
 * array. On failure the message is chosen from a fixed set keyed by the result string, falling
 * back to the server's own message. All fields are private and reached through the getters.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RushBean extends BaseBean<RushBean> {
    private String ON_AMOUNT ;//订单金额
    private String PAYMENT_METHOD_ID;//支付ID
    private String order_id;//订单号
    private String status;//状态
    private String message;
    private String EXPIRED_HOUR;
    @Override
    public RushBean parse2Json(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = object.optString("status");
        // setStatus writes the same field just assigned, so the two steps have one effect.
        setStatus(status);
        if("1".equals(status)){
            JSONArray result = object.optJSONArray("result");
            // Each result element overwrites the same four fields, so the last element wins; two
            // elements leave the second order's ID.
            for(int i=0;i<result.length();i++){
                JSONObject obj =result.optJSONObject(i);
                setEXPIRED_HOUR(obj.optString("EXPIRED_HOUR"));
                setON_AMOUNT(obj.optString("ON_AMOUNT"));
                setPAYMENT_METHOD_ID(obj.optString("PAYMENT_METHOD_ID"));
                setOrder_id(obj.optString("ORDER_ID"));
            }
        }else if("5".equals(status)){
            // Status "5" maps straight to the sold-out text without reading result.
            this.setMessage("商品已售罄");
        }else if(!"5".equals(status)){
            // Reached by every status other than "1" and "5", including an empty one; result is
            // read as a plain string here.
            String result = object.optString("result");
            if("rushNotStart".equals(result)){
                this.setMessage("购买活动尚未开启");
            }else if("rushed".equals(result)){
                this.setMessage("已购买过");
            }else if("needAmt".equals(result)){
                this.setMessage("你没有参加之前的预约活动");
            }else if("3".equals(result)){
                // A result of "3" yields the activity-ended text.
                this.setMessage("活动已经结束");
            }else if("ActStatusErr".equals(result)){
                this.setMessage("活动状态不正确");
            }else if("canNotArrival".equals(result)){
                this.setMessage("输入的地址暂时不在我司配送范围内");
            }else if("rushEmpty".equals(result)){
                // rushEmpty gives the same sold-out text as status "5".
                this.setMessage("商品已售罄");
            }else{
                // Any unrecognized result falls back to the server's message, which is "" when
                // that key is absent.
                this.setMessage(object.optString("message"));
            }
        }
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEXPIRED_HOUR() {
        return EXPIRED_HOUR;
    }

    public void setEXPIRED_HOUR(String eXPIRED_HOUR) {
        EXPIRED_HOUR = eXPIRED_HOUR;
    }

    public String getON_AMOUNT() {
        return ON_AMOUNT;
    }

    public void setON_AMOUNT(String oN_AMOUNT) {
        ON_AMOUNT = oN_AMOUNT;
    }

    public String getPAYMENT_METHOD_ID() {
        return PAYMENT_METHOD_ID;
    }

    public void setPAYMENT_METHOD_ID(String pAYMENT_METHOD_ID) {
        PAYMENT_METHOD_ID = pAYMENT_METHOD_ID;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
