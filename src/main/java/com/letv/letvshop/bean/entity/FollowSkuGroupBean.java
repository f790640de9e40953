package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class FollowSkuGroupBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<FollowSkuTagBean> followSkuTagList;
	private String groupDesc;
	private String groupName;
	private String groupTypeId;
	private String isRequired;

	public List<FollowSkuTagBean> getFollowSkuTagList() {
		return followSkuTagList;
	}

	public void setFollowSkuTagList(List<FollowSkuTagBean> followSkuTagList) {
		this.followSkuTagList = followSkuTagList;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupTypeId() {
		return groupTypeId;
	}

	public void setGroupTypeId(String groupTypeId) {
		this.groupTypeId = groupTypeId;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}
}
