package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's authorisation error. */
public class WbConnectErrorMessage {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
