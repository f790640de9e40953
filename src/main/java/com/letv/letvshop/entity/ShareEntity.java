package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ShareEntity extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String shareContent;
	private String sharePicUrl;
	private String shareUrl;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getSharePicUrl() {
		return sharePicUrl;
	}

	public void setSharePicUrl(String sharePicUrl) {
		this.sharePicUrl = sharePicUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
