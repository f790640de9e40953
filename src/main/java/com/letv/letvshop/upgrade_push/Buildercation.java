/*
 * Posts push messages as status-bar notifications whose tap opens the splash screen carrying the
 * message's type and link. Each call advances a counter kept in shared preferences under
 * "notifyId". The stored value is used both as the notification id and as the PendingIntent
 * request code, so up to 100 notifications can stay visible side by side, each with its own
 * extras. isAppAlive lets the tap intent tell the splash screen whether the app's process was
 * running when the notification was built.
 */
package com.letv.letvshop.upgrade_push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.SplashActivity;
import com.letv.letvshop.util.SharedPrefUtils;

import java.util.List;

public class Buildercation {
	
	public NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	Context context;
	int notifyId;

	public Buildercation(Context context) {
		this.context = context;
	}

	public void Notification(String summary, String content, String ad_id,
			String type, String link) { //发送通知
		
		// The counter steps 1, 2, … 100 and then wraps to 1. For example, a stored 5 becomes 6 and
		// a stored 100 becomes 1, so the next notification replaces the one still shown under that
		// id.
		notifyId=SharedPrefUtils.readIntFromSP(context, "notifyId", 1);
		if(notifyId<100){
			SharedPrefUtils.writeIntToSP(context, "notifyId", ++notifyId);
		}else {
			SharedPrefUtils.writeIntToSP(context, "notifyId",1);
		}
		
		
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	

		mBuilder = new NotificationCompat.Builder(context);

		mBuilder.setContentTitle(summary)//设置通知标题
				.setContentText(content)//设置通知内容（副标题）
				.setContentIntent(getDefalutIntent(1,type,link))//点级后的页面跳转(走启动页)
				.setTicker(summary)//设置状态栏的显示的信息
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
				.setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
				.setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接
				.setDefaults(Notification.DEFAULT_VIBRATE)  //设置以振动提醒
				.setSmallIcon(R.drawable.ic_lepush_statusbar_notification);
		// Re-reads the value just written, which equals notifyId after the step above.
		mNotificationManager.notify(SharedPrefUtils.readIntFromSP(context, "notifyId", 1), mBuilder.build());

	}

	/** 点级后跳转的逻辑 **/
	public PendingIntent getDefalutIntent(int flags,String ad_type,String ad_link) {
		Bundle bundle = new Bundle();
		Intent resultIntent = new Intent(context, SplashActivity.class);
		boolean ad_isalive=false;
		if (isAppAlive(context, "com.letv.letvshop")){//判断是否存活
			ad_isalive=true;
		}
		bundle.putBoolean("ad_isalive",ad_isalive);
		bundle.putString("ad_type",ad_type);
		bundle.putString("ad_link",ad_link);
		resultIntent.putExtras(bundle);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A distinct request code per notification keeps the PendingIntents apart, so one
		// notification's extras are not reused for another's tap.
		return PendingIntent.getActivity(context, SharedPrefUtils.readIntFromSP(context, "notifyId", 1),
				resultIntent, flags);
	}

	/** APP是否存活 **/
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			// Only an exact process-name match counts, so a separate process named with a suffix
			// of the package is not treated as the app.
			if (processInfos.get(i).processName.equals(packageName)) {

				return true;
			}
		}
		return false;
	}

}
