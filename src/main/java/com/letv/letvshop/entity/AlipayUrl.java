package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class AlipayUrl extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;
	private String signContent;
	private int status;
	private String wapurlcontent;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWapurlcontent(String wapurlcontent) {
		this.wapurlcontent = wapurlcontent;
	}
}
