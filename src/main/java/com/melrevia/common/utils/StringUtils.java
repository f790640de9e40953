package com.melrevia.common.utils;

public class StringUtils {
    /** 0 for null, empty or non-numeric text. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
