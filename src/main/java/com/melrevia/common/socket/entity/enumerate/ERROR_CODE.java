package com.melrevia.common.socket.entity.enumerate;

/**
 * Result codes of the chat server; 0 is success.
 */
public enum ERROR_CODE {
    SUCCEEDED(0);

    private final int value;

    ERROR_CODE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isSucceeded(Integer code) {
        return code != null && code == SUCCEEDED.value;
    }
}
