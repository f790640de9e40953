/*
 * Parses a server reply into the result text and an optional lock status, accepting either plain
 * JSON or a JSONP-style wrapper. parse2Json tries the raw string first. If gengralParse throws
 * JSONException, it strips the wrapper and repeats the same two reads on the inner text.
 */
package com.letv.letvshop.bean.entity;

import android.text.TextUtils;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Description: 返回json中，只有message和status的实体类
 * 
 */
public class ResultBean extends BaseBean<ResultBean> {

    private static final long serialVersionUID = 1L;
    private String resultMesson;
    private String lockStatus;
    
    @Override
    public ResultBean parse2Json(String json) {
        try {
            JSONObject jsonObject = gengralParse(json);
            // optString returns the value as text, so a nested result object is stored in
            // resultMesson as its JSON string.
            String lockStatus = jsonObject.optString("result");
            if(!TextUtils.isEmpty(lockStatus)){
                setResultMesson(lockStatus);
            }
            JSONObject jsonResult = gengralParse(json).optJSONObject("result");
            if(jsonResult!=null){
                setLockStatus(jsonResult.optString("lockStatus"));
            }
        } catch (JSONException e1) {
            // 按jsonp格式去掉括号外的内容后再解析
            String jsonModule = "";
            try {
                // Example: cb({"result":"ok"}) splits at the first '(' into cb and
                // {"result":"ok"}). Splitting the last piece on ')' with limit -1 keeps a trailing
                // empty piece, and joining all pieces but the last gives {"result":"ok"}. Any ')'
                // inside the payload is dropped as well. With no '(' present, the whole string is
                // retried.
                String[] strJson = json.split("\\(", 2);
                strJson = strJson[strJson.length-1].split("\\)", -1);
                for (int i = 0; i < strJson.length - 1; i++) {
                    jsonModule = jsonModule + strJson[i];
                }
                JSONObject jsonObject = gengralParse(jsonModule);
                String lockStatus = jsonObject.optString("result");
                if(!TextUtils.isEmpty(lockStatus)){
                    setResultMesson(lockStatus);
                }
                JSONObject jsonResult = gengralParse(jsonModule).optJSONObject("result");
                if(jsonResult!=null){
                    setLockStatus(jsonResult.optString("lockStatus"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns this even when both attempts fail, leaving any unset fields as they were.
        return this;
    }

    /**
     * message and status are inherited from BaseBean; parse2Json does not set them.
     */
    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getResultMesson() {
        return resultMesson;
    }

    public void setResultMesson(String resultMesson) {
        this.resultMesson = resultMesson;
    }


}
