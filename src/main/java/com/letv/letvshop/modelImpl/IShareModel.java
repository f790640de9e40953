/*
 * Sharing contract built on the Umeng SHARE_MEDIA platform type. It covers shares to one platform
 * with a title, content, target URL and image, a share that sends no request, shares driven by an
 * H5 page, and gift and preferential variants. Several methods report their outcome through an
 * IBribery callback.
 */
package com.letv.letvshop.modelImpl;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareModel {

	public void showShare(Activity context, SHARE_MEDIA platform, String title, String content,
			String targetUrl, String imgUrl);

	public void showShareNotRequest(Activity context, String title,
			String content, String targetUrl, String imgUrl);

	public void showSharePage(final Context context, boolean sharetype,
			String H5Url, String url, IBribery bribery);

	/**
	 * ShowShareCallback and ShowShareScreendirection take the same parameter list.
	 */
	public void ShowShareCallback(Activity activity, int methodInt, String url, String methodParam, String targetUrl, String imgUrl, IBribery bribery);

	public void ShowShareScreendirection(Activity activity, int methodInt, String url, String methodParam, String targetUrl, String imgUrl, IBribery bribery);

	public void showShareSendGift(Activity context, SHARE_MEDIA platform, String H5Url, String methodParam, String targetUrl,
			String imgUrl, String giftprice, String giftName);

	public void showPreferential(final Context context, String methodName, String H5Url, IBribery bribery);
}
