package com.letv.component.upgrade.core.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.LetvHttpConstant;
import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.core.service.DownLoadFunction;
import com.letv.component.upgrade.core.upgrade.host.ForceUpgradeDownloadAsyncTask;
import com.letv.component.upgrade.core.upgrade.host.UpgradeDownloadAsyncTask;
import com.letv.component.upgrade.utils.ResourceUtil;
import com.letv.component.upgrade.utils.UpgradeUIs;
import com.letv.component.utils.DebugLog;

import java.io.File;

/**
 * The upgrade check of the host app. init gives the product code, the app key and the prompt's
 * layout and style; upgrade asks the upgrade server (HttpUpgradeRequest) and then:
 * <ul>
 * <li>no new version: setUpgradeState(UPGRADE_NO), and a "newest version" toast when the user asked;</li>
 * <li>a new version: setUpgradeData and setUpgradeState(UPGRADE_YES); a silent download starts at
 * once and prompts when done, otherwise the prompt shows when CheckUpgradeController allows.
 * Upgrade downloads the package (a forced upgrade in a progress dialog); declining a forced upgrade
 * reports setUpgradeType(UPTYPE_FORCE, 201);</li>
 * <li>the check failed: setUpgradeState(STATE_CHECK_FAILED), and a toast when the user asked.</li>
 * </ul>
 */
public class UpgradeManager {

    public static final int STATE_CHECK_FAILED = -1;
    /** The name the host download task saves the package under. */
    private static final String HOST_APK_NAME = "LetvAndroidClient.apk";

    private static UpgradeManager instance;

    public boolean isHostFileDownloaded = false;
    public boolean isRelatedFileDownloaded = false;

    private Activity activity;
    private String pcode;
    private String appKey;
    private int layoutId;
    private int styleId;
    private UpgradeCallBack upgradeCallBack;
    private int checkType;
    private UpgradeInfo upgradeInfo;

    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * @param pcode    the product code sent to the server
     * @param isDebug  logs the requests and the flow
     * @param appKey   the app's key on the upgrade server
     * @param layoutId the prompt's layout (0: a plain alert)
     * @param styleId  the prompt's style
     */
    public void init(Activity activity, String pcode, boolean isDebug, String appKey, int layoutId, int styleId) {
        this.activity = activity;
        this.pcode = pcode;
        this.appKey = appKey;
        this.layoutId = layoutId;
        this.styleId = styleId;
        DebugLog.isDebug = isDebug;
        LetvHttpConstant.isDebug = isDebug;
    }

    /**
     * @param checkBy   CheckUpgradeController.CHECK_BY_SELF
     * @param checkType CheckUpgradeController.CHECK_TYPE_AUTO or CHECK_TYPE_USER
     */
    public void upgrade(UpgradeCallBack callBack, int checkBy, int checkType) {
        if (activity == null) {
            throw new IllegalStateException("UpgradeManager.init was not called");
        }
        this.upgradeCallBack = callBack;
        this.checkType = checkType;
        DebugLog.log("UpgradeManager", "check by " + checkBy + ", type " + checkType);
        new HttpUpgradeRequest(activity, new TaskCallBack() {
            @Override
            public void callback(int what, String url, String message, Object object) {
                onChecked(what == LetvHttpAsyncRequest.CODE_SUCCESS ? (UpgradeInfo) object : null);
            }
        }).execute(pcode, appKey);
    }

    private void onChecked(UpgradeInfo info) {
        boolean byUser = checkType == CheckUpgradeController.CHECK_TYPE_USER;
        if (info == null) {
            upgradeCallBack.setUpgradeState(STATE_CHECK_FAILED);
            if (byUser) {
                UpgradeUIs.showToast(activity, ResourceUtil.getStringId(activity, "upgrade_check_failed"));
            }
            return;
        }
        if (info.getUpgrade() != UpgradeInfo.UPGRADE_YES) {
            upgradeCallBack.setUpgradeState(UpgradeInfo.UPGRADE_NO);
            if (byUser) {
                UpgradeUIs.showToast(activity, ResourceUtil.getStringId(activity, "upgrade_newest_version"));
            }
            return;
        }
        upgradeInfo = info;
        upgradeCallBack.setUpgradeData(info);
        upgradeCallBack.setUpgradeState(UpgradeInfo.UPGRADE_YES);
        if (!byUser && info.getUptype() != UpgradeInfo.UPTYPE_FORCE
                && info.getIsSilentDownload() == UpgradeInfo.SILENT_DOWNLOAD && !isHostFileDownloaded) {
            startDownload(1);
        } else if (CheckUpgradeController.shouldPrompt(activity, info, checkType)) {
            showUpgradeDialog();
        }
    }

    private void showUpgradeDialog() {
        final UpgradeInfo info = upgradeInfo;
        final boolean force = info.getUptype() == UpgradeInfo.UPTYPE_FORCE;
        UpgradeUIs.callDialogMsgPosNegCancel(activity, info, new UpgradeUIs.DialogClickListener() {
            @Override
            public void onClick(int dialogId) {
                upgradeCallBack.upgradeData(info, info.getNeedUpgradeList().size(), checkType);
                if (force) {
                    try {
                        new ForceUpgradeDownloadAsyncTask(activity, info.getUpurl(), info.getVerName(), null,
                                DownLoadFunction.getInstance(activity).fileDir, upgradeCallBack, checkType, 2).execute();
                    } catch (ForceUpgradeDownloadAsyncTask.UpdataAppException e) {
                        e.printStackTrace();
                        upgradeCallBack.setUpgradeType(UpgradeInfo.UPTYPE_FORCE, 400);
                    }
                } else if (isHostFileDownloaded) {
                    install(new File(DownLoadFunction.getInstance(activity).fileDir, HOST_APK_NAME));
                } else {
                    startDownload(2);
                }
            }
        }, new UpgradeUIs.DialogClickListener() {
            @Override
            public void onClick(int dialogId) {
                if (force) {
                    upgradeCallBack.setUpgradeType(UpgradeInfo.UPTYPE_FORCE, 201);
                }
            }
        }, !force, layoutId, styleId);
    }

    /** @param downloadType 1: silent, 2: with a progress notification */
    private void startDownload(int downloadType) {
        try {
            new UpgradeDownloadAsyncTask(activity, upgradeInfo.getUpurl(), upgradeInfo.getAppName(), null,
                    DownLoadFunction.getInstance(activity).fileDir, checkType, downloadType, upgradeInfo.getTitle()).execute();
        } catch (UpgradeDownloadAsyncTask.UpdataAppException e) {
            e.printStackTrace();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /** A silent download finished: the prompt shows, and upgrading installs the package. */
    public void checkShowUpgradeDialog() {
        if (upgradeInfo != null && isHostFileDownloaded && activity != null && !activity.isFinishing()) {
            showUpgradeDialog();
        }
    }

    /**
     * The app is leaving: a package downloaded in the background stays offered in a notification.
     */
    public void exitApp() {
        if (upgradeInfo != null && isHostFileDownloaded && activity != null) {
            UpgradeDownloadAsyncTask.showHostNotification(activity, upgradeInfo);
        }
    }
}
