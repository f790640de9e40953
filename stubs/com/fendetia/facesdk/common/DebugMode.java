package com.fendetia.facesdk.common;

/** Stand-in for the face SDK's debug log. */
public class DebugMode {
    public static void debug(String msg) {
    }
}
