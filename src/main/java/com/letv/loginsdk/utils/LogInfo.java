package com.letv.loginsdk.utils;

import android.util.Log;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * The SDK's log, written only when the host turned logging on in initSDK.
 */
public class LogInfo {

	private static final String TAG = "LetvLoginSdk";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (LetvLoginSdkManager.logInfControl) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
