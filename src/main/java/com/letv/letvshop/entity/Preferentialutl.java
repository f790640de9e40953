package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Preferentialutl extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String activityId;
	private String couponDesc;
	private String couponTitle;
	private String giveCoupon;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getGiveCoupon() {
		return giveCoupon;
	}

	public void setGiveCoupon(String giveCoupon) {
		this.giveCoupon = giveCoupon;
	}
}
