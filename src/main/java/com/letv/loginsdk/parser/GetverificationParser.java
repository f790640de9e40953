/*
 * Reads the "url" string from the response bean into a GetverificationBean; the strict getString
 * throws if url is absent.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.GetverificationBean;

import org.json.JSONObject;

public class GetverificationParser extends
		LetvMasterParser<GetverificationBean> {

	
	@Override
	protected GetverificationBean parse(JSONObject data) throws Exception {
		GetverificationBean result = new GetverificationBean();
		result.setUrl(data.getString("url"));
		return result;
	}

}
