package com.lecloud.interact.entity;

import org.json.JSONObject;

/**
 * A program's sharing texts (the "share" object), handed to the host's share callback.
 */
public class ShareInfo {
    private String shareTitle;
    private String subShareTitle;
    private String sharePicUrl;
    private String shareUrl;
    private String weiboTxt;
    private String weiboTopic;
    private String weiboUser;

    public ShareInfo(JSONObject json) {
        shareTitle = json.optString("shareTitle");
        subShareTitle = json.optString("subShareTitle");
        sharePicUrl = json.optString("sharePicUrl");
        shareUrl = json.optString("shareUrl");
        weiboTxt = json.optString("weiboTxt");
        weiboTopic = json.optString("weiboTopic");
        weiboUser = json.optString("weiboUser");
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSubShareTitle() {
        return subShareTitle;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWeiboTxt() {
        return weiboTxt;
    }

    public String getWeiboTopic() {
        return weiboTopic;
    }

    public String getWeiboUser() {
        return weiboUser;
    }
}
