package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.CityChooseActivity;
import com.letv.letvshop.activity.LeparExperienceActivity;
import com.letv.letvshop.message.LetvShopMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.shopserver.PortWait;
import stub.shopserver.ServiceServer;

/** The lepar screen's city choice (CityChooseActivity in lepar mode, as the screen opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class LeparCityTest {

    @BeforeClass
    public static void keepHandler() {
        PortWait.saveHandler();
    }

    private ServiceServer server;

    @Before
    public void start() throws Exception {
        PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        server = ServiceScreens.startServer();
    }

    @After
    public void stop() {
        PortWait.restoreHandler();
        server.stop();
    }

    @Test
    public void cityChosenFromTheStoresCitiesListsItsStores() throws Exception {
        LetvShopMessage.getInstance().setCityName(null);
        ActivityController<LeparExperienceActivity> screen = Robolectric.buildActivity(LeparExperienceActivity.class).setup();
        LeparExperienceActivity lepar = screen.get();
        lepar.findViewById(R.id.lepar_city_tv).performClick();
        CityChooseActivity choice = Robolectric.buildActivity(CityChooseActivity.class,
                shadowOf(lepar).getNextStartedActivity()).setup().get();
        final ListView cities = (ListView) choice.findViewById(R.id.country_lvcountry);

        PortWait.waitFor("the city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1);
        View row = cities.getAdapter().getView(0, null, cities);
        assertEquals("北京", ((TextView) row.findViewById(R.id.citychoose_title)).getText().toString());
        cities.performItemClick(row, 0, 0);
        assertTrue(choice.isFinishing());

        screen.pause().stop().restart().resume();
        final ListView stores = (ListView) lepar.findViewById(R.id.lepar_list);
        PortWait.waitFor("the stores", () -> stores.getAdapter().getCount() == 2);
        assertEquals("北京", ((TextView) lepar.findViewById(R.id.lepar_city_tv)).getText().toString());
    }
}
