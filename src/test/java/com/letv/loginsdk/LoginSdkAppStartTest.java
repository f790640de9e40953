package com.letv.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.letvshop.app.AppApplication;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GetServiceDataBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.GetServiceDataParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's start with no account server reachable: the login SDK's start requests (area domain,
 * service time) fail as network errors while the app's crash manager (which ends the process on
 * an uncaught exception in any thread) is in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSdkAppStartTest {

    @BeforeClass
    public static void keepTheJvmHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @After
    public void restoreTheJvmHandler() {
        stub.shopserver.PortWait.restoreHandler();
    }

    @Test
    public void startWithoutTheAccountServerEndsInNetworkErrors() throws Exception {
        Field context = PreferencesManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null); // an earlier test's application
        // the SDK's queue runs its requests in order: this one ends after the app's start requests
        AtomicReference<NetworkResponseState> last = new AtomicReference<NetworkResponseState>();
        new LetvRequest<GetServiceDataBean>(GetServiceDataBean.class).setUrl(LoginSdkApi.getInstance().getServiceDataUrl())
                .setParser(new GetServiceDataParser()).setCallback(new SimpleResponse<GetServiceDataBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<GetServiceDataBean> request, GetServiceDataBean result,
                            DataHull hull, NetworkResponseState state) {
                        last.set(state);
                    }
                }).add();
        long end = System.currentTimeMillis() + 20000;
        while (last.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("the SDK's requests did not end");
            }
            Thread.sleep(20);
        }
        assertEquals(NetworkResponseState.NETWORK_ERROR, last.get());
        assertEquals("", PreferencesManager.getInstance().getCurrentAreaCode());
    }
}
