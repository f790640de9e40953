package com.easy.android.framework.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Network state of the device.
 */
public class EANetWorkUtil {

    /**
     * Kind of the active network: none, wifi, or a mobile network (CMWAP when it goes through a
     * WAP gateway, else CMNET). EAApplication.getNetworkType gives the ordinal.
     */
    public enum netType {
        noneNet, wifi, CMNET, CMWAP
    }

    private EANetWorkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static netType getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return netType.wifi;
        }
        String extra = info.getExtraInfo();
        if (extra != null && extra.toLowerCase(Locale.US).contains("wap")) {
            return netType.CMWAP;
        }
        return netType.CMNET;
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
