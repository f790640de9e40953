/*
 * Base for request results: subclasses must handle onResponse and onFailure, while the progress
 * and success hooks default to doing nothing.
 */
package com.zalvozo.netlibrary.callback;

import com.zalvozo.netlibrary.response.LMResponse;

public abstract class LMHttpCallback {

    public abstract void onResponse(LMResponse response);

    public abstract void onFailure(Exception error);


    public void onLoadProgress(long resultLength,long totalLength){

    }

    public void onSuccess(String netData) {
    }

}
