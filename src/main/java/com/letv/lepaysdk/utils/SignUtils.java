package com.letv.lepaysdk.utils;

/**
 * The text a trade's signature is the hash of: the signed fields followed by the app's key.
 */
public class SignUtils {

    public static String sign(String content, String key) {
        return content + "&key=" + key;
    }
}
