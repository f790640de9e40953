package com.letv.letvshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easy.android.framework.EAApplication;
import com.letv.letvshop.widgets.ToastAlone;
import com.zalvozo.toolslibrary.tools.LMUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Toasts, device and app facts, the user's uuid, keyboard, phone and SMS pages, and the file
 * helpers of the React bundle cache.
 */
public class CommonUtil {

    /** Customer service number dialled by phoneContactUtils(context, 2). */
    public static String TAG = "555-0100";
    /** Number an SMS registration is sent to by startPage(context, 3). */
    public static String smsRegisterTel;

    /** Preference holding the uuid of the user handed over by the starting app; the cart sends it. */
    public static final String USER_UUID = "zalvozo_uuid";

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastAlone.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static String getAppVersionName(Context context) {
        return LMUtils.getAppVersionName(context);
    }

    public static String getDeviceModel() {
        return LMUtils.getDeviceModel();
    }

    public static int getOSVersion() {
        return LMUtils.getOSVersion();
    }

    public static String getOSVersionName(int sdkInt) {
        return "Android " + (sdkInt == Build.VERSION.SDK_INT ? Build.VERSION.RELEASE : String.valueOf(sdkInt));
    }

    /**
     * The device's id: Android's id, else one made once and kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String id = LMUtils.getDeviceCode(context);
        if (TextUtils.isEmpty(id)) {
            id = SharedPrefUtils.readStringFromSP(context, "device_code");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SharedPrefUtils.writeStringToSP(context, "device_code", id);
            }
        }
        return id;
    }

    public static String getDeviceCode() {
        return getDeviceId(EAApplication.getApplication());
    }

    /**
     * Keeps the uuid of the user that a starting bundle carries ("uuid"), for the cart requests.
     */
    public static void saveUserUUID(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        String uuid = bundle.getString("uuid");
        if (!TextUtils.isEmpty(uuid)) {
            SharedPrefUtils.writeStringToSP(context, USER_UUID, uuid);
        }
    }

    public static String multiplyPrice(String price, String quantity) {
        return Maths.multiply(price, quantity);
    }

    public static String sumPrice(String a, String b) {
        return Maths.add(a, b);
    }

    public static String getImageUrl(String url) {
        return Maths.MatchImgUrl(url);
    }

    public static String formatImageUrl(String url) {
        return Maths.MatchImgUrl(url);
    }

    public static String buildImageUrl(String url) {
        return Maths.MatchImgUrl(url);
    }

    /**
     * Compares dotted version names part by part as numbers: above 0 when v1 is newer.
     */
    public static int compareVersion(String v1, String v2) {
        return LMUtils.compareVersion(v1, v2);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKBOnSystem(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /** 2: the dialler with TAG; 3: an SMS to smsRegisterTel. */
    public static void phoneContactUtils(Context context, int page) {
        startPage(context, page);
    }

    public static void startPage(Context context, int page) {
        Intent intent;
        if (page == 2) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TAG));
        } else if (page == 3) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (smsRegisterTel == null ? "" : smsRegisterTel)));
        } else {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast(context, e.getMessage());
        }
    }

    /** Seats "row:col,row:col" (or row_col) as "row排col座 ...". */
    public static String makeSeatData(String seats) {
        if (TextUtils.isEmpty(seats)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String seat : seats.split("[,|;]")) {
            String[] rc = seat.trim().split("[:_\\-]");
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(rc.length == 2 ? rc[0] + "排" + rc[1] + "座" : seat.trim());
        }
        return sb.toString();
    }

    /** Small screens: up to 480 pixels wide. */
    public static boolean isSmallScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels <= 480;
    }

    /** The start time (seconds) as month, day and time, shown before a sale that is a day or more away. */
    public static String getDateToString(long startSeconds, long nowSeconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(startSeconds * 1000));
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Deletes what the directory holds (the directory stays). */
    public static void clearDirPath(String path) {
        LMUtils.clearDirPath(path);
    }

    public static void copyAssetsToFile(String assetName, String path) throws IOException {
        LMUtils.copyFileFromAssets(EAApplication.getApplication(), assetName, path);
    }

    public static void unzip(String zipPath, String dirPath) throws IOException {
        LMUtils.unzip(zipPath, dirPath);
    }

}
