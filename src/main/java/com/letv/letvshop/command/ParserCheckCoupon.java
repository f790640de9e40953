/*
 * Parses the checkout coupon-check response into a CheckCouponBean, reading cardNo and cash from
 * result only when status is 200. The bean is sent from finally whichever way the try ends.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.CheckCouponBean;

import org.json.JSONObject;

/**
 * 结算页：优惠券使用校验接口
 */
public class ParserCheckCoupon extends EACommand {

    private CheckCouponBean checkCouponBean;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        checkCouponBean = new CheckCouponBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            checkCouponBean.setStatus(jo.optInt("status"));
            checkCouponBean.setMessage(jo.optString("message"));
            EALogger.i("http", "结算页优惠券使用校验数据返回值：" + strJson);
            if (200 != checkCouponBean.getStatus()){
                return;
            }
            // A missing result object makes the next line throw. The catch prints it, and the bean
            // goes out with only status and message set.
            JSONObject result = jo.optJSONObject("result");
            checkCouponBean.setCardNo(result.optString("cardNo"));
            checkCouponBean.setCash(result.optString("cash"));

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sendSuccessMessage(checkCouponBean);
        }
    }
}
