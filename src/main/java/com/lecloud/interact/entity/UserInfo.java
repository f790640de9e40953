package com.lecloud.interact.entity;

/**
 * The signed-in viewer as the host app reported it (LeResultReceiver's login result).
 */
public class UserInfo {
    private String uid;
    private String nickname;
    private String iconUrl;
    private String identifyUrl;
    private int sex;

    public UserInfo(String uid, String nickname, String iconUrl, String identifyUrl, int sex) {
        this.uid = uid;
        this.nickname = nickname;
        this.iconUrl = iconUrl;
        this.identifyUrl = identifyUrl;
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIdentifyUrl() {
        return identifyUrl;
    }

    public int getSex() {
        return sex;
    }
}
