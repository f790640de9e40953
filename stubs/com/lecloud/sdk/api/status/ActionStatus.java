/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.api.status;

public class ActionStatus {
    private int status;

    public ActionStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
