/*
 * Opens LeEcoLoginWebViewActivity for each account web page: agreement, modify password, bind
 * mobile, find password, third-party login and login record. Each launch method builds a Bundle
 * through getBundle, which tags it with a WHAT_ code under TAG_WHAT, then adds the extras that
 * page needs (URL, SSO token, title, title-bar flag). Agreement, modify password and bind mobile
 * start with startActivityForResult using request code 0; the other three use startActivity. The
 * class also holds the page URLs and language codes as constants.
 */
package com.letv.loginsdk.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.letv.loginsdk.R;
import com.letv.loginsdk.db.PreferencesManager;

public class LeEcoWebWiewLoadManager {

    /**
     * Web login pages; the third-party launcher receives such URLs through its url parameter, as
     * the Twitter and Google paths in ThirdOverseasLoginView do.
     */
    public static final String THIRD_QQ_WEB_LOGIN = "https://passport.example/oauth/appqq";
    public static final String THIRD_SINA_WEB_LOGIN = "https://passport.example/oauth/appsina";
    /******************************在线地址************************************/
    public static final String MODIFY_BASE_URL = "https://passport.example/user/setUserStatus?from=mobile_tv&next_action=";
    public static final String MODIFY_ZH_ZN_ACTION = "https://home.example/setting/password?language=zh-CN";
    public static final String MODIFY_ZH_HK_ACTION = "https://settings.example/setting/password?language=zh-HK";
    public static final String MODIFY_EN_US_ACTION = "https://settings.example/setting/password?language=en-US";
    public static final String BIND_MOBILE_BASE_URL = "https://passport.example/user/setUserStatus?from=mobile_tv&next_action=";
    public static final String BIND_MOBILE_EN_US_ACTION = "https://account.example/user/mChangeBindMobile?language=en-US&next_action=https://home.example";
    public static final String BIND_MOBILE_ZH_CN_ACTION = "https://account.example/user/mChangeBindMobile?language=zh-CN&next_action=https://home.example";
    public static final String BIND_MOBILE_ZH_HK_ACTION = "https://account.example/user/mChangeBindMobile?language=zh-HK&next_action=https://home.example";
    public static final String THIRD_TWITTER = "https://passport.example/oauth/apptwitter";
    public static final String THIRD_GOOGLE_WEB_LOGIN = "https://passport.example/oauth/appgoogle?"; //Google+参数为空
    //绑定手机找回密码
    public static final String FIND_MOBILE_ZH_CN_URL = "https://account.example/user/mBackPwd?language=zh-cn";
    public static final String FIND_MOBILE_ZH_HK_URL = "https://account.example/user/mbackpwd?language=zh-hk";
    public static final String FIND_MOBILE_EN_US_URL = "https://account.example/user/mbackpwd?language=en-us";
    /**
     * Lower-case codes, in the same form as the language= values in the FIND_MOBILE URLs.
     */
    public static final String LANGUAGE_ZH_CN = "zh-cn";
    public static final String LANGUAGE_ZH_HK = "zh-hk";
    public static final String LANGUAGE_EN_US = "en-us";
    public static final String LOGIN_RECORD = "https://account.example/user/mLocList";


    /**
     * Extra keys written by the launch methods below; TAG_THIRD_LOGIN_TYPE is set only by
     * lunchThirdLogin.
     */
    public static final String TAG_THIRD_LOGIN_TYPE = "TAG_THIRDLOGINTYPE";
    public static final String TAG_WHAT = "TAG_WHAT";
    public static final String TAG_SSOTOKEN = "TAG_SSOTOKEN";
    public static final String TAG_URL = "TAG_URL";
    public static final String TAG_TITLE_TEXT = "TAG_TITLE_TEXT";
    public static final String TAG_HAS_TITLE_BAR = "TAG_HAS_TITLE_BAR";

    /**
     * Codes stored under TAG_WHAT by getBundle, one for each launch method below.
     */
    public static final int WHAT_NO_WHAT = -1;
    public static final int WHAT_MODIFY_PASSWORD = 0;
    public static final int WHAT_AGREEMENT = 1;
    public static final int WHAT_BIND_MOBILE = 2;
    public static final int WHAT_FIND_PASSWORD = 3;
    public static final int WHAT_THIRD_LOGIN  = 4;
    public static final int WHAT_LOGIN_RECORD  = 5;

    /**
     * Every launch targets the same activity, so only the bundle's extras tell the pages apart.
     */
    private static Intent getIntent(Activity activity) {
        return new Intent(activity, LeEcoLoginWebViewActivity.class);
    }

    /**
     * A fresh bundle on each call means no extras carry over from an earlier launch.
     */
    private static Bundle getBundle(int what) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_WHAT, what);
        return bundle;
    }

    /**
     * 用户协议
     *
     * @param activity 当前activity
     * @param url      请求的url地址
     */
    public static void lunchAgreement(Activity activity, String url) {
        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_AGREEMENT);
        bundle.putString(TAG_URL, url);
        intent.putExtras(bundle);
        // All three result-returning launches use request code 0, so the caller cannot tell them
        // apart by code.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 修改密码
     *
     * @param activity 当前activity
     * @param ssoToken 修改个人信息所必须的请求参数
     */
    public static void lunchModifyPassword(Activity activity, String ssoToken) {
        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_MODIFY_PASSWORD);
        bundle.putString(TAG_SSOTOKEN, ssoToken);
        bundle.putBoolean(TAG_HAS_TITLE_BAR, true);
        // The title is resolved from resources through the activity, so it follows the app's
        // locale at launch time.
        bundle.putString(TAG_TITLE_TEXT,activity.getString(R.string.personalinfo_modify_password));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 绑定手机
     *
     * @param activity 当前activity
     * @param ssoToken 绑定手机好所必须的一项请去参数
     */
    public static void lunchBindMobile(Activity activity, String ssoToken) {
        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_BIND_MOBILE);
        bundle.putString(TAG_SSOTOKEN, ssoToken);
        bundle.putBoolean(TAG_HAS_TITLE_BAR, true);
        bundle.putString(TAG_TITLE_TEXT, activity.getString(R.string.bind_phone_title));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 找回密码
     */
    public static void lunchFindPassword(Activity activity) {
        // Unlike modify password and bind mobile, no SSO token is passed and no result is
        // requested.
        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_FIND_PASSWORD);
        bundle.putBoolean(TAG_HAS_TITLE_BAR, true);
        bundle.putString(TAG_TITLE_TEXT, activity.getString(R.string.personalinfo_find_password));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 三方登录
     */
    public static void lunchThirdLogin(Activity activity,String url,String titleName, String thirdLoginType) {
        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_THIRD_LOGIN);
        bundle.putBoolean(TAG_HAS_TITLE_BAR, true);
        bundle.putString(TAG_TITLE_TEXT, titleName);
        bundle.putString(TAG_URL, url);
        // thirdLoginType may be null, as both callers in ThirdOverseasLoginView pass; the key is
        // then stored with a null value.
        bundle.putString(TAG_THIRD_LOGIN_TYPE,thirdLoginType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 登录记录
     */
    public static void lunchLoginRecord(Activity activity) {

        Intent intent = getIntent(activity);
        Bundle bundle = getBundle(WHAT_LOGIN_RECORD);
        bundle.putBoolean(TAG_HAS_TITLE_BAR, true);
        // The token is read from stored preferences at launch time instead of being passed in by
        // the caller.
        bundle.putString(TAG_SSOTOKEN,PreferencesManager.getInstance().getSso_tk());
        bundle.putString(TAG_TITLE_TEXT, activity.getString(R.string.leeco_login_record));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
