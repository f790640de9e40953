/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.api.md.entity.action;

/** One live stream of an activity; status 1 means playing. */
public class LiveInfo {
    private String liveId;
    private int status;

    public LiveInfo(String liveId, int status) {
        this.liveId = liveId;
        this.status = status;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }
}
