/*
 * Reads a submit reply: when status is "1" the ID comes from result.ID, otherwise the top-level
 * message is kept.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitBean extends BaseBean<SubmitBean> {
    public String status;//状态
    public String ID;
    public String message;


    @Override
    public SubmitBean parse2Json(String json) throws JSONException {
        JSONObject jObj = new JSONObject(json);
        this.status = jObj.optString("status");
        JSONObject result = jObj.optJSONObject("result");
        // optString never yields null, so a missing status is "" and takes the message branch.
        if (status.equals("1")) {
            ID = result.optString("ID");
        } else  {
            message = jObj.optString("message");
        }
        return this;
    }

}
