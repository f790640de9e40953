/*
 * Carries a product's number, main name, minimum and maximum price, image source, pieceList text,
 * property list and SKU list, with no logic of its own. It shares its core fields with
 * ProductDetailBase but names its image imgSrc and holds markupSkuBean entries in skuLis.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class MarkupProductBean extends EABaseEntity {
	private String proNo;
	private String proMainName;
	/**
	 * Prices stay as text; nothing here parses them or checks that the minimum is not above the
	 * maximum.
	 */
	private String proMinPrice;
	private String proMaxPrice;
	private String imgSrc;
	private String pieceList;
	/**
	 * Both lists start null until their setters are called.
	 */
	private List<PropertyBean> property;
	private List<markupSkuBean> skuLis;
	public String getProNo() {
		return proNo;
	}
	public void setProNo(String proNo) {
		this.proNo = proNo;
	}
	public String getProMainName() {
		return proMainName;
	}
	public void setProMainName(String proMainName) {
		this.proMainName = proMainName;
	}
	public String getProMinPrice() {
		return proMinPrice;
	}
	public void setProMinPrice(String proMinPrice) {
		this.proMinPrice = proMinPrice;
	}
	public String getProMaxPrice() {
		return proMaxPrice;
	}
	public void setProMaxPrice(String proMaxPrice) {
		this.proMaxPrice = proMaxPrice;
	}
	public String getImgSrc() {
		return imgSrc;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public String getPieceList() {
		return pieceList;
	}
	public void setPieceList(String pieceList) {
		this.pieceList = pieceList;
	}
	public List<PropertyBean> getProperty() {
		return property;
	}
	public void setProperty(List<PropertyBean> property) {
		this.property = property;
	}
	public List<markupSkuBean> getSkuLis() {
		return skuLis;
	}
	public void setSkuLis(List<markupSkuBean> skuLis) {
		this.skuLis = skuLis;
	}
}
