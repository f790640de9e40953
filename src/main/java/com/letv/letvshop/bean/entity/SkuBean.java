package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;
import java.util.List;

public class SkuBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String deliverDesc;
	private String finalPrice;
	private List<FollowSkuGroupBean> followSkuGroup;
	private ArrayList<String> imgList;
	private String imgSrc;
	private String isDefault;
	private String isOptional;
	private String isSelected;
	private String isShelfOn;
	private String maxBuyNum;
	private String memberDesc;
	private String minBuyNum;
	private String promotionTypeId;
	private String promotionTypeText;
	private List<SkuPropertyItemBean> propertyList;
	private String salePrice;
	private String skuName;
	private String skuNo;
	private String spuNo;

	public String getDeliverDesc() {
		return deliverDesc;
	}

	public void setDeliverDesc(String deliverDesc) {
		this.deliverDesc = deliverDesc;
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public List<FollowSkuGroupBean> getFollowSkuGroup() {
		return followSkuGroup;
	}

	public void setFollowSkuGroup(List<FollowSkuGroupBean> followSkuGroup) {
		this.followSkuGroup = followSkuGroup;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsOptional() {
		return isOptional;
	}

	public void setIsOptional(String isOptional) {
		this.isOptional = isOptional;
	}

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getIsShelfOn() {
		return isShelfOn;
	}

	public void setIsShelfOn(String isShelfOn) {
		this.isShelfOn = isShelfOn;
	}

	public String getMaxBuyNum() {
		return maxBuyNum;
	}

	public void setMaxBuyNum(String maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	public String getMemberDesc() {
		return memberDesc;
	}

	public void setMemberDesc(String memberDesc) {
		this.memberDesc = memberDesc;
	}

	public String getMinBuyNum() {
		return minBuyNum;
	}

	public void setMinBuyNum(String minBuyNum) {
		this.minBuyNum = minBuyNum;
	}

	public void setPromotionTypeId(String promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
	}

	public void setPromotionTypeText(String promotionTypeText) {
		this.promotionTypeText = promotionTypeText;
	}

	public List<SkuPropertyItemBean> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<SkuPropertyItemBean> propertyList) {
		this.propertyList = propertyList;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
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
}
