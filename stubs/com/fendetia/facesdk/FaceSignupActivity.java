package com.fendetia.facesdk;

import android.app.Activity;
import android.os.Bundle;

import com.fendetia.facesdk.common.Cache;

/**
 * Stand-in for the face SDK's sign-up screen: no camera here, so it closes at once: 101 with the face
 * service's code for the face in view cached as "server_request_token", 102 when no face is in view.
 */
public class FaceSignupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = SuperID.takeFace();
        if (number == null) {
            setResult(102);
        } else {
            Cache.setCached(this, "server_request_token", SuperID.newCode(number));
            setResult(101);
        }
        finish();
    }
}
