/*
 * Parses a share coupon reply into a BaseList holding one ShareCoupon, whose status, cash amount
 * and card number are read directly from result. The outer status must be 200. The finally block
 * always sends the BaseList; it has no entity list when the outer status fails or result is
 * missing or empty on a fresh instance.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.ShareCoupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParserShareCoupon extends EACommand {
	public List<ShareCoupon> ShareCouponlist;

	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (!(msgInfo.getStatus() == 200)) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			parseList(result);
			baseList.setEntityList(ShareCouponlist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(baseList);
		}
	}

	private void parseList(JSONObject result) {
		if (isNotNull(result)) {
			ShareCouponlist = new ArrayList<ShareCoupon>();
			ShareCoupon shareCoupon = new ShareCoupon();
			// The coupon's own status string inside result, separate from the numeric reply status
			// checked in executeCommand.
			shareCoupon.setStatuss(result.optString("status"));
			shareCoupon.setCash(result.optString("cash"));
			shareCoupon.setCard_no(result.optString("card_no"));
			ShareCouponlist.add(shareCoupon);
		}
	}

	/**
	 * True for a non-null object with at least one key; an empty {} result produces no coupon.
	 */
	protected boolean isNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
