/*
 * Holds start-up settings for the home screen: whether to show the splash screen, the share link,
 * picture, title and text, and whether to show the red packet along with its description. Every
 * field is a string that starts null and changes only through its setter.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

@SuppressWarnings("serial")
public class HomeInitInfoBean extends EABaseEntity {

	/*
	 * 闪屏页信息
	 */
	private String isPaScreen; // 是否显示闪屏页
	
	private String shareUrlStr; // 分享url

	private String sharePicStr; // 分享图片

	private String shareTitleStr; // 分享标题

	private String shareContentStr; // 分享内容

	
	private String isShowHb; // 是否显示红包

	private String point_desc; // 红包描述
	
	
	
	public String getIsPaScreen() {
		return isPaScreen;
	}

	public void setIsPaScreen(String isPaScreen) {
		this.isPaScreen = isPaScreen;
	}

	public String getShareUrlStr() {
		return shareUrlStr;
	}

	public void setShareUrlStr(String shareUrlStr) {
		this.shareUrlStr = shareUrlStr;
	}

	public String getSharePicStr() {
		return sharePicStr;
	}

	public void setSharePicStr(String sharePicStr) {
		this.sharePicStr = sharePicStr;
	}

	public String getShareTitleStr() {
		return shareTitleStr;
	}

	public void setShareTitleStr(String shareTitleStr) {
		this.shareTitleStr = shareTitleStr;
	}

	public String getShareContentStr() {
		return shareContentStr;
	}

	public void setShareContentStr(String shareContentStr) {
		this.shareContentStr = shareContentStr;
	}

	public String getIsShowHb() {
		return isShowHb;
	}

	public void setIsShowHb(String isShowHb) {
		this.isShowHb = isShowHb;
	}

	public String getPoint_desc() {
		return point_desc;
	}

	public void setPoint_desc(String point_desc) {
		this.point_desc = point_desc;
	}

	
	
}
