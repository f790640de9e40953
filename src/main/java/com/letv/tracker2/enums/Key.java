package com.letv.tracker2.enums;

/**
 * Property keys Agnes reserves; a free-form property may not take one of these ids.
 */
public enum Key {
    From("from");

    private final String keyId;

    Key(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }

    public static boolean isExsited(String keyId) {
        for (Key key : values()) {
            if (key.keyId.equals(keyId)) {
                return true;
            }
        }
        return false;
    }
}
