package com.letv.letvshop.util;

import android.os.Build;

/**
 * Whether the device has a SmartBar (the bottom action bar of some phones, announced by
 * android.os.Build.hasSmartBar()); plain Android has none.
 */
public class SmartBarUtils {

    public static boolean hasSmartBar() {
        try {
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
