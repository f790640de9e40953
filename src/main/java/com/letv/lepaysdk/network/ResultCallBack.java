package com.letv.lepaysdk.network;

/**
 * Answer of a phone bill request, on the main thread: how the request went and its result.
 */
public interface ResultCallBack<T> {
    void result(ResultMessage message, T result);
}
