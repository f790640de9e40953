package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.cart;
import static org.junit.Assert.assertEquals;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.ProductView;
import com.letv.letvshop.activity.ProductDetailActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.Advertise;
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
        Advertise advs = new Advertise();
        advs.setLink("S300");
        advs.setSkuNo("3001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advs);
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("bundle", bundle)).setup();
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
}
