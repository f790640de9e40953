/*
 * Reads the status and message from the JSON reply string in the request data and hands them back
 * wrapped in a BaseList; no result body is read.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.MyOrderList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析绑定礼包的json对象
 */
public class ParserGiftBag extends EACommand {
	private List<MyOrderList> myorderList = new ArrayList<MyOrderList>();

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
			if (msgInfo.getStatus() != 200) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs on every path, including the non-200 return and a parse failure, so the caller
			// gets the BaseList; if parsing fails before setMsgInfo, the list carries no message
			// info.
			sendSuccessMessage(baseList);		
		}
	}
	/**
	 * Returns true only for a non-null array with at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
