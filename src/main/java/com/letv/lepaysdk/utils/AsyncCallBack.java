package com.letv.lepaysdk.utils;

/**
 * Work for {@link AsyncUtils#execute(AsyncCallBack, Object...)}: loadData runs in the background,
 * onSuccess on the main thread with its result. When loadData throws, onSuccess is not called.
 */
public abstract class AsyncCallBack<T> {

    public abstract T loadData() throws Exception;

    public abstract void onSuccess(T result);
}
