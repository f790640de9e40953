/*
 * Package-private pair of callbacks for a dialog's confirm and dismiss buttons.
 */
package com.letv.loginsdk.callback;

interface LoginSdkDialogCallback {
    void onSureBtnClick();

    void onDissmissBtnCick();
}
