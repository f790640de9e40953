/*
 * Holds one cart or product entry as plain serializable fields with getters and setters and no
 * logic of its own. Limits are ints, while prices, quantity and flags are strings, so callers
 * compare flags such as isAddCart and isSuiteData as text. The prod list nests ShopCartproductInfo
 * items under this entry.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.entity.ShopCartproductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming a field changes it for any stored form.
 */
public class Shoptocart implements Serializable {
	  private String cartItemId;//购物车的购物商品id,编辑商品时需要此参数   
	  private int maxLimitNum;           //   商品允许购买的最大个数   
	  private int minLimitNum;           //   商品限购个数  
	 private String promotionId;//   商品促销id 
	 private String suiteMainProductId;//   套装商品的主商品id 
	 private String isSuiteData;//   标识扩展数据是否套装数据，0-否，1-是 
	    /**
	     * ITEM_STATUS is a primitive int, so an entry whose status was never set reads as 0.
	     */
	    private int ITEM_STATUS;//   默认展示状态，0-需要选择型号  1-展示规格 
	private String imageSrc;
	private String salePrice;
	private String productName; 
	private String isAddCart;//是否添加到购物车，0-未添加   1-已添加
	private String pid;
	/**
	 * priceMarkUpPrice is kept as text like salePrice, so any arithmetic on either needs parsing
	 * first.
	 */
	private String priceMarkUpPrice;
	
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

	/**
	 * purchaseQuantity is a String while the limits above are ints, so comparing it against
	 * maxLimitNum or minLimitNum requires parsing.
	 */
	private String purchaseQuantity;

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

	/**
	 * prod starts as null rather than an empty list, so getProd returns null until setProd is
	 * called.
	 */
	private List<ShopCartproductInfo> prod;
	
}
