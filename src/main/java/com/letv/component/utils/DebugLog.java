package com.letv.component.utils;

import android.util.Log;

/**
 * The upgrade component's log; it writes only while enabled (UpgradeManager.init's debug flag).
 */
public class DebugLog {

    public static boolean isDebug = false;

    public static void log(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message == null ? "null" : message);
        }
    }
}
