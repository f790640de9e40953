/*
 * Reports whether the context's current resource configuration is landscape; a null context counts
 * as not landscape, so callers need no null check of their own.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UIController {

    public static boolean isLandscape(Context context) {

        if (context == null)
            return false;

        Configuration configuration = context.getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

}
