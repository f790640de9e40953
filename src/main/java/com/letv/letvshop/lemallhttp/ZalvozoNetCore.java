/*
 * Owns the one OkHttp builder that every request in this package starts from. The holder class
 * creates the instance on the first getInstance, and class initialisation makes that happen once.
 * initBaseOKHttpClient must run before any getter or add method, because until then the builder is
 * null; ZalvozoHttpManager's constructor calls it. The add and set methods change the shared
 * builder, so they affect every client built afterwards.
 */
package com.letv.letvshop.lemallhttp;

import com.letv.letvshop.lemallhttp.interceptor.LemallHttpInterceptor;
import com.zalvozo.netlibrary.util.LMHttpSSLUtil;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ZalvozoNetCore {
    private static final int HTTPCONNECTTIMEOUT = 20;
    /**
     * 封装的OkHttp的Builder对象
     */
    private OkHttpClient.Builder LemallnetClient = null;
    private LMHttpSSLUtil.SSLParams sslParams = null;

    /**
     * 构造函数私有化
     */
    private ZalvozoNetCore() {
        // The socket factory and trust manager computed here are applied to the builder in
        // initBaseOKHttpClient.
        sslParams = LMHttpSSLUtil.getSslSocketFactory(null, null, null);
    }

    /**
     * 获取netClient对象
     */
    public static ZalvozoNetCore getInstance() {
        return SingleZalvozoNetCore.singleZalvozoNetCore;
    }

    /**
     * 初始化Builder
     */
    public void initBaseOKHttpClient() {
        // Only the first call builds and configures the builder; later calls keep the existing
        // one.
        if (LemallnetClient == null) {
            LemallnetClient = new OkHttpClient.Builder();
            //设置连接超时和读取超时时间
            LemallnetClient.readTimeout(HTTPCONNECTTIMEOUT, TimeUnit.SECONDS);
            LemallnetClient.connectTimeout(HTTPCONNECTTIMEOUT, TimeUnit.SECONDS);
            LemallnetClient.writeTimeout(HTTPCONNECTTIMEOUT, TimeUnit.SECONDS);
            LemallnetClient.hostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    // Defers to the platform's default verifier for HttpsURLConnection.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            })
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            /**
             * 增加默认的拦截器
             */
            LemallnetClient.addInterceptor(new LemallHttpInterceptor());
        }
    }

    /**
     * 返回Builder
     */
    public OkHttpClient.Builder getOKHttpClientBuilder() {
        // Null until initBaseOKHttpClient has run.
        return LemallnetClient;
    }

    /**
     * 增加自定义的请求拦截器
     */
    public void addCustomHttpInterceptor(Interceptor customInterceptor) {
        // Skipped when an equal interceptor is already present, so repeated registration adds it
        // only once.
        if (!LemallnetClient.interceptors().contains(customInterceptor)) {
            LemallnetClient.addInterceptor(customInterceptor);
        }
    }

    /**
     * 增加自定义的网络拦截器
     */
    public void addCustomNetInterceptor(Interceptor customNetInterceptor) {
        if (!LemallnetClient.networkInterceptors().contains(customNetInterceptor)) {
            // Adds straight to the builder's network interceptor list, again only if it is absent.
            LemallnetClient.networkInterceptors().add(customNetInterceptor);
        }
    }

    /**
     * 增加自定义的CookieJar
     */
    public void setCookieJar(CookieJar cookieJar) {
        // ZalvozoHttpManager.getZalvozoHttpCore sets its own jar on each call, so a jar set here
        // lasts only until the next request is prepared.
        LemallnetClient.cookieJar(cookieJar);
    }

    /**
     * 静态内部单例
     */
    private static class SingleZalvozoNetCore {
        private static final ZalvozoNetCore singleZalvozoNetCore = new ZalvozoNetCore();
    }
}
