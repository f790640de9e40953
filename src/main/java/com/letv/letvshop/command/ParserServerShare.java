/*
 * Parses a reply listing contacts into a BaseList of Apping items, taking email, mobile and user
 * name from upper-case keys. This parser treats status 1 as success; any other status sends the
 * BaseList with only the message info. executeCommand calls parseList, which fills the public
 * Appinglist field, and then stores that list in the BaseList. The finally block always sends it.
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

public class ParserServerShare extends EACommand {
	/**
	 * Set only when result is a non-empty array; otherwise this run leaves it as it was, which is
	 * null on a new instance.
	 */
	public List<Apping> Appinglist;

	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (!(msgInfo.getStatus() == 1)) {
				return;
			}
			JSONArray result = jo.optJSONArray("result");
			parseList(result);
			baseList.setEntityList(Appinglist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(baseList);
		}
	}

	/**
	 * Keeps array order: a result of two objects gives a two-item list with the first object
	 * first.
	 */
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
	 * True only for a non-null array with at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
