/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.api.timeshift;

public interface ItimeShiftListener {
    void onChange(long serverTime, long currentTime, long begin);
}
