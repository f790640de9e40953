package com.letv.loginsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * Connectivity of the device, read through the context the host gave initSDK.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable() {
		Context context = LetvLoginSdkManager.getInstance();
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
