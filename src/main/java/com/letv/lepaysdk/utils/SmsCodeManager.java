package com.letv.lepaysdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the incoming text messages while a screen waits for its SMS code and tells the listener
 * the 6-digit code of one that carries it (the app needs the SMS permission for any to arrive).
 * release() stops watching.
 */
public class SmsCodeManager {

    private static final Pattern CODE = Pattern.compile("\\d{6}");

    private final Context context;
    private ValidateSmsCodeListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                Matcher matcher = CODE.matcher(String.valueOf(sms.getMessageBody()));
                if (matcher.find() && listener != null) {
                    listener.onValidateSmsCodeSuccess(0, matcher.group());
                }
            }
        }
    };

    public SmsCodeManager(Context context, ValidateSmsCodeListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void release() {
        listener = null;
        context.unregisterReceiver(receiver);
    }
}
