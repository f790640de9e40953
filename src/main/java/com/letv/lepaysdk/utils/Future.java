package com.letv.lepaysdk.utils;

/**
 * The result of a job that ran in the background.
 */
public interface Future<T> {
    T get();
}
