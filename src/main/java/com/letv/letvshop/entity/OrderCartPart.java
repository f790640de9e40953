/*
 * Describes one line of a cart or order: product and suite ids, name, image, quantities, several
 * prices and promotion data, plus cinema fields such as film id, showing date, cinema name and
 * address, seat, coordinates and a payment deadline. Every value is a string held as plain state
 * behind getters and setters. The class implements Serializable, so an instance can be passed or
 * stored through Java serialization.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.io.Serializable;

public class OrderCartPart extends EABaseEntity implements Serializable{
	/**
	 * The fixed serialVersionUID lets data serialized earlier still deserialize after compatible
	 * field changes. Changing this number makes existing serialized instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2101150312128975236L;
	private String imageSrc;//产品图片
	/**
	 * productQuantity and purchaseQuantity are two independent fields whose setters do not update
	 * each other, so code must read whichever one its data source actually filled.
	 */
	private String productQuantity;//购买数目
	/**
	 * salePrice, memberPrice and discountprice are unparsed strings that stay null until set.
	 * Callers must handle null and number formatting before doing any arithmetic.
	 */
	private String salePrice;//销售价
	private String purchaseQuantity;//购买数目
	private String suitePid;
	private String productPid;
	private String productName;
	private String promotionId;//促销活动id
	private String productTwolevelType;//产品类型（赠品）若值为gift ，则为赠品
	private String movieID;//影院电影id编号
	private String seqDate;//电影放映日期
	/**
	 * The only field given a default: it starts as "0", so getPromotionType returns "0" rather
	 * than null unless a caller explicitly sets null.
	 */
	private String promotionType = "0";
	private String memberPrice;//会员价
	private String discountprice;
	private String cinemaName;//影院名称
	private String seatInfoName;//座位号
	private String payEndTime;//电影支付时间
	private String phoneNumber;
	private String isAddCart;//判断是否为优选商品
	private String cinemaAddress;//影院地址
	private String productViewType;//订单标记	productViewType 1:普通（default）.2:私奔
	private String isSuiteData;
	private String IS_REQUIRED;
	/**
	 * The latitude and longitude are kept as strings. Any map or distance code must parse them and
	 * handle null when the part carries no cinema data.
	 */
	private String cinemaLongtitude;//经度
	private String cinemaLatitude;//纬度
	private String suiteType; // 私奔 1 夺宝 2

	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getPayEndTime() {
		return payEndTime;
	}
	public void setPayEndTime(String payEndTime) {
		this.payEndTime = payEndTime;
	}
	public String getSeatInfoName() {
		return seatInfoName;
	}
	public void setSeatInfoName(String seatInfoName) {
		this.seatInfoName = seatInfoName;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getImageSrc() {
		return imageSrc;
	}
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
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
	public String getSuitePid() {
		return suitePid;
	}
	public void setSuitePid(String suitePid) {
		this.suitePid = suitePid;
	}
	public String getProductPid() {
		return productPid;
	}
	public void setProductPid(String productPid) {
		this.productPid = productPid;
	}
	
	public String getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	public String getProductQuantity() {
		return productQuantity;
	}
	public void setProductQuantity(String productQuantity) {
		this.productQuantity = productQuantity;
	}
	public String getProductTwolevelType() {
		return productTwolevelType;
	}
	public void setProductTwolevelType(String productTwolevelType) {
		this.productTwolevelType = productTwolevelType;
	}
	public String getMovieID() {
		return movieID;
	}
	public void setMovieID(String movieID) {
		this.movieID = movieID;
	}
	public String getSeqDate() {
		return seqDate;
	}
	public void setSeqDate(String seqDate) {
		this.seqDate = seqDate;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public String getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}
	public String getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}
	public String getIsAddCart() {
		return isAddCart;
	}
	public void setIsAddCart(String isAddCart) {
		this.isAddCart = isAddCart;
	}
	public String getCinemaAddress() {
		return cinemaAddress;
	}
	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}
	public String getProductViewType() {
		return productViewType;
	}
	public void setProductViewType(String productViewType) {
		this.productViewType = productViewType;
	}
	public String getIsSuiteData() {
		return isSuiteData;
	}
	public void setIsSuiteData(String isSuiteData) {
		this.isSuiteData = isSuiteData;
	}
	public String getIS_REQUIRED() {
		return IS_REQUIRED;
	}
	public void setIS_REQUIRED(String iS_REQUIRED) {
		// The parameter differs from the field only in letter case, so this plain assignment
		// already writes the field without needing this.
		IS_REQUIRED = iS_REQUIRED;
	}
	public String getCinemaLongtitude() {
		return cinemaLongtitude;
	}
	public void setCinemaLongtitude(String cinemaLongtitude) {
		this.cinemaLongtitude = cinemaLongtitude;
	}
	public String getCinemaLatitude() {
		return cinemaLatitude;
	}
	public void setCinemaLatitude(String cinemaLatitude) {
		this.cinemaLatitude = cinemaLatitude;
	}
	public String getSuiteType() {
		return suiteType;
	}
	public void setSuiteType(String suiteType) {
		this.suiteType = suiteType;
	}
}
