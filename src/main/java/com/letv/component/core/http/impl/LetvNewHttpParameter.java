/*
 * Packs request parameters into an encoded request body instead of a query string. encodeUrl adds
 * nothing to the URL. getHttpBodyBytes sorts the Bundle into a "cmd", a "sid" and a data map, and
 * wraps them as the single command of a RequestData whose header is filled from the context. It
 * then turns that into JSON with Gson, compresses it, encrypts it and puts two bytes of value 1 in
 * front. The context is only set by the second constructor; with the first it stays null when
 * passed to RequestHeader.initParam.
 */
package com.letv.component.core.http.impl;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.letv.component.core.http.datamodel.Cryptos;
import com.letv.component.core.http.datamodel.RequestBody;
import com.letv.component.core.http.datamodel.RequestData;
import com.letv.component.core.http.datamodel.RequestHeader;
import com.letv.component.core.http.datamodel.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http请求的参数,当以请求参数的形式提交，则继承此类
 *
 */
public class LetvNewHttpParameter extends LetvHttpBaseParameter {

	public Context context;

	public Bundle params;

	public LetvNewHttpParameter(String letvHttpParameter, String httpMethod,
			Bundle params, int type) {
		super(letvHttpParameter, httpMethod, type);
		this.params = params;
	}
	
	
	public LetvNewHttpParameter(Context context, String letvHttpParameter, String httpMethod,
			Bundle params, int type) {
		super(letvHttpParameter, httpMethod, type);
		this.params = params;
		this.context = context;
	}

	/**
	 * url
	 */
	@Override
	public StringBuilder encodeUrl() {
		StringBuilder sb = new StringBuilder();
		// Always empty, so no parameters reach the URL; they all travel in the body built by
		// getHttpBodyBytes.
		return sb;
	}
	
	@Override
     public byte[] getHttpBodyBytes() {
		RequestData reqData = new RequestData();
		RequestBody reqBody = new RequestBody();
		RequestHeader reqHeader  = new RequestHeader();
		Map<String,Object> dataMap = new HashMap<String,Object>();
		if (params != null) {
			for (String key : params.keySet()) {
				// Only the exact keys "cmd" and "sid" become body fields; every other key goes
				// into dataMap with its raw Bundle value of any type.
				if (key.equals("cmd")){
					reqBody.setCmd(params.getString(key));
				} else if (key.equals("sid")) {
					reqBody.setSid(params.getString(key));
				} else {
					dataMap.put(key, params.get(key));
				}
			}
			reqBody.setData(dataMap);
			reqHeader.initParam(context);
			List<RequestBody> commands = new ArrayList<RequestBody>();
			commands.add(reqBody);
			reqData.setCommands(commands);
			reqData.setHeader(reqHeader);
			
			Gson gson = new Gson();
			String paramJson = gson.toJson(reqData);
			
			String zipRst = "";
			try {
				byte[] rst = ZipUtils.compress(paramJson.getBytes());
			    // ISO-8859-1 maps each byte 0–255 to exactly one char, so the compressed bytes
			    // pass through the String unchanged to Cryptos.encrypt.
			    zipRst = new String(rst,"iso8859-1");
				zipRst = Cryptos.encrypt(zipRst);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 两个字节的前缀 1,1 后接加密内容
			byte[] bytes = zipRst.getBytes();
			// For example, 10 encrypted bytes give a 12-byte array: [1, 1, b0 … b9].
			byte[] head = new byte[2+bytes.length];
			for (int i=0;i<head.length;i++) {
				if (i < 2) {
					head[i] = (byte)1;
				} else {
					head[i] = bytes[i-2];
				}
			}
			return head;
		}
		// A null Bundle yields a null body, not an empty array.
		return null;
	}
}
