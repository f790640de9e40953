/*
 * Holds one product's detail in the fields the comments name, together with its comment info,
 * property list, instalment text and SKU list; PackageProductDetailBase keeps one of these as its
 * productDetailBase. The class only stores and returns values: no field is parsed, checked or
 * derived from another, and every field starts null.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class ProductDetailBase extends EABaseEntity{
	
	private String proNo;//商品编号
	private String proMainName;//显示名称
	private String proSubName;//副名称
	private String warmTip;//温馨提示
	/**
	 * Type, promotion id and shelf state are raw text; no method here maps them to fixed values.
	 */
	private String proType;//商品类型 
	/**
	 * Id and text are set separately, so one can change without the other.
	 */
	private String promotionTypeId;//商品促销标签
	private String promotionTypeText;//促销标签文本内容
	/**
	 * Price bounds are Strings; nothing checks that they parse or that the minimum is not above
	 * the maximum.
	 */
	private String proMinPrice;//商品最低价
	private String proMaxPrice;//最高价
	private String isShelfOn;//是否上下架
	private String buttonName;//按钮类型
	private String proDetailUrl;//商品地址
	/**
	 * A single image held apart from proImgList; setting one does not touch the other.
	 */
	private String proImage;//商品图片
	private List<String> proImgList;//商品轮播图片
	/**
	 * Starts null; check before reading from it.
	 */
	private CommentInfoBean commentInfo;
	
	private List<PropertyBean> property;//属性
	private String pieceList;//分期属性
	/**
	 * Holds SkuBean entries, whereas MarkupProductBean's skuLis holds markupSkuBean, so the two
	 * SKU lists are not interchangeable.
	 */
	private List<SkuBean> skuLis;//SKU集合
	
	
	public String getPromotionTypeText() {
		return promotionTypeText;
	}
	public void setPromotionTypeText(String promotionTypeText) {
		this.promotionTypeText = promotionTypeText;
	}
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
	public String getProSubName() {
		return proSubName;
	}
	public void setProSubName(String proSubName) {
		this.proSubName = proSubName;
	}
	public String getWarmTip() {
		return warmTip;
	}
	public void setWarmTip(String warmTip) {
		this.warmTip = warmTip;
	}
	public String getProType() {
		return proType;
	}
	public void setProType(String proType) {
		this.proType = proType;
	}
	public String getPromotionTypeId() {
		return promotionTypeId;
	}
	public void setPromotionTypeId(String promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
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
	public String getIsShelfOn() {
		return isShelfOn;
	}
	public void setIsShelfOn(String isShelfOn) {
		this.isShelfOn = isShelfOn;
	}
	public String getButtonName() {
		return buttonName;
	}
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
	public String getProDetailUrl() {
		return proDetailUrl;
	}
	public void setProDetailUrl(String proDetailUrl) {
		this.proDetailUrl = proDetailUrl;
	}
	public List<String> getProImgList() {
		return proImgList;
	}
	public void setProImgList(List<String> proImgList) {
		this.proImgList = proImgList;
	}
	public CommentInfoBean getCommentInfo() {
		return commentInfo;
	}
	public void setCommentInfo(CommentInfoBean commentInfo) {
		this.commentInfo = commentInfo;
	}
	public List<PropertyBean> getProperty() {
		return property;
	}
	public void setProperty(List<PropertyBean> property) {
		this.property = property;
	}
	public String getPieceList() {
		return pieceList;
	}
	public void setPieceList(String pieceList) {
		this.pieceList = pieceList;
	}
	public List<SkuBean> getSkuLis() {
		return skuLis;
	}
	/**
	 * Stores the given list itself, so later changes to that list show here.
	 */
	public void setSkuLis(List<SkuBean> skuLis) {
		this.skuLis = skuLis;
	}
	public String getProImage() {
		return proImage;
	}
	public void setProImage(String proImage) {
		this.proImage = proImage;
	}
	
	
}
