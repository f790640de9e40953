package com.zalvozo.netlibrary.interceptor;

import android.content.Context;

import com.zalvozo.netlibrary.model.LMUserAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common-parameter interceptor: every request leaves with the library's User-Agent.
 */
public class LMHttpInterceptor implements Interceptor {

    private final Context context;

    public LMHttpInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", LMUserAgent.getInstance().getUserAgent())
                .build();
        return chain.proceed(request);
    }
}
