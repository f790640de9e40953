/*
 * Holds one entry of a history list as four strings (date, log type, point number and
 * description), each stored and returned unchanged by its setter and getter.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 
 * @description 虚拟币详情
 */
public class LeBeanDetailItem extends EABaseEntity {

	private static final long serialVersionUID = 1L;
	private String beanDate;
	private String logType;
	/**
	 * A String, so the amount is not parsed or checked for sign here.
	 */
	private String pointNum;
	private String logDesc;

	public String getBeanDate() {
		return beanDate;
	}

	public void setBeanDate(String beanDate) {
		this.beanDate = beanDate;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getPointNum() {
		return pointNum;
	}

	public void setPointNum(String pointNum) {
		this.pointNum = pointNum;
	}

	public String getLogDesc() {
		return logDesc;
	}

	public void setLogDesc(String logDesc) {
		this.logDesc = logDesc;
	}
}
