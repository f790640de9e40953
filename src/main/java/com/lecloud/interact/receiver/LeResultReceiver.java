/*
 * Receives this app's result broadcasts for login, purchase, recharge and shopping-cart count, and
 * turns each into an app event or a balance refresh. onReceive picks the branch by comparing the
 * intent action with fixed strings. A login result is saved to AppManager and followed by a login
 * event. A successful login or recharge schedules a BalanceRequest one second later through
 * postDelayedInit.
 */
package com.lecloud.interact.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrevia.common.utils.AppEventManager;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.request.BalanceRequest;

/**
 * <br>功能简述: 此receiver用于接收当前应用的结果广播
 * <br>功能详细描述: 接收登录结果、支付结果、充值结果和购物车数量结果
 */
public class LeResultReceiver extends BroadcastReceiver {

    /**
     * 延迟1秒发起余额请求
     */
    private void postDelayedInit() {
        // A Handler built with no Looper argument posts to the looper of the thread that calls it.
        // Each call schedules its own request, so two results within one second cause two balance
        // requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发起余额请求
                new BalanceRequest(null);
            }
        }, 1000);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //        获取传递过来的信息
        Bundle bundle = intent.getExtras();
        // The constant is on the left side of equals, so a null action matches no branch and the
        // broadcast is ignored.
        if ("cn.letv.interact.intent.loginResult".equals(intent.getAction())) {
            //            当前行动为登陆态改变
            if (bundle != null) {
                //                  读取登陆的信息
                String userId = bundle.getString("loginUserId");
                String nickname = bundle.getString("loginNickname");
                String userIconUrl = bundle.getString("loginUserIconUrl");
                String identifyIconUrl = bundle.getString("loginIdentifyIconUrl");
                // getInt gives 0 when the key is missing, so a login without a sex value is saved
                // as 0.
                int sex = bundle.getInt("loginSEX");
                //                保存登陆信息
                AppManager.getInstance().saveLoginInfo(userId, nickname, userIconUrl, identifyIconUrl, sex);
                //                发送登陆事件
                AppEventManager.get().post("LE_EVENT_LOGIN");
                //                登陆完成后延迟请求余额
                postDelayedInit();
            }
        } else if ("cn.letv.interact.intent.purchaseResult".equals(intent.getAction())) {
            //            购买的回调
            boolean purchaseResult = false;
            // A purchase result is posted even when the bundle is null; in that case it reports
            // false.
            if (bundle != null) {
                purchaseResult = bundle.getBoolean("purchaseResult");
            }
            //            推送消息结果
            AppEventManager.get().post("LE_EVENT_PAY", purchaseResult);
        } else if ("cn.letv.interact.intent.rechargeResult".equals(intent.getAction())) {
            // The balance is refreshed only on an explicit true. A null bundle or a missing key
            // does nothing.
            if (bundle != null) {
                boolean rechargeResult = bundle.getBoolean("rechargeResult");
                if (rechargeResult) {
                    postDelayedInit();
                }
            }
        } else if ("cn.letv.interact.intent.shoppingCartNumberResult".equals(intent.getAction())) {
            //             购物车数量的回调
            if(bundle != null) {
                // The count is read as a String and posted as is, which is null when the key is
                // absent.
                String number = bundle.getString("number");
                //                推送信息
                AppEventManager.get().post("LE_EVENT_ZALVOZO_SHOPPING_CART_NUMBER", number);
            }
        }
    }

}
