/*
 * Parses the request's JSON string into a BaseList of getintent groups, each carrying an id, a
 * name and a list of intentList entries with id, code and name. Only status 200 is parsed; the
 * BaseList, holding at least the message info, is always sent from finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.getintent;
import com.letv.letvshop.entity.intentList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserInvestigation extends EACommand {
	getintent Getintent;
	intentList  IntentList;
	public List<getintent> getintentlist;
	public List<intentList> intentListlist;
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String)request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			 JSONObject jo = new JSONObject(strJson);
			 msgInfo.setStatus(jo.optInt("status"));
			 msgInfo.setMessage(jo.optString("message"));
			 baseList.setMsgInfo(msgInfo);
			 if(msgInfo.getStatus() != 200)
				return;
			 JSONArray result = jo.optJSONArray("result");
			 parseList(result);
			 // If result was missing or empty, parseList leaves getintentlist unchanged, so this
			 // attaches null on a first run.
			 baseList.setEntityList(getintentlist);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			sendSuccessMessage(baseList);
		}
	}
	private void parseList(JSONArray result) {
		if(isNotNull(result)){
			// A fresh outer list per non-empty result, so results from earlier runs are not mixed
			// in.
			getintentlist = new ArrayList<getintent>();
			for (int i = 0; i < result.length(); i++) {
				JSONObject object = result.optJSONObject(i);
				Getintent = new getintent();
				Getintent.setId(object.optString("id"));
				Getintent.setName(object.optString("name"));
				JSONArray intent = object.optJSONArray("intentList");
				// With no intentList array the field is not reassigned, so the entry gets the list
				// built for the previous entry, or null if none was built yet.
				if(intent!=null){
					intentListlist = new ArrayList<intentList>();
					for (int j = 0; j < intent.length(); j++) {
						JSONObject objeck = intent.optJSONObject(j); 
						IntentList = new intentList();
						IntentList.setId(objeck.optString("id"));
						IntentList.setCode(objeck.optString("code"));
						IntentList.setName(objeck.optString("name"));
						intentListlist.add(IntentList);
					}
				}
				Getintent.setList(intentListlist);
				getintentlist.add(Getintent);
			}
		}
	}
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0)
			falg = true;
		return falg;
	}
}
