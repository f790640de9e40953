package com.zalvozo.commonlibrary.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalvozo.commonlibrary.reactnative.module.fresco.LMFrescoReactModule;

import javax.inject.Provider;

/**
 * Builds LMReactPackage's Fresco module when JS first asks for it.
 */
final class FrescoModuleProvider implements Provider<NativeModule> {

    private final LMReactPackage reactPackage;
    private final ReactApplicationContext reactContext;

    FrescoModuleProvider(LMReactPackage reactPackage, ReactApplicationContext reactContext) {
        this.reactPackage = reactPackage;
        this.reactContext = reactContext;
    }

    @Override
    public NativeModule get() {
        return new LMFrescoReactModule(reactContext);
    }
}
