/*
 * Reads the request's JSON string, logs it, and wraps its status and message in a MessageInfo
 * inside a BaseList. The BaseList is sent through sendSuccessMessage from the finally block
 * whether the status is 200, not 200, or parsing threw. The sent BaseList carries only that
 * message info.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.CouponItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单提交绑定免邮券返回值解析
 */
public class FeeCoupon extends EACommand{
	private CouponItem bean;
	/**
	 * Filled by parseList, which appends and never clears, so entries from repeated calls
	 * accumulate.
	 */
	private List<CouponItem> couponlist = new ArrayList<CouponItem>();
	
	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "订单提交绑定免邮券返回值：" + strJson);
			// 状态码
			msgInfo.setStatus(jo.optInt("status"));
			// 状态信息
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				return;
			}
			jo.optJSONArray("result");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(baseList);
		}
	}
	
	/**
	 * 券列表解析
	 * @param list
	 */
	private void parseList(JSONArray list){
		// Each element becomes a new CouponItem whose eight upper-case string fields are copied
		// under the same key names; optString yields an empty string for any missing key.
		for (int j = 0; j < list.length(); j++) {
			bean = new CouponItem();
			JSONObject listIndex = list.optJSONObject(j);
			bean.setCASH(listIndex.optString("CASH"));
			bean.setCARD_NAME(listIndex.optString("CARD_NAME"));
			bean.setUSE_QUOTA(listIndex.optString("USE_QUOTA"));
			bean.setREMARK(listIndex.optString("REMARK"));
			bean.setCARD_NO(listIndex.optString("CARD_NO"));
			bean.setFRONT_STATUS(listIndex.optString("FRONT_STATUS"));
			bean.setUSE_END_DATE(listIndex.optString("USE_END_DATE"));
			bean.setSTATUS(listIndex.optString("STATUS"));
			couponlist.add(bean);
		}
	}
	
	/**
	 * 判断JSONArray是否为空
	 * @param list
	 * @return
	 */
	protected boolean isNotNull(JSONArray list) {
		// True only for a non-null array with at least one element; null and length 0 both give
		// false.
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
