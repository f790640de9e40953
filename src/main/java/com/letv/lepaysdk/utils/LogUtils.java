package com.letv.lepaysdk.utils;

import android.util.Log;

import com.letv.lepaysdk.Constants;

/**
 * The SDK's log, under the tag {@link Constants#TAG}; written only while Constants.DEBUG is set.
 */
public class LogUtils {

    public static void log(String msg) {
        if (Constants.DEBUG) Log.d(Constants.TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (Constants.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void printLog(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        if (Constants.DEBUG) Log.i(Constants.TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void logI(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        if (Constants.DEBUG) Log.w(Constants.TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        if (Constants.DEBUG) Log.w(tag, msg, e);
    }

    public static void e(String msg) {
        if (Constants.DEBUG) Log.e(Constants.TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (Constants.DEBUG) Log.e(tag, msg, e);
    }

    public static void logException(Throwable e) {
        if (Constants.DEBUG) Log.e(Constants.TAG, "exception", e);
    }
}
