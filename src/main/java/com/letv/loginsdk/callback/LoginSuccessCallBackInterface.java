package com.letv.loginsdk.callback;

import com.letv.loginsdk.bean.LetvBaseBean;

/**
 * Listener contract that receives a login state and the resulting user bean.
 */
public interface LoginSuccessCallBackInterface {
    void loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState loginSuccessState, LetvBaseBean userBean);
}
