/*
 * Parses the reservation list JSON string into a BaseList of ReserveItem entries and sends it from
 * the finally block. Success here is status 1, and only the first object of the result array is
 * read. Its ON array is parsed before its OVER array, so in-progress items (state 1) always come
 * before expired ones (state 0) in the shared reservelist field.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.ReserveItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取预定列表
 */
public class ParserReserve extends EACommand {

	/**
	 * An instance field, so running executeCommand twice on one object appends a second copy of
	 * the items.
	 */
	private List<ReserveItem> reservelist = new ArrayList<ReserveItem>();
	/**
	 * Replaced with a new list for each item inside parseList, so every ReserveItem keeps its own
	 * product names.
	 */
	private List<String> productlist;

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
			// Unlike the other parsers here, success is status 1, not 200.
			if (msgInfo.getStatus() != 1)
				return;
			JSONArray result = jo.optJSONArray("result");

			// A missing result array makes this throw; the catch absorbs it and only the message
			// info is sent.
			JSONObject index = result.optJSONObject(0);

			// 进行中的预约列表
			JSONArray onamlist = index.optJSONArray("ON");
			// State 1 marks in-progress reservations; the OVER call below uses 0 for expired ones.
			parseList(onamlist, 1);

			// 已过期的预约列表
			JSONArray overamlist = index.optJSONArray("OVER");
			parseList(overamlist, 0);

			baseList.setEntityList(reservelist);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * Appends one ReserveItem per element of array with the given state; a null or empty array
	 * adds nothing.
	 */
	private void parseList(JSONArray array, int state) {
		if (isNotNull(array)) {
			for (int k = 0; k < array.length(); k++) {
				ReserveItem item = new ReserveItem();
				JSONObject obj = array.optJSONObject(k);

				// The RUSH_TIME value is stored as the rush name; both fields fall back to an
				// empty string when absent.
				item.setRushName(obj.optString("RUSH_TIME", ""));
				item.setAmtTime(obj.optString("AMT_TIME", ""));
				item.setState(state);

				JSONArray product = obj.optJSONArray("RUSH_LIST");

				productlist = new ArrayList<String>();
				// An item without RUSH_LIST throws here; the exception reaches the catch in
				// executeCommand, so items parsed before it stay in reservelist but the entity
				// list is never set.
				for (int j = 0; j < product.length(); j++) {
					JSONObject jobj = product.optJSONObject(j);
					productlist.add(jobj.optString("RUSH_NAME", ""));
				}

				item.setList(productlist);

				reservelist.add(item);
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
