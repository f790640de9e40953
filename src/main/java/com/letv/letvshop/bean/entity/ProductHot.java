/*
 * Stores a product's number, current and original price, purchase limit, shelf state and promotion
 * id and text, all as Strings with no logic.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ProductHot extends EABaseEntity {
	private String productNo;
	private String price;
	/**
	 * Both prices are text; any discount figure must be worked out by parsing them outside this
	 * class.
	 */
	private String originalPrice;
	/**
	 * The purchase limit is text too; nothing here enforces it or checks that it parses.
	 */
	private String maxPurchaseNum;
	private String isShelfOn;
	/**
	 * Id and text are set on their own, so callers must keep them matching.
	 */
	private String promotionTypeId;
	private String promotionTypeText;
	
	public String getPromotionTypeText() {
		return promotionTypeText;
	}
	public void setPromotionTypeText(String promotionTypeText) {
		this.promotionTypeText = promotionTypeText;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getPromotionTypeId() {
		return promotionTypeId;
	}
	public void setPromotionTypeId(String promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getMaxPurchaseNum() {
		return maxPurchaseNum;
	}
	public void setMaxPurchaseNum(String maxPurchaseNum) {
		this.maxPurchaseNum = maxPurchaseNum;
	}
	public String getIsShelfOn() {
		return isShelfOn;
	}
	public void setIsShelfOn(String isShelfOn) {
		this.isShelfOn = isShelfOn;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
