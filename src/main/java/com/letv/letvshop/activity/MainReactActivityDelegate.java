package com.letv.letvshop.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;

/**
 * The main screen's React delegate: the component's initial props are the "bundle" the launch
 * router (or the start ad) hands over, and the screen answers native messages under its component
 * name too.
 */
public class MainReactActivityDelegate extends ReactActivityDelegate {

    private final Activity activity;
    private final LMReactNativeCallback nativeCallback;

    public MainReactActivityDelegate(Activity activity, LMReactNativeCallback nativeCallback, String mainComponentName) {
        super(activity, mainComponentName);
        this.activity = activity;
        this.nativeCallback = nativeCallback;
    }

    @Override
    protected Bundle getLaunchOptions() {
        return activity.getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void loadApp(String appKey) {
        LMReactJSManager.getInstance().registerLMNativeCallback(appKey, nativeCallback);
        super.loadApp(appKey);
    }
}
