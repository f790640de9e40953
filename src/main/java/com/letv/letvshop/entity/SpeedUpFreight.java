package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class SpeedUpFreight extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String isSupport;
	private String message;
	private String msg;
	private String price;
	private int status;

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
