package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.cart;
import static com.letv.letvshop.product.ShopScreens.startServer;
import static stub.shopserver.PortWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * The product screen, opened as the cart's add-on picture opens it (an "advs" Advertise with proNo and skuNo),
 * under the app's own Application (the screen reads its statics).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class NewProductDetailActivityTest {
    private ProductShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    static NewProductDetailActivity open(String proNo, String skuNo) {
        Advertise advertise = new Advertise();
        advertise.setLink(proNo);
        advertise.setSkuNo(skuNo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advertise);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void viewAProduct() throws Exception {
        final NewProductDetailActivity screen = open("S200", "2001");
        final TextView price = (TextView) screen.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("3999"));
        assertEquals("Smart TV 55", ((TextView) screen.findViewById(R.id.product_detail_name)).getText().toString());
        assertEquals("1件", ((TextView) screen.findViewById(R.id.product_detail_allocation)).getText().toString());
    }

    @Test
    public void addToCartChangesTheCartTheServerHolds() throws Exception {
        final NewProductDetailActivity screen = open("S300", "3001");
        final Button add = (Button) screen.findViewById(R.id.product_detail_shopcar_btn);
        final TextView price = (TextView) screen.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("99"));
        add.performClick();
        waitFor(() -> "3001|1".equals(cart(server)));
    }

    @Test
    public void aCategoryListRowOpensItsProduct() throws Exception {
        // a TV category row: its title is the product number (ClassifyTv has no setters: its parser is not in the source)
        com.letv.letvshop.entity.ClassifyTv tv = new com.letv.letvshop.entity.ClassifyTv();
        org.robolectric.util.ReflectionHelpers.setField(tv, "title", "S200");
        org.robolectric.util.ReflectionHelpers.setField(tv, "imageUrl", "Smart TV 55");
        org.robolectric.util.ReflectionHelpers.setField(tv, "subtitle", "http://img.shop.example/p2001.png");
        org.robolectric.util.ReflectionHelpers.setField(tv, "linkUrl", "");
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.letv.letvshop.adapter.ClassifyTvListAdapter adapter =
                new com.letv.letvshop.adapter.ClassifyTvListAdapter(list, java.util.Collections.singletonList(tv));
        adapter.getView(0, null, new android.widget.ListView(list)).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), next.getComponent().getClassName());
        final NewProductDetailActivity screen = Robolectric.buildActivity(NewProductDetailActivity.class, next).setup().get();
        final TextView price = (TextView) screen.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("3999"));
        assertEquals("Smart TV 55", ((TextView) screen.findViewById(R.id.product_detail_name)).getText().toString());
    }

    @Test
    public void aProductWithSeveralVersionsAsksForTheChoiceFirst() throws Exception {
        final NewProductDetailActivity screen = open("S100", "1001");
        final TextView price = (TextView) screen.findViewById(R.id.product_detail_price);
        waitFor(() -> price.getText().toString().contains("1499"));
        screen.findViewById(R.id.product_detail_shopcar_btn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductSkuConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", cart(server));
    }
}
