/*
 * Plain holder for one installment option: stage count, required amount and per-stage amount. All
 * three are kept as strings with no parsing or checks, and stay null until set.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

@SuppressWarnings("serial")
public class Flowers extends EABaseEntity {

	/**
	 * 期数
	 */
	private String stageNum;

	/**
	 * 跟期金额
	 */
	private String requireAmount;

	/**
	 * 每期应还金额
	 */
	private String customerRate;

	/**
	 * Returned as stored text, so callers needing a number must convert it.
	 */
	public String getStageNum() {
		return stageNum;
	}

	public void setStageNum(String stageNum) {
		this.stageNum = stageNum;
	}

	public String getRequireAmount() {
		return requireAmount;
	}

	public void setRequireAmount(String requireAmount) {
		this.requireAmount = requireAmount;
	}

	public String getCustomerRate() {
		return customerRate;
	}

	public void setCustomerRate(String customerRate) {
		this.customerRate = customerRate;
	}

}
