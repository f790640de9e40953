package com.letv.lepaysdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.letv.lepaysdk.Constants;

/**
 * The device facts the SDK appends to its requests (the d_* parameters of
 * Constants.UrlSuffixCode). A value the device does not give is returned as null; NetworkUtils
 * then sends "unknown".
 */
public class DeviceUtils {

    public static String getSDKVersion(Context context) { return Constants.SDK_VERSION; }

    public static String getAPPVersion(Context context) { return Constants.APP_VERSION; }

    /** Reading IMSI/IMEI needs a phone permission the SDK does not ask for. */
    public static String getIMSI(Context context) { return null; }

    public static String getIMEI(Context context) { return null; }

    public static String getWifiMac(Context context) { return null; }

    public static String getModel(Context context) { return Build.MODEL; }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getPkgVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : String.valueOf(info.versionCode);
    }

    public static String getPkgVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static String getRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return String.valueOf(mi.availMem / (1024 * 1024));
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null) return null;
        return ni.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : ni.getSubtypeName();
    }

    public static String getTerminalType() { return Constants.TERMINAL_TYPE; }

    public static String getOsName() { return Constants.OS_NAME; }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
