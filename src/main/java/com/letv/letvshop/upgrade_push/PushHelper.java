package com.letv.letvshop.upgrade_push;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Hands a screen's push report (the JSON the sign-up and find-password screens build, e.g.
 * {"code":"sms_reg_num"}) to the push side. Nothing in the tree receives these reports, so the
 * report is written to the log.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void sendData(Context context, JSONObject data) {
        Log.i(TAG, context.getClass().getSimpleName() + " " + data);
    }
}
