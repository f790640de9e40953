/*
 * Models a coupon-card record with string fields for card number, cash, quota, end date, remark
 * and two statuses, and two links to its own type: couponlist for many entries and bean for a
 * single one. Values arrive through setters or the public fields and come back unchanged; nothing
 * is validated or converted.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 免邮券
 */
public class Freepostageutil extends EABaseEntity {

	/**
	 * Static and fixed at 1, so getSerialversionuid returns the same value for every instance.
	 */
	private static final long serialVersionUID = 1L;
	private String REMARK;
	private String CARD_NAME;
	private String USE_QUOTA;
	private String USE_END_DATE;
	private String CARD_NO;
	private String CASH;
	private String STATUS;
	private String FRONT_STATUS;
	private String pm_name;
	private String pm_description;
	// 订单页选中
	public boolean selected;

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getCARD_NAME() {
		return CARD_NAME;
	}

	public void setCARD_NAME(String cARD_NAME) {
		CARD_NAME = cARD_NAME;
	}

	public String getUSE_QUOTA() {
		return USE_QUOTA;
	}

	public void setUSE_QUOTA(String uSE_QUOTA) {
		USE_QUOTA = uSE_QUOTA;
	}

	public String getUSE_END_DATE() {
		return USE_END_DATE;
	}

	public void setUSE_END_DATE(String uSE_END_DATE) {
		USE_END_DATE = uSE_END_DATE;
	}

	public String getCARD_NO() {
		return CARD_NO;
	}

	public void setCARD_NO(String cARD_NO) {
		CARD_NO = cARD_NO;
	}

	public String getCASH() {
		return CASH;
	}

	public void setCASH(String cASH) {
		CASH = cASH;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getFRONT_STATUS() {
		return FRONT_STATUS;
	}

	public void setFRONT_STATUS(String fRONT_STATUS) {
		FRONT_STATUS = fRONT_STATUS;
	}

	public String getPm_name() {
		return pm_name;
	}

	public void setPm_name(String pm_name) {
		this.pm_name = pm_name;
	}

	public String getPm_description() {
		return pm_description;
	}

	public void setPm_description(String pm_description) {
		this.pm_description = pm_description;
	}

	/**
	 * Starts as an empty ArrayList, so getCouponlist is non-null until setCouponlist passes null;
	 * the setter stores the caller's list itself, not a copy.
	 */
	public List<Freepostageutil> couponlist = new ArrayList<Freepostageutil>();

	public List<Freepostageutil> getCouponlist() {
		return couponlist;
	}

	public void setCouponlist(List<Freepostageutil> couponlist) {
		this.couponlist = couponlist;
	}

	/**
	 * Single nested entry of the same type; it stays null until setBean is called.
	 */
	private Freepostageutil bean;

	public Freepostageutil getBean() {
		return bean;
	}

	public void setBean(Freepostageutil bean) {
		this.bean = bean;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCanUseNumber() {
		return canUseNumber;
	}

	public void setCanUseNumber(String canUseNumber) {
		this.canUseNumber = canUseNumber;
	}

	public String getCanUseName() {
		return canUseName;
	}

	public void setCanUseName(String canUseName) {
		this.canUseName = canUseName;
	}

	/**
	 * Declared public after their accessors, so both can be read or written directly as well as
	 * through their getters and setters; they start null.
	 */
	public String canUseNumber;
	public String canUseName;

	@Override
	public String toString() {
		// Because couponlist and bean hold this same type, their text comes from calling this
		// method again on each nested entry, so output grows with the depth and size of the
		// nesting; pm_name, pm_description and selected are not printed.
		return "CouponItem [REMARK=" + REMARK + ", CARD_NAME=" + CARD_NAME
				+ ", USE_QUOTA=" + USE_QUOTA + ", USE_END_DATE=" + USE_END_DATE
				+ ", CARD_NO=" + CARD_NO + ", CASH=" + CASH + ", STATUS="
				+ STATUS + ", FRONT_STATUS=" + FRONT_STATUS + ",couponlist="
				+ couponlist + ", bean=" + bean + ", canUseNumber="
				+ canUseNumber + ", canUseName=" + canUseName + "]";
	}

}
