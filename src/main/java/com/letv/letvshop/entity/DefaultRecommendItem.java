package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class DefaultRecommendItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String finalPrice;
	private String imgSrc;
	private String maxBuyNum;
	private String minBuyNum;
	private String promotionTypeId;
	private String promotionTypeName;
	private String salePrice;
	private String skuNo;
	private String spuDesc;
	private String spuName;
	private String spuNo;
	private String tagtype;

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public void setMaxBuyNum(String maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	public void setMinBuyNum(String minBuyNum) {
		this.minBuyNum = minBuyNum;
	}

	public void setPromotionTypeId(String promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
	}

	public String getPromotionTypeName() {
		return promotionTypeName;
	}

	public void setPromotionTypeName(String promotionTypeName) {
		this.promotionTypeName = promotionTypeName;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public void setSpuDesc(String spuDesc) {
		this.spuDesc = spuDesc;
	}

	public String getSpuName() {
		return spuName;
	}

	public void setSpuName(String spuName) {
		this.spuName = spuName;
	}

	public String getSpuNo() {
		return spuNo;
	}

	public void setSpuNo(String spuNo) {
		this.spuNo = spuNo;
	}

	public String getTagtype() {
		return tagtype;
	}

	public void setTagtype(String tagtype) {
		this.tagtype = tagtype;
	}
}
