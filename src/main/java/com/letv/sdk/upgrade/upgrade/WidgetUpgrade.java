/*
 * Manages upgrades for several widgets at once, each keyed by its upgrade id. init stores the
 * device parameters and domain and initialises ContextProvider. It must run on the UI thread and
 * before checkAndDownload, because each Upgrade built there reads the domain and context.
 * checkAndDownload creates one Upgrade per entity, checks it, and downloads only forced or
 * recommended upgrades. Download events reach WidgetDownloadListener tagged with the upgrade id.
 * The remaining methods query, delete or cancel downloads through DownloadManager and
 * DownloadRecordManager, skipping records under Upgrade.DUMMY_APP_ID.
 */
package com.letv.sdk.upgrade.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.httpcoresdk.utils.FileUtils;
import com.letv.sdk.upgrade.download.DownloadManager;
import com.letv.sdk.upgrade.download.DownloadRecord;
import com.letv.sdk.upgrade.download.DownloadRecordManager;
import com.letv.sdk.upgrade.download.DownloadStatus;
import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.entity.UpgradeRequestEntity;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;
import com.letv.sdk.upgrade.utils.ContextProvider;
import com.letv.sdk.upgrade.utils.Logger;
import com.letv.sdk.upgrade.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WidgetUpgrade implements IWidgetUpgrade {
    final Logger mLogger = new Logger("WidgetUpgrade");
    /**
     * Keyed by upgrade id. A later entity with the same id replaces the earlier Upgrade, and no
     * method here removes entries.
     */
    private Map<String, Upgrade> mUpgradeMap;
    private DeviceParameters mDeviceParameters;
    private UpgradeDomain mUpgradeDomain;
    private DownloadManager mDownloadManager;
    private DownloadRecordManager mDownloadRecordManager;

    WidgetUpgrade() {
        mDownloadManager = DownloadManager.getInstance();
        mDownloadRecordManager = DownloadRecordManager.getInstance();
        mUpgradeMap = new HashMap<>();
    }

    @Override
    public void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters,
                     @NonNull UpgradeDomain upgradeDomain) {
        mLogger.i("Initialize WidgetUpgrade SDK, version: 2.0.3");
        if (appContext == null) { throw new NullPointerException("Para 'appContext' MUST NOT be " +
                "null when invoke WidgetUpgrade.init()"); }
        if (devParameters == null) { throw new NullPointerException("Para 'devParameters' MUST " +
                "NOT be null when invoke WidgetUpgrade.init()"); }
        if (upgradeDomain == null) { throw new NullPointerException("Para 'upgradeDomain' MUST " +
                "NOT be null when invoke WidgetUpgrade.init()"); }
        // The null checks run first. Off the UI thread this throws, and nothing is stored.
        if (ThreadUtils.isInUIThread()) {
            ContextProvider.init(appContext);
            mDeviceParameters = devParameters;
            mUpgradeDomain = upgradeDomain;
        } else {
            throw new RuntimeException("MUST NOT invoke WidgetUpgrade.init() in Non-UI thread");
        }
    }

    @Override
    public void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters) {
        // Delegates to the three-argument init with a default UpgradeDomain.
        init(appContext, devParameters, new UpgradeDomain(1));
    }

    @Override
    public void checkAndDownload(final List<UpgradeRequestEntity> entities, final WidgetDownloadListener listener) {
        final Context context = ContextProvider.getApplicationContext();
        // Each package path is the "apk" external files directory followed by "upgrade_<id>.papk".
        // For example, id "w1" gives ".../apk/upgrade_w1.papk".
        final String downloadedFileRoot = context.getExternalFilesDir("apk") + File.separator + "upgrade_";
        for (final UpgradeRequestEntity entity : entities) {
            final String upgradeId = entity.getId();
            final Upgrade upgrade = new Upgrade(upgradeId, mDeviceParameters, mUpgradeDomain, downloadedFileRoot + upgradeId + ".papk");
            mUpgradeMap.put(upgradeId, upgrade);
            upgrade.check(entity.getApplicationName(), entity.getVersionCode(), new CheckingUpgradeCallback() {
                @Override
                public void onUpgradeResult(int upgradeStatus, @Nullable UpgradeInfo info) {
                    // Only forced or recommended upgrades start a download. For no-upgrade,
                    // stop-service, error or invalid statuses, the widget listener receives
                    // nothing for that id.
                    if(upgradeStatus == Upgrade.UPGRADE_STATUS_FORCE_UPGRADE || upgradeStatus == Upgrade.UPGRADE_STATUS_RECOMMEND_UPGRADE){
                        mLogger.i("start download widget" + entity.getId());
                        // Each event is forwarded with this entity's upgradeId, so one listener
                        // can track every widget.
                        upgrade.download(new DownloadListener() {
                            @Override
                            public void onProgressChanged(long total, long downloaded) {
                                listener.onProgressChanged(upgradeId, total, downloaded);
                            }

                            @Override
                            public void onDownloadSuccess(UpgradeInfo downloadInfo) {
                                listener.onDownloadSuccess(upgradeId, downloadInfo);
                            }

                            @Override
                            public void onDownloadError(int errorCode, UpgradeInfo downloadInfo) {
                                listener.onDownloadError(upgradeId, errorCode, downloadInfo);
                            }

                            @Override
                            public void onURLChanged(String newURL) {
                                listener.onURLChanged(upgradeId, newURL);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public String getDownloadedFile(@NonNull String upgradeId) {
        return mDownloadManager.getDownloadedFile(upgradeId);
    }

    @Override
    public void onWidgetUpgradeCompleted(@NonNull String upgradeId) {
        // Deletes both the download records and the package file for this one id.
        mDownloadManager.removeDownloadRecordsAndFile(upgradeId);
    }

    @Override
    public List<String> getAllDownloadedFiles() {//查看所有的papk
        List<String> fileLists = new ArrayList<>();
        List<DownloadRecord> completedRecords = mDownloadRecordManager.queryRecordAll();
        for (DownloadRecord record : completedRecords) {
            File downloadedFile = new File(record.getLocalPath());
            // A path is kept only if its record is COMPLETED, the file still exists on disk, and
            // the record is not the app-upgrade record under DUMMY_APP_ID.
            if (record.getState().equals(DownloadStatus.COMPLETED.name()) && downloadedFile.exists() && !record.getId().equals(Upgrade.DUMMY_APP_ID)) {
                // a valid downloaded file, add to file list.
                fileLists.add(record.getLocalPath());
            }
        }
        return fileLists;
    }

    @Override
    public void onAllWidgetUpgradeCompleted() {// 删除机器上所有下载过的几个papk,只有在更新完成后调用
        // Deletes the file and record for every completed widget download. Unlike the listing
        // above, it does not check whether the file exists.
        List<DownloadRecord> completedRecords = mDownloadRecordManager.queryRecordAll();
        for(DownloadRecord record : completedRecords) {
            if (record.getState().equals(DownloadStatus.COMPLETED.name()) && !record.getId().equals(Upgrade.DUMMY_APP_ID)) {
                FileUtils.deleteFile(record.getLocalPath());
                mDownloadRecordManager.deleteRecord(record.getId());
            }
        }
    }

    @Override
    public void cancel(@NonNull String upgradeId) {
        mDownloadManager.cancelDownload(upgradeId);
    }

    @Override
    public void cancel() {
        // Cancels all widget downloads at once, as opposed to the per-id cancel above.
        mDownloadManager.cancelAllWidgetsDownload();
    }
}
