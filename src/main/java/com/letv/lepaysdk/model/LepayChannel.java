/*
 * Holds one payment channel with card, bank and wallet details, filled by the JSON constructor.
 * Scalar keys are copied with opt readers, so absent keys give "", 0 or false. Nested arrays
 * become the small-image list, two bank lists and a filtered wallet list, with each element
 * wrapped in LepayIndiaBankInfo or LepayWalletInfo. Setters let callers replace any value
 * afterwards.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LepayChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String appImg2x;//二倍图URL
    private int channelId;//平台标识
    private String bindId;//绑定id
    private String name;//渠道名称
    private String payType;//支付类型
    private String method;//对应实际的渠道值
    private String appImg3x;//三倍图URL
    private int cardType;//卡类型
    private String url;
    private String cardNum;//卡号
	private String expireDate;//过期日期
	/**
	 * Read through getIsSub or isSub and written through setIsSub or setSub; both pairs touch this
	 * one field.
	 */
	private boolean isSub;//子渠道标识
    private ArrayList<String> appSmallImg;//app客户端小图
    private ArrayList<LepayIndiaBankInfo> selectBanks;//选择银行列表
    private ArrayList<LepayIndiaBankInfo> topBanks;//推荐银行列表
    private ArrayList<LepayWalletInfo> wallet;
    
	public String getAppImg2x() {
		return appImg2x;
	}
	public void setAppImg2x(String appImg2x) {
		this.appImg2x = appImg2x;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public String getBindId() {
		return bindId;
	}
	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getAppImg3x() {
		return appImg3x;
	}
	public void setAppImg3x(String appImg3x) {
		this.appImg3x = appImg3x;
	}
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public boolean getIsSub() {
		return isSub;
	}
	public void setIsSub(boolean isSub) {
		this.isSub = isSub;
	}
	public ArrayList<String> getAppSmallImg() {
		return appSmallImg;
	}
	public void setAppSmallImg(ArrayList<String> appSmallImg) {
		this.appSmallImg = appSmallImg;
	}
	public ArrayList<LepayIndiaBankInfo> getSelectBanks() {
		return selectBanks;
	}
	public void setSelectBanks(ArrayList<LepayIndiaBankInfo> selectBanks) {
		this.selectBanks = selectBanks;
	}
	public ArrayList<LepayIndiaBankInfo> getTopBanks() {
		return topBanks;
	}
	public void setTopBanks(ArrayList<LepayIndiaBankInfo> topBanks) {
		this.topBanks = topBanks;
	}
	public boolean isSub() {
		return isSub;
	}
	public void setSub(boolean isSub) {
		this.isSub = isSub;
	}
	public ArrayList<LepayWalletInfo> getWallet() {
		return wallet;
	}
	public void setWallet(ArrayList<LepayWalletInfo> wallet) {
		this.wallet = wallet;
	}

	/**
	 * A null object skips all parsing, leaving strings and lists null, numbers 0 and the flag
	 * false. A non-null object always gets four non-null lists, which are empty when the matching
	 * array is absent or empty.
	 */
	public LepayChannel(final JSONObject object) {
		if (object != null) {
			appImg2x = object.optString("appImg2x");
			channelId = object.optInt("channelId");
			bindId = object.optString("bindId");
			name = object.optString("name");
			payType = object.optString("payType");
			method = object.optString("method");
			appImg3x = object.optString("appImg3x");
			cardType = object.optInt("cardType");
			url = object.optString("url");
			cardNum = object.optString("cardNum");
			expireDate = object.optString("expireDate");
			// optBoolean also accepts the strings "true" and "false"; any other value or an absent
			// key gives false.
			isSub = object.optBoolean("isSub");
			appSmallImg = new ArrayList<String>();
			JSONArray array = object.optJSONArray("appSmallImg");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					String item = array.optString(i);
					if (item != null) {
						appSmallImg.add(item);
					}
				}
			}
			// Bank entries are wrapped in array order with no filtering, so entries marked
			// unavailable are still kept.
			selectBanks = new ArrayList<LepayIndiaBankInfo>();
			JSONArray selectBanksArray = object.optJSONArray("selectBanks");
			if (selectBanksArray != null && selectBanksArray.length() > 0) {
				for (int i = 0; i < selectBanksArray.length(); i++) {
					JSONObject obj = selectBanksArray.optJSONObject(i);
					LepayIndiaBankInfo info = new LepayIndiaBankInfo(obj);
					selectBanks.add(info);
				}
			}
			topBanks = new ArrayList<LepayIndiaBankInfo>();
			JSONArray topBanksArray = object.optJSONArray("topBanks");
			if (topBanksArray != null && topBanksArray.length() > 0) {
				for (int i = 0; i < topBanksArray.length(); i++) {
					JSONObject obj = topBanksArray.optJSONObject(i);
					LepayIndiaBankInfo info = new LepayIndiaBankInfo(obj);
					topBanks.add(info);
				}
			}
			// Keeps only wallets whose walletCode is exactly "PaytmWallet", and drops the rest
			// after parsing them. Example: an array of three wallets with one such code yields a
			// one-element list.
			wallet = new ArrayList<LepayWalletInfo>();
			JSONArray walletArray = object.optJSONArray("wallet");
			if (walletArray != null && walletArray.length() > 0) {
				for (int i = 0; i < walletArray.length(); i++) {
					JSONObject obj = walletArray.optJSONObject(i);
					LepayWalletInfo info = new LepayWalletInfo(obj);
					if("PaytmWallet".equals(info.getWalletCode())){
						wallet.add(info);
					}
				}
			}
		}
	}
	
}
