/*
 * Turns a parameter map into a URL for the HTTP core. buildParameter joins the entries into an
 * encoded key=value query. buildUrl parses the domain, replaces its path with baseUrl, and appends
 * that query only for request type 8194. The two- and three-argument constructors both fix the
 * type at 8194, the two-argument one also supplying a built-in default domain. Only the
 * four-argument form lets the caller choose the type.
 */
package com.letv.sdk.upgrade.httpentity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.letv.httpcoresdk.http.impl.LetvBaseParameter;
import com.letv.httpcoresdk.http.impl.LetvHttpBaseUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

class HttpUrlBuilder extends LetvHttpBaseUrlBuilder {
    private final LetvBaseParameter params;

    public HttpUrlBuilder(String domain, String baseUrl, LetvBaseParameter params, int type) {
        super(domain, baseUrl, type);
        this.params = params;
    }

    public HttpUrlBuilder(String domain, String baseUrl, LetvBaseParameter params) {
        super(domain, baseUrl, 8194);
        this.params = params;
    }

    public HttpUrlBuilder(String baseUrl, LetvBaseParameter params) {
        super("http://upgrade.itv.letv.com/", baseUrl, 8194);
        this.params = params;
    }

    @Override
    public StringBuilder buildParameter() {
        StringBuilder queryStr = new StringBuilder();

        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, Object> entry = iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();

                    if (value == null)
                        value = "";

                    queryStr.append(key).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
                    // The separator is added only when another entry follows, so a normal run
                    // leaves no trailing '&'.
                    if (iterator.hasNext())
                        queryStr.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return queryStr;
    }

    @Override
    @Nullable
    public String buildUrl() {
        // Uses the domain, baseUrl and type fields held by the base class. It rebuilds the query
        // on every call.
        return buildUrl(domain, baseUrl, buildParameter().toString(), type);
    }

    protected Uri generateUri(String domain, String baseUrl) {
        // Returns the domain with its path replaced by baseUrl and no query attached.
        Uri uri = Uri.parse(domain);
        Uri.Builder builder = uri.buildUpon();
        builder.path(baseUrl);
        return builder.build();
    }

    @Nullable
    private String buildUrl(String domain, @NonNull String baseUrl, String queryStr, int method) {
        String url;

        if (TextUtils.isEmpty(domain)) {
            url = null;
        } else {
            Uri uri = Uri.parse(domain);
            Uri.Builder builder = uri.buildUpon();

            if (TextUtils.isEmpty(baseUrl)) {
                url = builder.build().toString();
            } else {
                // Strips one trailing '?' so the query is not joined as '??'. For example,
                // "a/b.json?" becomes "a/b.json" before "?" and the query are appended.
                baseUrl = baseUrl.endsWith("?") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
                builder.path(baseUrl);
                // only request type 8194 carries the query string in the URL
                if (method == 8194 && !TextUtils.isEmpty(queryStr)) {
                    url = builder.build() + "?" + queryStr;
                } else {
                    url = builder.build().toString();
                }
            }
        }

        return url;
    }
}
