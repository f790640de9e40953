package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class LeBeanItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String expireDate;
	private String expiringPoint;
	private List<LeBeanDetailItem> leBeanList;
	private String message;
	private String status;
	private String totalPoint;

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpiringPoint() {
		return expiringPoint;
	}

	public void setExpiringPoint(String expiringPoint) {
		this.expiringPoint = expiringPoint;
	}

	public List<LeBeanDetailItem> getLeBeanList() {
		return leBeanList;
	}

	public void setLeBeanList(List<LeBeanDetailItem> leBeanList) {
		this.leBeanList = leBeanList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
