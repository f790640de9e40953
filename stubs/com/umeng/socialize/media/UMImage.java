/*
 * Stands in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is
 * shared: a share reports an error to its listener, and no platform app counts as installed.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }
}
