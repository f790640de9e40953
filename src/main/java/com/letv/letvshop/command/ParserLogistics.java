/*
 * Parses the logistics-provider reply into a BaseList. It holds a MessageInfo with status and
 * message and, on status 200, an entity list of LogisticsMessageBean objects with each provider's
 * id and name. The BaseList is sent from the finally block.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.LogisticsMessageBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看物流接口 本地命令
 * 
 *
 */
public class ParserLogistics extends EACommand {

	
	@Override
	protected void executeCommand() {
		
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			
			if(msgInfo.getStatus() != 200){
				return;
			}
			
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				// getJSONArray throws when logisticProviders is missing or not an array. The catch
				// logs it and the BaseList goes out with only its message info.
				JSONArray jsonArray = result.getJSONArray("logisticProviders");
				ArrayList<LogisticsMessageBean>logisticsMessageBeans = new ArrayList<LogisticsMessageBean>();
				if(jsonArray!=null){
					for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object entry gives null here and the next read throws, ending parsing
					// the same way.
					JSONObject object = jsonArray.optJSONObject(i);
					LogisticsMessageBean bean = new LogisticsMessageBean();
					bean.setProviderId(object.optString("providerId"));
					bean.setProviderName(object.optString("providerName"));
					logisticsMessageBeans.add(bean);
					}
				}
				baseList.setEntityList(logisticsMessageBeans);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(baseList);
		}
	}
}
