/*
 * Subscribes, unsubscribes and queries topics for an app through the push service with the same
 * blocking pattern as registration. Each call checks the manager state, builds an Intent for the
 * service component, adds the operation's extras, starts the service and waits on its own waiter.
 * The onXReceive callbacks post the service's result to that waiter, which either returns to the
 * caller or throws PushException for a nonzero code or a timeout. Subscribe and unsubscribe report
 * only success; the query returns the topics string.
 */
package com.letv.android.lcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SubscribeEngine implements SubscribeInterface, PushInterface {
    private final Context context;
    LetvPushManager manager;
    ComponentName component;
    PushLogUtil logUtil = new PushLogUtil("SubscribeEngine");
    private final WaitForResult subscribeWait = new WaitForResult();
    private final WaitForResult unSubscribeWait = new WaitForResult();
    /**
     * Carries the "topics" string from onQuerySubscribeReceive back to querySubscribe.
     */
    private final WaitForString querySubWait = new WaitForString();

    SubscribeEngine(LetvPushManager manager) {
        this.manager = manager;
        this.context = manager.context;
        this.component = manager.component;
    }

    @Override
    public boolean subscribe(String appId, String topic) throws PushException {
        Intent intent = subscribeBefore();
        subscribeWrap(intent, appId, topic);
        // Returns true on result 0; failures arrive as PushException from waitFor.
        return subscribeAfter(intent);
    }

    @Override
    public String querySubscribe(String appId) throws PushException {
        Intent intent = querySubscribeBefore();
        querySubscribeWrap(intent, appId);
        return querySubscribeAfter(intent);
    }

    @Override
    public boolean unsubscribe(String appId, String topic) throws PushException {
        Intent intent = unSubscribeBefore();
        unsubscribeWrap(intent, appId, topic);
        return unSubscribeAfter(intent);
    }

    private Intent subscribeBefore() throws PushException {
        // checkRunBefore runs before any Intent is built, so if it throws nothing is sent to the
        // service.
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        return intent;
    }

    private boolean subscribeAfter(Intent intent) throws PushException {
        context.startService(intent);
        return subscribeWait.waitFor();
    }

    private Intent unSubscribeBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        return intent;
    }

    private boolean unSubscribeAfter(Intent intent) throws PushException {
        context.startService(intent);
        return unSubscribeWait.waitFor();
    }


    private Intent querySubscribeBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        // Only the query Intent carries "sdk_version"; subscribe and unsubscribe Intents do not.
        intent.putExtra("sdk_version", manager.getSdkVersion());
        return intent;
    }

    private String querySubscribeAfter(Intent intent) throws PushException {
        context.startService(intent);
        return querySubWait.waitFor();
    }


    @Override
    public void onSubscribeReceive(Bundle bundle, int result) {
        String errorInfo = "";
        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }
        // The regID is only logged; the waiter receives just the code and error text.
        String regId = bundle.getString("value_regid");
        subscribeWait.setResult(result, errorInfo);
        logUtil.d("onSubscribeReceive:regID=" + regId);
    }

    @Override
    public void onUnSubscribeReceive(Bundle bundle, int result) {
        String errorInfo = "";
        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }
        unSubscribeWait.setResult(result, errorInfo);
        logUtil.d("onUnSubscribeReceive:result=" + result);
    }

    @Override
    public void onQuerySubscribeReceive(Bundle bundle, int result) {
        String errorInfo = "";
        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }
        // topics is passed even when result is nonzero, but waitFor throws in that case, so the
        // caller never sees it.
        String topics = bundle.getString("topics");
        querySubWait.setResult(topics, result, errorInfo);
        logUtil.d("onQuerySubscribeReceive:topics=" + topics);
    }

    void subscribeWrap(Intent intent, String appId, String topic) {
        logUtil.d("subscribe:appId=" + appId + "\ntopic=" + topic);
        // The action is added before the other extras; the order does not matter because extras
        // are keyed by name.
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_SUBSCRIBE");
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_id", appId);
        intent.putExtra("topic", topic);
    }

    void unsubscribeWrap(Intent intent, String appId, String topic) {
        logUtil.d("unsubscribe:appId=" + appId + "\ntopic=" + topic);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_UNSUBSCRIBE");
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_id", appId);
        intent.putExtra("topic", topic);
    }

    void querySubscribeWrap(Intent intent, String appId) {
        logUtil.d("unsubscribe:appId=" + appId);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_QUERY_TOPIC");
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_id", appId);
    }
}
