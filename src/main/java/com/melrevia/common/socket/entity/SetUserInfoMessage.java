/*
 * Serializable wrapper that carries a single FullUserInfo, which stays null until set.
 */
package com.melrevia.common.socket.entity;

import java.io.Serializable;

public class SetUserInfoMessage implements Serializable {
    FullUserInfo userInfo;

    public FullUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(FullUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
