/*
 * Contract for native handlers called from JavaScript, either one-way or answering through a React
 * Native `Callback`.
 */
package com.letv.letvshop.reactnative.util;

import com.facebook.react.bridge.Callback;

public interface ReactNativeCallback
{
    void handleNative(String data);

    void handleNativeResult(String data, Callback callback);
}
