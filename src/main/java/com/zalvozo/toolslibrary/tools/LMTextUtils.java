package com.zalvozo.toolslibrary.tools;

/**
 * String checks of the libraries.
 */
public class LMTextUtils {

    private LMTextUtils() {
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when any of the strings is empty.
     */
    public static boolean isStringsEmpty(String... strs) {
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isStringEmpty(str)) {
                return true;
            }
        }
        return false;
    }
}
