package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.cart;
import static com.letv.letvshop.product.ShopScreens.startServer;
import static stub.shopserver.PortWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.ProductSkuConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.shopserver.ProductShopServer;

/** Choosing a version and a count on the configuration page the product screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ProductSkuConfigActivityTest {
    private ProductShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
        AppApplication.user.setLoginstate(false); // the cart of the signed-out user (empty userId)
    }

    @After
    public void stop() {
        server.stop();
    }

    private ProductSkuConfigActivity openFromProductScreen() throws Exception {
        final NewProductDetailActivity detail = NewProductDetailActivityTest.open("S100", "1001");
        final TextView price = (TextView) detail.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("1499"));
        detail.findViewById(R.id.product_detail_shopcar_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final ProductSkuConfigActivity screen = Robolectric.buildActivity(ProductSkuConfigActivity.class, next).setup().get();
        // the page asks the server for the product again and builds its choices from the answer
        final ViewGroup properties = (ViewGroup) screen.findViewById(R.id.pd_parentproperties_linear);
        waitFor(() -> properties.getChildCount() > 0 && screen.findViewById(R.id.pd_sku_number_content) != null);
        return screen;
    }

    private static RadioButton version(ProductSkuConfigActivity screen, String name) {
        ViewGroup properties = (ViewGroup) screen.findViewById(R.id.pd_parentproperties_linear);
        ViewGroup choices = (ViewGroup) properties.getChildAt(0).findViewById(R.id.single_sku_proper_content);
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton rb = (RadioButton) choices.getChildAt(i);
            if (name.contentEquals(rb.getText())) {
                return rb;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static void tap(RadioButton rb) {
        long now = SystemClock.uptimeMillis();
        rb.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        rb.performClick();
    }

    @Test
    public void chooseAVersionAndACountThenAddToCart() throws Exception {
        ProductSkuConfigActivity screen = openFromProductScreen();
        assertEquals(true, version(screen, "Phone One 32GB").isChecked());

        tap(version(screen, "Phone One 64GB"));
        screen.findViewById(R.id.pd_sku_number__add).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.pd_sku_number_content)).getText().toString());

        screen.findViewById(R.id.btn_bottom).performClick();
        waitFor(() -> "1002|2".equals(cart(server)));
    }

    /** The configuration page as the product page's "configuration" row opens it, for the TV with its add-on and warranty groups. */
    private ProductSkuConfigActivity openTvChoices() throws Exception {
        final NewProductDetailActivity detail = NewProductDetailActivityTest.open("S200", "2001");
        final TextView price = (TextView) detail.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("3999"));
        detail.findViewById(R.id.product_detail_allocation_linear_layout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final ProductSkuConfigActivity screen = Robolectric.buildActivity(ProductSkuConfigActivity.class, next).setup().get();
        final ViewGroup groups = (ViewGroup) screen.findViewById(R.id.pd_childproperties_linear);
        waitFor(() -> groups.getChildCount() == 3); // add-ons, a divider, warranty (a suite has no count)
        return screen;
    }

    /** The row named name among the add-on/warranty groups' rows. */
    private static ViewGroup followRow(ProductSkuConfigActivity screen, String name) {
        ViewGroup groups = (ViewGroup) screen.findViewById(R.id.pd_childproperties_linear);
        for (int g = 0; g < groups.getChildCount(); g++) {
            ViewGroup rows = (ViewGroup) groups.getChildAt(g).findViewById(R.id.single_sku_proper_content_2);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                TextView rowName = (TextView) rows.getChildAt(i).findViewById(R.id.item_recommpdu_name);
                if (rowName.getText().toString().startsWith(name)) {
                    return (ViewGroup) rows.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void chooseAnAddOnAndAWarrantyThenAddToCart() throws Exception {
        ProductSkuConfigActivity screen = openTvChoices();
        final TextView price = (TextView) screen.findViewById(R.id.pd_pro_price);
        followRow(screen, "TV Wall Mount").performClick();
        waitFor(() -> price.getText().toString().contains("4198")); // 3999 + 199 (each choice asks its price)
        followRow(screen, "Extended Warranty 2 Years").performClick();
        waitFor(() -> price.getText().toString().contains("4697")); // 3999 + 199 + 499
        screen.findViewById(R.id.btn_bottom).performClick();
        waitFor(() -> "2001|1,5001|1,5102|1".equals(cart(server)));
    }

    @Test
    public void theRequiredWarrantyLeftUnchosenAddsNothing() throws Exception {
        ProductSkuConfigActivity screen = openTvChoices();
        followRow(screen, "TV Wall Mount").performClick();
        screen.findViewById(R.id.btn_bottom).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.pd_skuconfig_nofollowproper_content, "Extended warranty"),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals("", cart(server));
    }

    @Test
    public void theCountStopsAtTheMostOneMayBuy() throws Exception {
        ProductSkuConfigActivity screen = openFromProductScreen();
        for (int i = 0; i < 7; i++) {
            screen.findViewById(R.id.pd_sku_number__add).performClick();
        }
        assertEquals("5", ((TextView) screen.findViewById(R.id.pd_sku_number_content)).getText().toString());
    }
}
