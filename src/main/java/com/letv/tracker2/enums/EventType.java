package com.letv.tracker2.enums;

/**
 * The event types Agnes knows; a custom event type may not take one of these ids.
 */
public enum EventType {
    Click("click"),
    Expose("expose"),
    acStart("acStart"),
    acEnd("acEnd");

    private final String id;

    EventType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static boolean isExsited(String id) {
        for (EventType type : values()) {
            if (type.id.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
