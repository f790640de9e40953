/*
 * Stands in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is
 * shared: a share reports an error to its listener, and no platform app counts as installed.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
