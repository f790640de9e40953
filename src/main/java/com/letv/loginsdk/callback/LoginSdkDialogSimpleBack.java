package com.letv.loginsdk.callback;

/**
 * Empty implementations of both dialog callbacks, so a subclass overrides only what it needs.
 */
public class LoginSdkDialogSimpleBack implements LoginSdkDialogCallback {

    @Override
    public void onSureBtnClick() {

    }

    @Override
    public void onDissmissBtnCick() {

    }
}
