/*
 * Parses the recommended-bundle response, whose result holds an isMultiChoose flag and a list of
 * suites, each with its own productList. Suites and products become RecommentSuiteBase and
 * RecommendProductBase objects collected into a RecommendProductInfoBase. That object is attached
 * to the BaseList only after every suite has parsed. Status and message are set first, only status
 * 200 proceeds, and the finally block sends the BaseList on every path inside the try, including
 * exceptions.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.RecommendProductBase;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品推荐数据解析
 */
public class ParserRecommendProduct extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			EALogger.i("http", "获取推荐商品信息返回值：" + strJson);
			baseList.setMsgInfo(msgInfo);
			int status = msgInfo.getStatus();
			if (status != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				RecommendProductInfoBase recommendProductInfoBase = new RecommendProductInfoBase();
				recommendProductInfoBase.setIsMultiChoose(result
						.optString("isMultiChoose"));
				// The suites are read from the key "recommentSuiteList". If it is missing or not
				// an array, optJSONArray returns null, length() throws, and the catch leaves the
				// BaseList without recommendation info.
				JSONArray recommendSuiteArray = result
						.optJSONArray("recommentSuiteList");
				List<RecommentSuiteBase> recommentSuiteList = new ArrayList<RecommentSuiteBase>();
				for (int i = 0; i < recommendSuiteArray.length(); i++) {
					JSONObject json = recommendSuiteArray.optJSONObject(i);
					RecommentSuiteBase recommentSuiteBase = new RecommentSuiteBase();
					recommentSuiteBase.setSuiteId(json.optString("suiteId"));
					recommentSuiteBase
							.setSuiteName(json.optString("suiteName"));
					recommentSuiteBase
							.setSuiteDesc(json.optString("suiteDesc"));
					recommentSuiteBase.setSuitePrice(json
							.optString("suitePrice"));
					recommentSuiteBase
							.setProLevel(json.optString("proLevel"));
					// Every suite needs a productList in the same way; one suite without it aborts
					// the whole parse, not just that suite.
					JSONArray recommendProductArray = json
							.optJSONArray("productList");
					List<RecommendProductBase> recommendProductList = new ArrayList<RecommendProductBase>();
					for (int j = 0; j < recommendProductArray.length(); j++) {
						JSONObject singleObject = recommendProductArray
								.optJSONObject(j);
						RecommendProductBase recommendProductBase = new RecommendProductBase();
						recommendProductBase.setSkuNo(singleObject
								.optString("skuNo"));
						recommendProductBase.setSkuName(singleObject
								.optString("skuName"));
						recommendProductBase.setImgSrc(singleObject
								.optString("imgSrc"));
						recommendProductBase.setIsMain(singleObject
								.optString("isMain"));
						recommendProductBase.setQuantity(singleObject
								.optString("quantity"));
						recommendProductList.add(recommendProductBase);
					}
					recommentSuiteBase
							.setRecommendProductList(recommendProductList);
					// isAddMore and isSelected are not read from the response; every suite starts
					// with both false.
					recommentSuiteBase.setIsAddMore(false);
					recommentSuiteBase.setIsSelected(false);
					recommentSuiteList.add(recommentSuiteBase);
				}
				recommendProductInfoBase
						.setRecommentSuiteList(recommentSuiteList);
				baseList.setRecommendProductInfoBase(recommendProductInfoBase);
			}
		} catch (Exception e) {
			// The error is only printed. Suites built before the failure are discarded because the
			// info object is attached last.
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}
}
