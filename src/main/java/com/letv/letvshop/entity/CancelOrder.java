package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class CancelOrder extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cancelResult;
	private String code;
	private String message;
	private int status;

	public String getCancelResult() {
		return cancelResult;
	}

	public void setCancelResult(String cancelResult) {
		this.cancelResult = cancelResult;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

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
