package com.tencent.connect.auth;

import android.content.Context;

/** Stand-in for the QQ SDK's QQAuth. */
public class QQAuth {
    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
