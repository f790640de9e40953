/*
 * Static wrapper over Android logcat: the needLog switch, set through setNeedLog, gates every
 * error and log call, and the agnesVersion prefix, set through setAgnesVersion, is put in front of
 * each tag.
 */
package com.letv.tracker.util;

import android.util.Log;

public final class TrackerLog {
    private static String logPath;
    private static String Agnes_log;
    private final static String LOG_FAILED = "Failed to write log file";
    private static final String DATA_PATTERN = "yyyy-MM-dd hh:mm:ss";
    private static boolean needLog = true;
    /**
     * Stays until setAgnesVersion gets a non-null version; for example "1.2" gives the tag
     * "[v1.2]" plus className.
     */
    private static String agnesVersion = "[unknown]";

    private TrackerLog() {
        // prevent instantiation from externally
    }

    /**
     * 是否需要在logcat产生日志信息
     */
    public static void setNeedLog(boolean isNeed) {
        needLog = isNeed;
    }

    /**
     * 在logcat记录Agnes版本信息
     */
    public static void setAgnesVersion(String version) {
        // A null version keeps the previous prefix rather than producing "[vnull]".
        if (null != version) {
            agnesVersion = "[v" + version + "]";
        }
    }

    public static void error(String className, String msgId, String discription, Throwable errCause) {
        if (needLog) {
            // Passing the Throwable lets logcat print its stack trace after the description.
            Log.e(agnesVersion + className, discription, errCause);
        }
    }
    
    public static void error(String className, String msgId, String errMsg) {
        if (needLog) {
            Log.e(agnesVersion + className, errMsg);
        }
    }

    public static void log(String className, String msgId, String logMsg) {
        if (needLog) {
            // Written at info level.
            Log.i(agnesVersion + className, logMsg);
        }
    }

    private static String stackTraceToString(Throwable ex) {
        StringBuilder builder = new StringBuilder();
        // Each frame is followed by a newline, so a throwable with no frames yields an empty
        // string.
        for (StackTraceElement element : ex.getStackTrace()) {
            builder.append(element.toString());
            builder.append("\n");
        }
        return builder.toString();
    }
}
