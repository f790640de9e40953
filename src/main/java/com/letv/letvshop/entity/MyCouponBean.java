package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class MyCouponBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cardHead;
	private String cardName;
	private String cardNo;
	private String cash;
	private String channel;
	private String couponBatchId;
	private String couponCategory;
	private int couponStatus;
	private String couponType;
	private String expiredCount;
	private String message;
	private List<MyCouponBean> myCouponList;
	private String remark;
	private String source;
	private int status;
	private String unUseCount;
	private String useCount;
	private String useEndDate;
	private String useQuota;
	private String useStartDate;
	private String usedAmount;

	public void setCardHead(String cardHead) {
		this.cardHead = cardHead;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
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

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCouponBatchId(String couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	public void setCouponCategory(String couponCategory) {
		this.couponCategory = couponCategory;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getExpiredCount() {
		return expiredCount;
	}

	public void setExpiredCount(String expiredCount) {
		this.expiredCount = expiredCount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<MyCouponBean> getMyCouponList() {
		return myCouponList;
	}

	public void setMyCouponList(List<MyCouponBean> myCouponList) {
		this.myCouponList = myCouponList;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUnUseCount() {
		return unUseCount;
	}

	public void setUnUseCount(String unUseCount) {
		this.unUseCount = unUseCount;
	}

	public String getUseCount() {
		return useCount;
	}

	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public void setUseQuota(String useQuota) {
		this.useQuota = useQuota;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
}
