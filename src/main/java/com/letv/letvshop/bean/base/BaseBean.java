/*
 * Base for response beans: subclasses implement parse2Json, using gengralParse for the shared
 * status and message and isNotNull to test a result array.
 */
package com.letv.letvshop.bean.base;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract  class BaseBean<T> implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int status;			
	
	public String message;

	public abstract T  parse2Json(String json)throws JSONException;
	
	protected  JSONObject gengralParse(String json)throws JSONException{
		
		JSONObject jsons = new JSONObject(json);
		this.message = jsons.optString("message");
		// A missing or non-numeric status makes parseInt throw NumberFormatException, not
		// JSONException.
		this.status = Integer.parseInt(jsons.optString("status"));
		
		return jsons;
	}
	
	protected boolean isNotNull(JSONArray list){
		boolean falg=false;
		if(list!=null&&list.length()>0){
			falg=true;
		}
		return falg;
	}
}
