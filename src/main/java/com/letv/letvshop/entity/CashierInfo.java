package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class CashierInfo extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String currency;
	private String hb_fq;
	private String input_charset;
	private String ip;
	private String key_index;
	private String merchant_business_id;
	private String merchant_no;
	private String message;
	private String notify_url;
	private String out_trade_no;
	private String pay_expire;
	private String price;
	private String product_desc;
	private String product_id;
	private String product_name;
	private String service;
	private String sign;
	private String sign_type;
	private int status;
	private String timestamp;
	private String user_id;
	private String version;

	public String getCurrency() {
		return currency;
	}

	public String getHb_fq() {
		return hb_fq;
	}

	public String getInput_charset() {
		return input_charset;
	}

	public String getIp() {
		return ip;
	}

	public String getKey_index() {
		return key_index;
	}

	public String getMerchant_business_id() {
		return merchant_business_id;
	}

	public String getMerchant_no() {
		return merchant_no;
	}

	public String getMessage() {
		return message;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPay_expire() {
		return pay_expire;
	}

	public String getPrice() {
		return price;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getService() {
		return service;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_type() {
		return sign_type;
	}

	public int getStatus() {
		return status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getVersion() {
		return version;
	}
}
