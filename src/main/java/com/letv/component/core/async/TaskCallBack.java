package com.letv.component.core.async;

/**
 * The answer of an asynchronous request, on the main thread.
 */
public interface TaskCallBack {

    /**
     * @param what    LetvHttpAsyncRequest.CODE_SUCCESS, CODE_NET_ERROR or CODE_DATA_ERROR
     * @param url     the address asked
     * @param message the raw answer, or the error
     * @param object  the parsed bean on success, else null
     */
    void callback(int what, String url, String message, Object object);
}
