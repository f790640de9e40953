/*
 * Copies the access_token, expires_in, refresh_token, openid and scope values of a raw JSON
 * response into the matching fields of a WXLoginBean.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.WXLoginBean;

import org.json.JSONObject;

public class WxLoginParser extends LetvNormalParser<WXLoginBean> {

	@Override
	protected WXLoginBean parse(String data) throws Exception {

		JSONObject json = new JSONObject(data);
		WXLoginBean result = new WXLoginBean();

		result.access_token_wx = getString(json, "access_token");
		// expires_in is kept as a string and is not converted to a number.
		result.expires_in_wx = getString(json, "expires_in");
		result.refresh_token_wx = getString(json, "refresh_token");
		result.openid_wx = getString(json, "openid");
		result.scope_wx = getString(json, "scope");

		return result;
	}
}
