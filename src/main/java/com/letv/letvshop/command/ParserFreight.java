/*
 * Parses a freight-options response into one FreightItem that carries status, message,
 * supportSpeed and, when present, a list of freight methods. Each element of result's
 * "freightList" becomes its own FreightItem, holding price, description, method id, name and
 * isNormal, and these are collected in freightList. The outer freightItem is sent from the finally
 * block whatever the status, so callers must check its status themselves.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.FreightItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserFreight extends EACommand {

	private List<FreightItem> freightList = new ArrayList<FreightItem>();
	private FreightItem freightItem;
	
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		
		String strJson = (String)request.getData();
		
		// Created before parsing, so a body that fails to parse still sends an item, with status
		// and message left unset.
		freightItem = new FreightItem() ;
		try {
			
			JSONObject jo = new JSONObject(strJson);
			freightItem.setStatus(jo.optInt("status"));
			freightItem.setMessage(jo.optString("message"));

			EALogger.i("http", "普通运费数据返回值：" + strJson);
				
			if (freightItem.getStatus() == 200) {
				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					freightItem.setSupportSpeed(result.optString("supportSpeed"));
					JSONArray freightArray = result.optJSONArray("freightList");
					
					
					if (freightArray != null && freightArray.length() > 0) {
						for(int i = 0;i < freightArray.length();i++){
							JSONObject freight_index = freightArray.optJSONObject(i);
							
							FreightItem freightBean = new FreightItem();
							
							freightBean.setFreightPrice(freight_index.optString("freightPrice"));//运费价格
							freightBean.setFreightDesc(freight_index.optString("freightDesc"));//运费描述
							freightBean.setFreightMethodId(freight_index.optString("freightMethodId"));//运费方式id
							freightBean.setFreightName(freight_index.optString("freightName"));//运费方式名字
							freightBean.setIsNormal(freight_index.optString("isNormal"));
							
							freightList.add(freightBean);
							}
						
						// Attached only when the array is non-empty; otherwise the freight list on
						// freightItem is never set.
						freightItem.setFreightList(freightList);
						
						}
					}
				} 
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				sendSuccessMessage(freightItem);
			}
		}

}
