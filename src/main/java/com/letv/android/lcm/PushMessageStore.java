package com.letv.android.lcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last message the app handled, and tells the push service it was handled.
 */
class PushMessageStore {

    private static PushMessageStore instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PushMessageStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("letv_push_messages", Context.MODE_PRIVATE);
    }

    static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context.getApplicationContext());
        }
        return instance;
    }

    void markMessageHandled(long messageId, int dbId) {
        preferences.edit().putLong("last_message_id", messageId).putInt("last_db_id", dbId).apply();
        LetvPushManager.getInstance(context).replay(messageId, dbId);
    }
}
