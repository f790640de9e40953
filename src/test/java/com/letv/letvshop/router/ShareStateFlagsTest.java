package com.letv.letvshop.router;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.commonlibrary.reactnative.listener.LMReactNativeCallback;
import com.zalvozo.toolslibrary.LMBaseParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's messages go on to the native screen registered under the message's type. */
@RunWith(RobolectricTestRunner.class)
public class ShareStateFlagsTest {

    static class Screen extends Activity implements LMReactNativeCallback {
        final List<String> messages = new ArrayList<>();

        @Override
        public void handleNative(String message) {
            messages.add(message);
        }

        @Override
        public void handleNativeResult(String message, Callback callback) {
            messages.add(message);
            callback.invoke("ok");
        }
    }

    @Test
    public void messageReachesTheScreenOfItsType() {
        LMBaseParams.getInstance().init(RuntimeEnvironment.getApplication(), false);   // as the app's start does
        Screen main = Robolectric.buildActivity(Screen.class).get();
        Screen cart = Robolectric.buildActivity(Screen.class).get();
        LMReactJSManager.getInstance().registerLMNativeCallback("React_Cart", cart);
        LMReactJSManager.getInstance().registerLMNativeCallback("React_Main", main);
        ShareStateFlags.getInstance().bindActivity(main);

        String toCart = "{\"type\":\"React_Cart\",\"body\":{\"sku\":\"S1\"}}";
        ShareStateFlags.getInstance().handleNative(toCart);
        final List<Object> answers = new ArrayList<>();
        ShareStateFlags.getInstance().handleNativeResult(toCart, new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        });
        // A message typed for the bound main screen itself is not handed back to it.
        ShareStateFlags.getInstance().handleNative("{\"type\":\"React_Main\"}");
        ShareStateFlags.getInstance().handleNative("not json");

        assertEquals(2, cart.messages.size());
        assertEquals(toCart, cart.messages.get(0));
        assertEquals("ok", answers.get(0));
        assertEquals(0, main.messages.size());
    }
}
