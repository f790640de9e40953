/*
 * Holds one wallet option read from a JSON object; its walletCode decides whether LepayChannel
 * keeps the entry.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LepayWalletInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private String walletCode;
    private String walletName;
    private int channelId;
    private boolean beAvailable;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getWalletCode() {
		return walletCode;
	}
	public void setWalletCode(String walletCode) {
		this.walletCode = walletCode;
	}
	public String getWalletName() {
		return walletName;
	}
	public void setWalletName(String walletName) {
		this.walletName = walletName;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public boolean isBeAvailable() {
		return beAvailable;
	}
	public void setBeAvailable(boolean beAvailable) {
		this.beAvailable = beAvailable;
	}
	/**
	 * Requires a non-null object. Absent keys leave the strings "", channelId 0 and beAvailable
	 * false. A channelId sent as a numeric string is still read as a number by optInt.
	 */
	public LepayWalletInfo(final JSONObject object) {
		imgUrl = object.optString("imgUrl");
		walletCode = object.optString("walletCode");
		walletName = object.optString("walletName");
		channelId = object.optInt("channelId");
		beAvailable = object.optBoolean("beAvailable");
	}

}
