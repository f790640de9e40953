package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class SuiteItemBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String isVirtual;
	private String orderItemId;
	private String productId;
	private String productImg;
	private String productName;
	private String quantityInGroup;

	public String getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setQuantityInGroup(String quantityInGroup) {
		this.quantityInGroup = quantityInGroup;
	}
}
