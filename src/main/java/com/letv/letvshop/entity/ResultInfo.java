/*
 * Holds two string values, a lock status and a result message, each null until its setter runs.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ResultInfo extends EABaseEntity {

	private static final long serialVersionUID = 1L;
	private  String lockStatus;
	private  String resultMesson;
	public String getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}
	public String getResultMesson() {
		return resultMesson;
	}
	public void setResultMesson(String resultMesson) {
		this.resultMesson = resultMesson;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Concatenation turns an unset field into the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "ResultInfo [lockStatus=" + lockStatus + ", resultMesson="
				+ resultMesson + "]";
	}
	
}
