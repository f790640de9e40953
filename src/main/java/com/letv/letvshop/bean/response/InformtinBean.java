package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：用户基本信息
 *
 */
public class InformtinBean extends BaseBean<InformtinBean> {
    @Override
    public InformtinBean parse2Json(String json) throws JSONException {
        // Only validates the JSON; nothing is extracted
        new JSONObject(json);

        // Returns null instead of this, so callers must not use the result. Malformed JSON still
        // throws.
        return null;


    }
}
