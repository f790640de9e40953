package com.zalvozo.toolslibrary.logger;

import android.util.Log;

/**
 * Log facade of the libraries; silent until setEnableLog(true) (LMBaseParams.init passes the debug flag).
 */
public class LMLogger {

    private static boolean enableLog = false;

    private LMLogger() {
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void i(String tag, String msg) {
        if (enableLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enableLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void exception(Throwable e) {
        if (enableLog && e != null) {
            Log.e("LMLogger", e.getMessage(), e);
        }
    }
}
