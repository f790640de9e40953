/*
 * Parses the add-to-cart answer into a BaseList carrying a MessageInfo with status, message and
 * the raw "result" string. No status check is made, and the finally block sends the BaseList even
 * when the body is not valid JSON, in which case it carries no message info.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import org.json.JSONObject;

/**
 * 新的加入购物车解析
 */
public class ParserNewAddCart extends EACommand {
	@Override
	protected void executeCommand() {
	    EARequest request=getRequest();
        String strJson=(String)request.getData();
        BaseList baseList = new BaseList();
        try {
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            msgInfo.setResult(jo.optString("result"));
            baseList.setMsgInfo(msgInfo);
        }
        catch (Exception e) {
              e.printStackTrace();
        }finally {
            sendSuccessMessage(baseList);
        }
	}
}
