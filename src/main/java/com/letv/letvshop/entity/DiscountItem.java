/*
 * Holds one discount coupon as text fields: batch id, card number, name and head, bound user id,
 * remark, operate date, usable quota, end date, cash and PM_NAME. Each member only stores or
 * returns a value, and no dates or amounts are parsed.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 折扣券
 * 
 * 
 */
public class DiscountItem extends EABaseEntity{

    private static final long serialVersionUID = 1L;
    private String couponBatchId;
    private String cardNo;
    private String cardName;
    private String cardHead;
    private String bindUserId;
    private String remark;
    private String operateDate;
    /**
     * Quota, dates and cash are plain Strings, so comparing dates or adding amounts needs parsing
     * by the caller.
     */
    private String useQuota;
    private String useEndDate;
    private String cash;
    public String getCouponBatchId() {
        return couponBatchId;
    }


    public void setCouponBatchId(String couponBatchId) {
        this.couponBatchId = couponBatchId;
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


    public String getOperateDate() {
        return operateDate;
    }


    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }


    public String getRemark() {
        return remark;
    }


    public void setRemark(String remark) {
        this.remark = remark;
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


    public String getBindUserId() {
        return bindUserId;
    }


    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

   
    /**
     * Declared after the accessors but an ordinary instance field like the rest; the setter's
     * parameter pM_NAME differs in case, so no this is needed.
     */
    private String PM_NAME;
    
    public String getPM_NAME() {
        return PM_NAME;
    }


    public void setPM_NAME(String pM_NAME) {
        PM_NAME = pM_NAME;
    }


    /**
     * Static, so it can be called without an instance; it returns the class constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    
}
