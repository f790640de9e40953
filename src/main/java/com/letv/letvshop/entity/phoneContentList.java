package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class phoneContentList extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String code;
	private String desc;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
