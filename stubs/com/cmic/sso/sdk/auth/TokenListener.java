package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/** Stand-in for China Mobile's one-step login SDK: the answer of a number or token request. */
public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
