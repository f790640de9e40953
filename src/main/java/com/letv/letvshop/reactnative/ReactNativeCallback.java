/*
 * Implemented by the mall fragment to receive React Native requests: top-button visibility and
 * typed data payloads.
 */
package com.letv.letvshop.reactnative;

import com.facebook.react.bridge.Callback;

public interface ReactNativeCallback {

    public void handleToTopView(boolean isVisible,final Callback callback);

    public void handleNativeView(String type,String params);


}
