/*
 * Parses a raw login response into a UserBean and, along the way, persists the SSO token and uid
 * through the PreferencesManager singleton. The top-level fields are read first. The nested "bean"
 * object is read only when status is non-zero, and its values can override the top-level token.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.db.PreferencesManager;

import org.json.JSONObject;

public class UserBeanParser extends LetvNormalParser<UserBean> {

	@Override
	protected UserBean parse(String data) throws Exception {

		UserBean result = new UserBean();

		JSONObject json = new JSONObject(data);

		result.setStatus(getInt(json, "status"));
		String ssoTk = getString(json, "sso_tk");
		result.setSsoTK(ssoTk);
		// Empty tokens are not written, so a token stored earlier survives responses that lack
		// one.
		if (!TextUtils.isEmpty(ssoTk)) {
			PreferencesManager.getInstance().setSso_tk(ssoTk);
		}
		result.setMessage(getString(json, "message"));
		result.setErrorCode(getInt(json, "errorCode"));
		if (result.getStatus() != 0) {
			JSONObject dataJson = json.getJSONObject("bean");
			result.setUid(getString(dataJson, "uid"));
			// The uid is saved before the ssouid check, so preferences keep "uid" even when the
			// bean's uid is then replaced by "ssouid".
			if(!TextUtils.isEmpty(result.getUid())){
				PreferencesManager.getInstance().setUid(result.getUid());
			}
			if (dataJson.has("ssouid")) {
				result.setUid(getString(dataJson, "ssouid"));
			}
			result.setUsername(getString(dataJson, "username"));
			result.setNickname(getString(dataJson, "nickname"));

			// picture为逗号分隔的图片地址，依次为原图、200x200、70x70、50x50
			String picture = getString(dataJson, "picture");
			if (!TextUtils.isEmpty(picture)) {
				// Four comma-separated parts fill every picture size, any other count fills only
				// the original, and a value of only commas fills nothing.
				String[] imageArrays = picture.split(",");
				if (imageArrays.length > 0) {
					result.setPicture(imageArrays[0]);
					if (imageArrays.length == 4) {
						result.setPicture200x200(imageArrays[1]);
						result.setPicture70x70(imageArrays[2]);
						result.setPicture50x50(imageArrays[3]);
					}
				}

			}
			result.setEmail(getString(dataJson, "email"));
			result.setMobile(getString(dataJson, "mobile"));
			if(has(dataJson, "isReg")){
				// isRegister is true only when isReg equals 1, and it is left untouched when the
				// key is absent.
				result.setIsRegister(getInt(dataJson, "isReg") == 1);
			}
			// A non-empty token inside bean overrides the top-level sso_tk in both the bean and
			// the preferences.
			if(!TextUtils.isEmpty(getString(dataJson, "sso_tk"))){
				result.setSsoTK(getString(dataJson,"sso_tk"));
				PreferencesManager.getInstance().setSso_tk(getString(dataJson,"sso_tk"));
			}
		}
		return result;
	}
}
