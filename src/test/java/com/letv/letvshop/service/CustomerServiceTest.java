package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.OnlineCustomActivity;
import com.letv.letvshop.model.web_model.FirstWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;
import stub.shopserver.PortWait;

/**
 * The online customer service page, opened as the service tab opens it once signed in (no
 * extras), during service hours: a product line's category, then one of its service lines, opens
 * the web chat in that line's queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class CustomerServiceTest {
    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    private TimeZone zone;

    @Before
    public void noonHere() {
        stub.shopserver.PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        ServiceScreens.signIn(RuntimeEnvironment.getApplication());
        // the page shows its categories from 9:00 to 21:00 local time: a zone where it is now about noon
        zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", ((12 - utcHour + 36) % 24) - 12)));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        stub.shopserver.PortWait.restoreHandler();
    }

    @Test
    public void aServiceLineOpensTheWebChatInItsQueue() throws Exception {
        OnlineCustomActivity page = Robolectric.buildActivity(OnlineCustomActivity.class).setup().get();
        final GridView categories = (GridView) page.findViewById(R.id.online_customer_image_Gv);
        final ListView lines = (ListView) page.findViewById(R.id.online_customer_listview);
        PortWait.waitFor(() -> categories.getAdapter() != null && lines.getAdapter() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.intime_ly).getVisibility());
        assertEquals(4, categories.getAdapter().getCount());

        // the second product line (TVs and boxes), then its third service line
        View tv = categories.getAdapter().getView(1, null, categories);
        categories.performItemClick(tv, 1, 1);
        View line = lines.getAdapter().getView(2, null, lines);
        assertEquals("技术支持", ((TextView) line.findViewById(R.id.online_server_name)).getText().toString());
        line.performClick();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstWebActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getBundleExtra("bundle").getString("H5Url");
        assertTrue(url, url.contains("queue=23"));
    }
}
