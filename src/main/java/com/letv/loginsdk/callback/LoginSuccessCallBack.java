package com.letv.loginsdk.callback;

import com.letv.loginsdk.bean.LetvBaseBean;

/**
 * Empty base implementation of the login listener. Subclasses override loginSuccessCallBack, and
 * the enum holds the success and failure states.
 */
public class LoginSuccessCallBack implements LoginSuccessCallBackInterface {
    public enum LoginSuccessState {
        LOGINSUCCESS, LOGINFAILURE;
    }

    @Override
    public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean userBean) {

    }
}
