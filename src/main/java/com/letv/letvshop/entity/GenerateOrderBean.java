package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class GenerateOrderBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;
	private String onAmount;
	private String orderId;
	private int status;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOnAmount() {
		return onAmount;
	}

	public void setOnAmount(String onAmount) {
		this.onAmount = onAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
