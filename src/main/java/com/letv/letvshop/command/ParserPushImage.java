/*
 * Parses the after-sale image-upload response, joining the strings in the result array into one
 * comma-separated images value when status is 200.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后上传图片Bean
 */
public class ParserPushImage extends BaseBean<ParserPushImage> {
	public int status;
	public String images;
	String message;

	@Override
	public ParserPushImage parse2Json(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		EALogger.i("http", "售后上传图片" + "===>：" + jo);
		status = jo.optInt("status");
		// For result ["a","b","c"] the loop gives "a", then "a,b", then "a,b,c". An empty array
		// leaves images null, and a non-200 status leaves it unchanged.
		if (200 == status) {
			JSONArray result = jo.optJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				if (i == 0) {
					images = result.getString(i);
				} else if(i>0){
					images = images + ","+result.getString(i);
				}
			}
		}
		return this;
	}

}
