package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MyInstallionActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

/** My installs and repairs (from the service tab, signed in): a booked install is listed with its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class InstallionTest {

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
    public void aBookedInstallIsListed() throws Exception {
        String body = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + ServiceScreens.USER + "\"}},\"mobileBody\":{\"applyType\":\"5\","
                + "\"type\":\"2\",\"serviceTime\":\"2026-12-20\",\"productName\":\"TV 55\",\"phone\":\"13800000001\"}}";
        Request request = new Request.Builder().url("http://127.0.0.1:80/api/service/insertInstall.json")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build();
        new OkHttpClient().newCall(request).execute().close();

        MyInstallionActivity installs = Robolectric.buildActivity(MyInstallionActivity.class).setup().get();
        final ListView list = (ListView) installs.findViewById(R.id.my_installion_listView);
        PortWait.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, installs.findViewById(R.id.no_installion_rl).getVisibility());
        assertFalse(installs.findViewById(R.id.repair_text).isShown()); // "no records" goes with its panel
    }
}
