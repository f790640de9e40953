/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.config;

import android.content.Context;

public class LeCloudPlayerConfig {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
