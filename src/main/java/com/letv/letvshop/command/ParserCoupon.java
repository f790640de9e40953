/*
 * Parses the coupon list shown at order submission, where status 1 means success. It reads the
 * "list" of the first element of the "result" array and, only when that list is empty, falls back
 * to the list of the element at index 2. parseList appends each coupon to couponlist and leaves
 * bean pointing at the last one. The first element's promotion name and description are then
 * copied onto that coupon. The entity list is attached whenever the status is 1, even when it is
 * empty.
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

public class ParserCoupon extends EACommand {
	
	/**
	 * Shared with parseList; after parsing it refers to the last coupon added, or stays null if
	 * none were parsed.
	 */
	private CouponItem bean;
	private List<CouponItem> couponlist = new ArrayList<CouponItem>();

	@Override
	protected void executeCommand() {
		// 获取要解析的数据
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
			
			// 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
			if (msgInfo.getStatus() == 1) {
				JSONArray result = jo.optJSONArray("result");
				if (isNotNull(result)) {
					// If the first element is not an object, the next line throws a
					// NullPointerException, which is caught.
					JSONObject index = result.optJSONObject(0);
					JSONArray list = index.optJSONArray("list");
					if (isNotNull(list)) {
					 parseList(list);
					} else {
						// Index 1 is never read; optJSONObject returns null when the array has
						// fewer than three elements, which is why null is checked.
						JSONObject coupon_index = result.optJSONObject(2);
						if (null != coupon_index){
							JSONArray coupon_list = coupon_index.optJSONArray("list");
							if (isNotNull(coupon_list)) {
								parseList(coupon_list);
							}
						}
					}
					// bean holds the last parsed coupon; if neither list had entries it is null
					// and is skipped.
					if (null != bean) {
						// Only the last coupon gets these fields; with three coupons, just the
						// third carries pm_name.
						bean.setPm_description(index.optString("pm_description"));
						bean.setPm_name(index.optString("pm_name"));
					}
				}

				// Set for any status-1 response, so the receiver gets an empty list rather than
				// none.
				baseList.setEntityList(couponlist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}
	
	/**
	 * Creates a fresh CouponItem for each element and appends it; couponlist is an instance field,
	 * so repeated runs accumulate.
	 */
	private void parseList(JSONArray list){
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
	 * True only for a non-null array with one or more elements.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (null != list && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
