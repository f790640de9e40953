/*
 * Holds one ReactApplicationContext for the whole process and turns a JSON object string into a
 * flat map of strings. It then emits that map as a JS device event. Until a context is set, sends
 * are dropped without any error.
 */
package com.zalvozo.commonlibrary.reactnative.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalvozo.toolslibrary.logger.LMLogger;

import java.util.Iterator;
import java.util.Map;

/**
 * 向RN发送事件
 */

public class LMReactJSEventUtil {

    private LMReactJSEventUtil() {

    }

    /**
     * Set from outside through setReactApplicationContext; while it is null, sendMessageToJS does
     * nothing.
     */
    private ReactApplicationContext reactContext = null;

    public static LMReactJSEventUtil getInstance() {
        // The holder class is loaded on first call, so the single instance is created lazily and
        // exactly once.
        return InstanceHolder.INSTANCE;
    }

    public void setReactApplicationContext(ReactApplicationContext context) {
        reactContext = context;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    public void sendMessageToJS(String event, String data) {
        if (reactContext != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                WritableMap writableMap = Arguments.createMap();
                Iterator iterator = jsonObject.entrySet().iterator();
                while (iterator.hasNext()) {
                    // Each top-level entry becomes one string entry in the emitted map; nested
                    // objects are not walked.
                    Map.Entry mapEntry = (Map.Entry) iterator.next();
                    String key = (String) mapEntry.getKey();
                    // A non-string value such as a number makes this cast throw, which drops the
                    // whole event through the catch below.
                    String value = (String) mapEntry.getValue();
                    writableMap.putString(key, value);
                }
                // Emits through RCTDeviceEventEmitter, so JS listeners subscribe under the same
                // event name.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, writableMap);
            } catch (Exception e) {
                // Parse or cast failures are logged, and no event is emitted for that call.
                LMLogger.exception(e);
            }
        }
    }

    private static final class InstanceHolder {
        private static final LMReactJSEventUtil INSTANCE = new LMReactJSEventUtil();
    }
}
