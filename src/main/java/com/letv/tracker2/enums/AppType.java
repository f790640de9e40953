package com.letv.tracker2.enums;

/**
 * The applications that report through Agnes; the constant's name is the app id on the wire.
 */
public enum AppType {
    Zalvozo;

    public String getId() {
        return name();
    }
}
