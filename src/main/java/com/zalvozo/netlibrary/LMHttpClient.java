/*
 * Turns LMRequest objects into asynchronous OkHttp calls and reports results through an
 * LMHttpCallback. Each public entry point rejects a null request through onFailure and stamps the
 * HTTP method onto the request. buildRequest then supplies the body and URL. enqueueCall, or the
 * file path, builds a client from the LMNetCore singleton builder, tuned by the request's
 * redirect, retry and timeout settings. That builder is shared by all instances and is null until
 * LMNetCore.initBaseHttpConfig has run, so initialization must come first.
 */
package com.zalvozo.netlibrary;

import android.content.Context;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.core.LMNetCore;
import com.zalvozo.netlibrary.model.LMHttpConst;
import com.zalvozo.netlibrary.model.LMHttpEncrypt;
import com.zalvozo.netlibrary.request.LMRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LMHttpClient {

    private static final String TAG = "LMHttpClient";
    /**
     * Shared by every LMHttpClient; stays null until setEncryptObject is first called, and that
     * first key pair is kept from then on.
     */
    private static LMHttpEncrypt encryptor = null;
    private LMHttpClient() {}

    /**
     * 初始化网络请求配置
     *
     * @param context
     * @param isDebug  是否开启debug模式，显示log信息（正式版请务必关闭debug模式）
     */
    public static void initBaseHttpConfig(Context context, boolean isDebug) {
        // Delegates to the singleton, which builds its builder only on the first call; later
        // calls, even with a different isDebug, change nothing.
        LMNetCore.getInstance().initBaseHttpConfig(context, isDebug);
    }

    /**
     * 获取基础配置构建的OkHttpClient
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getZalvozoOKHttpClient() {
        // Builds from the shared builder as it stands, so redirect, retry and timeout values left
        // by the last request-specific build carry over here.
        return LMNetCore.getInstance().getOKHttpClientBuilder().build();
    }

    /**
     * 创建HttpClient
     *
     * @return LMHttpClient
     */
    public static LMHttpClient createLMHttpClient() {
        return new LMHttpClient();
    }

    /**
     * Same steps as getLMHttpClientBuilder: it changes the shared builder in place, and a null
     * request leaves whatever values were set last.
     */
    private static OkHttpClient.Builder configureClientBuilder(LMRequest request) {
        OkHttpClient.Builder clientBuilder = LMNetCore.getInstance().getOKHttpClientBuilder();
        if (request != null) {
            clientBuilder.followRedirects(request.isAllowRedirect()).followSslRedirects(request.isAllowRedirect());
            clientBuilder.retryOnConnectionFailure(request.isRetryConnection());
            clientBuilder.connectTimeout(request.getHttpConnectTimeout(), TimeUnit.SECONDS);
            clientBuilder.readTimeout(request.getHttpReadTimeout(), TimeUnit.SECONDS);
            clientBuilder.writeTimeout(request.getHttpWriteTimeout(), TimeUnit.SECONDS);
        }
        return clientBuilder;
    }


    private OkHttpClient buildClient(LMRequest request) {
        return getLMHttpClientBuilder(request).build();
    }

    private void executeGet(LMRequest request, LMHttpCallback callback) {
        // A null request never reaches the network; the failure is reported at once on the
        // caller's thread.
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_GET);
            enqueueCall(request, buildRequest(request), callback);
        }
    }



    private void executePost(LMRequest request, LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_POST);
            enqueueCall(request, buildRequest(request), callback);
        }
    }

    private void executePostAsync(LMRequest request, LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_POST);
            enqueueCall(request, buildRequest(request), callback);
        }
    }

    /**
     * 构建 Request.Builder，post时构建 RequestBody
     *
     * @param request
     *            LMRequest
     * @return Request.Builder
     */
    private static Request.Builder buildRequest(LMRequest request) {
        Request.Builder builder = new Request.Builder();
        builder.tag(request.getRequestTag());
        // Only POST gets a body; the other method used here, GET, goes through buildRequestParams
        // instead.
        if (LMHttpConst.HTTPREQUEST_POST.equals(request.getRequestMethod())) {
            //加密
            if(request.isEncrypt()){
                // The shared static encryptor from setEncryptObject is handed to the request
                // before the body getters below are called.
                request.setEncryptObject(encryptor);
            }
            // Form mode with no file paths gives a URL-encoded body, and form mode with at least
            // one file path gives the upload body. With form mode off the body is JSON, whatever
            // files are listed.
            builder.post(request.isHttpFormEnable() ? (request.getFilePathList().isEmpty() ? request.getRequestUrlCodeBody() : request.getUploadFileRequestBody()) : request.getRequestJSONBody());
        } else {
            // Runs before getRequestUrl is read below, so its work on the request is done by the
            // time the URL is taken.
            request.buildRequestParams();
        }
        // 设置Request的Url
        builder.url(request.getRequestUrl());
        return builder;
    }

    /**
     * Empties the network interceptor list of the shared LMNetCore builder itself, so every client
     * built afterwards loses those entries, including the debug-mode Stetho interceptor.
     */
    private void clearNetworkInterceptors() {
        List<Interceptor> networkInterceptors = getLMHttpClientBuilder(null).networkInterceptors();
        if (networkInterceptors != null && !networkInterceptors.isEmpty()) {
            networkInterceptors.clear();
        }
    }

    /**
     * 设置请求加密使用的AES密钥和向量（仅首次设置生效）
     *
     * @param aesKey
     * @param aesIV
     */
    public void setEncryptObject(String aesKey, String aesIV){
        // Only the first key pair is kept; later calls from any instance are ignored because the
        // field is static.
        if(encryptor == null){
            encryptor = new LMHttpEncrypt(aesKey, aesIV);
        }
    }

    //---------------------------------AsyncCall----------------------------------------------------

    /**
     * 异步请求
     *
     * @param request
     *            LMRequest
     * @param requestBuilder
     *            Request.Builder
     * @param callback
     *            LMHttpCallback
     */
    private void enqueueCall(LMRequest request,Request.Builder requestBuilder,final LMHttpCallback callback) {
        // Each call builds a fresh OkHttpClient after applying this request's settings to the
        // shared builder; ResponseCallback gets this client and the caller's callback.
        getLMHttpClientBuilder(request).build().newCall(requestBuilder.build()).enqueue(new ResponseCallback(this, callback));
    }


    private void downloadFileAsync(LMRequest request, final LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_GET);
            OkHttpClient.Builder clientBuilder = getLMHttpClientBuilder(request).build().newBuilder();
            // Adds to a copy of the shared builder, so the progress interceptor applies to this
            // call only.
            clientBuilder.addNetworkInterceptor(new ProgressInterceptor(this, callback));
            Call downloadFileCall = clientBuilder.build().newCall(buildRequest(request).build());
            downloadFileCall.enqueue(new DownloadCallback(this, callback));
        }
    }

    /**
     * Uploads are ordinary POSTs; buildRequest picks the upload body only when form mode is on and
     * files are listed.
     */
    public void uploadFile(LMRequest request, LMHttpCallback callback) {
        executePost(request, callback);
    }


    /**
     * Same steps as downloadFileAsync: a GET on a client copy carrying a ProgressInterceptor bound
     * to the callback, answered through DownloadCallback.
     */
    public void getFile(LMRequest request, LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_GET);
            OkHttpClient.Builder clientBuilder = getLMHttpClientBuilder(request).build().newBuilder();
            // Adds to a copy of the shared builder, so the progress interceptor applies to this
            // call only.
            clientBuilder.addNetworkInterceptor(new ProgressInterceptor(this, callback));
            Call downloadFileCall = clientBuilder.build().newCall(buildRequest(request).build());
            downloadFileCall.enqueue(new DownloadCallback(this, callback));
        }
    }

    public void get(String url, LMHttpCallback callback) {
        get(new LMRequest(url), callback);
    }

    public void get(LMRequest request, LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_GET);
            enqueueCall(request,buildRequest(request), callback);
        }
    }

    public void post(String url, LMHttpCallback callback) {
        post(new LMRequest(url), callback);
    }

    public void post(LMRequest request, LMHttpCallback callback) {
        executePost(request, callback);
    }

    /**
     * Same path as post; whether the body is JSON is decided in buildRequest by isHttpFormEnable,
     * not here.
     */
    public void postJson(LMRequest request, LMHttpCallback callback) {
        if (request == null) {
            callback.onFailure(new Exception("no request"));
        } else {
            request.setRequestMethod(LMHttpConst.HTTPREQUEST_POST);
            enqueueCall(request,buildRequest(request),callback);
        }
    }

    /**
     * Changes and returns the shared LMNetCore builder, not a copy, so these values hold for later
     * builds until another non-null request overwrites them. Timeouts are taken in seconds, so a
     * value of 10 means ten seconds.
     */
    public OkHttpClient.Builder getLMHttpClientBuilder(LMRequest request) {
        OkHttpClient.Builder builder = LMNetCore.getInstance().getOKHttpClientBuilder();
        if (request != null) {
            builder.followRedirects(request.isAllowRedirect()).followSslRedirects(request.isAllowRedirect());
            builder.retryOnConnectionFailure(request.isRetryConnection());
            builder.connectTimeout(request.getHttpConnectTimeout(), TimeUnit.SECONDS);
            builder.readTimeout(request.getHttpReadTimeout(), TimeUnit.SECONDS);
            builder.writeTimeout(request.getHttpWriteTimeout(), TimeUnit.SECONDS);
        }
        return builder;
    }

}
