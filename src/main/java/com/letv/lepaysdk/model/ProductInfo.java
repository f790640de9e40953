/*
 * Builds ProductInfo objects from JSON text by reflection, filling each field declared in the
 * class with the JSON string stored under that field's name. fromJson reads one object and
 * listFromJson reads an array of them. Both return null for null or empty text and for any parse
 * or reflection failure, after printing the stack trace.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo
{
	private String product_count;
	private String product_url;
 
	public static final ProductInfo fromJson(String json)
	{
		if (TextUtils.isEmpty(json))
		{
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			ProductInfo info = new ProductInfo();
			
			Class<?> propertysClass = info.getClass();
			// getDeclaredFields lists every field declared here, so a new field is filled from the
			// key of the same name; a field that is not a String makes set throw, and the whole
			// parse returns null.
			Field[] fileds = propertysClass.getDeclaredFields();
			
			for (Field field : fileds)
			{
				field.setAccessible(true);
				// optString yields an empty string for a missing key, so an absent key leaves the
				// field "" rather than null.
				field.set(info, (jsonObject.optString(field.getName())));
			}
			
			return info;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static final List<ProductInfo> listFromJson(String json)
	{
		if (TextUtils.isEmpty(json))
		{
			return null;
		}
		
		try {			
			JSONArray jsonArray = new JSONArray(json);
			
			List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
			
			// An element that is not an object makes getJSONObject throw, so the whole list is
			// dropped and null is returned instead of a partial list.
			for(int j=0; j<jsonArray.length(); j++)	{
				
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				
				ProductInfo productInfo = new ProductInfo();
				
				Class<?> propertysClass = productInfo.getClass();
				Field[] fileds = propertysClass.getDeclaredFields();
				
				for(Field field:fileds) {
					field.setAccessible(true);
					field.set(productInfo, jsonObject.optString(field.getName()));
				}
				
				productInfos.add(productInfo);
			}
			
			return productInfos;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public String getProduct_url() {
		return product_url;
	}

	public void setProduct_url(String product_url) {
		this.product_url = product_url;
	}

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}
}
