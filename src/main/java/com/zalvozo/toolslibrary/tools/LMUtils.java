package com.zalvozo.toolslibrary.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Device, version and file helpers of the libraries.
 */
public class LMUtils {

    private LMUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The device's ANDROID_ID, "" when it cannot be read.
     */
    public static String getDeviceCode(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile", another network's type name in lower case, or "none".
     */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            return "none";
        }
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isContainsChinese(String str) {
        return str != null && str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /**
     * Prefix of the library's SharedPreferences keys: the package name and "_".
     */
    public static String getShareNameKeyPrefix(Context context) {
        return context.getPackageName() + "_";
    }

    /**
     * A string value of the application's meta-data, "" when absent.
     */
    public static String getMetaDataFromApplication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // falls through to ""
        }
        return "";
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing or empty part
     * counts as 0. Returns &lt;0, 0 or &gt;0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            String pa = i < a.length ? a[i].trim() : "";
            String pb = i < b.length ? b[i].trim() : "";
            int c;
            try {
                c = Long.compare(pa.isEmpty() ? 0 : Long.parseLong(pa), pb.isEmpty() ? 0 : Long.parseLong(pb));
            } catch (NumberFormatException e) {
                c = pa.compareTo(pb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Percentage of current in total, e.g. "50%"; "0%" while total is unknown.
     */
    public static String getProgressPercent(long current, long total) {
        if (total <= 0) {
            return "0%";
        }
        return (current * 100 / total) + "%";
    }

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static void clearDirPath(String dirPath) {
        if (LMTextUtils.isStringEmpty(dirPath)) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void copyFileFromAssets(Context context, String assetName, String destPath) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            copy(in, new File(destPath));
        } finally {
            in.close();
        }
    }

    /**
     * Unpacks the zip file into destDir (created when missing); entries that would land outside
     * destDir are refused.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destRoot = dest.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    copy(zin, out);
                }
            }
        } finally {
            zin.close();
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            os.close();
        }
    }
}
