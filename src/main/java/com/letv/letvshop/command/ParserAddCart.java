/*
 * Reads the status and message of a cart response into a MessageInfo wrapped in a BaseList and
 * sends that list. When the body is not plain JSON, the catch block strips a JSONP-style wrapper
 * and parses again.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Commoditystatelist;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAddCart extends EACommand {
	public List<Commoditystatelist> Statelist = new ArrayList<Commoditystatelist>();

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
			// Fall back to unwrapping a JSONP-style "callback(...)" response
			String resultJson = "";
			// Example: cb({"status":200}) splits at the first '(' into cb and {"status":200});
			// splitting that at ')' with limit -1 gives {"status":200} and an empty tail, and
			// joining all pieces but the last yields the JSON body. With no ')' at all, resultJson
			// stays empty and the second parse fails.
			String[] jsonp = strJson.split("\\(", 2);
			String[] toJson = jsonp[jsonp.length - 1].split("\\)", -1);
			for (int i = 0; i < toJson.length - 1; i++) {
				resultJson += toJson[i];
			}
			try {
				JSONObject jo = new JSONObject(resultJson);
				msgInfo.setStatus(jo.optInt("status"));
				msgInfo.setMessage(jo.optString("message"));
				baseList.setMsgInfo(msgInfo);
			} catch (Exception e1) {

				e1.printStackTrace();
			}
		} finally {
			// Sent on every path; if both parses fail the BaseList has no MsgInfo set.
			sendSuccessMessage(baseList);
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
