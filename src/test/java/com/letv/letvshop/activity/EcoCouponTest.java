package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.shopserver.PortWait;
import stub.shopserver.ServiceServer;

/** 我的 → 乐享券 (MyEcoListActivity, opened with no extras as the member tab opens it) on the whole stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class EcoCouponTest {

    @BeforeClass
    public static void keepHandler() {
        PortWait.saveHandler();
    }

    private ServiceServer server;

    @Before
    public void start() throws Exception {
        PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        server = PortWait.start(new ServiceServer(80, 443));
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("u55");
    }

    @After
    public void stop() {
        PortWait.restoreHandler();
        server.stop();
    }

    @Test
    public void ecoTabsAndTheCreditedCoupons() throws Exception {
        MyEcoListActivity screen = Robolectric.buildActivity(MyEcoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEcoListActivity.class)).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.ecolist_viewPager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ecolist_indicator)).getChildAt(0);
        waitFor("all eco coupons", () -> rows(pager, R.string.no_canUseeco_info) == 3);
        assertEquals("已到账", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("未结算", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(1).performClick();
        waitFor("the credited eco coupons", () -> rows(pager, R.string.no_haveUseeco_info) == 2);
        ListView list = (ListView) page(pager, R.string.no_haveUseeco_info).findViewById(R.id.eco_listview);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("超级电视乐享券", ((TextView) row.findViewById(R.id.eco_title)).getText().toString());
        assertEquals(screen.getString(R.string.coupon_code) + "ECO2001", ((TextView) row.findViewById(R.id.eco_no)).getText().toString());
    }

    /** The page whose empty notice is the string empty. */
    private static View page(ViewPager pager, int empty) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.nulldata_text);
            if (pager.getContext().getString(empty).equals(text.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int rows(ViewPager pager, int empty) {
        View page = page(pager, empty);
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.eco_listview);
        return list == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
