/*
 * Parses an advertisement response into a BaseList. Status and message go into a MessageInfo. When
 * result is present, its advList entries become AdvBean items holding image and link URLs,
 * collected in a container AdvBean together with totalAdvNum and stored as the BaseList data. The
 * BaseList is sent in finally on every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.AdvBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAdv extends EACommand{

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
			// Result is read whatever the status value is.
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				AdvBean advBeans = new AdvBean();
				ArrayList<AdvBean> advBeanlist = new ArrayList<AdvBean>();
				// getJSONArray throws if advList is missing or not an array, so control jumps to
				// the catch and no data is set on the BaseList.
				JSONArray jsonArray  = result.getJSONArray("advList");
				if(null != jsonArray){
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject listObject = jsonArray.optJSONObject(i);
						AdvBean advBean = new AdvBean();
						advBean.setAdvImgUrl(listObject.optString("advImgUrl"));
						advBean.setAdvLinkUrl(listObject.optString("advLinkUrl"));
						advBeanlist.add(advBean);
					}
				}
				// An empty advList still yields a container with an empty list and the totalAdvNum
				// string.
				advBeans.setAdvBeans(advBeanlist);
				advBeans.setTotalAdvNum(result.optString("totalAdvNum"));
				baseList.setData(advBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}
}
