package com.letv.component.core.http;

import android.util.Log;

/**
 * Request log; it writes only while LetvHttpConstant.isDebug is set.
 */
public final class LetvHttpLog {

    private static final String TAG = "LetvHttp";

    public static void Log(String message) {
        if (LetvHttpConstant.isDebug) {
            Log.d(TAG, message == null ? "null" : message);
        }
    }

    public static void Err(String message) {
        if (LetvHttpConstant.isDebug) {
            Log.e(TAG, message == null ? "null" : message);
        }
    }
}
