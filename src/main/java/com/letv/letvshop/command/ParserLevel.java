/*
 * Parses the member-level reply into a BaseList whose MessageInfo carries status and message. That
 * BaseList is sent from the finally block, whether parsing returned early, finished or threw.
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
 * 会员等级信息
 * 
 * 
 */
public class ParserLevel extends EACommand {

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

			// Success here is status 1, not 200. Any other value returns with only the message
			// info set.
			if (msgInfo.getStatus() != 1) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			JSONArray memberInfo = result.optJSONArray("memberInfo");
			JSONArray memberchange = result.optJSONArray("memberChangeLog");
			// Reached only on status 1. If result is absent, the reads above throw, the catch logs
			// it, and no entity list is set.
			baseList.setEntityList(myorderList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}

	}

	/** 判断是否为非空数组 */
	protected boolean isNotNull(JSONArray list) {
		// Returns true only when list is non-null and has at least one element; a null or empty
		// array gives false.
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
