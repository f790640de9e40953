/*
 * Declares the widget-upgrade contract, the multi-component counterpart of IAPPUpgrade. After
 * init, checkAndDownload takes a batch of request entities and downloads any widget with a newer
 * version. Results are then looked up by widget id. Callers cancel per id or for everything, and
 * report per-widget and overall completion so the SDK can finish. Both init overloads take the
 * same DeviceParameters and UpgradeDomain types as the app flow.
 */
package com.letv.sdk.upgrade.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeRequestEntity;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;

import java.util.List;

public interface IWidgetUpgrade {
    /**
     * 初始化升级 SDK
     *
     * @param appContext 调用该 SDK 的 app context
     * @param devParameters 设备参数
     */
    void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters);

    /**
     * 初始化升级 SDK
     *
     * @param appContext 调用该 SDK 的 app context
     * @param devParameters 设备参数
     * @param upgradeDomain 升级域名配置
     */
    void init(@NonNull Context appContext, @NonNull DeviceParameters devParameters, @NonNull UpgradeDomain upgradeDomain);

    /**
     * 监测服务端是否有对指定组件的版本升级, 如有则自动下载
     *
     * @param requestEntities 所有要监测的组件的信息
     * @param listener 组件下载完成的回调
     */
    void checkAndDownload(List<UpgradeRequestEntity> requestEntities, WidgetDownloadListener listener);

    /**
     * 取消某个组件
     *
     * @param widgetId 待取消组件的唯一标识
     * */
    void cancel(@NonNull String widgetId);

    /**
     * 取消全部
     * */
    void cancel();

    /**
     * 判断某个组件是否下载下来了
     *
     * @param widgetId 待判断组件的唯一标识
     *
     * @return 若返回值为 null, 则说明下载失败了; 否则下载成功, 且返回值为下载下来的文件
     */
    String getDownloadedFile(@NonNull String widgetId);

    /**
     * 获取本地所有已下载的文件
     * */
    List<String> getAllDownloadedFiles();

    /**
     * 某组件完成了全部操作
     *
     * @param widgetId 完成全部操作的组件的唯一标识
     */
    void onWidgetUpgradeCompleted(@NonNull String widgetId);

    /**
     * 通知升级 SDK 所有的组件处理完成并退出
     */
    void onAllWidgetUpgradeCompleted();
}
