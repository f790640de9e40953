/*
 * Parses the status and message of a response into a MessageInfo, wraps it in a BaseList and
 * always sends that list; no result payload is read.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAddExtension extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Fires even when parsing throws, in which case the BaseList carries no MsgInfo.
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * Returns true only for a non-null array holding at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
