/*
 * Gives the app one shared ReactNativeEnv and one shared ReactInstanceManager. Both are static
 * fields of a nested holder class, so they are built together the first time either getter is
 * called. The manager loads its JavaScript from the bundle path supplied by ReactJSManager, with
 * developer support off, and starts in the RESUMED state.
 */
package com.letv.letvshop.reactnative;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.shell.MainReactPackage;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.ReactJSManager;

public class ReactNativeEnv {

    public static ReactNativeEnv getInstance() {
        return SingleReactNativeEnv.reactNativeEnv;
    }

    public static ReactInstanceManager getReactInstanceManager() {
        return SingleReactNativeEnv.mReactInstanceManager;
    }

    private ReactNativeCallback mRNCallback = null;

    private ReactNativeEnv() {
    }

    /**
     * The JVM initializes this holder class once, under its class-init lock, so concurrent first
     * calls to getInstance or getReactInstanceManager still see a single instance of each.
     */
    private static class SingleReactNativeEnv {
        private static final ReactNativeEnv reactNativeEnv = new ReactNativeEnv();//线程安全实例化

        private static final ReactInstanceManager mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(AppApplication.getApplication())
                .setJSBundleFile(ReactJSManager.getInstance().getReactJSFileFullPathName())
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new ZalvozoReactNativePackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    /**
     * The env keeps only the last callback set here and returns it from getRNCallback; it is null
     * until this is called.
     */
    public void setRNCallback(ReactNativeCallback rnCallback) {
        this.mRNCallback = rnCallback;
    }

    public ReactNativeCallback getRNCallback() {
        return mRNCallback;
    }
}
