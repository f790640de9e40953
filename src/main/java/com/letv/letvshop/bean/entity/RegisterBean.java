/*
 * Parses a registration reply from JSON into this same instance and returns it. A top-level
 * "status" of "1" keeps the message plus RESULT_CODE and RESULT_MESSAGE from the first "result"
 * entry; any other status keeps only the message.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBean extends BaseBean<RegisterBean> {

	private String result_code;
	private String message;
	private String RESULT_MESSAGE;

	@Override
	public RegisterBean parse2Json(String json) throws JSONException {
		JSONObject jsonobj = new JSONObject(json);
		String status = jsonobj.optString("status");
		// A missing status makes optString return an empty string, so such replies take the
		// message-only branch.
		if ("1".equals(status)) {
			setMessage(jsonobj.optString("message"));
			JSONArray jsonarray = jsonobj.optJSONArray("result");
			setResult_code(jsonarray.optJSONObject(0).optString("RESULT_CODE"));
			setRESULT_MESSAGE(jsonarray.optJSONObject(0).optString("RESULT_MESSAGE"));
		} else {
			setMessage(jsonobj.optString("message"));
		}
		return this;

	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRESULT_MESSAGE() {
		return RESULT_MESSAGE;
	}

	public void setRESULT_MESSAGE(String rESULT_MESSAGE) {
		RESULT_MESSAGE = rESULT_MESSAGE;
	}

}
