package com.easy.android.framework.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's HTTP client: holds the headers set for its requests.
 */
public class AsyncHttpClient {

    private final Map<String, String> clientHeaderMap = new HashMap<>();

    public void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }
}
