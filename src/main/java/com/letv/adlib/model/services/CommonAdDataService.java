/*
 * Configures the native ad SDK once per process and is the static entry point for requesting,
 * parsing and downloading ad material. initAd must run first: it stores the Context that later
 * lookups use, loads the native library, fills the SDK config map from device, screen and network
 * data, and applies the bundled local config. Ad requests flow through getAdData, which picks a
 * parser, an offline or a live native request, then attaches player delegates and cached local
 * file paths. Offline and video material downloads are handed to separate downloader classes, and
 * storage paths fall back from external storage to internal files.
 */
package com.letv.adlib.model.services;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.DownloadCallback;
import com.letv.adlib.managers.status.ad.IAdDownloadInformer;
import com.letv.adlib.managers.status.video.IVideoStatusInformer;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.ad.common.AdInfoWrapper;
import com.letv.adlib.model.ad.common.VideoCombineBean;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.model.utils.HttpClientFactory;
import com.letv.adlib.model.utils.UIController;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.jni.ArkJniClient;
import com.letv.adlib.sdk.jni.ArkJniInit;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElement;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonAdDataService
{
    /**
     * Guards initAd so that its body runs at most once; it is only ever set to true.
     */
    private static boolean hasInited = false;

    /**
     * Application context kept from the first initAd call; it stays null until then, and
     * getLocalMartialPath returns null while it is null.
     */
    private static Context mContext = null;

    /**
     * The current material downloader and the element it was built for, kept per instance so
     * repeated downloads of the same element reuse one downloader.
     */
    private AdMatrialDownloader downloader;

    private AdElementMime downloaderElement;

    public static Context getApplicationContext()
    {
        return mContext;
    }

    /**
     * Maps the active network to "wifi" for Wi-Fi, "3G" for mobile, and "wifi" for any other type
     * such as ethernet; returns null when there is no connectivity service or no active network.
     */
    private static String getNetType(Context context)
    {
        String newType = null;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivity)
        {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null)
            {
                if (ConnectivityManager.TYPE_WIFI == info.getType())
                {
                    newType = "wifi";
                }
                else
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                    {
                        newType = "3G";
                    }
                    else
                    {
                        newType = "wifi";
                    }

            }
        }
        return newType;
    }

    /**
     * 初始化广告SDK,只在首次调用时生效。
     * 
     * @param context
     * @param testServer
     * @param debug
     * @param supportLevel
     * @param cuid
     *        用户标识
     * @param p1
     * @param p2
     * @param p3
     * @param pv
     * @param pcode
     */
    public static synchronized void initAd(Context context, boolean testServer, boolean debug, int supportLevel,
                                              String cuid, String p1, String p2, String p3, String pv, String pcode)
    {

        //保证初始化过程的原子性 
        if (!hasInited)
        {
            // The flag is set before any work, so if a later step throws, a later call will not
            // retry the initialization.
            hasInited = true;
            mContext = context;

            // The native library is initialised before AdSdkInit and the ArkJniClient calls below,
            // which depend on it.
            new ArkJniInit().init();

            AdConfig adconfig = new AdConfig();

            adconfig.adconfigmap = new HashMap<String, String>();
            
            ARKDebugManager.isShowDebugInfo = debug;
            ConfigurationUtil.getInstance().isDebug = testServer;
            ARKDebugManager.showArkErrorInfo("初始化广告");
            
            // Every config value is a string, so booleans become "1" or "0" and ints are
            // concatenated with "".
            adconfig.adconfigmap.put("isTest", testServer ? "1" : "0");
            adconfig.adconfigmap.put("isDebug", debug ? "1" : "0");
            adconfig.adconfigmap.put("appPath", context.getDir("ark_storage", Context.MODE_PRIVATE).getAbsolutePath());
            adconfig.adconfigmap.put("appType", AdConfig.LetvAppsType.LETV_VIDEO.value());
            adconfig.adconfigmap.put("deviceType", AdConfig.LetvMobileType.ANDROID_LETV.value());
            adconfig.adconfigmap.put("cuid", cuid);
            adconfig.adconfigmap.put("p1", p1);
            adconfig.adconfigmap.put("p2", p2);
            adconfig.adconfigmap.put("p3", p3);
            adconfig.adconfigmap.put("pv", pv);

            adconfig.adconfigmap.put("pcode", pcode);
            adconfig.adconfigmap.put("supportLevel", supportLevel + "");
            adconfig.adconfigmap.put("androidId", DeviceInfoUtil.getAndroidId());
            adconfig.adconfigmap.put("AAID", DeviceInfoUtil.getGooglePlayAdId(context));

            adconfig.adconfigmap.put("osv", DeviceInfoUtil.getOSVersion());
            adconfig.adconfigmap.put("device", DeviceInfoUtil.getDevice());
            adconfig.adconfigmap.put("brand", DeviceInfoUtil.getBrandName());
            adconfig.adconfigmap.put("appName", DeviceInfoUtil.getAppName());
            adconfig.adconfigmap.put("pkgName", DeviceInfoUtil.getPackageName());
            adconfig.adconfigmap.put("imei", DeviceInfoUtil.getImei());
            adconfig.adconfigmap.put("macAddr", DeviceInfoUtil.getMacAddress());
            //屏幕信息
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            ARKDebugManager.showArkDebugInfo("--->initad", "useTestServer=" + testServer + ",showLog=" + debug
                    + ",supportLevel=" + supportLevel + ",deviceId=" + cuid + ",p1=" + p1 + ",p2=" + p2 + ",p3=" + p3
                    + ",pv=" + pv + ",pcode=" + pcode + "  DeviceInfoUtil.getAndroidId()="+DeviceInfoUtil.getAndroidId());
            adconfig.adconfigmap.put("width", screenWidth + "");
            adconfig.adconfigmap.put("height", screenHeight + "");
            //网络信息
            adconfig.adconfigmap.put("networkStatus", getNetType(context));

            // The SDK is initialised only after every key, including screen size and network type,
            // has been put into the map.
            AdSdkApi.AdSdkInit(adconfig);

            // The local slot config is applied after SDK init, then offline material in use is
            // checked.
            readLocalConfig(context);

            //  判断本地广告是否占用
            checkOffAdIsInUsed(context);
        }

    }

    /**
     * Failures while checking offline material are printed and ignored, so they never abort
     * initAd.
     */
    private static void checkOffAdIsInUsed(Context context)
    {
        try
        {
            OfflineAdMatrialDownloader.getInstance().queryOffAdIsInUsed(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bundled config file from assets and passes its text to native code, but only when
     * the native library is loaded; any exception, such as a missing asset, is silently dropped.
     */
    private static void readLocalConfig(Context context)
    {
        try
        {
            //读取本地默认广告位配置，适配
            if (context != null)
            {
                AssetManager assetManager = context.getAssets();
                String localConfStr = FileUtils.convertStreamToString(assetManager.open(ConfigurationUtil.getInstance().CONFIG_FILE_NAME));
                ARKDebugManager.showArkDebugInfo("ARK", "本地配置：" + localConfStr);
                if (ArkJniClient.isNativeLibLoaded())
                {
                    ArkJniClient.arkAdInitLocalConf(localConfStr);
                }
            }

        }
        catch (Exception e)
        {
            // pass
        }
    }

    public static void initRemoteConfig(String remoteConfJson)
    {
        // The remote config is silently ignored when the native library has not loaded.
        if (ArkJniClient.isNativeLibLoaded())
        {
            ArkJniClient.arkAdInitRemoteConf(remoteConfJson);
        }
    }

    public static void appIsFirstInstalled(Context context)
    {
        // The store path is resolved on the caller thread, and only the deletion runs on a new
        // thread.
        final String defaultPath = getStorePath(context);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FileUtils.pathDelete(defaultPath);
            }
        }).start();
    }

    /** 转换JSONStr 为广告实体*/
    public static ArrayList<AdElementSplash> convertWithJSONStrAndClientInfo(ArkAdReqParam reqParam, String jsonStr)
    {

        // Parsing is delegated to native code, which uses the request parameters to build splash
        // elements from the JSON.
        return AdSdkApi.arkSplashParser(reqParam, jsonStr);
    }

    /**
     * 查询开机广告素材的本地存储路径
     * @param adMime
     * @param context
     * @return
     */
    public static String getBootVideoLocalPath(AdElementMime adMime, Context context)
    {
        // Looks up the download record by the full media URL, unlike getLocalMartialPath, which
        // uses the short path; the stored path is returned without checking that the file still
        // exists, and null is returned when the context is null or there is no record.
        String adDownloadPath = null;

        if (context != null)
        {
            AdDownloadDao dao = new AdDownloadDao(context);
            DownloadHistory downloadHistory = dao.getHistory(adMime.mediaFileUrl);
            if (downloadHistory != null)
            {
                adDownloadPath = downloadHistory.getStoredPath();
            }
        }

        return adDownloadPath;
    }

    public static AdInfo getAdWithInformer(ArkAdReqParam reqParams)
    {
        return getAdWithInformer(reqParams, null);
    }

    /**
     * 实时请求回调
     * @param reqParams
     * @param obsoletedAdParams
     * @return
     */
    public static AdInfo getAdWithInformer(ArkAdReqParam reqParams, HashMap<String, String> obsoletedAdParams)
    {
        // A null reqParams returns an empty AdInfo whose informer and list are left unset; when
        // isDisableAVD is true the informer is built without the request parameters.
        AdInfo adInfo = new AdInfo();

        if (reqParams != null)
        {
            if (reqParams.isDisableAVD)
            {
                adInfo.informer = getAdVideoInformer(null);
            }
            else
            {
                adInfo.informer = getAdVideoInformer(reqParams);
            }

            adInfo.adList = getAdData(reqParams, obsoletedAdParams);
        }

        return adInfo;
    }

    public static IVideoStatusInformer getAdVideoInformer(ArkAdReqParam reqParams)
    {
        IVideoStatusInformer informer = null;
        informer = new MobileVideoStatusManager(reqParams);
        return informer;

    }

    public static String getAdJsonString(AdElement adElement)
    {
        String jsonString = null;
        // Only splash elements carry raw JSON; any other type or null gives null.
        if (adElement != null && adElement instanceof AdElementSplash)
        {
            jsonString = ((AdElementSplash) adElement).jsonStr;
        }
        return jsonString;
    }

    public static void sendDebugLog(final String unqueId)
    {
        try
        {
            // The native log upload runs on its own thread, and exceptions there are swallowed.
            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if (ArkJniClient.isNativeLibLoaded())
                        {
                            ArkJniClient.sendDebugLog(unqueId);
                        }
                    }
                    catch (Exception e)
                    {
                        // pass
                    }
                }
            });
            t.start();
        }
        catch (Exception e)
        {
            ARKDebugManager.showArkErrorInfo("发送调试日志出错", e);
        }
    }

    private static ArrayList<AdElementMime> getAdData(ArkAdReqParam reqParams, HashMap<String, String> obsoletedAdParams)
    {
        // Chooses a source in order: a non-empty obsoletedAdParams map is parsed; otherwise a
        // preroll that is to be played, is offline and is off Wi-Fi uses cached offline material;
        // otherwise a live native request is made.
        ArrayList<AdElementMime> mimes = null;
        if (reqParams == null)
        {
            ARKDebugManager.showArkErrorInfo("请求广告,参数不正确！");
        }
        else
        {
            // Orientation is read from the stored context and written into reqParams before
            // fillParams runs.
            reqParams.isLandscape = UIController.isLandscape(mContext);
            ARKDebugManager.showArkErrorInfo("请求广告,adZoneType=" + reqParams.adZoneType + ",adReqType="
                    + reqParams.adReqType + ",disable:" + reqParams.isDisableAd + ",isVip:" + reqParams.isVIP);

            reqParams.fillParams();

            if (obsoletedAdParams != null && !obsoletedAdParams.isEmpty())
            {
                mimes = AdSdkApi.adDataParser(reqParams, obsoletedAdParams);
            }
            else if (reqParams.isUseToPlay && reqParams.isOfflineAd && reqParams.adZoneType == ArkAdReqParam.LetvAdZoneType.PREROLL
                    && !DeviceInfoUtils.isWifi(mContext))
            {
                mimes = getOfflineAdData(reqParams);
            }
            else
            {
                mimes = AdSdkApi.AdSdkReq(reqParams);
            }

            // Only non-empty preroll results with a player delegate are post-processed; for
            // example, two preroll elements both get the delegate, and each also gets a localPath
            // when isUseToPlay is set and its file is found on disk.
            if (reqParams.iPlayerStatusDelegate != null && mimes != null && mimes.size() > 0
                    && reqParams.adZoneType == ArkAdReqParam.LetvAdZoneType.PREROLL)
            {
                for (AdElementMime element : mimes)
                {
                    element.playerStatusDelegate = reqParams.iPlayerStatusDelegate;
                    if (reqParams.isUseToPlay)
                    {
                        String fsLocalPath = getLocalMartialPath(mContext, element.getShortPath());
                        if (!TextUtils.isEmpty(fsLocalPath))
                        {
                            element.localPath = fsLocalPath;
                        }
                    }
                }
            }
        }

        return mimes;
    }

    /**
     * 获取实时广告数据
     * @param reqParams
     * @return
     */
    public static ArrayList<AdElementMime> getAdData(ArkAdReqParam reqParams)
    {
        return getAdData(reqParams, null);
    }

    /**
     * 取离线广告数组
     * @param reqParams
     * @return
     */
    public static ArrayList<AdElementMime> getOfflineAdData(ArkAdReqParam reqParams)
    {
        // Overwrites the caller's adReqType with REQ_Offline and refills the parameters before
        // querying native material.
        ArrayList<AdElementMime> retMime = null;

        reqParams.adReqType = ArkAdReqParam.AdReqType.REQ_Offline;
        reqParams.fillParams();
        ArrayList<AdElementOffline> offAdElements = AdSdkApi.getAdMaterials(reqParams);

        if (offAdElements != null && offAdElements.size() != 0)
        {
            String fsLocalPath = null;
            retMime = new ArrayList<AdElementMime>();

            for (AdElementMime mime : offAdElements)
            {
                fsLocalPath = getLocalMartialPath(mContext, mime.getShortPath());

                // Elements whose material has no record or no file on disk are dropped, so out of
                // three elements with one missing file, two are returned.
                if (!TextUtils.isEmpty(fsLocalPath))
                {
                    mime.localPath = fsLocalPath;
                    retMime.add(mime);
                }

            }
        }
        else
        {
            ARKDebugManager.showArkErrorInfo("offline ad is empty....");
            // An empty list, not null, is returned when native code yields nothing.
            retMime = new ArrayList<AdElementMime>();
        }

        return retMime;
    }

    private static String getLocalMartialPath(Context context, String shortUrl)
    {
        // Resolves a short path to a stored file: the path is returned only when a download record
        // exists and its file is still on disk; every other case logs and returns null.
        String retPath = null;
        if (context == null)
        {
            return retPath;
        }

        AdDownloadDao dao = new AdDownloadDao(context);
        DownloadHistory downloadHistory = dao.getHistoryByShortUrl(shortUrl);
        if (downloadHistory != null)
        {
            retPath = downloadHistory.getStoredPath();

            if (!TextUtils.isEmpty(retPath) && FileUtils.fileExists(retPath))
            {
                return retPath;
            }
            else
            {

                ARKDebugManager.showArkDebugInfo(shortUrl + " not found in file,localPath=" + retPath);
            }
        }
        else
        {
            ARKDebugManager.showArkDebugInfo(shortUrl + " not found in db");
        }

        return null;
    }

    /**
     * 查询剩余的进度跟踪数
     * @param vastTag
     * @param adTag
     */
    public static int getRemainProcessTickCount(int vastTag, int adTag)
    {
        // Returns 0 when the native library is not loaded or the native call throws.
        if (ArkJniClient.isNativeLibLoaded())
        {
            try
            {
                return ArkJniClient.getProgressTrackRemain(vastTag, adTag);
            }
            catch (Exception e)
            {
            }
        }
        return 0;
    }

    public static AdInfoWrapper requestOfflineAd(ArkAdReqParam oldReqParams, IAdDownloadInformer informer)
    {
        // Marks the caller's parameters as an offline request before the request is built.
        oldReqParams.isOfflineAd = true;
        AdInfoWrapper wrapper = null;

        int[] result = new int[1];
        result[0] = 0;

        oldReqParams.isOfflineAd = true;
        oldReqParams.adReqType = ArkAdReqParam.AdReqType.REQ_Offline;
        // Setting isUseToPlay to false keeps getAdData off its cached-offline branch, so the
        // material list comes from the native request.
        oldReqParams.isUseToPlay = false;
        ArrayList<AdElementMime> mimes = getAdData(oldReqParams);
        if (mimes != null && mimes.size() != 0)
        {
            ArrayList<AdElementOffline> offAdList = new ArrayList<AdElementOffline>(mimes.size());
            for (AdElementMime mime : mimes)
            {
                // Each element is cast to AdElementOffline, so the native offline request must
                // return that type; a null wrapper means no ads were returned.
                offAdList.add((AdElementOffline) mime);
            }
            wrapper = OfflineAdMatrialDownloader.getInstance().download(mContext, offAdList, informer);
        }

        return wrapper;
    }

    /**
     * 暂停所有正在下载的离线广告
     */
    public static void pauseAdDownloadAll()
    {
        OfflineAdMatrialDownloader.getInstance().pauseAll();
    }

    public static void notifyNetStatusChange(Context context, int netWorkStatus)
    {

        try
        {
            if (ArkJniClient.isNativeLibLoaded())
            {
                ArkJniClient.notifyNetStatusChange(netWorkStatus);
            }

            // Only a positive status resumes paused offline downloads; zero or a negative value is
            // just passed to native code.
            if (netWorkStatus > 0)
            {

                OfflineAdMatrialDownloader.getInstance().resumeAll(context);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 请求合并服务，返回合并结果
     * @param ahl
     * @param vl
     * @param atl
     * @param isOnceUsed
     * @return VideoCombineBean
     */

    public static VideoCombineBean getRemoteCombineResult(String ahl, String vl, String atl, boolean isOnceUsed)
    {
        // Each non-empty list loses its last character, for example a trailing separator, before
        // being URL-encoded; empty vl and atl become "", while an empty ahl is left as it was.
        String responseStr = null;
        //去掉末尾字符后编码
        if (!TextUtils.isEmpty(ahl))
        {
            ahl = ahl.substring(0, ahl.length() - 1);
            ahl = URLEncoder.encode(ahl);
        }

        if (!TextUtils.isEmpty(vl))
        {
            vl = vl.substring(0, vl.length() - 1);
            vl = URLEncoder.encode(vl);
        }
        else
        {
            vl = "";
        }

        if (!TextUtils.isEmpty(atl))
        {
            atl = atl.substring(0, atl.length() - 1);
            atl = URLEncoder.encode(atl);
        }
        else
        {
            atl = "";
        }

        // The form body always carries hash=1 and bks=2, and once is 1 or 0 from isOnceUsed.
        String putInfo = "ahl=" + ahl + "&vl=" + vl + "&atl=" + atl + "&hash=1&bks=2";

        if (isOnceUsed)
        {
            putInfo += "&once=1";
        }
        else
        {
            putInfo += "&once=0";
        }
        ConfigurationUtil.getInstance();
        responseStr = HttpClientFactory.post("http://n.mark.example/m3u8api/", putInfo);

        writeDebugLog("combine start at " + putInfo + "|| combine result ||" + responseStr);

        // The raw response, possibly null on failure, is wrapped as is, and VideoCombineBean does
        // the parsing.
        return new VideoCombineBean(responseStr);
    }

    public static void writeDebugLog(String content)
    {
        // The message always goes to the debug output, and is also written to the native debug log
        // when the library is loaded.
        ARKDebugManager.showArkErrorInfo(content);
        //写入debug日志
        if (ArkJniClient.isNativeLibLoaded())
        {
            //先向调试Log写入,再写入jni的debug日志
            try
            {
                ArkJniClient.addDebugLog("ad", content);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    protected static String getStorePath(Context context)
    {
        String path = null;

        // Tries the external download directory first, then the app's files directory; each needs
        // at least 2 * 1024 * 1024 = 2097152 bytes free, or null is returned.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Letv/storage/.ark_download/";
        long space = DeviceInfoUtils.getAvailableSpaceByPath(path);
        if (space < 2 * 1024 * 1024)
        {
            path = context.getFilesDir() + "/";

            space = DeviceInfoUtils.getAvailableSpaceByPath(path);

            if (space < 2 * 1024 * 1024)
            {
                return null;
            }
        }

        ARKDebugManager.showArkErrorInfo("default:path" + path);
        return path;

    }

    //临时文件路径
    protected static String getTempPath(Context context)
    {
        // Builds a "temp/" folder under the store path and creates it on disk before returning.
        String tempPath = getStorePath(context) + "temp/";
        FileUtils.createDirs(tempPath);
        return tempPath;
    }

    public static String get(String url)
    {
        return HttpClientFactory.get(url);
    }

    /**
     * 开始下载各类前贴&开机素材
     * @param context
     * @param adElement
     */
    public void downloadAdVideoMaterial(Context context, AdElementMime adElement)
    {
        // Both paths are resolved on each call, so a full device stops the download before any
        // downloader is created.
        final String storePath = getStorePath(context); //库存路径
        final String tempPath = getTempPath(context); //临时路径

        if (TextUtils.isEmpty(storePath))
        {
            ARKDebugManager.setNativeLog("downloading:no enough space !!!");
        }
        else
        {
            // A downloader is created for each new adElement, with its source URL taken from that
            // element. Later calls with the same adElement reset and reuse it.
            if (downloader == null || downloaderElement != adElement)
            {
                FileUtils.pathDelete(tempPath); //每次开启时先删除临时文件
                downloaderElement = adElement;
                downloader = new AdMatrialDownloader(
                        adElement.mediaFileUrl,
                        storePath,
                        tempPath,
                        1,
                        context, new DownloadCallback(context, adElement));
            }
            else
            {
                downloader.reset();
            }
            // Downloader info is refreshed on both paths, new or reset, before the download
            // starts.
            downloader.getDownloaderInfors();

            downloader.download();

        }

    }

}
