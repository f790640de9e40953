/*
 * Loads the ad SDK's native library and exposes its native entry points. It tries an updated copy
 * on disk first and falls back to the packaged library. The static initializer runs before any
 * method here can be used, so the update file is tried first on every process start. If the update
 * fails to load, it is deleted so later starts go straight to the packaged library. Callers can
 * check isNativeLibLoaded first, because the native methods throw UnsatisfiedLinkError when
 * neither library loaded.
 */
package com.letv.adlib.sdk.jni;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.GlobalPara;
import com.letv.adlib.sdk.utils.LocationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SDK core的JNI接口类
 */
public class ArkJniClient {

    private static final String TAG = "ArkJniClient";
    /**
     * LETV_AD_SDK_UPD_PATH is built only once, when the class initialises. GlobalPara.sdkUpdPath
     * must therefore already hold the update directory by then, and later changes to it are not
     * seen here.
     */
    public static final String LETV_AD_SDK = "LetvAdSDK", LETV_AD_SDK_TMP = "LetvAdSDKTmp", LETV_AD_SDK_TEST = "LetvAdSDKTest", LETV_AD_SDK_UPD = "LetvAdSDKUpd", LETV_AD_SDK_UPD_PATH = GlobalPara.sdkUpdPath + File.separator + "libLetvAdSDK.so";
    /**
     * Set true only after one of the load calls returns without throwing; it stays false if both
     * attempts fail.
     */
    private static boolean nativeLibLoaded = false;
    public static int version = 1;

    static {

        // 从更新目录加载
        try {
            // System.load needs a full file path, unlike System.loadLibrary, which resolves a bare
            // name such as LETV_AD_SDK from the app's packaged libraries.
            System.load(LETV_AD_SDK_UPD_PATH);
            nativeLibLoaded = true;
            ARKDebugManager.showArkDebugInfo(TAG, "Load succesfully - " + LETV_AD_SDK_UPD_PATH);
        } catch (Exception e) {
            ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK_UPD_PATH + " Load exception - " + e.getMessage());
            try {
                System.loadLibrary(LETV_AD_SDK);
                nativeLibLoaded = true;
                ARKDebugManager.showArkDebugInfo(TAG, "Load succesfully - " + LETV_AD_SDK);
            } catch (Exception e1) {
                ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load exception - " + e1.getMessage());
            }
            // 升级包加载失败后删除升级包
            deleteSDkUpd();
        } catch (Error e) {
            ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK_UPD_PATH + " Load error - " + e.getMessage());
            try {
                System.loadLibrary(LETV_AD_SDK);
                nativeLibLoaded = true;
                ARKDebugManager.showArkDebugInfo(TAG, "Load successfully - " + LETV_AD_SDK);
            } catch (Exception e1) {
                ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load exception - " + e1.getMessage());
            } catch (Error e1) {
                ARKDebugManager.showArkDebugInfo(TAG, LETV_AD_SDK + " Load error - " + e1.getMessage());
            }
            // 升级包加载失败后删除升级包
            deleteSDkUpd();
        }

    }

    /**
     * 删除更新目录下的升级包
     */
    private static void deleteSDkUpd() {
        // Any failure while deleting is only printed, and the result of delete() is ignored, so a
        // file that can't be removed is tried again on the next start.
        try {
            File file = new File(LETV_AD_SDK_UPD_PATH);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNativeLibLoaded() {
        return nativeLibLoaded;
    }

    //初始化请求ad信息
    public native static boolean arkAdInit(DeviceInfoUtil deviceInfoUtil,LocationUtil locationUtil,AdConfig adConfig);

    //请求ad
    public native static ArrayList<AdElementMime> arkAdReq(ArkAdReqParam arkAdReqParam);

    public native static HashMap<String, String> getAdReqParams(ArkAdReqParam arkAdReqParam);

    public native static void setTrackingAAID(String aaid);

    public native static ArrayList<AdElementMime> adDataParser(ArkAdReqParam arkAdReqParam, HashMap<String, String> netData);

    public native static ArrayList<AdElementOffline> getAdMaterials(ArkAdReqParam arkAdReqParam);

    public native static ArrayList<AdElementSplash> arkSplashParser(ArkAdReqParam arkAdReqParam, String data);

    public native static String arkAdGetSdkVer();

    public native static String arkAdGetSdkVerNo();

    /**
     * 强制服务端返回AVD假ad数据
     */
    public native static void hasAvd(boolean hasAvd);

    /**
     * 远程conf文件地址
     */
    public native static boolean arkAdInitRemoteConf(String confUrl);

    /**
     * 本地conf文件路径
     */
    public native static boolean arkAdInitLocalConf(String confPath);

    /**
     * @param loadTime: 广告加载时间，单位：毫秒
     */
    public native static void arkAdLoadComplete(int adType, int status, long loadTime);

    /**
     * @param errorCode: 错误代码
     */
    public native static void arkAdLoadError(int adType, int status, int errorCode);

    /**
     * 判断素材是否被引用
     */
    public native static boolean isMaterialInUse(String logical_path);

    /**
     * 注入调试日志方法
     */
    public native static void debugFunction(String str1, String str2, String str3);

    /**
     * 发送远端调试日志
     */
    public native static void sendDebugLog(String debugInfo);

    public native static void addDebugLog(String dbgLevel, String dbgInfo);

    /**
     * 网络状态改变
     */
    public native static void notifyNetStatusChange(int status);

    /**
     * 合成前错误
     */
    public native static void arkAdCombineError(int id, String ext);


    public native static String getClickThroughCombine(int eid, int status);

    /**
     * 素材内部剩余进度回传点
     */
    public native static int getProgressTrackRemain(int eid, int status);

    /**
     * This native and the ones that follow take the same eid and status pair, apart from
     * arkAdPlayerTimer, which adds msTime, and arkAdDestroy, which takes only eid.
     */
    public native static void arkAdPlayStart(int eid, int status);

    public native static void arkAdPlayerTimer(int eid, int status, int msTime);

    public native static void arkAdPlayComplete(int eid, int status);

    public native static void arkAdClickSkip(int eid, int status);

    public native static void arkAdReturn(int eid, int status);

    public native static void arkAdPaused(int eid, int status);

    public native static void arkAdResumed(int eid, int status);

    public native static void arkAdStopped(int eid, int status);

    public native static void arkAdClicked(int eid, int status);

    public native static void arkAdBlock(int eid, int status);

    public native static void arkAdEndBlock(int eid, int status);

    public native static void arkAdClosed(int eid, int status);

    public native static void arkAdDestroy(int eid);

}
