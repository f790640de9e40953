package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Discountproductlist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String productCount;
	private String productId;
	private String productImg;
	private String productName;

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
