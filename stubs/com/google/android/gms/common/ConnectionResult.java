package com.google.android.gms.common;

/** Stand-in for Google Play services' ConnectionResult (sign-in is not available here). */
public class ConnectionResult {
    public int getErrorCode() {
        return 1;
    }
}
