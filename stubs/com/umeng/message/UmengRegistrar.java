/*
 * Stands in for the Umeng push SDK (com.umeng.message), which no registry serves. Push is a
 * switch kept in memory; no device token is ever issued.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
