/*
 * Stands in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is
 * shared: a share reports an error to its listener, and no platform app counts as installed.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public String mTitle;
    public String mTargetUrl;
    public UMImage mMedia;
}
