/*
 * Builds an Apache CookieStore from the user's stored cookie string of key=value pairs joined by
 * &. Cookies are added only when that string is not empty and one of these holds: the token is
 * still valid, the ModelManager reports letv inlay, or no timeout is stored. An expired token
 * otherwise clears the local cookie info. The store is returned empty when nothing was added.
 */
package com.letv.letvshop.util;

import android.text.TextUtils;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieUtil {
    public static CookieStore getuCookie() {
        CookieStore uCookie = new BasicCookieStore();
        try {
            String COOKIE_S_LINKDATA = AppApplication.user.getCOOKIE_S_LINKDATA();
            if(!TextUtils.isEmpty(COOKIE_S_LINKDATA)){
                if(AppApplication.user.getCOOKIE_TOKEN_DATE()!=null&&AppApplication.user.getCOOKIE_TIMEOUT()!=null){
                    long PayEndTime =new Date().getTime();
                    long CurrentTime = 0;
                    try {
                        // Expiry is the token date plus the timeout times 1000, computed on
                        // strings by Maths; for example, date 1000000 and timeout 60 give 1060000.
                        // If this fails, CurrentTime stays 0 and the token counts as expired.
                        CurrentTime = Long.valueOf(Maths.add(AppApplication.user.getCOOKIE_TOKEN_DATE(),Maths.multiply(AppApplication.user.getCOOKIE_TIMEOUT(), "1000")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(PayEndTime<CurrentTime){
                        getCookie(uCookie, COOKIE_S_LINKDATA);
                    }else{
                        if (ModelManager.getInstance().isLetvInlay()) {
                            getCookie(uCookie, COOKIE_S_LINKDATA);
                        }else{
                            ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                        }
                    }
                }else if(AppApplication.user.getCOOKIE_TIMEOUT()==null) {
                    getCookie(uCookie, COOKIE_S_LINKDATA);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uCookie;
    }

    private static void getCookie(CookieStore uCookie,String COOKIE_S_LINKDATA) throws UnsupportedEncodingException {
        String[] cookies = COOKIE_S_LINKDATA.split("&");
        for (int i = 0; i < cookies.length; i++) {
            String[] keyValue = cookies[i].split("=");
            // Pairs that do not split into exactly two parts are skipped, for example a=b=c or a=
            // .
            if(keyValue.length!=2) continue;
            if(Maths.isContainsChinese(keyValue[1])){
                keyValue[1] = URLEncoder.encode(keyValue[1],"UTF-8");
            }
            BasicClientCookie cookie = new BasicClientCookie(keyValue[0], keyValue[1]);
            cookie.setVersion(0);
            cookie.setDomain(".shop.example");
            cookie.setPath("/");
            uCookie.addCookie(cookie);
        }
    }
}
