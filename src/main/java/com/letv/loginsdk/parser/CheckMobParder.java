/*
 * Reads the "result" string of the response bean into a ChechMobBean; the status check and bean
 * extraction come from LetvMasterParser.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ChechMobBean;

import org.json.JSONObject;

public class CheckMobParder extends LetvMasterParser<ChechMobBean> {
	private final String RESULT = "result";

	@Override
	public ChechMobBean parse(JSONObject data) throws Exception {
		ChechMobBean aBean = new ChechMobBean();
		aBean.setResult(getString(data, RESULT));
		return aBean;
	}
}
