package com.easy.android.framework.util.http;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Handler of an HTTP response. onResponse reads the body and calls, for a 2xx answer,
 * onSuccess(status, headers, body) → onSuccess(status, body) → onSuccess(body), otherwise
 * onFailure(error, body) → onFailure(error); then onFinish. Callers override the forms they need.
 */
public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onSuccess(int statusCode, Header[] headers, String content) {
        onSuccess(statusCode, content);
    }

    public void onFailure(Throwable error) {
    }

    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    public void onResponse(Response response) {
        String content;
        try {
            content = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            response.close();
            onFailure(e, null);
            onFinish();
            return;
        }
        response.close();
        if (response.isSuccessful()) {
            onSuccess(response.code(), toHeaders(response.headers()), content);
        } else {
            onFailure(new HttpResponseException(response.code(), response.message()), content);
        }
        onFinish();
    }

    private static Header[] toHeaders(Headers headers) {
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}
