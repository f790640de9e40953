/*
 * Handles app-wide login and logout events. On login it stores the current user id in preferences,
 * reports status "1" to the push helper and gives the id and SSO token to the red-packet SDK. On
 * logout it clears the stored id and reports status "2". ZalvozoLoginModel fires these through
 * runLoginCallBack and runLogoutCallBack.
 */
package com.letv.letvshop.model;

import android.text.TextUtils;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.model.logon_model.IZalvoZoLoginResultCallback;
import com.letv.letvshop.upgrade_push.Pushjaon;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.redpacketsdk.RedPacketSdkManager;

public class LoginResultModel {
	public static IZalvoZoLoginResultCallback loginResultCallback = new IZalvoZoLoginResultCallback() {
		// Created on the first report that finds a stored device token, then reused for later
		// reports.
		Pushjaon pushjaon;

		@Override
		public void onLoginSuccess() {
			String userID = AppApplication.user.getCOOKIE_USER_ID();
			SharedPrefUtils.writeStringToSP(AppApplication.context, "umUserId", userID);
			// Must run after the id is written, because push reads the user id back from
			// preferences rather than taking it as an argument.
			push("1");
			if (!TextUtils.isEmpty(userID)) {
				// The first character of the cookie user id is dropped before it reaches the SDK.
				// The empty check above keeps substring from failing, and a one-character id
				// becomes an empty string.
				RedPacketSdkManager.getInstance().setUid(userID.substring(1, userID.length()));
				RedPacketSdkManager.getInstance().setToken(AppApplication.user.getSso_tk());
			}
		}

		@Override
		public void onLogoutSuccess() {
			SharedPrefUtils.writeStringToSP(AppApplication.context, "umUserId", null);
			push("2");
		}

		private void push(String status) {
			// Nothing is reported until a device token has been saved under "umDeviceToken".
			if (TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(AppApplication.context, "umDeviceToken"))) {
				if (pushjaon == null) {
					pushjaon = new Pushjaon();
				}
				pushjaon.jsonsh(AppApplication.context, SharedPrefUtils.readStringFromSP(AppApplication.context, "umDeviceToken"),
						SharedPrefUtils.readStringFromSP(AppApplication.context, "umTokenType"),
						SharedPrefUtils.readStringFromSP(AppApplication.context, "umUserId"), status);
			}
		}

	};

}
