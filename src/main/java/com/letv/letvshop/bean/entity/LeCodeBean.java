/*
 * Parses the code-channel product reply into child beans. parse2Json reads status and message via
 * gengralParse and logs the raw JSON. It then adds one new LeCodeBean for each LEMA_PRODUCTS entry
 * that has a PRODUCT object.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐码通道
 * 
 * 
 */
public class LeCodeBean extends BaseBean<LeCodeBean> {

	/**
	 * Filled only by parse2Json, which appends without clearing, so a second parse on one instance
	 * adds the entries again.
	 */
	public List<LeCodeBean> productList = new ArrayList<LeCodeBean>();
	private String productName, imageSrc, PID, salePrice;

	@Override
	public LeCodeBean parse2Json(String json) throws JSONException {
		JSONObject parse = gengralParse(json);
		EALogger.i("http", "乐码通道返回值：" + "" + json);
		JSONArray array = parse.optJSONArray("result");
		if (isNotNull(array)) {
			// Only index 0 is read and any further elements of result are ignored. This element
			// must hold a LEMA_PRODUCTS array, or the loop's length() call throws.
			JSONObject result_index = array.getJSONObject(0);// 取数组第一个元素，再取出LEMA_PRODUCTS
			JSONArray lemaProducts = result_index.optJSONArray("LEMA_PRODUCTS");
			for (int i = 0; i < lemaProducts.length(); i++) {
				LeCodeBean bean = new LeCodeBean();
				JSONObject product_index = lemaProducts.optJSONObject(i);
				JSONObject product = product_index.optJSONObject("PRODUCT");
				if (product != null) {
					// PID comes from the outer entry, while the other three fields come from
					// PRODUCT.
					bean.setPID(product_index.optString("PID"));
					bean.setProductName(product.optString("productName"));
					bean.setImageSrc(product.optString("imageSrc"));
					bean.setSalePrice(product.optString("salePrice"));

					productList.add(bean);
				}
			}
		}
		return this;

	}

	/**
	 * 商品名
	 * 
	 * @return
	 */
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 商品图片
	 * 
	 * @return
	 */
	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

}
