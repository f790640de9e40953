/*
 * Declares the app-upgrade contract. The caller initializes once, checks for an update, downloads
 * it, and installs it by one of several routes. cancel, getState and getUpgradeInfo provide
 * control and inspection around that sequence.
 */
package com.letv.sdk.upgrade.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;

import java.lang.reflect.InvocationTargetException;

public interface IAPPUpgrade {
    /**
     * AppUpgrade requires this call on the UI thread and throws on any null argument.
     */
    void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters, @NonNull UpgradeDomain upgradeDomain);

    /**
     * AppUpgrade implements this overload by calling the three-argument form with an UpgradeDomain
     * of app type 1.
     */
    void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters);

    /**
     * 检查升级
     *
     * @param currentPackageName 当前安装包的包名
     * @param currentVersionName 当前安装包的版本号
     */
    void check(String currentPackageName, String currentVersionName, CheckingUpgradeCallback callback);

    /**
     * 下载安装包 */
    void download(DownloadListener callback);

    /**
     * 启动系统的标准安装界面以安装下载成功的 apk
     *
     * @param canDelete 安装完成后是否删除
     */
    void installAppStandard(boolean canDelete);

    /**
     * 启动静默安装以安装下载成功的 apk
     *
     * @param packageName 安装后应用的包名
     * @param fileToInstall 待安装的 apk 所在的绝对路径
     * @param canDelete 安装完成后是否删除
     */
    void installAppQuiet(@NonNull String packageName, @NonNull String fileToInstall, boolean canDelete);

    /**
     * 启动静默安装以安装下载成功的 apk
     *
     * @param file 待安装的 apk 所在的绝对路径
     */
    void installAppSilentForMobile(String file) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;

    /**
     * 快速安装
     *
     * @return 快速安装是否开启成功
     * */
    boolean installAppFast();

    /**
     * 快速安装, Android TV 静默安装接口
     *
     * @param packageName 包名
     * @param fileToInstall 安装路径
     */
    void installAppFastAndroidTV(String packageName, String fileToInstall);

    /**
     * 取消升级操作, 比如升级检查和下载任务的停止
     */
    void cancel();

    /**
     * 获取当前所处的状态
     */
    int getState();

    /**
     * 获取缓存的升级信息
     * */
    UpgradeInfo getUpgradeInfo();
}
