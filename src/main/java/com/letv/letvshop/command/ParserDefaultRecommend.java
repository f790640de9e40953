/*
 * Parses the default single-item recommendation response into DefaultRecommendItem entries inside
 * a BaseList. The status and message are attached first. The "defaultRecommendList" array inside
 * "result" is mapped field by field only when the status is 200. Errors are printed, and whatever
 * was built is sent from finally. defaultRecomm is an instance field, so items accumulate if the
 * same instance runs more than once.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DefaultRecommendItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserDefaultRecommend extends EACommand {

	private List<DefaultRecommendItem> defaultRecomm = new ArrayList<DefaultRecommendItem>();

	@Override
	protected void executeCommand() {
		// 获取要解析的数据
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "默认推荐（单品）：" + strJson);

			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);

			// 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
			if (msgInfo.getStatus() != 200) {
				return;
			}

			// A missing "result" makes the next line throw; the catch prints it, and the BaseList
			// is sent with message info only.
			JSONObject result = jo.optJSONObject("result");
			JSONArray defaultRecommendList = result.optJSONArray("defaultRecommendList");
			// When the array is missing or empty, the entity list is never set, so the receiver
			// gets none rather than an empty list.
			if (isNotNull(defaultRecommendList)) {

				for (int i = 0; i < defaultRecommendList.length(); i++) {
					DefaultRecommendItem defaultItem = new DefaultRecommendItem();
					// Each field is copied as a string; prices and buy limits stay text, and
					// "tagType" goes into Tagtype.
					JSONObject jsonObject = defaultRecommendList.optJSONObject(i);
					defaultItem.setSpuDesc(jsonObject.optString("spuDesc"));
					defaultItem.setSalePrice(jsonObject.optString("salePrice"));
					defaultItem.setFinalPrice(jsonObject.optString("finalPrice"));
					defaultItem.setImgSrc(jsonObject.optString("imgSrc"));
					defaultItem.setMinBuyNum(jsonObject.optString("minBuyNum"));
					defaultItem.setMaxBuyNum(jsonObject.optString("maxBuyNum"));
					defaultItem.setPromotionTypeId(jsonObject.optString("promotionTypeId"));
					defaultItem.setPromotionTypeName(jsonObject.optString("promotionTypeName"));
					defaultItem.setSkuNo(jsonObject.optString("skuNo"));
					defaultItem.setSpuNo(jsonObject.optString("spuNo"));
					defaultItem.setSpuName(jsonObject.optString("spuName"));
					defaultItem.setTagtype(jsonObject.optString("tagType"));
					defaultRecomm.add(defaultItem);
				}
				// Set only after the loop, so an exception on any element leaves the whole list
				// unattached.
				baseList.setEntityList(defaultRecomm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * True only for a non-null array with at least one element.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (null != list && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
