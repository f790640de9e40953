package com.letv.loginsdk.callback;

/**
 * Callbacks a title view raises for its finish and refresh clicks.
 */
public interface LoginSdkTitleCallBack {
    void viewFinishClick();

    void viewRefreshClick();
}
