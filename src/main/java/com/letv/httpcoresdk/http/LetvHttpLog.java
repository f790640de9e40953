/*
 * Sends debug, info and error messages to the Android log under one fixed tag, but only while the
 * shared debug flag is on; a null message is logged as the text "null".
 */
package com.letv.httpcoresdk.http;

import android.util.Log;

import com.letv.component.core.http.LetvHttpConstant;

/**
 * 打印日志的工具类
 *
 */
public final class LetvHttpLog {

    public static void d(String message) {
        if (LetvHttpConstant.isDebug) {
            Log.d("LetvHttp", message == null ? "null" : message);
        }
    }

    public static void i(String message) {
        if (LetvHttpConstant.isDebug) {
            Log.i("LetvHttp", message == null ? "null" : message);
        }
    }

    public static void e(String message) {
        if (LetvHttpConstant.isDebug) {
            Log.e("LetvHttp", message == null ? "null" : message);
        }
    }
}
