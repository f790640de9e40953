/*
 * Builds a OneStepLoginBean from the bean's "key" string, read with the strict getter so a missing
 * key throws.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.OneStepLoginBean;

import org.json.JSONObject;

public class OneStepLoginParser extends LetvMasterParser<OneStepLoginBean> {

	@Override
	protected OneStepLoginBean parse(JSONObject data) throws Exception {

		OneStepLoginBean result = new OneStepLoginBean();

		result.setKey(data.getString("key"));

		return result;
	}

}
