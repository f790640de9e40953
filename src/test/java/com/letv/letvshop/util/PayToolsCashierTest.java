package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.app.AppApplication;

import org.junit.After;
import org.junit.AfterClass;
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

import cashierstub.CashierServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.shopserver.CheckoutServer;
import stub.shopserver.PortWait;

/**
 * PayTools as the order list's "pay now" button calls it (getOrderDetail(orderId, list, 2), then
 * gotoPaySDK): the cashier opens with the order, against the shop stand-in (doPayment) and the
 * cashier stand-in; its answer comes back to the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayToolsCashierTest {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private static CheckoutServer shop;
    private static int userSeq;

    private CashierServer cashier;
    private String user;

    @BeforeClass
    public static void startShop() throws Exception {
        PortWait.saveHandler();
        shop = new CheckoutServer(80, 443);
        PortWait.start(shop);
    }

    @AfterClass
    public static void stopShop() {
        shop.stop();
    }

    @Before
    public void setUp() throws Exception {
        PortWait.restoreHandler();
        PortWait.checkHostNames();
        cashier = new CashierServer();
        cashier.start();
        System.setProperty("lepay.hosts", cashier.hostsSetting("pay-cn.example"));
        // signed in as the login keeps it (the cookie, valid for a day)
        user = "payuser" + (++userSeq);
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"" + user + "\",\"COOKIE_S_LINKDATA\":\"sso_tk=t\","
                + "\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(RuntimeEnvironment.getApplication(), cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
    }

    @After
    public void tearDown() {
        PayTask.setResultForTest(null);
        System.clearProperty("lepay.hosts");
        cashier.stop();
        PortWait.restoreHostNames();
        PortWait.restoreHandler();
        com.letv.letvshop.bean.entity.User.getInstance().cleanUser(); // signed out for the next tests
    }

    private JSONObject post(String path, String mobileBody) throws Exception {
        String all = "{\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":" + mobileBody + "}";
        Request request = new Request.Builder().url("http://127.0.0.1:80" + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "params=" + all)).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** An unpaid order of one product, as checkout makes it; its id. */
    private String placeOrder() throws Exception {
        String addressId = post("/api/new/newAddress.json", "{\"receiver\":\"Wang\",\"mobile\":\"13800000001\","
                + "\"province_id\":\"1\",\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"2 Road\"}")
                .getJSONObject("result").getString("addressId");
        post("/api/insert/addCart.json", "{\"pids\":\"1001|1\",\"needCartDetail\":\"0\"}");
        return post("/api/insert/v2/generateOrder.json", "{\"addressId\":\"" + addressId + "\"}")
                .getJSONObject("result").getString("orderId");
    }

    private MyorderListActivity list;

    /** The "to pay" order list, its row's "pay now" pressed; the cashier it opens, its channels listed. */
    private CashierAcitivity payFromTheOrderList() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        list = Robolectric.buildActivity(MyorderListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyorderListActivity.class).putExtra("bundle", bundle)).setup().get();
        final ViewPager pager = list.findViewById(R.id.orderlist_viewPager);
        final View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView view = pager.getChildAt(i).findViewById(R.id.order_listview);
                if (view.getAdapter() != null && view.getAdapter().getCount() - view.getHeaderViewsCount()
                        - view.getFooterViewsCount() == 1) {
                    row[0] = view.getAdapter().getView(view.getHeaderViewsCount(), null, view);
                    return true;
                }
            }
            return false;
        });
        row[0].findViewById(R.id.itemorderlist_button).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CashierAcitivity.class.getName(), intent.getComponent().getClassName());
        final CashierAcitivity screen = Robolectric.buildActivity(CashierAcitivity.class, intent).setup().get();
        waitFor(() -> {
            LinearLayout channels = screen.findViewById(ResourceUtil.getId(screen, "lepay_cashier_paytype_list"));
            return channels != null && channels.getChildCount() > 0;
        });
        return screen;
    }

    @Test
    public void unpaidAnswerReachesTheAppAsUnpaid() throws Exception {
        String orderId = placeOrder();
        final CashierAcitivity screen = payFromTheOrderList();
        assertTrue(cashier.lastQuery("/app/showcashier").contains("out_trade_no=" + orderId));
        screen.findViewById(ResourceUtil.getId(screen, "lepay_pay_ok")).performClick(); // Alipay, the first channel
        waitFor(screen::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity()); // no pay-result screen
    }

    @Test
    public void paidAnswerOpensThePayResultScreen() throws Exception {
        String orderId = placeOrder();
        final CashierAcitivity screen = payFromTheOrderList();
        PayTask.setResultForTest("9000");
        cashier.setPaid("LP" + orderId);
        screen.findViewById(ResourceUtil.getId(screen, "lepay_pay_ok")).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("order_id"));
        String amount = post("/api/query/v2/getOrderList.json", "{}").getJSONObject("result")
                .getJSONArray("orderList").getJSONObject(0).getString("orderAmount");
        assertEquals(amount, result.getStringExtra("on_amount"));
    }
}
