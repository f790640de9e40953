package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MemberProperty extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String coupon;
	private String freight;
	private String giftcard;
	private String lebean;
	private String message;
	private String status;

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getGiftcard() {
		return giftcard;
	}

	public void setGiftcard(String giftcard) {
		this.giftcard = giftcard;
	}

	public String getLebean() {
		return lebean;
	}

	public void setLebean(String lebean) {
		this.lebean = lebean;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
