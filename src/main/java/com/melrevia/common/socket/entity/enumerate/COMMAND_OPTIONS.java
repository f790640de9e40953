package com.melrevia.common.socket.entity.enumerate;

/**
 * Bit flags of a frame's options field.
 */
public enum COMMAND_OPTIONS {
    /** The frame answers a request of this client. */
    IS_RESP(0x1),
    /** The body is zlib-compressed. */
    IS_COMPRESS(0x2);

    private final int bit;

    COMMAND_OPTIONS(int bit) {
        this.bit = bit;
    }

    public static boolean isField(Integer options, COMMAND_OPTIONS field) {
        return options != null && (options & field.bit) != 0;
    }

    public static Integer putField(Integer options, COMMAND_OPTIONS field) {
        return (options == null ? 0 : options) | field.bit;
    }
}
