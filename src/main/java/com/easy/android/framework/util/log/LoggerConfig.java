package com.easy.android.framework.util.log;

/**
 * The framework's log switch (EALogger, EAApplication.getLogState); off until setDEBUG(true).
 */
public class LoggerConfig {

    private static volatile boolean DEBUG = false;

    private LoggerConfig() {
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }
}
