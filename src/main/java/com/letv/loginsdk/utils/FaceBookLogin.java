package com.letv.loginsdk.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.letv.loginsdk.R;

/**
 * Facebook sign-in of the login screen. The Facebook service is a stand-in here that cannot sign
 * in, so login() tells the user it failed.
 */
public class FaceBookLogin {

    private final Activity mActivity;
    private final CallbackManager mCallbackManager = new CallbackManager();

    public FaceBookLogin(Activity activity) {
        mActivity = activity;
    }

    public void login() {
        UITools.showToast(mActivity, R.string.login_fail);
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }
}
