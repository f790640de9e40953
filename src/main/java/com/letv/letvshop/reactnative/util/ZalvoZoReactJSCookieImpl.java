/*
 * Provides an OkHttp `CookieJar` that never keeps response cookies. For every request it sends
 * whatever `ZalvoZoReactJSCookieStore` builds from the current user's data. The store is created
 * once, on the application context, when the jar is constructed.
 */
package com.letv.letvshop.reactnative.util;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ZalvoZoReactJSCookieImpl implements CookieJar
{
    private ZalvoZoReactJSCookieStore cookieStore;

    public ZalvoZoReactJSCookieImpl()
    {
        cookieStore = new ZalvoZoReactJSCookieStore(AppApplication.getContext());
    }

    /**
     * Left empty, so Set-Cookie headers from responses are dropped and only store-built cookies
     * are ever sent.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {

    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url)
    {
        EALogger.i("loadForRequest", "loadForRequest url==>");
        // The store ignores the URL, so every request gets the same cookie set, rebuilt from the
        // user's current link data on each call.
        return cookieStore.get(url);
    }

    public ZalvoZoReactJSCookieStore getCookieStore()
    {
        return cookieStore;
    }
}
