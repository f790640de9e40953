package com.letv.loginsdk.callback;

/**
 * Listener reporting password verification as SUCCESS or FAILURE through the nested enum.
 */
public interface VerifyPwdCallBackInterface {

    void verifyPwdCallBack(VerifyPwdState state);

    enum VerifyPwdState {
        SUCCESS, FAILURE;
    }
}
