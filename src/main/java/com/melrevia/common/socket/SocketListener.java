/*
 * Hooks that the socket layer calls into the app. It pulls the user's id, profile and location
 * when building login, register and enter-room commands. It pushes notices, chat messages, user
 * counts, connection failure, logout and kick events back to the app.
 */
package com.melrevia.common.socket;

import android.location.Location;

import com.melrevia.common.socket.entity.ChatMessage;
import com.melrevia.common.socket.entity.ChatMessageByGeo;
import com.melrevia.common.socket.entity.FullUserInfo;

public interface SocketListener {
    FullUserInfo getUserInfo();

    Location getLocation();

    String getUserId();

    void onNoticeMessage(String message);

    void onUserCount(double userCount);

    void onChatMessage(ChatMessage message);

    void onChatMessageByGeo(ChatMessageByGeo message);

    void onConnectFailed(String message);

    void onToLogout();

    void onToBeKicked();
}
