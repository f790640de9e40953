/*
 * Takes the bean's "result" string and stores it as the uid of a JudgeLoginBean.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.JudgeLoginBean;

import org.json.JSONObject;

public class JudgeLoginParser extends LetvMasterParser<JudgeLoginBean> {
	@Override
	protected JudgeLoginBean parse(JSONObject data) throws Exception {
		JudgeLoginBean bean = new JudgeLoginBean();
		bean.setUid(getString(data, "result"));
		return bean;
	}
}
