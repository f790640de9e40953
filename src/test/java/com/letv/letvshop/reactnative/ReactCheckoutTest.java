package com.letv.letvshop.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CouponActivity;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.reactnative.clearing.ReactJSOrderClearingActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.util.ZalvozoLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.shopserver.CheckoutServer;
import stub.shopserver.PortWait;

/**
 * The React checkout (ReactJSOrderClearingActivity), driven by the messages its JS page posts through
 * ZalvozoNativeModule (the JS engine and bundle do not exist here), against the shop stand-in: its
 * coupon and gift card pages for the checkout's key, and the order the key names placed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReactCheckoutTest {
    private static final String USER = "rcheckout";
    private CheckoutServer server;
    private MainReactContextModule module;
    private ReactJSOrderClearingActivity checkout;

    @BeforeClass
    public static void saveHandler() {
        PortWait.saveHandler();
    }

    @Before
    public void openTheCheckout() throws Exception {
        PortWait.restoreHandler();
        PortWait.checkHostNames();
        server = PortWait.start(new CheckoutServer(80, 443));
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"" + USER + "\",\"COOKIE_TOKEN_DATE\":\""
                + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(RuntimeEnvironment.getApplication(), cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
        shop("/api/new/newAddress.json", "{\"receiver\":\"Zhou\",\"mobile\":\"13100131000\",\"province_id\":\"1\","
                + "\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"No. 9\",\"is_default\":\"1\"}");
        shop("/api/insert/addCart.json", "{\"pids\":\"3001|1\"}"); // 99.00
        ReactInstanceManager manager = ReactNativeEnv.getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            try {
                manager.createReactContextInBackground(); // fails on the missing JS engine; the page's view then skips it
            } catch (UnsatisfiedLinkError noEngine) {
                // expected on this JVM
            }
        }
        module = new MainReactContextModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        ReactJSEventBus.getInstance().setReactApplicationContext(null); // no JS to hear the page's answers on this JVM
        checkout = Robolectric.buildActivity(ReactJSOrderClearingActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        PortWait.restoreHostNames();
        PortWait.restoreHandler();
    }

    private static void shop(String path, String mobileBody) throws Exception {
        String all = "{\"mobileHead\":{\"client\":{\"userId\":\"" + USER + "\"}},\"mobileBody\":" + mobileBody + "}";
        Request request = new Request.Builder().url("http://127.0.0.1:80" + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "params=" + all)).build();
        new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().close();
    }

    /** A message of the checkout's JS page, as it posts it (type, body); the screen it opens, if any. */
    private Intent post(String type, String body) {
        module.postNative("{\"type\":\"React_Order_Clearing\",\"body\":{\"type\":\"" + type + "\",\"body\":" + body + "}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(checkout).getNextStartedActivity();
    }

    @Test
    public void submitPlacesTheOrderOfTheCheckoutsKeyWithItsCoupon() throws Exception {
        shop("/api/update/bindCoupon.json", "{\"cardNo\":\"SAVE10\"}"); // 10 off 50
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                post("coupon", "{\"key\":\"K1\",\"selectCouponNo\":\"SAVE10\",\"freeCoupon\":\"\",\"cash\":\"99.00\"}")).setup().get();
        ListView all = (ListView) coupons.viewPager.getChildAt(0).findViewById(R.id.order_listview2);
        waitFor("the coupons", () -> all.getAdapter().getCount() == 1);

        post("submit", "{\"key\":\"K1\",\"username\":\"Zhou\",\"mobile\":\"13100131000\"}");
        waitFor("the cashier", () -> {
            Intent next = shadowOf(checkout).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("CashierAcitivity");
        });
        Bundle tab = new Bundle();
        tab.putInt("flag", 1); // to pay
        MyorderListActivity list = Robolectric.buildActivity(MyorderListActivity.class, new Intent().putExtra("bundle", tab)).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.orderlist_viewPager);
        TextView[] amount = new TextView[1];
        waitFor("the order", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.order_listview);
                if (l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                    amount[0] = (TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.orderdetail_product_price);
                }
            }
            return amount[0] != null;
        });
        assertEquals("89.00", amount[0].getText().toString()); // 99.00 less the coupon's 10.00
    }

    @Test
    public void giftCardChosenOnTheCheckoutsCardPagePaysItsOrder() throws Exception {
        server.addGiftCard(USER, "G200", "200.00");
        Intent open = post("giftcard", "{\"key\":\"K2\",\"listChoice\":[]}");
        CleaningGiftActivty cards = Robolectric.buildActivity(CleaningGiftActivty.class, open).setup().get();
        ListView usable = (ListView) ((ViewPager) cards.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0).findViewById(R.id.order_listview2);
        waitFor("the cards", () -> usable.getAdapter().getCount() == 1);
        View row = usable.getAdapter().getView(0, null, usable);
        assertEquals(cards.getString(R.string.order_details_deposit_price, "200.00"), ((TextView) row.findViewById(R.id.card_denomination)).getText().toString());
        row.performClick();
        TextView discount = (TextView) cards.findViewById(R.id.giftcard_info_discount);
        waitFor("the card's deduction", () -> cards.getString(R.string.order_detail_giftcard_usecount, "99.00").equals(discount.getText().toString()));
        cards.findViewById(R.id.giftcard_sure).performClick();
        shadowOf(checkout).receiveResult(open, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        post("submit", "{\"key\":\"K2\"}");
        waitFor("the payment result", checkout::isFinishing);
        Intent paid = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("0.00", paid.getStringExtra("on_amount"));
    }

    @Test
    public void twoCardsTappedBeforeTheFirstReplyAreBothChosen() throws Exception {
        server.addGiftCard(USER, "G30", "30.00");
        server.addGiftCard(USER, "G40", "40.00");
        CleaningGiftActivty cards = Robolectric.buildActivity(CleaningGiftActivty.class, post("giftcard", "{\"key\":\"K5\",\"listChoice\":[]}")).setup().get();
        ListView usable = (ListView) ((ViewPager) cards.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0).findViewById(R.id.order_listview2);
        waitFor("the cards", () -> usable.getAdapter().getCount() == 2);
        usable.getAdapter().getView(0, null, usable).performClick();
        usable.getAdapter().getView(1, null, usable).performClick(); // before the first card's reply
        TextView chosen = (TextView) cards.findViewById(R.id.giftcard_info_choice);
        waitFor("both replies", () -> "2".equals(chosen.getText().toString()));
        assertTrue(usable.getAdapter().getView(0, null, usable).findViewById(R.id.choose_giftcard).isSelected());
        assertTrue(usable.getAdapter().getView(1, null, usable).findViewById(R.id.choose_giftcard).isSelected());
    }

    @Test
    public void cardSpentMeanwhileShowsTheServersRefusal() throws Exception {
        server.addGiftCard(USER, "G50", "50.00");
        Intent open = post("giftcard", "{\"key\":\"K3\",\"listChoice\":[]}");
        CleaningGiftActivty cards = Robolectric.buildActivity(CleaningGiftActivty.class, open).setup().get();
        ListView usable = (ListView) ((ViewPager) cards.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0).findViewById(R.id.order_listview2);
        waitFor("the cards", () -> usable.getAdapter().getCount() == 1);
        shop("/api/query/v2/getAvailableGiftCard.json", "{\"key\":\"K4\",\"selectGiftCardNo\":\"G50\"}"); // another checkout
        shop("/api/insert/v3/generateOrder.json", "{\"key\":\"K4\"}"); // spends the card to nothing
        usable.getAdapter().getView(0, null, usable).performClick();
        waitFor("the refusal", () -> "gift card cannot be used: G50".equals(ShadowToast.getTextOfLatestToast()));
    }
}
