package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds a cashier screen when the system language changes, so its texts follow the new locale.
 */
class LocaleReceiver extends BroadcastReceiver {

    private final Activity activity;

    LocaleReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
