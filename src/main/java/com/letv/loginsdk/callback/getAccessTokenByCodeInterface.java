package com.letv.loginsdk.callback;

import android.content.Context;

/**
 * Exchanges a WeChat authorisation code for its tokens.
 */
public interface getAccessTokenByCodeInterface {
    void getAccessTokenByCode(String code, String wx_appid, String wx_appsecret, Context context);
}
