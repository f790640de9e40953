package com.letv.loginsdk;

import android.app.Activity;

import com.letv.loginsdk.callback.LoginSuccessCallBack;

/**
 * The login entry the host calls.
 */
public interface LoginSdkInterfece {
    void login(Activity activity, LoginSuccessCallBack loginSuccessCallBack);
}
