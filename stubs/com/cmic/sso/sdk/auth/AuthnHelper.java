package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for China Mobile's one-step login SDK. There is no operator network here: every number
 * and token request answers at once that one-step login is not available (no resultCode 103000,
 * no number, no token).
 */
public class AuthnHelper {

    private static AuthnHelper sInstance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setOverTime(long millis) {
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notAvailable());
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notAvailable());
    }

    private static JSONObject notAvailable() {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1").put("desc", "one-step login not available");
        } catch (Exception ignored) {
        }
        return result;
    }
}
