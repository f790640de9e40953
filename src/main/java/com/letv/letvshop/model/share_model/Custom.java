/*
 * Builds one share payload each for the WEIXIN, WEIXIN_CIRCLE and SINA platforms of the UMeng
 * share SDK and keeps them in static fields, so any later caller can fetch them through
 * getShareContentByPlatform without holding this instance. setShareContents must run before that
 * lookup, because until then the three fields are null and the lookup returns null for those
 * platforms. The constructor also switches off the SDK's toast tips for the whole process. logout
 * removes the stored SINA authorization and ignores its outcome.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.util.TextTools;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class Custom {
    /**
     * The three fields are shared by every instance, so the most recent setShareContents call
     * wins.
     */
    public static ShareContent weixinContent ;//微信分享内容
    public static ShareContent weixinCircleContent ;//微信朋友圈分享内容
    public static ShareContent sinaContent ;//新浪分享内容

    private Activity mActivity;

    public Custom(Activity activity) {
        mActivity = activity;
        // Config.IsToastTip is a static SDK flag, so building any instance silences the tips for
        // every later share, not only this one.
        Config.IsToastTip = false;
    }


    /**
     * 已弃用
     *
     */
    @Deprecated
    public void Result(int requestCode, int resultCode, Intent data) {
    }


    /***
     * 设置分享内容
     *
     * @param title 分享标题
     * @param name  分享文本
     * @param pic   分享图标
     * @param url   分享链接
     */
    public void setShareContents(String title, String name, String pic, String url) {
        /**
         * 链接添加cps_id参数
         */
        if (TextTools.isNotNULL(url) && !url.contains("cps_id"))
        {
            if (url.contains("?"))
            {
                url += "&cps_id=wap_u_fx";
                if (AppApplication.user.getLoginstate()) {
                    url += "_"+AppApplication.user.getCOOKIE_USER_ID();
                }
            }else {
                url += "?cps_id=wap_u_fx";
                if (AppApplication.user.getLoginstate()) {
                    url += "_"+AppApplication.user.getCOOKIE_USER_ID();
                }
            }

        }
        UMImage urlImage = null;
        if (!TextUtils.isEmpty(pic)) {
            urlImage = new UMImage(mActivity, pic);
        }

        weixinContent = new ShareContent();
        weixinContent.mText = name;
        weixinContent.mTitle = name;
        weixinContent.mTargetUrl = url;
        // A pic of "ic" or an empty pic means no remote image, so the launcher icon is shared
        // instead.
        if ("ic".equals(pic)||TextUtils.isEmpty(pic)) {
            weixinContent.mMedia = new UMImage(mActivity, R.drawable.ic_launcher);
        } else
            weixinContent.mMedia = urlImage;

        weixinCircleContent = new ShareContent();
        weixinCircleContent.mText = name;
        weixinCircleContent.mTitle = name;
        weixinCircleContent.mTargetUrl = url;
        if ("ic".equals(pic)||TextUtils.isEmpty(pic)) {
            weixinCircleContent.mMedia = new UMImage(mActivity, R.drawable.ic_launcher);
        } else
            weixinCircleContent.mMedia = urlImage;

        sinaContent = new ShareContent();
        // No target URL is set for SINA, so the link is appended straight onto the text.
        sinaContent.mText = name + url;
        if ("ic".equals(pic)||TextUtils.isEmpty(pic)) {
            sinaContent.mMedia = new UMImage(mActivity, R.drawable.ic_launcher);
        } else
            sinaContent.mMedia = urlImage;
    }

    /**
     * 新浪微博退出登录，删除第三方token
     */
    public void logout()
    {
        // All three listener callbacks are empty, so success, failure and cancel look the same to
        // the caller.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    /***
     * 得到分享的内容
     * @param platform
     * @return
     */
    public static ShareContent getShareContentByPlatform(SHARE_MEDIA platform){
        if (platform== SHARE_MEDIA.SINA){
            return sinaContent;
        }else if (platform== SHARE_MEDIA.WEIXIN){
            return weixinContent;
        }else if (platform== SHARE_MEDIA.WEIXIN_CIRCLE){
            return weixinCircleContent;
        }else{
            // Any other platform gets a new empty payload, never null.
            return new ShareContent();
        }
    }

}
