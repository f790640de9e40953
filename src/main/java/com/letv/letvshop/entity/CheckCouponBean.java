package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class CheckCouponBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String cash;
	private String message;
	private int status;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCash(String cash) {
		this.cash = cash;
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
