package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Stand-in for the Weibo SDK's set-up: nothing to install, there is no Weibo app here. */
public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
