package com.fendetia.facesdk;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the face sign-in SDK: no face service here, so sign-up answers a failure. */
public class SuperID {

    public interface LetvSignupCallBack {
        void onSuccess(String serverToken);

        void Fail(int errorcode, String errorMsg);
    }

    private static boolean debug;

    public static void setDebugMode(boolean mode) {
        debug = mode;
    }

    public static void initFaceSDK(Context context) {
    }

    public static void letvFaceSignup(Activity activity) {
    }

    public static void letvSignupSsoToken(Activity activity, String ssoToken, LetvSignupCallBack callBack) {
        callBack.Fail(-1, "face service not available");
    }
}
