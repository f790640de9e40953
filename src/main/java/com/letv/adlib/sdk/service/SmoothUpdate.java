/*
 * Checks for a newer native ad library at most once every two hours, only on Wi-Fi, and hands the
 * download to a SmoothGetTask. perform resolves the update directory and gates on a timestamp file
 * kept there. It builds a config URL from DeviceInfoUtil.getArch(), getBits(), the platform code
 * and, for LeCloud apps, the app code. It then passes that URL with a temporary path and a final
 * path in an Intent. The final path uses the same file name under GlobalPara.sdkUpdPath that
 * ArkJniClient tries to load at startup.
 */
package com.letv.adlib.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.ArkJniInit;
import com.letv.adlib.sdk.tasks.SmoothGetTask;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.FileCache;
import com.letv.adlib.sdk.utils.GlobalPara;

import java.io.File;

/**
 * 平滑升级，SDK文件服务
 */

public class SmoothUpdate {
    private static final String ARK_URL = "http://updates.example/";
    private static final String ARK_URL_CLOUD = "http://updates.example/apsconf/";

    private static final String TAG = "SmoothUpdate";
    public static final String sdkName = "libLetvAdSDK.so";
    public static final String sdkNameTmp = "libLetvAdSDKTmp.zip", sdkNameUpd = "libLetvAdSDK.so";
    private static String lastCheck = ".lastCheck";
    private static String updDir = "";
    private static final long checkInterval = 2 * 60 * 60 * 1000; // 升级间隔2小时(7200000毫秒)

    private Context _context = null;
    private static SmoothUpdate instance = null;
    private FileCache cache = new FileCache();

    /**
     * Lazily creates one shared instance on the first call; later calls return that same instance.
     */
    public static SmoothUpdate getInstance() {
        if (instance == null) {
            instance = new SmoothUpdate();
        }
        return instance;
    }

    private SmoothUpdate() {
        if (_context == null) {
            _context = CommonAdDataService.getApplicationContext();
        }
    }

    /**
     * 平台
     */
    public enum LetvPlatformType {
        /**
         * Each value's code string is appended to the config URL in perform.
         */
        LETV_Android("00"), LETV_TV("01"), LETV_CLOUD("02");
        private String _value;

        LetvPlatformType(String value) {
            _value = value;
        }

        public String value() {
            return _value;
        }
    }

    public void perform(LetvPlatformType letvDeviceType, AdConfig.LetvAppsType letvAppsType, int clientVersion) {
        try {
            // 非WIFI模式不执行升级
            DeviceInfoUtil deviceInfo = new DeviceInfoUtil();
            // Returning before the timestamp is written means a later call made on Wi-Fi checks at
            // once instead of waiting out the interval.
            if (!deviceInfo.isWifiConnected()) {
                ARKDebugManager.showArkDebugInfo(TAG, "非WIFI环境，不执行更新");
                return;
            }
            Long lastChecked, lastPerformTime = System.currentTimeMillis();
            updDir = GlobalPara.sdkUpdPath;
            // When the path is still empty, ArkJniInit's init is run first and
            // GlobalPara.sdkUpdPath is read again.
            if (TextUtils.isEmpty(updDir)) {
                new ArkJniInit().init();
                updDir = GlobalPara.sdkUpdPath;
            }
            File updDirectory = new File(updDir);
            if (!updDirectory.exists())
                updDirectory.mkdirs();
            // mkdirs can fail without throwing, so existence is checked again; without the
            // directory neither the timestamp nor the download could be written.
            if (!updDirectory.exists()) {
                ARKDebugManager.showArkDebugInfo(TAG, "目录创建失败 - " + updDir);
                return;
            }
            lastCheck = updDir + File.separator + ".lastCheck";
            // Example: a saved value of 1,000,000 at a current time of 5,000,000 gives a gap of
            // 4,000,000, which is below 7,200,000, so nothing happens. At 8,300,000 the gap is
            // 7,300,000 and the update proceeds.
            if (new File(lastCheck).exists()) {
                String _lastChecked = (String) cache.getObject(lastCheck);
                try {
                    lastChecked = Long.valueOf(_lastChecked);
                    if (lastPerformTime - lastChecked < checkInterval) {
                        ARKDebugManager.showArkDebugInfo(TAG, "上次更新：" + _lastChecked + ",本次：" + lastPerformTime + ",do not update.");
                        return;
                    }
                } catch (NumberFormatException e) {
                    _lastChecked = lastPerformTime + "";
                }
            }
            // The time is recorded before the download starts, so a failed download still waits
            // the full interval before the next attempt.
            cache.saveObject(String.valueOf(lastPerformTime), lastCheck);
            String confURL;
            // For example, a LETV_TV device in a non-LeCloud app gets ARK_URL + getArch() +
            // getBits() + "01". LeCloud apps use ARK_URL_CLOUD and also append the app type's
            // value.
            if (AdConfig.LetvAppsType.LETV_LeCloud == letvAppsType) {
                confURL = ARK_URL_CLOUD + DeviceInfoUtil.getArch() + DeviceInfoUtil.getBits()
                        + letvDeviceType.value() + AdConfig.LetvAppsType.LETV_LeCloud.value();
            } else {
                confURL = ARK_URL + DeviceInfoUtil.getArch() + DeviceInfoUtil.getBits() + letvDeviceType.value();
            }
            if (!TextUtils.isEmpty(confURL)) {
                File updFile = new File(updDir);
                if (!updFile.exists()) {
                    updFile.mkdirs();
                }
                Intent intent = new Intent();
                intent.putExtra("confURL", confURL);
                intent.putExtra("clientVersion", clientVersion);
                // The task receives both a temporary zip path and the final library path inside
                // the same update directory as the timestamp file.
                intent.putExtra("tmpPath", (updDir + File.separator + sdkNameTmp));
                intent.putExtra("destPath", (updDir + File.separator + sdkNameUpd));
                new SmoothGetTask(intent).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
