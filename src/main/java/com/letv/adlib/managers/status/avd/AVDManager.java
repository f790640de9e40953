/*
 * Drives an interactive layer from SmartSDK alongside a video player. createAVDLayer builds the
 * layer from an AVDInitParam. Once a nonempty hotspot list arrives, enableAVD turns the layer on
 * in landscape. While the video plays, a repeating Handler message pushes the current playback
 * time to the layer. As an Observer of video status notifications, update maps numeric type codes
 * onto pause, resume, resize, enable, disable and close. The flags isVideoResumed and isAVDEnabled
 * decide when that timer runs. Every method that drives the layer, except sendVideoProcess,
 * returns early until createAVDLayer has set it.
 */
package com.letv.adlib.managers.status.avd;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.avdmg.avdsmart.main.SmartSDK;
import com.avdmg.avdsmart.util.AVDExitCode;
import com.avdmg.avdsmart.util.AVDReturn;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.managers.status.ad.IAdStatusManager;
import com.letv.adlib.managers.status.video.MobileVideoStatusManager;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.model.utils.UIController;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.Observable;

public class AVDManager extends IAVDManager {
    private static final String TAG = "AVDManager";
    /**
     * Message code for the progress tick; only one such message is kept pending at a time.
     */
    private static final int MSG_REFRESH_PROGRESS = 1;
    /**
     * True while playback counts as running: set on creation and by resumeAVD, cleared by
     * pauseAVD; enableAVD starts the timer only while it is true.
     */
    private boolean isVideoResumed = false;//视频暂停标示
    /**
     * Set after avd_enable is called, whatever it returns, and cleared by disableAVD; it stops a
     * second enable and a disable of a layer never enabled.
     */
    private boolean isAVDEnabled = false;//热点标示
    public AvdHotList hotList = null;//热点数据
    public String hotListStr = null;//热点数据
    private Activity parentActivity = null;
    private SmartSDK layer;
    private AVDInitParam avdInitParam = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so ticks
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_REFRESH_PROGRESS == msg.what) {
                // Clears any other queued tick so a single chain of ticks exists.
                mHandler.removeMessages(MSG_REFRESH_PROGRESS);
                try {
                    if (playerStatusDelegate == null) {
                        ARKDebugManager.showArkErrorInfo("play接口空！！！");
                    } else {
                        int curProcess = playerStatusDelegate.getVideoCurrentTime();
                        // A negative time, a null delegate or an exception ends the chain because
                        // nothing is rescheduled; only startTimer begins it again.
                        if (curProcess < 0) {
                            ARKDebugManager.showArkErrorInfo("播放进度小于0");
                        } else {
                            sendVideoProcess(curProcess);
                            // Reschedules after the configured tick interval, so the layer gets
                            // one time update per interval while playing.
                            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, ConfigurationUtil.getInstance().getAVDTimerTick());
                        }
                    }
                } catch (Exception e) {
                    ARKDebugManager.showArkErrorInfo("AVD报错", e);
                }
            }
        }
    };
    /**
     * On API level 11 and below every layer method becomes a no-op and createAVDLayer returns
     * false.
     */
    private Boolean isSupport = (Build.VERSION.SDK_INT > 11);
    private IPlayerStatusDelegate playerStatusDelegate;

    public AVDManager(IPlayerStatusDelegate playerStatusDelegate) {
        this.playerStatusDelegate = playerStatusDelegate;
    }


    @Override
    public boolean createAVDLayer(AVDInitParam params) {
        if (params == null || !isSupport) {
            return false;
        }
        try {
            avdInitParam = params;
            parentActivity = params.parent_activity;
            layer = new SmartSDK();
            // The listener passed here calls back into the same IAVDManager captured in
            // AVDInitParam, so layer events reach this instance.
            AVDReturn r = layer.avd_create(params.parent_activity, params.video_info, params.system_version, params.model, params.listener);
            ARKDebugManager.showArkDebugInfo("avd:创建AVD结果：" + r);
            // Creation counts as playing, so a later enableAVD starts the timer at once.
            isVideoResumed = true;
            // State and layer are kept even when the result is not AVDSuccess, so later calls
            // still reach the layer.
            return r == AVDReturn.AVDSuccess;
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
        return false;
    }

    @Override
    public void onVideoAreaChanged(Rect rect) {
        if (layer == null || !isSupport) {
            return;
        }
        try {
            // In landscape the layer is resized and re-enabled from the last stored hotspot JSON;
            // enableAVD does nothing if already enabled or if no list was stored.
            if (UIController.isLandscape(parentActivity)) {
                layer.avd_change_size(rect);
                enableAVD(hotListStr);
                ARKDebugManager.showArkDebugInfo("avd:全屏显示 avd_enable avd:更改视频区域,width:" + rect.width() + ",height:" + rect.height() + " rect=" + rect);
            } else if (!avdInitParam.isStatusLinkShow()) {
                AVDReturn hide = layer.avd_hide_interaction();
                disableAVD();
                ARKDebugManager.showArkDebugInfo("avd:半屏隐藏 avd_disable avd_hide_interaction hide=" + hide);
            } else {
                ARKDebugManager.showArkDebugInfo("avd:半屏但不隐藏 ");
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    @Override
    public void disableAVD() {
        if (layer == null || !isSupport) {
            return;
        }
        try {
            ARKDebugManager.showArkDebugInfo("avd:disableAVD isAVDDisable=" + isAVDEnabled);
            if (isAVDEnabled) {
                // The timer stops before avd_disable so no tick reaches a disabled layer.
                stopTimer();
                AVDReturn avdReturn = layer.avd_disable();
                isAVDEnabled = false;
                ARKDebugManager.showArkDebugInfo("avd:禁用 avd_disable=" + avdReturn);
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    /**
     * 向引擎返回播放的进度.
     *
     * @param process 当前播放进度
     */
    public void sendVideoProcess(int process) {
        try {
            ARKDebugManager.showArkDebugInfo(" sendVideoProcess layer=" + layer + " parentActivity=" + parentActivity + " process=" + process);
            // layer is not checked here; a null layer throws and the exception is only logged.
            layer.avd_time_tick(process);
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    @Override
    public void enableAVD(String hotlist) {
        if (layer == null || !isSupport) {
            return;
        }
        try {
            ARKDebugManager.showArkDebugInfo("enableAVD isAVDEnabled=" + isAVDEnabled);
            // A list is stored only while disabled and nonempty; in portrait it is kept without
            // enabling, and the next landscape area change enables it from hotListStr.
            if (!isAVDEnabled && !TextUtils.isEmpty(hotlist)) {
                hotList = new AvdHotList(hotlist);
                hotListStr = hotlist;
                if (UIController.isLandscape(parentActivity)) {
                    AVDReturn result = layer.avd_enable();
                    isAVDEnabled = true;
                    ARKDebugManager.showArkDebugInfo("avd:enableAVD，result=" + result);
                    // The timer starts only while playing; startTimer also needs parsed hotspot
                    // data, so a list with no valid points never starts it.
                    if (isVideoResumed) {
                        startTimer();
                    }
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    @Override
    public void pauseAVD(boolean fromUser) {
        if (layer == null || !isSupport) {
            return;
        }

        try {
            ARKDebugManager.showArkDebugInfo("avd:暂停，fromUser=" + fromUser);
            // fromUser is only logged; both user and automatic pauses stop the timer the same way.
            if (isVideoResumed) {
                isVideoResumed = false;
                stopTimer();
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    @Override
    public void resumeAVD(boolean fromUser) {
        if (layer == null || !isSupport) {
            return;
        }
        try {
            ARKDebugManager.showArkDebugInfo("avd:继续，fromUser:" + fromUser);
            if (!isVideoResumed) {
                // While the screen is locked the flag stays false, so a later resume can still
                // start the timer.
                if (DeviceInfoUtils.isKeyGuard(parentActivity)) {
                    ARKDebugManager.showArkDebugInfo("avd:receive resume,but in keyGuard.");
                } else {
                    isVideoResumed = true;
                    startTimer();
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    @Override
    public void close(AVDExitCode code, AdElementMime adElementMime) {
        if (layer == null || !isSupport) {
            return;
        }
        try {
            if (adElementMime != null) {
                // A completion is reported for the given ad element before the layer exits.
                IAdStatusManager adStatusManager = new AdStatusManager(adElementMime);
                adStatusManager.onAdPlayComplete();
            }
            // Ticks stop before avd_exit; a null code throws at name() and is caught, so avd_exit
            // is then skipped.
            stopTimer();
            ARKDebugManager.showArkDebugInfo("avd:关闭，code" + code.name());
            layer.avd_exit(code);
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AVD报错", e);
        }
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Needs a delegate, a layer and a parsed list with points; clearing first and sending at
        // once gives an immediate tick and a single chain.
        if (playerStatusDelegate != null && layer != null && hotList != null && hotList.hasData) {
            stopTimer();
            mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mHandler.hasMessages(MSG_REFRESH_PROGRESS)) {
            mHandler.removeMessages(MSG_REFRESH_PROGRESS);
        }
    }

    @Override
    public void refresh() {
        // A one-off push that schedules nothing; unlike the timer, a negative time is logged but
        // still sent.
        if (layer == null || !isSupport || playerStatusDelegate == null) {
            return;
        }
        int curProcess = playerStatusDelegate.getVideoCurrentTime();
        if (curProcess < 0) {
            ARKDebugManager.showArkErrorInfo("播放进度小于0");
        }
        sendVideoProcess(curProcess);
        ARKDebugManager.showArkErrorInfo("刷新：" + curProcess);
    }

    @Override
    public String getHotList() {
        return hotListStr;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Type codes: 2 pause, 3 resume, 4 area change, 5 error, 6 video finished, 7 disable, 8
        // enable, 9 user exit, 10 no content; for 2 and 3 the data must be a Boolean, for 4 a
        // Rect.
        if (data instanceof MobileVideoStatusManager.ObserverBean) {
            MobileVideoStatusManager.ObserverBean bean = (MobileVideoStatusManager.ObserverBean) data;
            boolean isClose = false;
            AVDExitCode avdExitCode = null;
            ARKDebugManager.showArkErrorInfo("avd::获取Video通知 ,type:" + bean.getType() + "  dataType:" + data.getClass() + "  data=" + bean.getData() + "  this=" + this);
            switch (bean.getType()) {
                case 2://暂停
                    pauseAVD((Boolean) bean.getData());
                    break;
                case 3://继续
                    if (avdInitParam != null) {
                        boolean isSecondshow = avdInitParam.isSecondAvdShow();
                        ARKDebugManager.showArkDebugInfo("OnVideoResume isSecondshow=" + isSecondshow);
                        // While a second ad is showing, the resume is undone by pausing the video,
                        // and the method returns before resumeAVD and the close step.
                        if (isSecondshow && playerStatusDelegate != null) {
                            playerStatusDelegate.pauseVideo();
                            return;
                        }
                    }
                    resumeAVD((Boolean) bean.getData());
                    break;
                case 4://区域改变
                    onVideoAreaChanged((Rect) bean.getData());
                    break;
                case 5://错误
                    isClose = true;
                    avdExitCode = AVDExitCode.AVDExitError;
                    break;
                case 6://视频完成
                    isClose = true;
                    avdExitCode = AVDExitCode.AVDExitMovieFinish;
                    break;
                case 7://禁用
                    disableAVD();
                    break;
                case 8://启用
                    enableAVD(hotListStr);
                    break;
                case 9://用户退出
                    isClose = true;
                    avdExitCode = AVDExitCode.AVDExitUserAbort;
                    break;
                case 10://无内容
                    isClose = true;
                    avdExitCode = AVDExitCode.AVDExitNoContent;
                    break;
                default:
                    break;
            }
            // For codes 5, 6, 9 and 10 the data must be an AdElementMime or null, where null skips
            // the completion report; the observer then unregisters, so it gets no further
            // notifications.
            if (isClose) {
                disableAVD();
                close(avdExitCode, (AdElementMime) bean.getData());
                observable.deleteObserver(this);
            }
        } else {
            ARKDebugManager.showArkErrorInfo("获取通知格式不正确 ,type:" + data.getClass());
        }
    }
}
