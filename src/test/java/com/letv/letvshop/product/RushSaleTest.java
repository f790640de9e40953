package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.startServer;
import static stub.shopserver.PortWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.ProductSkuConfigActivity;
import com.letv.letvshop.activity.TuesdayspotActivity;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.home_model.HomeTimeView;
import com.letv.letvshop.model.home_model.Timer4Home;
import com.letv.letvshop.util.ZalvozoLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.shopserver.ProductShopServer;

/** A rush (flash) sale on the product screen, opened from an ad that names the rush. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RushSaleTest {
    private static final long HOUR = 3600 * 1000L;
    private ProductShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static NewProductDetailActivity openRush(String proNo, String skuNo, String rushId) {
        Advertise advertise = new Advertise();
        advertise.setLink(proNo);
        advertise.setSkuNo(skuNo);
        advertise.setId(rushId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advertise);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aRushStartingWithinADayCountsDown() throws Exception {
        long now = System.currentTimeMillis();
        server.addRush("R1", "S200", now + 2 * HOUR + HOUR / 2, now + 4 * HOUR);
        NewProductDetailActivity screen = openRush("S200", "2001", "R1");
        final View countdown = screen.findViewById(R.id.product_detail_start_time_layout);
        final TextView hour = (TextView) screen.findViewById(R.id.product_detail_hour);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE && hour.getText().length() > 0);
        assertEquals("02", hour.getText().toString());
    }

    /** The home page's time bar counts down to the sale's coming rush and tells the home page when it ends. */
    @Test
    public void theHomeTimeBarTellsTheHomePageItsCountdownEnded() throws Exception {
        long now = System.currentTimeMillis();
        server.addRush("R4", "S300", now + 60000, now + HOUR);
        server.addFlashSale("A4", "Tuesday sale", "R4");
        HomeTimeView bar = new HomeTimeView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        final boolean[] ended = new boolean[1];
        bar.setTimeFinishImpl(() -> ended[0] = true);
        final TextView seconds = (TextView) bar.findViewById(R.id.home_sex_text8);
        waitFor(() -> seconds.getText().length() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertTrue(ended[0]);
    }

    /** The countdown asked again with fewer than its four views starts nothing and goes on with the views it has. */
    @Test
    public void aCountdownAskedAgainWithTooFewViewsGoesOn() throws Exception {
        TextView[] views = new TextView[4];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(RuntimeEnvironment.getApplication());
        }
        Timer4Home timer = new Timer4Home();
        timer.startTime(views, 90 * 1000);
        timer.startTime(new TextView[] {views[1], views[2], views[3]}, 90 * 1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("30", views[3].getText().toString());
    }

    /** A flash sale, opened with its id as the older product screen opens it, lists its rushes' products with their state. */
    @Test
    public void aFlashSaleListsItsRunningRush() throws Exception {
        long now = System.currentTimeMillis();
        server.addRush("R3", "S300", now - 60000, now + HOUR);
        server.addFlashSale("A1", "Tuesday sale", "R3");
        Bundle bundle = new Bundle();
        bundle.putString("activityId", "A1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuesdayspotActivity.class).putExtra("bundle", bundle);
        TuesdayspotActivity sale = Robolectric.buildActivity(TuesdayspotActivity.class, intent).setup().get();
        final ListView groups = ReflectionHelpers.getField(sale, "make_dxdp_listview");
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        ListView products = groups.getAdapter().getView(0, null, groups).findViewById(R.id.listview_content);
        View row = products.getAdapter().getView(0, null, products);
        assertEquals("In-ear Headphones", ((TextView) row.findViewById(R.id.item_makedcontent_name)).getText().toString());
        assertEquals(sale.getString(R.string.tuesday_buying), ((Button) row.findViewById(R.id.item_makedcontent_button)).getText().toString());
    }

    @Test
    public void aRunningRushOffersTheRushBuy() throws Exception {
        long now = System.currentTimeMillis();
        server.addRush("R2", "S100", now - 60000, now + HOUR);
        NewProductDetailActivity screen = openRush("S100", "1001", "R2");
        final Button buy = (Button) screen.findViewById(R.id.product_detail_shopcar_btn);
        final String rushBuy = screen.getString(R.string.panic_buying);
        waitFor(() -> rushBuy.contentEquals(buy.getText()));
        assertTrue(buy.isEnabled());

        // signed in, the rush buy goes through the choice page into the user's cart
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"u15\",\"COOKIE_S_LINKDATA\":\"sso_tk=t15\","
                + "\"COOKIE_TOKEN_DATE\":\"" + now + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(screen, cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
        server.signIn("sso_tk=t15", "u15");
        try {
            buy.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(ProductSkuConfigActivity.class.getName(), next.getComponent().getClassName());
            ProductSkuConfigActivity choice = Robolectric.buildActivity(ProductSkuConfigActivity.class, next).setup().get();
            final TextView add = (TextView) choice.findViewById(R.id.btn_bottom);
            waitFor(() -> add.isEnabled() && "立即抢购".contentEquals(add.getText()));
            add.performClick();
            waitFor(() -> "1001|1".equals(ShopScreens.cart(server, "u15")));
        } finally {
            User.getInstance().cleanUser();
        }
    }
}
