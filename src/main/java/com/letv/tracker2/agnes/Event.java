package com.letv.tracker2.agnes;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.util.TrackerLog;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.Key;
import com.letv.tracker2.msg.bean.Version;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One event of an app or of one of its widgets, with its properties, until Agnes reports it.
 */
public final class Event implements Serializable {
    private static final String TAG = "AgnesTracker_Event";

    private String appId;
    private String appRunId;
    private Version appVer;
    private String widgetId;
    private String type;
    private long timestamp;
    private Map<String, String> props;

    Event(String app_id, String app_run_id, Version app_ver, String wid, EventType type) {
        this(app_id, app_run_id, app_ver, wid, type.getId());
    }

    Event(String app_id, String app_run_id, Version app_ver, String wid, String type) {
        this.props = new HashMap<String, String>();
        this.appId = app_id;
        this.appRunId = app_run_id;
        this.appVer = app_ver;
        this.widgetId = wid;
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * A key that Agnes reserves (see Key) is kept under "ERR:" + key; the same key again replaces
     * the value.
     */
    public void addProp(String key, String value) {
        if (!Key.isExsited(key)) {
            props.put(key, (value == null) ? "" : value);
        } else {
            props.put("ERR:" + key, (value == null) ? "" : value);
        }
    }

    public void addProp(Key key, String value) {
        props.put(key.getKeyId(), (value == null) ? "" : value);
    }

    public Map<String, String> getProps() {
        return props;
    }

    EventRequestProto.EventRequest bldMsg() {
        EventRequestProto.EventRequest message = null;
        try {
            EventRequestProto.EventRequest.Builder messageBuilder = EventRequestProto.EventRequest.newBuilder();
            messageBuilder.setCurrentTime(timestamp);
            messageBuilder.setAppId(appId);
            if (widgetId != null) {
                messageBuilder.setWidgetId(widgetId);
            }
            messageBuilder.setEventId(type);
            messageBuilder.setStartId(RequestBuilder.getStartId());
            messageBuilder.setHardwareType(Agnes.getInstance().getHardwareType());

            if (appVer.hasRequiredFields()) {
                props.put("app_version", appVer.toString());
            }
            props.put("app_run_id", appRunId);
            for (Map.Entry<String, String> entry : props.entrySet()) {
                messageBuilder.addProps(CommonMsgProto.CommonMsg.Property.newBuilder()
                        .setKey(entry.getKey()).setValue(entry.getValue()));
            }
            props.clear();

            message = RequestBuilder.addAgnesFields(messageBuilder.build(), false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to build event request", e);
        }
        return message;
    }
}
