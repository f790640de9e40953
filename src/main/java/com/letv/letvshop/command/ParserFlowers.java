/*
 * Converts an instalment-plan response into a list of Flowers entries, one per element of result's
 * "hbList", each holding customerRate, requireAmount and stageNum as strings. The BaseList is
 * always sent from the finally block. It carries the message info once the body parses, and the
 * entity list only for status 200 with a result object.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 花呗
 */
public class ParserFlowers extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		JSONArray hbListArray;
		
	
	
			try {

				JSONObject jo = new JSONObject(strJson);

				MessageInfo msgInfo = new MessageInfo();
				msgInfo.setStatus(jo.optInt("status"));
				msgInfo.setMessage(jo.optString("message"));

				// Logs the whole raw body before the status check, for every response that parses.
				EALogger.i("http", "花呗返回值：" + strJson);
				
				baseList.setMsgInfo(msgInfo);
				if (msgInfo.getStatus() == 200) {

					JSONObject result = jo.optJSONObject("result");
					if (result != null) {

						hbListArray = result.optJSONArray("hbList");

						JSONObject json;
						Flowers flowers;
						ArrayList<Flowers> flowersList = new ArrayList<Flowers>();

						for (int i = 0; i < hbListArray.length(); i++) {

							json = hbListArray.optJSONObject(i);

							flowers = new Flowers();

							flowers.setCustomerRate(json
									.optString("customerRate"));// 客户比

							flowers.setRequireAmount(json
									.optString("requireAmount"));// 借款金额

							flowers.setStageNum(json.optString("stageNum"));// 分期数

							flowersList.add(flowers);
						}

					
						baseList.setEntityList(flowersList);
					}

				} else {
					// finally still runs after this return, so the BaseList is sent without an
					// entity list.
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				sendSuccessMessage(baseList);
			}
		}
	

}
