package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class ApplyReason extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<ApplyReason> applyReasonList;
	private String message;
	private String reasonCode;
	private String reasonContent;
	private int status;

	public List<ApplyReason> getApplyReasonList() {
		return applyReasonList;
	}

	public void setApplyReasonList(List<ApplyReason> applyReasonList) {
		this.applyReasonList = applyReasonList;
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

	public String getReasonContent() {
		return reasonContent;
	}

	public void setReasonContent(String reasonContent) {
		this.reasonContent = reasonContent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
