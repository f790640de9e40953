/*
 * Parses the shipment tracking reply into one LogisticsItem. It carries status and message, the
 * carrier's number, name, url and telephone from logisticsBaseInfo, and a list of LogisticsItem
 * entries with operate type, time and description from logisticsLogList. The item is created
 * before the try, so the finally block has one to send.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.LogisticsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看物流接口 本地命令
 * 
 *
 */
public class ParserLogisticsItem extends EACommand {
	
	private LogisticsItem logisticsItem;
	
	/**
	 * Assigned a new list only when logisticsLogList has entries. Otherwise it keeps null, or the
	 * list from an earlier run on this instance.
	 */
	private List<LogisticsItem> logistics_List;
	
	@Override
	protected void executeCommand() {
		
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "查看物流接口："+strJson);
		logisticsItem = new LogisticsItem();
		try {
			JSONObject jo = new JSONObject(strJson);
			
			logisticsItem.setStatus(jo.optString("status"));
			logisticsItem.setMessage(jo.optString("message"));
			// Status is compared as a string, so only the text "200" continues.
			if(!"200".equals(logisticsItem.getStatus())){
				return ;
			}
			JSONObject logistic = jo.optJSONObject("result");
			if(logistic != null){
				
				JSONArray logisticsLogList = logistic.optJSONArray("logisticsLogList");
				if(logisticsLogList != null && logisticsLogList.length()>0){
					logistics_List = new ArrayList<LogisticsItem>();
					for(int i=0;i<logisticsLogList.length();i++){
						// getJSONObject throws on a non-object entry, which ends parsing. The base
						// info and the list are then never set.
						JSONObject logisticsList_index = logisticsLogList.getJSONObject(i);
						LogisticsItem bean = new LogisticsItem();
						bean.setOperateType(logisticsList_index.optString("operateType"));
						bean.setOperateTime(logisticsList_index.optString("operateTime"));
						bean.setDescription(logisticsList_index.optString("description"));
						 
						logistics_List.add(bean);
					}
				}
				
				JSONObject logisticsBaseInfo = logistic.optJSONObject("logisticsBaseInfo");
				if(logisticsBaseInfo != null){
					logisticsItem.setLogicticsNum(logisticsBaseInfo.optString("logicticsNum"));
					logisticsItem.setCompanyName(logisticsBaseInfo.optString("companyName"));
					logisticsItem.setCompanyUrl(logisticsBaseInfo.optString("companyUrl"));
					logisticsItem.setCompanyTelephone(logisticsBaseInfo.optString("companyTelephone"));
				}
			
				logisticsItem.setLogisticsList(logistics_List);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(logisticsItem);
		}
	}
}
