package com.fendetia.facesdk.common;

import android.content.Context;

/** Stand-in for the face SDK's value cache. */
public class Cache {
    public static String getCached(Context context, String key) {
        return context.getSharedPreferences("facesdk_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setCached(Context context, String key, String value) {
        context.getSharedPreferences("facesdk_cache", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
