/*
 * Parses the order coupon response into a single OrderCouponBean. That bean carries the status and
 * message, the available and unavailable coupon lists, and the best coupon. getCouponInfo maps one
 * JSON object to a fresh OrderCouponBean and is used for all three sources. couponBean is
 * recreated on each execution, but the two lists are instance fields that keep their contents
 * across executions on the same instance. Parsing stops early unless the status is 200, and the
 * bean is always sent from finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderCouponBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserCouponList extends EACommand {

    /**
     * Coupons from "availableCouponList", attached to couponBean only after all parsing succeeds.
     */
    private ArrayList<OrderCouponBean> couponList = new ArrayList<OrderCouponBean>();

    /**
     * Coupons from "unavailableCouponList", attached together with couponList.
     */
    private ArrayList<OrderCouponBean> noUseCouponList = new ArrayList<OrderCouponBean>();

    private OrderCouponBean couponBean;

    @Override
    protected void executeCommand() {
        // 获取要解析的数据
        EARequest request = getRequest();
        String strJson = (String) request.getData();

        // Created before the try, so finally never sends null, even when parsing fails at once.
        couponBean = new OrderCouponBean();
        try {
            JSONObject jo = new JSONObject(strJson);

            couponBean.setStatus(jo.optInt("status"));
            couponBean.setMessage(jo.optString("message"));

            EALogger.i("http", "订单提交优惠券列表数据返回值：" + strJson);

            // 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
            if (couponBean.getStatus() != 200) {
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            // When "result" is missing, neither list is attached and the receiver sees only status
            // and message.
            if (result != null) {

                JSONArray couponArray = result.optJSONArray("availableCouponList");
                if (couponArray != null && couponArray.length() > 0) {
                    for (int i = 0; i < couponArray.length(); i++) {
                        // A non-object element gives null, getCouponInfo throws, and the catch
                        // skips all remaining steps, including attaching the lists.
                        JSONObject coupon_index = couponArray.optJSONObject(i);
                        couponList.add(this.getCouponInfo(coupon_index));
                    }
                }

                JSONArray noCanUseArray = result.optJSONArray("unavailableCouponList");
                if (noCanUseArray != null && noCanUseArray.length() > 0) {
                    for (int k = 0; k < noCanUseArray.length(); k++) {
                        JSONObject noCanUse_index = noCanUseArray.optJSONObject(k);
                        noUseCouponList.add(this.getCouponInfo(noCanUse_index));
                    }
                }

                // The best coupon is optional; without it the nested bean is left unset.
                JSONObject bestCoupon = result.optJSONObject("bestCoupon");
                if (bestCoupon != null) {
                    couponBean.setOrderCouponBean(this.getCouponInfo(bestCoupon));
                }
                // The lists are attached only after all three sources have been parsed, so an
                // exception earlier leaves both unattached.
                couponBean.setOrderCouponList(couponList);
                couponBean.setNoUseOrdercouponList(noUseCouponList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(couponBean);
        }
    }

    /**
     * optString gives "" for missing keys and text for numbers, so a cash of 10 is stored as "10".
     */
    private OrderCouponBean getCouponInfo(JSONObject index) {
        OrderCouponBean bean = new OrderCouponBean();
        bean.setCouponBatchId(index.optString("couponBatchId"));
        bean.setUseStartDate(index.optString("useStartDate"));
        bean.setUseEndDate(index.optString("useEndDate"));
        bean.setCardNo(index.optString("cardNo"));
        bean.setUseQuota(index.optString("useQuota"));
        bean.setCardName(index.optString("cardName"));
        bean.setCash(index.optString("cash"));
        bean.setCardHead(index.optString("cardHead"));
        bean.setUseAmount(index.optString("useAmount"));
        bean.setCouponType(index.optString("couponType"));
        bean.setCanUseAmount(index.optString("canUseAmount"));
        return bean;
    }

}
