/*
 * A single shared instance reports which of the permissions listed in
 * AppConstant.ZALVOZO_REQUESTPERMISSIONS are still not granted. It requests those permissions from
 * a Fragment or an Activity with request code 100, or lists them in a
 * LeNeverPermissionRequestDialog. getRequestPermissons returns permission names for
 * needPermissons, and getZalvozoRequestPermissons returns PermissionInfo objects for
 * showLeUIPermissionDialog. The dialog is kept in a field so that disappearPermissionDialog can
 * hide it later.
 */
package com.letv.letvshop.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.activity.SplashActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.AppConstant;
import com.letv.shared.widget.LeNeverPermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelperUtil {
    private final String TAG="PermissionHelperUtil";

    /**
     * Holds the last dialog created by showLeUIPermissionDialog; it stays null until then.
     */
    private LeNeverPermissionRequestDialog leNeverPermissionRequestDialog=null;

    private PermissionHelperUtil() {

    }


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class SinglePermissionHelperUtil {
        private static final PermissionHelperUtil singlePermissionHelperUtil = new PermissionHelperUtil();
    }


    public static PermissionHelperUtil getInstance() {
        return SinglePermissionHelperUtil.singlePermissionHelperUtil;
    }

    /**
     * true=权限未授权,false=权限已授权
     *
     * @param permission
     * @return
     */
    public boolean checkPermission(String permission) {
        EALogger.i("checkPermission", "==============================");
        // This first result is used only for logging; the return statement queries the permission
        // state again.
        int result=ContextCompat.checkSelfPermission(AppApplication.getInstance().getApplicationContext(), permission);
        EALogger.i("checkPermission", permission + ":" + result);
        // Note the inversion: true means the permission is not granted.
        return ContextCompat.checkSelfPermission(AppApplication.getInstance().getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * return 需要用户确认授权的权限名
     *
     * @return
     */
    public List<String> getRequestPermissons() {
        EALogger.i("getRequestPermissons", "============================");
        List<String> permissonList=new ArrayList<>();
        // Permissions missing a grant are collected in the order the constant lists them.
        for (String permisson : AppConstant.ZALVOZO_REQUESTPERMISSIONS) {
            EALogger.i("应用申请的权限", "权限" + permisson);
            if (checkPermission(permisson)) {
                EALogger.i("需要用户确认的权限", "权限" + permisson);
                permissonList.add(permisson);
            }
        }
        EALogger.i("getRequestPermissons", "******************");
        return permissonList;
    }

    /**
     * return 需要用户确认授权的权限
     *
     * @return
     */
    public List<PermissionInfo> getZalvozoRequestPermissons() {
        EALogger.i("getZalvozoRequestPermissons", "============================");
        List<PermissionInfo> permissionInfoList=new ArrayList<>();
        PackageManager pm=AppApplication.getInstance().getApplicationContext().getPackageManager();
        // The try covers the whole loop. If getPermissionInfo throws for one name, the loop stops
        // and the permissions collected so far are returned.
        try {
            for (String permisson : AppConstant.ZALVOZO_REQUESTPERMISSIONS) {
                EALogger.i("ZalvozoRequestPermissons", "应用申请的权限:" + permisson);
                if (checkPermission(permisson)) {
                    EALogger.i("ZalvozoRequestPermissons", "需要用户确认的权限:" + permisson);
                    permissionInfoList.add(pm.getPermissionInfo(permisson, 0));
                }
            }
            EALogger.i("ZalvozoRequestPermissons", "需要用户确认的权限个数:" + permissionInfoList.size());
            EALogger.i("getZalvozoRequestPermissons", "******************");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionInfoList;
    }

    /**
     * 弹出用户权限授权请求框
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void needPermissons(Object mObject, List<String> permissionList) {
        // A null or empty list returns without showing any system prompt.
        if ((permissionList == null || permissionList.size() == 0) ) {
            EALogger.i(TAG, "no permission need request");
            return;
        }
        // Only the support-library Fragment is recognised. Any other object is cast to Activity
        // and throws ClassCastException if it is not one.
        if (mObject instanceof Fragment) {
            EALogger.i(TAG, "Fragment request permission");
            Fragment mFragment=(Fragment) mObject;
            // The result arrives in that object's onRequestPermissionsResult with request code
            // 100.
            mFragment.requestPermissions(permissionList.toArray(new String[permissionList.size()]), 100);
        } else {
            EALogger.i(TAG, "Activity request permission");
            Activity mActivity=(Activity)mObject;
            ActivityCompat.requestPermissions(mActivity, permissionList.toArray(new String[permissionList.size()]), 100);
        }
    }


    /**
     * 弹出用户LeUI权限授权请求框
     */
    public void showLeUIPermissionDialog(final Activity mActivity) {
        try {
            List<PermissionInfo> permissionInfoList=getZalvozoRequestPermissons();
            // No dialog is built when every listed permission is already granted.
            if (!permissionInfoList.isEmpty()) {
                // The listener reads the field, not a local, so it hides whichever dialog the
                // field holds when the click happens.
                leNeverPermissionRequestDialog=new LeNeverPermissionRequestDialog(mActivity, permissionInfoList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leNeverPermissionRequestDialog.disappear();
                        EALogger.i("showLeUIPermissionDialog", "showLeUIPermissionDialog  activity===>" + String.valueOf(mActivity.getClass()));
                        //处理Splash拒绝权限
                        if (mActivity.getClass() == SplashActivity.class) {
                            mActivity.finish();
                            System.exit(0);
                        }
                    }
                });
                leNeverPermissionRequestDialog.appear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏当前Dialog
     */
    public void disappearPermissionDialog(){
        // The null check covers the case where no dialog was ever shown.
        if(leNeverPermissionRequestDialog!=null&&leNeverPermissionRequestDialog.isShowing()){
            leNeverPermissionRequestDialog.disappear();
        }
    }

}
