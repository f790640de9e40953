/*
 * Parses the response to an add-address request into an AddAddressItem holding status and message
 * and, when status is 200, the count and addressId from result; the item is sent through
 * sendSuccessMessage whatever happened.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.AddAddressItem;

import org.json.JSONObject;

public class ParserAddAddress extends EACommand {

	private AddAddressItem bean;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		try {
			bean = new AddAddressItem();
			JSONObject jo = new JSONObject(strJson);
			bean.setStatus(jo.optInt("status"));
			bean.setMessage(jo.optString("message"));
			// Non-200 responses skip result, leaving count and addressId unset.
			if (bean.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				bean.setCount(result.optString("count"));
				bean.setAddressId(result.optString("addressId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also runs when parsing throws, in which case the item carries no response fields.
			sendSuccessMessage(bean);
		}
	}

}
