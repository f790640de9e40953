package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ClassoneChild extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String description;
	private String iconUrl;
	private String linkUrl;
	private String name;
	private String sortOrder;
	private String tag;

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getName() {
		return name;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public String getTag() {
		return tag;
	}
}
