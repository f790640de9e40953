/*
 * Holds the one shared login record. parse2Json fills it from the first element of a "result"
 * array in a login response. Login state comes from whether a user ID came back, a shared default
 * token pair is used when the response lacks tokens, and afterwards the React Native event bus is
 * asked to inject cookies. getLoginstate and isNewUser both read COOKIE_USER_ID, so clearing that
 * ID through cleanUser makes both report false. getSendJSData and sendToJS pass the ID, nickname
 * and avatar on to JavaScript.
 */
package com.letv.letvshop.bean.entity;

import android.content.Intent;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息和登录信息
 */
public class User extends BaseBean<User> {

    private boolean loginstate;
    private String sso_tk;
    private String tv_token;
    private String name;
    private String username;
    private String password;
    private String RESULT_CODE;
    private String RESULT_MESSAGE;


    private String COOKIE_SESSION_ID;
    private String COOKIE_USER_INFO;
    private String COOKIE_NICKNAME;
    private String COOKIE_TOKEN_ID;
    private String COOKIE_TOKEN_DATE;
    private String COOKIE_LINKDATA;
    private String COOKIE_S_LINKDATA;
    private String COOKIE_USER_ID;
    private String COOKIE_TIMEOUT;

    //是否新用户
    private boolean isNewUser = false;

    /**
     * 单例模式
     */
    private User() {
    }

    /**
     * Returns the one instance; the holder class below is loaded on first call, so creation is
     * lazy and the JVM's class initialization makes it happen once.
     */
    public static User getInstance() {
        return SingleUser.user;
    }

    private static class SingleUser {
        private static User user = new User();
    }

    public String getCOOKIE_TIMEOUT() {
        return COOKIE_TIMEOUT;
    }

    public void setCOOKIE_TIMEOUT(String cOOKIE_TIMEOUT) {
        COOKIE_TIMEOUT = cOOKIE_TIMEOUT;
    }

    public String getCOOKIE_LINKDATA() {
        return COOKIE_LINKDATA;
    }

    public void setCOOKIE_LINKDATA(String cOOKIE_LINKDATA) {
        COOKIE_LINKDATA = cOOKIE_LINKDATA;
    }

    public String getCOOKIE_S_LINKDATA() {
        return COOKIE_S_LINKDATA;
    }

    public void setCOOKIE_S_LINKDATA(String cOOKIE_S_LINKDATA) {
        COOKIE_S_LINKDATA = cOOKIE_S_LINKDATA;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Derived only from whether COOKIE_USER_ID passes TextTools.isNotNULL, not from the loginstate
     * field.
     */
    public boolean getLoginstate() {
        if(TextTools.isNotNULL(COOKIE_USER_ID))
            return true;
        else
        return false;
    }

    /**
     * Passing true also broadcasts the LOGINED action through the application context, so each
     * true call, including every successful reparse, sends another broadcast; false sends nothing.
     */
    public void setLoginstate(boolean loginstate) {
        this.loginstate = loginstate;
        if(loginstate)
            AppApplication.getContext().sendBroadcast(new Intent("com.letv.letvshop.intent.action.LOGINED"));
    }

    /**
     * Resets credentials, cookies and tokens to empty strings; emptying COOKIE_USER_ID here is
     * what makes getLoginstate and isNewUser return false. name, the RESULT fields and
     * COOKIE_LINKDATA are left as they were.
     */
    public void cleanUser() {
        setUsername("");
        setPassword("");
        setLoginstate(false);
        setCOOKIE_S_LINKDATA("");
        setCOOKIE_SESSION_ID("");
        setCOOKIE_NICKNAME("");
        setCOOKIE_TOKEN_DATE("");
        setCOOKIE_TOKEN_ID("");
        setCOOKIE_USER_ID("");
        setCOOKIE_USER_INFO("");
        setCOOKIE_TIMEOUT("");
        setSso_tk("");
        setTv_token("");
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRESULT_CODE() {
        return RESULT_CODE;
    }

    public void setRESULT_CODE(String rESULT_CODE) {
        RESULT_CODE = rESULT_CODE;
    }

    public String getRESULT_MESSAGE() {
        return RESULT_MESSAGE;
    }

    public void setRESULT_MESSAGE(String rESULT_MESSAGE) {
        RESULT_MESSAGE = rESULT_MESSAGE;
    }

    public String getSso_tk() {
        return sso_tk;
    }

    public void setSso_tk(String sso_tk) {
        this.sso_tk = sso_tk;
    }

    public String getTv_token() {
        return tv_token;
    }

    public void setTv_token(String tv_token) {
        this.tv_token = tv_token;
    }

    public String getCOOKIE_NICKNAME() {
        return COOKIE_NICKNAME;
    }

    public void setCOOKIE_NICKNAME(String cOOKIE_NICKNAME) {
        COOKIE_NICKNAME = cOOKIE_NICKNAME;
    }

    public String getCOOKIE_TOKEN_ID() {
        return COOKIE_TOKEN_ID;
    }

    public void setCOOKIE_TOKEN_ID(String cOOKIE_TOKEN_ID) {
        COOKIE_TOKEN_ID = cOOKIE_TOKEN_ID;
    }

    public String getCOOKIE_SESSION_ID() {
        return COOKIE_SESSION_ID;
    }

    public void setCOOKIE_SESSION_ID(String cOOKIE_SESSION_ID) {
        COOKIE_SESSION_ID = cOOKIE_SESSION_ID;
    }

    public String getCOOKIE_TOKEN_DATE() {
        return COOKIE_TOKEN_DATE;
    }

    public void setCOOKIE_TOKEN_DATE(String cOOKIE_TOKEN_DATE) {
        COOKIE_TOKEN_DATE = cOOKIE_TOKEN_DATE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCOOKIE_USER_INFO() {
        return COOKIE_USER_INFO;
    }

    public void setCOOKIE_USER_INFO(String cOOKIE_USER_INFO) {
        COOKIE_USER_INFO = cOOKIE_USER_INFO;
    }

    /**
     * Forces the new-user flag back to false whenever no user ID is set, so a true value cannot
     * outlive a logout.
     */
    public boolean isNewUser() {
        if (!TextTools.isNotNULL(COOKIE_USER_ID)) {
            isNewUser = false;
        }
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public String getCOOKIE_USER_ID() {
        return COOKIE_USER_ID;
    }

    public void setCOOKIE_USER_ID(String cOOKIE_USER_ID) {
        COOKIE_USER_ID = cOOKIE_USER_ID;
    }

    /**
     * Asks ZalvozoLoginModel to check for and parse a locally stored cookie using the application
     * context, with null as the second argument.
     */
    private static void initZalvozoUser() {

        ZalvozoLoginModel.existAndParseLocalCookie(AppApplication.getContext(),
                null);
    }

    /**
     * Overwrites this singleton's fields from element 0 of the result array and returns it, or
     * returns null when isNotNull rejects the array.
     */
    @Override
    public User parse2Json(String json) throws JSONException {
        JSONArray arraylist = gengralParse(json).optJSONArray("result");
        if (isNotNull(arraylist)) {
            JSONObject jObj = arraylist.optJSONObject(0);
            setRESULT_CODE(jObj.optString("RESULT_CODE"));
            setRESULT_MESSAGE(jObj.optString("RESULT_MESSAGE"));
            String userID = jObj.optString("COOKIE_USER_ID");
            setCOOKIE_USER_ID(userID);
            // Without a user ID the plain COOKIE_LINKDATA value goes into the S_LINKDATA slot and
            // state is set false; with one, COOKIE_S_LINKDATA is used and setLoginstate(true)
            // broadcasts the login action.
            if (!TextTools.isNotNULL(userID)) {
                setCOOKIE_S_LINKDATA(jObj.optString("COOKIE_LINKDATA"));
                setLoginstate(false);
            } else {
                setCOOKIE_S_LINKDATA(jObj.optString("COOKIE_S_LINKDATA"));
                setLoginstate(true);
            }
            setCOOKIE_TIMEOUT(jObj.optString("COOKIE_TIMEOUT"));
            setCOOKIE_NICKNAME(jObj.optString("COOKIE_NICKNAME"));
            setCOOKIE_TOKEN_ID(jObj.optString("COOKIE_TOKEN_ID"));
            setCOOKIE_SESSION_ID(jObj.optString("COOKIE_SESSION_ID"));
            setCOOKIE_TOKEN_DATE(jObj.optString("COOKIE_TOKEN_DATE"));
            setCOOKIE_USER_INFO(jObj.optString("COOKIE_USER_INFO"));

            final String ssotk = jObj.optString("sso_tk");
            final String tvtk = jObj.optString("tv_token");

            // Both tokens must be non-empty to be kept; if either is missing, both fall back to
            // AppApplication.SSO_TV so they stay a matched pair.
            if (TextTools.isNotNULL(ssotk) && TextTools.isNotNULL(tvtk)) {
                setSso_tk(ssotk);
                setTv_token(tvtk);
            } else {
                setSso_tk(AppApplication.SSO_TV);
                setTv_token(AppApplication.SSO_TV);
            }

            // Runs after every cookie field is set, so the injected values reflect this response.
            ReactJSEventBus.getInstance().injectCookie();

            return this;
        }
        return null;

    }

    /**
     * Sends the getSendJSData payload under the "Event_UserID" event name.
     */
    public void sendToJS() {
        ReactJSEventBus.getInstance().sendParams2JS("Event_UserID", getSendJSData());
    }

    /**
     * Builds userID, userName and userIconUrl from the user ID, nickname and the value
     * Maths.getUserImage returns for COOKIE_USER_INFO; any exception is printed and the object
     * built so far is still returned.
     */
    public JSONObject getSendJSData() {
        // 将必要的用户信息发送给JS
        JSONObject param = new JSONObject();
        try {
            EALogger.i("User==sendToJS","COOKIE_USER_ID==>"+COOKIE_USER_ID);
            EALogger.i("User==sendToJS","COOKIE_NICKNAME==>"+COOKIE_NICKNAME);
            EALogger.i("User==sendToJS","COOKIE_USER_INFO==>"+ Maths.getUserImage(COOKIE_USER_INFO));

            param.put("userID", COOKIE_USER_ID);
            param.put("userName", COOKIE_NICKNAME);
            param.put("userIconUrl", Maths.getUserImage(COOKIE_USER_INFO));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
