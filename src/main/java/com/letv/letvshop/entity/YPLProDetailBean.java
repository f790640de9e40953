package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class YPLProDetailBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String arter;
	private String category1;
	private String category2;
	private String description;
	private String endTime;
	private String enterTime;
	private String prices;
	private String productId;
	private String productImg;
	private String productName;
	private String productPrices;
	private String seatPicture;
	private String startTime;
	private String statusId;
	private String statusText;
	private ArrayList<YongLeTicketTimeBean> ticketTimeBeans;
	private String timeLength;
	private String tips;
	private String venueId;
	private String venueLocation;
	private String venueName;

	public void setArter(String arter) {
		this.arter = arter;
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public void setPrices(String prices) {
		this.prices = prices;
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

	public void setSeatPicture(String seatPicture) {
		this.seatPicture = seatPicture;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public ArrayList<YongLeTicketTimeBean> getTicketTimeBeans() {
		return ticketTimeBeans;
	}

	public void setTicketTimeBeans(ArrayList<YongLeTicketTimeBean> ticketTimeBeans) {
		this.ticketTimeBeans = ticketTimeBeans;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getVenueLocation() {
		return venueLocation;
	}

	public void setVenueLocation(String venueLocation) {
		this.venueLocation = venueLocation;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
}
