/*
 * Adds a position and a ct string to the fields of WithUserInfoMessage for a chat message, through
 * plain accessors.
 */
package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * Coordinates are boxed Doubles, so null means the position was not set.
 */
public class ChatMessageByGeo extends WithUserInfoMessage implements Serializable {
    Double latitude;
    Double longitude;
    String ct;

    public String getCt() {
        return ct;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    /**
     * Stored as given with no range check, so null or out-of-range values pass through.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
