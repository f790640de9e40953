/*
 * Turns the logged-in user's link-data string into OkHttp cookies on each call instead of caching
 * them. The string is split on "&" into name=value pairs. Each well-formed pair becomes a cookie
 * for the zalvozo.com domain with path "/". Values that contain Chinese characters are URL-encoded
 * first, and `add` stores nothing.
 */
package com.letv.letvshop.reactnative.util;

import android.content.Context;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ZalvoZoReactJSCookieStore
{

    private Context mContext = null;

    public ZalvoZoReactJSCookieStore(Context mContext)
    {
        this.mContext = mContext;
    }

    /**
     * Empty: cookies passed here are not kept, so `get` depends only on the user data.
     */
    public void add(HttpUrl uri, List<Cookie> cookie)
    {

    }

    /**
     * Builds cookies for the zalvozo.com domain with path "/" from the user's link data, whatever
     * the request URL. Returns an empty list when there is no link data.
     */
    public List<Cookie> get(HttpUrl uri)
    {
        EALogger.i("ZalvoZoReactJSCookieStore", "ZalvoZoReactJSCookieStore");

        List<Cookie> cookieLists = new ArrayList<Cookie>();
        String cookies = User.getInstance().getCOOKIE_S_LINKDATA();
        EALogger.i("ZalvoZoReactJSCookieStore", "cookies===>" + cookies);

        if (TextTools.isNotNULL(cookies))
        {
            try
            {
                String[] cookieArray = cookies.split("&");
                EALogger.i("ZalvoZoReactJSCookieStore", "login user cookieArray===>" + cookieArray.length);

                for (int i = 0; i < cookieArray.length; i++)
                {
                    // Pairs that don't split into exactly two parts are skipped; for
                    // "a=1&b=x=y&c", only a=1 becomes a cookie, because "b=x=y" gives three parts
                    // and "c" gives one.
                    String[] keyValue = cookieArray[i].split("=");
                    if (keyValue.length == 2)
                    {
                        if (Maths.isContainsChinese(keyValue[1]))
                        {
                            // Percent-encodes the value as UTF-8 so the cookie value is plain
                            // ASCII.
                            keyValue[1] = URLEncoder.encode(keyValue[1], "UTF-8");
                        }
                        Cookie.Builder builder = new Cookie.Builder();
                        builder = builder.name(keyValue[0]);
                        cookieLists.add(builder.value(keyValue[1]).domain("zalvozo.com").path("/").build());

                    }
                }

            } catch (Exception e)
            {
                EALogger.exception(e);
            }

        }

        return cookieLists;
    }
}
