package com.zalvozo.netlibrary;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.response.LMResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of a file download: the caller reads the body (its progress comes through
 * ProgressInterceptor) and the response is closed afterwards.
 */
final class DownloadCallback implements Callback {

    private final LMHttpClient client;
    private final LMHttpCallback callback;

    DownloadCallback(LMHttpClient client, LMHttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LMResponse lmResponse = new LMResponse();
        lmResponse.setCall(call);
        lmResponse.setResponse(response);
        try {
            if (callback != null) {
                callback.onResponse(lmResponse);
            }
        } finally {
            response.close();
        }
    }
}
