/*
 * Reads the request's JSON string into an AlipayUrl, copying one field of the first result entry
 * chosen by AppApplication.PAYMENT_METHOD_ID, and always sends the bean from finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.AlipayUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付宝接口地址
 */
public class ParserAlipayUrl extends EACommand {

	private AlipayUrl alipayUrl;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		alipayUrl = new AlipayUrl();
		try {
			JSONObject jo = new JSONObject(strJson);
			alipayUrl.setStatus(jo.optInt("status"));
			alipayUrl.setMessage(jo.optString("message"));
			// Only status 1 reaches the result array.
			if (alipayUrl.getStatus() != 1)
				return;
			JSONArray result = jo.optJSONArray("result");
			parseList(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(alipayUrl);
		}
	}

	private void parseList(JSONArray array) throws JSONException {
		// A missing or empty result array throws here, which executeCommand catches, so the bean
		// goes out with just status and message.
		if (!isNotNull(array)) {
			throw new JSONException(
					"letv-->>> letvServer request wrong .");
		}
		JSONObject result = array.optJSONObject(0);
		// 0 fills signContent from "content", 1 fills wapurlcontent from "wapurlcontent", and any
		// other value copies neither.
		if (AppApplication.PAYMENT_METHOD_ID == 0) {
			alipayUrl.setSignContent(result.optString("content"));
		} else if(AppApplication.PAYMENT_METHOD_ID == 1){
			alipayUrl.setWapurlcontent(result.optString("wapurlcontent"));
		}
	}

	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0)
			falg = true;
		return falg;
	}
}
