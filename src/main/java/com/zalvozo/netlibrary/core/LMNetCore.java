/*
 * Holds the one OkHttpClient.Builder that every client in the library is built from, in a
 * singleton created through a holder class. initBaseHttpConfig builds it once, with logging and
 * Stetho in debug mode, a host verifier and the common-parameter interceptor. The interceptor
 * adders, the cookie setter and the getter all work on that same instance. Until
 * initBaseHttpConfig runs the builder is null, so it must be called before any of them.
 */
package com.zalvozo.netlibrary.core;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zalvozo.netlibrary.interceptor.LMHttpInterceptor;
import com.zalvozo.netlibrary.util.LMHttpSSLUtil;

import java.util.regex.Pattern;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LMNetCore {

    private OkHttpClient.Builder clientBuilder = null;

    private LMHttpSSLUtil.SSLParams sslParams = null;
    private static final String WORD_PATTERN = "[^\\s]%s\\b";
    Pattern pattern = null;


    private LMNetCore() {
        sslParams = LMHttpSSLUtil.getSslSocketFactory(null, null, null);
    }

    public static LMNetCore getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 初始化网络请求基础参数
     *
     * @param context
     * @param isDebug
     */
    public final void initBaseHttpConfig(Context context, boolean isDebug) {
        // The null check makes initialization one-time; a second call with other arguments is
        // ignored.
        if (null == clientBuilder) {
            setupBaseConfig(context, isDebug);
        }
    }

    /**
     * 搭建 OkHttpClient.Builder 基本信息
     */
    private void setupBaseConfig(Context context, boolean isDebug) {
        clientBuilder = new OkHttpClient.Builder();
        // Retry is off here; LMHttpClient overwrites it per request from isRetryConnection.
        clientBuilder.retryOnConnectionFailure(false);
        if (isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added before LMHttpInterceptor, so in OkHttp's chain the logger runs outside it: it
            // sees requests before that interceptor and responses after it.
            clientBuilder.addInterceptor(logging);
            Stetho.initializeWithDefaults(context); //for debug
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        }
        clientBuilder.hostnameVerifier(new HostVerifier(this));

        //添加通用参数拦截器
        clientBuilder.addInterceptor(new LMHttpInterceptor(context));
    }


    public final OkHttpClient.Builder getOKHttpClientBuilder() {
        return clientBuilder;
    }


    /**
     * 增加自定义的 http拦截器 （最高层的拦截器)
     * @param interceptor
     */
    public final void addCustomHttpInterceptor(Interceptor interceptor) {
        // contains uses equals, so adding the same interceptor instance twice has no effect.
        if (!clientBuilder.interceptors().contains(interceptor))
            clientBuilder.addInterceptor(interceptor);
    }

    /**
     * 添加自定义网络请求拦截器
     */
    public final void addCustomNetInterceptor(Interceptor interceptor){
        if(!clientBuilder.networkInterceptors().contains(interceptor)){
            clientBuilder.networkInterceptors().add(interceptor);
        }
    }



    /**
     * 设置 cookieJar 对象（用于管理cookie,建议自行继承 CookieJar 自己实现）
     *
     * @param cookieManager CookieJar
     */
    public final void setCookieJar(CookieJar cookieManager) {
        clientBuilder.cookieJar(cookieManager);
    }

    private static final class InstanceHolder {
        private static final LMNetCore INSTANCE = new LMNetCore();
    }
}
