package com.letv.loginsdk.network.volley.toolbox;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Builds a GET url from a base url and its name/value pairs.
 */
public class ParameterBuilder {

	public static String getQueryUrl(List<BasicNameValuePair> pairs, String baseUrl) {
		StringBuilder sb = new StringBuilder(baseUrl);
		if (pairs == null || pairs.isEmpty()) {
			return sb.toString();
		}
		if (baseUrl.indexOf('?') < 0) {
			sb.append('?');
		} else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
			sb.append('&');
		}
		boolean first = true;
		for (BasicNameValuePair pair : pairs) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(pair.getName()).append('=').append(encode(pair.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
