package com.letv.lepaysdk.utils;

import org.json.JSONObject;

/**
 * Reads one field of a JSON object text.
 */
public class JsonUtils {

    /**
     * The value under key, as the type asked for (String: its text); null when the text is no
     * JSON object, the key is missing or the value is of another type.
     */
    public static <T> T getValue(String json, Class<T> type, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            if (value == null || value == JSONObject.NULL) {
                return null;
            }
            if (type == String.class) {
                return type.cast(String.valueOf(value));
            }
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
