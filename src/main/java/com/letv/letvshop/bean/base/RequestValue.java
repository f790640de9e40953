/*
 * Collects a request URL, its parameters and the bean that will parse the reply. Parameters go in
 * as plain text through putRequestData or encrypted through postRequestData, and both share one
 * lazily created map.
 */
package com.letv.letvshop.bean.base;

import com.letv.letvshop.util.EncryptUtil;

import java.util.HashMap;

public class RequestValue {
	/**
	 * 请求地址
	 */
	private String requestUrl;
	/**
	 * 请求数据
	 */
	private HashMap<String, String> requestDataMap;
	/**
	 * json解析类
	 */
	public BaseBean<?> jsonToBean;
	
	public boolean isNeedBowerCookie =true;
	
	

	public void setUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
    public String getUrl() {
		return requestUrl;
	}
	/**
	 * Returns null until the first put call. A repeated key keeps only the last value.
	 */
	public HashMap<String, String> getRequestMap() {
		return requestDataMap;
	}

	public void putRequestData(String key, String valuse) {
		if (requestDataMap == null) {
			requestDataMap = new HashMap<String, String>();
		}
		requestDataMap.put(key, valuse);
	}
	/**
	 * 添加加密参数。
	 */
	public void postRequestData(String key, String valuse) {
	EncryptUtil encryptUtil=	new EncryptUtil("YOUR_AES_KEY_HEX","YOUR_AES_IV_HEX_");
		if (requestDataMap == null) {
			requestDataMap = new HashMap<String, String>();
		}
		requestDataMap.put(key, encryptUtil.encrypt(valuse));
	}
	

}
