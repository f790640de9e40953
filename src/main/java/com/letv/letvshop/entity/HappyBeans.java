package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class HappyBeans extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String availablePoint;
	private String message;
	private String money;
	private String status;
	private String totalPoint;

	public String getAvailablePoint() {
		return availablePoint;
	}

	public void setAvailablePoint(String availablePoint) {
		this.availablePoint = availablePoint;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}
}
