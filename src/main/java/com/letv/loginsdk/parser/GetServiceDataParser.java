/*
 * Parses a raw JSON string and stores its "stime" value as a long in a GetServiceDataBean; a
 * missing or non-numeric stime throws.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.GetServiceDataBean;

import org.json.JSONObject;

public class GetServiceDataParser extends
		LetvNormalParser<GetServiceDataBean> {

	@Override
	protected GetServiceDataBean parse(String data) throws Exception {

		GetServiceDataBean result = new GetServiceDataBean();
		JSONObject json = new JSONObject(data);

		result.setStime(json.getLong("stime"));
		return result;
	}
}
