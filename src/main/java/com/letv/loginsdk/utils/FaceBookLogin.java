package com.letv.loginsdk.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.letv.loginsdk.R;

/**
 * Facebook sign-in of the login screen. The Facebook service is a stand-in here that cannot sign
 * in, so login() reports that it failed.
 */
public class FaceBookLogin {

    private final Activity mActivity;
    private final CallbackManager mCallbackManager = new CallbackManager();
    private FaceBookLoginCallback mCallback;

    /** Told how a Facebook sign-in ended. */
    public interface FaceBookLoginCallback {
        void onSuccess();

        void onFailure();
    }

    public FaceBookLogin(Activity activity) {
        mActivity = activity;
    }

    public FaceBookLogin(Activity activity, FaceBookLoginCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /** The failure goes to the callback when there is one (it tells the user), else to a toast. */
    public void login() {
        if (mCallback != null) {
            mCallback.onFailure();
        } else {
            UITools.showToast(mActivity, R.string.login_fail);
        }
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }
}
