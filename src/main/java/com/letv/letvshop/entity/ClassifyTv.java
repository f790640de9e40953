package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ClassifyTv extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String description;
	private String imageUrl;
	private String linkUrl;
	private String subtitle;
	private String title;

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}
}
