/*
 * Parses a JSON string of free-postage coupons, defined in the method itself, into one
 * OrderFreepostageBean holding status, message, payment method id and a list of coupon beans. The
 * finally block always sends that bean as the success message, whether parsing finished, stopped
 * on a non-200 status, or threw.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderFreepostageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Freepostagelist extends EACommand {
	/** 订单使用的免邮券列表 */
	private ArrayList<OrderFreepostageBean> freepostageList = new ArrayList<OrderFreepostageBean>();
	/** 免邮券对象 */
	private OrderFreepostageBean freepostageBean;

	@Override
	protected void executeCommand() {
		getRequest();
		// 生成虚拟数据
		String strJson =  "{\"status\":\"200\","
				+ "\"message\":\"\","
				+ "\"result\":{\"couponCount\":\"12\","
				+ "\"couponList\":"
				+ "[{\"cardName\":\"免邮券1\","
				+ "\"cardNo\":\"myaaai8002176960\","
				+ "\"useEndDate\":\"2016-07-17 23:59:59\","
				+ "\"cash\":\"100\"},"
				+ "{\"cardName\":\"免邮券2\","
				+ "\"cardNo\":\"myaaai8002176961\","
				+ "\"useEndDate\":\"2016-07-17 23:59:59\","
				+ "\"cash\":\"100\"},"
				+ "{\"cardName\":\"免邮券3\","
				+ "\"cardNo\":\"myaaai8002176962\","
				+ "\"useEndDate\":\"2016-07-17 23:59:59\","
				+ "\"cash\":\"100\""
				+ "}]}}";
		freepostageBean = new OrderFreepostageBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "订单提交免邮券数据返回值：" + strJson);
			freepostageBean.setStatus(jo.optInt("status"));
			freepostageBean.setMessage(jo.optString("message"));
			// Returning inside try still runs finally, so a non-200 status sends a bean carrying
			// only status and message.
			if (freepostageBean.getStatus() != 200)
				return;
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				freepostageBean.setPaymentMethodId(result
						.optString("paymentMethodId"));
				JSONArray freepostagecoupList = result.optJSONArray("couponList");
				if (freepostagecoupList != null
						&& freepostagecoupList.length() > 0) {
					// Each coupon becomes its own bean appended to the instance list, so running
					// this command twice on one instance would keep the earlier coupons.
					for (int i = 0; i < freepostagecoupList.length(); i++) {
						JSONObject index = freepostagecoupList.optJSONObject(i);
						OrderFreepostageBean bean = new OrderFreepostageBean();
						bean.setCardName(index.optString("cardName"));
						bean.setCardNo(index.optString("cardNo"));
						bean.setUseStartDate(index.optString("useStartDate"));
						bean.setUseEndDate(index.optString("useEndDate"));
						bean.setCash(index.optString("cash"));
						bean.setCouponBatchId(index.optString("couponBatchId"));
						freepostageList.add(bean);
					}
				}
				// Runs whenever result exists, so a missing or empty couponList still attaches an
				// empty list.
				freepostageBean.setFreepostageList(freepostageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sendSuccessMessage(freepostageBean);
		}
	}
}
