/*
 * Parses a raw JSON string into an AgreementBean, copying status, message and errorCode from the
 * top level and url from the nested "bean" object.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.AgreementBean;

import org.json.JSONObject;

public class AgreementParser extends LetvNormalParser<AgreementBean> {

	@Override
	protected AgreementBean parse(String data) throws Exception {

		AgreementBean result = new AgreementBean();
		JSONObject json = new JSONObject(data);

		result.setStatus(getInt(json, "status"));
		result.setMessage(getString(json, "message"));
		result.setErrorCode(getInt(json, "errorCode"));
		// getJSONObject throws JSONException when "bean" is missing or is not an object, and the
		// whole parse fails then.
		JSONObject dataJson = json.getJSONObject("bean");
		result.setUrl(getString(dataJson, "url"));
		return result;
	}
}
