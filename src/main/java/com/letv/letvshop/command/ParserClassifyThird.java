/*
 * Turns a JSON response describing one category and its children into a BaseList that holds a
 * single ClassifyArray and passes it on through sendSuccessMessage. The status and message go into
 * a MessageInfo first. Child parsing happens only when status is 200. Each element of "children"
 * becomes an Advertise attached to the parent. Exceptions are printed and not rethrown, including
 * the NullPointerException raised when "result" or "category" is absent. Whatever part of the
 * BaseList was filled is still sent from the finally block.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyArray;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserClassifyThird extends EACommand {
    
	@Override
    protected void executeCommand() {
		// 获取要解析的数据
		EARequest request = getRequest();
		// The cast happens before the try, so the request data must be a String for any message to
		// be sent.
		String strJson = (String) request.getData();
		
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			// optInt yields 0 when "status" is missing, so such a response stops at the 200 check.
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
	       
	        // Returning here still runs the finally block, which sends a BaseList that has message
	        // info but no entity list.
	        if (msgInfo.getStatus()!=200) {
	            return ;
	        }
			List<ClassifyArray> classifyList = new ArrayList<ClassifyArray>();
			JSONObject result = jo.optJSONObject("result") ;
			JSONObject category = result.optJSONObject("category");
			ClassifyArray parent= new ClassifyArray();
			parent.setId(category.optString("categoryId"));
			parent.setName(category.optString("categoryName"));
			JSONArray children = category.optJSONArray("children");
			// A null or empty "children" array leaves the parent without a child list, but the
			// parent is still added.
			if (isNotNull(children)) {
				List<Advertise> childs = new ArrayList<Advertise>();
				for (int j = 0; j < children.length(); j++) {
					Advertise adv = new Advertise();
					JSONObject object = children.optJSONObject(j);
					adv.setCode(object.optString("parentId"));
					adv.setId(object.optString("categoryId"));
					adv.setPicUrl(object.optString("logo"));
					adv.setLink(object.optString("linkVal"));
					adv.setName(object.optString("categoryName"));
					adv.setType(object.optString("linkType"));
					childs.add(adv);
				}
				parent.setThreeClasslist(childs);
			}
			// The list always holds exactly one parent when this line is reached.
			classifyList.add(parent);
			baseList.setEntityList(classifyList);
		
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sendSuccessMessage(baseList);
		}
		
	}
	
	 /**
	  * Returns true only for a non-null array with at least one element, so [] gives false.
	  */
	 protected boolean isNotNull(JSONArray list) {
	        boolean falg = false;
	        if (null != list && list.length() > 0) {
	            falg = true;
	        } 
	        return falg;
	    }
}
