/*
 * Shared constants for the login SDK: activity result codes, an account type, key names,
 * third-party platform identifiers and a Sina permission scope, plus a few mutable static
 * settings. LoginSuccess passes LOGIN_SUCCESS (250) to setResult, so that is the result code a
 * successful login delivers. getIpAddress is the only method and returns the local address from
 * LetvUtils.
 */
package com.letv.loginsdk.constant;

import android.app.Activity;
import android.content.Context;

import com.letv.loginsdk.utils.LetvUtils;

public class LoginConstant {

    public final static int MODIFYPASSWORDSUCCESS = 4096;

    public static final int CHOOSECOUNTRYAREASUCCESS = 8192;

    public final static String LETV_ACCOUNT_TYPE = "com.letv.LoginSDKAccount";

    /**
     * These key strings ("SsoToken", "UID") differ from the "sso_tk" and "uid" keys that
     * PreferencesManager stores under, so the two sets are not interchangeable.
     */
    public final static String
            KEY_LOGIN_NAME = "LoginName",
            KEY_LOGIN_NUM = "Login_num",
            KEY_LOGIN_SSOTOKEN = "SsoToken",
            KEY_LOGIN_UID = "UID";

    /**
     * login success code
     */
    public static final int LOGIN_SUCCESS = 250;

    public static final int LOGOUTFROMPERSONINFO = 251;

    /**
     * login failure code
     */
    public static final int LOGIN_FAILURE = 256;

    /**
     * bind mobile success code
     */
    public static final int BIND_MOBILE_SUCCESS = 257;

    /**
     * bind mobile failure code
     */
    public static final int BIND_MOBILE_FAILURE = 258;

    public final static String APPWX = "appweixin";
    public final static String APPQQ = "appqq";
    public final static String APPSINA = "appsina";
    /**
     * Comma-separated permission list, joined by constant concatenation into one string.
     */
    public final static String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

    /**
     * Unlike the constants above, this field and the next four are not final. Any code can
     * reassign them at runtime, and every reader then sees the new value.
     */
    public static String PLAT = "test_p";

    public static String DISPLAY = "mobile";

    public static String PACKAGE_NAME_SINA = "com.sina.weibo";

    public static String PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    public static String BASE_LOGIN_URL = "https://sso.login-service.example/sdk/login";

    /**
     * Static, so any Activity assigned here stays reachable until the field is set back to null.
     */
    public static Activity loginActivity = null;

    /**
     * The context argument is not used; the result comes entirely from
     * LetvUtils.getLocalIpAddress().
     */
    public static String getIpAddress(Context context) {
        String ip = LetvUtils.getLocalIpAddress();
        return ip;
    }
}
