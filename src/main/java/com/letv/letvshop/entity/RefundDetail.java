package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class RefundDetail extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String amount;
	private String isDiffChange;
	private String isInvoice;
	private List<LogisticsItem> logisticList;
	private String logisticOrderId;
	private String message;
	private String orderId;
	private String productCode;
	private String productImg;
	private List<RefundDetail> productInfoList;
	private String productName;
	private String productType;
	private String productneworold;
	private String providerName;
	private String reasonDesc;
	private String refundAmount;
	private String refundId;
	private String refundStatus;
	private String refundStatusCode;
	private String refundType;
	private String refundWay;
	private int status;
	private String userPostImg;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIsDiffChange() {
		return isDiffChange;
	}

	public void setIsDiffChange(String isDiffChange) {
		this.isDiffChange = isDiffChange;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public List<LogisticsItem> getLogisticList() {
		return logisticList;
	}

	public void setLogisticList(List<LogisticsItem> logisticList) {
		this.logisticList = logisticList;
	}

	public String getLogisticOrderId() {
		return logisticOrderId;
	}

	public void setLogisticOrderId(String logisticOrderId) {
		this.logisticOrderId = logisticOrderId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public List<RefundDetail> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(List<RefundDetail> productInfoList) {
		this.productInfoList = productInfoList;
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

	public String getProductneworold() {
		return productneworold;
	}

	public void setProductneworold(String productneworold) {
		this.productneworold = productneworold;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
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

	public String getRefundStatusCode() {
		return refundStatusCode;
	}

	public void setRefundStatusCode(String refundStatusCode) {
		this.refundStatusCode = refundStatusCode;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundWay() {
		return refundWay;
	}

	public void setRefundWay(String refundWay) {
		this.refundWay = refundWay;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserPostImg() {
		return userPostImg;
	}

	public void setUserPostImg(String userPostImg) {
		this.userPostImg = userPostImg;
	}
}
