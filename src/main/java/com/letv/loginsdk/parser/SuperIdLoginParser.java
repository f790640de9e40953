/*
 * Parses a raw JSON string into a SuperIdLoginBean. Status, message and errorCode come from the
 * top level, and when status is non-zero the optional login fields are copied from the nested
 * "bean" object.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.SuperIdLoginBean;

import org.json.JSONObject;

public class SuperIdLoginParser extends LetvNormalParser<SuperIdLoginBean> {

	@Override
	protected SuperIdLoginBean parse(String data) throws Exception {
		SuperIdLoginBean result = new SuperIdLoginBean();
		JSONObject json = new JSONObject(data);

		result.setStatus(getInt(json, "status"));
		result.setMessage(getString(json, "message"));
		result.setErrorCode(getInt(json, "errorCode"));
		// A zero status skips the bean entirely; otherwise getJSONObject throws if "bean" is
		// missing.
		if (result.getStatus() != 0) {
			JSONObject dataJson = json.getJSONObject("bean");
			// Each field is copied only when its key exists, so absent keys leave the bean's
			// defaults; accessToken is stored as accesstk.
			if(dataJson.has("uid")){
				result.setUid(getString(dataJson, "uid"));
			}
			if(dataJson.has("isBind")){
				result.setIsbind(getString(dataJson, "isBind"));
			}
			if(dataJson.has("accountname")){
				result.setAccountname(getString(dataJson, "accountname"));
			}
			if(dataJson.has("ssotk")){
				result.setSsotk(getString(dataJson, "ssotk"));
			}
			if(dataJson.has("result")){
				result.setResult(getString(dataJson, "result"));
			}
			if(dataJson.has("accessToken")){
				result.setAccesstk(getString(dataJson, "accessToken"));
			}
			
		}
		return result;
	}
}
