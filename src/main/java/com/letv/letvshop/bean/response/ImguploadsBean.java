/*
 * Reads an image upload response, keeping the status and, only when status is "1", the "imgs"
 * string from the result object; otherwise imgs stays null.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ImguploadsBean extends BaseBean<ImguploadsBean>{
	public  String  status;
	public  String  imgs;
	
	@Override
	public ImguploadsBean parse2Json(String json) throws JSONException {
		JSONObject jObj=new JSONObject(json);
		status=jObj.optString("status");
		
		if("1".equals(status)){
			
			JSONObject dataJ=jObj.optJSONObject("result");
			dataJ.optJSONArray("url");
			imgs=dataJ.optString("imgs");
		}
		return this;
	}

}
