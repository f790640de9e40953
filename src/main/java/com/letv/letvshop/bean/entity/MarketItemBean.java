/*
 * Holds one item line as plain fields: product identity, name, image, price, quantity and
 * remaining count, suite and virtual flags, the suite's parts and refund icon data. Nothing here
 * parses or checks a value; every scalar stays a String, so callers convert numbers and flags
 * themselves. Each list getter returns the stored list itself, so changes made through it change
 * this object.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MarketItemBean extends EABaseEntity{
	/**
	 * Flag kept as text, not a boolean; this class gives the text no meaning, so readers compare
	 * it with the expected value themselves.
	 */
	private String isSuite; 
	private String isVirtual;
	private String matchCode;
	private String finalPrice;
	private String productType;
	private String quantity;
	private String leftNum;
	private String productId;
	private String productName;
	private String productImg;
	private SuiteBean suite;
	/**
	 * Starts as an empty list, so getSuiteContainList returns non-null unless a caller passes null
	 * to the setter; it is separate from suiteItemBeans, and nothing keeps the two in step.
	 */
	private List<SuiteItemBean> suiteContainList = new ArrayList<SuiteItemBean>();
	/**
	 * Starts null, unlike suiteContainList, so check for null before iterating.
	 */
	private ArrayList<SuiteItemBean> suiteItemBeans;
	private String orderItemId;
	public String getIsSuite() {
		return isSuite;
	}
	public void setIsSuite(String isSuite) {
		this.isSuite = isSuite;
	}
	public String getIsVirtual() {
		return isVirtual;
	}
	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}
	public String getMatchCode() {
		return matchCode;
	}
	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}
	public String getFinalPrice() {
		return finalPrice;
	}
	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getLeftNum() {
		return leftNum;
	}
	public void setLeftNum(String leftNum) {
		this.leftNum = leftNum;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductImg() {
		return productImg;
	}
	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}
	public ArrayList<SuiteItemBean> getSuiteItemBeans() {
		return suiteItemBeans;
	}
	public void setSuite(SuiteBean suite) {
		this.suite = suite;
	}
	public List<SuiteItemBean> getSuiteContainList() {
		return suiteContainList;
	} 
	public void setSuiteContainList(List<SuiteItemBean> suiteContainList) {
		this.suiteContainList = suiteContainList;
	}
	public void setSuiteItemBeans(ArrayList<SuiteItemBean> suiteItemBeans) {
		this.suiteItemBeans = suiteItemBeans;
	}
	public String getOrderItemId() {
		return orderItemId;
	}
	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}
	/**
	 * 退货数据
	 */
	private ArrayList<RefundIconBean> refundIconBean;

	public ArrayList<RefundIconBean> getRefundIconBean() {
		return refundIconBean;
	}
	public void setRefundIconBean(ArrayList<RefundIconBean> refundIconBean) {
		this.refundIconBean = refundIconBean;
	}
	
	

}
