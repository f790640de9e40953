package com.letv.letvshop.command;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyTv;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a category's item list (item/list.json) into a BaseList: status and message from the top
 * level, the banner adverts ("result.items", as Advertise) into the entity list and the category's
 * rows ("result.subItems", named as ClassifyTv's fields) into the second list. A reply that does
 * not parse gives a BaseList with status 0 and empty lists.
 */
public class ParserClassifyTv extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = JSON.parseObject(strJson);
			msgInfo.setStatus(jo.getIntValue("status"));
			msgInfo.setMessage(jo.getString("message"));
			baseList.setMsgInfo(msgInfo);
			JSONObject result = jo.getJSONObject("result") != null ? jo.getJSONObject("result") : new JSONObject();
			List<Advertise> items = new ArrayList<Advertise>();
			for (Object o : result.getJSONArray("items") != null ? result.getJSONArray("items") : new JSONArray()) {
				items.add(JSON.parseObject(JSON.toJSONString(o), Advertise.class, Feature.SupportNonPublicField));
			}
			List<ClassifyTv> subItems = new ArrayList<ClassifyTv>();
			for (Object o : result.getJSONArray("subItems") != null ? result.getJSONArray("subItems") : new JSONArray()) {
				subItems.add(JSON.parseObject(JSON.toJSONString(o), ClassifyTv.class, Feature.SupportNonPublicField));
			}
			baseList.setEntityList(items);
			baseList.setEntityList2(subItems);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}
}
