/*
 * Turns a HttpRequestConfig into an OkHttp request and hands the reply to the caller's callback.
 * get and downFile first let the config append its parameters to the URL, while post sends the
 * config's body string as JSON; get and post both end in baseRequest. Each call picks the cookie
 * jar on ZalvozoNetCore's shared builder and builds a client from it. downFile builds from a copy
 * of that builder, so its progress interceptor stays private. Results arrive on OkHttp's worker
 * threads, not on the calling thread.
 */
package com.letv.letvshop.lemallhttp;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.lemallhttp.fileutils.ZalvozoFileHttpCallback;
import com.letv.letvshop.reactnative.util.ZalvoZoReactJSCookieImpl;
import com.zalvozo.netlibrary.response.LMFileResponseBody;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests through the shared OkHttp builder from ZalvozoNetCore; every call is asynchronous.
 */
public class ZalvozoHttpManager {
    public ZalvozoHttpManager() {
        // Ensures the shared builder exists before getZalvozoHttpCore reads it.
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
    }

    /**
     * 获取OkHttpClient.Builder对象
     */
    public OkHttpClient.Builder getZalvozoHttpCore(boolean isNeedCookie) {
        // Sets the jar on the shared builder itself, where it stays until the next call changes
        // it. Every caller here builds a client at once, so that client gets the jar its own call
        // chose. true uses ZalvoZoReactJSCookieImpl; false sends and stores no cookies.
        return ZalvozoNetCore.getInstance().getOKHttpClientBuilder().cookieJar(isNeedCookie ? new ZalvoZoReactJSCookieImpl() : CookieJar.NO_COOKIES);
    }

    public void downFile(HttpRequestConfig httpConfig, final ZalvozoFileHttpCallback fileCallback) {
        // A null config becomes a default one: POST, an empty URL and no cookie.
        if (httpConfig == null) {
            httpConfig = new HttpRequestConfig();
        }
        // The request below is sent as GET, the Request.Builder default, yet parameters are
        // appended only when the config's method is GET.
        httpConfig.buildRequestParams();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag(httpConfig.getRequestID());
        requestBuilder.url(httpConfig.getRequestUrl());
        OkHttpClient.Builder mClientBuilder = this.getZalvozoHttpCore(httpConfig.isNeedCookie()).build().newBuilder();
        // reports download progress; added to a copy of the shared builder so other requests never see it
        mClientBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                EALogger.i("ZalvozoFileHttp", "ZalvozoFileHttpCallback addNetworkInterceptor===>intercept==>");
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new LMFileResponseBody(originalResponse.body(), new LMFileResponseBody.LMDownloadProgressListener() {
                            @Override
                            public void update(long bytesRead, long contentLength, boolean done) {
                                // done is only logged; the callback gets the bytes read so far and
                                // the total length.
                                EALogger.i("ZalvozoFileHttp", "ZalvozoFileHttpCallback update===>bytesRead==>" + bytesRead + ",contentLength===>" + contentLength + ",done===>" + (done));
                                if (fileCallback != null) {
                                    fileCallback.inProgress(bytesRead, contentLength);
                                }
                            }
                        }))
                        .build();
            }
        });
        // Enqueued, so downFile returns at once and the callbacks below run on an OkHttp worker
        // thread.
        mClientBuilder.build().newCall(requestBuilder.build()).enqueue(new Callback() {

            public void onFailure(Call call, IOException e) {
                EALogger.i("ZalvozoFileHttp", "ZalvozoFileHttpCallback onFailure===>");
                if (fileCallback != null) {
                    // The IOException is passed on as it is, which fits the callback's wider
                    // Exception parameter.
                    fileCallback.onFailure(call, e);
                }
            }
            public void onResponse(Call call, Response response) throws IOException {
                EALogger.i("ZalvozoFileHttp", "ZalvozoFileHttpCallback onResponse===>");
                // The progress interceptor lives only on this download's copy of the builder, so
                // the shared builder needs no cleanup here.
                if (fileCallback != null) {
                    // The callback gets the response and is left to read and close its body.
                    fileCallback.onResponse(response);
                }
            }
        });
    }

    /**
     * 网络请求  基于GET请求
     */
    public void get(HttpRequestConfig httpConfig, AsyncHttpResponseHandler codeResponseHandler) {
        if (httpConfig == null) {
            httpConfig = new HttpRequestConfig();
        }
        httpConfig.buildRequestParams();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag(httpConfig.getRequestID());
        // An empty URL, as in a default config, makes url() throw IllegalArgumentException here,
        // before anything is enqueued.
        requestBuilder.url(httpConfig.getRequestUrl());
        baseRequest(httpConfig, requestBuilder.build(), codeResponseHandler);
    }

    /**
     * 网络请求  基于Post请求
     */
    public void post(HttpRequestConfig httpConfig, AsyncHttpResponseHandler codeResponseHandler) {
        if (httpConfig == null) {
            httpConfig = new HttpRequestConfig();
        }
        // post never calls buildRequestParams, so the parameter map is ignored and only the body
        // string is sent.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag(httpConfig.getRequestID());
        // The body goes out as UTF-8 JSON; a config that never set it sends an empty body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpConfig.getRequestParamsBody());

        requestBuilder.post(requestBody);
        requestBuilder.url(httpConfig.getRequestUrl());
        httpConfig.toStrings();
        baseRequest(httpConfig, requestBuilder.build(), codeResponseHandler);
    }

    public void baseRequest(HttpRequestConfig httpConfig, Request request, final AsyncHttpResponseHandler codeResponseHandler) {
        // Unlike downFile, this builds from the shared builder directly, so network interceptors
        // added through ZalvozoNetCore apply here.
        OkHttpClient.Builder mClientBuilder = this.getZalvozoHttpCore(httpConfig.isNeedCookie());
        mClientBuilder.build().newCall(request).enqueue(new Callback() {

            public void onFailure(Call call, IOException e) {
                if (codeResponseHandler != null) {
                    // The IOException is wrapped in a new Throwable, the type
                    // AsyncHttpResponseHandler takes.
                    codeResponseHandler.onFailure(new Throwable(e));
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (codeResponseHandler != null) {
                    codeResponseHandler.onResponse(response);
                }
            }
        });
    }

    private void clearOkHttpNetInterceptor() {
        EALogger.i("ZalvozoFileHttp", "clearOkHttpNetInterceptor=========>");
        OkHttpClient.Builder builder = getZalvozoHttpCore(false);
        List<Interceptor> interceptorList = builder.networkInterceptors();
        if (interceptorList != null && !interceptorList.isEmpty()) {
            EALogger.i("ZalvozoFileHttp", "interceptorList.size=========>" + interceptorList.size());
            interceptorList.clear();
        }
    }
}
