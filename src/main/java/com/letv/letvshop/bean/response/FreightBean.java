/*
 * Parses a freight query into the amount and the discount taken from the first element of the
 * "result" array.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费查询讷
 */
public class FreightBean extends BaseBean<FreightBean> {


    private static final long serialVersionUID = 1L;

	public String AMOUNT;

    public String DISCOUNT;


	@Override
    public FreightBean parse2Json(String json) throws JSONException {
        JSONObject JSO = gengralParse(json);
        JSONArray resultArray = JSO.optJSONArray("result");
        if (isNotNull(resultArray)) {
            JSONObject obj = resultArray.optJSONObject(0);
            // 运费金额
            AMOUNT = obj.optString("AMOUNT","0");
            DISCOUNT = obj.optString("DISCOUNT");
        }
        return this;
    }

}
