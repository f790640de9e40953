/*
 * Parses the cancel-reason response into a CancelOrderReson that holds the top-level status and
 * message. Its nested list has one CancelOrderReson per entry of result.reasonList, each with
 * reasonCode and reasonDesc. The top-level bean is sent from the finally block, so callers get it
 * whether or not the status is 200 and whether or not parsing succeeds.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.CancelOrderReson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserCancelOrderReson extends EACommand {

    CancelOrderReson cancelOrderReson;
    /**
     * Only assigned when reasonList has entries. Otherwise setCancelResonList receives whatever
     * the field already holds, which is null on a fresh instance.
     */
    List<CancelOrderReson> cancelResonList;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        cancelOrderReson = new CancelOrderReson();
        try {
            JSONObject jo = new JSONObject(strJson);
            cancelOrderReson.setStatus(jo.optInt("status"));
            cancelOrderReson.setMessage(jo.optString("message"));
            EALogger.i("http", "取消订单原因接口" + strJson);

            if (200 != cancelOrderReson.getStatus()){
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if (result!=null){
                JSONArray cancelResons = result.optJSONArray("reasonList");
                if(cancelResons!=null && cancelResons.length()>0){
                    cancelResonList = new ArrayList<>();
                    for (int i = 0 ;i<cancelResons.length();i++){
                        CancelOrderReson cancelReson = new CancelOrderReson();
                        // optJSONObject returns null for an entry that is not an object, and the
                        // next line then throws. The catch ends parsing, the list is never set on
                        // the outer bean, and the outer bean is still sent.
                        JSONObject cancelResons_index = cancelResons.optJSONObject(i);
                        cancelReson.setReasonCode(cancelResons_index.optString("reasonCode"));
                        cancelReson.setReasonDesc(cancelResons_index.optString("reasonDesc"));
                        cancelResonList.add(cancelReson);
                    }
                }
            }
            cancelOrderReson.setCancelResonList(cancelResonList);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sendSuccessMessage(cancelOrderReson);
        }

    }
}
