/*
 * Parses the user's points reply into a LeBeanItem: status and message, the total, the expiring
 * amount, the expiry date, and a list of LeBeanDetailItem log entries. The item is sent from the
 * finally block, so callers receive it even after an early return or a parse failure, holding only
 * the fields set so far.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.LeBeanDetailItem;
import com.letv.letvshop.entity.LeBeanItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的乐豆
 * 
 * 
 */
public class ParserLeBean extends EACommand {

	private LeBeanItem leBeanItem;
	private List<LeBeanDetailItem> leBeanList = new ArrayList<LeBeanDetailItem>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();

		leBeanItem = new LeBeanItem();
		try {
			JSONObject jo = new JSONObject(strJson);
			
			leBeanItem.setStatus(jo.optString("status"));
			leBeanItem.setMessage(jo.optString("message"));

			// Status is kept as a string here, so success means exactly the text "200". Anything
			// else ends parsing once status and message are set.
			if (!leBeanItem.getStatus().equals("200") || leBeanItem.getStatus().equals("1002")) {
				return;
			}

			JSONObject result = jo.optJSONObject("result");
			JSONArray pointLog = null;
			JSONObject pointDetail = result.optJSONObject("pointDetail");
			// The log array sits inside pointDetail when that object is present. Otherwise it is
			// read straight from result, and the point totals stay unset.
			if (result != null) {
				if (pointDetail != null) {
					leBeanItem.setExpireDate(pointDetail
							.optString("expireDate"));
					leBeanItem.setExpiringPoint(pointDetail
							.optString("expiringPoint"));
					leBeanItem
							.setTotalPoint(pointDetail.optString("totalPoint"));

					pointLog = pointDetail.optJSONArray("pointLog");
				} else {
					pointLog = result.optJSONArray("pointLog");
				}
				if (null != pointLog) {
					for (int i = 0; i < pointLog.length(); i++) {
						JSONObject jsonObject = pointLog.optJSONObject(i);
						LeBeanDetailItem leBeanDetailItem = new LeBeanDetailItem();
						leBeanDetailItem.setBeanDate(jsonObject
								.optString("date"));// 时间
						leBeanDetailItem.setLogDesc(jsonObject
								.optString("logDesc"));// 日志描述
						leBeanDetailItem.setLogType(jsonObject
								.optString("logType"));
						leBeanDetailItem
								.setPointNum(jsonObject.optString("pointNum"));
						leBeanList.add(leBeanDetailItem);
					}
					// Attached only when a pointLog array was found; without one, setLeBeanList is
					// never called.
					leBeanItem.setLeBeanList(leBeanList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(leBeanItem);
		}
	}
}
