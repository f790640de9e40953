package com.letv.letvshop.reactnative;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.letv.letvshop.imagepicker.ImagePickerModule;
import com.letv.letvshop.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.letv.letvshop.reactnative.rnmodule.netmodule.RNLMNetworkingModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shop's native modules for React Native, registered by AppApplication beside the library's
 * own LMReactPackage: the one ZalvozoNativeModule (rnmodule/basemodule MainReactContextModule), the
 * image picker and the networking module. Each module is built when JS first asks for it.
 */
public class MainLMReactPackage extends LazyReactPackage {

    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        List<ModuleSpec> modules = new ArrayList<>();
        modules.add(ModuleSpec.simple(MainReactContextModule.class, reactContext));
        modules.add(ModuleSpec.simple(ImagePickerModule.class, reactContext));
        modules.add(ModuleSpec.simple(RNLMNetworkingModule.class, reactContext));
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
