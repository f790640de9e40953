/*
 * Reads only the status and message from the confirm-receipt response, logs the raw text, and
 * sends them in a BaseList. If parsing fails, the exception is printed and an empty BaseList is
 * sent instead.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import org.json.JSONObject;

public class ParserConfirmReceipt extends EACommand {

    @Override
    protected void executeCommand() {
        // 获取要解析的数据
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();

        try {
            JSONObject jo = new JSONObject(strJson);
            EALogger.i("http", "确认收货接口返回值：" + strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            // 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
            if (msgInfo.getStatus() != 200) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also runs after a parse error, so the receiver must handle a BaseList without
            // message info.
            sendSuccessMessage(baseList);
        }
    }

}
