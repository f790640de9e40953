/*
 * Holds one cart product line: ids, price, image, name and quantity as strings, two int purchase
 * limits, a Boolean ISYANBAO flag, and a second id and quantity pair prefixed open. Field
 * declarations are scattered through the class, and every value is stored as given, with no
 * parsing or range checks.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ShopCartproductInfo extends EABaseEntity {
    private String PID;
    private String PRODUCT_NUM;
    private String PRODUCT_PRICE;
    private String ItemId;
    private String IMAGE_SRC;
    private String SALE_PRICE;
    private String PRODUCT_NAME;
    /**
     * Quantities are text here while the limits are ints, so a caller comparing them must parse
     * QUANTITY or purchaseQuantity first.
     */
    private String QUANTITY;
    private String IS_REQUIRED;
    /**
     * Both limits are ints that default to 0. Nothing here keeps minLimitNum at or below
     * maxLimitNum, or keeps a quantity between them.
     */
    private int minLimitNum;
   
    private int maxLimitNum;
    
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
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	public Boolean getISYANBAO() {
		return ISYANBAO;
	}
	public void setISYANBAO(Boolean iSYANBAO) {
		ISYANBAO = iSYANBAO;
	}
	/**
	 * This is a Boolean wrapper, so it is null until set; assigning getISYANBAO() to a boolean
	 * before then throws NullPointerException on unboxing.
	 */
	private Boolean ISYANBAO;
    private String purchaseQuantity;
   
    
    public String getPurchaseQuantity() {
		return purchaseQuantity;
	}
	public void setPurchaseQuantity(String purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}
	public String getPRODUCT_NUM() {
		return PRODUCT_NUM;
	}
	public void setPRODUCT_NUM(String pRODUCT_NUM) {
		PRODUCT_NUM = pRODUCT_NUM;
	}
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	public String getPRODUCT_PRICE() {
		return PRODUCT_PRICE;
	}
	public void setPRODUCT_PRICE(String pRODUCT_PRICE) {
		PRODUCT_PRICE = pRODUCT_PRICE;
	}
	private String openPID;
    private String openQUANTITY;
	public String getOpenPID() {
		return openPID;
	}
	public void setOpenPID(String openPID) {
		this.openPID = openPID;
	}
	public String getOpenQUANTITY() {
		return openQUANTITY;
	}
	public void setOpenQUANTITY(String openQUANTITY) {
		this.openQUANTITY = openQUANTITY;
	}
	public String getIMAGE_SRC() {
		return IMAGE_SRC;
	}
	public void setIMAGE_SRC(String iMAGE_SRC) {
		IMAGE_SRC = iMAGE_SRC;
	}
	
	public String getSALE_PRICE() {
		return SALE_PRICE;
	}
	public void setSALE_PRICE(String sALE_PRICE) {
		SALE_PRICE = sALE_PRICE;
	}
	
	public String getIS_REQUIRED() {
		return IS_REQUIRED;
	}
	public void setIS_REQUIRED(String iS_REQUIRED) {
		IS_REQUIRED = iS_REQUIRED;
	}
	
	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}
	public void setPRODUCT_NAME(String pRODUCT_NAME) {
		PRODUCT_NAME = pRODUCT_NAME;
	}
	public String getQUANTITY() {
		return QUANTITY;
	}
	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}
    
    

}
