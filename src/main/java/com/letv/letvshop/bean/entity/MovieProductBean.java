package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MovieProductBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String price;
	private String productID;
	private String productImg;
	private String productName;
	private String productUrl;
	private String selfGet;

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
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

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setSelfGet(String selfGet) {
		this.selfGet = selfGet;
	}
}
