package com.letv.letvshop.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Picks an image for the React screens. JS calls launchImageLibrary with a callback; the main
 * screen hands the picker's result (request codes 13001-13004, 14001, 14002) to onActivityResult,
 * which answers the callback with {"uri": ...} or {"didCancel": true}.
 */
public class ImagePickerModule extends ReactContextBaseJavaModule {

    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;

    private Callback callback;

    public ImagePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImagePickerManager";
    }

    @ReactMethod
    public void launchImageLibrary(ReadableMap options, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(error("no activity"));
            return;
        }
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_LAUNCH_IMAGE_LIBRARY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            json.put("didCancel", true);
        } else {
            json.put("uri", data.getData().toString());
        }
        callback.invoke(json.toString());
        callback = null;
    }

    private static String error(String message) {
        JSONObject json = new JSONObject();
        json.put("error", message);
        return json.toString();
    }
}
