/*
 * Extends the SDK's action live video view so that intercepted media data with state 6003 also
 * reaches the action handler, and live status codes go straight to the listener.
 */
package com.lecloud.interact.module.live.video.view;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class HDActionLiveVideoView extends ActionLiveVideoView {
    public HDActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int state, Bundle bundle) {
        super.onInterceptMediaDataSuccess(state, bundle);
        if(state == 6003){
            onInterceptActionMediaDataSuccess( state, bundle);
        }
    }
    @Override
    protected void processLiveStatus(int what) {
        // Replaces the parent's status handling entirely and passes a null bundle.
        listener.onStateResult(what, null);
    }
}
