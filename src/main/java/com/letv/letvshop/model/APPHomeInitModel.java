/*
 * Runs app start-up: it posts the home init request, decrypts the reply, parses it through the
 * HomeInitInfo command, and then decides whether the React Native bundle must be downloaded before
 * the next screen. Outcomes reach the caller through AppInitResultCallback: onNextView to proceed,
 * onFailure on an HTTP, status or download error, and onLoadingView while a bundle download runs.
 * The callback is kept in a field because the nested HTTP, command and download callbacks all
 * report through it, so getHomeInitInfo must run before any other step. Version state lives in
 * ReactJSManager and shared preferences.
 */
package com.letv.letvshop.model;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.command.HomeInitInfo;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.lemallhttp.fileutils.ZalvozoFileHttpCallback;
import com.letv.letvshop.model.reactjs_model.ReactJSUpdateModel;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class APPHomeInitModel {

    /**
     * Set by getHomeInitInfo and read later from asynchronous callbacks; a second call replaces
     * it, so results still pending from an earlier request report to the newer callback.
     */
    private AppInitResultCallback appInitResultCallback = null;

    /**
     * 获取首页初始化信息
     */
    public void getHomeInitInfo(AppInitResultCallback appInitResultCallback) {
        EALogger.i("getHomeInitInfo", "getHomeInitInfo首页初始化信息");

        // Runs before the network request, so it happens even when initialisation later fails.
        ReactJSManager.getInstance().initReactJSFile();//初始化react文件
        this.appInitResultCallback = appInitResultCallback;
        // The response is encrypted and must pass through this same client's getDecrypt before
        // parsing.
        final LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(false, true, 27);
        client.postMethod("https://home-api.shop.example/api/service/getHomeInitInfo.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String strJson) {
                EALogger.i("http", "首页初始化信息:" + strJson);
                // The raw body is logged, but only the decrypted text is handed to the parser.
                homeInitInfoJson(client.getDecrypt(strJson));
                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    error.printStackTrace();
                }
                // Any transport error, including a null Throwable, ends start-up with onFailure.
                APPHomeInitModel.this.appInitResultCallback.onFailure();
                super.onFailure(error);
            }
        });
    }

    private void homeInitInfoJson(String strJson) {
        EAApplication eAplication = AppApplication.getInstance();
        // Registered on every call so that doCommand below can resolve the HomeInitInfo name.
        eAplication.registerCommand("HomeInitInfo", HomeInitInfo.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        eAplication.doCommand("HomeInitInfo", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(EAResponse eaResponse) {
            }

            @Override
            public void onSuccess(EAResponse eaResponse) {
                BaseList baseList = (BaseList) eaResponse.getData();
                // A status other than 200 counts as failure even though the command itself
                // succeeded; for example, 500 leads to onFailure, and isInitOk is not set.
                int status = baseList.getMsgInfo().getStatus();
                if (status != 200) {// 接口返回非正常，则提示用户初始化错误
                    EALogger.i("homeInitInfoJson", "初始化接口返回异常。status=" + status);
                    appInitResultCallback.onFailure();
                    return;
                }
                // Global flag, set only after a 200 status and before the bundle check, so it is
                // already true even if the later download fails.
                com.letv.letvshop.app.AppApplication.isInitOk = true;
                //获取到初始化信息后，开始判断JS的情况
                if (ReactJSManager.getInstance().isReactJSEnable()) {
                    EALogger.i("首页初始化", "启用reactjs");
                    parseReactJSBundle();
                } else {
                    EALogger.i("首页初始化", "禁用reactjs");
                    appInitResultCallback.onNextView();// 获取到初始化信息后没有问题则正常切换到下一个页面
                }

            }

            // A failed command reports nothing to appInitResultCallback, so neither onNextView nor
            // onFailure is called.
            @Override
            public void onFailure(EAResponse eaResponse) {
            }

            @Override
            public void onFinish() {
            }

        }, false, false);
    }

    /**
     * 判断是否需要下载新的RN文件
     */
    private void parseReactJSBundle() {
        // When no version has been saved yet, the hard-coded bundled version is compared against
        // the server's instead.
        String localJSVerion = SharedPrefUtils.readStringFromSP(com.letv.letvshop.app.AppApplication.getContext(), "react_js_version");

        if (!(TextTools.isNotNULL(localJSVerion))) {
            EALogger.i("parseReactJSBundle", "本地sp文件保存的js version 为空，比较apk自带JS版本号与服务器下发的JS版本号大小");
            int compareResult = CommonUtil.compareVersion("1.6.6.261980", ReactJSManager.getInstance().getReactJSFileVersion());
            EALogger.i("parseReactJSBundle", "服务器版本比apk自带版本比较结果为===>" + compareResult);
            // A negative compareVersion result leads to a download; zero or a positive result
            // keeps the bundled file.
            if (compareResult < 0) {
                EALogger.i("parseReactJSBundle", "服务器版本比apk自带版本高，下载服务器新JS");
                // Even when the server reports a newer version, missing server fields make it fall
                // back to the existing bundle rather than download.
                if (ReactJSManager.getInstance().isNotNullServerData()) {
                    EALogger.i("parseReactJSBundle", "==>服务器JS版本：" + ReactJSManager.getInstance().getReactJSFileVersion() + "==>apk自带版本号：" + "1.6.6.261980");
                    requestDownloadReactJSBundle();//新的下载路径
                } else {
                    EALogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS" + "==>apk自带版本号：" + "1.6.6.261980");
                    appInitResultCallback.onNextView();// 获取到初始化信息后没有问题则正常切换到下一个页面
                }

            } else {
                EALogger.i("parseReactJSBundle", "apk自带版本比服务器版本高，使用本地");
                // Among the paths that skip the download, this is the only one that saves local
                // version info before moving on.
                ReactJSManager.getInstance().saveReactJSLocalInfo("1.6.6.261980");//保存apk自带的文件
                appInitResultCallback.onNextView();// 获取到初始化信息后没有问题则正常切换到下一个页面
            }

        } else {

            EALogger.i("parseReactJSBundle", "本地sp文件保存的js version 非空，比较已保存版本号与服务器下发的JS版本号大小");
            EALogger.i("parseReactJSBundle", "本地保存的reactjs version===>" + localJSVerion);
            //比较本地JS版本与服务器最新版本大小
            int compareResult = CommonUtil.compareVersion(localJSVerion, ReactJSManager.getInstance().getReactJSFileVersion());
            EALogger.i("parseReactJSBundle", "服务器版本比已保存版本号比较结果为===>" + compareResult);
            // Equal versions fall into the else branch, so the saved bundle is reused without a
            // download.
            if (compareResult < 0) {
                if (ReactJSManager.getInstance().isNotNullServerData()) {
                    EALogger.i("parseReactJSBundle", "==>服务器JS版本：" + ReactJSManager.getInstance().getReactJSFileVersion() + "本地保存的reactjs version===>" + localJSVerion);
                    requestDownloadReactJSBundle();//重新下载新的JS
                } else {
                    EALogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS" + "==>本地保存的reactjs version===>" + localJSVerion);
                    appInitResultCallback.onNextView();// 获取到初始化信息后没有问题则正常切换到下一个页面
                }
            } else {
                //使用本地已有JS版本
                EALogger.i("parseReactJSBundle", "本地保存的reactjs version版本比服务器版本高或相等，使用本地");
                appInitResultCallback.onNextView();// 获取到初始化信息后没有问题则正常切换到下一个页面
            }

        }
    }

    /**
     * 请求下载新的JS文件
     */
    private void requestDownloadReactJSBundle() {
        EALogger.i("下载新js文件", "下载新js文件");
        // The target is ReactJSManager's download directory plus the single-file name and a
        // _new.zip suffix; it is final so the download callback can write to it.
        final String localFilePath = ReactJSManager.getInstance().getReactJSFileDownloadPath() + ReactJSManager.getInstance().getReactJSSingleFileName() + "_new.zip";

        // Called before the request starts, so the loading view appears even before the first
        // progress event.
        appInitResultCallback.onLoadingView();

        LetvShopAcyncHttpClient lasClient = new LetvShopAcyncHttpClient();
        lasClient.getFile(ReactJSManager.getInstance().getReactJSFileDownloadURl(), ReactJSManager.getInstance().getReactJSFileDownloadURl(), null, new ZalvozoFileHttpCallback() {

            @Override
            public void inProgress(long currentSize, long totalSize) {
                // The percentage guards against an unknown total: a totalSize of 0 or less logs
                // 0%, while 512 of 2048 bytes logs 25%.
                EALogger.i("下载进度", "文件总大小：" + totalSize + "===>已下载：" + currentSize + "===>百分比：" + (totalSize > 0 ? currentSize * 100 / totalSize : 0) + "%");
                // Progress is published through the ReactJSUpdateModel singleton, and
                // onLoadingView fires again on every progress event so the view can read the new
                // figures.
                ReactJSUpdateModel.getInstance().setCurrentSpeed(0);
                ReactJSUpdateModel.getInstance().setCurrentSize(currentSize);
                ReactJSUpdateModel.getInstance().setTotalSize(totalSize);
                appInitResultCallback.onLoadingView();

            }

            @Override
            public void onResponse(Response response) {
                EALogger.i("requestDownloadReactJSBundle", "onResponse==>onResponse=>");
                try {
                    // Copies the body in 2048-byte chunks; len holds how many bytes each read
                    // filled, and -1 ends the loop.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    InputStream is = response.body().byteStream();
                    File file1 = new File(localFilePath);
                    FileOutputStream fos = new FileOutputStream(file1);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();

                    // 重新替换路径
                    EALogger.i("requestDownloadReactJSBundle", "file1===>" + file1.getAbsolutePath() + "====>file1Size===>" + file1.length());
                    // Switches the active bundle path to the downloaded zip before checking
                    // whether the resulting full-path file exists.
                    ReactJSManager.getInstance().resetReactCachePath(localFilePath, false);

                    File localFile = new File(ReactJSManager.getInstance().getReactJSFileFullPathName());
                    // If the expected file is missing after the switch, the saved
                    // react_app_version key is cleared and the bundle re-initialised before
                    // reporting failure.
                    if (!localFile.exists()) {
                        EALogger.i("下载文件不存在", "localFile==>no exists重新初始化RN文件");
                        SharedPrefUtils.writeStringToSP(AppApplication.getContext(), "react_app_version", "");
                        ReactJSManager.getInstance().initReactJSFile();
                        appInitResultCallback.onFailure();
                        return;
                    }
                    EALogger.i("下载新js成功", "===>版本号：" + ReactJSManager.getInstance().getReactJSFileVersion());

                    EALogger.i("下载新jsMD5==>", "###==>" + CommonUtil.getFileMD5(localFile));
                    //下载完成后保存本地信息
                    ReactJSManager.getInstance().saveReactJSLocalInfo(ReactJSManager.getInstance().getReactJSFileVersion());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception in the copy or the checks is only logged, and onNextView still runs
                // afterwards; only the missing-file case reports onFailure.
                appInitResultCallback.onNextView();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure re-initialises the bundle and then ends start-up with
                // onFailure.
                EALogger.i("下载文件不存在", "localFile==>no exists重新初始化RN文件");
                ReactJSManager.getInstance().initReactJSFile();
                appInitResultCallback.onFailure();
            }
        });

    }

    /**
     * At most one of onNextView or onFailure ends each run, while onLoadingView may fire many
     * times during a download.
     */
    public interface AppInitResultCallback {
        void onLoadingView();

        void onNextView();//下一页切换

        void onFailure();// 请求失败调用
    }
}
