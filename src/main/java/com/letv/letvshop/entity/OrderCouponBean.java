/*
 * Represents a coupon and also a response that lists coupons. Per-coupon fields (batch id,
 * validity dates, card number, quota, name, cash, amounts, coupon type) sit beside a status, a
 * message, a selection flag, an optional nested coupon and two lists of the same type,
 * orderCouponList and noUseOrdercouponList. Values only pass through accessors, and nothing here
 * decides which list a coupon belongs to.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;

/**
 * 描述：优惠券
 */

public class OrderCouponBean extends EABaseEntity {

	/**
	 * The fixed serialVersionUID takes effect only when instances go through Java serialization.
	 * That depends on EABaseEntity being Serializable, because this class does not declare the
	 * interface itself.
	 */
	private static final long serialVersionUID = 1L;

	private String couponBatchId;

	private String useStartDate;

	private String useEndDate;

	private String cardNo;

	private String useQuota;

	private String cardName;

	/**
	 * cash, useAmount and canUseAmount are strings with no default. They are null until set, and
	 * none is computed from another.
	 */
	private String cash;

	private String cardHead;

	private String useAmount;

	private int status;

	private String message;

	/**
	 * Both lists start as empty ArrayLists, so their getters return empty lists rather than null
	 * until a setter replaces them with a caller-owned list.
	 */
	private ArrayList<OrderCouponBean> orderCouponList = new ArrayList<OrderCouponBean>();

	/** 优惠券类型 1：阶梯； 0：普通优惠券 */
	private String couponType;

	/**
	 * Defaults to 0 and is accessed through getTYPE/setTYPE. No logic here reads or interprets it.
	 */
	private int TYPE;
	
	private String canUseAmount;
	
	/**
	 * False until setFlag(true) is called.
	 */
	private boolean flag;
	
	/**
	 * Null until setOrderCouponBean is called. It can reference another instance of this class, so
	 * one object can carry a single coupon alongside its two lists.
	 */
	private OrderCouponBean orderCouponBean;
	
	private ArrayList<OrderCouponBean> noUseOrdercouponList = new ArrayList<OrderCouponBean>();

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int TYPE) {
		this.TYPE = TYPE;
	}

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

	public String getCouponBatchId() {
		return couponBatchId;
	}

	public void setCouponBatchId(String couponBatchId) {
		this.couponBatchId = couponBatchId;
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

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCardHead() {
		return cardHead;
	}

	public void setCardHead(String cardHead) {
		this.cardHead = cardHead;
	}

	public String getUseAmount() {
		return useAmount;
	}

	public void setUseAmount(String useAmount) {
		this.useAmount = useAmount;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public ArrayList<OrderCouponBean> getOrderCouponList() {
		return orderCouponList;
	}

	public void setOrderCouponList(ArrayList<OrderCouponBean> orderCouponList) {
		this.orderCouponList = orderCouponList;
	}

	public ArrayList<OrderCouponBean> getNoUseOrdercouponList() {
		return noUseOrdercouponList;
	}

	public void setNoUseOrdercouponList(
			ArrayList<OrderCouponBean> noUseOrdercouponList) {
		this.noUseOrdercouponList = noUseOrdercouponList;
	}

	public String getCanUseAmount() {
		return canUseAmount;
	}

	public void setCanUseAmount(String canUseAmount) {
		this.canUseAmount = canUseAmount;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public OrderCouponBean getOrderCouponBean() {
		return orderCouponBean;
	}

	public void setOrderCouponBean(OrderCouponBean orderCouponBean) {
		this.orderCouponBean = orderCouponBean;
	}
}
