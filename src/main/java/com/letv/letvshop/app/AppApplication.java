package com.letv.letvshop.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.letv.letvshop.app.ConfigImageLoader;

import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactPackage;
import com.easy.android.framework.EAApplication;
import com.zalvozo.commonlibrary.config.LMConfig;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.reactnative.MainLMReactPackage;
import com.letv.letvshop.util.AgnesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.lecloud.interact.external.LeApplication;
import com.letv.loginsdk.LetvLoginSdkManager;

import java.util.Arrays;

public class AppApplication extends EAApplication {
	public static int sEnvironment = 1;
    public static int sChannel = 6;
    private static AppApplication sInstance = null;// 全局application变量
	/** The application itself, for the older screens (set first thing in onCreate). */
	public static AppApplication context;
	/** The signed-in user (one shared instance). */
	public static User user;
	/** Turns a failed request's code into a toast. */
	public static AppHandler leHandler;
	/** Screen size in pixels and density, read from the display at start. */
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static float ScreenDensity;
	/** Sign-in token of the TV account. */
	public static String SSO_TV = "";
	/** Share title, picture and link of the current share. */
	public static String name = "";
	public static String pic = "";
	public static String url = "";
	/** Order channel sent with order and coupon requests. */
	public static String ORDER_WAY = "1";
	/** Delivery area of the chosen address. */
	public static String ARRIVAL_ID = "";
	public static String CITYID = "";
	public static String PROVINCEID = "";
	/** Recommendation ids carried from search and lists into later requests. */
	public static String searcheId = "";
	public static String ItemListeId = "";
	public static String RelatedWordeId = "";
	public static String RelatedWordexperimentBucket = "";
	public static String RelatedWordtrigger = "";
	/** Associate (channel) id handed over by the app that started this one. */
	public static String channelID = "";
	/** 0 pay online, 1 pay on delivery. */
	public static int PAYMENT_METHOD_ID = 0;
	public static boolean buyByWatching = false;
	public static boolean isFromCart = false;
	public static boolean isInitOk = false;
	public static int minNumber = 1;
	public static int maxNumber = 6;
	public static int appUmengTWeixinType = 0;
	/** Keys of the upgrade service, the built-in and the public edition. */
	public static String UPGRADE_INLAY_KEY = "YOUR_UPGRADE_INLAY_KEY";
	public static String UPGRADE_PUBLIC_KEY = "YOUR_UPGRADE_PUBLIC_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		initStatics();
		ImageLoader.getInstance().init(ConfigImageLoader.createConfig(this));
		//初始化bundle文件名
		initReactBundleNames();
		//初始化三方插件框架
		initFramewok(false, Arrays.<ReactPackage>asList(new MainLMReactPackage(), new PickerViewPackage()));
		// Set only after the framework and image loader are initialised, so getInstance() and
		// getAppContext() return null until onCreate reaches this line.
		sInstance = this;
		AgnesUtil.getInstance(this).init();
		// The login SDK and the live module keep the application for their preferences and requests.
		LetvLoginSdkManager.initSDK(this, "shop", false, true, true, true, true, true);
		LeApplication.getInstance().init(this);
	}

	/**
	 * Sets the static members the older screens read, so none of them reads 0 or null.
	 */
	private void initStatics() {
		context = this;
		user = User.getInstance();
		leHandler = new AppHandler(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ScreenWidth = metrics.widthPixels;
		ScreenHeight = metrics.heightPixels;
		ScreenDensity = metrics.density;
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
	public static AppApplication getInstance() {
		return sInstance;
	}

	/** 全局获取Context (set at the start of onCreate) */
	public static AppApplication getContext() {
		return context;
	}

	private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	/** Layout of the floating live-video window, kept while the app lives. */
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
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
