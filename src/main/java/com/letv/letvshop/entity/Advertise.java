package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class Advertise extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<Advertise> advertiseList;
	private int categoryIdType;
	private String classid;
	private String code;
	private String endAt;
	private String id;
	private String imageUrl;
	private boolean isAdvertiseList;
	private boolean ischildren;
	private String json;
	private String link;
	private String mediaType;
	private String name;
	private String picUrl;
	private String pid;
	private String proTyp;
	private String skuNo;
	private String title;
	private String type;
	private String linkValue;

	public List<Advertise> getAdvertiseList() {
		return advertiseList;
	}

	public void setAdvertiseList(List<Advertise> advertiseList) {
		this.advertiseList = advertiseList;
	}

	public int getCategoryIdType() {
		return categoryIdType;
	}

	public void setCategoryIdType(int categoryIdType) {
		this.categoryIdType = categoryIdType;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEndAt() {
		return endAt;
	}

	public void setEndAt(String endAt) {
		this.endAt = endAt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isAdvertiseList() {
		return isAdvertiseList;
	}

	public void setIsAdvertiseList(boolean isAdvertiseList) {
		this.isAdvertiseList = isAdvertiseList;
	}

	public boolean ischildren() {
		return ischildren;
	}

	public void setIschildren(boolean ischildren) {
		this.ischildren = ischildren;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getProTyp() {
		return proTyp;
	}

	public void setProTyp(String proTyp) {
		this.proTyp = proTyp;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLinkValue() {
		return linkValue;
	}
}
