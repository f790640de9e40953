package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.ProductBaskOrderActivity;
import com.letv.letvshop.activity.SunSigleActivity;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.upgrade_push.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.shopserver.ServiceServer;
import stub.shopserver.PortWait;

/** A photo review (晒单) of an ordered product, opened from the order list as it does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class PhotoReviewTest {

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    private SunSigleActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "9001");
        bundle.putString("productId", "1001");
        bundle.putString("productName", "TV");
        bundle.putString("productTime", "2026-12-01");
        bundle.putString("imageSrc", "");
        bundle.putString("promtion", "");
        return Robolectric.buildActivity(SunSigleActivity.class,
                ServiceScreens.jump(RuntimeEnvironment.getApplication(), SunSigleActivity.class, bundle)).setup().get();
    }

    @Test
    public void reviewWithThreePhotosReachesTheServerAndTheProductPageEachPhotoShown() throws Exception {
        final SunSigleActivity review = open();
        Bimp.selectBitmap.add(ServiceScreens.photo(tmp.getRoot(), "a.png"));
        Bimp.selectBitmap.add(ServiceScreens.photo(tmp.getRoot(), "b.png"));
        Bimp.selectBitmap.add(ServiceScreens.photo(tmp.getRoot(), "c.png"));
        ((EditText) review.findViewById(R.id.sunsig_content_et)).setText("good picture");
        review.findViewById(R.id.submmit_singtBtn).performClick();

        PortWait.waitFor(() -> !server.comments(ServiceScreens.USER).isEmpty());
        List<JSONObject> comments = server.comments(ServiceScreens.USER);
        assertEquals("good picture", comments.get(0).getString("content"));
        assertEquals("1001", comments.get(0).getString("skuNo"));
        assertEquals(3, comments.get(0).getString("userImg").split(",").length);
        PortWait.waitFor(review::isFinishing);

        // the product page counts it, and its reviews (opened from it) under 晒单
        Advertise advertise = new Advertise();
        advertise.setLink("S100");
        advertise.setSkuNo("1001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advertise);
        NewProductDetailActivity product = Robolectric.buildActivity(NewProductDetailActivity.class,
                ServiceScreens.jump(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class, bundle)).setup().get();
        TextView count = product.findViewById(R.id.product_detail_comment_num);
        PortWait.waitFor(() -> "(1)".contentEquals(count.getText()));
        product.findViewById(R.id.product_detail_comment_title).performClick();
        ViewPager tabs = Robolectric.buildActivity(ProductBaskOrderActivity.class,
                Shadows.shadowOf(product).getNextStartedActivity()).setup().get().findViewById(R.id.product_comment_viewpager);
        PortWait.waitFor(() -> "晒单(1)".equals(String.valueOf(tabs.getAdapter().getPageTitle(1))));
        tabs.setCurrentItem(1);
        ListView shown = tabs.getChildAt(1).findViewById(R.id.productcommend_listview);
        PortWait.waitFor(() -> shown.getAdapter().getCount() > shown.getHeaderViewsCount() + shown.getFooterViewsCount());
        GridLayout thumbnails = shown.getAdapter().getView(shown.getHeaderViewsCount(), null, shown)
                .findViewById(R.id.product_baskorder_img_panel);
        assertEquals(3, thumbnails.getChildCount()); // one thumbnail a photo
    }

    @Test
    public void onePhotoIsRefusedBeforeAnythingIsSent() throws Exception {
        SunSigleActivity review = open();
        Bimp.selectBitmap.add(ServiceScreens.photo(tmp.getRoot(), "a.png"));
        ((EditText) review.findViewById(R.id.sunsig_content_et)).setText("one only");
        review.findViewById(R.id.submmit_singtBtn).performClick();

        assertEquals(review.getString(R.string.please_upload_between_two_and_five_images), ShadowToast.getTextOfLatestToast());
        assertTrue(server.comments(ServiceScreens.USER).isEmpty());
        assertFalse(review.isFinishing());
    }
}
