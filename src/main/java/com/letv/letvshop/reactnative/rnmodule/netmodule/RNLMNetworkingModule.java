package com.letv.letvshop.reactnative.rnmodule.netmodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;

import okhttp3.OkHttpClient;

/**
 * The React screens' networking module: it holds the OkHttp client their requests go through and
 * takes a new one when the login cookies change (ReactJSEventBus.injectCookie).
 */
public class RNLMNetworkingModule extends ReactContextBaseJavaModule {

    private OkHttpClient client;

    public RNLMNetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ReactJSEventBus.getInstance().setLMNetworkingModule(this);
    }

    @Override
    public String getName() {
        return "RNLMNetworking";
    }

    public void refreshOKHttpClient(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }
}
