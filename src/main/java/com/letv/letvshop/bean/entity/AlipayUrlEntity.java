/*
 * Pulls a payment string out of the first element of the result array and stores it in signContent
 * or wapurlcontent, depending on AppApplication.PAYMENT_METHOD_ID.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AliPay获取支付宝支付链接容器
 */
public class AlipayUrlEntity extends BaseBean<AlipayUrlEntity> {
    private static final long serialVersionUID = 1L;

    public String signContent;
    public String wapurlcontent;

    @Override
    public AlipayUrlEntity parse2Json(String json) throws JSONException {
        JSONObject jsonObject = gengralParse(json);
        JSONObject result = jsonObject.optJSONArray("result").optJSONObject(0);
        // An empty result array, or a first element that is not an object, throws here. ID 0 reads
        // content, ID 1 reads wapurlcontent, and any other ID leaves both fields unset.
        if (null == result) {
            throw new JSONException("letv-->>> letvServer request wrong .");
        }else {
            if (AppApplication.PAYMENT_METHOD_ID==0)
            signContent = result.optString("content");
            else if (AppApplication.PAYMENT_METHOD_ID==1){
                wapurlcontent = result.optString("wapurlcontent");
            }
        }
        return this;
    }
}
