package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class intentList extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private Boolean boole;
	private String code;
	private String id;
	private String name;

	public Boolean getBoole() {
		return boole;
	}

	public void setBoole(Boolean boole) {
		this.boole = boole;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
