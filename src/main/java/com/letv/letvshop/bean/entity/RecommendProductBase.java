package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class RecommendProductBase extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String imgSrc;
	private String isMain;
	private String quantity;
	private String skuName;
	private String skuNo;

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}
}
