package com.letv.lepaysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's callback of each payment under its context key and hands it the result once:
 * the cashier screens call notifyResult with the same key LePayApi.doPay registered.
 */
public class PayResultNotifier {

    private static PayResultNotifier instance;

    private final Map<String, LePay.ILePayCallback> callbacks = new HashMap<String, LePay.ILePayCallback>();

    public static synchronized PayResultNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PayResultNotifier();
        }
        return instance;
    }

    public synchronized void register(String key, LePay.ILePayCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * Delivers the result on the main thread; a key with no callback (or one already answered) is
     * ignored.
     */
    public void notifyResult(String key, final ELePayState state, final String message) {
        final LePay.ILePayCallback callback;
        synchronized (this) {
            callback = callbacks.remove(key);
        }
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.payResult(state, message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.payResult(state, message);
                }
            });
        }
    }
}
