package com.lecloud.interact;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lecloud.interact.core.net.ApiHost;
import com.lecloud.interact.external.LeApplication;
import com.lecloud.interact.external.LeInteractInterface;
import com.lecloud.interact.server.ChatServer;
import com.lecloud.interact.server.InteractServer;
import com.melrevia.common.utils.ToolsPreferences;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the two server stand-ins on localhost and points the module at them. */
class LiveTestSupport {
    final InteractServer interactServer = new InteractServer();
    final ChatServer chatServer = new ChatServer();
    final Application app = RuntimeEnvironment.getApplication();

    void start() throws Exception {
        LeApplication.getInstance().init(app);
        ToolsPreferences.setPreferences(ApiHost.KEY_api_host, interactServer.start());
        ToolsPreferences.setPreferences(ApiHost.KEY_chat_host, "127.0.0.1");
        ToolsPreferences.setPreferences(ApiHost.KEY_chat_port, chatServer.start());
    }

    void stop() {
        interactServer.stop();
        chatServer.stop();
    }

    /** The host's login result, as LeCloudReceiver broadcasts it. */
    void login(String userId, String nickname) throws Exception {
        Intent intent = new Intent(LeInteractInterface.ACTION_LOGIN_RESULT);
        intent.setPackage(app.getPackageName());
        intent.putExtra(LeInteractInterface.EXTRA_LOGIN_USERID, userId);
        intent.putExtra(LeInteractInterface.EXTRA_LOGIN_NICKNAME, nickname);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
