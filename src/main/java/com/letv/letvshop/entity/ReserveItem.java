/*
 * Holds one reservation entry made of rushName, rushTime, amtTime, a list of amount strings, an
 * int state and a display flag, all read and written only through accessors.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

/**
 * @desc 积分和现金预约提货额度未确认 活动加入和确认提货 实体
 */

public class ReserveItem extends EABaseEntity {

	private static final long serialVersionUID = -6012279039315290642L;
	
	private String  rushName;
	private String  rushTime;
	private String  amtTime;
	/**
	 * Null until setList is called, so callers must check for null before iterating.
	 */
	private List<String> list;//额度集合
	private int state;
	//其他状态进行中的状态显示加入或者确定提货
	private boolean isShow = false;
	
	public String getRushName() {
		return rushName;
	}
	public void setRushName(String rushName) {
		this.rushName = rushName;
	}
	public String getRushTime() {
		return rushTime;
	}
	public void setRushTime(String rushTime) {
		this.rushTime = rushTime;
	}
	public String getAmtTime() {
		return amtTime;
	}
	public void setAmtTime(String amtTime) {
		this.amtTime = amtTime;
	}
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Returns false until setShow(true) is called.
	 */
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	
}
