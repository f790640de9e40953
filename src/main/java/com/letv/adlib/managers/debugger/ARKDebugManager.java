/*
 * Static logging helpers that print to the Android log under one fixed tag, gated by the shared
 * isShowDebugInfo flag. Most helpers catch any exception, so a logging failure never reaches the
 * caller. setNativeLog also passes the text to ConfigurationUtil's log store before printing it,
 * and the two-argument showArkErrorInfo goes through setNativeLog.
 */
package com.letv.adlib.managers.debugger;

import android.util.Log;

import com.letv.adlib.model.utils.ConfigurationUtil;

public class ARKDebugManager {

    public static final String NORMAL_LOG_TAG = "my_down";

    /**
     * Global switch read by every print path here. It is false by default, so output stays off
     * until a caller sets it.
     */
    public static Boolean isShowDebugInfo = false;

    public static void showArkDebugInfo(String logText) {
        try {
            if (isShowDebugInfo)
                Log.v(NORMAL_LOG_TAG, logText);
        } catch (Exception e) {

        }
    }

    public static void showArkDebugInfo(String tag, String logText) {
        try {
            if (isShowDebugInfo)
                Log.v(NORMAL_LOG_TAG, tag + ":" + logText);
        } catch (Exception e) {

        }
    }

    public static void showArkDebugStackTrace(String logText, Exception e) {
        try {
            if (isShowDebugInfo)
                Log.v(NORMAL_LOG_TAG, logText, e);
        } catch (Exception ex) {

        }
    }

    public static void showArkErrorInfo(String logText) {
        try {
            if (isShowDebugInfo)
                Log.e(NORMAL_LOG_TAG, logText);
        } catch (Exception e) {

        }
    }

    /**
     * Acts only when an exception is given and debugging is on. The message is stored and printed
     * through setNativeLog, then the stack trace goes to standard error.
     */
    public static void showArkErrorInfo(String logText, Exception e) {
        try {
            if (null != e && isShowDebugInfo) {
                setNativeLog(logText + ":" + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Storing happens whatever isShowDebugInfo says; only the printing step depends on the flag.
     */
    public static void setNativeLog(String textLog) {
        storeLog(textLog);
        showArkDebugInfo(textLog);
    }

    private static void storeLog(String text) {
        try {
            ConfigurationUtil
                    .getInstance()
                    .storeLogs(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other helpers, this uses the caller's tag and has no try/catch.
     */
    public static void log(String tag, String content) {
        if (isShowDebugInfo)
            Log.e(tag, content);
    }

}
