package com.letv.tracker2.agnes;

import com.letv.tracker2.msg.bean.Version;

import java.io.Serializable;

/**
 * A music play under a widget. The app reports none: it holds only the ids the widget gives it.
 */
public final class MusicPlay implements Serializable {
    private String appId;
    private String appRunId;
    private Version appVer;
    private String widgetId;

    MusicPlay(String app_id, String app_run_id, Version app_ver, String wid) {
        this.appId = app_id;
        this.appRunId = app_run_id;
        this.appVer = app_ver;
        this.widgetId = wid;
    }
}
