package com.easy.android.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.log.LoggerConfig;
import com.easy.android.framework.util.netstate.EANetWorkUtil;
import com.zalvozo.commonlibrary.base.LMBaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Application of the older screens, standing on the React Native host: a command bus
 * (registerCommand / doCommand), the list of live activities, and the log and network state.
 */
public class EAApplication extends LMBaseApplication {

    private static EAApplication application;

    private final Map<String, Class<? extends EACommand>> commands = new ConcurrentHashMap<>();
    private final ExecutorService commandExecutor = Executors.newCachedThreadPool();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static EAApplication getApplication() {
        return application;
    }

    public static boolean isNetworkConnected() {
        return EANetWorkUtil.isNetworkConnected(application);
    }

    /**
     * Registers the command class under the key; a key registered again gets the new class.
     */
    public void registerCommand(String commandKey, Class<? extends EACommand> command) {
        if (commandKey != null && command != null) {
            commands.put(commandKey, command);
        }
    }

    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener) {
        doCommand(commandKey, request, listener, true);
    }

    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener, boolean record) {
        doCommand(commandKey, request, listener, record, false);
    }

    /**
     * Runs a new instance of the command registered under the key on a background thread; its
     * results reach the listener on the main looper. record and resetStack are accepted for the
     * callers' sake: this bus keeps no history of commands. An unknown key is logged and nothing
     * runs.
     */
    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener, boolean record, boolean resetStack) {
        Class<? extends EACommand> commandClass = commandKey == null ? null : commands.get(commandKey);
        if (commandClass == null) {
            EALogger.e("EAApplication", "no command registered under " + commandKey);
            return;
        }
        final EACommand command;
        try {
            command = commandClass.newInstance();
        } catch (Exception e) {
            EALogger.exception(e);
            return;
        }
        command.setRequest(request);
        command.setResponseListener(listener);
        commandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                command.execute();
            }
        });
    }

    public boolean getLogState() {
        return LoggerConfig.isDEBUG();
    }

    /**
     * The ordinal of EANetWorkUtil.netType: 0 none, 1 wifi, 2 mobile (net), 3 mobile (wap).
     */
    public int getNetworkType() {
        return EANetWorkUtil.getAPNType(this).ordinal();
    }

    /**
     * Finishes every activity still alive.
     */
    public void exitAllActivity() {
        List<Activity> live;
        synchronized (activities) {
            live = new ArrayList<>(activities);
        }
        for (Activity activity : live) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
