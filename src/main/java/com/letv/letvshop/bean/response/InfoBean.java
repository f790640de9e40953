/*
 * Holds a verification response. parse2Json copies only the top-level status and message. The
 * code, phone, email, user name and rush fields are filled only through their setters.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoBean extends  BaseBean<InfoBean> {

 
    private String MARKER ;  //短信码
    private String RANDOMCODE;      //随机码
    private String Status;      //SUCCESS 表示短信验证成功
    private String message;     // 短信验证失败，返回信息
    private String RUSH_ID;      //秒杀ID
    private String MOBILE;          //手机号码
    private String EMAIL;        
    private String USER_NAME;        
    
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

   

    public String getRUSH_ID() {
        return RUSH_ID;
    }

    public void setRUSH_ID(String RUSH_ID) {
        this.RUSH_ID = RUSH_ID;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getRANDOMCODE() {
        return RANDOMCODE;
    }

    public void setRANDOMCODE(String RANDOMCODE) {
        this.RANDOMCODE = RANDOMCODE;
    }

    public String getMARKER() {
        return MARKER;
    }

    public void setMARKER(String MARKER) {
        this.MARKER = MARKER;
    }

    @Override
    public InfoBean parse2Json(String json) throws JSONException {
        JSONObject jsonroot =new JSONObject(json);
        // Missing keys become "", so after a parse getStatus and getMessage never return null,
        // while the other getters still can.
        setStatus(jsonroot.optString("status"));
        setMessage(jsonroot.optString("message"));
        // Returns this instance, so the parsed values are read from the same object that
        // parse2Json was called on.
        return this;


    }
}
