/*
 * Parses the joint-login reply into cookie and session fields. parse2Json first runs gengralParse
 * to fill status and message. It then copies nine keys from each element of the result array into
 * this bean and returns it. If the array is missing or empty it returns null instead.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联合登录返回的参数信息
 * 
 */
public class JointLoginBean extends BaseBean<JointLoginBean> {
	/**
	 * All nine values are stored as the text optString returns, and no dates or timeouts are
	 * parsed.
	 */
	private String COOKIE_USER_ID, COOKIE_SESSION_ID, COOKIE_NICKNAME,
			COOKIE_TOKEN_DATE, COOKIE_TIMEOUT, RESULT_MESSAGE,
			COOKIE_S_LINKDATA, COOKIE_TOKEN_ID, COOKIE_USER_INFO;

	@Override
	public JointLoginBean parse2Json(String json) throws JSONException {
		JSONArray result = gengralParse(json).optJSONArray("result");
		if (isNotNull(result)) {
			// Every element writes to the same fields, so with several elements only the last
			// one's values remain. For example, two elements with nicknames a and b leave
			// COOKIE_NICKNAME as b.
			for (int i = 0; i < result.length(); i++) {
				JSONObject index = result.getJSONObject(i);
				// optString yields "" for a missing key, so absent fields become empty strings
				// rather than null.
				this.setCOOKIE_NICKNAME(index.optString("COOKIE_NICKNAME"));
				this.setCOOKIE_S_LINKDATA(index.optString("COOKIE_S_LINKDATA"));
				this.setCOOKIE_USER_ID(index.optString("COOKIE_USER_ID"));
				this.setCOOKIE_SESSION_ID(index.optString("COOKIE_SESSION_ID"));
				this.setCOOKIE_TOKEN_ID(index.optString("COOKIE_TOKEN_ID"));
				this.setCOOKIE_USER_INFO(index.optString("COOKIE_USER_INFO"));
				this.setRESULT_MESSAGE(index.optString("RESULT_MESSAGE"));
				this.setCOOKIE_TOKEN_DATE(index.optString("COOKIE_TOKEN_DATE"));
				this.setCOOKIE_TIMEOUT(index.optString("COOKIE_TIMEOUT"));
			}
		} else {
			// Callers must handle null here, even though status and message have already been set
			// on this object.
			return null;
		}

		// Returns the same instance, not a copy.
		return this;
	}

	public String getCOOKIE_TOKEN_DATE() {
		return COOKIE_TOKEN_DATE;
	}

	public void setCOOKIE_TOKEN_DATE(String cOOKIE_TOKEN_DATE) {
		COOKIE_TOKEN_DATE = cOOKIE_TOKEN_DATE;
	}

	public String getCOOKIE_TIMEOUT() {
		return COOKIE_TIMEOUT;
	}

	public void setCOOKIE_TIMEOUT(String cOOKIE_TIMEOUT) {
		COOKIE_TIMEOUT = cOOKIE_TIMEOUT;
	}

	public String getCOOKIE_USER_ID() {
		return COOKIE_USER_ID;
	}

	public void setCOOKIE_USER_ID(String cOOKIE_USER_ID) {
		COOKIE_USER_ID = cOOKIE_USER_ID;
	}

	public String getCOOKIE_SESSION_ID() {
		return COOKIE_SESSION_ID;
	}

	public void setCOOKIE_SESSION_ID(String cOOKIE_SESSION_ID) {
		COOKIE_SESSION_ID = cOOKIE_SESSION_ID;
	}

	public String getCOOKIE_NICKNAME() {
		return COOKIE_NICKNAME;
	}

	public void setCOOKIE_NICKNAME(String cOOKIE_NICKNAME) {
		COOKIE_NICKNAME = cOOKIE_NICKNAME;
	}

	public String getRESULT_MESSAGE() {
		return RESULT_MESSAGE;
	}

	public void setRESULT_MESSAGE(String rESULT_MESSAGE) {
		RESULT_MESSAGE = rESULT_MESSAGE;
	}

	public String getCOOKIE_S_LINKDATA() {
		return COOKIE_S_LINKDATA;
	}

	public void setCOOKIE_S_LINKDATA(String cOOKIE_S_LINKDATA) {
		COOKIE_S_LINKDATA = cOOKIE_S_LINKDATA;
	}

	public String getCOOKIE_TOKEN_ID() {
		return COOKIE_TOKEN_ID;
	}

	public void setCOOKIE_TOKEN_ID(String cOOKIE_TOKEN_ID) {
		COOKIE_TOKEN_ID = cOOKIE_TOKEN_ID;
	}

	public String getCOOKIE_USER_INFO() {
		return COOKIE_USER_INFO;
	}

	public void setCOOKIE_USER_INFO(String cOOKIE_USER_INFO) {
		COOKIE_USER_INFO = cOOKIE_USER_INFO;
	}

}
