package com.letv.letvshop.s15;

import static com.letv.letvshop.s15.ShopScreens.startServer;
import static stub.shopserver.PortWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.ProductSkuConfigActivity;
import com.letv.letvshop.entity.Advertise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Test
    public void aRunningRushOffersTheRushBuy() throws Exception {
        long now = System.currentTimeMillis();
        server.addRush("R2", "S100", now - 60000, now + HOUR);
        NewProductDetailActivity screen = openRush("S100", "1001", "R2");
        final Button buy = (Button) screen.findViewById(R.id.product_detail_shopcar_btn);
        final String rushBuy = screen.getString(R.string.panic_buying);
        waitFor(() -> rushBuy.contentEquals(buy.getText()));
        assertTrue(buy.isEnabled());

        // the configuration page offers the running rush too
        screen.findViewById(R.id.product_detail_allocation_linear_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ProductSkuConfigActivity config = Robolectric.buildActivity(ProductSkuConfigActivity.class, next).setup().get();
        final TextView add = (TextView) config.findViewById(R.id.btn_bottom);
        waitFor(() -> "立即抢购".contentEquals(add.getText()));
    }
}
