/*
 * Reads the lm_can_use value from the first element of the result array into a ResultLeCodeItem
 * and sends it, with no status check.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.ResultLeCodeItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserLeCodeChannel extends EACommand {

	private ResultLeCodeItem bean;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		try {
			bean = new ResultLeCodeItem();
			JSONObject jo = new JSONObject(strJson);
			JSONArray resultArray = jo.optJSONArray("result");
			// A missing or empty result array makes this step or the next throw. The catch logs it
			// and the bean is sent without the value.
			JSONObject index = resultArray.optJSONObject(0);
			bean.setLm_can_use(index.optString("lm_can_use"));

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(bean);
		}
	}

}
