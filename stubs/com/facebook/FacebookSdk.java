package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's initialiser. */
public class FacebookSdk {
    private static boolean initialized;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
