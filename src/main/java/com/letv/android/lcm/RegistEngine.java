/*
 * Runs registration, unregistration and user binding against the push service as blocking
 * request/reply calls. Each public operation runs a Before step (checkRunBefore, then an Intent
 * for the push service component), a Wrap step that adds the operation's extras, and an After step
 * that starts the service and blocks on a waiter. The service's reply arrives through the matching
 * onXReceive method, which posts the code and error text to that waiter and wakes the caller. All
 * register variants share registWait, all unregister variants share unRegistWait, and bind and
 * unbind share binderWait.
 */
package com.letv.android.lcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class RegistEngine implements PushRegistInterface, PushInterface {

    private final Context context;
    LetvPushManager manager;
    ComponentName component;
    PushLogUtil logUtil = new PushLogUtil("RegistEngine");
    /**
     * String waiter because registration returns the regID from the reply rather than a boolean.
     */
    private final WaitForString registWait = new WaitForString();
    private final WaitForResult unRegistWait = new WaitForResult();
    private final WaitForResult binderWait = new WaitForResult();

    RegistEngine(LetvPushManager manager) {
        this.manager = manager;
        this.context = manager.context;
        this.component = manager.component;
    }

    @Override
    public String register(String appId, String appKey, String token) throws PushException {
        Intent intent = registBefore();
        registerWrap(intent, appId, appKey, token);
        return registAfter(intent);
    }

    @Override
    public String register(String appId, String appKey) throws PushException {
        Intent intent = registBefore();
        // With a null token registerWrap adds no "token" extra at all.
        registerWrap(intent, appId, appKey, null);
        return registAfter(intent);
    }

    @Override
    public String register(List<String> sendIds) throws PushException {
        Intent intent = registBefore();
        // Passing null selects the token-less form; sendIds must not be null because registerWrap
        // calls size on it.
        registerWrap(intent, null, sendIds);
        return registAfter(intent);
    }

    @Override
    public String register(String token, List<String> sendIds) throws PushException {
        Intent intent = registBefore();
        registerWrap(intent, token, sendIds);
        return registAfter(intent);
    }

    @Override
    public boolean unRegister(String appId, String appKey) throws PushException {
        Intent intent = unRegistBefore();
        // This form sends the app ID and key with the UNREGISTER action, while the other two forms
        // use UNREGISTER2 with a "sendid" extra.
        unRegisterWrap(intent, appId, appKey);
        return unRegistAfter(intent);
    }

    @Override
    public boolean unRegister() throws PushException {
        Intent intent = unRegistBefore();
        // "[all]" asks the service to drop every registered user; unregisterWrap also maps a null
        // sendId to "[all]", so unRegister(null) does the same.
        unregisterWrap(intent, null, "[all]");
        return unRegistAfter(intent);
    }

    @Override
    public boolean unRegister(String sendId) throws PushException {
        Intent intent = unRegistBefore();
        unregisterWrap(intent, null, sendId);
        return unRegistAfter(intent);
    }

    @Override
    public boolean bindUser(String token) throws PushException {
        // An empty or null token is rejected with CODE_NULL_POINTER before checkRunBefore or any
        // service call.
        if (TextUtils.isEmpty(token)) {
            throw new PushException(PushException.CODE_NULL_POINTER,
                    "token can't be null");
        }
        Intent intent = bindBefore();
        bindUserWrap(intent, token);
        return bindAfter(intent);
    }

    @Override
    public boolean unbindUser() throws PushException {
        // Unlike bindUser, no token is needed or checked.
        Intent intent = bindBefore();
        unBindUserWrap(intent);
        return bindAfter(intent);
    }

    private Intent registBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        // Only registration Intents carry "sdk_version"; unregister and bind Intents do not.
        intent.putExtra("sdk_version", manager.getSdkVersion());
        return intent;
    }

    private String registAfter(Intent intent) throws PushException {
        context.startService(intent);
        // Returns the regID posted by onRegistReceive; a nonzero code throws PushException
        // instead.
        return registWait.waitFor();
    }

    private Intent unRegistBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        return intent;
    }

    private Intent bindBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        return intent;
    }

    private boolean unRegistAfter(Intent intent) throws PushException {
        context.startService(intent);
        return unRegistWait.waitFor();
    }

    private boolean bindAfter(Intent intent) throws PushException {
        context.startService(intent);
        return binderWait.waitFor();
    }

    @Override
    public void onRegistReceive(Bundle bundle, int result) {
        String errorInfo = "";

        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }
        // The regID is read whatever the result, but it reaches the caller only when result is 0,
        // since waitFor throws otherwise.
        String regID = bundle.getString("value_regid");
        registWait.setResult(regID, result, errorInfo);
    }

    @Override
    public void onUnRegistReceive(Bundle bundle, int result) {
        String errorInfo = "";

        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }
        unRegistWait.setResult(result, errorInfo);
    }

    @Override
    public void onBindReceive(Bundle bundle, int result) {
        String errorInfo = "";

        if (result != 0) {
            errorInfo = bundle.getString("value_error_info");
        }

        binderWait.setResult(result, errorInfo);
    }

    private void registerWrap(Intent intent, String appId, String appKey, String token) {
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_key", appKey);
        if (token != null) {
            intent.putExtra("token", token);
        }
        // The app ID is logged in full while the key and token show only as "***" or null, since
        // these lines also reach the log file.
        logUtil.d("register:appid=" + appId + "\nappKey=" + (appKey == null ? null : "***")
                + "\ntoken=" + (token == null ? null : "***"));
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_REGISTER");
    }

    private void unRegisterWrap(Intent intent, String appId, String appKey) {
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_key", appKey);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_UNREGISTER");
    }

    private void registerWrap(Intent intent, String token, List<String> sendIds) {
        intent.putExtra("pkg", packageName);
        if (token != null) {
            intent.putExtra("token", token);
        }
        StringBuilder send = new StringBuilder();
        int size = sendIds.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                send.append(sendIds.get(i) + ",");
            }
            // Drops the trailing comma, so ["a", "b"] becomes "a,b"; an empty list skips the loop
            // and sends "".
            send.deleteCharAt(send.length() - 1);
        }
        intent.putExtra("sendids", send.toString());
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_REGISTER2");
    }

    private void unregisterWrap(Intent intent, String token, String sendId) {
        intent.putExtra("pkg", packageName);
        if (token != null) {
            intent.putExtra("token", token);
        }
        intent.putExtra("sendid", sendId == null ? "[all]" : sendId);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_UNREGISTER2");
    }

    private void bindUserWrap(Intent intent, String token) {
        intent.putExtra("pkg", packageName);
        if (token != null) {
            intent.putExtra("token", token);
        }
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_BIND_USER");
    }

    private void unBindUserWrap(Intent intent) {
        intent.putExtra("pkg", packageName);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_UNBIND_USER");
    }
}
