package com.melrevia.common.socket.entity.enumerate;

/**
 * Operation codes of the chat protocol (the op field of a CommandBean frame).
 */
public enum COMMAND_TYPE {
    CMD_HEARTBEAT(1),
    CMD_LOGIN(2),
    CMD_REGISTER(3),
    CMD_SET_USER_INFO(4),
    CMD_ENTER_ROOM(5),
    CMD_LEAVE_ROOM(6),
    CMD_SEND_MSG_IN_ROOM(7),
    CMD_SEND_MSG_IN_ROOM_BY_GEO(8),
    CMD_NOTICE_MSG(9),
    CMD_GET_USER_COUNT(10),
    CMD_DISCONNECT(11);

    private final int value;

    COMMAND_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Throws IllegalArgumentException for an unknown code. */
    public static COMMAND_TYPE valueOf(Integer value) {
        for (COMMAND_TYPE t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        throw new IllegalArgumentException("unknown op " + value);
    }
}
