package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.AppIdInfo;

import org.json.JSONObject;

/**
 * 支付 app id 解析 (the reply of home/get_app_from): the result's status and the public/inlay pay
 * app keys. The entity is always sent.
 */
public class parserAppId extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		AppIdInfo info = new AppIdInfo();
		try {
			JSONObject result = new JSONObject(strJson).optJSONObject("result");
			if (result != null) {
				info.setStatus(result.optInt("status"));
				info.setPublic_key(result.optString("public_key"));
				info.setInlay_key(result.optString("inlay_key"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(info);
		}
	}
}
