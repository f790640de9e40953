/*
 * Reads the status as a string and, only on "200", walks result.propertyList, routing each entry's
 * propertyNum into one MemberProperty setter chosen by its propertyCode. The MemberProperty held
 * in the field is sent through the finally block whenever parsing begins, whether it succeeds,
 * stops early or fails.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MemberProperty;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人属性，磁力币、优惠券、礼品卡、免邮卡
 */
public class ParserProperty extends EACommand {

	/**
	 * Recreated at the start of each executeCommand call, so values never carry over between runs.
	 */
	private MemberProperty property;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		property = new MemberProperty();
		try {
			JSONObject jo = new JSONObject(strJson);
			property.setStatus(jo.optString("status"));
			property.setMessage(jo.optString("message"));
			// Status is compared as text. optString turns a numeric 200 in the JSON into "200", so
			// it still matches, and a missing status reads as "" and returns early.
			if (!property.getStatus().equals("200")) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				JSONArray propertyList = result.optJSONArray("propertyList");
				for (int i = 0; i < propertyList.length(); i++) {
					JSONObject jsonObject = propertyList.optJSONObject(i);
					String propertyCode = jsonObject.optString("propertyCode");
					// Codes other than 1, 2, 3 and 5 match no case and are ignored. A repeated
					// code overwrites the earlier value, and a missing code reads as "" and
					// matches nothing.
					switch (propertyCode) {
					case "1"://优惠券
						property.setCoupon(jsonObject.optString("propertyNum"));
						break;
					case "2"://免邮卡
						property.setFreight(jsonObject.optString("propertyNum"));
						break;
					case "3"://磁力币
						property.setLebean(jsonObject.optString("propertyNum"));
						break;
					case "5"://礼品卡
						property.setGiftcard(jsonObject.optString("propertyNum"));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(property);
		}
	}

}
