/*
 * Reads the reply to a submit request into a BaseList that carries only a MessageInfo with status
 * and message.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import org.json.JSONObject;

public class ParserSubmit extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "提交物流信息返回数据："+strJson);
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Callers read the outcome from msgInfo. The finally block sends baseList on every
			// path, including a malformed reply, where msgInfo is never attached.
			sendSuccessMessage(baseList);
		}
	}

}
