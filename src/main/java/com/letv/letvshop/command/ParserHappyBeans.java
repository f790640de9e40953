/*
 * Parses the reply with the points a user can spend on an order into one HappyBeans object and
 * sends it back, with the point figures filled in only for accepted statuses.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.HappyBeans;

import org.json.JSONObject;

/**
 * 此类描述的是：解析快乐乐豆额度
 * 
 */
public class ParserHappyBeans extends EACommand {

    private HappyBeans happyBeans;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        happyBeans = new HappyBeans();
        try {
            JSONObject jo = new JSONObject(strJson);
            // Status is kept as a string, so the check below compares text, not numbers.
            happyBeans.setStatus(jo.optString("status"));
            happyBeans.setMessage(jo.optString("message"));
            EALogger.i("http", "订单结算可使用的支付乐豆：" + strJson);

            // Both 200 and 1002 let the point figures through; any other status leaves them unset,
            // but the object is still sent.
            if ("200".equals(happyBeans.getStatus())||"1002".equals(happyBeans.getStatus())) {

                JSONObject result = jo.optJSONObject("result");
                if (null != result) {
                    happyBeans.setAvailablePoint(result.optString("availablePoint"));
                    happyBeans.setTotalPoint(result.optString("totalPoint"));
                    happyBeans.setMoney(result.optString("money"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(happyBeans);
        }
    }

}
