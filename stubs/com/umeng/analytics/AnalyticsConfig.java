/*
 * Stands in for the Umeng analytics SDK's AnalyticsConfig (not served by any registry): the
 * channel is the manifest's UMENG_CHANNEL meta-data, "" when there is none.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
