/*
 * Parses the after-sales list JSON string into a BaseList holding a MessageInfo and a list of
 * MarketQueryBean entries, then sends it from the finally block. Status and message are read
 * first, and anything other than 200 stops there. Each postMarketingList entry maps to a
 * MarketQueryBean with its refund, order and product fields, and every bean gets a suite item
 * list, empty when the entry has no suiteItem array.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.MarketQueryBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询售后列表接口
 */
public class ParserRefundQuery extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// Local to the call, so unlike the parsers that keep fields, repeated runs never carry
		// over earlier entries.
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			// The return still goes through finally, so the caller receives the message info with
			// no entity list.
			if (msgInfo.getStatus() != 200)
				return;
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				ArrayList<MarketQueryBean> marketBeans = new ArrayList<MarketQueryBean>();
				// getJSONArray throws when the key is missing or not an array; the catch absorbs
				// that, and baseList is sent with message info but no entity list.
				JSONArray jsonArray = result.getJSONArray("postMarketingList");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject listObject = jsonArray.optJSONObject(i);
						MarketQueryBean marketBean = new MarketQueryBean();
						marketBean.setRefundId(listObject
								.optString("refundId"));
						marketBean.setOrderId(listObject.optString("orderId"));
						marketBean.setRefundType(listObject
								.optString("refundType"));
						marketBean.setRefundStatus(listObject
								.optString("refundStatus"));
						marketBean.setIsLogistic(listObject
								.optString("isLogistic"));
						marketBean.setProductType(listObject
								.optString("productType"));
						marketBean.setIsSuite(listObject.optString("isSuite"));
						marketBean.setIsVirtual(listObject
								.optString("isVirtual"));
						marketBean.setMatchCode(listObject
								.optString("matchCode"));
						marketBean.setProductId(listObject
								.optString("productId"));
						marketBean.setQuantity(listObject.optString("quantity"));
						marketBean.setProductName(listObject
								.optString("productName"));
						marketBean.setProductImg(listObject
								.optString("productImg"));
						// Created for every entry, so the bean always gets a list; an entry
						// without suiteItem gets an empty one, not null.
						ArrayList<SuiteItemBean> suiteItemBeans = new ArrayList<SuiteItemBean>();
						JSONArray suiteItems = listObject
								.optJSONArray("suiteItem");
						if (suiteItems != null) {
							for (int j = 0; j < suiteItems.length(); j++) {
								JSONObject object = suiteItems.optJSONObject(j);
								SuiteItemBean  suiteItemBean= new SuiteItemBean();
								suiteItemBean.setIsVirtual(object.optString("isVirtual"));
								suiteItemBean.setProductId(object.optString("productId"));
								suiteItemBean.setProductName(object.optString("productName"));
								suiteItemBean.setProductImg(object.optString("productImg"));
								suiteItemBean.setQuantityInGroup(object.optString("quantityInGroup"));
								suiteItemBeans.add(suiteItemBean);
							}
						}
						marketBean.setSuiteItemBean(suiteItemBeans);
						marketBeans.add(marketBean);
					}
				}
				// Set whenever result is present, so an empty postMarketingList yields an empty
				// entity list rather than none.
				baseList.setEntityList(marketBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sends baseList on every path through the try, including the non-200 return and any
			// caught exception.
			sendSuccessMessage(baseList);
		}
	}

}
