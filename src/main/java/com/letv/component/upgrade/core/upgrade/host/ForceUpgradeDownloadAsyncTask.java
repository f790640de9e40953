/*
 * Downloads an APK from the task's URL into a local directory while a non-cancelable horizontal
 * progress dialog shows the percentage, then opens the Android package installer on the saved
 * file. onPreExecute builds and shows the dialog, doInBackground resolves the directory, streams
 * the response to disk and keeps the progress field up to date, onProgressUpdate turns progress
 * increases into RUNNING messages, and onPostExecute picks FINISH or WAIT. All dialog changes and
 * the installer launch go through the handler. The static state field is shared by every instance.
 * upgradeCallBack receives 200 after a complete download and 400 otherwise.
 */
package com.letv.component.upgrade.core.upgrade.host;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.letv.component.core.async.LetvAsyncTask;
import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.core.upgrade.UpgradeCallBack;
import com.letv.component.upgrade.utils.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Updata App from remote site
 */
public class ForceUpgradeDownloadAsyncTask extends LetvAsyncTask<Integer, Void> {

	private String url;
	private String newV;

	private Activity activity;
	private String path;
	private UpgradeCallBack upgradeCallBack;

	public static int networkState;
	private int checkType;
	public static final int RUNNING = 0;
	public static final int FINISH = 1;
	public static final int WAIT = 2;

	public static final int SETUP_STATE = 100;

	// 定义下载状态:初始化：WAIT,正在下载：RUNNING，下载完成：FINISH
	public static int state = WAIT;
	private ProgressDialog mProgressDialog = null;
	private DownloadHostCallBack callback;
	/**
	 * Percentage from 0 to 100, written by the download loop and read by the handler and
	 * onPostExecute; only the exact value 100 counts as a finished download.
	 */
	public int progress;
	private int oldProgress;
	private String appName = "LetvAndroidChient.apk";

	/**
	 * Throws UpdataAppException for a null or empty url or a null activity; path may be null or
	 * empty here because doInBackground picks a default directory then.
	 */
	public ForceUpgradeDownloadAsyncTask(Activity activity, String url,
			String newV, DownloadHostCallBack callback, String path,
			UpgradeCallBack upgradeCallBack, int checkType, int dType)
			throws UpdataAppException {
		if (url == null || url.length() <= 0 || activity == null) {
			throw new UpdataAppException();
		} else {

			this.url = url;
			this.newV = newV;
			this.activity = activity;
			this.callback = callback;
			this.path = path;
			this.upgradeCallBack = upgradeCallBack;
			this.checkType = checkType;
		}
	}

	/**
	 * Message codes reuse the RUNNING, FINISH and WAIT constants, so the state values also select
	 * the dialog action.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RUNNING:
				mProgressDialog.setProgress(progress);
				break;

			// Opens the installer on the same path plus file name that doInBackground wrote; the
			// result returns to the activity with request code SETUP_STATE.
			case FINISH:
				mProgressDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String type = "application/vnd.android.package-archive";
				File file = new File(path + "/" + appName);
				intent.setDataAndType(Uri.fromFile(file), type);
				activity.startActivityForResult(intent, SETUP_STATE);
				upgradeCallBack.setUpgradeType(UpgradeInfo.UPTYPE_FORCE, 200);
				break;

			// Covers an incomplete, stopped or failed download: reports 400 and sets the shared
			// state back to WAIT.
			case WAIT:
				mProgressDialog.dismiss();
				upgradeCallBack.setUpgradeType(UpgradeInfo.UPTYPE_FORCE, 400);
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

			// Removing any earlier file means every download starts with an empty file instead of
			// appending to stale bytes.
			if (file.exists() && file.isFile()) {
				file.delete();
			} 
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024 * 10];
			int len = 0;
			// The byte count starts at startPosition, so those bytes are counted toward the
			// percentage even though the stream is read from its start.
			int len_progress = startPosition;
			while (flag) {

				publishProgress(progress); 
				len = is.read(buffer);
				if (len == -1) {
					// getContentLength returns -1 when the server sends no length, so reaching end
					// of stream is then taken as 100; with a known length, progress keeps its last
					// computed value.
					if (max_progress <= 0) {
						progress = 100;
					}
					publishProgress(progress);
					break;
				} else {
					fos.write(buffer, 0, len);
					
					len_progress = len_progress + len;
					// Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
					progress = (int) (((float) len_progress * 100) / max_progress);
					// An exact match with the announced length ends the loop without waiting for
					// the stream to return -1.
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
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * close() clears this flag, and the loop checks it before every read, so stopping leaves a
	 * partial file and progress below 100, which leads to WAIT.
	 */
	private boolean flag = true;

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

	public int startPosition = 0;

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs chmod 644 on the downloaded file so it can be read by other processes; the process
		// is started but not waited for before FINISH is sent.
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
		// The dialog's maximum of 100 matches the percent scale of progress, and the user cannot
		// dismiss it by back press or outside touch.
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setTitle(ResourceUtil.getStringId(activity,"upgrade_dialog_default_title"));
		mProgressDialog.setIcon(ResourceUtil.getDrawableId(activity,"upgrade_dialog_icon"));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setMessage(activity.getApplicationContext().getString(
				ResourceUtil.getStringId(activity,"upgrade_updatedownload_asynctask")));
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Posts a message only when progress has risen above the last value shown, so the
		// publishes made before every read do not repeat the same dialog update.
		if (progress > oldProgress) {
			oldProgress = progress;
			handler.sendEmptyMessage(RUNNING);
		}
		super.onProgressUpdate(values);
	}

}
