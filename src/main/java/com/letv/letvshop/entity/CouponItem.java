/*
 * Describes one coupon entry through upper-case named text fields, promotion and store text, and
 * selection and display fields (isChecked, canUseNumber, canUseName). An item can nest further
 * items through couponlist and bean, and toString prints all of them, nested items included. The
 * text fields are stored without any parsing or checks.
 */
package com.letv.letvshop.entity;

import android.text.Spannable;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 * 
 * 
 */
public class CouponItem extends EABaseEntity {

    private static final long serialVersionUID = 1L;

    private String REMARK;

    private String CARD_NAME;

    private String USE_QUOTA;

    private String USE_END_DATE;

    private String CARD_NO;

    /**
     * Balance and other amounts are plain Strings, so arithmetic or date comparison needs parsing
     * by the caller.
     */
    private String CASH;// 卡余额

    private String STATUS;

    private String FRONT_STATUS;

    private String pm_name;// 促销信息

    private String pm_description;// 可使用门店

    /**
     * Public and starting empty, so it can be read or filled directly; the setter replaces it with
     * the caller's list reference.
     */
    public List<CouponItem> couponlist = new ArrayList<CouponItem>();

    /**
     * A nested item of the same type that stays null until set; toString prints it through its own
     * toString.
     */
    private CouponItem bean;

    /**
     * isChecked is public and is also reached through isChecked() and setChecked(), and both paths
     * touch the same flag.
     */
    public boolean isChecked;
    /**
     * A Spannable keeps styled text spans, which a plain String field could not hold.
     */
    public Spannable canUseNumber;
    public String canUseName;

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

    public List<CouponItem> getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(List<CouponItem> couponlist) {
        this.couponlist = couponlist;
    }

    public CouponItem getBean() {
        return bean;
    }

    public void setBean(CouponItem bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Spannable getCanUseNumber() {
        return canUseNumber;
    }

    public void setCanUseNumber(Spannable canUseNumber) {
        this.canUseNumber = canUseNumber;
    }

    public String getCanUseName() {
        return canUseName;
    }

    public void setCanUseName(String canUseName) {
        this.canUseName = canUseName;
    }

    /**
     * A static accessor for the constant, returning the same value for every instance.
     */
    public static long getSerialversionuid() {

        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Nested couponlist entries and bean are printed recursively, so the item graph must hold
        // no cycle, such as an item whose bean is itself, or this call recurses until the stack
        // overflows. Null fields print as null.
        return "CouponItem ["
                + "REMARK=" + REMARK
                + ", CARD_NAME=" + CARD_NAME
                + ", USE_QUOTA=" + USE_QUOTA
                + ", USE_END_DATE=" + USE_END_DATE
                + ", CARD_NO=" + CARD_NO
                + ", CASH=" + CASH
                + ", STATUS=" + STATUS
                + ", FRONT_STATUS=" + FRONT_STATUS
                + ", pm_name=" + pm_name
                + ", pm_description=" + pm_description
                + ", couponlist=" + couponlist
                + ", bean=" + bean
                + ", isChecked=" + isChecked
                + ", canUseNumber=" + canUseNumber
                + ", canUseName=" + canUseName
                + "]";
    }
}
