package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MessageInfo extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;
	private String result;
	private int status;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
