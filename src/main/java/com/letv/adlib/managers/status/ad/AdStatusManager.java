/*
 * Tracks one ad element's playback and forwards each lifecycle event to the native AdSdkApi, keyed
 * by the element's vastTag and adTag. Start, resume, pause, stop, complete, close and load-error
 * events also start or stop a main-thread Handler loop. Once a second, that loop reads the
 * player's current time from the delegate and reports it in whole seconds. The loop ends by itself
 * when the ad's remaining tick count reaches zero or the delegate has been cleared. Terminal
 * events null the delegate, so any later tick stops. In-player ads report an impression only on
 * their first play start.
 */
package com.letv.adlib.managers.status.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.List;

public class AdStatusManager implements IAdStatusManager {

    /**
     * Ids copied from the AdElementMime. adTag also serves as the Handler message code, so
     * removeMessages(adTag) cancels only this ad's pending ticks.
     */
    private int vastTag;
    private int adTag;
    private int cuePointType;
    private boolean isInPlayerAd;
    /**
     * Player delegate polled for the current time. Terminal events set it to null, and the tick
     * loop treats null as a stop signal.
     */
    private IPlayerStatusDelegate iAdPlayerService = null;
    /**
     * True only when the element's hasProgressTracking equals 1; onAdPlayStart starts the loop
     * only in that case.
     */
    private boolean hasProgressTick = false;

    /**
     * Set by the first onAdPlayStart. For in-player ads it blocks repeated impression reports.
     */
    private boolean hadExposed = false;
    // Reports the ad player progress once per second while progress tracking remains
    private Handler Handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops any queued tick first, so two loops cannot run side by side for the same
            // adTag.
            Handler.removeMessages(adTag);
            int remainTime = CommonAdDataService
                    .getRemainProcessTickCount(vastTag, adTag);
            ARKDebugManager.showArkErrorInfo("iAdPlayerService=" + iAdPlayerService + "  remainTime=" + remainTime + " " + vastTag + "--" + adTag);
            // Ends the loop by returning without queueing another tick.
            if (remainTime == 0 || iAdPlayerService == null) {
                try {
                    try {
                        ARKDebugManager.showArkErrorInfo("cancle timer!" + vastTag + "--" + adTag);
                    } catch (Exception e) {
                        ARKDebugManager.showArkErrorInfo("取消定时器异常，可以忽略", e);
                    }
                } catch (Throwable e) {

                }
                return;
            }
            // Turns the delegate's millisecond position into seconds; for example, 3000 ms gives
            // 3.
            int curProcess = Math
                    .round(iAdPlayerService
                            .getCurADPlayerCurTime() / 1000);


            ARKDebugManager.showArkErrorInfo("cur process:" + curProcess + ",adtag=" + adTag);
            // The next tick is queued before the zero check. A position under one second therefore
            // skips the report but keeps the loop alive.
            Handler.sendEmptyMessageDelayed(adTag, 1000);
            if (curProcess == 0)
                return;
            AdSdkApi.arkAdPlayerTime(vastTag, adTag, curProcess);
        }
    };

    public AdStatusManager() {

    }

    /**
     * With a null element, every field keeps its default: tags of 0, no delegate and no progress
     * tracking.
     */
    public AdStatusManager(AdElementMime adElementMime) {
        if (adElementMime != null) {
            this.vastTag = adElementMime.vastTag;
            this.adTag = adElementMime.adTag;
            this.cuePointType = adElementMime.cuePointType;
            this.isInPlayerAd = AdReqUrlUtil.isInPlayerAd(adElementMime.cuePointType);
            this.iAdPlayerService = adElementMime.playerStatusDelegate;
            this.hasProgressTick = adElementMime.hasProgressTracking == 1;
            this.hadExposed = false;
        }
    }

    /**
     * Matches on vastTag, adTag and cuePointType. The argument must not be null.
     */
    public boolean isSameAD(AdElementMime adElementMime) {
        return this.vastTag == adElementMime.vastTag &&
                this.adTag == adElementMime.adTag &&
                this.cuePointType == adElementMime.cuePointType;
    }

    /**
     * Removing and then sending leaves exactly one tick queued, and the first tick runs as soon as
     * the main looper handles it rather than a second later.
     */
    private void startTimer() {
        ARKDebugManager.showArkErrorInfo("startTimer:adtag=" + adTag);
        Handler.removeMessages(adTag);
        Handler.sendEmptyMessage(adTag);
    }

    private void stopTimer() {
        ARKDebugManager.showArkErrorInfo("stopTimer adTag=" + adTag);
        Handler.removeMessages(adTag);
    }

    @Override
    public void onAdPlayStart() {
        // For in-player ads, a second start only logs and returns, so neither the impression nor
        // the timer repeats. Other ads report every start.
        if (isInPlayerAd && hadExposed) {
            ARKDebugManager.showArkErrorInfo("had exposed , so ...");
            return;
        }
        this.hadExposed = true;
        ARKDebugManager.showArkErrorInfo("--->begin impression!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkPlayStart(this.vastTag, this.adTag);
        // The loop needs both progress tracking and a delegate. Without them, only the impression
        // is sent.
        if (!this.hasProgressTick || iAdPlayerService == null)
            return;
        startTimer();
    }

    @Override
    public void onAdPlayComplete() {
        ARKDebugManager.showArkErrorInfo("--->ad complate!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkPlayComplete(vastTag, adTag);
        stopTimer();
        // Clearing the delegate also makes any tick still queued end the loop.
        iAdPlayerService = null;
    }

    @Override
    public void onAdStoped() {
        ARKDebugManager.showArkDebugInfo("--->begin stop!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkStopped(vastTag, adTag);
        stopTimer();
        iAdPlayerService = null;
    }

    @Override
    public void onAdPaused() {
        ARKDebugManager.showArkDebugInfo("--->begin pause!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkPaused(vastTag, adTag);
        // Pause keeps the delegate, so onAdResumed can restart the loop.
        stopTimer();
    }

    @Override
    public void onAdResumed() {
        ARKDebugManager.showArkDebugInfo("--->begin resume!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkResumed(vastTag, adTag);
        // Does not check hasProgressTick. If the delegate is null, the first tick ends the loop at
        // once.
        startTimer();
    }

    @Override
    public void onAdLoadError() {
        ARKDebugManager.showArkDebugInfo("--->begin load error!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkLoadError(vastTag, adTag, 1);
        stopTimer();
        iAdPlayerService = null;
    }


    @Override
    public void onAdLoadError(List<AdElementMime> errAdList) {
        int errorCount = 0;
        String errorStrs = "";
        if (errAdList != null && errAdList.size() > 0) {
            int vstag = errAdList.get(0).vastTag;
            for (AdElementMime iterator : errAdList) {
                if (iterator.errCode > 0) {
                    errorStrs += "0,";
                } else {
                    errorStrs += "1,";
                    errorCount++;
                }
            }
            if (errorCount > 0 && errorStrs.length() > 0) {
                // Removes the trailing comma left by the loop.
                errorStrs = errorStrs.substring(0, errorStrs.length() - 1);
                AdSdkApi.AdSdkCombineError(vstag, errorStrs);
            }
            if (errorCount == errAdList.size()) {
                stopTimer();
                iAdPlayerService = null;
            }
            ARKDebugManager.showArkErrorInfo("errorCount=" + errorCount + ",errorStrs=" + errorStrs);
        }
    }

    @Override
    public void onAdClosed() {
        ARKDebugManager.showArkErrorInfo("--->begin close!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkClosed(vastTag, adTag);
        stopTimer();
        iAdPlayerService = null;
    }

    @Override
    public void onAdClicked() {
        ARKDebugManager.showArkDebugInfo("--->begin clicked!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkClicked(vastTag, adTag);
    }

    @Override
    public void onAdLoadComplete(int loadTime) {
        ARKDebugManager.showArkDebugInfo("---> load complate!" + vastTag + "--" + adTag);
        AdSdkApi.AdSdkLoadComplete(vastTag, adTag, loadTime);
    }


    /**
     * These two interface hooks do nothing and send nothing to the SDK.
     */
    @Override
    public void onThirdPartyDataRequest() {

    }

    @Override
    public void onThirdPartyDataBack() {

    }

    /**
     * Pause and resume of the main video are only logged; they neither call the SDK nor touch the
     * timer.
     */
    @Override
    public void onVideoPaused() {
        ARKDebugManager.showArkDebugInfo("--->begin video pause!" + vastTag + "--" + adTag);
    }

    @Override
    public void onVideoResumed() {
        ARKDebugManager.showArkDebugInfo("--->begin video resume!" + vastTag + "--" + adTag);
    }

    /**
     * Skip, back, block and block-end each forward one event to the SDK and leave the timer and
     * the delegate as they are.
     */
    @Override
    public void onAdSkip() {
        ARKDebugManager.showArkErrorInfo("--->ad onAdSkip " + vastTag + "--" + adTag);
        AdSdkApi.arkAdClickSkip(vastTag, adTag);
    }

    @Override
    public void onAdBack() {
        ARKDebugManager.showArkErrorInfo("--->ad onAdBack " + vastTag + "--" + adTag);
        AdSdkApi.arkAdReturn(vastTag, adTag);
    }

    @Override
    public void onAdBlock() {
        ARKDebugManager.showArkErrorInfo("--->ad onAdBlock " + vastTag + "--" + adTag);
        AdSdkApi.arkAdBlock(vastTag, adTag);
    }

    @Override
    public void onAdBlockEnd() {
        ARKDebugManager.showArkErrorInfo("--->ad onAdBlockEnd " + vastTag + "--" + adTag);
        AdSdkApi.arkAdEndBlock(vastTag, adTag);
    }


}
