/*
 * Saves when the last upgrade check happened and how many hours must pass before the next one, in
 * the private upgrade_setting preferences, and turns the two back into the next due time.
 */
package com.letv.component.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UpgradePreferenceUtil {
	
	private static final String UPGRADE = "upgrade_setting";//整个 xml 文件名称
	private static final String TIME_INTERVAL = "time_interval";
	private static final String CURRENT_TIME = "current_time";
	

	/**
	 * Writes both values in one edit and commits synchronously, so a following getUpgradeTimePoint
	 * reads the pair stored together here.
	 */
	public static void setUpgradeInterval(Context context,long currentTime,int timeIntervel){
		SharedPreferences sharedPreferences = context.getSharedPreferences(UPGRADE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(CURRENT_TIME, currentTime);
		editor.putInt(TIME_INTERVAL, timeIntervel);
		editor.commit();
	}
	/*
	 * 下次升级时间点
	 */
	public static long getUpgradeTimePoint(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(UPGRADE, Context.MODE_PRIVATE);
		int timeIntervel = sharedPreferences.getInt(TIME_INTERVAL, 0);//获取的间隔小时数
		long currentTime = sharedPreferences.getLong(CURRENT_TIME, 0);//获取的时间点
		
		// Hours become milliseconds in long arithmetic so a large interval cannot overflow int:
		// interval 24 with stored time T gives T + 86,400,000. With nothing stored, both defaults
		// are 0 and the result is 0.
		return timeIntervel*60L*60*1000+currentTime;
	}
	
}
