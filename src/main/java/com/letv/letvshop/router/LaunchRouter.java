package com.letv.letvshop.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.letv.letvshop.activity.MainActivity;
import com.letv.letvshop.activity.SplashActivity;
import com.letv.letvshop.activity.StartAdvertiseActivity;
import com.letv.letvshop.app.AppConstant;
import com.letv.letvshop.model.APPHomeInitModel;
import com.letv.letvshop.model.reactjs_model.ReactJSUpdateModel;
import com.letv.letvshop.util.PermissionHelperUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.zalvozo.commonlibrary.step.LMPermissionStep;
import com.zalvozo.commonlibrary.step.LMProtocolStep;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMBribery;

import java.lang.ref.WeakReference;

/**
 * The launch logic behind SplashActivity: protocol step, runtime permissions, home init (which may
 * download a new React bundle, shown as progress on the splash), then the start ad when one is
 * cached, then the main screen.
 */
public class LaunchRouter {

    private static final String TAG = "LMAppLaunchLogic";

    /** The request code PermissionHelperUtil also uses. */
    public static final int PERMISSION_REQUEST_CODE = 100;

    private WeakReference<Activity> launchActivity = new WeakReference<>(null);

    private LaunchRouter() {
    }

    private static final class Holder {
        private static final LaunchRouter instance = new LaunchRouter();
    }

    public static LaunchRouter getInstance() {
        return Holder.instance;
    }

    public void start(final Activity activity) {
        LMLogger.i(TAG, "start " + activity.getClass().getSimpleName());
        launchActivity = new WeakReference<>(activity);
        final LMPermissionStep permissionStep = new LMPermissionStep();
        new LMProtocolStep(activity).runStep(new LMBribery() {
            @Override
            public void onSuccess(Object data) {
                permissionStep.runStep(activity, AppConstant.ZALVOZO_REQUESTPERMISSIONS, PERMISSION_REQUEST_CODE, new LMBribery() {
                    @Override
                    public void onSuccess(Object data) {
                        initHome();
                    }
                });
            }
        });
    }

    /**
     * All granted: the launch goes on. Any refusal (or a cancelled request): the dialog that
     * lists the refused permissions, whose button closes the app.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Activity activity = launchActivity.get();
        if (requestCode != PERMISSION_REQUEST_CODE || activity == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        LMLogger.i(TAG, "permissions granted: " + granted);
        if (granted) {
            initHome();
        } else {
            PermissionHelperUtil.getInstance().showLeUIPermissionDialog(activity);
        }
    }

    private void initHome() {
        new APPHomeInitModel().getHomeInitInfo(new APPHomeInitModel.AppInitResultCallback() {
            @Override
            public void onLoadingView() {
                final Activity activity = launchActivity.get();
                if (activity instanceof SplashActivity) {
                    final ReactJSUpdateModel update = ReactJSUpdateModel.getInstance();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((SplashActivity) activity).updateDownloadProgress(update.getCurrentSize(),
                                    update.getTotalSize(), update.getCurrentPercent());
                        }
                    });
                }
            }

            @Override
            public void onNextView() {
                finishLaunch();
            }

            /** A failed init still opens the app, as the welcome start did. */
            @Override
            public void onFailure() {
                finishLaunch();
            }
        });
    }

    private void finishLaunch() {
        final Activity activity = launchActivity.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof SplashActivity) {
                    ((SplashActivity) activity).finishSplash();
                } else {
                    toNextView(activity, null);
                    activity.finish();
                }
            }
        });
    }

    /**
     * From the splash: the main screen with a push notification's target ("ad_type"/"ad_link" in
     * the launching intent) as "bundle", else the start ad when one is cached ("startupAdv",
     * written by the home screen), else the main screen. From the ad: the main screen, with the
     * ad's bundle as "bundle".
     */
    public void toNextView(Activity activity, Bundle bundle) {
        Intent intent;
        if (bundle == null && activity instanceof SplashActivity && activity.getIntent().hasExtra("ad_type")) {
            bundle = activity.getIntent().getExtras();
        }
        if (bundle == null && activity instanceof SplashActivity
                && !TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(activity, "startupAdv"))) {
            intent = new Intent(activity, StartAdvertiseActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
        }
        LMLogger.i(TAG, "toNextView " + intent.getComponent().getShortClassName());
        activity.startActivity(intent);
    }
}
