package com.letv.letvshop.reactnative.env;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.letv.letvshop.reactnative.MainLMReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The package of ReactNativeEnv's own instance manager (the React tab fragments): React Native's
 * main package plus the shop's modules of MainLMReactPackage, so each module stands in one place.
 */
public class ZalvozoReactNativePackage extends MainReactPackage {

    private final MainLMReactPackage shopPackage = new MainLMReactPackage();

    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        List<ModuleSpec> modules = new ArrayList<>(super.getNativeModules(reactContext));
        modules.addAll(shopPackage.getNativeModules(reactContext));
        return modules;
    }
}
