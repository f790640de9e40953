/*
 * Parses a generic server reply into a BaseList holding only the status and message. The BaseList
 * is always sent from the finally block, including when the JSON cannot be parsed; in that case no
 * message info has been attached.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import org.json.JSONObject;

/**
 * 服务器返回基本信息解析
 */
public class ParserServerInfo extends EACommand{

    @Override
    protected void executeCommand() {
        EARequest request = this.getRequest();
        String strJson = (String)request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            // A non-200 reply ends here, and the finally block still delivers the BaseList.
            if(!(msgInfo.getStatus() == 200)){
               return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.sendSuccessMessage(baseList);
        }

    }
}
