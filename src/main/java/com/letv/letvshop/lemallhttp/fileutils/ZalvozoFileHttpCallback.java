/*
 * Receives a download's outcome and byte progress from ZalvozoHttpManager.downFile.
 */
package com.letv.letvshop.lemallhttp.fileutils;

import okhttp3.Call;
import okhttp3.Response;

public interface ZalvozoFileHttpCallback {
    void onResponse(Response response);

    void onFailure(Call call, Exception e);

    void inProgress(long progress, long total);
}
