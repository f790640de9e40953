/*
 * Holds two lists of OrderGiftCardBean, one for coupons and one for gift cards. Each starts empty,
 * so the getters return a non-null list until a setter replaces it. The setters store the given
 * list itself, so later changes to it show here.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.entity.OrderGiftCardBean;

import java.util.ArrayList;

public  class CouponGiftBean extends EABaseEntity {
	private ArrayList<OrderGiftCardBean> couponList = new ArrayList<OrderGiftCardBean>();

	private ArrayList<OrderGiftCardBean> giftCardList = new ArrayList<OrderGiftCardBean>();

	public ArrayList<OrderGiftCardBean> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<OrderGiftCardBean> couponList) {
		this.couponList = couponList;
	}

	public ArrayList<OrderGiftCardBean> getGiftCardList() {
		return giftCardList;
	}

	public void setGiftCardList(ArrayList<OrderGiftCardBean> giftCardList) {
		this.giftCardList = giftCardList;
	}
}
