package com.melrevia.common.socket.entity;

import java.io.Serializable;

public class HeartbeatMessage implements Serializable {
    Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
