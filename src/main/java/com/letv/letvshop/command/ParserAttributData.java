/*
 * Parses a category-tree response into a single phoneprodulist wrapped in a BaseList. For status
 * 1, parseList turns each category_tree node into a PhonAttributelist titled by its name, and the
 * node's children become phoneContentList entries with id, name and desc. The node list and the
 * raw product_list, pieces and phone_price_info objects are stored on one phoneprodulist. The
 * three list fields are shared between executeCommand and parseList, and the BaseList is sent in
 * finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.PhonAttributelist;
import com.letv.letvshop.entity.phoneContentList;
import com.letv.letvshop.entity.phoneprodulist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAttributData extends EACommand {
	/**
	 * Holds exactly one phoneprodulist after parseList runs on a non-empty result; otherwise it
	 * keeps its earlier value, null on a fresh instance.
	 */
	public List<phoneprodulist> phoneproduList;
	/**
	 * Reassigned only when category_tree is present.
	 */
	public List<PhonAttributelist> phoneAttributList;
	public List<phoneContentList> phoneContentlist;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			// Only status 1 counts as success; anything else sends just the MessageInfo.
			if (msgInfo.getStatus() != 1) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			parseList(result);
			baseList.setEntityList(phoneproduList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * Example: a category_tree of two nodes where the first has three children yields a
	 * phoneAttributList of two entries, the first carrying a three-item phoneContentList.
	 */
	private void parseList(final JSONObject result) {
		// An empty result object leaves phoneproduList untouched.
		if (isNotNull(result)) {
			JSONArray properties = result.optJSONArray("category_tree");

			phoneproduList = new ArrayList<phoneprodulist>();
			phoneprodulist phoneprodu = new phoneprodulist();
			if (properties != null && !"".equals(properties)) {
				phoneAttributList = new ArrayList<PhonAttributelist>();
				for (int i = 0; i < properties.length(); i++) {
					JSONObject obj = properties.optJSONObject(i);
					PhonAttributelist phonAttribute = new PhonAttributelist();
					phonAttribute.setTitlename(obj.optString("name"));
					JSONArray attrList = obj.optJSONArray("children");
					if (attrList != null && !"".equals(attrList)) {
						// A new list for each node, so each PhonAttributelist keeps its own
						// children; a node without a children array gets no list set.
						phoneContentlist = new ArrayList<phoneContentList>();
						for (int j = 0; j < attrList.length(); j++) {
							JSONObject attr = attrList.optJSONObject(j);
							phoneContentList phoneContent = new phoneContentList();
							phoneContent.setCode(attr.optString("id"));
							phoneContent.setName(attr.optString("name"));
							phoneContent.setDesc(attr.optString("desc"));
							phoneContentlist.add(phoneContent);
						}
						phonAttribute.setPhonAttributelist(phoneContentlist);
					}
					phoneAttributList.add(phonAttribute);
				}
			}
			// If category_tree was absent, this passes whatever phoneAttributList already held,
			// null on a fresh instance.
			phoneprodu.setPhonAttriButeList(phoneAttributList);
			// These three values are stored as raw JSONObjects, null when the key is absent, for
			// the caller to read.
			phoneprodu.setProducte(result.optJSONObject("product_list"));
			phoneprodu.setPieces(result.optJSONObject("pieces"));
			phoneprodu.setMemberInfo(result.optJSONObject("phone_price_info"));
			phoneproduList.add(phoneprodu);

		}
	}

	/**
	 * True only for a non-null object with at least one key.
	 */
	protected boolean isNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
