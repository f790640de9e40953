package com.letv.letvshop.product;

import static com.letv.letvshop.product.ShopScreens.startServer;
import static stub.shopserver.PortWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CommentActivity;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.ProductBaskOrderActivity;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stub.shopserver.ProductShopServer;

/** Writing a review, opened as the order list opens it, and reading it on the product screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CommentActivityTest {
    private ProductShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static CommentActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "O1");
        bundle.putString("productId", "3001");
        bundle.putString("productName", "In-ear Headphones");
        bundle.putString("productTime", "2026-12-01");
        bundle.putString("imageSrc", "http://img.shop.example/p3001.png");
        bundle.putString("productType", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** Reviews listed on the all tab, headers and footers aside. */
    private static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Eleven reviews: their second page, failing once with no network and once with a refused reply, is asked again and comes. */
    @Test
    public void aFailedNextPageOfReviewsIsAskedAgain() throws Exception {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        for (int i = 1; i <= 11; i++) {
            String body = "params={\"mobileBody\":{\"skuNo\":\"3001\",\"content\":\"Review " + i + "\",\"productScore\":\"5\"}}";
            http.newCall(new okhttp3.Request.Builder().url("http://localhost:" + server.httpPort() + "/api/insert/addComment.json")
                    .post(okhttp3.RequestBody.create(null, body)).build()).execute().close();
        }
        AtomicReference<String> failure = new AtomicReference<>(); // how the review list fails for now: "offline", "busy" or not
        okhttp3.Interceptor failing = chain -> {
            String how = "/api/query/getComment.json".equals(chain.request().url().encodedPath()) ? failure.get() : null;
            if ("offline".equals(how)) {
                throw new java.io.IOException("offline");
            }
            okhttp3.Response reply = chain.proceed(chain.request());
            if (how == null) {
                return reply;
            }
            reply.close();
            return reply.newBuilder().body(okhttp3.ResponseBody.create(null, "{\"status\":500,\"message\":\"busy\"}")).build();
        };
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(failing);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("spuNo", "S300");
            ProductBaskOrderActivity list = Robolectric.buildActivity(ProductBaskOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ProductBaskOrderActivity.class).putExtra("bundle", bundle)).setup().get();
            android.support.v4.view.ViewPager tabs = list.findViewById(R.id.product_comment_viewpager);
            android.widget.ListView all = tabs.getChildAt(0).findViewById(R.id.productcommend_listview);
            waitFor("the first page", () -> rows(all) == 10);
            TextView footer = (TextView) all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
            for (String how : new String[]{"offline", "busy"}) {
                failure.set(how);
                footer.performClick(); // 查看更多: page 2
                waitFor("page 2 not come, " + how, () -> "查看更多".contentEquals(footer.getText()));
            }
            failure.set(null);
            assertEquals("busy-500", ShadowToast.getTextOfLatestToast());
            footer.performClick();
            waitFor("the second page", () -> rows(all) == 11);
            android.view.View last = all.getAdapter().getView(all.getHeaderViewsCount() + 10, null, all);
            assertEquals("Review 1", ((TextView) last.findViewById(R.id.product_baskorder_content)).getText().toString());
        } finally {
            ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(failing);
        }
    }

    @Test
    public void anEmptyReviewIsNotSent() throws Exception {
        CommentActivity screen = open();
        ((EditText) screen.findViewById(R.id.comment_content_et)).setText("   ");
        screen.findViewById(R.id.submmit_commentBtn).performClick();

        assertEquals(screen.getString(R.string.comment_input_conent), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aReviewWrittenShowsOnTheProductScreen() throws Exception {
        final CommentActivity screen = open();
        ((EditText) screen.findViewById(R.id.comment_content_et)).setText("Clear sound");
        screen.findViewById(R.id.submmit_commentBtn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.comment_assess_success), ShadowToast.getTextOfLatestToast());

        NewProductDetailActivity product = NewProductDetailActivityTest.open("S300", "3001");
        final TextView count = (TextView) product.findViewById(R.id.product_detail_comment_num);
        waitFor(() -> "(1)".contentEquals(count.getText()));
        assertEquals("5.0", ((TextView) product.findViewById(R.id.product_detail_average_score)).getText().toString());

        // the review list, all reviews first; the poor-review tab has none
        product.findViewById(R.id.product_detail_comment_title).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(product).getNextStartedActivity();
        ProductBaskOrderActivity list = Robolectric.buildActivity(ProductBaskOrderActivity.class, next).setup().get();
        final android.support.v4.view.ViewPager tabs = list.findViewById(R.id.product_comment_viewpager);
        final android.widget.ListView all = tabs.getChildAt(0).findViewById(R.id.productcommend_listview);
        waitFor(() -> all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount() == 1);
        android.view.View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        assertEquals("Clear sound", ((TextView) row.findViewById(R.id.product_baskorder_content)).getText().toString());
        waitFor(() -> "全部(1)".equals(String.valueOf(tabs.getAdapter().getPageTitle(0))));
        tabs.setCurrentItem(4);
        waitFor(() -> {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (tabs.getChildAt(i).findViewById(R.id.list_emptydata).getVisibility() == android.view.View.VISIBLE) {
                    return true; // only the poor tab's page was asked for and found empty
                }
            }
            return false;
        });
    }
}
