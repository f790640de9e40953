package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Discountaccessorylist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String accessoryDesc;
	private String discount;
	private boolean isdiscount;
	private String maxCount;
	private String minCount;
	private String originPrice;
	private String productId;
	private String productIds;
	private String productImg;
	private String productName;
	private String productPrice;

	public String getAccessoryDesc() {
		return accessoryDesc;
	}

	public void setAccessoryDesc(String accessoryDesc) {
		this.accessoryDesc = accessoryDesc;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public boolean getIsdiscount() {
		return isdiscount;
	}

	public void setIsdiscount(boolean isdiscount) {
		this.isdiscount = isdiscount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getMinCount() {
		return minCount;
	}

	public void setMinCount(String minCount) {
		this.minCount = minCount;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductIds() {
		return productIds;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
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

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}
