/*
 * Reads status and message into a PhoneItem and sends that item, not a BaseList. It fills the
 * "value" field from the "result" object only when the status is 1; this parser treats 1 as
 * success, not 200.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.PhoneItem;

import org.json.JSONObject;

public class ParserConnectionCustomer extends EACommand {

    @Override
    protected void executeCommand() {
        // 获取要解析的数据
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        PhoneItem msgInfo = new PhoneItem();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMsg(jo.optString("message"));
            // Any status other than 1, including 0 for a missing field, returns early, and finally
            // still sends the item.
            if (msgInfo.getStatus() != 1){
                return ;
            }
            new PhoneItem();
            JSONObject index = jo.optJSONObject("result");
            // A missing "result" makes index null, so the NullPointerException is caught and the
            // item is sent without a value.
            msgInfo.setValue(index.optString("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            sendSuccessMessage(msgInfo);
        }
    }

}
