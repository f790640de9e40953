package com.fendetia.facesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the face sign-in SDK and its face service. There is no camera here: a test hands in the
 * face in front of it ({@link #setFaceInView}: the SuperID user, named by the number it signed up with).
 * Sign-up ({@link FaceSignupActivity}) answers 101 with a one-use code of the face service cached as
 * "server_request_token", or 102 when no face is in view; the account server exchanges the code
 * ({@link #numberOfCode}). Binding an sso token to a face answers a failure.
 */
public class SuperID {

    public interface LetvSignupCallBack {
        void onSuccess(String serverToken);

        void Fail(int errorcode, String errorMsg);
    }

    static final int REQUEST_FACE_SIGNUP = 0x5d1;

    private static boolean debug;
    private static String faceInView;
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();

    public static void setDebugMode(boolean mode) {
        debug = mode;
    }

    public static void initFaceSDK(Context context) {
    }

    public static void letvFaceSignup(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FaceSignupActivity.class), REQUEST_FACE_SIGNUP);
    }

    public static void letvSignupSsoToken(Activity activity, String ssoToken, LetvSignupCallBack callBack) {
        callBack.Fail(-1, "face service not available");
    }

    public static synchronized void setFaceInView(String number) {
        faceInView = number;
    }

    /** The face in front of the camera, once; null when there is none. */
    static synchronized String takeFace() {
        String number = faceInView;
        faceInView = null;
        return number;
    }

    /** The face service's new one-use code for the SuperID user. */
    static String newCode(String number) {
        String code = "sc" + Long.toHexString(random.nextLong());
        codes.put(code, number);
        return code;
    }

    /** The face service's side of the exchange: the SuperID user's number for a code, once; null if unknown. */
    public static String numberOfCode(String code) {
        return code == null ? null : codes.remove(code);
    }
}
