/*
 * Reports whether an app package is installed by asking PackageManager for its ApplicationInfo; a
 * null or empty name and an unknown package both give false.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 该类主要用来获取包相关的信息
 */
public class PackageUtils {

    public static boolean isPkgInstalled(Context context, String pkgName) {
        if (null != pkgName && !"".equals(pkgName)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
                if (info != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

}
