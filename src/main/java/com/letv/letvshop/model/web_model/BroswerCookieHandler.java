/*
 * Keeps login cookies across app runs and hands them to the Android WebView. The save methods turn
 * Set-Cookie headers into one string with Arrays.toString, encrypt it and write it under one
 * shared-preferences key. getCookie4Local reads that entry back, decrypts it and splits it into
 * cookie strings, and syncCookie sets these one by one for a given URL through CookieManager.
 * delete wipes the stored entry and all WebView cookies, and one lazily created instance holds the
 * encryptor and the last split result.
 */
package com.letv.letvshop.model.web_model;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.base.RequestValue;
import com.letv.letvshop.util.EncryptUtil;
import com.letv.letvshop.util.SharedPrefUtils;

import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class BroswerCookieHandler {
    private static BroswerCookieHandler instance = null;
    /**
     * Preference key that the save methods write, getCookie4Local reads and delete removes.
     */
    private final static String LOCAL_COOKIE_TITLE = "headCookie";

    public static BroswerCookieHandler getInstance() {
        if (instance == null) {
            instance = new BroswerCookieHandler();
        }
        return instance;
    }

    private BroswerCookieHandler() {

    }

    /**
     * When the request URL contains the phone-login marker, stores the string form of the client's
     * cookie store under the same key.
     */
    private void setLocalCookie(RequestValue voule, DefaultHttpClient client) {
        String url = voule.getUrl();
        String testUrl = "leTVPhoneLogin";
        if (url.contains(testUrl)) {

            CookieStore mycookieStore = client.getCookieStore();
            String cookieText = mycookieStore.toString();
            SharedPrefUtils.writeStringToSP(AppApplication.context,
                    LOCAL_COOKIE_TITLE, cookieText);
        }

    }

    private String[] split;

    /**
     * 获取本地存储的cookie
     */
    public String[] getCookie4Local() {
        String temp = SharedPrefUtils.readStringFromSP(AppApplication.context,
                LOCAL_COOKIE_TITLE);
        String result = getEncryObj().decrypt(temp);
        // The stored text is the Arrays.toString form of the headers: for two headers printing as
        // 'Set-Cookie: a=1' and 'Set-Cookie: b=2' it reads '[Set-Cookie: a=1, Set-Cookie: b=2]',
        // and the brackets are cut here.
        if (result.startsWith("[") && result.endsWith("]")) {
            result = result.substring(1, result.length() - 1).trim();
        }
        // In that example, splitting on the header name gives '', ' a=1, ' and ' b=2', so the
        // empty first piece and the trailing commas are left for syncCookie to clean.
        split = result.split("Set-Cookie:");
        return split;
    }

    public void syncCookie(String url, Context context) {
        String[] cookie = getCookie4Local();
        if (cookie != null && cookie.length > 0) {
            // createInstance must run before getInstance, and the first sync flushes pending
            // changes before the existing session cookies are dropped.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            for (String s : cookie) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                String piece = s.trim();
                // Strips the separator left by Arrays.toString, so ' a=1, ' becomes 'a=1' before
                // it is set for the url.
                if (piece.endsWith(",")) {
                    piece = piece.substring(0, piece.length() - 1).trim();
                }
                cookieManager.setCookie(url, piece);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 存储cookie
     */

    public void saveCookie2Local(Header[] headers) {
        // Produces the bracketed, comma-separated form that getCookie4Local expects to unwrap.
        String temp = Arrays.toString(headers);
        saveCookie2Local(temp);
    }

    /**
     * 存储cookie
     */

    public void saveCookie2Local(String headers) {
        String temp = getEncryObj().encrypt(headers);
        SharedPrefUtils.writeStringToSP(AppApplication.context,
                LOCAL_COOKIE_TITLE, temp);
    }

    /**
     * 存储cookie
     */
    public void saveCookie2Local(final RequestValue voule,
                                 final HttpResponse response) {
        // Runs on a new thread and returns at once, so a getCookie4Local call made right
        // afterwards may still see the previous value.
        new Thread() {
            @Override
            public void run() {
                String url = voule.getUrl();
                String testUrl = "leTVPhoneThirdPartyLogin";
                String testUrl1 = "leTVPhoneLogin";
                // Only the two login request URLs overwrite the stored cookies; responses to any
                // other request leave them unchanged.
                if (url.contains(testUrl) || url.contains(testUrl1)) {
                    Header[] headers = response.getHeaders("Set-Cookie");
                    String temp = Arrays.toString(headers);
                    temp = getEncryObj().encrypt(temp);
                    SharedPrefUtils.writeStringToSP(AppApplication.context,
                            LOCAL_COOKIE_TITLE, temp);
                }
            }
        }.start();
    }

    private EncryptUtil encry;

    /**
     * Built once on first use and shared by encrypt and decrypt, so both sides use the same key
     * and IV.
     */
    private EncryptUtil getEncryObj() {
        if (encry == null) {
            encry = new EncryptUtil("KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
        }
        return encry;
    }

    public void delete(Context ctx) {
        // Clears the cached array, the stored entry and every cookie in the WebView cookie
        // manager, not only those set by syncCookie.
        split = null;
        SharedPrefUtils.remove(ctx, LOCAL_COOKIE_TITLE);
        CookieSyncManager.createInstance(ctx);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        System.gc();
    }
}
