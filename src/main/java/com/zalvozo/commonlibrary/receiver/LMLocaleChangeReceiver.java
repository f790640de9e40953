/*
 * Answers the system locale-changed broadcast by collecting country, language and timezone into a
 * JSON object. It then forwards that object to JS as the "ChanageMobileSetting" event through the
 * shared event singleton. JS listeners must read the exact key and event strings written here.
 */
package com.zalvozo.commonlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvozo.commonlibrary.reactnative.util.LMReactJSEventUtil;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMUtils;

import org.json.JSONObject;

/**
 * 区域设置改变的监听
 */

public class LMLocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A null action makes equalsIgnoreCase return false, so other or malformed broadcasts are
        // ignored.
        if (Intent.ACTION_LOCALE_CHANGED.equalsIgnoreCase(intent.getAction())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("country", LMUtils.getCountry());
                jsonObject.put("lanuage", LMUtils.getLanguage());
                jsonObject.put("timezone", LMUtils.getTimezone());
            } catch (Exception e) {
                // Even if a put fails, whatever keys were already added are still logged and sent.
                LMLogger.exception(e);
            }
            LMLogger.w("localchange", jsonObject.toString());
            LMReactJSEventUtil.getInstance().sendMessageToJS("ChanageMobileSetting", jsonObject.toString());
        }
    }
}
