package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class MarketQueryBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String isLogistic;
	private String isSuite;
	private String isVirtual;
	private String matchCode;
	private String orderId;
	private String productId;
	private String productImg;
	private String productName;
	private String productType;
	private String quantity;
	private String refundId;
	private String refundStatus;
	private String refundType;
	private ArrayList<SuiteItemBean> suiteItemBean;

	public String getIsLogistic() {
		return isLogistic;
	}

	public void setIsLogistic(String isLogistic) {
		this.isLogistic = isLogistic;
	}

	public String getIsSuite() {
		return isSuite;
	}

	public void setIsSuite(String isSuite) {
		this.isSuite = isSuite;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public ArrayList<SuiteItemBean> getSuiteItemBean() {
		return suiteItemBean;
	}

	public void setSuiteItemBean(ArrayList<SuiteItemBean> suiteItemBean) {
		this.suiteItemBean = suiteItemBean;
	}
}
