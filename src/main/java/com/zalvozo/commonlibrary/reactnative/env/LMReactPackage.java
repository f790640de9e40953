/*
 * Supplies React Native with the app's bridge and Fresco native modules. Each is wrapped in a
 * ModuleSpec whose provider builds the module only when it is requested. No JavaScript modules are
 * registered, and module info is obtained through LazyReactPackage's reflection helper.
 */
package com.zalvozo.commonlibrary.reactnative.env;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.zalvozo.commonlibrary.reactnative.bridge.LMReactBridgeModule;
import com.zalvozo.commonlibrary.reactnative.module.fresco.LMFrescoReactModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主要为开发人员特定定制的Native和JS模块及UI交互入口
 */

public class LMReactPackage extends LazyReactPackage {

    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        // A new list is built on each call, with the bridge module first and then the Fresco
        // module.
        List<ModuleSpec> modules = new ArrayList<>();

        //LM基础交互模块
        modules.add(new ModuleSpec(
                LMReactBridgeModule.class,
                new BridgeModuleProvider(this, reactContext)));
        //Fresco模块
        modules.add(new ModuleSpec(
                LMFrescoReactModule.class,
                new FrescoModuleProvider(this, reactContext)));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
