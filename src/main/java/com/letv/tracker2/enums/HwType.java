package com.letv.tracker2.enums;

/**
 * Hardware types; the index is the hardware byte of every message header.
 */
public enum HwType {
    PHONE_COMMON(1, "phone_common");

    private final int index;
    private final String id;

    HwType(int index, String id) {
        this.index = index;
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }
}
