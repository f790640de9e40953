/*
 * Parses the member-centre coupon reply into one MyCouponBean. The bean carries status and
 * message, the unused, used and expired counts from result.couponCount, and a list of MyCouponBean
 * entries built from result.couponList. The same bean is sent from the finally block whether the
 * parse inside the try finishes, stops on a non-200 status or throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.MyCouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员中心个人优惠券数量统计及优惠券列表
 * 
 * 
 */
public class ParserMyCoupon extends EACommand {
	private MyCouponBean myCouponBean;
	private List<MyCouponBean> myCouponList = new ArrayList<MyCouponBean>();

	@Override
	protected void executeCommand() {
		// 获取json
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "会员中心优惠券列表：" + strJson);
		// Json解析类
		myCouponBean = new MyCouponBean();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);
			// status is read once with optInt, so a missing value becomes 0 and fails the 200
			// check below.
			int status = jo.optInt("status");
			myCouponBean.setStatus(status);
			myCouponBean.setMessage(jo.optString("message"));
			if (200 != status) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				// 优惠券数量统计
				JSONObject couponCount = result.optJSONObject("couponCount");
				// Counts are copied as strings; without couponCount this parser leaves them unset.
				if (couponCount != null) {
					myCouponBean.setUnUseCount(couponCount
							.optString("unUseCount"));
					myCouponBean.setUseCount(couponCount.optString("useCount"));
					myCouponBean.setExpiredCount(couponCount
							.optString("expiredCount"));
				}
				// 优惠券列表
				JSONArray couponArray = result.optJSONArray("couponList");
				if (couponArray != null && couponArray.length() > 0) {
					for (int i = 0; i < couponArray.length(); i++) {
						JSONObject coupon_index = couponArray
								.optJSONObject(i);
						MyCouponBean bean = new MyCouponBean();
						bean.setCardHead(coupon_index.optString("cardHead"));
						bean.setCardName(coupon_index.optString("cardName"));
						bean.setCardNo(coupon_index.optString("cardNo"));
						bean.setCouponBatchId(coupon_index
								.optString("couponBatchId"));
						bean.setCash(coupon_index.optString("cash"));
						bean.setChannel(coupon_index.optString("channel"));
						bean.setUseStartDate(coupon_index
								.optString("useStartDate"));
						bean.setUseEndDate(coupon_index.optString("useEndDate"));
						bean.setUseQuota(coupon_index.optString("useQuota"));
						bean.setUsedAmount(coupon_index.optString("usedAmount"));
						bean.setCouponCategory(coupon_index.optString("couponCategory"));
						// Each entry's own status is read as an int into couponStatus, separate
						// from the reply status stored on the outer bean.
						bean.setCouponStatus(coupon_index.optInt("status"));
						bean.setRemark(coupon_index.optString("remark"));
						bean.setSource(coupon_index.optString("source"));
						bean.setCouponType(coupon_index.optString("couponType"));
						myCouponList.add(bean);
					}
					// Attached only when couponList has entries, so an absent or empty list leaves
					// the outer bean's list unset.
					myCouponBean.setMyCouponList(myCouponList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(myCouponBean);
		}
	}
}
