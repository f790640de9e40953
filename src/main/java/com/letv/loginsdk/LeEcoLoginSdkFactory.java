/*
 * Lazily creates a single LeEcoLoginSdk on the first createSdkManager call and returns that same
 * object afterwards; BindPhoneEnum lists three phone-binding modes.
 */
package com.letv.loginsdk;

public class LeEcoLoginSdkFactory {

    private static volatile ILeEcoLoginSdk mLeEcoLoginSdk = null;

    private LeEcoLoginSdkFactory() {
    }


    public static ILeEcoLoginSdk createSdkManager() {
        if (null == mLeEcoLoginSdk) {
            mLeEcoLoginSdk = new LeEcoLoginSdk();
        }
        return mLeEcoLoginSdk;
    }

    public enum BindPhoneEnum {
        COMPULSION_BIND_PHONE, // 强制绑定
        NON_COMPULSION_BIND_PHONE, // 非强制绑定,可跳过
        NOT_BIND_PHONE // 不需要绑定
    }
}
