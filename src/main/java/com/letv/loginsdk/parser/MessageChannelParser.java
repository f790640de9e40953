/*
 * Copies the "reg", "resetpwd" and "cibn_s_num" strings from the response bean into a
 * MessageChannelBean, one setter per key.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.MessageChannelBean;

import org.json.JSONObject;

public class MessageChannelParser extends LetvMasterParser<MessageChannelBean>{



	@Override
	protected MessageChannelBean parse(JSONObject jsonObject) throws Exception {
		MessageChannelBean bean = new MessageChannelBean();
		bean.setReg(getString(jsonObject,"reg"));
		bean.setResetpwd(getString(jsonObject,"resetpwd"));
		bean.setCibn_s_num(getString(jsonObject,"cibn_s_num"));
		return bean;
	}
}
