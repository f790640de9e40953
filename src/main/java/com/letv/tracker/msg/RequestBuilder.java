package com.letv.tracker.msg;

import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;

import java.util.UUID;

/**
 * The fields Agnes adds to every request: the first property is "send_time", put in when the
 * request is built and set again each time it is sent (a kept request is sent later).
 */
public final class RequestBuilder {
    public static final String SEND_TIME = "send_time";

    /** One id for this start of the process. */
    private static final String START_ID = UUID.randomUUID().toString();

    private RequestBuilder() {
    }

    public static String getStartId() {
        return START_ID;
    }

    private static CommonMsgProto.CommonMsg.Property sendTime() {
        return CommonMsgProto.CommonMsg.Property.newBuilder().setKey(SEND_TIME)
                .setValue(Long.toString(System.currentTimeMillis())).build();
    }

    /** At send, a request whose first property is the send time gets it set, others get it put first. */
    private static boolean replaces(boolean atSend, int count, CommonMsgProto.CommonMsg.Property first) {
        return atSend && count > 0 && SEND_TIME.equals(first.getKey());
    }

    public static WidgetRequestProto.WidgetRequest addAgnesFields(WidgetRequestProto.WidgetRequest msg, boolean atSend) {
        WidgetRequestProto.WidgetRequest.Builder builder = msg.toBuilder();
        if (replaces(atSend, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }

    public static EventRequestProto.EventRequest addAgnesFields(EventRequestProto.EventRequest msg, boolean atSend) {
        EventRequestProto.EventRequest.Builder builder = msg.toBuilder();
        if (replaces(atSend, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }

    public static AppRequestProto.AppRequest addAgnesFields(AppRequestProto.AppRequest msg, boolean atSend) {
        AppRequestProto.AppRequest.Builder builder = msg.toBuilder();
        if (replaces(atSend, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }

    public static PlayRequestProto.PlayRequest addAgnesFields(PlayRequestProto.PlayRequest msg, boolean atSend) {
        PlayRequestProto.PlayRequest.Builder builder = msg.toBuilder();
        if (replaces(atSend, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }

    public static MusicPlayRequestProto.MusicPlayRequest addAgnesFields(MusicPlayRequestProto.MusicPlayRequest msg, boolean atSend) {
        MusicPlayRequestProto.MusicPlayRequest.Builder builder = msg.toBuilder();
        if (replaces(atSend, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }

    /** An environment request is given its send time when it is sent. */
    public static EnvironmentRequestProto.EnvironmentRequest addAgnesFields(EnvironmentRequestProto.EnvironmentRequest msg) {
        EnvironmentRequestProto.EnvironmentRequest.Builder builder = msg.toBuilder();
        if (replaces(true, msg.getPropsCount(), msg.getPropsCount() > 0 ? msg.getProps(0) : null)) {
            builder.setProps(0, sendTime());
        } else {
            builder.addProps(0, sendTime());
        }
        return builder.build();
    }
}
