/*
 * Connects playback progress to the MoviebookUtil SDK as an Observer of video status events.
 * Construction reads the activity, dynamic params and player delegate from the request, sets up
 * the SDK with the "vid" entry, and then starts a Handler loop. Each pass of that loop reads the
 * current playback time, passes it to timeSynchronous and schedules the next pass. update() drives
 * the loop: resume restarts it, pause stops it, and error or destroy stop it, unregister this
 * observer and close the SDK player.
 */
package com.letv.adlib.managers.status.moviebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;
import com.moviebooksdk.jar.MoviebookUtil;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MovieBookUtils implements Observer{
	/**
	 * The only message id used; stopTimer and handleMessage both remove pending copies, so at most
	 * one refresh is normally queued.
	 */
	private final int MSG_REFRESH_PROGRESS = 1;
	private Activity mActivity = null;
	private Map<String, String> mList = null;
	private IPlayerStatusDelegate mPlayerStatusDelegate = null;
	public MovieBookUtils(ArkAdReqParam adReqParam) {
		// The request context must be an Activity, or this cast throws before any SDK setup.
		mActivity = (Activity) adReqParam.context;
		mList = adReqParam.dynamicParams;
		mPlayerStatusDelegate = adReqParam.iPlayerStatusDelegate;
		init();
	}
	/**
	 * 初始化
	 */
	public void init() {
		MoviebookUtil.initPlayerLayout(mActivity);
		MoviebookUtil.createCacheFolder();
		MoviebookUtil.is_debug = true;
		// A null dynamicParams map throws here; a missing "vid" key passes null on to
		// initHttpData.
		String vid = mList.get("vid");
		int pt = 3;
		String userName = "";
		MoviebookUtil.initHttpData(vid, pt, userName);
		// mHandler is already built here because field initializers run before the constructor
		// body calls init().
		startTimer();
	}
	/**
	 * 重启播放进度获取
	 */
	public void startTimer() {
		if (mPlayerStatusDelegate != null && mActivity != null) {
			// Clearing first keeps repeated resume calls from queuing a second loop, which would
			// double the sync rate.
			stopTimer();
			mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
	    }
	}
	/**
	 * 停止获取播放进度
	 */
	public void stopTimer() {
		if (mHandler.hasMessages(MSG_REFRESH_PROGRESS)) {
			mHandler.removeMessages(MSG_REFRESH_PROGRESS);
        }
	}
	/**
	 * 主动获取播放进度
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
	        if (MSG_REFRESH_PROGRESS == msg.what) {
	            // Drops any extra queued refresh so only the reschedule below remains.
	            mHandler.removeMessages(MSG_REFRESH_PROGRESS);
	            try {
	            	if (mPlayerStatusDelegate == null) {
	            		ARKDebugManager.showArkErrorInfo("play接口空！！！");
	    				return;
	    			}
	            	int curProcess = mPlayerStatusDelegate.getVideoCurrentTime();
	            	// Returning without rescheduling ends the loop until startTimer is called
	            	// again; a missing delegate or an exception ends it the same way.
	            	if (curProcess < 0) {
	            		ARKDebugManager.showArkErrorInfo("播放进度小于0");
	            		return;
	    			}
	            	sendVideoProcess(curProcess);
	                // The interval comes from the shared configuration, so every sync happens one
	                // tick after the previous one finished.
	                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, ConfigurationUtil.getInstance().getAVDTimerTick());
				} catch (Exception e) {
					ARKDebugManager.showArkErrorInfo("影譜报错", e);
				}
	        }
	    }
	};
	
	private void sendVideoProcess(int curProcess) {
		MoviebookUtil.timeSynchronous(curProcess, mActivity);
	}
	
	@Override
	public void update(Observable observarble, Object data) {
		if (data instanceof MobileVideoStatusManager.ObserverBean) {
				MobileVideoStatusManager.ObserverBean arkData = (MobileVideoStatusManager.ObserverBean) data;
				ARKDebugManager.showArkErrorInfo("获取Video通知 ,type:" + arkData.getType() + "dataType:" + data.getClass());
		        switch (arkData.getType()) {
		        case MobileVideoStatusManager.ON_VIDEO_START:
		            break;
		        case MobileVideoStatusManager.ON_VIDEO_RESUME:
		        	startTimer();
		            break;
		        case MobileVideoStatusManager.ON_VIDEO_PAUSE:
		        	stopTimer();
		            break;
		        case MobileVideoStatusManager.ON_VIDEO_RESIZE:
		            break;
		        case MobileVideoStatusManager.ON_VIDEO_ERROR:
		        case MobileVideoStatusManager.ON_DESTROY:
		        	stopTimer();
		        	// Unregistering inside update works because Observable.notifyObservers walks a
		        	// copy of the observer list.
		        	observarble.deleteObserver(this);
		        	MoviebookUtil.closePlayer();
		            break;
		        case MobileVideoStatusManager.ON_ACTIVITY_PAUSE:
		            break;
		        case MobileVideoStatusManager.ON_ACTIVITY_RESUME:
		            break;
		        default:
		        	break;
		            }
				} else {
					ARKDebugManager.showArkErrorInfo("获取通知格式不正确 ,type:" + data.getClass());
				}
	}
}
