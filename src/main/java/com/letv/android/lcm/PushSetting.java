package com.letv.android.lcm;

import android.os.Bundle;

/**
 * 此类用于获取SDK的一些系统设备和接口.
 */
interface PushSetting {

	/**
	 * 获取我们给出的SDK接口等级
	 * @return SDK接口等级。
	 */
	int getSdkVersion();

	/**
	 * 获取我们分配的唯一设备id。
	 * @return 唯一设备ID
	 */
	String getDeviceId();

	/**
	 * 设置接收某个时间段的推送
	 * @param startHour
	 * @param startMin
	 * @param endHour
	 * @param endMin
	 */
	void setTimePush(int startHour, int startMin, int endHour, int endMin) throws PushException;

	/**
	 * 设置推送时间段的结果回调
	 * @param bundle
	 * @param result
	 */
	void onSetTimeReceive(Bundle bundle, int result);

	/**
	 * 向服务端上报消息
	 * @param msgId
	 * @param dbId
	 */
	void replay(long msgId, int dbId);
}
