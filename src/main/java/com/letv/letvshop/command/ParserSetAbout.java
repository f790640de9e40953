/*
 * Parses the about page reply into a BaseList of AboutWeItem title and content pairs from
 * result.items. No status is read or set here; only the message goes into the MessageInfo. The
 * BaseList is always sent from the finally block. If an item is not an object, getJSONObject
 * throws; the items before it stay in the list field, but the entity list is not attached.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.AboutWeItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置关于我们命令解析
 *
 */
public class ParserSetAbout extends EACommand {
	/**
	 * Filled in array order by executeCommand and attached to the BaseList once the loop finishes.
	 */
	public List<AboutWeItem> list = new ArrayList<AboutWeItem>();

	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				JSONArray items = result.optJSONArray("items");
				// An empty items array still attaches an empty list; a missing one attaches
				// nothing.
				if (items != null) {
					for (int i = 0; i < items.length(); i++) {
						AboutWeItem bean = new AboutWeItem();
						JSONObject index = items.getJSONObject(i);
						bean.setTitle(index.optString("title"));
						bean.setContent(index.optString("content"));
						list.add(bean);
					}
					baseList.setEntityList(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(baseList);
		}
	}

}
