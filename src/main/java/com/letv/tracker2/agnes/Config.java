package com.letv.tracker2.agnes;

import com.letv.tracker.util.TrackerLog;

/**
 * Agnes settings: the logcat switch, and the ext byte every message header carries.
 */
public final class Config {
    private int ext = 0;

    Config() {
    }

    public void enableLog() {
        TrackerLog.setNeedLog(true);
    }

    public int getExt() {
        return ext;
    }
}
