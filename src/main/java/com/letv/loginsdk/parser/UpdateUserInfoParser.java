/*
 * Reads the integer "result" of the response bean into an UpdateUserInfoBean, relying on
 * LetvMasterParser for the status check.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UpdateUserInfoBean;

import org.json.JSONObject;

public class UpdateUserInfoParser extends LetvMasterParser<UpdateUserInfoBean> {

	@Override
	protected UpdateUserInfoBean parse(JSONObject data) throws Exception {
		UpdateUserInfoBean aBean = new UpdateUserInfoBean();
		aBean.setResult(getInt(data, "result"));
		return aBean;
	}

}
