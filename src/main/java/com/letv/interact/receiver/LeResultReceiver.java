/*
 * Receives result broadcasts from the host and turns them into stored state and RxBus events. A
 * login result is written to preferences, reloaded into AppState, announced as "LELogin" and
 * followed by a delayed refresh. Purchase results are posted as "LECHATMENUCONTROLS_PAY". A
 * successful recharge triggers the delayed refresh, and cart counts are posted as "ZalvoZo". Any
 * other action is ignored.
 */
package com.letv.interact.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.letv.interact.api.RequestTask;
import com.letv.interact.common.data.AppState;
import com.letv.interact.common.utils.PrefUtils;
import com.letv.interact.common.utils.rxjava.RxBus;

public class LeResultReceiver extends BroadcastReceiver {

    /**
     * Waits one second, then builds a RequestTask whose listener ignores both outcomes. The
     * Handler uses the calling thread's looper, and onReceive runs on the main thread.
     */
    private void refreshDataDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new RequestTask(new RequestListener() {
                    @Override
                    public void failBack(Object obj) {
                    }

                    @Override
                    public void successBack(Object obj) {
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (LeInteractInterface.ACTION_LOGIN_RESULT.equals(intent.getAction())) {
            if (extras != null) {
                String loginUserid = extras.getString(LeInteractInterface.EXTRA_LOGIN_USERID);
                String loginNickname = extras.getString(LeInteractInterface.EXTRA_LOGIN_NICKNAME);
                String loginUserIconUrl = extras.getString(LeInteractInterface.EXTRA_LOGIN_USERICONURL);
                String loginIdentifyIconUrl = extras.getString(LeInteractInterface.EXTRA_LOGIN_IDENTIFYICONURL);
                // If the key is missing, getInt returns 0.
                int loginSEX = extras.getInt(LeInteractInterface.EXTRA_LOGIN_SEX);
                PrefUtils.putString("userId", loginUserid);
                PrefUtils.putString("nickname", loginNickname);
                PrefUtils.putString("icon_url", loginUserIconUrl);
                PrefUtils.putString("identify_url", loginIdentifyIconUrl);
                PrefUtils.putInt("sex", loginSEX);
                // The user info is reloaded after the writes, so subscribers to the LELogin event
                // see the new user.
                AppState.getInstance().loadUserInfo();

                RxBus.getInstance().post("LELogin", "");
                refreshDataDelayed();
            }
        } else if (LeInteractInterface.ACTION_PURCHASE_RESULT.equals(intent.getAction())) {
            // Defaults to false, so subscribers always get a value even when the broadcast has no
            // extras or no key.
            boolean result = false;
            if (extras != null) {
                result = extras.getBoolean(LeInteractInterface.EXTRA_PURCHASE_RESULT);
            }
            //刷新数据
            RxBus.getInstance().post("LECHATMENUCONTROLS_PAY", result);
        } else if (LeInteractInterface.ACTION_RECHARGE_RESULT.equals(intent.getAction())) {
            if (extras != null) {
                boolean result = extras.getBoolean(LeInteractInterface.EXTRA_RECHARGE_RESULT);
                // A false or missing recharge result triggers no refresh.
                if (result) {
                    refreshDataDelayed();
                }
            }
        } else if (LeInteractInterface.ACTION_ZALVOZO_SHOPPING_CART_NUMBER_RESULT.equals(intent.getAction())) {
            if (extras != null) {
                String number = extras.getString(LeInteractInterface.EXTRA_ZALVOZO_SHOPPING_CART_NUMBER);
                // The count is posted as received; it is null when the key is absent.
                RxBus.getInstance().post("ZalvoZo", number);
            }
        }
    }
}
