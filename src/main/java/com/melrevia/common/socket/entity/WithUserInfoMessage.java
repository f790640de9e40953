package com.melrevia.common.socket.entity;

/**
 * Base for messages that carry both sender and recipient identity plus a timestamp; all fields
 * start null.
 */
public class WithUserInfoMessage {

    String masterId;

    FullUserInfo userInfo;
    FullUserInfo toUserInfo;
    String toMasterId;
    /**
     * Boxed, so an unset timestamp stays null rather than 0.
     */
    Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToMasterId() {
        return toMasterId;
    }

    public void setToMasterId(String toMasterId) {
        this.toMasterId = toMasterId;
    }


    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public FullUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(FullUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public FullUserInfo getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(FullUserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }
}
