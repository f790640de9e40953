package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Apping extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String email;
	private String mobile;
	private String name;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
