/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.VideoViewListener;

import java.util.List;

/**
 * A plain FrameLayout that holds a player and its listener. setDataSource takes the media data the
 * real SDK would fetch: a bundle with "state" (6001 live, 6003 activity) and a parcelable "data".
 */
public class BaseMediaDataVideoView extends FrameLayout {
    protected Context context;
    protected IPlayer player;
    protected VideoViewListener listener;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        this.context = context;
        initPlayer();
    }

    protected void initPlayer() {
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public IPlayer getPlayer() {
        return player;
    }

    public void setDataSource(Bundle bundle) {
        onInterceptMediaDataSuccess(bundle.getInt("state"), bundle);
    }

    protected void onInterceptMediaDataSuccess(int state, Bundle bundle) {
    }

    protected void notifyPlayerEvent(int eventCode, Bundle bundle) {
        if (listener != null) {
            listener.onStateResult(eventCode, bundle);
        }
    }

    /** The default rate when offered, else the first one, else null. */
    protected String onInterceptSelectDefiniton(List<String> vtypes, String defaultVtype) {
        if (vtypes == null || vtypes.isEmpty()) {
            return defaultVtype;
        }
        return vtypes.contains(defaultVtype) ? defaultVtype : vtypes.get(0);
    }

    public void setCacheWatermark(int high, int low) {
    }

    public void setCachePreSize(int size) {
    }

    public void setCacheMaxSize(int maxBuffer) {
    }

    public void setMaxDelayTime(int maxDelayTime) {
    }

    public void seekTimeShift(long value) {
    }

    public void setTimeShiftListener(ItimeShiftListener listener) {
    }

    public void onStart() {
        if (player != null) player.start();
    }

    public void onResume() {
        if (player != null) player.start();
    }

    public void onPause() {
        if (player != null) player.pause();
    }

    public void onDestroy() {
        if (player != null) player.release();
    }
}
