/*
 * Shows a sliding share panel with Sina, WeChat, WeChat Moments, copy-link, rules and close
 * buttons. It has two modes, fixed at construction. In the default mode, showShare(title, content,
 * pic, url) builds a ShareAction and opens the panel; a click then shares to the chosen platform,
 * copies the tracked link, or opens the rules page. In single mode, showShare(listener) opens the
 * panel, and a click only reports a numeric target code to the listener. The panel closes after
 * every click.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.BaseSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 显示滑动面板，并进行相应的分享
 */
public class ShareSlipDialog extends BaseSlipDialog implements View.OnClickListener {

    /**
     * Null until showShare(title, content, pic, url) builds it; the platform buttons pass whatever
     * is stored here.
     */
    private ShareAction shareAction;
    /**
     * The link after the tracking parameter is added; the copy button uses this value.
     */
    private String url4Clip;
    private onCheckListener checkListener;
    private Activity mActivity;
    /**
     * false when the one-argument constructor is used.
     */
    private boolean isSingle;

    public ShareSlipDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public ShareSlipDialog(Activity activity, boolean isSingle) {
        super(activity);
        mActivity = activity;
        this.isSingle = isSingle;
    }

    public void showShare(onCheckListener checkListener) {
        this.checkListener = checkListener;
        show();
    }

    @Override
    public View getLayout() {
        return getLayoutInflater().inflate(R.layout.layout_share, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button share_explain = (Button) findViewById(R.id.share_explain);
        View shareSina = findViewById(R.id.share_sina_panel);
        View shareWeChat = findViewById(R.id.share_wechat_panel);
        View shareCircle = findViewById(R.id.share_wechat_circle_panel);
        View shareCopy = findViewById(R.id.share_copy_panel);
        Button sharedelete = (Button) findViewById(R.id.share_delete);
        // onCreate reads isSingle when the dialog is first created, so the mode must be set in the
        // constructor.
        if (isSingle) {
            SingleClick single = new SingleClick();
            share_explain.setOnClickListener(single);
            shareSina.setOnClickListener(single);
            shareWeChat.setOnClickListener(single);
            shareCircle.setOnClickListener(single);
            shareCopy.setOnClickListener(single);
            sharedelete.setOnClickListener(single);
        } else {
            share_explain.setOnClickListener(this);
            shareSina.setOnClickListener(this);
            shareWeChat.setOnClickListener(this);
            shareCircle.setOnClickListener(this);
            shareCopy.setOnClickListener(this);
            sharedelete.setOnClickListener(this);
        }
    }

    public void showShare(String title, String content, String pic, String url4Clip) {
        // Uses the same cps_id rule as ShareLetvInlay. For example, ".../item" with no login
        // becomes ".../item?cps_id=wap_u_fx", and a link that already contains cps_id is kept as
        // is.
        if (TextTools.isNotNULL(url4Clip)) {
            if (!url4Clip.contains("cps_id")) {
                if (url4Clip.contains("?")) {
                    this.url4Clip = url4Clip + "&cps_id=wap_u_fx"
                            + (AppApplication.user.getLoginstate() ? "_" + AppApplication.user.getCOOKIE_USER_ID() : "");
                } else {
                    this.url4Clip = url4Clip + "?cps_id=wap_u_fx"
                            + (AppApplication.user.getLoginstate() ? "_" + AppApplication.user.getCOOKIE_USER_ID() : "");
                }
            } else {
                this.url4Clip = url4Clip;
            }
        } else {
            this.url4Clip = url4Clip;
        }

        shareAction = new ShareAction(mActivity);
        // Only non-empty fields are set. When pic is empty, the launcher icon is used as the
        // image, so the share always carries media.
        if (TextTools.isNotNULL(title))
            shareAction.withTitle(title);
        if (TextTools.isNotNULL(content))
            shareAction.withText(content);
        if (TextTools.isNotNULL(this.url4Clip))
            shareAction.withTargetUrl(this.url4Clip);
        if (TextTools.isNotNULL(pic))
            shareAction.withMedia(new UMImage(mActivity, pic));
        else
            shareAction.withMedia(new UMImage(mActivity, R.drawable.ic_launcher));

        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享规则
            case R.id.share_explain:
                ModelManager.getInstance().getWebKitModel().showWebPage(mActivity, 39, "http://m.shop.example/articles/view/id-3461.html");
                break;
            //sina
            case R.id.share_sina_panel:
                // Each platform branch reports its own click event code and then shares with the
                // shared ShareAction.
                AgnesUtil.getInstance(mActivity).reportClickEvent("A6-2");
                new Share(mActivity).performShare(SHARE_MEDIA.SINA, shareAction);
                break;
            //微信
            case R.id.share_wechat_panel:
                AgnesUtil.getInstance(mActivity).reportClickEvent("A6-3");
                new Share(mActivity).performShare(SHARE_MEDIA.WEIXIN, shareAction);
                break;
            //微信朋友圈
            case R.id.share_wechat_circle_panel:
                AgnesUtil.getInstance(mActivity).reportClickEvent("A6-4");
                new Share(mActivity).performShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareAction);
                break;
            //复制链接
            case R.id.share_copy_panel:
                AgnesUtil.getInstance(mActivity).reportClickEvent("A6-5");
                ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a non-empty link is copied; otherwise a toast says there is nothing to
                // share.
                if (!TextUtils.isEmpty(url4Clip)) {
                    clip.setText(url4Clip);
                    CommonUtil.showToast(mActivity, mActivity.getString(R.string.copylink_already));
                } else {
                    CommonUtil.showToast(mActivity, mActivity.getString(R.string.no_share_content));
                }
                break;
            //关闭面板
            case R.id.share_delete:
                dismiss();
                break;
        }
        // Runs after every branch, so the panel also closes after opening the rules page.
        dismiss();
    }

    /**
     * Maps the buttons to codes: Sina 1, WeChat 2, Moments 3, copy 4, always with 4 as the second
     * argument. The rules and close buttons only dismiss.
     */
    private class SingleClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no listener set, a click only closes the panel.
            if (checkListener != null) {
                switch (v.getId()) {
                    //sina
                    case R.id.share_sina_panel:
                        checkListener.userCheck(1, 4);
                        break;
                    //微信
                    case R.id.share_wechat_panel:
                        checkListener.userCheck(2, 4);
                        break;
                    //微信朋友圈
                    case R.id.share_wechat_circle_panel:
                        checkListener.userCheck(3, 4);
                        break;
                    //复制链接
                    case R.id.share_copy_panel:
                        checkListener.userCheck(4, 4);
                        break;
                }
            }
            //关闭面板
            dismiss();
        }
    }

}
