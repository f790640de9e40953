package com.letv.letvshop.bean.response;

import com.easy.android.framework.common.EABaseEntity;

public class AwardBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String awardDescribe;
	private String message;
	private int status;

	public void setAwardDescribe(String awardDescribe) {
		this.awardDescribe = awardDescribe;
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
