/*
 * Holds the OkHttp Response and Call of one request and reads the status, body text and headers
 * from the response; with no response set, isSuccess is false, the body is "" and header lookups
 * return null.
 */
package com.zalvozo.netlibrary.response;

import com.zalvozo.toolslibrary.logger.LMLogger;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LMResponse {

    private Response response = null;
    private Call call = null;

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean isSuccess() {
        return response != null ? response.isSuccessful() : false;
    }

    public Response getResponse() {
        return response;
    }

    public String getResponseBody() {
        if (response != null) {
            try {
                // OkHttp's string() reads and closes the body, so only the first call returns the
                // text; a later call throws, which is logged, and "" is returned.
                return response.body().string();
            } catch (Exception e) {
                LMLogger.exception(e);
            }
        }
        return "";
    }

    public List<String> getHeaderValueList(String headerName) {
        if (response != null) {
            return response.headers(headerName);
        }
        return null;
    }

    public String getHeaderValue(String headerName) {
        if (response != null) {
            return response.header(headerName);
        }
        return null;
    }
}
