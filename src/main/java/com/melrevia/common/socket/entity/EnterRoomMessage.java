package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * Enter-room request: the room id and, when known, the user's position.
 */
public class EnterRoomMessage implements Serializable {
    String rid;
    Double latitude;
    Double longitude;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
