package com.letv.lepaysdk.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work (requests, icon loads) on a small shared pool.
 */
public class AsyncUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    /** Starts an AsyncTask from the main thread, whatever thread asks. */
    public static <P, G, R> void execUi(final AsyncTask<P, G, R> task, final P... params) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.executeOnExecutor(POOL, params);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    task.executeOnExecutor(POOL, params);
                }
            });
        }
    }

    /** Runs callback.loadData in the background and hands its result to onSuccess on the main thread. */
    public static <T> void execute(final AsyncCallBack<T> callback, Object... params) {
        execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = callback.loadData();
                } catch (Exception e) {
                    LogUtils.log("AsyncCallBack: " + e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }
}
