package com.letv.letvshop.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import common.ImageConfigFactory;

import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactPackage;
import com.easy.android.framework.EAApplication;
import com.zalvozo.commonlibrary.config.LMConfig;
import com.letv.letvshop.reactnative.MainLMReactPackage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

public class AppApplication extends EAApplication {
	public static int sEnvironment = 1;
    public static int sChannel = 6;
    private static AppApplication sInstance = null;// 全局application变量

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageConfigFactory.createConfig(this));
		//初始化bundle文件名
		initReactBundleNames();
		//初始化三方插件框架
		initFramewok(false, Arrays.<ReactPackage>asList(new MainLMReactPackage(), new PickerViewPackage()));
		// Set only after the framework and image loader are initialised, so getInstance() and
		// getAppContext() return null until onCreate reaches this line.
		sInstance = this;
	}

	/**
	 * 初始化bundle文件名
	 */
    private void initReactBundleNames() {
		// The React bundle names are set before initFramewok runs.
		LMConfig.getInstance().setReactJSBundleName("zalvozo_react_android.jsBundle");
		LMConfig.getInstance().setReactJSBundleZIPName("zalvozo_react_android.zip");
	}

    /**
     * 全局获取application
     */
	public static Application getInstance() {
		return sInstance;
	}

	/** 全局获取Context */
	public static Context getAppContext() {
		// Returns null when called before onCreate has set the instance, so callers must check for
		// null.
		if (sInstance != null) {
			return sInstance.getApplicationContext();
		} else {
			return null;
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load during application startup.
		MultiDex.install(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
