/*
 * Parses a coupon response into a list of child CouponBean objects, each carrying one coupon's
 * card fields, plus a promotion name and description. The list is kept in couponlist, which is
 * created with the object. parse2Json adds to it without clearing, so calling it twice on one
 * instance keeps the first call's coupons as well. gengralParse and isNotNull come from BaseBean;
 * they supply the root object and the checks on each array.
 */
package com.letv.letvshop.bean.response;

import android.text.Spannable;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠卷实体类
 */
public class CouponBean extends BaseBean<CouponBean> {

    private static final long serialVersionUID = 1L;

    private String FRONT_STATUS;
    private String REMARK;
    private String CARD_NAME;
    private String USE_END_DATE;
    private String CARD_NO;
    private String CASH;
    private String USE_QUOTA;

    /**
     * isChecked, canUseName and canUseNumber are not set by parse2Json.
     */
    public boolean isChecked;

    /**
     * A scratch reference reused by parseList; after parsing, it points at the last coupon added.
     */
    private CouponBean bean;

    private String STATUS;

    public String canUseName;

    private String pm_name;
    private String pm_description;
    public Spannable canUseNumber;

    public List<CouponBean> couponlist = new ArrayList<CouponBean>();


    @Override
    public CouponBean parse2Json(String json) throws JSONException {
        JSONObject JSO = gengralParse(json);
        JSONArray resultArray = JSO.optJSONArray("result");
        if (isNotNull(resultArray)) {
            // The first result element supplies both the coupon list and the pm_name and
            // pm_description values.
            JSONObject obj = resultArray.optJSONObject(0);
            JSONArray couponListArray = obj.optJSONArray("list");
            if (isNotNull(couponListArray)) {
                parseList(couponListArray);
            } else {
                // When the first element has no usable list, the coupons come from the "list" of
                // the third element, at index 2. The second element is never read.
                JSONObject obj2 = resultArray.optJSONObject(2);
                if (obj2 != null) {
                    JSONArray buyCoupons = obj2.optJSONArray("list");
                    if (isNotNull(buyCoupons)) {
                        parseList(buyCoupons);
                    }
                }
            }

            // These two values are read from the first element, whichever element the coupons came
            // from. Missing keys give "".
            setPm_description(obj.optString("pm_description"));
            setPm_name(obj.optString("pm_name"));

        }
        return this;
    }

    /**
     * Builds one new CouponBean per array entry, copies eight string fields into it, and appends
     * it to this instance's couponlist. Each child's own couponlist stays empty.
     */
    private void parseList(JSONArray array) {
        for (int j = 0; j < array.length(); j++) {
            bean = new CouponBean();
            // optJSONObject returns null for an entry that is not an object, and the next line
            // would then throw NullPointerException, so every entry must be an object.
            JSONObject objj = array.optJSONObject(j);
            // 卡面金额
            bean.setCASH(objj.optString("CASH"));
            // 卡名
            bean.setCARD_NAME(objj.optString("CARD_NAME"));
            // 使用门槛
            bean.setUSE_QUOTA(objj.optString("USE_QUOTA"));
            // 使用规则描述
            bean.setREMARK(objj.optString("REMARK"));
            // 优惠券编码
            bean.setCARD_NO(objj.optString("CARD_NO"));
            // 优惠券状态
            bean.setFRONT_STATUS(objj.optString("FRONT_STATUS"));
            // 优惠券到期时间
            bean.setUSE_END_DATE(objj.optString("USE_END_DATE"));
            // 状态
            bean.setSTATUS(objj.optString("STATUS"));
            couponlist.add(bean);
        }
    }

    /**
     * 使用的门槛
     */
    public String getUSE_QUOTA() {
        return USE_QUOTA;
    }

    public void setUSE_QUOTA(String uSE_QUOTA) {
        USE_QUOTA = uSE_QUOTA;
    }

    /**
     * 优惠卷状态：有效或者失效
     *
     * @return
     */
    public String getFRONT_STATUS() {
        return FRONT_STATUS;
    }

    public void setFRONT_STATUS(String fRONT_STATUS) {
        FRONT_STATUS = fRONT_STATUS;
    }

    /**
     * 描述：不累计，一次最多使用3张；满1000可用，不找零；
     *
     * @return
     */
    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }

    /**
     * 优惠卷的名字：金额
     *
     * @return
     */
    public String getCARD_NAME() {
        return CARD_NAME;
    }

    public void setCARD_NAME(String cARD_NAME) {
        CARD_NAME = cARD_NAME;
    }

    /**
     * 使用优惠卷到期结束时间
     *
     * @return
     */
    public String getUSE_END_DATE() {
        return USE_END_DATE;
    }

    public void setUSE_END_DATE(String uSE_END_DATE) {
        USE_END_DATE = uSE_END_DATE;
    }

    /**
     * 优惠卷的编码
     *
     * @return
     */
    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String cARD_NO) {
        CARD_NO = cARD_NO;
    }

    /**
     * 卡面金额
     *
     * @return
     */
    public String getCASH() {
        return CASH;
    }

    public void setCASH(String cASH) {
        CASH = cASH;
    }

    /**
     * 金额的状态：可用与不可用金额
     *
     * @return
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    /**
     * 1张可用，共5张
     *
     * @return
     */
    public String getPm_name() {
        return pm_name;
    }

    public void setPm_name(String pm_name) {
        this.pm_name = pm_name;
    }

    /**
     * 描述：不累计，一次最多使用3张；满1000可用，不找零；
     *
     * @return
     */
    public String getPm_description() {
        return pm_description;
    }

    public void setPm_description(String pm_description) {
        this.pm_description = pm_description;
    }
}
