package com.letv.lepaysdk.utils;

/**
 * Told when a background job is done, with its result.
 */
public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
