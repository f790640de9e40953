package com.letv.letvshop.command;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.IsReachInfo;

/**
 * Reads the getArrivalInfo reply (can the cart's products be delivered to the chosen district)
 * into an IsReachInfo: status and message from the top level, canBeDeliver and undeliverList
 * (each with skuName) from "result". A reply that does not parse gives status 0.
 */
public class parserIsReach extends EACommand {
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		IsReachInfo isReachInfo = new IsReachInfo();
		try {
			EALogger.i("http", "商品是否可送达返回值：" + strJson);
			JSONObject jo = JSON.parseObject(strJson);
			JSONObject fields = jo.getJSONObject("result") != null ? jo.getJSONObject("result") : new JSONObject();
			fields.put("status", jo.getIntValue("status"));
			fields.put("message", jo.getString("message"));
			isReachInfo = JSON.parseObject(fields.toJSONString(), IsReachInfo.class, Feature.SupportNonPublicField);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(isReachInfo);
		}
	}
}
