/*
 * Parses a reward-list response into an AwardBeanInfo carrying status, message, allCount, desc and
 * a list of per-order AwardBeanInfo records from result.rewardList. Each record keeps order id,
 * creation time, status text, send status, points, send time and user name. The top-level bean is
 * sent through sendSuccessMessage in finally on every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.AwardBeanInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAwardBeanInfo extends EACommand {
	/**
	 * Created once per command instance; records are appended and this list is attached to the
	 * top-level bean.
	 */
	private List<AwardBeanInfo> data = new ArrayList<AwardBeanInfo>();
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		AwardBeanInfo awardBeanInfo = new AwardBeanInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			awardBeanInfo.setStatus(jo.optInt("status"));
			awardBeanInfo.setMessage(jo.optString("message"));
			// Non-200 returns before setAwardList, so the bean goes out without a list.
			if (awardBeanInfo.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (null != result) {
				awardBeanInfo.setAllCount(result.optInt("allCount"));
				awardBeanInfo.setDesc(result.optString("desc"));
				JSONArray list = result.optJSONArray("rewardList");
				for (int i = 0; i < list.length(); i++) {
					AwardBeanInfo bean =  new AwardBeanInfo();
					JSONObject jb = list.optJSONObject(i);
					bean.setOrderId(jb.optString("orderId"));
					bean.setOrderCreateTime(jb.optString("orderCreateTime"));
					bean.setOrderStatusDesc(jb.optString("orderStatusDesc"));
					bean.setSendStatus(jb.optString("sendStatus"));
					bean.setSendPoint(jb.optString("sendPoint"));
					bean.setSendTime(jb.optString("sendTime"));
					bean.setUserName(jb.optString("userName"));
					data.add(bean);
				}
			}
			// Reached for status 200 whether or not result was present, so a missing result still
			// gives the list as it stands, empty on a fresh instance.
			awardBeanInfo.setAwardList(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(awardBeanInfo);
		}
	}

}
