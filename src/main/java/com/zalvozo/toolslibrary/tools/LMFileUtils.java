package com.zalvozo.toolslibrary.tools;

import android.content.Context;

import java.io.File;

/**
 * File helpers of the libraries.
 */
public class LMFileUtils {

    private LMFileUtils() {
    }

    /**
     * The app's private files dir, null without a context.
     */
    public static File getAppFileRootFilePath(Context context) {
        return context == null ? null : context.getFilesDir();
    }

    /**
     * Makes sure the directory exists; true when it does afterwards.
     */
    public static boolean hasExistFileDir(String dirPath) {
        if (LMTextUtils.isStringEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }
}
