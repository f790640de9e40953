/*
 * Parses a raw JSON string into a ClientSendCodeBean holding errorCode, status and message.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ClientSendCodeBean;

import org.json.JSONObject;

public class ClientSendCodeParser extends LetvNormalParser<ClientSendCodeBean> {

	
	
	@Override
	protected ClientSendCodeBean parse(String data) throws Exception {
		ClientSendCodeBean result = new ClientSendCodeBean();
		
		JSONObject json = new JSONObject(data);
		
		// These are org.json's strict getters, so a missing key throws JSONException; status is
		// read as a string here.
		result.setErrorCode(json.getInt("errorCode"));
		result.setStatus(json.getString("status"));
		result.setMessage(json.getString("message"));

		return result;
	}
}
