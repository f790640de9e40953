/*
 * Extends the LeCloud action live player in two ways. Media-data code 6003 is also passed to the
 * action handler, and live status goes straight to the listener.
 */
package com.letv.interact.module.live.video;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class HDActionLiveVideoView extends ActionLiveVideoView {
    public HDActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int what, Bundle extra) {
        super.onInterceptMediaDataSuccess(what, extra);
        switch (what) {
            case 6003:
                onInterceptActionMediaDataSuccess(what, extra);
                break;
        }
    }

    @Override
    protected void processLiveStatus(int liveStatus) {
        // This does not call super, so the listener gets the raw status with a null bundle and
        // nothing else runs.
        listener.onStateResult(liveStatus, null);
    }
}
