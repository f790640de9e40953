/*
 * Parses a raw JSON string into a WeakPwdBean with status, message and errorCode, plus pwdMD5 from
 * the nested "bean" object.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.WeakPwdBean;

import org.json.JSONObject;

public class WeakPwdParser extends LetvNormalParser<WeakPwdBean> {

    @Override
    protected WeakPwdBean parse(String data) throws Exception {

        WeakPwdBean result = new WeakPwdBean();
        JSONObject json = new JSONObject(data);

        result.setStatus(getInt(json, "status"));
        result.setMessage(getString(json, "message"));
        result.setErrorCode(getInt(json, "errorCode"));
        JSONObject dataJson = getJSONObject(json, "bean");
        // pwdMD5 is copied only if the key exists; otherwise the bean keeps its default value.
        if(dataJson.has("pwdMD5")){
            result.setPwdMD5(dataJson.getString("pwdMD5"));
        }
        return result;
    }
}
