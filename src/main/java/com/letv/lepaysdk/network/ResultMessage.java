package com.letv.lepaysdk.network;

/**
 * How a request went: success, the server's (or the network's) code and text.
 */
public class ResultMessage {
    private final boolean success;
    private final String code;
    private final String message;

    public ResultMessage(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isScuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
