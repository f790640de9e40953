/*
 * Turns the member-order count reply into a MemberOrderCount. Status and message are copied first,
 * and on status "200" each entry of result.orderNumList sets the pending-payment, pending-receipt
 * or pending-review count according to its status code. The object is sent from the finally block
 * whether the parse inside the try finishes, returns early or throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MemberOrderCount;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单数量解析
 * 
 */
public class ParserMemberOrder extends EACommand {
	private MemberOrderCount memberOrder;

	@Override
	protected void executeCommand() {
		// 获取json数据
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// 返回类
		memberOrder = new MemberOrderCount();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);
			memberOrder.setStatus(jo.optString("status"));
			memberOrder.setMessage(jo.optString("message"));
			// optString gives an empty string rather than null for a missing status. Any value but
			// "200" returns here, and the finally block still sends the status and message.
			if (!memberOrder.getStatus().equals("200")) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				JSONArray orderList = result.optJSONArray("orderNumList");
				if (orderList != null) {
					int length = orderList.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = orderList.optJSONObject(i);
						String orderStatusId = jsonObject.optString("status");
						// Codes other than "1", "2" and "3" are ignored. If a code appears twice,
						// the later entry's orderNum overwrites the earlier one.
						switch (orderStatusId) {
						case "1":
							// 待支付
							memberOrder
									.setWaitPay(jsonObject.optString("orderNum"));
							break;
						case "2":
							// 待签收
							memberOrder
									.setWaitRecepit(jsonObject
											.optString("orderNum"));
							break;
						case "3":
							// 待评价
							memberOrder.setWaitAppraise(jsonObject
									.optString("orderNum"));
							break;
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(memberOrder);
		}
	}

}
