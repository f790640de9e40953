/*
 * Callbacks for device and app state changes: headset plugging, battery, downloads, time and
 * network.
 */
package com.letv.loginsdk.listener;

/**
 * 功能：相关状态发生改变的监听回调
 */
public interface OnRelevantStateChangeListener {
	void onHeadsetPlug();// 耳机插拔

	/**
	 * 电量改变
	 * 
	 * @param level
	 *            电量
	 * @param batteryStatus
	 *            充电状态
	 */
	void onBatteryChange(int level, int batteryStatus);

	void onDownloadStateChange(); // 下载状态改变

	void onTimeChange();// 时间改变

	void onNetChange();
}
