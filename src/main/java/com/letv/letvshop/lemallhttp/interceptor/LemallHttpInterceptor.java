package com.letv.letvshop.lemallhttp.interceptor;

import android.os.Build;

import com.easy.android.framework.EAApplication;
import com.letv.letvshop.util.CommonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shop's default interceptor: every request leaves with the shop's User-Agent.
 */
public class LemallHttpInterceptor implements Interceptor {

    /** "LetvShop;app version;device model;android-phone;OS level;zh_CN". */
    public static String getUserAgent() {
        return "LetvShop;" + CommonUtil.getAppVersionName(EAApplication.getApplication()) + ";"
                + CommonUtil.getDeviceModel() + ";android-phone;" + Build.VERSION.SDK_INT + ";zh_CN";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("User-Agent", getUserAgent()).build();
        return chain.proceed(request);
    }
}
