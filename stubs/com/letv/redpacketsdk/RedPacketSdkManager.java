/*
 * Stands in for the red-packet (gift) SDK's manager, which no registry serves: it keeps the user's
 * id and token and names the gift list's address; there is no red-packet server here.
 */
package com.letv.redpacketsdk;

public class RedPacketSdkManager {

    private static final RedPacketSdkManager instance = new RedPacketSdkManager();

    private String uid;
    private String token;
    private boolean hasShared;

    public static RedPacketSdkManager getInstance() {
        return instance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHasShared() {
        hasShared = true;
    }

    /** Forgets the user (sign-out). */
    public void clean() {
        uid = null;
        token = null;
        hasShared = false;
    }

    public String getGiftListBaseUrl() {
        return "http://redpacket.shop.example/giftlist";
    }
}
