/*
 * Parses a category tree into plist. Each top-level category becomes a Parent whose list flattens
 * that category's grandchildren and skips the middle level. The middle-level entries contribute
 * nothing but their "children" arrays.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：本地商店分类页面产品
 *
 */
public class ClassoneBean extends BaseBean<ClassoneBean> {
    public List<Parent> plist;
    public List<CLASSON> clist;
	
	@Override
	public ClassoneBean parse2Json(String json) throws JSONException {
		plist=new ArrayList<ClassoneBean.Parent>();
		JSONObject jsonRoot=new JSONObject(json);	
		JSONObject result = jsonRoot.optJSONObject("result");
		// A "result" object is required here. Without it, result is null and this call throws
		// NullPointerException.
		JSONArray category = result.optJSONArray("categories");
		// A missing "categories" array leaves plist empty.
		if(category != null){
			for(int i=0;i<category.length();i++){
				Parent item=new Parent();
				JSONObject object = category.optJSONObject(i);
				item.id=object.optString("id");
				item.name=object.optString("name");
				JSONArray children = object.optJSONArray("children");
				// A fresh list is made for each category, so after the loop the clist field refers
				// to the last category's list.
				clist= new ArrayList<CLASSON>();
				for(int j=0;children!=null && j<children.length();j++){
					JSONArray array=children.optJSONObject(j).optJSONArray("children");
					for(int z=0;array!=null && z<array.length();z++){
					   JSONObject obj=array.optJSONObject(z);
					   CLASSON classon=new CLASSON();
					   classon.logo=obj.optString("logo");
					   classon.name=obj.optString("name");
					   // pid takes the entry's "id", and type takes its "link_type".
					   classon.pid=obj.optString("id");
					   classon.type=obj.optString("link_type");
					   classon.link_val=obj.optString("link_val");
					   classon.adposition=obj.optString("ad_position");
					   clist.add(classon);
					}
				}
				item.list=clist;
				plist.add(item);
			}	
		return this;
		}
		return this;
	  }
	
	public class Parent{
		public String id;
		public String name;
		public List<CLASSON> list;
	}
	
	public class CLASSON{
		public String name;
		public String logo;
		public String link_val;
		public String adposition;
		public String pid;
		public String type;

	}
}
