/*
 * Parses the member-centre count reply into one MyCouponBean holding status, message and three
 * counts (unused, used, expired). The counts come from result.couponCount or, failing that,
 * result.giftCardCount. The bean is sent from the finally block, so a non-200 status or an
 * exception inside the try still delivers status and message.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.MyCouponBean;

import org.json.JSONObject;

/**
 * 会员中心优惠券礼品卡数量统计
 * 
 */
public class ParserMyCouponGiftCardCount extends EACommand {
	private MyCouponBean myCouponBean;
	@Override
	protected void executeCommand() {
		// 获取json
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "获取个人中心优惠券数量统计：" + strJson);
		// Json解析类
		myCouponBean = new MyCouponBean();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			myCouponBean.setStatus(status);
			myCouponBean.setMessage(jo.optString("message"));
			// optInt turns a missing status into 0, which returns here with no counts set.
			if (200 != status) {
				return;
			}
			// Both count objects write to the same three fields, so giftCardCount is read only
			// when there is no couponCount: the coupon page's reply keeps its coupon counts.
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				// 优惠券数量统计
				JSONObject couponCount = result.optJSONObject("couponCount");
				if (couponCount != null) {
					myCouponBean.setUnUseCount(couponCount
							.optString("unUseCount"));
					myCouponBean.setUseCount(couponCount.optString("useCount"));
					myCouponBean.setExpiredCount(couponCount
							.optString("expiredCount"));
				}
				// 礼品卡数量统计
				JSONObject giftCardCount = result.optJSONObject("giftCardCount");
				// For example, a reply with giftCardCount {unUseCount: "3"} and no couponCount
				// sets unUseCount to "3". If couponCount is also present, the gift-card values are
				// skipped.
				if (couponCount == null && giftCardCount != null) {
					myCouponBean.setUnUseCount(giftCardCount
							.optString("unUseCount"));
					myCouponBean.setUseCount(giftCardCount.optString("useCount"));
					myCouponBean.setExpiredCount(giftCardCount
							.optString("expiredCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(myCouponBean);
		}
	}
}
