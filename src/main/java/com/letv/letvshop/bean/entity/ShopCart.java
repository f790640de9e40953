/*
 * Holds the data for one shopping-cart entry: product fields such as name, image, price, purchase
 * quantity and limits, cart and suite identifiers, plus lists of ShopCartproductInfo and
 * ShopCartprod3c entries. It has no logic of its own; every field is written and read through
 * plain setters and getters with no validation, so all values stay exactly as callers supply them.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.entity.ShopCartprod3c;
import com.letv.letvshop.entity.ShopCartproductInfo;

import java.util.List;

public class ShopCart {
	private String suiteType;
	private String product_type;
	private String Shop3cID;

	/**
	 * sellc3name and sellc3pise are public as well as having accessors, so code can change them
	 * without going through the setters.
	 */
	public String sellc3name;
	public int sellc3pise;
	private String openItemId;
	/**
	 * Optional, p3c and prod store whatever list reference is passed to their setters, with no
	 * copy, so later changes to that list show through the getters.
	 */
	private List<ShopCartproductInfo> Optional;
	/**
	 * Boolean wrappers rather than primitives: they are null until set, and unboxing a null in a
	 * condition or a boolean assignment throws NullPointerException.
	 */
	private Boolean Shop3c;
	private Boolean ShopInfo;
	private List<ShopCartprod3c> p3c;
	private String priceMarkUpPrice;
	private String isAddCart;
	private String cartItemId;
	private String suiteMainProductId;
	private String isSuiteData;
	private String isexpired;

	/**
	 * Like isAddCart and isSuiteData, isexpired is text rather than a boolean, so callers have to
	 * compare string values.
	 */
	public String getIsexpired() {
		return isexpired;
	}

	public void setIsexpired(String isexpired) {
		this.isexpired = isexpired;
	}

	public String getSuiteType() {
		return suiteType;
	}

	public void setSuiteType(String suiteType) {
		this.suiteType = suiteType;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getShop3cID() {
		return Shop3cID;
	}

	public void setShop3cID(String shop3cID) {
		Shop3cID = shop3cID;
	}

	public String getSellc3name() {
		return sellc3name;
	}

	public void setSellc3name(String sellc3name) {
		this.sellc3name = sellc3name;
	}

	public int getSellc3pise() {
		return sellc3pise;
	}

	public void setSellc3pise(int sellc3pise) {
		this.sellc3pise = sellc3pise;
	}

	public String getOpenItemId() {
		return openItemId;
	}

	public void setOpenItemId(String openItemId) {
		this.openItemId = openItemId;
	}

	public List<ShopCartproductInfo> getOptional() {
		return Optional;
	}

	public void setOptional(List<ShopCartproductInfo> optional) {
		Optional = optional;
	}

	public Boolean getShopInfo() {
		return ShopInfo;
	}

	public void setShopInfo(Boolean shopInfo) {
		ShopInfo = shopInfo;
	}

	public Boolean getShop3c() {
		return Shop3c;
	}

	public void setShop3c(Boolean shop3c) {
		Shop3c = shop3c;
	}

	public List<ShopCartprod3c> getP3c() {
		return p3c;
	}

	public void setP3c(List<ShopCartprod3c> p3c) {
		this.p3c = p3c;
	}

	public String getPriceMarkUpPrice() {
		return priceMarkUpPrice;
	}

	public void setPriceMarkUpPrice(String priceMarkUpPrice) {
		this.priceMarkUpPrice = priceMarkUpPrice;
	}

	public String getIsAddCart() {
		return isAddCart;
	}

	public void setIsAddCart(String isAddCart) {
		this.isAddCart = isAddCart;
	}

	public String getCartItemId() {
		return cartItemId;
	}

	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}

	public String getSuiteMainProductId() {
		return suiteMainProductId;
	}

	public void setSuiteMainProductId(String suiteMainProductId) {
		this.suiteMainProductId = suiteMainProductId;
	}

	public String getIsSuiteData() {
		return isSuiteData;
	}

	public void setIsSuiteData(String isSuiteData) {
		this.isSuiteData = isSuiteData;
	}

	private String productName;// 商品名称
	private String imageSrc;// 小图地址
	private String salePrice;// 价格
	private String purchaseQuantity;
	private String pid;
	private String promotionId;
	/**
	 * maxLimitNum and minLimitNum default to 0, and the setters do not check that the minimum is
	 * at most the maximum.
	 */
	private int maxLimitNum; // 最大购买数量
	private int minLimitNum; // 最小购买数量
	/**
	 * A primitive int, so it reads 0 until set, which cannot be told apart from an explicit status
	 * of 0.
	 */
	private int ITEM_STATUS; // 购物车中商品状态

	private List<ShopCartproductInfo> prod;

	public int getITEM_STATUS() {
		return ITEM_STATUS;
	}

	public void setITEM_STATUS(int iTEM_STATUS) {
		ITEM_STATUS = iTEM_STATUS;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getPurchaseQuantity() {
		return purchaseQuantity;
	}

	public void setPurchaseQuantity(String purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public int getMaxLimitNum() {
		return maxLimitNum;
	}

	public void setMaxLimitNum(int maxLimitNum) {
		this.maxLimitNum = maxLimitNum;
	}

	public int getMinLimitNum() {
		return minLimitNum;
	}

	public void setMinLimitNum(int minLimitNum) {
		this.minLimitNum = minLimitNum;
	}

	public List<ShopCartproductInfo> getProd() {
		return prod;
	}

	public void setProd(List<ShopCartproductInfo> prod) {
		this.prod = prod;
	}
}
