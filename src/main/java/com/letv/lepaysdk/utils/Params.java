package com.letv.lepaysdk.utils;

import com.letv.lepaysdk.Constants;

/**
 * The SDK's own settings: the app id it presents itself with.
 */
public class Params {

    private static Params instance;

    private String sdkAppId = Constants.APK_PKGNAME;

    public static synchronized Params getInstance() {
        if (instance == null) {
            instance = new Params();
        }
        return instance;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }
}
