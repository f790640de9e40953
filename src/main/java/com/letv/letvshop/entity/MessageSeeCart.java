package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MessageSeeCart extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;
	private int status;

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
