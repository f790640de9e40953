package com.letv.lepaysdk.task;

/**
 * Listener of a background request; both calls come on the main thread.
 */
public interface TaskListener<T> {
    void onPreExcuete();

    void onFinish(TaskResult<T> result);
}
