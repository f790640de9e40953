package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class AboutWeItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String content;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
