/*
 * Runs a UMeng share for one activity and reports the outcome to an IBribery listener, each time
 * with a matching toast. The listener gets true on success and false on error, cancel, or a
 * missing WeChat client. WeChat and WeChat-moments shares are stopped up front unless the client
 * check passes; other platforms go straight to the share.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;

import com.letv.letvshop.R;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CommonUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description:分享类<p>
 */
public class UMShare {

    public UMShare(Activity activity) {
        this.mActivity = activity;
        this.mShareAPI = UMShareAPI.get(activity);
        // Config.IsToastTip is a static setting, so constructing any UMShare turns it off for the
        // whole process.
        Config.IsToastTip = false;
    }

    private UMShareAPI mShareAPI;
    private Activity mActivity;

    /**
     * iBribery must be non-null, because every outcome path calls it without a null check.
     */
    public void performShare(final SHARE_MEDIA share_media, final IBribery iBribery, ShareAction shareAction) {
        // 分享前先检查是否有微信客户端
        if (checkInstallWeiXinApp(share_media)) {
            shareAction.setPlatform(share_media).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    iBribery.goldData(true);
                    CommonUtil.showToast(mActivity, mActivity.getString(R.string.sharing_success));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    iBribery.goldData(false);
                    CommonUtil.showToast(mActivity, mActivity.getString(R.string.sharing_failure));
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    iBribery.goldData(false);
                    CommonUtil.showToast(mActivity, mActivity.getString(R.string.sharing_cancel));
                }
            })
                    // 开始分享
                    .share();
        } else {
            // No share is attempted here, so the listener gets false immediately.
            iBribery.goldData(false);
            CommonUtil.showToast(mActivity, mActivity.getString(R.string.sharing_noinstallweixinclient));
        }
    }

    /**
     * 检查微信客户端是否安装.
     *
     * @return 非微信平台或微信已安装时为true, 否则false
     */
    private boolean checkInstallWeiXinApp(SHARE_MEDIA shareMedia) {
        // For either WeChat target, both WeChat and WeChat-moments must report installed; any
        // other platform returns true without checking.
        if ((shareMedia == SHARE_MEDIA.WEIXIN)
                || (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)) {
            // 检测微信客户端是否安装
            if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)
                    && mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
