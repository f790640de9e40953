/*
 * Holds process-wide React Native state: one ReactInstanceManager and a map from JS event keys to
 * native callbacks. Both live in a holder class, created when either static getter is first
 * called. The manager reads its bundle from ReactJSManager's file path at that moment, so the file
 * must be in place before the first call.
 */
package com.letv.letvshop.reactnative.env;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.TextTools;

import java.util.HashMap;
import java.util.Map;

public class ReactNativeEnv {
  /**
   * One callback per key; a later registration replaces the earlier one, and each callback stays
   * referenced until replaced.
   */
  private  Map<Object, ReactNativeCallback> mRNCallbackMap = new HashMap<>();

  private ReactNativeEnv(){}

  public static ReactNativeEnv getInstance() {
    return SingleReactNativeEnv.reactNativeEnv;
  }

  public static ReactInstanceManager getReactInstanceManager() {
    return SingleReactNativeEnv.mReactInstanceManager;
  }

  /**
   * 用registerLMNativeCallback(final String jsEventKey, final ReactNativeCallback rnCallback)代替
   */
  @Deprecated
  public void setRNCallback(String jsEventKey, ReactNativeCallback rnCallback) {
    registerLMNativeCallback(jsEventKey, rnCallback);
  }

    public void registerLMNativeCallback(final String jsEventKey, final ReactNativeCallback rnCallback) {
    // Keys that TextTools.isNotNULL rejects are ignored without error; a null callback is stored
    // as given.
    if (TextTools.isNotNULL(jsEventKey)) mRNCallbackMap.put(jsEventKey, rnCallback);
  }

  public ReactNativeCallback getLMNativeCallback (String jsEventKey) {
    // Returns null both for a rejected key and for a key never registered.
    return !TextTools.isNotNULL(jsEventKey) ? null : mRNCallbackMap.get(jsEventKey);
  }

  /**
   * JVM class initialization builds these fields once, on first access to the holder.
   */
  private static class SingleReactNativeEnv {
    private static final ReactNativeEnv reactNativeEnv = new ReactNativeEnv();
    /**
     * With developer support off the bundle is loaded from the file path; that path is read only
     * once, so later changes to it are not picked up.
     */
    private final static ReactInstanceManager mReactInstanceManager =
        ReactInstanceManager.builder()
            .setApplication(AppApplication.getApplication())
            .setJSBundleFile(ReactJSManager.getInstance().getReactJSFileFullPathName())
            .setJSMainModuleName("index.android")
            .addPackage(new ZalvozoReactNativePackage())
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build();
  }
}
