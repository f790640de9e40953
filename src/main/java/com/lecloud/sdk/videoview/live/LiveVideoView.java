/*
 * Plays a live stream and holds the cache settings the player should use. Setters only store the
 * values. They reach the player when it raises event 208, which makes later changes apply at the
 * next 208. With media data state 6001, an active live (state 1) starts playback at the definition
 * picked by onInterceptSelectDefiniton; any other state goes to the empty processActionStatus
 * hook. seekTimeShift first swaps in larger cache values and then seeks the live player.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class LiveVideoView extends BaseMediaDataVideoView {


    /**
     * These are default cache settings. They stay unused until event 208 arrives.
     */
    private int mWaterMarkHight = 500;
    private int mWaterMarkLow = 100;
    private int mCachePreSize = 200;
    private int mMaxDelayTime = 1000;
    private int mCacheMaxSize = 10000;

    public LiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new LivePlayer(context);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int state, Bundle bundle) {
        super.onInterceptMediaDataSuccess(state, bundle);
        // 6001: 直播信息请求成功
        if (state == 6001) {
            //liveInfo set
            onInterceptLiveMediaDataSuccess(state, bundle);
        }
    }

    protected void onInterceptLiveMediaDataSuccess(int state, Bundle bundle) {
        LiveInfo liveInfo = (LiveInfo) bundle.getParcelable("data");
        // The rate passed to the player is the definition chosen from the live's vtypes list and
        // its default vtype.
        if (liveInfo.getActivityState() == 1) {
            //直播开启
            ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(liveInfo.getVtypes(), liveInfo.getDefaultVtype()));
        } else {
            processActionStatus(liveInfo.getActivityState());
        }

    }

    @Override
    protected void notifyPlayerEvent(int eventCode, Bundle bundle) {
        super.notifyPlayerEvent(eventCode, bundle);
        // 208: 播放器准备完成，应用缓存参数
        if (eventCode == 208) {
            // The five stored values are pushed in one go, so whatever a setter or seekTimeShift
            // last stored is what the player receives.
            player.setCacheWatermark(mWaterMarkHight, mWaterMarkLow);
            player.setCachePreSize(mCachePreSize);
            player.setMaxDelayTime(mMaxDelayTime);
            player.setCacheMaxSize(mCacheMaxSize);
        }
    }

    /**
     * 处理状态
     */
    protected void processActionStatus(int state) {

    }

    @Override
    public void setCacheWatermark(int high, int low) {
        // This only records the values; the player does not see them until the next event 208.
        mWaterMarkHight = high;
        mWaterMarkLow = low;
    }

    @Override
    public void setCachePreSize(int size) {
        mCachePreSize = size;
    }

    @Override
    public void setCacheMaxSize(int maxBuffer) {
        mCacheMaxSize = maxBuffer;
    }

    @Override
    public void setMaxDelayTime(int maxDelayTime) {
        mMaxDelayTime = maxDelayTime;
    }


    @Override
    public void seekTimeShift(long value) {
        // These values overwrite anything stored by the setters and are not restored afterwards.
        // After one time-shift seek, a later 208 applies these larger values, for example 40000 in
        // place of the default 10000 for the maximum cache size.
        mWaterMarkHight = 1000;
        mWaterMarkLow = 100;
        mMaxDelayTime = 50000;
        mCachePreSize = 1000;
        mCacheMaxSize = 40000;
        ((IMediaDataLivePlayer) (player)).seekTimeShift(value);
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        ((IMediaDataLivePlayer) (player)).setTimeShiftListener(listener);
    }
}
