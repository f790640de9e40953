/*
 * Holds one server answer (code, errorcode, msg, data) read from a JSONObject. ResultConstant
 * holds the key names the network helpers use, including the Message bundle key for error text.
 */
package com.letv.lepaysdk.model;

import org.json.JSONObject;

public class Result {
		
	public int code = -1;
	
	public int errorcode;
	
	public String msg;
	
	public String data = new String();
	
	public static Result fromJsonObject(JSONObject jsonObject)
	{		
		Result result = new Result();
		// optInt gives 0 for a missing key, so after parsing code is 0, not its initial -1, when
		// the answer lacks it.
		result.code = jsonObject.optInt("code");
		result.errorcode = jsonObject.optInt("errorcode");
		result.msg = jsonObject.optString("msg");
		result.data = jsonObject.optString("data");
		return result;
	}
	
	@Override
	public String toString()
	{
		return "Result [code=" + code + ",errorcode="+ errorcode+" ,errormsg=" +msg + ",data=" + data + "]";
	}
	
	public static class ResultConstant
	{
		public static String errormsg = "msg";
		public static String errorcode = "errorcode";
		public static String code = "code";
	}
	
}
