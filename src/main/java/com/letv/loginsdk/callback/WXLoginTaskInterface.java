package com.letv.loginsdk.callback;

import android.content.Context;

/**
 * Logs in on the account server with a WeChat access token.
 */
public interface WXLoginTaskInterface {
    void doWXLoginTask(String access_token, String openid, Context context);
}
