package com.letv.loginsdk.activity.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ SDK's listener of ThirdChinaLoginView: hands the answer and a cancel to the view's
 * callback until release(); an error is dropped, as the login screen's own listener does.
 */
class BaseUiListener implements IUiListener {

    private ThirdChinaLoginView.QQloginCallback mCallback;

    BaseUiListener(ThirdChinaLoginView.QQloginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onComplete(Object response) {
        if (mCallback != null) {
            mCallback.onComplete(response);
        }
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    void release() {
        mCallback = null;
    }
}
