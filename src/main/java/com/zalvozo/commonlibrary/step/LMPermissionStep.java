/*
 * Runs the permission stage of a launch sequence. Below API 23 it reports success at once. On API
 * 23 and above it finds which of the given permissions are not yet granted and either reports
 * success or requests the missing ones from the activity. The check runs at most once per
 * instance; later calls do nothing, not even the callback.
 */
package com.zalvozo.commonlibrary.step;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.zalvozo.commonlibrary.permission.LMPermissionHelper;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMBribery;

import java.util.List;

/**
 * 权限申请的步骤
 */

public class LMPermissionStep {

    /**
     * Set after the first check, whatever its outcome, and never reset.
     */
    private boolean permissionChecked = false;

    public void runStep(Activity activity, String[] srcPermissions, int requestCode, LMBribery bribery) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23, so earlier versions skip straight to
            // success.
            checkPermissions(activity, srcPermissions, requestCode, bribery);
        } else {
            if (bribery != null) {
                bribery.onSuccess("");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions(Activity activity, String[] srcPermissions, int requestCode, LMBribery bribery) {
        LMLogger.i("LMAppLaunchLogic", "============check permisson============");
        if (!permissionChecked) {
            List<String> requestPermissonNameList = LMPermissionHelper.getNeedRequestPermissonNameList(LMBaseParams.getInstance().getAppContext(), srcPermissions);
            // Success is reported only when nothing is missing; when a request is issued, this
            // method does not call bribery.
            if (requestPermissonNameList.isEmpty()) {    // 已经拥有权限
                if (bribery != null) {
                    bribery.onSuccess("");
                }
            } else {
                // The same requestCode is passed through so the activity's permission result can
                // be matched to this step.
                LMPermissionHelper.requestPermissons(activity, requestPermissonNameList, requestCode);
            }
            markPermissionChecked();
        }
    }

    /**
     * Does the same check-and-request work as checkPermissions but without the version test or the
     * once-only flag.
     */
    private static void requestPermissionsDirectly(Activity activity, String[] srcPermissions, int requestCode, LMBribery bribery) {
        List<String> permissionList = LMPermissionHelper.getNeedRequestPermissonNameList(LMBaseParams.getInstance().getAppContext(), srcPermissions);
        if (permissionList.isEmpty()) {    // 已经拥有权限
            if (bribery != null) {
                bribery.onSuccess("");
            }
        } else {
            LMPermissionHelper.requestPermissons(activity, permissionList, requestCode);
        }
    }

    private void markPermissionChecked() {
        permissionChecked = true;
    }
}
