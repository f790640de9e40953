package com.letv.component.upgrade.core.service;

import android.content.Context;

import java.io.File;

/**
 * Where the upgrade downloads land: the app's external files folder "upgrade", or its private
 * folder when there is no external storage.
 */
public class DownLoadFunction {

    private static DownLoadFunction instance;

    public final String fileDir;

    private DownLoadFunction(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        fileDir = new File(base, "upgrade").getPath();
    }

    public static synchronized DownLoadFunction getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadFunction(context.getApplicationContext());
        }
        return instance;
    }
}
