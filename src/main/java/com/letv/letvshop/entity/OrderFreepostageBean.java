package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class OrderFreepostageBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cardName;
	private String cardNo;
	private String cash;
	private String couponBatchId;
	private ArrayList<OrderFreepostageBean> freepostageList;
	private String message;
	private String paymentMethodId;
	private int status;
	private String useEndDate;
	private String useStartDate;

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setCouponBatchId(String couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	public void setFreepostageList(ArrayList<OrderFreepostageBean> freepostageList) {
		this.freepostageList = freepostageList;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}
}
