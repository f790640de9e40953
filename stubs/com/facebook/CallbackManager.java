package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK's CallbackManager. */
public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
