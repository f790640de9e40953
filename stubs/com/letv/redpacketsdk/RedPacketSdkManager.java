/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running. */
package com.letv.redpacketsdk;

public class RedPacketSdkManager {
    private static final RedPacketSdkManager INSTANCE = new RedPacketSdkManager();
    private String uid = "";
    private String token = "";

    public static RedPacketSdkManager getInstance() {
        return INSTANCE;
    }

    public String getGiftListBaseUrl() {
        return "https://activity.shop.example/giftlist";
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHasShared() {
    }

    /** Forgets the signed-in user (the home screen calls it when it closes). */
    public void clean() {
        uid = "";
        token = "";
    }
}
