package com.easy.android.framework.util;

import android.util.Log;

import com.easy.android.framework.util.log.LoggerConfig;

/**
 * The framework's log facade: writes to logcat only while LoggerConfig's switch is on.
 */
public class EALogger {

    private EALogger() {
    }

    public static void d(String tag, String msg) {
        if (LoggerConfig.isDEBUG()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LoggerConfig.isDEBUG()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LoggerConfig.isDEBUG()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LoggerConfig.isDEBUG()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void exception(Throwable e) {
        if (LoggerConfig.isDEBUG() && e != null) {
            Log.e("EALogger", String.valueOf(e.getMessage()), e);
        }
    }
}
