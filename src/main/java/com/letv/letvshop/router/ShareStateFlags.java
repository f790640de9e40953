package com.letv.letvshop.router;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.toolslibrary.logger.LMLogger;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Routes the messages that the main React screen posts to native code. The main screen binds
 * itself on resume; a message {"type": T, "body": {...}} goes on to the native callback registered
 * under T (the React screens register under their keys: React_HomePager, React_Cart, ...).
 */
public class ShareStateFlags {

    private WeakReference<Activity> boundActivity = new WeakReference<>(null);

    private ShareStateFlags() {
    }

    private static final class Holder {
        private static final ShareStateFlags instance = new ShareStateFlags();
    }

    public static ShareStateFlags getInstance() {
        return Holder.instance;
    }

    public void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }

    public void handleNative(String message) {
        LMReactNativeCallback target = targetOf(message);
        if (target != null) {
            target.handleNative(message);
        }
    }

    public void handleNativeResult(String message, Callback callback) {
        LMReactNativeCallback target = targetOf(message);
        if (target != null) {
            target.handleNativeResult(message, callback);
        }
    }

    /**
     * The callback registered under the message's type, unless that is the bound activity itself
     * (which has already seen the message).
     */
    private LMReactNativeCallback targetOf(String message) {
        try {
            String type = new JSONObject(message).optString("type");
            LMReactNativeCallback target = LMReactJSManager.getInstance().getLMNativeCallback(type);
            if (target != null && target != boundActivity.get()) {
                return target;
            }
        } catch (Exception e) {
            LMLogger.exception(e);
        }
        return null;
    }
}
