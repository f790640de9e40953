/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.status.ActionStatusListener;

public interface IMediaDataActionPlayer extends IMediaDataLivePlayer {
    void setActionStatusListener(ActionStatusListener listener);

    void setDataSourceByLiveId(String liveId);
}
