/*
 * Process-wide singleton that ends a login screen. initContext stores the Activity, and callBack
 * puts the UserBean into an Intent under "userBean". It sets result code LOGIN_SUCCESS (250),
 * tells any registered listener LOGINSUCCESS, then finishes the Activity. releaseActivity clears
 * both the Activity and the listener, so a listener must be set again after each release.
 */
package com.letv.loginsdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.utils.LogInfo;

public class LoginSuccess {
    /**
     * volatile makes the double-checked locking in getInstance correct: another thread never sees
     * a reference to a half-built instance.
     */
    private static volatile LoginSuccess mLoginSuccess = null;

    private Activity mActivity;

    private LoginSuccess() {
    }

    public static LoginSuccess getInstance() {
        if (mLoginSuccess == null) {
            synchronized (LoginSuccess.class) {
                if (mLoginSuccess == null) {
                    mLoginSuccess = new LoginSuccess();
                }
            }
        }
        return mLoginSuccess;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }

    /**
     * Nothing happens, not even the listener call, unless initContext has stored an Activity.
     * setResult has to come before finish, or the result is not delivered to the calling Activity.
     */
    public void callBack(UserBean userBean) {
        LogInfo.log("ZSM callBack userBean ==" + userBean);
        if (mActivity != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userBean", userBean);
            intent.putExtras(bundle);
            mActivity.setResult(LoginConstant.LOGIN_SUCCESS, intent);
            LoginSuccessCallBack loginSuccessCallBack = getInstance().getmLoginSuccessCallBack();
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, userBean);
            }
            mActivity.finish();
        }
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Dropping both references keeps the singleton from holding the finished Activity and its
     * listener.
     */
    public void releaseActivity() {
        mActivity = null;
        mLoginSuccessCallBack = null;
    }


    private LoginSuccessCallBack mLoginSuccessCallBack;

    public LoginSuccessCallBack getmLoginSuccessCallBack() {
        return mLoginSuccessCallBack;
    }

    /**
     * 设置的listener在releaseActivity中会重置为null
     */
    public void setmLoginSuccessCallBack(LoginSuccessCallBack loginSuccessCallBack) {
        mLoginSuccessCallBack = loginSuccessCallBack;
    }


    public void setmLoginRequestCode(int loginRequestCode) {
        mLoginRequestCode = loginRequestCode;
    }

    /**
     * Stays 0 until setmLoginRequestCode is called; nothing else in this class reads it.
     */
    private int mLoginRequestCode = 0;

    public int getmLoginRequestCode() {
        return mLoginRequestCode;
    }
}
