/*
 * Bottom slip dialog offering Sina Weibo, WeChat, WeChat moments, copy link and an explanation
 * button. Callers use showShare, which tags the link, builds a fresh ShareAction from the title,
 * text, link and icon, and then shows the dialog. onCreate inflates the layout, scales the tiles
 * from a 1080-wide design and wires every tile to onClick. Each platform click reports an event
 * and passes shareAction and iBribery to a new UMShare. The copy tile puts the tagged link on the
 * clipboard, and every click then dismisses the dialog.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.BaseSlipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends BaseSlipDialog implements View.OnClickListener {
	private Activity mActivity;
	private ShareAction shareAction;
	/**
	 * Holds the tagged link, which the copy tile copies. showShare passes its untagged parameter
	 * to withTargetUrl instead.
	 */
	private String url4Clip;
	/**
	 * Passed unchanged to every UMShare call.
	 */
	private IBribery iBribery;

	public ShareDialog(Activity activity, IBribery iBribery) {
		super(activity);
		mActivity = activity;
		this.iBribery = iBribery;
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.layout_share, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Root layout; its background is chosen by screen orientation below.
		RelativeLayout shaerrl = (RelativeLayout) findViewById(R.id.shaerrl);

		/**
		 * 分享送优惠券说明
		 */
		Button share_explain;

		// 新浪微博
		View shareSina;
		View shareSinaP;
		TextView shareSinaT;
		// 微信
		View shareWeChat;
		View shareWeChatP;
		TextView shareWeChatT;
		// 朋友圈
		View shareCircle;
		View shareCircleP;
		TextView shareCircleT;
		// 复制链接
		View shareCopy;
		View shareCopyP;
		TextView shareCopyT;

		share_explain = (Button) findViewById(R.id.share_explain);

		shareSina = findViewById(R.id.share_sina_panel);
		shareSinaP = findViewById(R.id.share_sina_img);
		shareSinaT = (TextView) findViewById(R.id.share_sina_text);

		shareWeChat = findViewById(R.id.share_wechat_panel);
		shareWeChatP = findViewById(R.id.share_wechat_img);
		shareWeChatT = (TextView) findViewById(R.id.share_wechat_text);

		shareCircle = findViewById(R.id.share_wechat_circle_panel);
		shareCircleP = findViewById(R.id.share_wechat_circle_img);
		shareCircleT = (TextView) findViewById(R.id.share_wechat_circle_text);

		shareCopy = findViewById(R.id.share_copy_panel);
		shareCopyP = findViewById(R.id.share_copy_img);
		shareCopyT = (TextView) findViewById(R.id.share_copy_text);
		// Sizes are pixels of a 1080-wide design scaled by AdaptiveEngine: tiles 284 tall, icons
		// 100 by 100, labels with text size 32 and a 32 margin.
		AdaptiveEngine.heightAdaptive(1080, 284.0, shareSina, shareWeChat, shareCircle, shareCopy);
		AdaptiveEngine.heightAdaptive(1080, 100.0, shareSinaP, shareWeChatP, shareCircleP, shareCopyP);
		AdaptiveEngine.widthAdaptive(1080, 100.0, shareSinaP, shareWeChatP, shareCircleP, shareCopyP);
		AdaptiveEngine.textSizeAdaptive(1080, 32,  shareSinaT, shareWeChatT, shareCircleT, shareCopyT);
		AdaptiveEngine.marginAdaptive(1080, 0, 32, 0, 0, shareSinaT, shareWeChatT, shareCircleT, shareCopyT);
		AdaptiveEngine.heightAdaptive(1080, 284.0, shareSina, shareWeChat, shareCircle, shareCopy);
		
		// Landscape uses rulebg_xx; portrait and every other orientation use rulebg.
		if(isScreenChange()){
			shaerrl.setBackgroundResource(R.drawable.rulebg_xx);
		}else{
			shaerrl.setBackgroundResource(R.drawable.rulebg);
		}
		share_explain.setOnClickListener(this);
		shareSina.setOnClickListener(this);
		shareWeChat.setOnClickListener(this);
		shareCircle.setOnClickListener(this);
		shareCopy.setOnClickListener(this);
	}

	/**
	 * Only ORIENTATION_LANDSCAPE returns true; any other or undefined orientation falls through to
	 * false.
	 */
	public boolean isScreenChange() {
		Configuration mConfiguration = mActivity.getResources().getConfiguration(); // 获取屏幕方向
		int ori = mConfiguration.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		return false;
	}

	/**
	 * The link is tagged only when it is non-empty and has no "cps_id" anywhere in it. For
	 * example, "a.html?x=1" with a logged-in user becomes "a.html?x=1&cps_id=wap_u_fx_" plus the
	 * user id. A logged-out "a.html" becomes "a.html?cps_id=wap_u_fx".
	 */
	public void showShare(Activity activity, String title, String content, String iconUrl, String url4Clip) {
		if (TextTools.isNotNULL(url4Clip)) {
			if (!url4Clip.contains("cps_id")) {
				if (url4Clip.contains("?")) {
					this.url4Clip = url4Clip + "&cps_id=wap_u_fx"
							+ (AppApplication.user.getLoginstate() ? "_" + (AppApplication.user.getCOOKIE_USER_ID()) : "");
				} else {
					this.url4Clip = url4Clip + "?cps_id=wap_u_fx"
							+ (AppApplication.user.getLoginstate() ? "_" + (AppApplication.user.getCOOKIE_USER_ID()) : "");
				}
			} else {
				this.url4Clip = url4Clip;
			}
		} else {
			this.url4Clip = url4Clip;
		}
		// A new ShareAction each call, so values from an earlier showShare never carry over.
		// Title, text and target URL are set only when they are non-empty.
		shareAction = new ShareAction(mActivity);
		if(TextTools.isNotNULL(title)){
			shareAction.withTitle(title);
		}
		if(TextTools.isNotNULL(content)){
			shareAction.withText(content);
		}
		if(TextTools.isNotNULL(url4Clip)){
			shareAction.withTargetUrl(url4Clip);
		}
		// Without an icon URL, the launcher icon is used as the share image.
		if(TextTools.isNotNULL(iconUrl)){
			shareAction.withMedia(new UMImage(mActivity, iconUrl));
		}else{
			shareAction.withMedia(new UMImage(mActivity, R.drawable.ic_launcher));
		}
		// show() comes last, so shareAction is ready before any tile can be clicked.
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_explain:
			// Opens the explanation page in the in-app web view, passing 39 as given. This button
			// reports no click event.
			ModelManager.getInstance().getWebKitModel()
					.showWebPage(mActivity, 39, "http://m.shop.example/articles/view/id-3461.html");
			break;
		case R.id.share_sina_panel:
			// Each platform tile reports its own event code before sharing.
			AgnesUtil.getInstance(mActivity).reportClickEvent("A6-2");
			// A new UMShare is created for each click, sharing the one shareAction built by
			// showShare.
			new UMShare(mActivity).performShare(SHARE_MEDIA.SINA, iBribery, shareAction);
			break;
		case R.id.share_wechat_panel:
			AgnesUtil.getInstance(mActivity).reportClickEvent("A6-3");
			new UMShare(mActivity).performShare(SHARE_MEDIA.WEIXIN, iBribery, shareAction);
			break;
		case R.id.share_wechat_circle_panel:
			AgnesUtil.getInstance(mActivity).reportClickEvent("A6-4");
			new UMShare(mActivity).performShare(SHARE_MEDIA.WEIXIN_CIRCLE, iBribery, shareAction);
			break;
		case R.id.share_copy_panel:
			AgnesUtil.getInstance(mActivity).reportClickEvent("A6-5");
			// Copies the tagged this.url4Clip; a null or empty link shows the no-content toast
			// instead.
			ClipboardManager clip = (ClipboardManager) mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
				if (!TextUtils.isEmpty(url4Clip)) {
					clip.setText(url4Clip);
					CommonUtil.showToast(mActivity, mActivity.getString(R.string.copylink_already));
				} else {
					CommonUtil.showToast(mActivity, mActivity.getString(R.string.no_share_content));
				}
			break;
		default:
			break;
		}
		// Runs after every click, including copy and explanation, so the dialog always closes.
		dismiss();
	}
}
