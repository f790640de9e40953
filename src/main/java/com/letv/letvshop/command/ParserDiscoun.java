/*
 * Turns the request's JSON string into a BaseList of DiscountItem coupons plus a MessageInfo with
 * status and message. Items are parsed only for status 1, and the BaseList is always sent from
 * finally, so listeners get the message info even when parsing stopped early.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DiscountItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserDiscoun extends EACommand {
	private DiscountItem bean;
	/**
	 * Instance list filled by parseList and never cleared, so one command instance run twice holds
	 * both results.
	 */
	private List<DiscountItem> discountlist = new ArrayList<DiscountItem>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			EALogger.i("http", "订单提交优惠券列表数据返回值：" + strJson);
			// Returning here skips setEntityList, so a non-1 status sends a BaseList with message
			// info only.
			if(msgInfo.getStatus() != 1)
				return;
			JSONArray result = jo.optJSONArray("result");
			// A missing or empty result skips parsing but still attaches the empty list below.
			if(isNotNull(result)){
				parseList(result);
			}
			baseList.setEntityList(discountlist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
		
	}
		private void parseList(JSONArray list) {
			for (int j = 0; j < list.length(); j++) {
			bean = new DiscountItem();
			// A null entry makes the setter calls throw; the catch in executeCommand then skips
			// setEntityList.
			JSONObject listIndex = list.optJSONObject(j);
			bean.setCouponBatchId(listIndex.optString("couponBatchId"));
			bean.setUseEndDate(listIndex.optString("useEndDate"));// 验证时间
			bean.setCardNo(listIndex.optString("cardNo"));// 优惠券卡号
			bean.setOperateDate(listIndex.optString("operateDate"));// 领取日期
			bean.setRemark(listIndex.optString("remark"));// 使用规组说明
			bean.setUseQuota(listIndex.optString("useQuota"));// 订单限额
			bean.setCardName(listIndex.optString("cardName"));// 优惠券名称
			bean.setCash(listIndex.optString("cash"));// 优惠券金额
			bean.setCardHead(listIndex.optString("cardHead"));
			bean.setBindUserId(listIndex.optString("bindUserId"));
			bean.setPM_NAME(listIndex.optString("PM_NAME"));
			discountlist.add(bean);
		}
	}
		protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0)
			falg = true;
		return falg;
	}
}
