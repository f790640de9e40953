package com.fendetia.facesdk.viewmodel;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.fendetia.facesdk.analytics.ExperientialAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and copies the digits of the newest unread message from one fixed sender
 * into the code field. It also records timing analytics.
 */
public class SmsContent extends ContentObserver {
    public static final String SMS_URI_INBOX = "content://sms/inbox";
    private Activity activity;
    private long btnStartTime;
    private EditText codeInput;
    private long netStartTime;
    private String smsCode;
    private long smsReceivedTime;

    public SmsContent(Activity activity, Handler handler, EditText editText) {
        super(handler);
        this.activity = null;
        this.smsCode = "";
        this.codeInput = null;
        this.activity = activity;
        this.codeInput = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse(SMS_URI_INBOX);
        String[] projection = new String[]{"_id", "address", "body", "read"};
        // Only unread messages from the given sender are read, newest first, so the first row is
        // the latest code.
        Cursor cursor = this.activity.managedQuery(inboxUri, projection, "address=? and read=?", new String[]{"10690091185000", "0"}, "date desc");
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // Every non-digit character is stripped, so any digits elsewhere in the body end
                // up joined to the code.
                Matcher matcher = Pattern.compile("[^0-9]").matcher(body);
                ContentValues contentValues = new ContentValues();
                contentValues.put("read", "1");
                this.smsCode = matcher.replaceAll("").trim();
                // The UI and analytics are skipped once the activity is finishing, but the code is
                // still kept in smsCode.
                if (!(this.activity == null || this.activity.isFinishing())) {
                    this.codeInput.setText(this.smsCode);
                    this.smsReceivedTime = System.currentTimeMillis();
                    // Both durations are measured from the matching start-time setter. If that
                    // setter was never called, its start time is 0 and the result is the raw
                    // current time.
                    ExperientialAnalytics.getAnalyticsInstance(this.activity).addSMSBtnTime(this.smsReceivedTime - this.btnStartTime);
                    ExperientialAnalytics.getAnalyticsInstance(this.activity).addSMSNetTime(this.smsReceivedTime - this.netStartTime);
                }
            }
        }
    }

    public void setSMSBtnStarTime() {
        this.btnStartTime = System.currentTimeMillis();
    }

    public void setSMSNetStarTime() {
        this.netStartTime = System.currentTimeMillis();
    }
}
