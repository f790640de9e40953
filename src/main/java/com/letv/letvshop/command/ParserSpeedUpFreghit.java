/*
 * Parses the JSON reply of a freight-price request into one SpeedUpFreight and sends it back
 * through sendSuccessMessage. When status is 1, parseList copies isSupport, price and message from
 * the first element of the result array. Later elements are ignored.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.SpeedUpFreight;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserSpeedUpFreghit extends EACommand {
	SpeedUpFreight bean;
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "极速达运费接口返回值："+strJson);
		bean = new SpeedUpFreight();

		try {
			JSONObject jo = new JSONObject(strJson);
			bean.setStatus(jo.optInt("status"));
			bean.setMessage(jo.optString("message"));
			JSONArray result = jo.optJSONArray("result");
			if (bean.getStatus() != 1) {
				return;
			}
			parseList(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on the early return and after exceptions too, so the caller always
			// receives the bean. It may be only partly filled if parsing stopped early.
			sendSuccessMessage(bean);
		}
	}

	private void parseList(JSONArray array) {
		if (isNotNull(array)) {
			JSONObject result_index = array.optJSONObject(0);
			bean.setIsSupport(result_index.optString("isSupport"));
			bean.setPrice(result_index.optString("price"));
			bean.setMsg(result_index.optString("message"));
		}
	}

	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
