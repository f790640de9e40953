/*
 * Reads "size298" from the "result" object nested inside the response bean into the size298 field
 * of a PostHeadBean.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.PostHeadBean;

import org.json.JSONObject;

public class PostHeadParser extends LetvMasterParser<PostHeadBean> {
	
	@Override
	protected PostHeadBean parse(JSONObject data) throws Exception {
		PostHeadBean aBean = new PostHeadBean();
		JSONObject result = getJSONObject(data, "result");
		aBean.size298 = getString(result, "size298");
		return aBean;
	}
	
}
