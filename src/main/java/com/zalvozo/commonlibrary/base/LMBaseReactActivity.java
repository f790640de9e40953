/*
 * Base React Native activity that derives the JS component name from the subclass's simple class
 * name. On each resume it registers itself with LMReactJSManager under that same name as a native
 * callback. Its native-callback handlers only log, leaving real handling to subclasses.
 */
package com.zalvozo.commonlibrary.base;

import android.os.Bundle;
import android.view.Window;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.commonlibrary.reactnative.util.LMReactJSEventUtil;
import com.zalvozo.toolslibrary.logger.LMLogger;

import javax.annotation.Nullable;

/**
 * RN回调主类
 */
public class LMBaseReactActivity extends ReactActivity implements LMReactNativeCallback {


    /**
     * A subclass named HomeActivity yields the component name react_android_HomeActivity, which
     * the JS side must register under that name.
     */
    private static final String COMPONENT_NAME_FORMAT = "react_android_%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because ReactActivity's onCreate sets the content view,
        // and window features can't be requested after that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    protected String getMainComponentName() {
        LMLogger.i("MainApplication","LMBaseReactActivity getMainComponentName==>"+String.format(COMPONENT_NAME_FORMAT, this.getClass().getSimpleName()));
        return String.format(COMPONENT_NAME_FORMAT, this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LMReactJSManager.getInstance().registerLMNativeCallback(this.getClass().getSimpleName(),this);
    }

    /**
     * RN主动事件发送
     */
    public void sendMessageToJS(String methodName, String msg) {
        LMReactJSEventUtil.getInstance().sendMessageToJS(methodName, msg);
    }


    @Override
    public void handleNativeResult(String handlerName, Callback callback) {
        LMLogger.i("BaseReactAcivity", "handleNativeResult");
    }

    @Override
    public void handleNative(String handlerName) {
        LMLogger.i("BaseReactAcivity", "handleNative");
    }


}
