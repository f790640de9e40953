/*
 * Represents a gift card or coupon entry and also a response that lists them. Each entry holds
 * card identity, validity dates, quota, cash and used, usable and remaining amounts, along with a
 * selection flag, a count and a deduction amount that callers can change. Status, message and two
 * lists of the same type sit beside these fields. Everything is plain accessors, and no method
 * computes one amount from another.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;

/**
 *描述：礼品卡
 */
public class OrderGiftCardBean extends EABaseEntity {
	

	private String giftCardLimit;//返回没绑定信息

	private String cardBatchId;

	private String useStartDate;

	private String useEndDate;

	private String cardNo;

	private String useQuota;

	private String cardName;

	private String cardcash;

	private String cardHead;

	/**
	 * usedAmount, canUseAmount and laveAmount are independent strings. Setting usedAmount, for
	 * example, does not lower laveAmount, so callers must keep them consistent themselves.
	 */
	private String usedAmount;

	private String canUseAmount;//可用额度

	private String laveAmount;//剩余额度
	
	/**
	 * status is 0 and message is null until the response fields are filled in.
	 */
	private int status;

	private String message;
	//优惠类型 ：coupon A类优惠券 card礼品卡
	private String couponType;
	//是否是决胜卡
	private String couponCategory;
	
	//是否选中
	private boolean isFlag = false;
	
	/**
	 * Starts at 0 and changes only through setCount. Nothing in this class increments it.
	 */
	private int count = 0;
	
	//扣除的钱
	private String deductionPrice = "0.00";
	
	/**
	 * Both lists start empty, so their getters return empty lists rather than null until a setter
	 * swaps in another list. deductionPrice above likewise starts at "0.00" rather than null.
	 */
	private ArrayList<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
	
	private ArrayList<OrderGiftCardBean> orderNouseGiftCardBeanList = new ArrayList<OrderGiftCardBean>();

	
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

	public String getGiftCardLimit() {
		return giftCardLimit;
	}

	public void setGiftCardLimit(String giftCardLimit) {
		this.giftCardLimit = giftCardLimit;
	}

	public String getCardBatchId() {
		return cardBatchId;
	}

	/**
	 * Whatever the parameter is called, the argument is stored in cardBatchId and is what
	 * getCardBatchId returns.
	 */
	public void setCardBatchId(String couponBatchId) {
		this.cardBatchId = couponBatchId;
	}

	public String getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getUseQuota() {
		return useQuota;
	}

	public void setUseQuota(String useQuota) {
		this.useQuota = useQuota;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardcash() {
		return cardcash;
	}

	public void setCardcash(String cardcash) {
		this.cardcash = cardcash;
	}

	public String getCardHead() {
		return cardHead;
	}

	public void setCardHead(String cardHead) {
		this.cardHead = cardHead;
	}

	public String getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}

	public String getCanUseAmount() {
		return canUseAmount;
	}

	public void setCanUseAmount(String canUseAmount) {
		this.canUseAmount = canUseAmount;
	}

	public String getLaveAmount() {
		return laveAmount;
	}

	public void setLaveAmount(String laveAmount) {
		this.laveAmount = laveAmount;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponCategory() {
		return couponCategory;
	}

	/**
	 * Reads the selection flag, which stays false until setIsFlag(true) is called.
	 */
	public boolean isFlag() {
		return isFlag;
	}

	public void setIsFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCouponCategory(String couponCategory) {
		this.couponCategory = couponCategory;
	}

	public String getDeductionPrice() {
		return deductionPrice;
	}

	public void setDeductionPrice(String deductionPrice) {
		this.deductionPrice = deductionPrice;
	}

	public ArrayList<OrderGiftCardBean> getOrderGiftCardBeanList() {
		return orderGiftCardBeanList;
	}

	public void setOrderGiftCardBeanList(
			ArrayList<OrderGiftCardBean> orderGiftCardBeanList) {
		this.orderGiftCardBeanList = orderGiftCardBeanList;
	}

	public ArrayList<OrderGiftCardBean> getOrderNouseGiftCardBeanList() {
		return orderNouseGiftCardBeanList;
	}

	public void setOrderNouseGiftCardBeanList(
			ArrayList<OrderGiftCardBean> orderNouseGiftCardBeanList) {
		this.orderNouseGiftCardBeanList = orderNouseGiftCardBeanList;
	}
}
