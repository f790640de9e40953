package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.cart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.ProductView;
import com.letv.letvshop.activity.ProductDetailActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.wheel.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.shopserver.OldProductServer;

/**
 * The older product screen (ProductDetailActivity with ProductView; nothing in the app opens it),
 * opened with an "advs" Advertise as the newer one is, against the stand-in of its server (OldProductServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ProductDetailActivityTest {
    private OldProductServer server;

    @Before
    public void start() throws Exception {
        server = stub.shopserver.PortWait.start(new OldProductServer(80, 443));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        AppApplication.user.cleanUser(); // the cart of the signed-out user (empty userId), as signing out leaves it
        AppApplication.SSO_TV = "";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheProductAddsItToTheCartWhichItsCartListsAndSums() throws Exception {
        ActivityController<ProductDetailActivity> controller = productPage();
        ProductDetailActivity page = controller.get();
        TextView price = (TextView) page.findViewById(R.id.product_home_p_price);
        waitFor("the product", () -> "¥99.00".equals(price.getText().toString()));
        TextView name = (TextView) page.findViewById(R.id.product_home_p_name);
        waitFor("the overview", () -> "In-ear Headphones".equals(name.getText().toString()));
        Button add = (Button) page.findViewById(R.id.product_home_add_shopcar_btn);
        waitFor("the stock", add::isEnabled);

        add.performClick();
        waitFor("the cart", () -> "3001|1".equals(cart(server)));

        // the page's own cart (nothing on the page opens it): shown, then refreshed as the page comes back
        ProductView view = ReflectionHelpers.getField(page, "productView");
        view.setMatchFragment(view.productCartId);
        controller.pause().resume();
        ListView list = (ListView) page.findViewById(R.id.cartXListView);
        waitFor("the cart's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView sum = (TextView) page.findViewById(R.id.cartprice);
        waitFor("the cart's sum", () -> "99.00".equals(sum.getText().toString()));
    }

    @Test
    public void aDetailWithoutAnArrivalCycleIsStillRead() throws Exception {
        assertNotNull(new ProductDetail().parse2Json("{\"status\":\"200\",\"result\":[{\"PID\":\"3001\",\"PRICE\":\"99.00\"}]}"));
    }

    @Test
    public void aProvinceWithoutCitiesShowsNoCities() throws Exception {
        WheelSlipDialog wheels = sendWayWheels(sendWayPage());
        next(wheels, 1); // Hainan, which has no cities
        WheelView wheel = (WheelView) wheels.findViewById(R.id.sharecommend_wheel);
        assertEquals(0, wheel.getAdapter().getItemsCount());
        ((View) wheels.findViewById(R.id.share_cancel).getParent()).performClick(); // 上一步
        assertEquals(2, wheel.getAdapter().getItemsCount());
    }

    @Test
    public void aStockCheckFailingAfterTheSendWayIsLeftCrashesNothing() throws Exception {
        ProductDetailActivity page = sendWayPage();
        WheelSlipDialog wheels = sendWayWheels(page);
        next(wheels, 0); // the province
        next(wheels, 0); // the city: its pick-up cinemas come next
        server.stop();
        ((View) wheels.findViewById(R.id.share_enter).getParent()).performClick(); // the cinema: its stock check fails
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // leaves the send way
        page.getSupportFragmentManager().executePendingTransactions();
        okhttp3.Dispatcher calls = ZalvozoNetCore.getInstance().getOKHttpClientBuilder().build().dispatcher();
        waitFor("the stock check", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // its failure, to the fragment left
    }

    /** The older product page for SKU 3001, opened by its "advs" entry. */
    private static ActivityController<ProductDetailActivity> productPage() {
        Advertise advs = new Advertise();
        advs.setLink("S300");
        advs.setSkuNo("3001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advs);
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("bundle", bundle)).setup();
        return controller;
    }

    /** The older product page with its send-way choice open (as ProductView's productSendWayId case opens it). */
    private ProductDetailActivity sendWayPage() throws Exception {
        ProductDetailActivity page = productPage().get();
        ProductView view = ReflectionHelpers.getField(page, "productView");
        view.setMatchFragment(view.productSendWayId);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Picks 到店自提 and waits for its province wheel. */
    private static WheelSlipDialog sendWayWheels(ProductDetailActivity page) throws Exception {
        page.findViewById(R.id.product_self_panel).performClick();
        Object fragment = page.getSupportFragmentManager().findFragmentByTag("SendWayFragment");
        waitFor("the provinces", () -> ReflectionHelpers.getField(fragment, "dialog") != null);
        return ReflectionHelpers.getField(fragment, "dialog");
    }

    /** Picks the wheel's item at position and waits for the next wheel. */
    private static void next(WheelSlipDialog wheels, int position) throws Exception {
        ((WheelView) wheels.findViewById(R.id.sharecommend_wheel)).setCurrentItem(position);
        ((View) wheels.findViewById(R.id.share_enter).getParent()).performClick();
        waitFor("the next wheel", () -> wheels.findViewById(R.id.pb).getVisibility() == View.GONE);
    }
}
