/*
 * Drives the upgrade component's user-facing feedback: toasts, upgrade confirm dialogs, a modal
 * download progress dialog, and a status-bar notification that follows download progress and, when
 * done, offers to open the downloaded package. Notification and dialog state live in static
 * fields, so initNotification or showReleatedNotification must run before updateNotiProgress,
 * notifyNoti or cancelNoti, and initDialog before updateDialogProgress. Progress callbacks share
 * the result codes 11, 12 and 13. Behavior splits on downloadType, where 2 is a manual download
 * and any other value is a silent related-app download.
 */
package com.letv.component.upgrade.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.letv.component.upgrade.bean.DownloadInfo;
import com.letv.component.upgrade.bean.RelatedAppUpgradeInfo;
import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.core.service.DownLoadFunction;
import com.letv.component.upgrade.core.upgrade.UpgradeManager;
import com.letv.component.upgrade.core.widget.CommonDialog;
import com.letv.component.upgrade.core.widget.DefaultDialog;
import com.letv.component.utils.DebugLog;

import java.io.File;

public class UpgradeUIs {

	/**
	 * One notification is shared by all calls and replaced by each initNotification or
	 * showReleatedNotification, so later updates act on the most recent one.
	 */
	private static Notification notification;
	private static NotificationManager notificationManager;
	/**
	 * Base id; callers add an offset so several downloads keep separate notifications, e.g. offset
	 * 3 posts under 2249.
	 */
	public static final int NOTIFICATION_ID = 2000 + 246;
	private static String appName;
	private static int checkType;
	/**
	 * Saved by initNotification and read by updateNotiProgress; 2 means a manual download with
	 * visible progress.
	 */
	private static int downloadType;
	/**
	 * Created by initDialog; updateDialogProgress uses it without a null check.
	 */
	private static ProgressDialog mProgressDialog;
	/**
	 * Kept so a new toast cancels the previous one instead of queuing behind it.
	 */
	private static Toast mToast;

	
	public static void showToast(Context context,int txtID){
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context, txtID, Toast.LENGTH_SHORT);
		mToast.setText(txtID);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	
	/**
	 * Receives 200 for confirm and 201 for cancel from the upgrade dialogs.
	 */
	public interface DialogClickListener {
		void onClick(int dialogId);
	}
	
	/**
	 * Builds a CommonDialog from layoutId and styleId, or a DefaultDialog when no layout is given.
	 * Both route 200 to yes and 201 to no and ignore other ids. cancel is passed straight to the
	 * dialog.
	 */
	public static void callDialogMsgPosNegCancel(Activity mActivity,UpgradeInfo upgradeInfo, 
			DialogClickListener yes, DialogClickListener no,boolean cancel, 
			int layoutId, int styleId,
			String... which) {
		DebugLog.log("UpgradeUIs", "callDialogMsgPosNegCancel");
		if (mActivity != null) {
			// A layoutId of 0 means no custom layout, so the default dialog is used.
			if(0 != layoutId){
				CommonDialog dialog = new CommonDialog(mActivity, upgradeInfo, layoutId, styleId, 
						cancel, new CommonDialog.CommonDialogListener() {
					
					@Override
					public void onClick(int dialogId) {
						// 200: 确认升级, 201: 取消
						switch (dialogId) {
						case 200:
							yes.onClick(200);
							break;
						case 201:
							no.onClick(201);
							break;
						default:
							break;
						}
					}
				});
				// When the activity is finishing or restricted the dialog is built but never
				// shown, and neither listener fires.
				if (!mActivity.isFinishing() && !mActivity.isRestricted()) {
					dialog.show();
				}
			}else{
				DebugLog.log("UpgradeUIs", "new default dialog");
				DefaultDialog dialog = new DefaultDialog(mActivity, upgradeInfo, cancel, new DefaultDialog.DefaultDialogListener() {

					@Override
					public void onClick(int dialogId) {
						switch (dialogId) {
						case 200:
							yes.onClick(200);
							break;
						case 201:
							no.onClick(201);
							break;
						default:
							break;
						}
					}
				});
				if (!mActivity.isFinishing() && !mActivity.isRestricted()) {
					DebugLog.log("UpgradeUIs", "show dialog");
					dialog.show();
				}
			}
		}

	}
	
	/**
	 * Shows a single-button notice whose message resource is a format string filled with the
	 * current client version; all resource ids are looked up by name through ResourceUtil.
	 */
	public static void callDialogMsgPositiveButton(Activity mActivity,DialogInterface.OnClickListener yes) {

		if (mActivity != null) {
			String currentVersion = LetvUtil.getClientVersionName(mActivity);
			AlertDialog dialog = new AlertDialog.Builder(mActivity)
			.setTitle(mActivity.getString(ResourceUtil
					.getStringId(mActivity,"upgrade_dialog_default_title")))
			.setIcon(ResourceUtil.getDrawableId(mActivity, "upgrade_dialog_icon"))
			.setMessage(mActivity.getResources().getString(ResourceUtil.getStringId(mActivity,"upgrade_dialog_default_msg"), currentVersion))
			.setPositiveButton(ResourceUtil.getStringId(mActivity,"upgrade_dialog_default_ok"), yes)
			.create();
			if (!mActivity.isFinishing() && !mActivity.isRestricted()) {
				dialog.show();
			}
		}

	}

	/**
	 * Sets up the shared notification, labelled with appCNName or, when that is null, newV, and
	 * stores checkV and downV in the static fields. Only a manual download (downV 2) gets the
	 * download icon, ticker text, visible progress rows and an immediate post. Any other value
	 * leaves the notification prepared but not posted.
	 */
	public static void initNotification(Context mContext, String newV,int checkV,int downV,Integer increaseNotiId,String appCNName) {
		checkType = checkV;
		downloadType = downV;
		DebugLog.log("upgrade_dev", "fuzhile");
		appName = newV;
		
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		Intent intent = new Intent();
		// The intent is empty, so tapping the notification during download opens nothing specific;
		// case 13 of updateNotiProgress replaces it.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
		RemoteViews rv = new RemoteViews(mContext.getPackageName(), ResourceUtil.getLayoutId(mContext, "upgrade_notification_layout"));  
		rv.setTextViewText(ResourceUtil.getId(mContext, "upgrade_app_name"), appCNName == null ? newV : appCNName);
		rv.setTextViewText(ResourceUtil.getId(mContext, "upgrade_app_name_end"),appCNName == null ? newV : appCNName);
		notification.contentView = rv;
		notification.contentIntent = contentIntent;

		// 2: 手动升级下载
		if(2 == downloadType){
			notification.icon = ResourceUtil.getAnimId(mContext, "upgrade_notification_download");
			notification.tickerText = mContext.getApplicationContext().getString(ResourceUtil.getStringId(mContext, "upgrade_update_asynctask_downloading"));
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progress_text_ll"), View.VISIBLE);
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progressbar_ll"), View.VISIBLE);
		}
		if(2 == downloadType){
			// A null offset means the base id, so null and 0 address the same notification.
			Integer notiId = increaseNotiId == null ? 0 : increaseNotiId;
			notificationManager.notify(NOTIFICATION_ID + notiId, notification);
		}
	}
	
	/**
	 * Applies a download status to the shared notification: 11 moves the progress bar and percent
	 * text, 12 removes the notification, and 13 turns it into an install prompt. initNotification
	 * must have run first, and the same increaseNotiId must be passed on every call so updates and
	 * cancel reach the notification that was posted.
	 */
	@SuppressWarnings("deprecation")
	public static void updateNotiProgress(Context mContext, DownloadInfo info, int result, Integer increaseNotiId){
		// 11: 下载中, 12: 取消下载, 13: 下载完成
		switch(result){
		case 11:
			
			// Hides the app-name row while progress is shown; case 13 makes it visible again.
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_app_name_ll"), View.GONE);
			int progress = getProgress(info);
			DebugLog.log("releated_silent_down", "关联客户端静默下载进度"+progress+"%");
			// Silent downloads only log their progress and never post an update.
			if(2 == downloadType){
				int currentProgress = getProgress(info);
				notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progress_value"), View.VISIBLE);
				notification.contentView.setProgressBar(ResourceUtil.getId(mContext, "upgrade_progress_value"), 100, currentProgress, false);
				
				notification.contentView.setTextViewText(ResourceUtil.getId(mContext, "upgrade_progress_text"), currentProgress+"%");
				
				Integer notiId = increaseNotiId == null ? 0 : increaseNotiId;
				notificationManager.notify(NOTIFICATION_ID + notiId, notification);
			}
			break;
		case 12:
			Integer notiId = increaseNotiId == null ? 0 : increaseNotiId;
			notificationManager.cancel(NOTIFICATION_ID + notiId);
			break;
		case 13:
			
			// The package path is fileDir, a slash and fileName; the same path feeds both view
			// intents below.
			LetvUtil.changeFileMode(info.fileDir + "/" + info.fileName);
			Intent intentNoti = new Intent();
			intentNoti.setAction(Intent.ACTION_VIEW);
			intentNoti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String typeNoti = "application/vnd.android.package-archive";
			File fileNoti = new File(info.fileDir +"/" + info.fileName);
			intentNoti.setDataAndType(Uri.fromFile(fileNoti), typeNoti);
			
			// Tapping the finished notification now opens the package with the APK MIME type, so
			// the system package installer can take it.
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intentNoti, 0);
			notification.contentIntent = contentIntent;
			notification.icon = ResourceUtil.getDrawableId(mContext, "upgrade_notification01");
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progress_text_ll"), View.GONE);
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progressbar_ll"), View.GONE);
			notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_app_name_ll"), View.VISIBLE);
			// Manual downloads get the downloaded tip; silent related-app downloads get the
			// related-app tip.
			if(2 == downloadType){
				notification.contentView.setTextViewText(ResourceUtil.getId(mContext, "upgrade_install_tip"), mContext.getString(ResourceUtil.getStringId(mContext, "upgrade_downloaded_tip")));
			}else{
				notification.contentView.setTextViewText(ResourceUtil.getId(mContext, "upgrade_install_tip"), mContext.getString(ResourceUtil.getStringId(mContext, "upgrade_silent_releated_downloaded_tip")) );
			}
			// Manual downloads re-post the notification and also open the package at once.
			// FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity.
			if (2 == downloadType) {
				Integer increaseNotiId2 = increaseNotiId == null ? 0
						: increaseNotiId;
				notificationManager.notify(NOTIFICATION_ID + increaseNotiId2,
						notification);
				/** 下载完成后自动打开升级包 **/
				Intent intent2 = new Intent();
				intent2.setAction(Intent.ACTION_VIEW);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String type = "application/vnd.android.package-archive";
				File f = new File(info.fileDir + "/"
						+ info.fileName);
				intent2.setDataAndType(Uri.fromFile(f), type);
				mContext.startActivity(intent2);
			} else {
				// Silent downloads post nothing here. They flag the related file as downloaded and
				// let UpgradeManager decide whether to show the upgrade dialog now.
				UpgradeManager.getInstance().isRelatedFileDownloaded = true;//标识关联客户端已经下载完成-
				UpgradeManager.getInstance().checkShowUpgradeDialog();//检测是否要显示升级对话框
			}
			break;
		}
	}
	
	/**
	 * Opens a non-cancelable horizontal progress dialog on a 0 to 100 scale; mContext is cast to
	 * Activity, so any other Context throws ClassCastException.
	 */
	public static void initDialog(Context mContext, String newV){
		mProgressDialog = new ProgressDialog((Activity)mContext);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setTitle(ResourceUtil.getStringId(mContext, "upgrade_dialog_default_title"));
		mProgressDialog.setIcon(ResourceUtil.getDrawableId(mContext, "upgrade_dialog_icon"));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setMessage(mContext.getResources().getString(ResourceUtil.getStringId(mContext,"upgrade_updatedownload_asynctask"), newV));
		mProgressDialog.show();	
	}
	/**
	 * Uses the same result codes: 11 sets the percent, 12 leaves the dialog open, and 13 dismisses
	 * it.
	 */
	public static void updateDialogProgress(Context mContext, DownloadInfo info, int result){
		switch(result){
		case 11:
			int progress = getProgress(info);
			mProgressDialog.setProgress(progress);
			break;
		case 12:
			break;
		case 13:
			mProgressDialog.dismiss();
			break;
		}		
	}
	
	/**
	 * Returns a truncated whole percent: 512 of 2048 gives 25 and 2047 of 2048 gives 99. A total
	 * of 0 returns 0 instead of dividing by zero.
	 */
	protected static int getProgress(DownloadInfo info) {
		int progress = 0;
		if (info.total != 0) {
			progress = (int) (info.downloaded * 100 / info.total);
		}
		return progress;
	}
	
	/**
	 * Both helpers use only the base id, so they do not reach notifications posted with a non-zero
	 * offset; before any notification exists they do nothing.
	 */
	public static void notifyNoti(){
		if (notificationManager != null && notification != null) {
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}
	public static void cancelNoti(){
		if (notificationManager != null && notification != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	/**
	 * 为关联升级客户端静默升级更新显示notification
	 * @param mContext
	 * @param relatedAppUpgradeInfo
	 * @param increaseNotiId
	 */
	public static void showReleatedNotification(Context mContext,RelatedAppUpgradeInfo relatedAppUpgradeInfo,int increaseNotiId) {
		// Replaces the shared notification with an already-finished install prompt for a related
		// app. The package is expected at DownLoadFunction's fileDir joined with the related app
		// name. No progress rows are shown, and it is posted at once under the base id plus
		// increaseNotiId. Because the static notification is overwritten, a later
		// updateNotiProgress call edits this one.
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		DownLoadFunction downFunc = DownLoadFunction.getInstance(mContext);
		String path = downFunc.fileDir  + File.separator + relatedAppUpgradeInfo.getAppName();
		LetvUtil.changeFileMode(path);
		Intent intentNoti = new Intent();
		intentNoti.setAction(Intent.ACTION_VIEW);
		intentNoti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String typeNoti = "application/vnd.android.package-archive";
		File fileNoti = new File(path);
		intentNoti.setDataAndType(Uri.fromFile(fileNoti), typeNoti);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intentNoti, 0);
		RemoteViews rv = new RemoteViews(mContext.getPackageName(), ResourceUtil.getLayoutId(mContext, "upgrade_notification_layout"));
		// Only the end label is set, to the version name; the leading app-name label keeps the
		// layout's own text.
		rv.setTextViewText(ResourceUtil.getId(mContext, "upgrade_app_name_end"),
				relatedAppUpgradeInfo.getVerName());
		notification.contentView = rv;
		notification.contentIntent = contentIntent;
		notification.icon = ResourceUtil.getDrawableId(mContext, "upgrade_notification01");
		notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progress_text_ll"), View.GONE);
		notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_progressbar_ll"), View.GONE);
		notification.contentView.setViewVisibility(ResourceUtil.getId(mContext, "upgrade_app_name_ll"), View.VISIBLE);
		notification.contentView.setTextViewText(ResourceUtil.getId(mContext, "upgrade_install_tip"), mContext.getString(ResourceUtil.getStringId(mContext, "upgrade_silent_releated_downloaded_tip")) );
		notificationManager.notify(NOTIFICATION_ID+increaseNotiId, notification);
	}

}
