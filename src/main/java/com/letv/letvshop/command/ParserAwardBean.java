/*
 * Reads the status and message of a response into an AwardBean. For status 200 it also takes
 * point_desc from result.appDescription as the award description. The bean is sent in finally on
 * every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.response.AwardBean;

import org.json.JSONObject;

public class ParserAwardBean extends EACommand {
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		AwardBean awardBean = new AwardBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			awardBean.setStatus(jo.optInt("status"));
			awardBean.setMessage(jo.optString("message"));
			// Non-200 responses skip result, so the description stays unset.
			if (awardBean.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (null != result) {
				// If appDescription is missing, optJSONObject returns null and the chained call
				// throws; the catch leaves the description unset but the bean is still sent.
				awardBean.setAwardDescribe(result.optJSONObject("appDescription").optString("point_desc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(awardBean);
		}
	}

}
