/*
 * Wraps a raw response string into a JSON object under the "apiurl" key, then reads it back into
 * the mApiUrl field of an AcodeBean.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.AcodeBean;
import com.letv.loginsdk.utils.LogInfo;

import org.json.JSONObject;

public class AbeanParser extends LetvMobileParser<AcodeBean> {

	/**
	 * The same key is used to wrap the raw string in getData and to read it back in parse.
	 */
	private final String API_URL = "apiurl";


	@Override
	protected boolean canParse(String data) {
		LogInfo.log("AbeanParser data == " + data);
		// Accepts every response, so parsing never stops at this check.
		return true;
	}

	@Override
	protected JSONObject getData(String data) throws Exception {
		LogInfo.log("AbeanParser data == " + data);
		JSONObject jsonObj = new JSONObject();
		// The whole raw text becomes the value; for example, "abc" yields {"apiurl":"abc"}.
		jsonObj.put(API_URL, data);
		return jsonObj;
	}



	@Override
	public AcodeBean parse(JSONObject data) throws Exception {
		AcodeBean bean = new AcodeBean();
		// Reads mApiUrl from the "result" child when present, otherwise from the object itself.
		JSONObject result = getJSONObject(data, "result");
		if (result != null) {
			bean.mApiUrl = getString(result, API_URL);
		} else {
			bean.mApiUrl = getString(data, API_URL);
		}
		return bean;
	}
}
