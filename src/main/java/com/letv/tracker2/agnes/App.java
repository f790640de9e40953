package com.letv.tracker2.agnes;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.util.TrackerLog;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.msg.bean.Version;

import java.util.UUID;

/**
 * One application reporting through Agnes: its version, its run (a new run id on each run()),
 * and the widgets and events made under it.
 */
public final class App {
    private static final String TAG = "AgnesTracker_App";

    private final String appId;
    private final Version version = new Version();
    private String appRunId;
    private String state;

    App(String appId) {
        this.appId = appId;
        this.appRunId = UUID.randomUUID().toString();
    }

    public String getAppId() {
        return appId;
    }

    public Version getVersion() {
        return version;
    }

    /** The app starts a run: later widgets and events carry its new run id. */
    public void run() {
        appRunId = UUID.randomUUID().toString();
        state = "run";
    }

    /** The app has finished starting. */
    public void ready() {
        state = "ready";
    }

    public Widget createWidget(String wid) {
        return new Widget(appId, appRunId, version, wid);
    }

    /** An event of the app itself, under no widget. */
    public Event createEvent(EventType type) {
        return new Event(appId, appRunId, version, null, type);
    }

    AppRequestProto.AppRequest bldMsg() {
        AppRequestProto.AppRequest message = null;
        try {
            AppRequestProto.AppRequest.Builder builder = AppRequestProto.AppRequest.newBuilder();
            builder.setCurrentTime(System.currentTimeMillis());
            builder.setAppId(appId);
            builder.setStartId(RequestBuilder.getStartId());
            builder.setHardwareType(Agnes.getInstance().getHardwareType());
            builder.addProps(prop("app_run_id", appRunId));
            if (version.hasRequiredFields()) {
                builder.addProps(prop("app_version", version.toString()));
            }
            if (state != null) {
                builder.addProps(prop("app_state", state));
            }
            message = RequestBuilder.addAgnesFields(builder.build(), false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to build app request", e);
        }
        return message;
    }

    private static CommonMsgProto.CommonMsg.Property.Builder prop(String key, String value) {
        return CommonMsgProto.CommonMsg.Property.newBuilder().setKey(key).setValue(value);
    }
}
