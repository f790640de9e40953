/*
 * Logs the raw response to an after-sales application and copies its status and message into a
 * CreateRefund, which is then sent. Parse errors are printed, and the empty CreateRefund is sent
 * instead.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.CreateRefund;

import org.json.JSONObject;

public class ParserCreateRefund extends EACommand {
	private CreateRefund createRefund;

	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "提交售后申请接口返回数据：" + strJson);
		try {
			// Assigned before parsing, so a malformed response still sends a non-null object with
			// default fields.
			createRefund = new CreateRefund();
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			createRefund.setStatus(status);
			createRefund.setMessage(jo.optString("message"));
			// 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
			if (200 != status) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(createRefund);
		}
	}
}
