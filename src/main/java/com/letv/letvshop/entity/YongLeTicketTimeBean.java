package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;

/**
 * This bean describes one show session or price tier. When the bean is selected, its
 * ticketTimeBeans list holds the chosen sub-sessions, so the data can nest.
 */
public class YongLeTicketTimeBean extends EABaseEntity {

	/**
	 * 场次开放时间
	 */
	private String pTime;
	/*
	 * 价格
	 */
	private String price;
	/*
	 * 价格ID
	 */
	private String priceId;
	/**
	 * 返回信息
	 */
	private String priceInfo;
	/**
	 * 场次状态
	 */
	private String priceStatus;
	/**
	 * 价格状态
	 */
	private String priceType;

	/**
	 * 剩余票数
	 */
	private String ticketNum;
	/**
	 * 每个用户限制票数
	 */
	private String ticketLimitPerTime;
	
	/**
	 * 选中的时候选中的子场次列表
	 */
	private ArrayList<YongLeTicketTimeBean> ticketTimeBeans = new ArrayList<YongLeTicketTimeBean>();

	/**
	 * 是否被点击
	 */
	private boolean isSelect;
	/**
	 * 是否可点击
	 */
	private boolean isEnabled;

	/**
	 * @return the pTime
	 */
	public String getpTime() {
		return pTime;
	}

	/**
	 * @param pTime
	 *            the pTime to set
	 */
	public void setpTime(String pTime) {
		this.pTime = pTime;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the priceId
	 */
	public String getPriceId() {
		return priceId;
	}

	/**
	 * @param priceId
	 *            the priceId to set
	 */
	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	/**
	 * @return the priceInfo
	 */
	public String getPriceInfo() {
		return priceInfo;
	}

	/**
	 * @param priceInfo
	 *            the priceInfo to set
	 */
	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}

	/**
	 * @return the priceStatus
	 */
	public String getPriceStatus() {
		return priceStatus;
	}

	/**
	 * @param priceStatus
	 *            the priceStatus to set
	 */
	public void setPriceStatus(String priceStatus) {
		this.priceStatus = priceStatus;
	}

	/**
	 * @return the priceType
	 */
	public String getPriceType() {
		return priceType;
	}

	/**
	 * @param priceType
	 *            the priceType to set
	 */
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	/**
	 * @return the ticketNum
	 */
	public String getTicketNum() {
		// The remaining ticket count is text. Parse it before comparing it with
		// ticketLimitPerTime, and handle null.
		return ticketNum;
	}

	/**
	 * @param ticketNum
	 *            the ticketNum to set
	 */
	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	/**
	 * @return the ticketLimitPerTime
	 */
	public String getTicketLimitPerTime() {
		return ticketLimitPerTime;
	}

	/**
	 * @param ticketLimitPerTime
	 *            the ticketLimitPerTime to set
	 */
	public void setTicketLimitPerTime(String ticketLimitPerTime) {
		this.ticketLimitPerTime = ticketLimitPerTime;
	}

	/**
	 * @return the ticketTimeBeans
	 */
	public ArrayList<YongLeTicketTimeBean> getTicketTimeBeans() {
		// The stored list is returned directly, so changes to it alter this bean's selection. It
		// starts empty, not null.
		return ticketTimeBeans;
	}

	/**
	 * @param ticketTimeBeans
	 *            the ticketTimeBeans to set
	 */
	public void setTicketTimeBeans(
			ArrayList<YongLeTicketTimeBean> ticketTimeBeans) {
		// The given reference is stored as is. Passing null replaces the empty default list.
		this.ticketTimeBeans = ticketTimeBeans;
	}

	/**
	 * @return the isSelect
	 */
	public boolean isSelect() {
		// This flag and isEnabled are primitive booleans that start as false, so a new session is
		// neither selected nor clickable until set.
		return isSelect;
	}

	/**
	 * @param isSelect
	 *            the isSelect to set
	 */
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * @return the isEnabled
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * @param isEnabled
	 *            the isEnabled to set
	 */
	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
