/*
 * A process-wide singleton that sets up the interact module from the host Application and forwards
 * share requests to a callback the host supplies. init must be called before other code uses
 * globalContext, channel config or user info. It installs the crash handler, loads channel config
 * and user info, and initialises the LeCloud player only in the main process. share is a no-op
 * unless a callback was given to init.
 */
package com.letv.interact.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.letv.interact.common.data.AppState;
import com.letv.interact.common.data.ChannelConfig;
import com.letv.interact.common.exception.CrashHandler;

import java.util.List;

public class ApplicationData {
    private LeApplocationCallback callback;
    public static Application globalContext;

    private static ApplicationData instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls get the same
     * one.
     */
    public static synchronized ApplicationData getInstance() {
        if (instance == null) {
            instance = new ApplicationData();
        }
        return instance;
    }

    /**
     * Returns null when the system returns no process list or when no entry has this pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public void init(Application globalContext) {
        // Passing no callback means later share calls are ignored.
        this.init(globalContext, null);
    }

    public void init(Application globalContext, LeApplocationCallback callback) {
        // This writes a static field through this, so the most recent init sets globalContext for
        // all callers.
        this.globalContext = globalContext;
        this.callback = callback;
        new CrashHandler();
        ChannelConfig.getInstance().init(this.globalContext);
        AppState.getInstance().loadUserInfo();
        // The main process is the one named exactly as the package. Any other process skips the
        // player init below.
        String processName = getProcessName(this.globalContext, android.os.Process.myPid());
        //只有在主进程才需要做初始化
        if (this.globalContext.getApplicationInfo().packageName.equals(processName)) {
            LeCloudPlayerConfig.init(this.globalContext);
        }
    }

    public void share(Context context, final String title, final String subTitle, final String url, final String picUrl, String weiboTxt, String weiboTopic, String weiboUser) {
        // Does nothing when no callback was given, so the caller gets no sign that sharing was
        // skipped.
        if (callback != null) {
            callback.openShare(context, title, subTitle, url, picUrl, weiboTxt, weiboTopic, weiboUser);
        }
    }

}
