package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class LogisticsItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String companyName;
	private String companyTelephone;
	private String companyUrl;
	private String description;
	private String logicticsNum;
	private List<LogisticsItem> logisticsList;
	private String message;
	private String operateTime;
	private String operateType;
	private String status;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyTelephone() {
		return companyTelephone;
	}

	public void setCompanyTelephone(String companyTelephone) {
		this.companyTelephone = companyTelephone;
	}

	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogicticsNum() {
		return logicticsNum;
	}

	public void setLogicticsNum(String logicticsNum) {
		this.logicticsNum = logicticsNum;
	}

	public List<LogisticsItem> getLogisticsList() {
		return logisticsList;
	}

	public void setLogisticsList(List<LogisticsItem> logisticsList) {
		this.logisticsList = logisticsList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
