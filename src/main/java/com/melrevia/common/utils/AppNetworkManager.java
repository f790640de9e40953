package com.melrevia.common.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports connectivity changes to the callback; onDestroy must be called to unregister the
 * receiver from the activity.
 */
public class AppNetworkManager {

    private boolean firstNetWorkReturn = true;
    private Activity activity;
    private LeNetworkCallback networkCallback;

    public static interface LeNetworkCallback {
        public void onChangedWifi();

        public void onChangedMobile();

        public void onDisconnect();
    }

    public AppNetworkManager(Activity activity, LeNetworkCallback networkCallback) {
        this.activity = activity;
        this.networkCallback = networkCallback;

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(netWorkReceiver, mFilter);
    }

    public void onDestroy() {
        activity.unregisterReceiver(netWorkReceiver);
    }

    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The broadcast delivered right after registration reflects the current state, not
                // a change, so it is skipped.
                if (firstNetWorkReturn) {
                    firstNetWorkReturn = false;
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Connected networks other than Wi-Fi or mobile trigger no callback.
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkCallback.onChangedWifi();
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkCallback.onChangedMobile();
                    }
                } else {
                    networkCallback.onDisconnect();
                }
            }
        }
    };
}
