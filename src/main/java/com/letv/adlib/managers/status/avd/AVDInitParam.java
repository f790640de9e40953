/*
 * Carries what the interactive video layer needs at creation: the host Activity, the OS release
 * string, a fixed model string, a VideoInfo built from the request's pid, vid, vlen and the player
 * rectangle, and an event listener. AVDManager.createAVDLayer passes these values to
 * SmartSDK.avd_create. The listener routes layer callbacks back into the player delegate and the
 * IAVDManager given to the constructor. It keeps two flags, read through the getters, that
 * AVDManager checks when the video resumes and when it leaves landscape.
 */
package com.letv.adlib.managers.status.avd;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.avdmg.avdsmart.callback.AVDEventListener;
import com.avdmg.avdsmart.contants.ShareInfo;
import com.avdmg.avdsmart.contants.VideoInfo;
import com.avdmg.avdsmart.util.AVDExitCode;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.utils.DeviceInfoUtils;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

public class AVDInitParam {
    public Activity parent_activity;

    public String system_version;
    public String model;

    public VideoInfo video_info;
    public AVDEventListener listener;

    /**
     * Set by on_show_ad and cleared by on_close_ad; while true, AVDManager.update answers a resume
     * notification by pausing the video again instead of resuming the layer.
     */
    private boolean isSecondAvdShow = false;
    /**
     * Mirrors the last on_status_link value; while true, AVDManager.onVideoAreaChanged leaves the
     * layer visible in portrait.
     */
    private boolean isStatusLinkShow = false;

    public AVDInitParam(final ArkAdReqParam adReqParam, final IAVDManager avdManager) {
        // With no request or no player delegate, every public field stays null, yet the object can
        // still be passed to createAVDLayer.
        if (adReqParam == null || adReqParam.iPlayerStatusDelegate == null) {
            return;
        }
        final IPlayerStatusDelegate playerStatusDelegate = adReqParam.iPlayerStatusDelegate;
        // The request context must be an Activity, otherwise this cast throws ClassCastException.
        parent_activity = (Activity) adReqParam.context;
        system_version = Build.VERSION.RELEASE;
        model = "phone";
        Rect rect = playerStatusDelegate.getPlayerRect();
        String pid = adReqParam.dynamicParams.get("pid");
        String vid = adReqParam.dynamicParams.get("vid");
        String vlen = adReqParam.dynamicParams.get("vlen");
        ARKDebugManager.showArkDebugInfo("avd:begin to create object. pid=" + pid + " vid=" + vid + "  vlen=" + vlen + "  rect=" + rect);
        // vlen must be present and numeric or parseLong throws out of the constructor; it is
        // scaled by 1000, so "120" becomes 120000.
        video_info = new VideoInfo(pid, vid, Long.parseLong(vlen) * 1000, rect);
        listener = new AVDEventListener() {
            @Override
            public void on_player_resume() {
                // A resume request is ignored while the screen is locked, so neither the player
                // nor the layer restarts behind the keyguard.
                if (DeviceInfoUtils.isKeyGuard(parent_activity)) {
                    ARKDebugManager.showArkDebugInfo("avd:receive resume,but in keyGuard.");
                } else {
                    playerStatusDelegate.resumeVideo();
                    avdManager.resumeAVD(false);
                    ARKDebugManager.showArkDebugInfo("avd:on_player_resume");
                }
            }

            @Override
            public void on_player_pause() {
                playerStatusDelegate.pauseVideo();
                avdManager.pauseAVD(false);
                ARKDebugManager.showArkDebugInfo("avd:on_player_pause");
            }

            @Override
            public void on_hotspot_list(String hotList) {
                ARKDebugManager.setNativeLog("avd:返回热点:"+hotList);
                // The raw hotspot JSON goes straight to enableAVD, which parses and stores it and
                // turns the layer on only in landscape.
                avdManager.enableAVD(hotList);
            }

            @Override
            public void on_open_link() {
                ARKDebugManager.showArkDebugInfo("avd:on_open_link");
            }

            @Override
            public void on_share_to_app(ShareInfo shareInfo) {
                ARKDebugManager.showArkDebugInfo("avd:on_share_to_app");
            }

            @Override
            public void on_show_ad() {
                isSecondAvdShow = true;
                ARKDebugManager.showArkDebugInfo("avd:on_show_ad");
                // Pushes the current playback time to the layer once, outside the periodic timer.
                avdManager.refresh();
            }

            @Override
            public void on_close_ad() {
                isSecondAvdShow = false;
                ARKDebugManager.showArkDebugInfo("avd:on_close_ad");
            }

            @Override
            public void on_show_control() {
                ARKDebugManager.showArkDebugInfo("avd:on_show_control");
            }

            @Override
            public void quit(AVDExitCode code) {
                Exception e = new Exception("quit 1111");
                e.printStackTrace();
                ARKDebugManager.showArkDebugInfo("avd:on_exit code=" + code);
                // Drops the Activity reference once the layer has exited.
                parent_activity = null;
            }

            @Override
            public void on_status_link(boolean show) {
                isStatusLinkShow = show;
                ARKDebugManager.showArkDebugInfo("avd:on_status_link arg0=" + show);
            }
        };
    }

    public boolean isSecondAvdShow() {
        return isSecondAvdShow;
    }

    public boolean isStatusLinkShow() {
        return isStatusLinkShow;
    }
}
