/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.player.IMediaDataActionPlayer;

public class ActionLivePlayer extends LivePlayer implements IMediaDataActionPlayer {
    private ActionStatusListener actionStatusListener;

    public ActionLivePlayer(Context context) {
        super(context);
    }

    @Override
    public void setActionStatusListener(ActionStatusListener listener) {
        this.actionStatusListener = listener;
    }

    @Override
    public void setDataSourceByLiveId(String liveId) {
        source = liveId;
    }
}
