package com.leeco.login.network;

/**
 * The account server's error code and message of a failed LoginApi request.
 */
public class ResponseError {
    public final int errorCode;
    public final String message;

    public ResponseError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
