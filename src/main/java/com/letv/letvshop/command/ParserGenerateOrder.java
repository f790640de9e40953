package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.GenerateOrderBean;

import org.json.JSONObject;

public class ParserGenerateOrder extends EACommand {

	GenerateOrderBean orderStatus;
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		try {
			// The bean is created before JSON parsing, so a body that does not parse still sends a
			// bean (status 0), which the receivers take as a failed submission.
			orderStatus = new GenerateOrderBean();
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "订单提交返回值：" + strJson);

			orderStatus.setStatus(jo.optInt("status"));
			orderStatus.setMessage(jo.optString("message"));
			
			if (orderStatus.getStatus() == 200) {
				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					orderStatus.setOnAmount(result.optString("onAmount"));
					orderStatus.setOrderId(result.optString("orderId"));
				}
			} else {
				// The early return still reaches finally, so status and message are sent without
				// orderId or onAmount.
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.sendSuccessMessage(orderStatus);
		}
	}

}
