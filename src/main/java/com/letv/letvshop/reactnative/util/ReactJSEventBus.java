/*
 * Lets native code reach the React Native JavaScript side through one shared instance. Native code
 * sends named device events whose payload is a JSON object flattened to string values, and it can
 * rebuild the OkHttp client so React Native networking picks up fresh cookies.
 * `setReactApplicationContext` must be called before `sendParams2JS`, or events are only logged
 * and dropped. `setLMNetworkingModule` is optional and only lets `injectCookie` also refresh that
 * module's client.
 */
package com.letv.letvshop.reactnative.util;

import android.support.annotation.Nullable;

import com.easy.android.framework.util.EALogger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.letv.letvshop.lemallhttp.ZalvozoHttpManager;
import com.letv.letvshop.reactnative.rnmodule.netmodule.RNLMNetworkingModule;

import java.util.Iterator;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class ReactJSEventBus
{
    /**
     * Stays null until `setReactApplicationContext` runs; while null, `sendParams2JS` sends
     * nothing.
     */
    private ReactApplicationContext reactApplicationContext = null;
    private RNLMNetworkingModule mRNLMNetModule = null;

    /**
     * Holder class: the JVM creates the single instance on the first `getInstance` call, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingleReactJSEventBus
    {
        private final static ReactJSEventBus singleEventBus = new ReactJSEventBus();
    }

    private ReactJSEventBus()
    {

    }

    public static ReactJSEventBus getInstance()
    {
        return SingleReactJSEventBus.singleEventBus;
    }

    public void setReactApplicationContext(ReactApplicationContext reactApplicationContext)
    {
        this.reactApplicationContext = reactApplicationContext;
    }

    public void sendParams2JS(String eventName, @Nullable JSONObject userData)
    {
        EALogger.i("ReactJSEventBus sendParams2JS", "=>reactApplicationContext空?=>" + (reactApplicationContext == null));

        if (reactApplicationContext != null)
        {
            try
            {
                // Any exception while building or emitting the map is caught below and only
                // printed, so the caller never learns whether the event was delivered.
                WritableMap jsparamsMap = Arguments.createMap();
                String key, value;

                Iterator<String> it = userData.keys();
                while (it.hasNext())
                {
                    key = it.next();
                    // `optString` turns every value into text, so JS always receives strings; for
                    // example {"count":3} arrives as {"count":"3"}.
                    value = userData.optString(key);
                    jsparamsMap.putString(key, value);
                }

                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, jsparamsMap);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    public void setLMNetworkingModule(RNLMNetworkingModule netModule)
    {
        this.mRNLMNetModule = netModule;
    }

    public void injectCookie()
    {
        EALogger.i("ReactJSEventBus", "尝试重新种入cookie");
        OkHttpClient okHttpClient = new ZalvozoHttpManager().getZalvozoHttpCore(true)
                .build();
        // Replacing the provider's client affects clients requested afterwards; the networking
        // module already holds its own client, so it is handed the new one below.
        OkHttpClientProvider.replaceOkHttpClient(okHttpClient);
        if (mRNLMNetModule != null)
        {
            mRNLMNetModule.refreshOKHttpClient(okHttpClient);
        }

    }
}
