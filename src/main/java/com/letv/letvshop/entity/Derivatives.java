/*
 * Models one product entry with image, name, pid, cart item id, final price, buy limits, sale
 * flags, type, comment count and a cinema address. Every member is a plain getter or setter with
 * no checks, so whoever fills the object keeps the values consistent. Unlike Commodity, it carries
 * no nested lists.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Derivatives extends EABaseEntity {
    private String imageSrc;	//图片地址
    private String productName;	//商品名称
    /**
     * ITEM_STATUS, maxBuyNum, minBuyNum, State and isSales are ints that default to 0, so any of
     * them that was never set reads as 0.
     */
    private int ITEM_STATUS;
    
    private String pid;//商品的pid

    private String cartItemId; //标识购物车内的商品id,删除操作需要利用到
    /**
     * The price is text; parse it before doing any arithmetic.
     */
    private String finalPrice;
    private int maxBuyNum;//限购
    private int minBuyNum;
    
    private int State;//定义的商品状态码 7:可销售
    /**
     * isSales is an int, not a boolean, so nothing here limits it to two values.
     */
    private int isSales;//是否可销售
    private String productType;//商品的type
    /**
     * The count is kept as a String, so sorting by it needs parsing first.
     */
    private String commentNum; //商品评论数
    private String cinemaAddress;//影院的具体地址
	private String promotionId;
	private String showStatus;//是否将售罄商品颜色标灰,SOLD_OUT是
	
	public String getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(String showStatus) {
		this.showStatus = showStatus;
	}
	public String getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public int getIsSales() {
		return isSales;
	}
	public void setIsSales(int isSales) {
		this.isSales = isSales;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getCinemaAddress() {
		return cinemaAddress;
	}
	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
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
	public int getITEM_STATUS() {
		return ITEM_STATUS;
	}
	public void setITEM_STATUS(int iTEM_STATUS) {
		ITEM_STATUS = iTEM_STATUS;
	}
	public String getCartItemId() {
		return cartItemId;
	}
	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getFinalPrice() {
		return finalPrice;
	}
	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}
	public int getMaxBuyNum() {
		return maxBuyNum;
	}
	public void setMaxBuyNum(int maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}
	public int getMinBuyNum() {
		return minBuyNum;
	}
	public void setMinBuyNum(int minBuyNum) {
		this.minBuyNum = minBuyNum;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
    
}
