/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running. */
package com.letv.redpacketsdk.callback;

public interface RedPacketViewListener {
    void show();
    void hide();
    void share(String url, String picUrl, String title);
    void gotoGiftPage(String url);
    void showToast();
    void gotoWeb(String url);
}
