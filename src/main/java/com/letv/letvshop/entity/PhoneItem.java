package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class PhoneItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String msg;
	private int status;
	private String value;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
