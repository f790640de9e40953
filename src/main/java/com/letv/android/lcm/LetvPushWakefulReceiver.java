package com.letv.android.lcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives what the push service sends the app: answers to requests go to LetvPushManager; a pushed
 * message goes, awake, to the app's service for ACTION_RECEIVE_PUSH_MESSAGE (a
 * LetvPushBaseIntentService), which calls completeWakefulIntent when done.
 */
public class LetvPushWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LetvPushManager.ACTION_RECEIVE_RESULT.equals(action)) {
            LetvPushManager.getInstance(context).onResult(intent.getStringExtra("extra_push"),
                    intent.getExtras(), intent.getIntExtra("value_result", PushException.CODE_SERVER_NOTRUN));
        } else if (LetvPushManager.ACTION_RECEIVE_PUSH_MESSAGE.equals(action)) {
            Intent service = new Intent(action);
            service.setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveService(service, 0);
            if (info == null || info.serviceInfo == null) {
                return;
            }
            service.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            if (intent.getExtras() != null) {
                service.putExtras(intent.getExtras());
            }
            startWakefulService(context, service);
        }
    }
}
