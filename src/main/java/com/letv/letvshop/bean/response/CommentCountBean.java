/*
 * Reads comment totals, overall, by good, middle and poor rating, and the displayed count, from
 * the first "result" entry, with each missing key defaulting to "0".
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountBean extends BaseBean<CommentCountBean> {

	public String commentNum;
	public String goodNum;
	public String middleNum;
	public String PoorNum;
	public String disPlayNum;

	@Override
	public CommentCountBean parse2Json(String json) throws JSONException {
		JSONObject startObj = gengralParse(json);

		JSONArray resultArray = startObj.optJSONArray("result");
		if (isNotNull(resultArray)) {

			JSONObject commentObj = resultArray.optJSONObject(0);
			commentNum = commentObj.optString("commentNum","0");
			goodNum =  commentObj.optString("goodNum","0");
			middleNum =  commentObj.optString("middleNum","0"); 
			PoorNum = commentObj.optString("poorNum","0");
			disPlayNum = commentObj.optString("disPlayNum","0");
			return this;

		}
		
		// When isNotNull rejects the result array this returns null instead of this, so callers
		// must check for null.
		return null;
	}

}
