/*
 * An AndroidException for push errors that pairs a detail message with an integer code. The string
 * constants supply message texts, and the CODE_ constants supply codes in steps of ten from 2000
 * to 2070. The constructor is package-private, so only classes in com.letv.android.lcm create
 * these, and callers read the code back through getCode.
 */
package com.letv.android.lcm;

import android.util.AndroidException;

public class PushException extends AndroidException {
    private static final long serialVersionUID = 801042086161118126L;

    public static final String ERROR_MAIN_THREAD = "error_main_thread";
    public static final String ERROR_NET_NOT_AVAILABLE = "network is not available";
    public static final String ERROR_TIME_OUT = "time out";
    public static final String ERROR_SERVER_NOTEXIT = "server does not exit";
    public static final String ERROR_PERMISSION = "do not have permission ";
    public static final String ERROR_Illegal_Argument = "illegal argument ";
    /**
     * Starts with a space, so it reads correctly when appended after a parameter name.
     */
    public static final String ERROR_Null_Pointer = " can't be null";
    public static final String ERROR_SERVER_NOTRUN = "service isn't running ";

    public static final int CODE_MAIN_THREAD = 2000;
    public static final int CODE_NET_NOT_AVAILABLE = 2010;
    public static final int CODE_SERVER_NOTEXIT = 2020;
    public static final int CODE_TIME_OUT = 2030;
    public static final int CODE_PERMISSION_ERROR = 2040;
    public static final int CODE_NULL_POINTER = 2050;
    public static final int CODE_ILLEGAL_ARGUMENT = 2060;
    public static final int CODE_SERVER_NOTRUN = 2070;

    /**
     * Set once in the constructor, with no setter.
     */
    private int code;

    PushException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
