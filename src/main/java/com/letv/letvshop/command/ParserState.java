/*
 * Turns the JSON reply of a status query into a BaseList holding a MessageInfo. When status is 1
 * and the result array is non-empty, it also holds a list with one Staterlist per array element.
 * The BaseList is sent from the finally block, so it goes out even when parsing fails or status is
 * not 1; in those cases the entity list is not set.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.Staterlist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserState extends EACommand {
	public List<Staterlist> staterlist;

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
			JSONArray result = jo.optJSONArray("result");
			if (msgInfo.getStatus() != 1) {
				return;
			}
			parseList(result);
			baseList.setEntityList(staterlist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	private void parseList(JSONArray result) {
		if (isNotNull(result)) {
			staterlist = new ArrayList<Staterlist>();
			for (int i = 0; i < result.length(); i++) {
				JSONObject oret = result.optJSONObject(i);
				Staterlist stater = new Staterlist();
				// A non-empty ERRMSG marks an entry as failed, so its status is forced to 0 and
				// only RUSH_ID is kept. Otherwise RUSHSTATUSNAME is read with optInt, which gives
				// 0 when the key is absent or not numeric.
				if (!"".equals(oret.optString("ERRMSG"))) {
					stater.RUSHSTATUSNAME = 0;
					stater.RUSH_ID = oret.optString("RUSH_ID");
				} else {
					stater.RUSHSTATUSNAME = oret.optInt("RUSHSTATUSNAME");
					stater.RUSH_ID = oret.optString("RUSH_ID");
				}
				staterlist.add(stater);
			}
		}
	}

	/**
	 * This is true only for a non-null array with at least one element, so both a missing result
	 * and [] skip parsing.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
