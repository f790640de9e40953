/*
 * Parses a share-info reply into a BaseList with at most one ServerShare, built from the title,
 * picture and url inside result.shareInfo with snake_case keys. Status 1 counts as success.
 * parseList fills the Servershare field, which executeCommand then stores, and the finally block
 * always sends the BaseList.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.ServerShare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParserShare extends EACommand {
	/**
	 * Holds a one-element list only after a run whose result is a non-empty object containing
	 * shareInfo.
	 */
	public List<ServerShare> Servershare;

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
			JSONObject result = jo.optJSONObject("result");
			parseList(result);
			baseList.setEntityList(Servershare);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(baseList);
		}
	}

	private void parseList(JSONObject result) {
		// Needs both a non-empty result and a shareInfo object; without either, Servershare is not
		// set, so on a fresh instance the entity list stored afterwards is null.
		if (isNotNull(result)) {
			JSONObject shareInfo = result.optJSONObject("shareInfo");
			if (shareInfo != null) {
				Servershare = new ArrayList<ServerShare>();
				ServerShare Share = new ServerShare();
				Share.setShare_title(shareInfo.optString("share_title"));
				Share.setShare_pic(shareInfo.optString("share_pic"));
				Share.setShare_url(shareInfo.optString("share_url"));
				Servershare.add(Share);
			}
		}
	}

	/**
	 * True for a non-null object with at least one key, so an empty {} result counts as absent.
	 */
	protected boolean isNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
