/*
 * Holds one bank entry with a code, name, availability flag and image URL, read from a JSON object
 * by the constructor.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LepayIndiaBankInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String bankCode;
    private String bankName;
    private Boolean beAvailable;
    private String imgUrl;
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public Boolean getBeAvailable() {
		return beAvailable;
	}
	public void setBeAvailable(Boolean beAvailable) {
		this.beAvailable = beAvailable;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * The object must not be null. Absent keys give "" for the strings and false for beAvailable,
	 * so the boxed flag is never null after construction.
	 */
	public LepayIndiaBankInfo(final JSONObject object) {
		bankCode = object.optString("bankCode");
		bankName = object.optString("bankName");
		beAvailable = object.optBoolean("beAvailable");
		imgUrl = object.optString("imgUrl");
	}
}
