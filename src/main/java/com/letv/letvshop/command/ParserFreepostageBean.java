/*
 * Collects free-shipping coupons from a response whose result.couponFreeFreights holds up to four
 * groups, named status_1 to status_4, each with a "list" array. Coupons from all groups are
 * appended in group order into one freepostageutillist, which becomes the BaseList entity list.
 * The BaseList is always sent from the finally block.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Freepostageutil;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserFreepostageBean extends EACommand {
	private Freepostageutil bean;
	/**
	 * Created with the instance and only ever appended to, so coupons from every group share this
	 * single list.
	 */
	private List<Freepostageutil> freepostageutillist = new ArrayList<Freepostageutil>();

	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		String strJson = (String) request.getData();

		BaseList baseList = new BaseList();
		JSONObject sObject;
		MessageInfo msgInfo = new MessageInfo();

		try {

			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));

			baseList.setMsgInfo(msgInfo);
			
			EALogger.i("http", "我的免邮券列表数据返回值：" + strJson);

			if (msgInfo.getStatus() == 200) {

				JSONObject result = jo.optJSONObject("result");
				JSONObject couponFreeFreights = result
						.optJSONObject("couponFreeFreights");

				JSONArray list;
				// 依次读取 status_1 到 status_4 下的免邮券
				for (int i = 1; i < 5; i++) {
					// A missing group yields null from optJSONObject and is skipped, so any subset
					// of the four groups may be present.
					JSONObject status = couponFreeFreights.optJSONObject("status_" + i);
					if(status != null){
					list=status
							.optJSONArray("list");
					
					
					if (isNotNull(list)) {
						for (int j = 0; j < list.length(); j++) {

							// getJSONObject throws for an element that is not an object; the catch
							// then skips setEntityList, so only the message info is sent.
							sObject = list.getJSONObject(j);
							bean = new Freepostageutil();
							bean.setCARD_NAME(sObject.optString("cardName"));
							bean.setCARD_NO(sObject.optString("cardNo"));
							bean.setUSE_END_DATE(sObject.optString("useEndDate"));
							bean.setREMARK(sObject.optString("remark"));
							bean.setSTATUS(sObject.optString("status"));
							
							freepostageutillist.add(bean);
						}

					}
					}
				}
				
				baseList.setEntityList(freepostageutillist);
			} else {
				// The finally block still sends the BaseList after this return, carrying status
				// and message only.
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.sendSuccessMessage(baseList);
		}
	}

	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
