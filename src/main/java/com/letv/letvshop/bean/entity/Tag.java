package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Tag extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private boolean check;
	private String tagId;
	private String tagName;
	private String tagNum;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagNum() {
		return tagNum;
	}

	public void setTagNum(String tagNum) {
		this.tagNum = tagNum;
	}
}
