package com.letv.loginsdk.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and puts the code (the first run of 4 to 6 digits) of the newest unread
 * message into the code field.
 */
public class GetSmsContent extends ContentObserver {

    private final Activity mActivity;
    private final EditText mCodeInput;

    public GetSmsContent(Activity activity, Handler handler, EditText editText) {
        super(handler);
        mActivity = activity;
        mCodeInput = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" }, "read=?",
                    new String[] { "0" }, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher m = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
                if (m.find() && !mActivity.isFinishing()) {
                    mCodeInput.setText(m.group());
                }
            }
        } catch (Exception e) {
            LogInfo.log("GetSmsContent " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
