package com.lecloud.interact.core.net;

import com.melrevia.common.utils.ToolsPreferences;

/**
 * Where the interaction server and the chat server are. Each address is a setting of the module's
 * preferences ("api_host", "chat_host", "chat_port"); without one, the "isDebug" environment flag
 * picks the test or the live host.
 */
public class ApiHost {
    public static final String KEY_api_host = "api_host";
    public static final String KEY_chat_host = "chat_host";
    public static final String KEY_chat_port = "chat_port";

    private static final String LIVE_HOST = "http://interact.example";
    private static final String TEST_HOST = "http://test.interact.example";
    private static final String LIVE_CHAT_HOST = "chat.interact.example";
    private static final String TEST_CHAT_HOST = "test.chat.interact.example";

    private static boolean isDebug() {
        return ToolsPreferences.getPreferences(ToolsPreferences.KEY_is_debug, false);
    }

    public static String getBaseUrl() {
        String host = ToolsPreferences.getPreferences(KEY_api_host);
        if (host != null && host.length() > 0) {
            return host;
        }
        return isDebug() ? TEST_HOST : LIVE_HOST;
    }

    public static String getChatHost() {
        String host = ToolsPreferences.getPreferences(KEY_chat_host);
        if (host != null && host.length() > 0) {
            return host;
        }
        return isDebug() ? TEST_CHAT_HOST : LIVE_CHAT_HOST;
    }

    public static int getChatPort() {
        return ToolsPreferences.getPreferences(KEY_chat_port, 9000);
    }
}
