package com.letv.loginsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * Connectivity of the device, read through the context the host gave initSDK.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork(LetvLoginSdkManager.getInstance());
		return info != null && info.isConnected();
	}

	/**
	 * 2 on wifi, 1 on a mobile LTE network, 0 otherwise (another mobile network or none).
	 */
	public static int networkState() {
		NetworkInfo info = activeNetwork(LetvLoginSdkManager.getInstance());
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? 1 : 0;
	}

	/**
	 * One-step login reads the number through the operator's mobile network: it needs a SIM that is
	 * ready and a connected mobile network.
	 */
	public static boolean isOneStepAvailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo info = activeNetwork(context);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY && info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
