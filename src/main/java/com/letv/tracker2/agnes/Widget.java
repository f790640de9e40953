/*
 * Collects properties for one widget of an app and turns them into a protobuf widget request.
 * addProp fills a shared property map. createEvent, createVideoPlay and createMusicPlay hand the
 * same app id, run id, version and widget id to new tracking objects. bldMsg adds app_version and
 * app_run_id to that map, copies every entry into the request, and then empties the map, so each
 * built message takes the properties added since the previous call. getMsglen measures the
 * Java-serialized size of the whole object, pending properties included.
 */
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.Key;
import com.letv.tracker2.msg.bean.Version;
import com.letv.tracker.util.TrackerLog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class Widget implements Serializable {

    private String appId;
    private String appRunId;

    private Version appVer;
    private String id;
    private long timestamp;

    private int msglen = 0;
    /**
     * Values are never null, because null is stored as "". Only bldMsg clears the map.
     */
    private Map<String, String> props;

    private static final String TAG = "AgnesTracker_Widget";

    /**
     * 4 * 1024 = 4096, exposed through getMAXLEN.
     */
    private static final int MAXLEN = 4 * 1024;

    public static int getMAXLEN() {
        return MAXLEN;
    }

    /**
     * The timestamp is taken here, not at build time, and bldMsg sends it as the request's current
     * time.
     */
    Widget(String app_id, String app_run_id, Version app_ver, String wid) {
        this.props = new HashMap<String, String>();
        this.appId = app_id;
        this.appVer = app_ver;
        this.id = wid;
        this.appRunId = app_run_id;
        this.timestamp = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns null when appVer lacks its required fields, and bldMsg then leaves out app_version.
     */
    public String getAppVersion() {
        String ver = null;
        if (appVer.hasRequiredFields()) {
            ver = appVer.toString();
        }
        return ver;
    }

    /**
     * 添加特定事件下的属性；同一事件的，如果相同key的property会覆盖
     */
    public void addProp(String key, String value) {
        // A free-form key that Key.isExsited reports as predefined is stored as "ERR:" plus the
        // key, so it cannot overwrite the predefined entry.
        if (!Key.isExsited(key)) {
            props.put(key, (value == null) ? "" : value);
        } else {
            props.put("ERR:" + key, (value == null) ? "" : value);
        }
    }

    /**
     * 添加特定事件下的属性；同一事件的，如果相同key的property会覆盖
     */
    public void addProp(Key key, String value) {
        // Predefined keys go in under their key id with no prefix, so a repeated key replaces the
        // earlier value.
        props.put(key.getKeyId(), (value == null) ? "" : value);
    }

    /**
     * Returns the live map itself, so changes made through it are sent by the next bldMsg.
     */
    public Map<String,String> getProps() {
        return props;
    }

    /**
     * 用户打点事件
     */
    public Event createEvent(EventType type) {
        return new Event(appId, appRunId, appVer, id, type);
    }

    /**
     * 用户自定义打点事件
     */
    public Event createEvent(String type) {
        // A custom type that matches a built-in EventType gets the "ERR:" prefix, keeping it apart
        // from the built-in event.
        if (!EventType.isExsited(type)) {
            return new Event(appId, appRunId, appVer, id, type);
        } else {
            return new Event(appId, appRunId, appVer, id, "ERR:" + type);
        }
    }

    public VideoPlay createVideoPlay() {
        return new VideoPlay(appId, appRunId, appVer, id);
    }

    public MusicPlay createMusicPlay() {
        return new MusicPlay(appId, appRunId, appVer, id);
    }

    /**
     * Size in bytes of this object written with ObjectOutputStream. Any failure, such as a field
     * that cannot be serialized, is logged and gives 0.
     */
    public int getMsglen() {
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        int len = 0;
        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            // The flush pushes buffered object data into bo before its size is read.
            oo.writeObject(this);
            oo.flush();
            len = bo.size();
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "can't get widget size", e);
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
                if (oo != null) {
                    oo.close();
                }
            } catch (Exception e) {
                TrackerLog.error(TAG, "", "close output stream err", e);
            }
        }
        return len;
    }

    public WidgetRequestProto.WidgetRequest bldMsg() {
        WidgetRequestProto.WidgetRequest message = null;
        try {
            WidgetRequestProto.WidgetRequest.Builder messageBuilder = WidgetRequestProto.WidgetRequest.newBuilder();

            messageBuilder.setCurrentTime(timestamp);
            messageBuilder.setAppId(appId);

            messageBuilder.setWidgetId(id);
            String startId = RequestBuilder.getStartId();
            String hardwareType = Agnes.getInstance().getHardwareType();
            messageBuilder.setStartId(startId);
            messageBuilder.setHardwareType(hardwareType);

            // These two entries replace any property that a caller added under the same names.
            if (getAppVersion() != null) {
                props.put("app_version", getAppVersion());
            }
            props.put("app_run_id", appRunId);
            for(Map.Entry<String, String> entry : props.entrySet()) {
                CommonMsgProto.CommonMsg.Property.Builder propertyBuilder = CommonMsgProto.CommonMsg.Property.newBuilder();
                propertyBuilder.setKey(entry.getKey());
                propertyBuilder.setValue(entry.getValue());

                messageBuilder.addProps(propertyBuilder);
            }

            // Only reached when every setter succeeded. If something threw above, the method
            // returns null and the properties, including the added app entries, stay in the map
            // for the next attempt.
            props.clear();

            message = messageBuilder.build();
            message = RequestBuilder.addAgnesFields(message, false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to build widget request", e);
        }

        // Null when building failed; callers must check.
        return message;
    }
}
