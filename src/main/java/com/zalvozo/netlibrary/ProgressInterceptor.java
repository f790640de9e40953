package com.zalvozo.netlibrary;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.response.LMFileResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of a file download: wraps the body so that every read reports the bytes
 * so far and the total to the callback's onLoadProgress.
 */
final class ProgressInterceptor implements Interceptor {

    private final LMHttpClient client;
    private final LMHttpCallback callback;

    ProgressInterceptor(LMHttpClient client, LMHttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new LMFileResponseBody(original.body(), new LMFileResponseBody.LMDownloadProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        if (callback != null) {
                            callback.onLoadProgress(bytesRead, contentLength);
                        }
                    }
                }))
                .build();
    }
}
