/*
 * Process-wide holder for the ReactNativeHost and the ReactPackage list. registerReactPackageList
 * fills the list with the default packages followed by the caller's packages.
 * getCurrentReactNativeHost lazily builds a ReactNativeHostProvider from this model and the
 * Application and then reuses it. resetCurrentReactNativeHost drops the cached host so the next
 * call builds a fresh one.
 */
package com.zalvozo.commonlibrary.reactnative.model;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.zalvozo.commonlibrary.reactnative.env.LMReactPackage;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;

import java.util.ArrayList;
import java.util.List;

public class LMReactNativeHostModel {

    private ReactNativeHost reactNativeHost = null;

    /**
     * Only ever appended to; each registerReactPackageList call adds MainReactPackage and
     * LMReactPackage again.
     */
    final List<ReactPackage> reactPackages = new ArrayList<>();

    private LMReactNativeHostModel() {
    }

    public static LMReactNativeHostModel getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final LMReactNativeHostModel instance = new LMReactNativeHostModel();
    }

    //获取Native渲染UI的容器

    public ReactNativeHost getCurrentReactNativeHost() {

        if (reactNativeHost == null) {
            reactNativeHost = new ReactNativeHostProvider(LMReactNativeHostModel.this, LMBaseParams.getInstance().getApplication());
        }
        return reactNativeHost;
    }


    /**
     * 注册ReactPackage类,除默认的ReactPackage外,追加reactPackageList中的模块
     *
     * @param reactPackageList ReactPackage集合
     */
    public void registerReactPackageList(List<ReactPackage> reactPackageList) {
        LMLogger.w("MainApplication", "LMBaseApplication registerReactPackageList======");
        // Defaults go first, so caller packages always follow MainReactPackage and LMReactPackage
        // in the list.
        reactPackages.add(new MainReactPackage());

        reactPackages.add(new LMReactPackage());

        if ((reactPackageList != null) && (!reactPackageList.isEmpty())) {
            reactPackages.addAll(reactPackageList);
        }
    }


    //重置Native渲染UI的容器

    public void resetCurrentReactNativeHost() {

        if (reactNativeHost != null) {

            // Only the reference is dropped; the next getCurrentReactNativeHost call constructs a
            // new provider.
            reactNativeHost = null;

        }
    }

}
