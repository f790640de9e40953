package com.letv.letvshop.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.base.RequestValue;
import com.letv.letvshop.bean.entity.RegisterBean;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.bean.response.PhoneBean;
import com.letv.letvshop.net.NetUtil;

/**
 * The shop account requests of the older login, sign-up and find-password screens (the shop's
 * sso host, in the request style of ServerEngine). Each call runs on the caller's thread (a
 * LeHttpTask's background) and answers null when the request or its reply fails.
 */
public class LogonEngine {

    private static final String HOST = "http://sso.shop.example/api/user/";
    private static LogonEngine logonEngine;

    public static LogonEngine getInstance() {
        if (logonEngine == null) {
            logonEngine = new LogonEngine();
        }
        return logonEngine;
    }

    /** Account login; the reply fills the shared User (its status 1 is a login). */
    public User login(String username, String password) {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "login.json");
        value.putRequestData("username", username);
        value.putRequestData("password", password);
        return (User) post(User.getInstance(), value);
    }

    /** Sends the sign-up SMS code to the phone number. */
    public RegisterBean sendCode(String mobile) {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "sendCode.json");
        value.putRequestData("mobile", mobile);
        return (RegisterBean) post(new RegisterBean(), value);
    }

    /** Sign-up with phone number, password and SMS code; state 0 is a phone sign-up. */
    public RegisterBean register(String username, String password, String code, int state) {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "register.json");
        value.putRequestData("username", username);
        value.putRequestData("password", password);
        value.putRequestData("code", code);
        value.putRequestData("state", String.valueOf(state));
        return (RegisterBean) post(new RegisterBean(), value);
    }

    /** Asks for the password reset email. */
    public ResultBean findPassword(String email) {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "findPassword.json");
        value.putRequestData("email", email);
        return (ResultBean) post(new ResultBean(), value);
    }

    /** The visitor's cookie (a user that is not logged in). */
    public User getVisitorCookie() {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "visitorCookie.json");
        return (User) post(User.getInstance(), value);
    }

    /** The number that takes the sign-up / find-password SMS. */
    public PhoneBean requestRegisterPhone() {
        RequestValue value = new RequestValue();
        value.setUrl(HOST + "registerPhone.json");
        try {
            String reply = NetUtil.get(value);
            return reply == null ? null : JSON.parseObject(reply, PhoneBean.class, Feature.SupportNonPublicField);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private BaseBean<?> post(BaseBean<?> bean, RequestValue value) {
        try {
            NetUtil.setAddCookie(false);
            String reply = NetUtil.post(value);
            return reply == null ? null : (BaseBean<?>) bean.parse2Json(reply);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
