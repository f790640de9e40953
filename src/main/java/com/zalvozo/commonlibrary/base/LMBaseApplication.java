/*
 * Application that supplies the React Native host and performs one-time framework setup. The app
 * must call initFramewok itself; it sets up parameters, the HTTP client, the extra React packages
 * and the native library loader, in that order.
 */
package com.zalvozo.commonlibrary.base;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.zalvozo.commonlibrary.reactnative.model.LMReactNativeHostModel;
import com.zalvozo.netlibrary.LMHttpClient;
import com.zalvozo.toolslibrary.LMBaseParams;

import java.util.List;

public class LMBaseApplication extends Application implements ReactApplication {
    /**
     * Static, so setup runs at most once per process unless a step throws before the flag is set.
     */
    private static boolean initialized = false;
    @Override
    public ReactNativeHost getReactNativeHost() {
        return LMReactNativeHostModel.getInstance().getCurrentReactNativeHost();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 初始化框架
     * @param isDebug 是否debug模式
     */
    public void initFramewok(boolean isDebug) {
        // Registers no extra packages.
        initFramewok(isDebug,null);
    }

    /**
     * 初始化框架
     * @param isDebug 是否debug模式
     * @param packageList 扩展的React Package List
     */
    public void initFramewok(boolean isDebug, List<ReactPackage> packageList) {
        if (!initialized) {
            LMBaseParams.getInstance().init(this, isDebug);
            LMHttpClient.initBaseHttpConfig(getApplicationContext(), isDebug);
            LMReactNativeHostModel.getInstance().registerReactPackageList(packageList);
            SoLoader.init(this, false);
            initialized = true;
        }
    }
}
