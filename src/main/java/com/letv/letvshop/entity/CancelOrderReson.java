package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class CancelOrderReson extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<CancelOrderReson> cancelResonList;
	private String message;
	private String reasonCode;
	private String reasonDesc;
	private int status;

	public List<CancelOrderReson> getCancelResonList() {
		return cancelResonList;
	}

	public void setCancelResonList(List<CancelOrderReson> cancelResonList) {
		this.cancelResonList = cancelResonList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
