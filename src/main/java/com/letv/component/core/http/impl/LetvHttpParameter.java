package com.letv.component.core.http.impl;

import android.content.Context;
import android.os.Bundle;

import java.net.URLEncoder;

/**
 * Http请求的参数,当以请求参数的形式提交，则继承此类
 *
 */
public class LetvHttpParameter extends LetvHttpBaseParameter {

	public Context context;

	public Bundle params;

	public LetvHttpParameter(String baseUrl, String httpMethod,
			Bundle params, int type) {
		super(baseUrl, httpMethod, type);
		this.params = params;
	}
	
	
	public LetvHttpParameter(Context context, String baseUrl, String httpMethod,
			Bundle params, int type) {
		super(baseUrl, httpMethod, type);
		this.params = params;
		this.context = context;
	}

	/**
	 * url
	 */
	@Override
	public StringBuilder encodeUrl() {
		// Builds the query from params in Bundle key order; a null or empty Bundle yields an empty
		// builder.
		StringBuilder sb = new StringBuilder();
		boolean flag = true;
		if (params != null) {
			for (String key : params.keySet()) {
				// Only the first pair is preceded by "?", and only when type is TYPE_GET; every later
				// pair gets "&" whatever the type.
				if (flag) {
					// 服务器接口参数开始标示用 “?”
					if (type == TYPE_GET) {
						sb.append("?");
					}
					flag = false;
				} else {
					sb.append("&");
				}
				String pa = params.getString(key);
				if (pa != null) {
					sb.append(key + "=" + URLEncoder.encode(pa));
				} else {
					// 注意，如果 pa 不存在，这里应该是空，而不应该是key，也就是说，这里不能写成 sb.append(key +
					// "=" + key);。
					sb.append(key + "=");
				}
			}
		}
		return sb;
	}
}
