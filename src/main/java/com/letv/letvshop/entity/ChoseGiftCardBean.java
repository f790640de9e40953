/*
 * Holds a status code and message, one card's number and amounts, and two lists whose elements are
 * this same type, so one class serves both as an outer reply and as each listed entry.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ChoseGiftCardBean extends EABaseEntity {

	/**
	 * An int that reads 0 when never set.
	 */
	private int status;
	private String message;
	private String cardNo;
	/**
	 * Amounts are kept as text, so any arithmetic needs parsing by the caller; nothing here checks
	 * their format.
	 */
	private String cash;
	private String useAmount;
	private String laveAmount;
	/**
	 * Both lists start empty rather than null, and the setters store the caller's list reference
	 * as given.
	 */
	private List<ChoseGiftCardBean> giftCardList = new ArrayList<ChoseGiftCardBean>();
	private List<ChoseGiftCardBean> couponList = new ArrayList<ChoseGiftCardBean>();

	
	
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getUseAmount() {
		return useAmount;
	}

	public void setUseAmount(String useAmount) {
		this.useAmount = useAmount;
	}

	public String getLaveAmount() {
		return laveAmount;
	}

	public void setLaveAmount(String laveAmount) {
		this.laveAmount = laveAmount;
	}

	public List<ChoseGiftCardBean> getGiftCardList() {
		return giftCardList;
	}

	public void setGiftCardList(List<ChoseGiftCardBean> giftCardList) {
		this.giftCardList = giftCardList;
	}

	public List<ChoseGiftCardBean> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<ChoseGiftCardBean> couponList) {
		this.couponList = couponList;
	}

}
