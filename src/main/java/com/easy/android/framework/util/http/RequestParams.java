package com.easy.android.framework.util.http;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Text parameters of a request (a null key or value is left out).
 */
public class RequestParams {

    private final ConcurrentHashMap<String, String> requestParams = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            requestParams.put(key, value);
        }
    }

    public ConcurrentHashMap<String, String> getRequestParams() {
        return requestParams;
    }

    @Override
    public String toString() {
        return requestParams.toString();
    }
}
