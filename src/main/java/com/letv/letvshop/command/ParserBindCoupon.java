/*
 * Reads only the status and message of a response into a BindCouponBean and sends it. The 200
 * check returns early, but nothing else comes after it, so every path reaches sendSuccessMessage
 * in finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BindCouponBean;

import org.json.JSONObject;

public class ParserBindCoupon extends EACommand{
	private BindCouponBean bindCouponBean;
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// Created before the try, so the bean sent is non-null even when the JSON fails to parse.
		bindCouponBean = new BindCouponBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "绑定礼品卡数据返回值：" + strJson);
			bindCouponBean.setStatus(jo.optInt("status"));
			bindCouponBean.setMessage(jo.optString("message"));
			if(200 != bindCouponBean.getStatus()){
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(bindCouponBean);
		}
	}

}
