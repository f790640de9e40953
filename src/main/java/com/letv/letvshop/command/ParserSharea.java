/*
 * Parses a 200-status share reply into a BaseList with one ServerShare built straight from result
 * with camelCase keys; besides title, picture and url it also fills shareContent. executeCommand
 * calls parseList to set the Servershare field and attaches it, and the finally block always sends
 * the BaseList.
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

public class ParserSharea extends EACommand {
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
			if (!(msgInfo.getStatus() == 200)) {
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
		// A missing or empty result object leaves Servershare unset, so on a fresh instance the
		// BaseList gets a null entity list.
		if (isNotNull(result)) {
			Servershare = new ArrayList<ServerShare>();
			ServerShare Share = new ServerShare();
			// Missing keys become empty strings through optString rather than nulls.
			Share.setShare_title(result.optString("shareTitle"));
			Share.setShare_pic(result.optString("sharePic"));
			Share.setShare_url(result.optString("shareUrl"));
			Share.setShareContent(result.optString("shareContent"));
			Servershare.add(Share);
		}
	}

	protected boolean isNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
