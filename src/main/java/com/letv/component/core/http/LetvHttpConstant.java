package com.letv.component.core.http;

public class LetvHttpConstant {
    /** Logs requests and answers, and reads error bodies. */
    public static boolean isDebug = false;
}
