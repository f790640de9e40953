package com.zalvozo.commonlibrary.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalvozo.commonlibrary.reactnative.bridge.LMReactBridgeModule;

import javax.inject.Provider;

/**
 * Builds LMReactPackage's bridge module when JS first asks for it.
 */
final class BridgeModuleProvider implements Provider<NativeModule> {

    private final LMReactPackage reactPackage;
    private final ReactApplicationContext reactContext;

    BridgeModuleProvider(LMReactPackage reactPackage, ReactApplicationContext reactContext) {
        this.reactPackage = reactPackage;
        this.reactContext = reactContext;
    }

    @Override
    public NativeModule get() {
        return new LMReactBridgeModule(reactContext);
    }
}
