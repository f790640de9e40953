package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.GetverificationBean;

import org.json.JSONObject;

public class GetverificationParser extends
		LetvMasterParser<GetverificationBean> {

	
	@Override
	protected GetverificationBean parse(JSONObject data) throws Exception {
		GetverificationBean result = new GetverificationBean();
		JSONObject json = data;

		result.setUrl(json.getString("url"));
		return result;
	}

}
