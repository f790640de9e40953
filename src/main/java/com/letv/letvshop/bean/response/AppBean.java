/*
 * Turns a JSON reply into a list of App records, one per object in the "result" array, copying
 * each field by key. Every call replaces list with a fresh ArrayList, so results from an earlier
 * parse are dropped.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBean extends BaseBean<AppBean> {

	public List<App> list;

	@Override
	public AppBean parse2Json(String json) throws JSONException {
		list = new ArrayList<App>();
		JSONObject jsonobj = new JSONObject(json);
		// The status value read here is discarded; nothing later in this method depends on it.
		jsonobj.optInt("status");
		JSONArray jsonarray = jsonobj.optJSONArray("result");
		// A missing or non-array "result" leaves list empty rather than null.
		if (jsonarray != null) {
			for (int j = 0; j < jsonarray.length(); j++) {
				App apptemp = new App();
				JSONObject temp = jsonarray.optJSONObject(j);
				apptemp.id = temp.optString("id");
				apptemp.name = temp.optString("name");
				apptemp.introduct = temp.optString("introduct");
				apptemp.category_id = temp.optString("category_id");
				apptemp.pic_url = temp.optString("pic_url");
				apptemp.download_url = temp.optString("download_url");
				// download_cnt uses optInt, so a missing or non-numeric count becomes 0, while
				// missing text keys become empty strings.
				apptemp.download_cnt = temp.optInt("download_cnt");
				apptemp.size = temp.optString("size");
				apptemp.status = temp.optString("status");
				apptemp.category_name = temp.optString("category_name");
				apptemp.app_type = temp.optString("app_type");
				list.add(apptemp);
			}
		}
		return this;

	}

	public class App {
		public String id;
		public String name;
		public String introduct;
		public String category_id;
		public String pic_url;
		public String download_url;
		public int download_cnt;
		public String size;
		public String status;
		public String category_name;
		public String app_type;
	}

}
