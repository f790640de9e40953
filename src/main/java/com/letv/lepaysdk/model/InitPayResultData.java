/*
 * Serializable holder for an order id, a pay URL and a token, exposed through plain getters and
 * setters with no checks.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

public class InitPayResultData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private String payUrl;
	private String token;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
