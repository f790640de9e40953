/*
 * Holds one date entry as three strings: a play date, a description and a selection flag, each
 * null until set.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ScreeningDateItem extends EABaseEntity{
	private String playDate;
	private String dateDesc;
	/**
	 * The selection flag is a String, not a boolean, so callers compare its text rather than test
	 * it directly.
	 */
	private String isSelected;
	public String getPlayDate() {
		return playDate;
	}
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	public String getDateDesc() {
		return dateDesc;
	}
	public void setDateDesc(String dateDesc) {
		this.dateDesc = dateDesc;
	}
	public String getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
	
	
}
