/*
 * Parses a status string and a list of name and meta_value pairs from a JSON reply, returning this
 * same bean.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListBean extends BaseBean<ProductListBean> {
	private static final long serialVersionUID = 56238856025345410L;
	public String status;
	public List<TvTypeList> productList = new ArrayList<TvTypeList>();

	public class TvTypeList {
		public String name;
		public String meta_value;
		/**
		 * Not set by parsing, so each parsed entry starts false.
		 */
		public boolean isCheck;
	}

	@Override
	public ProductListBean parse2Json(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		status = jsonObject.optString("status");
		// Only status "1" reads the "item" array, which must then be present; entries are
		// appended, so parsing twice on one bean accumulates them.
		if ("1".equals(status)) {
			JSONArray item = jsonObject.optJSONArray("item");
			for (int i = 0; i < item.length(); i++) {
				JSONObject item_index = item.optJSONObject(i);
				TvTypeList bean = new TvTypeList();
				bean.name = item_index.optString("name");
				bean.meta_value = item_index.optString("meta_value");
				productList.add(bean);
			}
		}
		return this;
	}

}
