/*
 * Parses the product "hot" response into a single ProductHot wrapped in a one-element list on a
 * BaseList, then sends that BaseList. Status and message are set first and the raw JSON is logged
 * under the "http" tag. Only status 200 with a result object fills the entity list, and every path
 * inside the try, including exceptions, ends in sendSuccessMessage.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.ProductHot;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 返回商品热数据
 */
public class ParserProductHot extends EACommand {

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
			EALogger.i("http", "商品热数据返回值：" + strJson);
			baseList.setMsgInfo(msgInfo);
			int status = msgInfo.getStatus();
			if (status != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				// The result is one object, but it is wrapped in a list so it can travel in the
				// BaseList entity list; when set, that list has size one.
				List<ProductHot> productHotList = new ArrayList<ProductHot>();
				ProductHot productHot = new ProductHot();
				productHot.setPrice(result.optString("price"));
				productHot.setOriginalPrice(result.optString("originalPrice"));
				productHot.setIsShelfOn(result.optString("isShelfOn"));
				productHot
						.setMaxPurchaseNum(result.optString("maxPurchaseNum"));
				productHot.setProductNo(result.optString("productNo"));
				productHot.setPromotionTypeId(result
						.optString("promotionTypeId"));
				productHot.setPromotionTypeText(result
						.optString("promotionTypeText"));
				productHotList.add(productHot);
				baseList.setEntityList(productHotList);
			}
		} catch (Exception e) {
			// Parse failures are only printed. The finally block still sends the BaseList, whose
			// MsgInfo is unset if the JSON itself failed to parse.
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}
}
