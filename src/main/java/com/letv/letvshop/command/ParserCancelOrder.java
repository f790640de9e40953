/*
 * Parses the cancel-order response string into a CancelOrder holding status and message, plus code
 * and cancelResult from the result object when status is 200. The bean is then posted with
 * sendSuccessMessage.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.CancelOrder;

import org.json.JSONObject;

public class ParserCancelOrder extends EACommand {
    CancelOrder cancelOrder;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        cancelOrder = new CancelOrder();
        // The send sits in finally, so it runs after the early return on a non-200 status and
        // after any caught exception. The bean then holds only the fields set before that point.
        try {
            JSONObject jo = new JSONObject(strJson);
            cancelOrder.setStatus(jo.optInt("status"));
            cancelOrder.setMessage(jo.optString("message"));
            EALogger.i("http", "取消订单返回值：" + strJson);
            if (cancelOrder.getStatus() != 200){
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            cancelOrder.setCode(result.optString("code"));
            cancelOrder.setCancelResult(result.optString("cancelResult"));
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sendSuccessMessage(cancelOrder);
        }


    }


}
