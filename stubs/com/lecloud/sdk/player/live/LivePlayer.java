/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataLivePlayer;

/** Keeps the chosen source and the play state; draws nothing. */
public class LivePlayer implements IMediaDataLivePlayer {
    protected Context context;
    protected String source;
    private boolean playing;

    public LivePlayer(Context context) {
        this.context = context;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void setDataSourceByRate(String rate) {
        source = rate;
    }

    @Override
    public void seekTimeShift(long value) {
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
    }

    @Override
    public void setCacheWatermark(int high, int low) {
    }

    @Override
    public void setCachePreSize(int size) {
    }

    @Override
    public void setMaxDelayTime(int maxDelayTime) {
    }

    @Override
    public void setCacheMaxSize(int maxBuffer) {
    }

    @Override
    public void start() {
        playing = source != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
        source = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
