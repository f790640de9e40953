package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ShareCoupon extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String card_no;
	private String cash;
	private String statuss;

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getStatuss() {
		return statuss;
	}

	public void setStatuss(String statuss) {
		this.statuss = statuss;
	}
}
