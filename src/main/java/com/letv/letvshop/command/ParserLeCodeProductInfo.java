/*
 * Parses the Le code channel reply. From the first element of result it takes LEMA_PRODUCTS and
 * builds one LeCodeBean per product. PID comes from the entry itself, while name, image and sale
 * price come from its nested PRODUCT object, and each bean is appended to the public productList.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.LeCodeBean;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserLeCodeProductInfo extends EACommand {

	private LeCodeBean bean;
	public List<LeCodeBean> productList = new ArrayList<LeCodeBean>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "乐码通道返回值：" + strJson);

			bean = new LeCodeBean();
			JSONArray result = jo.optJSONArray("result");
			if (isNotNull(result)) {
				
					JSONObject index = result.getJSONObject(0);
					JSONArray arrayJson = index.optJSONArray("LEMA_PRODUCTS");

					// Reads indexes 0 through 9. Any exception inside the loop ends it and the
					// catch logs it, leaving the products already added in productList.
					for (int i = 0; i < 10; i++) {
						JSONObject product_index = arrayJson.optJSONObject(i);
						JSONObject product = product_index.optJSONObject("PRODUCT");
						bean = new LeCodeBean();
						bean.setPID(product_index.optString("PID"));
						
						bean.setProductName(product.optString("productName"));
						bean.setImageSrc(product.optString("imageSrc"));
						bean.setSalePrice(product.optString("salePrice"));
						
						// A new bean object is created on every pass, so each list entry
						// holds its own product's data.
						productList.add(bean);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally {
			// bean here is the last one assigned. That is the empty bean when result is missing or
			// empty, otherwise the latest product built.
			sendSuccessMessage(bean);
		}
	}

	/**
	 * Returns true only for a non-null array with at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
