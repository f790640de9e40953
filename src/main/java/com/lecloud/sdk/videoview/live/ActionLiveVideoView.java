/*
 * Plays an activity live stream by choosing one live from the activity info and passing its id to
 * the player. initPlayer installs an ActionLivePlayer whose status changes go to
 * processActionStatus. When media data arrives with state 6003, the activity state and the chosen
 * live's status decide the outcome: play the live, report it through processLiveStatus, or report
 * the activity state. processLiveStatus is left empty for subclasses.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;

import java.util.List;

/**
 * <br>功能简述:活动直播
 * <br>功能详细描述:活动直播
 */
public class ActionLiveVideoView extends LiveVideoView {
    public static final String TAG = "ActionLiveVideoView";
    protected String currentLiveId;

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        // This replaces the LivePlayer set up by the parent class; the casts to
        // IMediaDataActionPlayer in this class depend on this assignment.
        player = new ActionLivePlayer(context);
        ((IMediaDataActionPlayer) player).setActionStatusListener(new ActionStatusListener() {
            @Override
            public void onChange(ActionStatus actionStatus) {
                processActionStatus(actionStatus.getStatus());
            }
        });
    }

    @Override
    protected void onInterceptMediaDataSuccess(int state, Bundle bundle) {
        // The super call runs first, so LiveVideoView's own 6001 handling is kept and this class
        // adds only 6003.
        super.onInterceptMediaDataSuccess(state, bundle);
        // 6003: 活动直播信息请求成功
        if (state == 6003) {
            onInterceptActionMediaDataSuccess(state, bundle);
        }
    }

    protected void onInterceptActionMediaDataSuccess(int state, Bundle bundle) {
        ActionInfo actionInfo = (ActionInfo) bundle.getParcelable("data");
        // Only activity state 1 leads to playback. Every other state is passed unchanged to
        // processActionStatus.
        if (actionInfo.getActivityState() == 1) {
            //活动状态开启
            LiveInfo liveInfo = getFirstEnableLive(actionInfo);
            if (liveInfo != null && liveInfo.getStatus() == 1) {
                //直播信息有开启状态
                setDataSourceByLiveId(liveInfo.getLiveId());
            } else {
                //没开始或者直播结束或者中断
                Log.d(TAG, "请求活动直播信息，没有可用播放的live直播流 没开始 已结束 已中断");
                // -1 stands for an activity that has no lives at all.
                processLiveStatus(liveInfo == null ? -1 : liveInfo.getStatus());
            }
        } else {
            //活动状态未开启
            processActionStatus(actionInfo.getActivityState());
        }
    }

    /**
     * Returns the first live whose status is 1. If none has that status, it returns the last live
     * in the list, and null for an empty list. For example, statuses [0, 2, 1] give the third
     * entry, while [0, 2] give the second entry, which the caller then reports with status 2.
     */
    private LiveInfo getFirstEnableLive(ActionInfo actionInfo) {
        List<LiveInfo> liveInfos = actionInfo.getLiveInfos();
        LiveInfo liveInfo = null;
        for (LiveInfo live : liveInfos) {
            if (live.getStatus() == 1) {
                liveInfo = live;
                break;
            } else {
                liveInfo = live;
            }
        }
        return liveInfo;
    }

    protected void processLiveStatus(int liveStatus) {
    }

    protected void setDataSourceByLiveId(String liveId) {
        // The id is recorded before the player is switched, so subclasses can read which live is
        // playing.
        currentLiveId = liveId;
        ((IMediaDataActionPlayer) player).setDataSourceByLiveId(liveId);
    }
}
