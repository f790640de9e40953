/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.player;

/** Base of the players: buffering settings and the play state. */
public interface IPlayer {
    void setCacheWatermark(int high, int low);

    void setCachePreSize(int size);

    void setMaxDelayTime(int maxDelayTime);

    void setCacheMaxSize(int maxBuffer);

    void start();

    void pause();

    void release();

    boolean isPlaying();
}
