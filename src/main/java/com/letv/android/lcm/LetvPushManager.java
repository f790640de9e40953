package com.letv.android.lcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

/**
 * The app's way into the system push service: registration and user binding (RegistEngine), topics
 * (SubscribeEngine) and device settings (PushSystem). The service is the one on the device that
 * handles ACTION_SERVICE_PUSH. Every call blocks until the service answers (through
 * LetvPushWakefulReceiver), so it must not run on the main thread.
 */
public class LetvPushManager {

    public static final String ACTION_SERVICE_PUSH = "com.stv.stvpush.ACTION_SERVICE_PUSH";
    /** The service's answer to a request; "extra_push" names the request, "value_result" is 0 on success. */
    public static final String ACTION_RECEIVE_RESULT = "com.stv.stvpush.ACTION_RECEIVE_RESULT";
    public static final String ACTION_RECEIVE_PUSH_MESSAGE = "com.stv.stvpush.ACTION_RECEIVE_PUSH_MESSAGE";

    /** The host app's package; set by getInstance. */
    static String packageName;

    private static LetvPushManager instance;

    final Context context;
    final ComponentName component;
    private final RegistEngine registEngine;
    private final SubscribeEngine subscribeEngine;
    private final PushSystem pushSystem;

    private LetvPushManager(Context context) {
        this.context = context;
        Intent intent = new Intent(ACTION_SERVICE_PUSH);
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        component = info == null || info.serviceInfo == null ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        registEngine = new RegistEngine(this);
        subscribeEngine = new SubscribeEngine(this);
        pushSystem = new PushSystem(this);
    }

    public static synchronized LetvPushManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
            packageName = app.getPackageName();
            instance = new LetvPushManager(app);
        }
        return instance;
    }

    /** @return the registration id */
    public String register(String appId, String appKey) throws PushException {
        return registEngine.register(appId, appKey);
    }

    public boolean unRegister(String appId, String appKey) throws PushException {
        return registEngine.unRegister(appId, appKey);
    }

    public boolean bindUser(String token) throws PushException {
        return registEngine.bindUser(token);
    }

    public boolean unbindUser() throws PushException {
        return registEngine.unbindUser();
    }

    int getSdkVersion() {
        return pushSystem.getSdkVersion();
    }

    /** Tells the service the message was handled. */
    void replay(long msgId, int dbId) {
        if (component != null) {
            pushSystem.replay(msgId, dbId);
        }
    }

    /** A call may not block the main thread, and needs the push service on the device. */
    void checkRunBefore() throws PushException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new PushException(PushException.CODE_MAIN_THREAD, PushException.ERROR_MAIN_THREAD);
        }
        if (component == null) {
            throw new PushException(PushException.CODE_SERVER_NOTEXIT, PushException.ERROR_SERVER_NOTEXIT);
        }
    }

    /** Hands the service's answer to the engine whose request it answers. */
    void onResult(String request, Bundle bundle, int result) {
        if (request == null) {
            return;
        }
        switch (request) {
            case "com.stv.stvpush.EXTRA_VALUE_REGISTER":
            case "com.stv.stvpush.EXTRA_VALUE_REGISTER2":
                registEngine.onRegistReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_UNREGISTER":
            case "com.stv.stvpush.EXTRA_VALUE_UNREGISTER2":
                registEngine.onUnRegistReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_BIND_USER":
            case "com.stv.stvpush.EXTRA_VALUE_UNBIND_USER":
                registEngine.onBindReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_SUBSCRIBE":
                subscribeEngine.onSubscribeReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_UNSUBSCRIBE":
                subscribeEngine.onUnSubscribeReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_QUERY_TOPIC":
                subscribeEngine.onQuerySubscribeReceive(bundle, result);
                break;
            case "com.stv.stvpush.EXTRA_VALUE_TIMEPUSH":
                pushSystem.onSetTimeReceive(bundle, result);
                break;
            default:
                break;
        }
    }
}
