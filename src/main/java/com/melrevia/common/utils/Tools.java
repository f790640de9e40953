package com.melrevia.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.melrevia.common.ApplicationData;
import com.melrevia.common.http.NetworkInfo;

import java.io.File;
import java.security.MessageDigest;

/**
 * Static helpers of the interaction module, all read through ApplicationData.globalContext.
 */
public class Tools {
    private static final String TAG = "LeInteract";

    private static Context context() {
        return ApplicationData.globalContext;
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** isLong picks the long toast duration. */
    public static void showToast(String message, boolean isLong) {
        Toast.makeText(context(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int dipToPixel(int dip) {
        return (int) (dip * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Connected unless the system reports no active network; mobile when the active one is mobile. */
    public static NetworkInfo getNetworkInfo() {
        NetworkInfo info = new NetworkInfo();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        info.setConnectToNetwork(active != null && active.isConnected());
        info.setMobileNetwork(active != null && active.getType() == ConnectivityManager.TYPE_MOBILE);
        return info;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getPhoneModel() {
        return String.valueOf(Build.MODEL);
    }

    public static String getSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionName() {
        try {
            PackageInfo pi = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Root for the module's files: external storage when mounted, else the app's files dir. */
    public static String getRootPath() {
        File dir = context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getMD5Str(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(str.hashCode());
        }
    }

    /** Null when the file is missing or cannot be decoded. */
    public static Bitmap createBitmapFormSdcardOrData(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
