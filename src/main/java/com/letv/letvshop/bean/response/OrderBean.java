/*
 * Parses an item response into a list of ordero entries, one per element of item.extra_info,
 * mixing fields from each entry with the item's status and image. It also joins every rush_id into
 * resulten and writes the item's id and title into static fields shared by all OrderBean
 * instances. Returns null when extra_info is absent.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean extends BaseBean<OrderBean>{
	public List<ordero> list ;
	public ordero order;
	/**
	 * Each entry adds its rush_id and a comma: ids "a" and "b" give "a,b,". Parsing again on the
	 * same instance keeps adding to the string.
	 */
	public  String resulten="";
	/**
	 * Static, so the latest parse on any instance overwrites id and title for every instance.
	 */
	public static String id;
	public static String title;
	@Override
	public OrderBean parse2Json(String json) throws JSONException {
		JSONObject jsonObj=new JSONObject(json);
		 JSONObject item=jsonObj.optJSONObject("item");
		
		 list=new ArrayList<>();
		
				JSONArray extra_info=item.optJSONArray("extra_info");
				if(extra_info!=null){
				for(int j=0;j<extra_info.length();j++){
				JSONObject oret=extra_info.optJSONObject(j);
				order=new ordero();
				String rush_id= oret.optString("rush_id");
				resulten=resulten+rush_id+",";
				
				order.rush_id=oret.optString("rush_id");
				id=item.optString("id");
				title=item.optString("title");
				// status and image come from the enclosing item, so every entry from one parse
				// gets the same values.
				order.status=item.optString("status");
				order.image=item.optString("new_img");
				order.name = oret.optString("name");
				order.zhu_pid=oret.optString("zhu_pid");
				order.price=oret.optString("price");
				order.pic=oret.optString("pic");
				order.info=oret.optString("info");
				order.rushInfo=oret.optString("rushInfo");
				list.add(order);
				}
		
				}else{
					return null;
				}
	
		return this;
	}
	public  class ordero{
		public String rush_id;
		public String image;
		public String name;
		public String zhu_pid;
		public String price;
		public String pic;
		public String info;
		public String rushInfo;
		public String status;
	}
}
