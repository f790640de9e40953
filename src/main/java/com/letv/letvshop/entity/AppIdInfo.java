package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class AppIdInfo extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String inlay_key;
	private String public_key;
	private int status;

	public String getInlay_key() {
		return inlay_key;
	}

	public String getPublic_key() {
		return public_key;
	}

	public int getStatus() {
		return status;
	}

	public void setInlay_key(String inlay_key) {
		this.inlay_key = inlay_key;
	}

	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
