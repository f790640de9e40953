package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play services' Auth: sign-in always answers "not signed in". */
public class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static class GoogleSignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null);
        }
    }
}
