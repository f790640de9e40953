/*
 * Runs one application's upgrade through three steps: check, download and install. check sends the
 * request through UpgradeInfoProvider and keeps the returned UpgradeInfo in mUpgradeInfo. download
 * needs that info, rewrites the URL for CIBN-type apps, and passes the job to the shared
 * DownloadManager. The caller's listener is wrapped in DownloadListenerProxy, which updates mState
 * and the manager's task list. Each install method hands the APK at the constructor's mApkFilePath
 * to ApkInstallUtils and deletes the download record stored under DUMMY_APP_ID. check's callback
 * must have fired before download, or download throws IllegalStateException.
 */
package com.letv.sdk.upgrade.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.sdk.upgrade.download.DownloadManager;
import com.letv.sdk.upgrade.download.IUpgradePackageProvider;
import com.letv.sdk.upgrade.download.ServerPackageFileProvider;
import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.entity.UpgradeRequestEntity;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;
import com.letv.sdk.upgrade.utils.ApkInstallUtils;
import com.letv.sdk.upgrade.utils.ContextProvider;
import com.letv.sdk.upgrade.utils.Logger;
import com.letv.sdk.upgrade.utils.UrlUtils;

import java.lang.reflect.InvocationTargetException;

public class Upgrade {

    /**
     * Status values passed to CheckingUpgradeCallback. UpgradeInfoProvider yields 0 when the
     * server's status string is not in its translation table.
     */
    public static final int UPGRADE_STATUS_INVALID_STATUS = 0;
    /**
     * 不需要更新
     */
    public static final int UPGRADE_STATUS_NOT_UPGRADE = 1;
    /**
     * 强制更新
     */
    public static final int UPGRADE_STATUS_FORCE_UPGRADE = 2;
    /**
     * 推荐更新
     */
    public static final int UPGRADE_STATUS_RECOMMEND_UPGRADE = 3;
    /**
     * 停止服务
     */
    public static final int UPGRADE_STATUS_STOP_SERVICE = 4;
    /**
     * 数据异常
     */
    public static final int UPGRADE_STATUS_ERROR_DATA = 5;
    /**
     * Error codes for DownloadListener.onDownloadError. In this class only
     * DOWNLOAD_RESULT_DOWNLOAD_URL_ERROR is raised directly, in downloadUpgradePackage.
     */
    public static final int DOWNLOAD_RESULT_DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_RESULT_NETWORK_ERROR = 2;
    public static final int DOWNLOAD_RESULT_NO_STORAGE_SPACE = 3;
    public static final int DOWNLOAD_RESULT_DOWNLOAD_IO_ERROR = 4;
    public static final int DOWNLOAD_RESULT_DOWNLOAD_URL_ERROR = 5;
    public static final int DOWNLOAD_RESULT_SWITCH_DOWNLOAD_URL = 6;
    public static final int DOWNLOAD_RESULT_PAUSED_BY_USER = 7;
    public static final int DOWNLOAD_RESULT_CHECK_UPGRADE_ERROR = 8;
    public static final int DOWNLOAD_RESULT_DOWNLOAD_MD5_ERROR = 9;
    public static final int DOWNLOAD_RESULT_UNKNOWN_ERROR = 10;
    public static final int DOWNLOAD_RESULT_WRITE_EXTERNAL_STORAGE_NOT_GRANTED = 11;
    /**
     * Compared with UpgradeDomain.getAppType(). APP_TYPE_CIBN makes the download rewrite the
     * version URL first.
     */
    public static final int APP_TYPE_NORMAL = 1;
    public static final int APP_TYPE_CIBN = 2;
    /**
     * No-op listener used when download() receives null, so DownloadListenerProxy can forward
     * every event without null checks.
     */
    private static final DownloadListener mDummyDownloadListener = new DownloadListener() {
        @Override
        public void onProgressChanged(long totalBytes, long downloadBytes) {
        }

        @Override
        public void onDownloadSuccess(UpgradeInfo downloadInfo) {
        }

        @Override
        public void onDownloadError(int errorCode, UpgradeInfo downloadInfo) {
        }

        @Override
        public void onURLChanged(String newURL) {
        }
    };
    /**
     * Download-record key used by the install, cancel and downloaded-check paths here.
     * WidgetUpgrade skips records with this id when it lists or deletes widget packages.
     */
    public static final String DUMMY_APP_ID = "dummyId";
    /**
     * Values of mState: idle, then checking, check done, downloading, success or error, and
     * installing.
     */
    public static final int UPGRADE_STATE_IDLE = 0;
    public static final int UPGRADE_STATE_CHECKING_UPGRADE = 1;
    public static final int UPGRADE_STATE_CHECK_UPGRADE_DONE = 2;
    public static final int UPGRADE_STATE_DOWNLOADING = 3;
    public static final int UPGRADE_STATE_DOWNLOAD_SUCCESS = 4;
    public static final int UPGRADE_STATE_DOWNLOAD_ERROR = 5;
    public static final int UPGRADE_STATE_INSTALLING = 6;
    private final Logger mLogger = new Logger("Upgrade");
    @NonNull
    private final DownloadManager mDownloadManager;
    private final String mApkFilePath;
    /**
     * Written by check, its result callback, downloadUpgradePackage, the proxy callbacks and every
     * install method. Read through getState.
     */
    int mState;
    private Context mContext;
    private DeviceParameters mDeviceParameters;
    private String mUpgradeId;
    @Nullable
    private UpgradeDomain mUpgradeDomain;
    private int appType;

    /*package*/
    @Nullable
    UpgradeInfo mUpgradeInfo;

    /**
     * upgradeDomain must be non-null because its app type is read here. apkFilePath is both where
     * the download is saved and what every install method reads.
     */
    public Upgrade(String upgradeId, DeviceParameters devParams, UpgradeDomain upgradeDomain, String
            apkFilePath) {
        mContext = ContextProvider.getApplicationContext();
        mDownloadManager = DownloadManager.getInstance();
        mUpgradeId = upgradeId;
        mState = UPGRADE_STATE_IDLE;
        mUpgradeDomain = upgradeDomain;
        mDeviceParameters = devParams;
        appType = upgradeDomain.getAppType();
        mApkFilePath = apkFilePath;
    }

    /**
     * The request is issued first and mState is then set to CHECKING. The anonymous callback later
     * sets CHECK_UPGRADE_DONE and stores the info, whatever the outcome.
     */
    public void check(String applicationName, String versionCode, final CheckingUpgradeCallback callback) {
        if (callback == null) {
            throw new NullPointerException("Para 'callback' MUST NOT be null when invoke Upgrade" +
                    ".check()");
        }
        UpgradeRequestEntity upgradeEntity = new UpgradeRequestEntity(applicationName, versionCode,
                mUpgradeId);
        IUpgradeInfoProvider upgradeInfoProvider = new UpgradeInfoProvider(upgradeEntity,
                mDeviceParameters, mUpgradeDomain);
        upgradeInfoProvider.request(new IUpgradeInfoProvider.ResultCallback() {
            @Override
            public void onResult(int errorCode, @NonNull UpgradeInfo upgradeInfo) {
                mState = UPGRADE_STATE_CHECK_UPGRADE_DONE;
                mUpgradeInfo = upgradeInfo;
                // 1000 is the provider's success code. For example, an empty server reply reaches
                // here as code 1 with an info holding only the id, so the caller gets
                // UPGRADE_STATUS_ERROR_DATA.
                if (errorCode != 1000) {
                    callback.onUpgradeResult(UPGRADE_STATUS_ERROR_DATA, upgradeInfo);
                    return;
                }
                callback.onUpgradeResult(upgradeInfo.getStatus(), upgradeInfo);
            }
        });
        mState = UPGRADE_STATE_CHECKING_UPGRADE;
    }

    public void download(DownloadListener listener) {
        if (mUpgradeInfo == null) {
            throw new IllegalStateException("Should invoke checkUpgrade() before upgradeApp");
        }

        // A null listener is replaced by the dummy rather than rejected, so callers may ignore
        // download events.
        if (listener == null) {
            listener = mDummyDownloadListener;
        }
        // Clears any earlier path, so the info carries a path again only after the proxy's
        // onDownloadSuccess sets it.
        mUpgradeInfo.setDownloadedApkPath(null);
        downloadUpgradePackage(mUpgradeInfo, mApkFilePath, new ServerPackageFileProvider(), new
                G3DownloadUrlRequestProxy(), new DownloadListenerProxy(listener));
    }

    /**
     * For CIBN apps the version URL is converted by UrlUtils.getCibnUrl and written back into
     * upgradeInfo. Static test URLs are left as they are. If the conversion returns null, the
     * error goes to the proxy listener, which sets DOWNLOAD_ERROR, and nothing is downloaded.
     */
    private void downloadUpgradePackage(@NonNull UpgradeInfo upgradeInfo, @NonNull String
            filePath, @NonNull IUpgradePackageProvider provider, IDownloadUrlRequest downloadUrlRequest, DownloadListener downloadListener) {
        //Use old cibn url.
        if (appType == APP_TYPE_CIBN) {
            if (UrlUtils.isStaticUrl(upgradeInfo.getVersionUrl())) {// static url, use for api test.
                mLogger.i("static url in test server cant be revert to cibn");
            } else {
                String cibnUrl = UrlUtils.getCibnUrl(upgradeInfo.getVersionUrl());
                if (cibnUrl == null) {
                    downloadListener.onDownloadError(DOWNLOAD_RESULT_DOWNLOAD_URL_ERROR, upgradeInfo);
                    mLogger.w("the version url is malformed");
                    return;
                }
                upgradeInfo.setVersionUrl(cibnUrl);
            }
        }
        mDownloadManager.startDownload(upgradeInfo, filePath, provider, downloadUrlRequest,
                downloadListener);
        // Set after startDownload returns, so any state the proxy set during a synchronous
        // callback would be overwritten.
        mState = UPGRADE_STATE_DOWNLOADING;
    }

    public void installAppStandard(boolean isNewTask) {
        mState = UPGRADE_STATE_INSTALLING;
        ApkInstallUtils.installAppStandard(ContextProvider.getApplicationContext(), mApkFilePath,
                isNewTask);
        mDownloadManager.deleteRecord(DUMMY_APP_ID);
    }

    /**
     * Reflection failures from the silent installer propagate to the caller. In that case mState
     * is already INSTALLING and the download record is not deleted.
     */
    public void installAppSilentForMobile(String editionFormat) throws ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        mState = UPGRADE_STATE_INSTALLING;
        ApkInstallUtils.installAppSilentForMobile(mApkFilePath, editionFormat);
        mDownloadManager.deleteRecord(DUMMY_APP_ID);
    }

    /**
     * {@code isNewTask} is only used when the quiet install receiver is not initialized
     * and the app is installed the standard way.
     */
    public void installAppQuiet(@NonNull String targetAppPackageName, @NonNull String
            receiverClassName, boolean isNewTask) {
        // Only this install path checks that a downloaded record exists under DUMMY_APP_ID. If
        // none exists, it logs and returns without changing state.
        if (!isUpgradePackageDownloaded()) {
            mLogger.w("Upgrade package NOT downloaded when invoke installApp()");
            return;
        }
        if (ApkInstallUtils.hasQuietInstallReceiverInit()) {
            mState = UPGRADE_STATE_INSTALLING;
            ApkInstallUtils.installAppFileQuiet(mApkFilePath, targetAppPackageName,
                    receiverClassName);
            mDownloadManager.deleteRecord(DUMMY_APP_ID);
        } else { // 静默安装没有初始化将以标准方式安装
            installAppStandard(isNewTask);
        }
    }

    private boolean isUpgradePackageDownloaded() {
        return mDownloadManager.getDownloadedFile(DUMMY_APP_ID) != null;
    }

    /**
     * mState becomes INSTALLING even if the install fails. The record is deleted only when
     * ApkInstallUtils reports success, and that result is returned to the caller.
     */
    public boolean installAppFast() {
        mState = UPGRADE_STATE_INSTALLING;
        boolean result = ApkInstallUtils.installAppFast(mApkFilePath);
        if (result) {
            mDownloadManager.deleteRecord(DUMMY_APP_ID);
        }
        return result;
    }

    public void installAppFastAndroidTV(String targetAppPackageName, String targetAppClassName) {
        mState = UPGRADE_STATE_INSTALLING;
        ApkInstallUtils.installAppFastAndroidTV(mApkFilePath, targetAppPackageName,
                targetAppClassName);
        mDownloadManager.deleteRecord(DUMMY_APP_ID);
    }

    public void cancelAPP() {
        mDownloadManager.cancelDownload(DUMMY_APP_ID);
    }

    public int getState() {
        return mState;
    }

    @Nullable
    public UpgradeInfo getUpgradeInfo() {
        return mUpgradeInfo;
    }

    /**
     * Wraps the caller's listener so the download manager and mState are updated before each event
     * is forwarded. Progress and URL-change events pass straight through.
     */
    private class DownloadListenerProxy implements DownloadListener {
        private final DownloadListener downloadListener;

        public DownloadListenerProxy(DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        @Override
        public void onProgressChanged(long totalBytes, long downloadBytes) {
            downloadListener.onProgressChanged(totalBytes, downloadBytes);
        }

        @Override
        public void onDownloadSuccess(UpgradeInfo downloadInfo) {
            // The path is set before forwarding, so the caller's listener already sees where the
            // APK was written.
            downloadInfo.setDownloadedApkPath(mApkFilePath);
            mDownloadManager.removeDownloadTask(downloadInfo.getId());
            mState = UPGRADE_STATE_DOWNLOAD_SUCCESS;
            downloadListener.onDownloadSuccess(downloadInfo);
        }

        @Override
        public void onDownloadError(int errorCode, UpgradeInfo downloadInfo) {
            // The task is removed by the info's id on both success and error, so a later
            // download() can start a new task.
            mDownloadManager.removeDownloadTask(downloadInfo.getId());
            mState = UPGRADE_STATE_DOWNLOAD_ERROR;
            downloadListener.onDownloadError(errorCode, downloadInfo);
        }

        @Override
        public void onURLChanged(String newURL) {
            downloadListener.onURLChanged(newURL);
        }
    }
}
