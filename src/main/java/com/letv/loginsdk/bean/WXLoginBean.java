package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class WXLoginBean implements LetvBaseBean {
	public String access_token_wx;
	public String expires_in_wx;
	public String refresh_token_wx;
	public String openid_wx;
	public String scope_wx;

	public String getmWxAccessToken() {
		return access_token_wx;
	}

	public String getmWxExpiresIn() {
		return expires_in_wx;
	}

	public String getmRefreshToken() {
		return refresh_token_wx;
	}

	public String getmOpenId() {
		return openid_wx;
	}

	@Override
	public String toString() {
		return "WXLoginBean{openid=" + openid_wx + ", expires_in=" + expires_in_wx + ", scope=" + scope_wx + "}";
	}
}
