package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class FollowSkuItemBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String effectAmount;
	private List<String> imgList;
	private String isDefault;
	private String isEffectMainSpuPrice;
	private String isLimit;
	private String price;
	private String quantity;
	private String skuDesc;
	private String skuName;
	private String skuNo;

	public void setEffectAmount(String effectAmount) {
		this.effectAmount = effectAmount;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsEffectMainSpuPrice(String isEffectMainSpuPrice) {
		this.isEffectMainSpuPrice = isEffectMainSpuPrice;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getSkuDesc() {
		return skuDesc;
	}

	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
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
