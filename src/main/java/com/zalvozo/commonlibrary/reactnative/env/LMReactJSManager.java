/*
 * Keeps the React Native script bundle on disk in step with the installed app and script versions.
 * When the singleton is first created, the constructor reads two version records from shared
 * preferences. If either record is missing or older, it clears the cache directory, copies the zip
 * packaged in assets into it and unzips it there. The records are rewritten only when that reset
 * leaves bundleResetFailed false. The class also holds a name-keyed registry of native callbacks
 * that JS can look up, forwards update checks to LMReactJSUpdateManager, and fetches native
 * modules from the live React context.
 */
package com.zalvozo.commonlibrary.reactnative.env;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalvozo.commonlibrary.config.LMConfig;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.commonlibrary.reactnative.model.LMReactJSBundleModel;
import com.zalvozo.commonlibrary.reactnative.util.LMReactJSEventUtil;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMBribery;
import com.letv.letvshop.util.SharedPrefUtils;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;
import com.zalvozo.updatelibrary.LMReactJSUpdateManager;

public class LMReactJSManager {
    //React 数据模型
    LMReactJSBundleModel bundleModel = null;

    /**
     * Callbacks keyed by JS function name; registering a name again replaces the earlier callback.
     */
    private ArrayMap<String, LMReactNativeCallback> nativeCallbacks = new ArrayMap<>();

    /**
     * Cleared at the start of each resetReactJSBundle call and set only when a step throws;
     * callers read it right after the call to decide whether to record the new versions.
     */
    private boolean bundleResetFailed = false;

    private LMReactJSManager() {
        if (bundleModel == null) {
            // Building the model resolves the root, download and cache directories and creates any
            // that are missing.
            bundleModel = new LMReactJSBundleModel();
        }

        try {
            Context context = LMBaseParams.getInstance().getAppContext();
            // Key is the preference prefix plus the configured app-version name; its value is the
            // app version name for which the bundle was last extracted.
            String appVersionKey = String.format("%s%s", LMUtils.getShareNameKeyPrefix(LMBaseParams.getInstance().getAppContext()), LMConfig.getInstance().getLocalAPPVersion());
            String jsVersionKey = getReactJSVersionKey();
            String apkVersion = SharedPrefUtils.readStringFromSP(context, appVersionKey);
            String realApkVersion = LMUtils.getAppVersionName(context);
            String storedJsVersion = SharedPrefUtils.readStringFromSP(context, jsVersionKey);

            //判断是否需要初始化bundle
            if (LMTextUtils.isStringEmpty(apkVersion)
                    || (LMUtils.compareVersion(realApkVersion, apkVersion) > 0)
                    || (LMUtils.compareVersion(getReactJSVersion(), storedJsVersion) > 0)) {
                // Reset runs when no app version is recorded, when compareVersion ranks the
                // installed version name above the recorded one (e.g. installed "1.3.0" vs
                // recorded "1.2.0"), or when it ranks the current script version above the stored
                // one.
                String zipName = null;
                if (LMTextUtils.isStringEmpty(zipName)) {
                    zipName = LMConfig.getInstance().getReactJSBundleZIPName();
                }
                // The version keys are written only after the reset returns, and only if
                // extraction succeeded.
                resetReactJSBundle(zipName, true);
                // Skipping the writes after a failed reset keeps the old records, so the same
                // check fires again on the next launch.
                if (!bundleResetFailed) {
                    SharedPrefUtils.writeStringToSP(context, appVersionKey, realApkVersion);
                    SharedPrefUtils.writeStringToSP(context, jsVersionKey, getReactJSVersion());
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the singleton is still created; the records are
            // then left unwritten and the check is retried next time.
            LMLogger.exception(e);
        }

    }

    /**
     * The holder class defers construction to the first call, so that call runs the version check
     * and any unzip on the caller's thread; class initialisation guarantees it runs once.
     */
    public static LMReactJSManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final LMReactJSManager instance = new LMReactJSManager();
    }

    public String getReactJSFileFullPathName() {
        // Null in debug mode; otherwise the cache directory joined directly with the configured
        // bundle name.
        String result = null;

        if (!LMBaseParams.getInstance().isAppDebug()) {
            result = bundleModel.getReactJSFileFullPathName();
        }

        return result;
    }

    //获取React文件包名
    public String getReactJSBundleName() {
        String result = LMConfig.getInstance().getReactJSName();
        // Debug mode swaps the entry-file name for the configured bundle name.
        if (LMBaseParams.getInstance().isAppDebug()) {
            result = LMConfig.getInstance().getReactJSBundleName();
        }
        return result;
    }

    //获取React入口默认启动文件
    public String getReactMainJSName() {
        return LMConfig.getInstance().getReactJSName();
    }


    /**
     * 比较APP版本和React Native脚本文件包的版本与本地记录是否一致,不一致则重新初始化bundle
     */
    private void checkReactJSVersion() {
        // Repeats the constructor's check step for step, so any change to the reset rule must be
        // made in both places.
        try {

            Context context = LMBaseParams.getInstance().getAppContext();

            String appVersionKey = String.format("%s%s", LMUtils.getShareNameKeyPrefix(LMBaseParams.getInstance().getAppContext()), LMConfig.getInstance().getLocalAPPVersion());
            String jsVersionKey = getReactJSVersionKey();
            String apkVersion = SharedPrefUtils.readStringFromSP(context, appVersionKey);
            String realApkVersion = LMUtils.getAppVersionName(context);
            String storedJsVersion = SharedPrefUtils.readStringFromSP(context, jsVersionKey);

            //判断是否需要初始化bundle
            if (LMTextUtils.isStringEmpty(apkVersion)
                    || (LMUtils.compareVersion(realApkVersion, apkVersion) > 0)
                    || (LMUtils.compareVersion(getReactJSVersion(), storedJsVersion) > 0)) {
                String zipName = null;
                if (LMTextUtils.isStringEmpty(zipName)) {
                    zipName = LMConfig.getInstance().getReactJSBundleZIPName();
                }
                resetReactJSBundle(zipName, true);
                if (!bundleResetFailed) {
                    SharedPrefUtils.writeStringToSP(context, appVersionKey, realApkVersion);
                    SharedPrefUtils.writeStringToSP(context, jsVersionKey, getReactJSVersion());
                }
            }
        } catch (Exception e) {
            LMLogger.exception(e);
        }
    }

    /**
     * 检查React版本是否需要更新
     */
    private void checkReactJSVersionAgain() {
        // Same check as the constructor and checkReactJSVersion, step for step.
        try {

            Context context = LMBaseParams.getInstance().getAppContext();

            String appVersionKey = String.format("%s%s", LMUtils.getShareNameKeyPrefix(LMBaseParams.getInstance().getAppContext()), LMConfig.getInstance().getLocalAPPVersion());
            String jsVersionKey = getReactJSVersionKey();
            String apkVersion = SharedPrefUtils.readStringFromSP(context, appVersionKey);
            String realApkVersion = LMUtils.getAppVersionName(context);
            String storedJsVersion = SharedPrefUtils.readStringFromSP(context, jsVersionKey);

            //判断是否需要初始化bundle
            if (LMTextUtils.isStringEmpty(apkVersion)
                    || (LMUtils.compareVersion(realApkVersion, apkVersion) > 0)
                    || (LMUtils.compareVersion(getReactJSVersion(), storedJsVersion) > 0)) {
                String zipName = null;
                if (LMTextUtils.isStringEmpty(zipName)) {
                    zipName = LMConfig.getInstance().getReactJSBundleZIPName();
                }
                resetReactJSBundle(zipName, true);
                if (!bundleResetFailed) {
                    SharedPrefUtils.writeStringToSP(context, appVersionKey, realApkVersion);
                    SharedPrefUtils.writeStringToSP(context, jsVersionKey, getReactJSVersion());
                }
            }
        } catch (Exception e) {
            LMLogger.exception(e);
        }
    }

    /**
     * 初始化本地的脚本依赖项[图片等]
     * 清理缓存目录后,解压缩zip包到该目录
     */
    final void resetReactJSBundle(String zipName, boolean copyAssetsFile) {
        try {
            // Cleared first so that a failure from an earlier call cannot block writing the
            // version records after this one succeeds.
            bundleResetFailed = false;
            LMLogger.i("resetImageCachePath", "zipName===>" + zipName + "==>copyAssets=>" + copyAssetsFile);
            //清理目录
            LMUtils.clearDirPath(bundleModel.getLocalReactJSFileDir());
            String localPathName = zipName;

            //存在assets文件,直接先拷贝,再解压缩
            if (copyAssetsFile) {
                // With copyAssetsFile the zipName argument is not used: the asset named by the
                // configured zip name is copied into the cache directory itself and unzipped in
                // place. Without it, zipName is taken as the zip path as given.
                localPathName = String.format("%s%s", bundleModel.getLocalReactJSFileDir(), LMConfig.getInstance().getReactJSBundleZIPName());
                LMLogger.i("resetImageCachePath", "localZipFilePath assets===>" + localPathName);
                //拷贝assets中的zip包
                LMUtils.copyFileFromAssets(LMBaseParams.getInstance().getAppContext(), LMConfig.getInstance().getReactJSBundleZIPName(), localPathName);
            }

            LMLogger.i("resetImageCachePath", "localZipFilePath===>" + localPathName);
            LMLogger.i("resetImageCachePath", "getLocalReactJSFileDir===>" + bundleModel.getLocalReactJSFileDir());
            //解压缩zip包
            LMUtils.unzip(localPathName, bundleModel.getLocalReactJSFileDir());
        } catch (Exception e) {
            // Marks the reset as failed so that callers leave the version records untouched.
            bundleResetFailed = true;
            LMLogger.exception(e);
        }
    }

    /**
     * 检查是否需要更新React源代码
     */
    public void checkReactJSUpdate(String reactJSUpdateURL, LMBribery bribery) {

        // Passes the current script version, its preference key and the download directory; the
        // result comes back through ReactJSUpdateCallback, which is built with this manager and
        // the bribery argument.
        LMReactJSUpdateManager.getInstance().checkReactJSUpdate(
                reactJSUpdateURL,
                getReactJSVersion(),
                getReactJSVersionKey(),
                bundleModel.getLocalReactJSDownloadDir(),
                new ReactJSUpdateCallback(LMReactJSManager.this, bribery)
        );
    }

    //获取当前React版本号
    public String getReactJSVersion() {
        // A version reported by the update manager takes precedence; when it is empty, the version
        // read from the app's meta-data is used.
        String version = LMReactJSUpdateManager.getInstance().getFinalJSVersion();
        if (LMTextUtils.isStringEmpty(version)) {
            version = bundleModel.getLocalReactJSVersion();
        }
        return version;
    }

    private String getReactJSFileDir() {
        return bundleModel.getLocalReactJSFileDir();
    }

    private String getReactJSDownloadDir() {
        return bundleModel.getLocalReactJSDownloadDir();
    }

    private static String getLocalAppVersionKey() {
        // Builds the same key that the version checks build inline from the prefix and the
        // configured app-version name.
        return String.format("%s%s", LMUtils.getShareNameKeyPrefix(LMBaseParams.getInstance().getAppContext()), LMConfig.getInstance().getLocalAPPVersion());
    }

    static String getReactJSVersionKey() {
        // Key is the preference prefix plus the configured script-version preference name; it is
        // shared with the update check.
        return String.format("%s%s", LMUtils.getShareNameKeyPrefix(LMBaseParams.getInstance().getAppContext()), LMConfig.getInstance().getSp_LocalReactJSVersion());
    }


    /**
     * 注册供React调用的Native回调
     */
    public void registerLMNativeCallback(String functionName, LMReactNativeCallback nativeCallback) {
        // Empty names are ignored; a null callback is stored as given.
        if (!LMTextUtils.isStringEmpty(functionName)) {
            nativeCallbacks.put(functionName, nativeCallback);
        }
    }

    public LMReactNativeCallback getLMNativeCallback(String functionName) {
        LMReactNativeCallback result = null;
        if (!LMTextUtils.isStringEmpty(functionName)) {
            // Null for an empty name or a name that was never registered.
            result = nativeCallbacks.get(functionName);
        }
        return result;
    }
    /******************************************
     * 基础参数相关
     **********************************/

    public void setReactJSZipName(String zipName) {
        // Writes to the shared LMConfig, so every later reader of the zip name sees the change,
        // including the version checks.
        LMConfig.getInstance().setReactJSBundleZIPName(zipName);
    }

    public void setReactJSBundleName(String bundleName) {
        LMConfig.getInstance().setReactJSBundleName(bundleName);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        T result = null;
        ReactApplicationContext reactApplicationContext = LMReactJSEventUtil.getInstance().getReactContext();
        if (reactApplicationContext != null) {
            // Null until LMReactJSEventUtil holds a React context.
            result = reactApplicationContext.getNativeModule(nativeModuleInterface);
        }
        return result;
    }

}
