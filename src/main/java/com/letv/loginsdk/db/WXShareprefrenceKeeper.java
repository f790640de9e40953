package com.letv.loginsdk.db;

import android.content.Context;

/**
 * Keeps the WeChat tokens of the last WeChat login.
 */
public class WXShareprefrenceKeeper {

    private static final String NAME = "letvloginsdk_weixin";

    private static void put(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void writeAccessToken(Context context, String token) {
        put(context, "access_token", token);
    }

    public static void writeExpiresin(Context context, String expiresIn) {
        put(context, "expires_in", expiresIn);
    }

    public static void writeRefreshToken(Context context, String refreshToken) {
        put(context, "refresh_token", refreshToken);
    }

    /** Signs out of WeChat: the kept tokens are dropped. */
    public static void clear(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
