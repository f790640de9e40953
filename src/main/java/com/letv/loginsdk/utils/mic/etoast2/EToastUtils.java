package com.letv.loginsdk.utils.mic.etoast2;

import android.app.Application;

/**
 * The SDK's toast set-up: keeps the application whose context toasts are made with.
 */
public class EToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
