/*
 * Groups a list of FollowSkuItemBean under one tag name. Both fields are null until set, and the
 * list is stored and returned as given, not copied.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class FollowSkuTagBean extends EABaseEntity {
	
	private String tagName;

	private List<FollowSkuItemBean> followSkuList;

	public List<FollowSkuItemBean> getFollowSkuList() {
		return followSkuList;
	}

	public void setFollowSkuList(List<FollowSkuItemBean> followSkuList) {
		this.followSkuList = followSkuList;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
