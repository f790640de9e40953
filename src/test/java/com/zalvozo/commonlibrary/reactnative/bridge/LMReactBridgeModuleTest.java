package com.zalvozo.commonlibrary.reactnative.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.toolslibrary.LMBaseParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LMReactBridgeModuleTest {

    @Test
    public void jsCallReachesTheNativeHandlerRegisteredUnderItsTypeAndAnUnknownTypeAnswersEmpty() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        LMBaseParams.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Thread.setDefaultUncaughtExceptionHandler(previous); // the crash manager would end the test JVM
        final List<Object> got = new ArrayList<>();
        LMReactJSManager.getInstance().registerLMNativeCallback("CartScreen", new LMReactNativeCallback() {
            @Override
            public void handleNative(String jsCallParams) {
                got.add(jsCallParams);
            }

            @Override
            public void handleNativeResult(String jsCallParams, Callback callback) {
                got.add(jsCallParams);
                got.add(callback);
            }
        });
        final List<Object> answered = new ArrayList<>();
        Callback jsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answered.add(args[0]);
            }
        };
        LMReactBridgeModule module = new LMReactBridgeModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        module.postNativeForResult("{\"type\":\"CartScreen\",\"body\":{\"count\":2}}", jsCallback);
        module.postNative("{\"type\":\"CartScreen\",\"body\":{\"count\":3}}");
        module.postNativeForResult("{\"type\":\"Nobody\",\"body\":{}}", jsCallback);

        assertEquals(3, got.size());
        assertEquals(2, JSON.parseObject((String) got.get(0)).getIntValue("count"));
        assertSame(jsCallback, got.get(1));
        assertEquals(3, JSON.parseObject((String) got.get(2)).getIntValue("count"));
        assertEquals(1, answered.size());
        assertEquals("", answered.get(0));
    }
}
