package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.io.Serializable;
import java.util.List;

public class OrderDetail extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String address;
	private String advanceAmount;
	private String btnType;
	private String category1;
	private String category2;
	private String category3;
	private String containsVirtual;
	private String discountAmount;
	private String discountPrice;
	private String endDate;
	private String esAmount;
	private String exchangeCode;
	private String exchangeUrl;
	private String finalPrice;
	private String giftCardAmount;
	private String goodsSendDesc;
	private String imgSrc;
	private String invoiceContent;
	private String invoiceDesc;
	private String invoiceTitle;
	private String invoiceTypeText;
	private String invoiceUrl;
	private String isSelectDiscount;
	private String isShowDownLoadButton;
	private String isVirtual;
	private String latitude;
	private String leftAmount;
	private String longitude;
	private String message;
	private String movieId;
	private String movieName;
	private String orderId;
	private String orderPrice;
	private String orderStatusId;
	private String orderStatusText;
	private String orderTime;
	private String orderTrack;
	private String orderTypeId;
	private String orderTypeText;
	private String paymentName;
	private String pointFee;
	private String productId;
	private List<OrderDetail> productList;
	private String productName;
	private String productPrice;
	private String productTotalPrice;
	private int productTypeId;
	private String productUrl;
	private String promotionId;
	private String promotionText;
	private String quantity;
	private String receiverAddress;
	private String receiverMobile;
	private String receiverName;
	private String remainPaySecond;
	private String reminder;
	private String screening;
	private String seatInfo;
	private String selectNo;
	private String shipmentFee;
	private String shipmentName;
	private String skuNo;
	private String spuNo;
	private String startDate;
	private String status;
	private String suiteNo;
	private String tagName;
	private String telephone;
	private String totalProductNum;
	private String useInstruction;
	private List<OrderDetail.TicketInfo> ticketInfoList;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdvanceAmount() {
		return advanceAmount;
	}

	public void setAdvanceAmount(String advanceAmount) {
		this.advanceAmount = advanceAmount;
	}

	public String getBtnType() {
		return btnType;
	}

	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}

	public String getCategory1() {
		return category1;
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public String getCategory2() {
		return category2;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	public String getCategory3() {
		return category3;
	}

	public void setCategory3(String category3) {
		this.category3 = category3;
	}

	public String getContainsVirtual() {
		return containsVirtual;
	}

	public void setContainsVirtual(String containsVirtual) {
		this.containsVirtual = containsVirtual;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEsAmount() {
		return esAmount;
	}

	public void setEsAmount(String esAmount) {
		this.esAmount = esAmount;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getExchangeUrl() {
		return exchangeUrl;
	}

	public void setExchangeUrl(String exchangeUrl) {
		this.exchangeUrl = exchangeUrl;
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public String getGiftCardAmount() {
		return giftCardAmount;
	}

	public void setGiftCardAmount(String giftCardAmount) {
		this.giftCardAmount = giftCardAmount;
	}

	public String getGoodsSendDesc() {
		return goodsSendDesc;
	}

	public void setGoodsSendDesc(String goodsSendDesc) {
		this.goodsSendDesc = goodsSendDesc;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public String getInvoiceDesc() {
		return invoiceDesc;
	}

	public void setInvoiceDesc(String invoiceDesc) {
		this.invoiceDesc = invoiceDesc;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceTypeText() {
		return invoiceTypeText;
	}

	public void setInvoiceTypeText(String invoiceTypeText) {
		this.invoiceTypeText = invoiceTypeText;
	}

	public void setInvoiceUrl(String invoiceUrl) {
		this.invoiceUrl = invoiceUrl;
	}

	public String getIsSelectDiscount() {
		return isSelectDiscount;
	}

	public void setIsSelectDiscount(String isSelectDiscount) {
		this.isSelectDiscount = isSelectDiscount;
	}

	public String getIsShowDownLoadButton() {
		return isShowDownLoadButton;
	}

	public void setIsShowDownLoadButton(String isShowDownLoadButton) {
		this.isShowDownLoadButton = isShowDownLoadButton;
	}

	public String getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderStatusId(String orderStatusId) {
		this.orderStatusId = orderStatusId;
	}

	public String getOrderStatusText() {
		return orderStatusText;
	}

	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderTrack() {
		return orderTrack;
	}

	public void setOrderTrack(String orderTrack) {
		this.orderTrack = orderTrack;
	}

	public String getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(String orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public String getOrderTypeText() {
		return orderTypeText;
	}

	public void setOrderTypeText(String orderTypeText) {
		this.orderTypeText = orderTypeText;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public String getPointFee() {
		return pointFee;
	}

	public void setPointFee(String pointFee) {
		this.pointFee = pointFee;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public List<OrderDetail> getProductList() {
		return productList;
	}

	public void setProductList(List<OrderDetail> productList) {
		this.productList = productList;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

	public int getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(int productTypeId) {
		this.productTypeId = productTypeId;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getRemainPaySecond() {
		return remainPaySecond;
	}

	public void setRemainPaySecond(String remainPaySecond) {
		this.remainPaySecond = remainPaySecond;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getScreening() {
		return screening;
	}

	public void setScreening(String screening) {
		this.screening = screening;
	}

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public String getSelectNo() {
		return selectNo;
	}

	public void setSelectNo(String selectNo) {
		this.selectNo = selectNo;
	}

	public String getShipmentFee() {
		return shipmentFee;
	}

	public void setShipmentFee(String shipmentFee) {
		this.shipmentFee = shipmentFee;
	}

	public String getShipmentName() {
		return shipmentName;
	}

	public void setShipmentName(String shipmentName) {
		this.shipmentName = shipmentName;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSpuNo() {
		return spuNo;
	}

	public void setSpuNo(String spuNo) {
		this.spuNo = spuNo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSuiteNo() {
		return suiteNo;
	}

	public void setSuiteNo(String suiteNo) {
		this.suiteNo = suiteNo;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTotalProductNum() {
		return totalProductNum;
	}

	public void setTotalProductNum(String totalProductNum) {
		this.totalProductNum = totalProductNum;
	}

	public String getUseInstruction() {
		return useInstruction;
	}

	public void setUseInstruction(String useInstruction) {
		this.useInstruction = useInstruction;
	}

	public List<OrderDetail.TicketInfo> getTicketInfoList() {
		return ticketInfoList;
	}

	public void setTicketInfoList(List<OrderDetail.TicketInfo> ticketInfoList) {
		this.ticketInfoList = ticketInfoList;
	}

	public class TicketInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String ticketPlace;
		private List<OrderDetail.TicketInfo> codeList;
		private String codeText;
		private String codeValue;

		public String getTicketPlace() {
			return ticketPlace;
		}

		public void setTicketPlace(String ticketPlace) {
			this.ticketPlace = ticketPlace;
		}

		public List<OrderDetail.TicketInfo> getCodeList() {
			return codeList;
		}

		public void setCodeList(List<OrderDetail.TicketInfo> codeList) {
			this.codeList = codeList;
		}

		public String getCodeText() {
			return codeText;
		}

		public void setCodeText(String codeText) {
			this.codeText = codeText;
		}

		public String getCodeValue() {
			return codeValue;
		}

		public void setCodeValue(String codeValue) {
			this.codeValue = codeValue;
		}
	}
}
