/*
 * Receives push messages from the push base service, parses each one as a JSON object, and shows a
 * notification. The notification uses the title, desc, ad_type and ad_link fields plus the current
 * hour and minute. onPushMessage catches any exception from parsing or display and passes it to
 * the logger, so a malformed payload does not escape the callback.
 */
package com.letv.letvshop.upgrade_push;

import android.content.Context;

import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.android.lcm.LetvPushBaseIntentService;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类的描述：乐推service
 */
public class LetvPushIntentService extends LetvPushBaseIntentService {

    private static final String TAG = "LetvPushIntentService";

    public LetvPushIntentService(String name) {
        super(name);
    }

    /**
     * Android creates a manifest-declared service through a public no-argument constructor, so
     * this one supplies a fixed worker name.
     */
    public LetvPushIntentService() {
        super("LetvPushIntentService");
    }


    @Override
    protected void onPushMessage(Context context, String message) {
        logMessage(context, "message:" + message);
        try {
            showPushNotification(context, message);
        } catch (Exception e) {
            LMLogger.exception(e);
        }
    }

    private void logMessage(final Context context, String message) {

    }


    /**
     * Throws JSONException when message is not a JSON object; missing keys become empty strings
     * through optString, so the notifier gets empty text rather than null.
     */
    public void showPushNotification(Context context, String message) throws JSONException {
        String title = "";
        String desc = "";
        String time = "";
        String adType = "";
        String adLink = "";
        JSONObject jsonObject = new JSONObject(message);
        if (!"".equals(jsonObject)) {
            Calendar calendar = Calendar.getInstance();
            // Hour and minute are not zero-padded, so 9 hours 5 minutes is formatted as 9:5.
            time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
            title = jsonObject.optString("title");
            desc = jsonObject.optString("desc");
            adType = jsonObject.optString("ad_type");
            adLink = jsonObject.optString("ad_link");
        }
        PushNotifier pushNotifier = new PushNotifier(context);
        pushNotifier.show(title, desc, time, adType, adLink);
    }
}
