/*
 * Holds one operation record as three strings, type, description and date, each stored and
 * returned unchanged, so the date is never parsed here.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 
 * @description 物流信息
 */
public class LogItem extends EABaseEntity {
	private String OPERATE_TYPE;
	private String DESCRIPTION;
	private String OPERATE_DATE;

	public String getOPERATE_TYPE() {
		return OPERATE_TYPE;
	}

	public void setOPERATE_TYPE(String oPERATE_TYPE) {
		OPERATE_TYPE = oPERATE_TYPE;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getOPERATE_DATE() {
		return OPERATE_DATE;
	}

	public void setOPERATE_DATE(String oPERATE_DATE) {
		OPERATE_DATE = oPERATE_DATE;
	}

}
