package com.letv.letvshop.command;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.CashierInfo;

/**
 * Reads the doPayment reply into a CashierInfo: status and message from the top level, the trade
 * fields (named as CashierInfo's fields) from "result". A reply that does not parse gives a
 * CashierInfo with status 0.
 */
public class ParserCashier extends EACommand {
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		CashierInfo cashierInfo = new CashierInfo();
		try {
			EALogger.i("http", "支付参数返回值：" + strJson);
			JSONObject jo = JSON.parseObject(strJson);
			JSONObject fields = jo.getJSONObject("result") != null ? jo.getJSONObject("result") : new JSONObject();
			fields.put("status", jo.getIntValue("status"));
			fields.put("message", jo.getString("message"));
			cashierInfo = JSON.parseObject(fields.toJSONString(), CashierInfo.class, Feature.SupportNonPublicField);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(cashierInfo);
		}
	}
}
