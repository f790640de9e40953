package com.letv.android.lcm.standin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for the device's system push service (the one that handles
 * com.stv.stvpush.ACTION_SERVICE_PUSH). It keeps, per app package, the registration, the bound
 * user token and the subscribed topics, and answers each request with a
 * com.stv.stvpush.ACTION_RECEIVE_RESULT broadcast to that package ("extra_push" = the request,
 * "value_result" 0 or an error code, "value_error_info", "value_regid", "topics").
 * pushMessage delivers a message to a registered app as the push server would.
 */
public class SystemPushServiceStandIn extends Service {

    private static final String PREFS = "system_push_stand_in";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    static void handle(Context context, Intent request) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String op = request.getStringExtra("extra_push");
        String pkg = request.getStringExtra("pkg");
        if (op == null || TextUtils.isEmpty(pkg)) {
            return;
        }
        Intent reply = new Intent("com.stv.stvpush.ACTION_RECEIVE_RESULT");
        reply.setPackage(pkg);
        reply.putExtra("extra_push", op);
        int result = 0;
        String error = null;
        switch (op) {
            case "com.stv.stvpush.EXTRA_VALUE_REGISTER": {
                String appId = request.getStringExtra("app_id");
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(request.getStringExtra("app_key"))) {
                    result = 2060;
                    error = "illegal argument ";
                } else {
                    String regId = "reg-" + Integer.toHexString((pkg + "/" + appId).hashCode());
                    prefs.edit().putString("regid:" + pkg, regId).apply();
                    reply.putExtra("value_regid", regId);
                }
                break;
            }
            case "com.stv.stvpush.EXTRA_VALUE_REGISTER2": {
                String regId = "reg-" + Integer.toHexString((pkg + "/" + request.getStringExtra("sendids")).hashCode());
                prefs.edit().putString("regid:" + pkg, regId).apply();
                reply.putExtra("value_regid", regId);
                break;
            }
            case "com.stv.stvpush.EXTRA_VALUE_UNREGISTER":
            case "com.stv.stvpush.EXTRA_VALUE_UNREGISTER2":
                prefs.edit().remove("regid:" + pkg).remove("token:" + pkg).apply();
                break;
            case "com.stv.stvpush.EXTRA_VALUE_BIND_USER":
                if (!prefs.contains("regid:" + pkg)) {
                    result = 2070;
                    error = "service isn't running ";
                } else {
                    prefs.edit().putString("token:" + pkg, request.getStringExtra("token")).apply();
                }
                break;
            case "com.stv.stvpush.EXTRA_VALUE_UNBIND_USER":
                prefs.edit().remove("token:" + pkg).apply();
                break;
            case "com.stv.stvpush.EXTRA_VALUE_SUBSCRIBE":
            case "com.stv.stvpush.EXTRA_VALUE_UNSUBSCRIBE": {
                String key = "topics:" + pkg + "/" + request.getStringExtra("app_id");
                Set<String> topics = new LinkedHashSet<String>(Arrays.asList(prefs.getString(key, "").split(",")));
                topics.remove("");
                if (op.endsWith("UNSUBSCRIBE")) {
                    topics.remove(request.getStringExtra("topic"));
                } else {
                    topics.add(request.getStringExtra("topic"));
                }
                prefs.edit().putString(key, TextUtils.join(",", topics)).apply();
                break;
            }
            case "com.stv.stvpush.EXTRA_VALUE_QUERY_TOPIC":
                reply.putExtra("topics", prefs.getString("topics:" + pkg + "/" + request.getStringExtra("app_id"), ""));
                break;
            case "com.stv.stvpush.EXTRA_VALUE_TIMEPUSH":
                break;
            case "com.stv.stvpush.EXTRA_VALUE_COUNTMESSAGE":
                prefs.edit().putLong("handled:" + pkg, request.getLongExtra("msg_id", 0)).apply();
                return;
            default:
                result = 2060;
                error = "illegal argument ";
                break;
        }
        reply.putExtra("value_result", result);
        if (error != null) {
            reply.putExtra("value_error_info", error);
        }
        context.sendBroadcast(reply);
    }

    /**
     * Sends a message to an app as the push server would.
     *
     * @return false when the app is not registered, and nothing is sent
     */
    public static boolean pushMessage(Context context, String pkg, long messageId, int dbId, String message) {
        if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("regid:" + pkg)) {
            return false;
        }
        Intent intent = new Intent("com.stv.stvpush.ACTION_RECEIVE_PUSH_MESSAGE");
        intent.setPackage(pkg);
        intent.putExtra("value_message", message);
        intent.putExtra("value_message_id", messageId);
        intent.putExtra("db_id", dbId);
        context.sendBroadcast(intent);
        return true;
    }

    /** The id of the last message the app reported handled, 0 when none. */
    public static long lastHandledMessage(Context context, String pkg) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("handled:" + pkg, 0);
    }
}
