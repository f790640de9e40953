package com.zalvozo.netlibrary;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.response.LMResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of LMHttpClient's calls: hands the response, wrapped in an LMResponse, or the
 * failure to the caller's LMHttpCallback (on OkHttp's dispatcher thread).
 */
final class ResponseCallback implements Callback {

    private final LMHttpClient client;
    private final LMHttpCallback callback;

    ResponseCallback(LMHttpClient client, LMHttpCallback callback) {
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
        if (callback != null) {
            callback.onResponse(lmResponse);
        }
    }
}
