package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ServerShare extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String shareContent;
	private String share_pic;
	private String share_title;
	private String share_url;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShare_pic() {
		return share_pic;
	}

	public void setShare_pic(String share_pic) {
		this.share_pic = share_pic;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
