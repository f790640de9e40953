/*
 * Parses a product summary reply: the top-level status, then fields of result.product such as the
 * title, buy and booking button state, share data and extra_info titles. Each missing level
 * returns this early, leaving the remaining fields at their defaults.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductOverView extends BaseBean<ProductOverView> {

	private static final long serialVersionUID = 1L;
	public int btn_status;
	public String btn_txt;
	public String title;
	public String[] extra_info;
	
	public int book_btn_status;
	public String book_btn_desc;
	public int book_btn_rushid;
	public String book_btn_txt;

	public String share_title;
	public String share_url;
	public String share_pic;

	
	@Override
	public ProductOverView parse2Json(String json) throws JSONException {
		JSONObject startObject = new JSONObject(json);
		// status is stored before descending, so callers can read it even when result or product
		// is absent.
		status = startObject.optInt("status");
		// startObject is reused for each nested level, so from here on it no longer refers to the
		// whole reply.
		startObject = startObject.optJSONObject("result");
		if (startObject == null) {
			return this;
		}
		startObject = startObject.optJSONObject("product");
		if (startObject == null) {
			return this;
		}
		title = startObject.optString("title");
		btn_status = startObject.optInt("btn_status");
		btn_txt = startObject.optString("btn_txt");
		
		book_btn_status = startObject.optInt("book_btn_status");
		book_btn_rushid = startObject.optInt("book_btn_rushid");
		book_btn_txt = startObject.optString("book_btn_txt");
		book_btn_desc = startObject.optString("book_btn_desc");

		share_title = startObject.optString("share_title");
		share_pic = startObject.optString("share_pic");
		share_url = startObject.optString("share_url");
		// 获取extra_info

		JSONArray array = startObject.optJSONArray("extra_info");
		if (isNotNull(array)) {
			// extra_info is sized to the array and holds each entry's "title"; when the array
			// check fails it keeps its earlier value, null on a new bean.
			extra_info = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.optJSONObject(i);
				extra_info[i] = temp.optString("title");
			}
		}

		return this;
	}

}
