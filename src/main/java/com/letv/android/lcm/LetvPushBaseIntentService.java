/*
 * Counts every delivered intent, reads its message text, message id and database id, and has the
 * shared PushMessageStore mark that message handled. It then passes the text to onPushMessage only
 * for the receive-push action, logs, and releases the wakeful hold through
 * LetvPushWakefulReceiver. Subclasses override onPushMessage, since onHandleIntent is final.
 */
package com.letv.android.lcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class LetvPushBaseIntentService extends IntentService {
    /**
     * Static and shared by every subclass instance; it rises once per intent, whatever the action.
     */
    public static int receivedCount = 0;
    String dbIdKey = "db_id";
    String messageIdKey = "value_message_id";
    PushMessageStore messageStore;
    private PushLogUtil logger = new PushLogUtil("LetvPushBaseIntentService");
    private static final String messageExtraKey = "value_message";

    public LetvPushBaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent, so the store is set by the time intents arrive.
        messageStore = PushMessageStore.getInstance(this);
    }

    protected void onPushMessage(Context context, String message) {

    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        receivedCount++;
        String msg = intent.getStringExtra(messageExtraKey);
        // Missing extras default to 0 for both ids, and those zeros still reach
        // markMessageHandled.
        long messageId = intent.getLongExtra(messageIdKey, 0);
        int dbId = intent.getIntExtra(dbIdKey, 0);
        // Marked before the action check, so intents with other actions are marked handled too.
        messageStore.markMessageHandled(messageId,dbId);
        if ("com.stv.stvpush.ACTION_RECEIVE_PUSH_MESSAGE".equals(action)) {
            onPushMessage(this, msg);
        }
        logger.d("Receive messageId: "+messageId+"  message: "+msg);
        // Released only after the subclass callback returns, so the wake hold covers the whole
        // handling.
        LetvPushWakefulReceiver.completeWakefulIntent(intent);
    }
}
