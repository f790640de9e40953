package com.letv.tracker2.msg.bean;

import java.io.Serializable;

/**
 * An application's version as its name reads ("1.2.3"); it is required before a report carries it.
 */
public final class Version implements Serializable {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean hasRequiredFields() {
        return version != null && version.length() > 0;
    }

    @Override
    public String toString() {
        return version;
    }
}
