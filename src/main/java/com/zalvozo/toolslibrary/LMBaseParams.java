/*
 * A process-wide singleton, created lazily through the holder class, that keeps the Application
 * and the debug flag. init stores them, enables logging only in debug, and installs LMCrashManager
 * as the default uncaught exception handler.
 */
package com.zalvozo.toolslibrary;

import android.app.Application;
import android.content.Context;

import com.zalvozo.toolslibrary.crash.LMCrashManager;
import com.zalvozo.toolslibrary.logger.LMLogger;

public class LMBaseParams {

    private Application application = null;
    private boolean appDebug = false;

    private LMBaseParams() {
    }

    private static final class LMBaseParamsHolder {
        private static LMBaseParams INSTANCE = new LMBaseParams();
    }

    public static LMBaseParams getInstance() {
        return LMBaseParamsHolder.INSTANCE;
    }

    public void init(Application application, boolean isDebug) {
        this.application = application;
        this.appDebug = isDebug;
        // 默认初始化Logger类
        LMLogger.setEnableLog(isDebug);

        // 初始化CrashManager
        LMCrashManager.getInstance().init();
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getAppContext() {
        // Dereferences application directly, so any call before init throws NullPointerException.
        return this.application.getApplicationContext();
    }

    public boolean isAppDebug() {
        return appDebug;
    }
}
