package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.CouponGiftBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.OrderGiftCardBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算选择礼品卡计算卡片所能使用的金额
 */
public class ParserOrderClearingGiftRefresh extends EACommand {

	private CouponGiftBean couponGiftBean;
	private ArrayList<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();

	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		String strJson = (String) request.getData();

		couponGiftBean = new CouponGiftBean();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			EALogger.i("http", "结算页选择礼品卡计算卡片所能使用的金额：" + strJson);
			// Message info is attached before the status check, so a refusal keeps its status and
			// message.
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				JSONArray giftCardList = result.optJSONArray("giftCardList");
				if (giftCardList != null && giftCardList.length() > 0) {
					for (int k = 0; k < giftCardList.length(); k++) {
						JSONObject giftCard_index = giftCardList.optJSONObject(k);
						orderGiftCardBeanList.add(getGiftCardInfo(giftCard_index));
					}
					// The list is set only when giftCardList has at least one entry. Otherwise the
					// bean keeps its default gift card list.
					couponGiftBean.setGiftCardList(orderGiftCardBeanList);
				}
			}
			baseList.setData(couponGiftBean);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block always sends baseList. A non-200 status, malformed JSON or any
			// exception still reaches the receiver. After a non-200 return it carries the status
			// and message but no data.
			sendSuccessMessage(baseList);
		}
	}

	private OrderGiftCardBean getGiftCardInfo(JSONObject index) {
		OrderGiftCardBean bean = new OrderGiftCardBean();
		// This response uses "giftCardNo" for the card number and "useAmount" for the amount,
		// unlike the other gift card responses.
		bean.setCardNo(index.optString("giftCardNo"));
		bean.setUsedAmount(index.optString("useAmount"));
		return bean;
	}
}
