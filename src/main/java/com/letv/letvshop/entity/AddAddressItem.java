package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class AddAddressItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String addressId;
	private String count;
	private String message;
	private int status;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setCount(String count) {
		this.count = count;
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
