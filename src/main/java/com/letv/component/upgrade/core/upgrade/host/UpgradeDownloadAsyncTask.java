/*
 * Downloads the host APK like the dialog-based task, but reports through a status-bar notification
 * built from a custom RemoteViews layout. When downloadType is 2 the notification shows the
 * progress bar and percentage, and on completion it switches to an install tip and opens the
 * package installer. Any other downloadType runs silently: nothing is posted at start, and on
 * completion UpgradeManager is flagged and asked to check its upgrade dialog. onPreExecute fills
 * the notification created in the constructor, doInBackground streams the file and updates
 * progress, onProgressUpdate throttles RUNNING messages, and onPostExecute chooses FINISH or WAIT.
 * showHostNotification posts the same finished notification for an APK already in
 * DownLoadFunction's directory, without a task instance.
 */
package com.letv.component.upgrade.core.upgrade.host;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.letv.component.core.async.LetvAsyncTask;
import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.core.service.DownLoadFunction;
import com.letv.component.upgrade.core.upgrade.UpgradeManager;
import com.letv.component.upgrade.utils.ResourceUtil;
import com.letv.component.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Updata App from remote site
 */
public class UpgradeDownloadAsyncTask extends LetvAsyncTask<Integer, Void> {
	private static final String TAG = "UpgradeDownloadAsyncTask";

	private String url;
	private String newVAppName;

	private Activity activity;
	// 系统通知框
	private NotificationManager notificationManager;
	// 通知
	private Notification notification;

	/**
	 * Static and overwritten by every constructor, so the most recently created task decides the
	 * mode for the handler, onPreExecute and onProgressUpdate of all instances.
	 */
	public static int downloadType;
	public static int networkState;
	private int checkType;
	public static final int RUNNING = 0;
	public static final int FINISH = 1;
	public static final int WAIT = 2;
	// 通知id
	public static final int NOTIFICATION_ID = 2236;

	// 定义下载状态:初始化：WAIT,正在下载：RUNNING，下载完成：FINISH
	public static int state = WAIT;

	private DownloadHostCallBack callback;
	public int progress;
	private int oldProgress;
	/**
	 * Static so that showHostNotification can build the same file name without an instance.
	 */
	private static String appName = "LetvAndroidClient.apk";
	private String path;

	private String newVAppCNName;

	/**
	 * Validates like the dialog task, then gets the NotificationManager and an empty Notification;
	 * onPreExecute must set its contentView before the handler can use it.
	 */
	public UpgradeDownloadAsyncTask(Activity activity, String url,
			String newAppName, DownloadHostCallBack callback, String path,
			int checkType, int dType, String newAppCNName)
			throws UpdataAppException {
		if (url == null || url.length() <= 0 || activity == null) {
			throw new UpdataAppException();
		} else {
			this.url = url;
			this.newVAppName = newAppName;
			this.activity = activity;
			notificationManager = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			this.callback = callback;
			this.path = path;
			this.checkType = checkType;
			UpgradeDownloadAsyncTask.downloadType = dType;
			this.newVAppCNName = newAppCNName;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sets the bar to progress out of 100 and the text to "N%", then posts under the fixed
			// id so the existing notification is replaced rather than duplicated.
			case RUNNING:
				notification.contentView.setProgressBar(
						ResourceUtil.getId(activity,"upgrade_progress_value"), 100, progress, false);
				notification.contentView.setTextViewText(
						ResourceUtil.getId(activity,"upgrade_progress_text"),
						progress + "%");
				notificationManager.notify(NOTIFICATION_ID, notification);
				break;

			// Points the content intent at the installer for path plus file name, and hides the
			// progress rows in favour of the name row with an install tip.
			case FINISH:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String type = "application/vnd.android.package-archive";
				File file = new File(path + "/" + appName);
				intent.setDataAndType(Uri.fromFile(file), type);
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0,
						intent, 0);
				notification.contentIntent = pIntent;
				notification.icon = ResourceUtil.getDrawableId(activity,"upgrade_notification01");
				notification.contentView.setViewVisibility(
						ResourceUtil.getId(activity,"upgrade_progress_text_ll"), View.GONE);
				notification.contentView.setViewVisibility(
						ResourceUtil.getId(activity,"upgrade_progressbar_ll"), View.GONE);
				notification.contentView.setViewVisibility(
						ResourceUtil.getId(activity,"upgrade_app_name_ll"), View.VISIBLE);
				// The tip text depends on downloadType, the visible mode using a different string
				// from the silent one.
				if (2 == downloadType) {
					notification.contentView
							.setTextViewText(
									ResourceUtil.getId(activity,"upgrade_install_tip"),
									activity.getString(ResourceUtil.getStringId(activity,"upgrade_downloaded_tip")));
				} else {
					notification.contentView
							.setTextViewText(
									ResourceUtil.getId(activity,"upgrade_install_tip"),
									activity.getString(ResourceUtil.getStringId(activity,"upgrade_silent_host_downloaded_tip")));
				}
				// The visible mode reposts the notification and also starts the installer at once.
				// The silent mode does not post here; it sets isHostFileDownloaded and calls
				// checkShowUpgradeDialog, and notifyNoti can post the prepared notification later.
				if (2 == downloadType) {
					notificationManager.notify(NOTIFICATION_ID, notification);
					Intent intent1 = new Intent();
					intent1.setAction(Intent.ACTION_VIEW);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String type1 = "application/vnd.android.package-archive";
					File file1 = new File(path + "/" + appName);
					intent1.setDataAndType(Uri.fromFile(file1), type1);
					activity.startActivity(intent1);
				} else {
					UpgradeManager uMan = UpgradeManager.getInstance();
					uMan.isHostFileDownloaded = true;
					uMan.checkShowUpgradeDialog();

					DebugLog.log("silent_notification",
							notificationManager.hashCode() + "|||"
									+ notification.hashCode());
				}

				break;

			// Cancels whatever notification is showing under the fixed id and sets the shared
			// state back to WAIT.
			case WAIT:
				DebugLog.log("silent_notification", "cancel");
				notificationManager.cancel(NOTIFICATION_ID);
				state = WAIT;
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected Void doInBackground() {
		state = RUNNING;
		// With no path given, uses the app-private "updata" directory when external storage is not
		// mounted, otherwise the external storage root plus the package name.
		if (path == null || "".equalsIgnoreCase(path)) {
			if (!android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				path = activity.getDir("updata", Context.MODE_WORLD_READABLE)
						.getPath();
			} else {
				// 得到安全卡的存存储路径
				path = android.os.Environment.getExternalStorageDirectory()
						.getPath();
				path = path + File.separator + activity.getPackageName();
			}
		}
		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setAllowUserInteraction(true);
			int max_progress = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(path + File.separator + appName);

			// Deleting an earlier file means the new download always starts from an empty file.
			if (file.exists() && file.isFile()) {
				file.delete();
			}

			FileOutputStream fos = new FileOutputStream(file);
			// A 1 MiB buffer means each read can add up to 1048576 bytes before the next progress
			// publish.
			byte[] buffer = new byte[1024*1024];
			int len = 0;
			// The count starts at startPosition, so those bytes are counted toward the percentage
			// even though the stream is read from its start.
			int len_progress = startPosition;
			while (flag) {

				publishProgress(progress);
				len = is.read(buffer);
				if (-1 == len) {
					// Only a negative content length, meaning none was sent, makes end of stream
					// count as 100; otherwise progress keeps its last computed value.
					if (max_progress < 0) {
						progress = 100;
					}
					publishProgress(progress);
					break;
				} else {
					fos.write(buffer, 0, len);
					len_progress = len_progress + len;
					// Example: 3145728 of 10485760 bytes gives 314572800 / 10485760 = 30.
					progress = (int) (((float) len_progress * 100) / max_progress);

					// Reaching the exact announced length ends the loop without another read.
					if (len_progress == max_progress) {

						progress = 100;
						publishProgress(progress);
						break;
					}
				}
			}

			// 关闭流
			is.close();
			fos.close();
			conn.disconnect();
		} catch (Exception e) {
			// Any failure leaves the streams as they are and usually leaves progress below 100, so
			// onPostExecute sends WAIT and the notification is cancelled.
			e.printStackTrace();
			DebugLog.log(TAG, "host down error");
		}
		return null;
	}

	/**
	 * Cleared by close(); the loop checks it before each read, so a stopped download ends with
	 * progress below 100 and goes to WAIT.
	 */
	private boolean flag = true;
	public int startPosition = 0;

	public void close() {
		flag = false;
	}

	public static class UpdataAppException extends Exception {
		private static final long serialVersionUID = 1L;

		@Override
		public void printStackTrace() {
			System.err.println("Updata fail , parameters not initialized");
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs chmod 644 on the file so it can be read by other processes; the process is started
		// but not awaited before FINISH is sent.
		if (100 == progress) {
			String command[] = { "chmod", "644",
					path + "/" + appName };
			ProcessBuilder builder = new ProcessBuilder(command);
			try {
				builder.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(FINISH);
			state = FINISH;
		} else {
			handler.sendEmptyMessage(WAIT);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The empty intent is only a placeholder content intent; the FINISH branch replaces it
		// with the installer intent.
		Intent intent = new Intent();
		PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent,
				0);
		RemoteViews views = new RemoteViews(activity.getPackageName(),
				ResourceUtil.getLayoutId(activity,"upgrade_notification_layout"));
		views.setTextViewText(
				ResourceUtil.getId(activity,"upgrade_app_name"), newVAppCNName);
		views.setTextViewText(
				ResourceUtil.getId(activity,"upgrade_app_name_end"),
				newVAppCNName);
		notification.contentView = views;
		notification.contentIntent = pIntent;
		// Only the visible mode gets the animated icon, ticker text and progress rows, and only it
		// posts a notification at start; in silent mode nothing appears until something posts it
		// later.
		if (2 == downloadType) {
			notification.icon = ResourceUtil.getAnimId(activity,"upgrade_notification_download");
			notification.tickerText = activity
					.getApplicationContext()
					.getString(
							ResourceUtil.getStringId(activity,"upgrade_update_asynctask_downloading"));
			notification.contentView.setViewVisibility(
					ResourceUtil.getId(activity,"upgrade_app_name_ll"), View.GONE);
			notification.contentView.setViewVisibility(
					ResourceUtil.getId(activity,"upgrade_progress_text_ll"),
					View.VISIBLE);
			notification.contentView.setViewVisibility(
					ResourceUtil.getId(activity,"upgrade_progressbar_ll"),
					View.VISIBLE);
		}
		if (2 == downloadType) {
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Throttles updates to gaps of more than two points. Example: with oldProgress 0, progress
		// 3 posts RUNNING and sets oldProgress to 3, while a later 5 posts nothing until progress
		// passes 5. Every call is still logged.
		if (2 == downloadType && null != notification) {
			if (progress > oldProgress + 2) {
				oldProgress = progress;
				handler.sendEmptyMessage(RUNNING);
			}
		}
		DebugLog.log("host_silent_down", "主客户端静默下载进度" + progress + "%");
		super.onProgressUpdate(values);
	}

	/**
	 * Reposts the current notification unchanged under the fixed id, which shows the finished
	 * silent-mode notification prepared by FINISH; it only logs when the manager or notification
	 * is missing.
	 */
	public void notifyNoti() {
		if (notificationManager != null && notification != null) {
			notificationManager.notify(NOTIFICATION_ID, notification);
			DebugLog.log("silent_notification","正常更新" + notificationManager.hashCode()
					+ "|||" + notification.hashCode());
		} else {
			DebugLog.log("silent_notification", "manager或noti为null");
		}
	}

	/**
	 * Builds a finished-state notification for an APK in DownLoadFunction's fileDir plus the
	 * shared file name, with the version name from hostInfo. Because it uses the same id, it
	 * replaces any notification a task has posted.
	 */
	public static void showHostNotification(Context context,
			UpgradeInfo hostInfo) {

		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String type = "application/vnd.android.package-archive";
		File file = new File(DownLoadFunction.getInstance(context).fileDir
				+ "/" + appName);
		intent.setDataAndType(Uri.fromFile(file), type);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				ResourceUtil.getLayoutId(context,"upgrade_notification_layout"));
		views.setTextViewText(
				ResourceUtil.getId(context,"upgrade_app_name_end"),
				hostInfo.getVerName());
		noti.contentView = views;
		noti.contentIntent = pIntent;
		noti.icon = ResourceUtil.getDrawableId(context,"upgrade_notification01");
		noti.contentView.setViewVisibility(
				ResourceUtil.getId(context,"upgrade_progress_text_ll"), View.GONE);
		noti.contentView.setViewVisibility(
				ResourceUtil.getId(context,"upgrade_progressbar_ll"), View.GONE);
		noti.contentView.setViewVisibility(
				ResourceUtil.getId(context,"upgrade_app_name_ll"), View.VISIBLE);
		noti.contentView.setTextViewText(
				ResourceUtil.getId(context,"upgrade_install_tip"),
				context.getString(ResourceUtil.getStringId(context,"upgrade_silent_host_downloaded_tip")));

		notiManager.notify(NOTIFICATION_ID, noti);
	}
}
