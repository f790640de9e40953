package com.letv.letvshop.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query of an in-app link ("zalvozo://productdetail?id=1&rushid=2") into a map.
 */
public class UrlAnalysis {

    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
