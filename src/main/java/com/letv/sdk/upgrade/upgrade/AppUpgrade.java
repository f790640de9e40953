/*
 * Front for the app-upgrade flow. init validates its arguments and thread, registers the
 * application context, and creates one Upgrade aimed at a fixed APK path. Every other method
 * forwards to that Upgrade. init must therefore run first, on the UI thread: calling check,
 * download or install before it throws NullPointerException on mUpgrade. A second init replaces
 * the Upgrade and discards its state.
 */
package com.letv.sdk.upgrade.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;
import com.letv.sdk.upgrade.utils.ContextProvider;
import com.letv.sdk.upgrade.utils.Logger;
import com.letv.sdk.upgrade.utils.ThreadUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

class AppUpgrade implements IAPPUpgrade {
    private final Logger mLogger = new Logger("AppUpgrade");

    private DeviceParameters mDeviceParameters;
    private UpgradeDomain mUpgradeDomain;
    private Upgrade mUpgrade;

    @Override
    public void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters, @NonNull UpgradeDomain upgradeDomain) {
        mLogger.i("Initialize AppUpgrade SDK, version: 2.0.3");

        // All checks run before any field is assigned, so a failed init leaves the previous
        // configuration in place.
        if (appContext == null) {
            throw new NullPointerException("Para 'appContext' MUST NOT be null when invoke AppUpgrade.init()");
        }

        if (devParameters == null) {
            throw new NullPointerException("Para 'devParameters' MUST NOT be null when invoke AppUpgrade.init()");
        }

        if (upgradeDomain == null) {
            throw new NullPointerException("Para 'upgradeDomain' MUST NOT be null when invoke AppUpgrade.init()");
        }

        // A call from a background thread throws RuntimeException after the null checks pass,
        // still before anything is stored.
        if (!ThreadUtils.isInUIThread()) {
            throw new RuntimeException("MUST NOT invoke AppUpgrade.init() in Non-UI thread");
        }

        // ContextProvider is filled before the Upgrade is created. Requests such as the one in
        // G3DownloadUrlRequestProxy read the application context from it.
        ContextProvider.init(appContext);

        mDeviceParameters = devParameters;
        mUpgradeDomain = upgradeDomain;
        String dummyId = "dummyId";
        // The path is the app's external "apk" directory plus "upgrade_dummyId.apk". Because the
        // id is a constant, every init targets the same file.
        String dummyName = appContext.getExternalFilesDir("apk") + File.separator + "upgrade_" + dummyId + ".apk";
        mUpgrade = new Upgrade(dummyId, mDeviceParameters, mUpgradeDomain, dummyName);
    }

    @Override
    public void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters) {
        // Type 1 selects the default domain, since UpgradeDomain uses its alternate domain only
        // for type 2. No IPs are set, so IP polling stays off.
        init(appContext, devParameters, new UpgradeDomain(1));
    }

    @Override
    public void check(String currentPackageName, String currentVersionName, CheckingUpgradeCallback callback) {
        mUpgrade.check(currentPackageName, currentVersionName, callback);
    }

    @Override
    public void download(DownloadListener callback) {
        mUpgrade.download(callback);
    }

    @Override
    public void installAppStandard(boolean canDelete) {
        mUpgrade.installAppStandard(canDelete);
    }

    @Override
    public void installAppQuiet(@NonNull String packageName, @NonNull String fileToInstall, boolean canDelete) {
        mUpgrade.installAppQuiet(packageName, fileToInstall, canDelete);
    }

    @Override
    public void installAppSilentForMobile(String file) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        mUpgrade.installAppSilentForMobile(file);
    }

    @Override
    public boolean installAppFast() {
        return mUpgrade.installAppFast();
    }

    @Override
    public void installAppFastAndroidTV(String packageName, String fileToInstall) {
        mUpgrade.installAppFastAndroidTV(packageName, fileToInstall);
    }

    @Override
    public void cancel() {
        // The interface's cancel maps onto Upgrade.cancelAPP.
        mUpgrade.cancelAPP();
    }

    @Override
    public int getState() {
        return mUpgrade.getState();
    }

    @Override
    public UpgradeInfo getUpgradeInfo() {
        return mUpgrade.getUpgradeInfo();
    }
}
