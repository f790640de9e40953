package com.zalvozo.commonlibrary.reactnative.model;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.toolslibrary.LMBaseParams;

import java.util.List;

/**
 * The React Native host of LMReactNativeHostModel: the model's packages, developer support in
 * debug builds, and the bundle file and names that LMReactJSManager gives.
 */
final class ReactNativeHostProvider extends ReactNativeHost {

    private final LMReactNativeHostModel model;

    ReactNativeHostProvider(LMReactNativeHostModel model, Application application) {
        super(application);
        this.model = model;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return LMBaseParams.getInstance().isAppDebug();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return model.reactPackages;
    }

    @Override
    protected String getJSBundleFile() {
        return LMReactJSManager.getInstance().getReactJSFileFullPathName();
    }

    @Override
    protected String getJSMainModuleName() {
        return LMReactJSManager.getInstance().getReactMainJSName();
    }

    @Override
    protected String getBundleAssetName() {
        return LMReactJSManager.getInstance().getReactJSBundleName();
    }
}
