/*
 * Parses a response whose result is an array of user entries into Apping beans, read from the
 * EMAIL, MOBILE and USER_NAME keys, and returns them in a BaseList with status and message.
 * Success here is status 1. parseList builds the list, executeCommand attaches it, and
 * sendSuccessMessage runs in finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.Apping;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserApping extends EACommand {

	/**
	 * Stays null until parseList sees a non-empty array, and a new list is created on each such
	 * call.
	 */
	public List<Apping> Appinglist;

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
			// Any status other than 1 sends only the MessageInfo.
			if (msgInfo.getStatus() != 1) {
				return;
			}
			JSONArray result = jo.optJSONArray("result");
			parseList(result);
			// For a missing or empty result array this attaches whatever Appinglist already held,
			// null on a fresh instance.
			baseList.setEntityList(Appinglist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	private void parseList(JSONArray result) {
		if (isNotNull(result)) {
			Appinglist = new ArrayList<Apping>();
			for (int i = 0; i < result.length(); i++) {
				Apping apping = new Apping();
				JSONObject object = result.optJSONObject(i);
				apping.setEmail(object.optString("EMAIL"));
				apping.setMobile(object.optString("MOBILE"));
				apping.setName(object.optString("USER_NAME"));
				Appinglist.add(apping);
			}
		}
	}

	/**
	 * True only when the array is non-null and has at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
