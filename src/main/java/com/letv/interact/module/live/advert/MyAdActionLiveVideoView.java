/*
 * Gives ActionLiveVideoView a MyAdActionLivePlayer as its player, and on destroy tells that player
 * to stop re-requesting ads after the view's own teardown.
 */
package com.letv.interact.module.live.advert;

import android.content.Context;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class MyAdActionLiveVideoView extends ActionLiveVideoView{

    @Override
    protected void initPlayer() {
        player = new MyAdActionLivePlayer(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MyAdActionLivePlayer)player).onDestroy();
    }

    protected MyAdActionLiveVideoView(Context context) {
        super(context);
    }
}
