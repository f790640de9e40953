package com.letv.interact.receiver;

import android.content.Context;

/**
 * The host implements this interface; ApplicationData.share calls it with the title, links and
 * weibo fields.
 */
public interface LeApplocationCallback {

    void openShare(Context context, final String title, final String subTitle, final String url, final String picUrl, String weiboTxt, String weiboTopic, String weiboUser);

}
