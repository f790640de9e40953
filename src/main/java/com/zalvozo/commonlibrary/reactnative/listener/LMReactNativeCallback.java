/*
 * Native handler that JS reaches by name, either fire-and-forget or with a result callback.
 */
package com.zalvozo.commonlibrary.reactnative.listener;

import com.facebook.react.bridge.Callback;

public interface LMReactNativeCallback {

    void handleNative(String jsCallParams);

    void handleNativeResult(String jsCallParams, Callback callback);
}
