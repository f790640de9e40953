/*
 * Runs an app upgrade check through the shared UpgradeManager and reacts to its callbacks by
 * shutting the app down when asked. Both public entry points store the activity and then call
 * makeUpgradeView, which initialises the manager with a key chosen by the inlay flag and starts a
 * self check; the deferred page path passes check type 1 and the direct path type 2. The callback
 * object ends every activity and kills the process when the manager reports type 1 or requests
 * exit.
 */
package com.letv.letvshop.model;

import android.app.Activity;
import android.util.Log;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.core.upgrade.CheckUpgradeController;
import com.letv.component.upgrade.core.upgrade.UpgradeCallBack;
import com.letv.component.upgrade.core.upgrade.UpgradeManager;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.modelImpl.IUpgradeModel;

/**
 * 升级本地实现类
 */
public class UpgradeLetvModel implements IUpgradeModel {
    private static final String TAG = "MainActivity";
    private UpgradeManager upgradeManager;
    private Activity activity;

    /**
     * The new thread does nothing but post back to the UI thread, so the check still runs on the
     * UI thread, only in a later message after this call returns.
     */
    @Override
    public void showUpgradePage(Activity activity) {
        this.activity = activity;
        new Thread() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDeferredUpgrade();
                    }
                });
            }
        }.start();
    }

    private void showDeferredUpgrade() {
        makeUpgradeView(1);
    }

    @Override
    public void showUpgrade(Activity activity) {
        this.activity = activity;
        makeUpgradeView(2);
    }

    /**
     * Re-initialises the manager on every call, picking the inlay or public key from ModelManager;
     * activity must already be set because init receives it.
     */
    private void makeUpgradeView(int checktype) {
        upgradeManager = UpgradeManager.getInstance();
        // 初始化升级
        if (ModelManager.getInstance().isLetvInlay()) {
            upgradeManager.init(activity, "YOUR_UPGRADE_APP_ID",
                    true, AppApplication.UPGRADE_INLAY_KEY, R.layout.upgrade_dialog_view, R.style.upgrade_dialog_style);
        } else {
            upgradeManager.init(activity, "YOUR_UPGRADE_APP_ID",
                    true, AppApplication.UPGRADE_PUBLIC_KEY, R.layout.upgrade_dialog_view, R.style.upgrade_dialog_style);
        }
        // Any exception from starting the check is printed and swallowed, so the caller continues
        // as if no upgrade was offered.
        try {
            upgradeManager.upgrade(upCallBack,
                    CheckUpgradeController.CHECK_BY_SELF, checktype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitLetvApp() {
        UpgradeManager.getInstance().exitApp();
    }

    /**
     * 升级结果回调
     */
    private UpgradeCallBack upCallBack = new UpgradeCallBack() {
        // Only type 1 triggers shutdown: all activities are closed before the process is killed,
        // and other types are ignored.
        @Override
        public void setUpgradeType(int type, int silent) {
            if (1 == type) {
                AppApplication.getContext().exitAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.gc();
            }
        }

        @Override
        public void setUpgradeState(int type) {
        }

        @Override
        public void setUpgradeData(UpgradeInfo loMsg) {

        }

        // Only logs how many related apps were selected; the info and type are unused.
        @Override
        public void upgradeData(UpgradeInfo loMsg, int selectRelatedAppCount, int type) {
            Log.d(TAG, "选择了几个" + selectRelatedAppCount);
        }

        @Override
        public void exitApp() {
            AppApplication.getContext().exitAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.gc();
        }
    };


}
