/*
 * Runs one HTTP request described by a URL builder and wraps the outcome in a LetvDataHull.
 * requestData checks the builder and picks the private GET or POST helper from its type. Each
 * helper builds the URL (and, for POST, the body), calls the inherited String-based doGet or
 * doPost, and stores the response text. Failures never surface as exceptions; they come back as a
 * hull whose dataType holds an error code.
 */
package com.letv.httpcoresdk.http.impl;

import com.letv.httpcoresdk.http.LetvHttpHandler;
import com.letv.httpcoresdk.http.LetvHttpLog;
import com.letv.httpcoresdk.http.bean.LetvDataHull;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;

public class LetvHttpClient extends LetvHttpHandler {

    /**
     * A null builder or an unknown type returns early with an error hull and no requestType, so
     * requestType is set only on hulls that came from a dispatched GET or POST.
     */
    public LetvDataHull requestData(LetvHttpBaseUrlBuilder urlBuilder, Proxy proxy, int connectTime, int readTime, boolean isZip, HashMap<String, String> heads, String charset) {
        LetvDataHull dataHull = null;

        if (urlBuilder == null) {
            dataHull = new LetvDataHull();
            // parameter error
            dataHull.dataType = 260;
            LetvHttpLog.e("Parameter is null");
            return dataHull;
        }

        // 8194: GET, 8193: POST
        if (urlBuilder.type == 8194) {
            dataHull = doGet(urlBuilder, proxy, connectTime, readTime, isZip, heads, charset);
        } else if (urlBuilder.type == 8193) {
            dataHull = doPost(urlBuilder, proxy, connectTime, readTime, isZip, heads, charset);
        } else {
            dataHull = new LetvDataHull();
            // request method error
            dataHull.dataType = 261;
            LetvHttpLog.e("RequestMethod is error");
            return dataHull;
        }

        // Copying the builder's type lets the caller tell GET results from POST results without
        // keeping the builder.
        dataHull.requestType = urlBuilder.type;
        return dataHull;
    }

    /**
     * The inner doGet call takes a String URL, so it cannot match this builder-taking overload and
     * resolves to the inherited method; there is no recursion. On IOException, sourceData and
     * requestUrl stay null and only dataType 258 is set.
     */
    private LetvDataHull doGet(LetvHttpBaseUrlBuilder urlBuilder, Proxy proxy, int connectTime, int readTime, boolean isZip, HashMap<String, String> heads, String charset) {
        LetvDataHull dataHull = new LetvDataHull();
        try {
            String tempUrl = urlBuilder.buildUrl();
            String result = doGet(tempUrl, proxy, connectTime, readTime, isZip, heads, charset);
            LetvHttpLog.i("LetvHttpClient doGet response: " + result);
            dataHull.sourceData = result;
            dataHull.requestUrl = tempUrl;
            return dataHull;
        } catch (IOException e) {
            e.printStackTrace();
            // connection error
            dataHull.dataType = 258;
            LetvHttpLog.e("connected is fail");
        }

        return dataHull;
    }

    /**
     * The POST body is buildParameter().toString(), sent separately from the URL. On success only
     * sourceData is filled, and on IOException the hull carries dataType 258.
     */
    private LetvDataHull doPost(LetvHttpBaseUrlBuilder urlBuilder, Proxy proxy, int connectTime, int readTime, boolean isZip, HashMap<String, String> heads, String charset) {
        LetvDataHull dataHull = new LetvDataHull();
        try {
            String tempUrl = urlBuilder.buildUrl();
            String tempPostData = urlBuilder.buildParameter().toString();
            String result = doPost(tempUrl, tempPostData, proxy, connectTime, readTime, isZip, heads, charset);
            LetvHttpLog.i("LetvHttpClient doPost response: " + result);
            dataHull.sourceData = result;
            return dataHull;
        } catch (IOException e) {
            e.printStackTrace();
            // connection error
            dataHull.dataType = 258;
            LetvHttpLog.e("connected is fail");
        }
        return dataHull;
    }
}
