/*
 * Parses a product list response into a BaseList. Status and message go into a MessageInfo, and
 * each entry of result.productList becomes a YLPProductListBean with its fields copied as strings.
 * The BaseList is always sent as a success message, filled as far as parsing got.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.YLPProductListBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserYLPProduct extends EACommand {



	@Override
	protected void executeCommand() {
		EARequest req = getRequest();
		String strJson = (String) req.getData();

		// Created outside the try so the finally block always has something to send.
		BaseList baseList = new BaseList();

		try {
			JSONObject jo = new JSONObject(strJson);

			// 状态值
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);

			// 其他信息
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				ArrayList<YLPProductListBean> marketBeans = new ArrayList<YLPProductListBean>();
				// getJSONArray throws when productList is absent, so the entity list is then never
				// set while the message info already is.
				JSONArray jsonArray = result.getJSONArray("productList");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object entry yields null here and the next call throws, which
						// drops the whole list.
						JSONObject listObject = jsonArray.optJSONObject(i);
						YLPProductListBean ylpProductListBean = new YLPProductListBean();
						ylpProductListBean.setProductId(listObject
								.optString("productId"));
						ylpProductListBean.setProductName(listObject
								.optString("productName"));
						ylpProductListBean.setProductImg(listObject
								.optString("productImg"));
						ylpProductListBean.setStatusId(listObject
								.optString("statusId"));
						ylpProductListBean.setStatusText(listObject
								.optString("statusText"));
						ylpProductListBean.setTicketTime(listObject
								.optString("ticketTime"));
						ylpProductListBean.setVenueLocation(listObject
								.optString("venueLocation"));
						ylpProductListBean.setProductPrices(listObject
								.optString("productPrices"));
						ylpProductListBean.setDescription(listObject
								.optString("description"));
						ylpProductListBean.setPriceType(listObject
								.optString("priceType"));

						marketBeans.add(ylpProductListBean);
					}
				}
				// Set even when productList is empty.
				baseList.setEntityList(marketBeans);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on failure too, so an unparsable response still arrives as a success message,
			// with no message info.
			sendSuccessMessage(baseList);
		}
	}

}
