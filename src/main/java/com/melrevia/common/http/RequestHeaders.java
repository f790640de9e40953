/*
 * Builds a new header map for each request from stored preferences and device data. getHeaders
 * adds user, device, screen and client fields, URL-encoding the user id, SDK and model.
 * getHeadersForCDN sends only the channel, app, version, terminal and package fields. Because
 * every put comes after all values are gathered, an exception while gathering is printed and an
 * empty map is returned.
 */
package com.melrevia.common.http;

import com.melrevia.common.utils.Tools;
import com.melrevia.common.utils.ToolsPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

	public static Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();

		try {
			String id = "", chid = "", groupid = "",appid = "", versionName = "", packageName = "", model = "";
			String sdk = "", screenSize = "",clientId = "";

			id = ToolsPreferences.getPreferences("userId");
			try {
				// UTF-8 URL encoding turns spaces into + and other special characters into %XX
				// escapes. UTF-8 support is required in Java, so the empty-string fallback is not
				// taken.
				id = URLEncoder.encode(id,"utf-8");//去特殊字符
			} catch (UnsupportedEncodingException e1) {
				id = "";
				e1.printStackTrace();
			}
			
			chid = ToolsPreferences.getPreferences("chId");
			groupid = ToolsPreferences.getPreferences("groupId");
			appid = ToolsPreferences.getPreferences("appId");
			packageName = Tools.getPackageName();
			
			sdk = Tools.getSDK();
			try {
				sdk = URLEncoder.encode(sdk,"utf-8");
			} catch (UnsupportedEncodingException e1) {
				sdk = "";
				e1.printStackTrace();
			}
			
			model = Tools.getPhoneModel();
			try {
				model = URLEncoder.encode(model,"utf-8");//去特殊字符
			} catch (UnsupportedEncodingException e1) {
				model = "";
				e1.printStackTrace();
			}
			// Width and height joined by *, for example 1080 and 1920 give 1080*1920.
			screenSize = Tools.getScreenWidth()+"*"+Tools.getScreenHeight();
			versionName = Tools.getVersionName();
			clientId = Tools.getClientId();

			map.put("userid", id); //用户id
			map.put("chid", chid);//渠道号
			map.put("groupid", groupid);//二级渠道号
			map.put("appid", appid);//应用id
			map.put("version", versionName);// 版本号
			map.put("terminal", "android");// 终端型号
			map.put("packageName", packageName);// 安装包名
			map.put("type", model);// 品牌型号
			map.put("sv", sdk);//sdk版本
			map.put("ss", screenSize);//屏幕分辨率
			map.put("clientId", clientId);//客户端编号
	
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	// 用于CDN的请求头
	public static Map<String, String> getHeadersForCDN() {
		// A new HashMap is built on every call, so a caller can change its copy without affecting
		// other requests.
		Map<String, String> map = new HashMap<String, String>();

		try {
			String chid = "", groupid = "",appid = "", versionName = "", packageName = "";

			chid = ToolsPreferences.getPreferences("chId");
			groupid = ToolsPreferences.getPreferences("groupId");
			appid = ToolsPreferences.getPreferences("appId");
			packageName = Tools.getPackageName();
			
			versionName = Tools.getVersionName();

			map.put("chid", chid);//渠道号
			map.put("groupid", groupid);//二级渠道号
			map.put("appid", appid);//应用id
			map.put("version", versionName);// 版本号
			map.put("terminal", "android");// 终端型号
			map.put("packageName", packageName);// 安装包名
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}
}
