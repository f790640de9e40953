/*
 * Runs the settings screen, where each row leads to a feedback, about, help, upgrade, app list,
 * address or logout action through one shared click listener. initView fills the version and
 * image-cache size labels and shows or hides rows by embedding mode and login state. It also
 * stores the logon model that the logout and address handlers later use. Lifecycle callbacks
 * report page start and end to the Umeng and Webtrekk analytics libraries. Static helpers walk a
 * directory tree to total its size as a readable label or to delete it.
 */
package com.letv.letvshop.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.log.LoggerConfig;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.reactnative.address.ReactJSAddressActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.view.SwitchButton;
import com.letv.letvshop.view.slipDialog.SettingSlipDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置页面
 *
 */
public class SettingActivity extends BaseActivity {
    @EAInjectView(id = R.id.image_cache_tv)
    private TextView cacheImg;
    @EAInjectView(id = R.id.setting_cleancache)
    private RelativeLayout cleancacheRL;
    @EAInjectView(id = R.id.setting_vesionupdate)
    private RelativeLayout vesionupdateRL;
    @EAInjectView(id = R.id.apprecommend_rl)
    private RelativeLayout apprecommend_rl;
    @EAInjectView(id = R.id.help_center)
    private RelativeLayout helpRL;
    @EAInjectView(id = R.id.idea)
    private RelativeLayout ideaRL;
    @EAInjectView(id = R.id.minews)
    private RelativeLayout minewsRL;
    @EAInjectView(id = R.id.vesion_number)
    private TextView vesionNum;
    @EAInjectView(id = R.id.exitlogin_btn)
    private RelativeLayout exitLoginBtn;
    @EAInjectView(id = R.id.setting_address_rl)
    private RelativeLayout setting_address;
    @EAInjectView(id = R.id.pushMessage_switchBtn)
    private SwitchButton pushMessageSwithBtn;
    /**
     * Set in initView and read later by the logout and address click handlers.
     */
    private ILogonModel logonModel;

    /**
     * Counts taps on the about row for the life of this activity; it is never reset, so the tenth
     * and later taps switch to the debug behaviour below.
     */
    private int clicktimes = 0;
    /**
     * Folder whose size fills the cache label, both at start and again after the cache is cleared.
     */
    private String imgcache = "mnt/sdcard/Android/data/com.letv.letvshop/cache/uil-images";

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so each visible stretch of the screen is
        // timed once.
        MobclickAgent.onPageStart("and.setting");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("and.setting");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Webtrekk start and stop are paired in onStart and onStop, separately from the Umeng
        // calls in onResume and onPause.
        Webtrekk.activityStart(this);
        Webtrekk.trackPage("and.setting");
    }

    @Override
    public void onStop() {
        super.onStop();

        Webtrekk.activityStop(this);
    }

    @Override
    protected void initView() {

        PhoneAdaptive();
        setTitle(getString(R.string.setting_title));
        vesionNum.setText(CommonUtil.getAppVersionName(this));
        cacheImg.setText(getCache(imgcache));
        // In embedded mode both logout and the app list are hidden whatever the login state;
        // otherwise logout appears only when the user is logged in.
        if (ModelManager.getInstance().isLetvInlay()) {
            exitLoginBtn.setVisibility(View.GONE);
            apprecommend_rl.setVisibility(View.GONE);
        } else {
            if (AppApplication.user.getLoginstate()) {
                exitLoginBtn.setVisibility(View.VISIBLE);
            } else
                exitLoginBtn.setVisibility(View.GONE);
        }
        logonModel = ModelManager.getInstance().getLogonModel();
    }

    @Override
    protected void initData() {
        // Falls back to true when nothing has been stored yet, so push starts switched on.
        pushMessageSwithBtn.setChecked(SharedPrefUtils.readBooleanFromSP(
                SettingActivity.this, "isPushMessage", true));

    }

    /**
     * One listener serves every row registered in setListener and branches on the tapped view's
     * id.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exitlogin_btn:
                    AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-6");
                    final SettingSlipDialog logoutDialog = new SettingSlipDialog(SettingActivity.this);
                    // The work runs only when the dialog's confirm button is tapped; closing the
                    // dialog any other way leaves the user logged in.
                    logoutDialog.show(2, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            logoutDialog.dismiss();
                            // The activity finishes only when logon data deletion reports success,
                            // but the logout row is hidden at once without waiting for that
                            // result.
                            logonModel.deleteLogonData(SettingActivity.this, new ILogonCallBack() {
                                @Override
                                public void successRun() {
                                    finish();
                                }
                            });
                            exitLoginBtn.setVisibility(View.GONE);
                        }
                    });
                    break;
                case R.id.idea:
                    AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-4");
                    intoActivity(FeedbackActivity.class);
                    break;
                case R.id.minews:
                    // Taps 1 to 9 open the about page. Tap 10 turns on debug logging and, since 10
                    // is still below 11, also opens the about page. From tap 11 on, every tap
                    // opens the cart screen and shows the push IDs, device code and token instead.
                    clicktimes++;
                    if (clicktimes == 10) {
                        LoggerConfig.setDEBUG(true);
                        CommonUtil.showToast(SettingActivity.this, getString(R.string.already_open_log_print_switch));
                    }
                    if (clicktimes >= 11) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activityId", "4");
                        intoActivity(Shopingcart.class, bundle);
                        String umDeviceTokenString = SharedPrefUtils.readStringFromSP(SettingActivity.this, "umDeviceToken");
                        String regIDString = SharedPrefUtils.readStringFromSP(SettingActivity.this, "regid");
                        CommonUtil.showToast(SettingActivity.this, getString(R.string.push_device_ID) + umDeviceTokenString + getString(R.string.inlay_regID) + regIDString + " & DeviceCode = " + CommonUtil.getDeviceCode() + " & Token = " + AppApplication.user.getSso_tk());
                        EALogger.i("temp", getString(R.string.push_device_ID) + umDeviceTokenString + getString(R.string.inlay_regID) + regIDString + " & DeviceCode = " + CommonUtil.getDeviceCode());
                    } else {
                        AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-5");
                        intoActivity(SetAboutActivity.class);
                    }
                    break;
                case R.id.help_center:
                    ModelManager.getInstance().getWebKitModel()
                            .showWebPage(SettingActivity.this, 15, "");
                    break;
                case R.id.setting_cleancache:
                    AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-3");
                    final SettingSlipDialog clearDialog = new SettingSlipDialog(SettingActivity.this);
                    clearDialog.show(1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clearDialog.dismiss();
                            // After the image loader clears its disk cache, the label is measured
                            // again from disk, so it shows whatever size is left afterwards.
                            ImageLoader.getInstance().clearDiskCache();
                            cacheImg.setText(getCache(imgcache));

                        }
                    });
                    break;
                case R.id.setting_vesionupdate:
                    // With no upgrade model, tapping this row does nothing.
                    if (ModelManager.getInstance().getUpgradeModel() != null) {
                        ModelManager.getInstance().getUpgradeModel().showUpgrade(SettingActivity.this);
                    }
                    break;
                case R.id.apprecommend_rl:
                    intoActivity(AppRecommendActivity.class);
                    break;
                case R.id.setting_address_rl: {
                    AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-1");
                    // The address screen opens only from the success callback, after the logon
                    // page reports that the user is logged in.
                    logonModel.showLogonPage(SettingActivity.this, new ILogonCallBack() {
                        @Override
                        public void successRun() {
                            Bundle bundleAddress = new Bundle();
                            bundleAddress.putString("source", "2");
                            intoActivity(ReactJSAddressActivity.class, bundleAddress);
                        }
                    });
                    break;
                }
            }
        }
    };

    @Override
    protected void setListener() {
        ideaRL.setOnClickListener(onclick);
        minewsRL.setOnClickListener(onclick);
        exitLoginBtn.setOnClickListener(onclick);
        helpRL.setOnClickListener(onclick);
        cleancacheRL.setOnClickListener(onclick);
        vesionupdateRL.setOnClickListener(onclick);
        apprecommend_rl.setOnClickListener(onclick);
        setting_address.setOnClickListener(onclick);
        pushMessageSwithBtn
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean isChecked) {
                        // Both branches store the new state and pass it to the push service; they
                        // differ only in the click event they report.
                        if (isChecked) {
                            AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-2-1");
                            SharedPrefUtils.writeBooleanToSP(SettingActivity.this, "isPushMessage", isChecked);
                            ModelManager.getInstance().getPushModel().openPushServer(SettingActivity.this, isChecked);
                        } else {
                            AgnesUtil.getInstance(SettingActivity.this).reportClickEvent("A12-2-2");
                            SharedPrefUtils.writeBooleanToSP(SettingActivity.this, "isPushMessage", isChecked);
                            ModelManager.getInstance().getPushModel().openPushServer(SettingActivity.this, isChecked);
                        }
                    }
                });

        vesionupdateRL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the row behaves as though
                // no long-click listener were set.
                return false;
            }
        });
    }

    // 获取文件大小
    public static long getFileSize(File f) throws Exception {
        // Adds up the lengths of all files under f, recursing into subfolders and skipping any
        // file named "journal". If f cannot be listed (for example it does not exist), listFiles
        // returns null and the loop throws, which getCache catches.
        long size = 0;
        File[] flist = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                if (!flist[i].getName().equals("journal"))
                size = size + flist[i].length();
            }
        }
        return size;
    }

    // 获取缓存大小
    public static String getCache(String catchepath) {
        // Returns the folder size with two decimals and the largest unit that keeps the value at
        // least 1. For example, 1536 bytes is not below 1024 but is below 1048576, so 1536 / 1024
        // gives "1.50KB". An empty folder or any exception leaves "0B".
        File file = new File(catchepath);
        DecimalFormat df = new DecimalFormat("0.00");
        String wrongSize = "0B";

        try {
            long size = getFileSize(file);
            if (size != 0) {
                if (size < 1024) {
                    wrongSize = df.format((double) size) + "B";
                } else if (size < 1048576) {
                    wrongSize = df.format((double) size / 1024) + "KB";
                } else if (size < 1073741824) {
                    wrongSize = df.format((double) size / 1048576) + "MB";
                } else {
                    wrongSize = df.format((double) size / 1073741824) + "GB";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrongSize;
    }

    // 删除指定目录下文件及目录
    public static void delete(File file) {
        // Deletes depth-first: every child is removed before its folder, because File.delete only
        // removes a directory once it is empty. A path that is neither a file nor a directory is
        // left alone.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            // When the folder's contents cannot be listed, it still tries to delete the folder
            // itself.
            if (files == null) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
                file.delete();
            }
        }
    }


    private void showNotication(String title, String name, String type, String link) {

        // Builds a notification whose tap opens the splash screen carrying the given type and link
        // as extras.
        NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(
                SettingActivity.this);

        Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ad_isalive", true);
        bundle.putString("ad_type", type);
        bundle.putString("ad_link", link);
        intent.putExtras(bundle);
        // Opens the splash screen in a new task and clears that task's existing activities first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mbuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mbuilder.setContentTitle(title).setContentText(name)
                .setSmallIcon(R.drawable.ic_lepush_statusbar_notification);
        Notification notification = mbuilder.build();
        // Every call uses id 1, so a new notification replaces the one shown before instead of
        // adding another.
        mNotificationManager.notify(1, notification);
    }
}
