package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class YLPProductListBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String description;
	private String priceType;
	private String productId;
	private String productImg;
	private String productName;
	private String productPrices;
	private String statusId;
	private String statusText;
	private String ticketTime;
	private String venueLocation;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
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

	public String getProductPrices() {
		return productPrices;
	}

	public void setProductPrices(String productPrices) {
		this.productPrices = productPrices;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getTicketTime() {
		return ticketTime;
	}

	public void setTicketTime(String ticketTime) {
		this.ticketTime = ticketTime;
	}

	public String getVenueLocation() {
		return venueLocation;
	}

	public void setVenueLocation(String venueLocation) {
		this.venueLocation = venueLocation;
	}
}
