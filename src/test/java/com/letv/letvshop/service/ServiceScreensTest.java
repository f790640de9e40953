package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.FeedbackActivity;
import com.letv.letvshop.activity.LeparExperienceActivity;
import com.letv.letvshop.activity.OfflineAddressActivity;
import com.letv.letvshop.message.LetvShopMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.shopserver.ServiceServer;
import stub.shopserver.PortWait;

/** The service tab's feedback and lepar experience stores, opened as the tab does (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class ServiceScreensTest {

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    private ServiceServer server;

    @Before
    public void start() throws Exception {
        stub.shopserver.PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        server = ServiceScreens.startServer();
        ServiceScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        stub.shopserver.PortWait.restoreHandler();
        server.stop();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("faster delivery please");
        ((EditText) feedback.findViewById(R.id.feedback_contact_et)).setText("13800000001");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();

        PortWait.waitFor(feedback::isFinishing);
        assertEquals("faster delivery please", server.feedback(ServiceScreens.USER).get(0).getString("content"));
        assertEquals("13800000001", server.feedback(ServiceScreens.USER).get(0).getString("contact"));
    }

    @Test
    public void leparStoresOfTheChosenCity() throws Exception {
        LetvShopMessage.getInstance().setCityName("北京");
        final LeparExperienceActivity lepar = Robolectric.buildActivity(LeparExperienceActivity.class).setup().get();
        final ListView list = (ListView) lepar.findViewById(R.id.lepar_list);

        PortWait.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("北京", ((TextView) lepar.findViewById(R.id.lepar_city_tv)).getText().toString());
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.lepar_item_name) instanceof TextView);
    }

    @Test
    public void offlinePointsFromTheServiceRow() throws Exception {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("Map", 1);
        bundle.putString("type", "");
        OfflineAddressActivity offline = Robolectric.buildActivity(OfflineAddressActivity.class,
                ServiceScreens.jump(RuntimeEnvironment.getApplication(), OfflineAddressActivity.class, bundle)).setup().get();
        final ListView list = (ListView) offline.findViewById(R.id.offline_address_list);

        PortWait.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京体验中心", ((TextView) row.findViewById(R.id.lepar_item_name)).getText().toString());
    }
}
