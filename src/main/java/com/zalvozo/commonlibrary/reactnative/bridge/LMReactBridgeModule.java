/*
 * Exposes a React Native native module that gives JavaScript a map of device and app facts and
 * routes JSON messages from JavaScript to native handlers. Each message is an object with a "type"
 * and a "body". The type selects a handler registered in LMReactJSManager, which receives the body
 * re-serialized as a string. postNative is one-way, while postNativeForResult passes the
 * JavaScript callback along so the handler can answer. A handler must be registered under the type
 * before JavaScript posts; otherwise the message is only logged in debug builds.
 */
package com.zalvozo.commonlibrary.reactnative.bridge;

import android.os.Build;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.commonlibrary.reactnative.util.LMReactJSEventUtil;
import com.zalvozo.netlibrary.model.LMUserAgent;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.util.ChannelUtil;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = LMReactBridgeModule.MODULE_NAME)
public class LMReactBridgeModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript reaches the module by this name; both the annotation and getName read this one
     * constant, so they cannot drift apart.
     */
    protected static final String MODULE_NAME = "LMBridgeModule";
    private ReactApplicationContext reactContext = null;


    public LMReactBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Shares this context with the LMReactJSEventUtil singleton as soon as the module is
        // built.
        LMReactJSEventUtil.getInstance().setReactApplicationContext(this.reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these values when the module is exposed, so they are a snapshot; for
        // example, netType does not follow later network changes.
        Map<String, Object> constants = new HashMap<>();
        constants.put("debug", LMBaseParams.getInstance().isAppDebug());
        constants.put("mEncodeMethod", "none");
        constants.put("userAgent", LMUserAgent.getInstance().getUserAgent());
        constants.put("deviceMode", LMUtils.getDeviceModel());
        constants.put("devVersionInt", LMUtils.getOSVersion());
        constants.put("devOsType", "Android");
        constants.put("devOsVersion", Build.VERSION.RELEASE);
        // Brand and model are joined with no separator.
        constants.put("productName", Build.BRAND + LMUtils.getDeviceModel());
        constants.put("imei", LMUtils.getDeviceCode(reactContext));
        constants.put("appVersionName", LMUtils.getAppVersionName(reactContext));
        constants.put("channelId", ChannelUtil.getChannel(reactContext));
        constants.put("netType", LMUtils.getNetType(reactContext));
        constants.put("timeZone", LMUtils.getTimezone());
        constants.put("country", LMUtils.getCountry());
        constants.put("language", LMUtils.getLanguage());
        constants.put("statusBarHeight", LMUtils.getStatusBarHeight(reactContext));
        return constants;
    }

    @ReactMethod
    @Nullable
    public void postNativeForResult(String jsonString, Callback callback){
        LMLogger.i("postNativeForResult", "===>" + jsonString);
        try {
            // Malformed JSON throws here, and the catch below reports the exception message
            // through the callback.
            JSONObject object = JSON.parseObject(jsonString);
            String type = object.getString("type");
            if (!LMTextUtils.isStringEmpty(type)) {
                JSONObject body = object.getJSONObject("body");
                if (body != null) {
                    dispatchNativeResult(type, body, callback);
                }
            }
        } catch (Exception e) {
            LMLogger.exception(e);
            // A React Native callback may be invoked only once, and each path in this method and
            // dispatchNativeResult invokes it at most once.
            if (callback != null) {
                callback.invoke(e.getMessage());
            }
        }
    }

    @ReactMethod
    @Nullable
    public void postNative(String jsonString) {
        LMLogger.i("postNative", "===>" + jsonString);
        // Empty input is dropped before parsing; a missing body is passed on as null, and
        // dispatchNative ignores it.
        if (!LMTextUtils.isStringEmpty(jsonString)) {
            try {
                JSONObject object = JSON.parseObject(jsonString);
                String type = object.getString("type");
                if (!LMTextUtils.isStringEmpty(type)) {
                    JSONObject body = object.getJSONObject("body");
                    dispatchNative(type, body);
                }
            } catch (Exception e) {
                LMLogger.exception(e);
            }
        }
    }

    private static void dispatchNativeResult(String type, JSONObject body, Callback callback) {
        // With no handler for the type, the callback still gets an empty string so JavaScript
        // receives an answer. With a handler, the callback is handed over, and the handler decides
        // when to invoke it.
        LMReactNativeCallback lmReactNativeCallback = LMReactJSManager.getInstance().getLMNativeCallback(type);
        if (lmReactNativeCallback == null) {
            logMissingCallback(type);
            if (callback != null) {
                callback.invoke("");
            }
        } else {
            if (body != null) {
                lmReactNativeCallback.handleNativeResult(body.toString(), callback);
            }
        }
    }

    private static void dispatchNative(String type, JSONObject body) {
        // One-way counterpart of dispatchNativeResult: the handler gets the body and nothing is
        // returned to JavaScript.
        LMReactNativeCallback callback = LMReactJSManager.getInstance().getLMNativeCallback(type);
        if (callback == null) {
            logMissingCallback(type);
        } else {
            if (body != null) {
                callback.handleNative(body.toString());
            }
        }
    }

    private static void logMissingCallback(String type) {
        // Logs only in debug builds and inserts the type twice into the message.
        if (LMBaseParams.getInstance().isAppDebug()) {
            LMLogger.i("ReactJSContext", String.format("Do not find the %s callback。Please check if set \" ReactNativeEnv.getInstance().registerLMNativeCallback(%s, this); in onResume()", type, type));
        }
    }

}
