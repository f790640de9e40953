package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.reactnative.clearing.ReactJSOrderClearingActivity;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.annotation.ConscryptMode;

import stub.shopserver.PortWait;
import stub.shopserver.ServiceServer;

/**
 * The checkout's coupon page (its free-shipping tab) and the invoice pages of the checkout and the
 * order detail, opened by the React pages' calls, against the whole shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckoutListsTest {
    private static ServiceServer server;
    private static int userSeq;

    @BeforeClass
    public static void startServer() throws Exception {
        PortWait.saveHandler();
        server = PortWait.start(new ServiceServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        PortWait.restoreHandler();
        PortWait.checkHostNames();
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("listsuser" + (++userSeq));
        com.facebook.react.ReactInstanceManager react = com.letv.letvshop.reactnative.env.ReactNativeEnv.getReactInstanceManager();
        if (!react.hasStartedCreatingInitialContext()) {
            try {
                react.createReactContextInBackground(); // fails once, on the missing JS engine; the React pages then skip it
            } catch (UnsatisfiedLinkError noEngine) {
                // expected on this JVM
            }
        }
    }

    @After
    public void restore() {
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
    }

    /** The page a React page's call (type, body) opens, built from the intent it starts. */
    private static <A extends Activity> A opened(Class<A> page, String call) {
        ReactJSOrderClearingActivity checkout = Robolectric.buildActivity(ReactJSOrderClearingActivity.class).setup().get();
        checkout.handleNative(call);
        return Robolectric.buildActivity(page, shadowOf(checkout).getNextStartedActivity()).setup().get();
    }

    private static CouponActivity couponPage(String cash) {
        return opened(CouponActivity.class, "{\"type\":\"coupon\",\"body\":{\"key\":\"order-key\",\"selectCouponNo\":\"\","
                + "\"freeCoupon\":\"\",\"cash\":\"" + cash + "\"}}");
    }

    /** The free-shipping (third) tab's list, turned to as the user swipes to it. */
    private static ListView freeShippingTab(CouponActivity page) {
        page.viewPager.setCurrentItem(2, false);
        List<View> tabs = org.robolectric.util.ReflectionHelpers.getField(page, "layouts");
        return (ListView) tabs.get(2).findViewById(R.id.order_listview2);
    }

    @Test
    public void freeShippingTabListsTheBoundCouponUsableOnlyFromItsLeastAmount() throws Exception {
        CouponActivity page = couponPage("1499.00");
        ListView free = freeShippingTab(page);
        waitFor("the free-shipping coupon", () -> free.getAdapter().getCount() == 1);
        View row = free.getAdapter().getView(0, null, free);
        assertTrue(((TextView) row.findViewById(R.id.order_coupon_no)).getText().toString().endsWith("FS100"));
        row.findViewById(R.id.order_mycoupon_rl).performClick(); // chosen, it goes back to the order page
        page.finish();
        assertEquals("FS100", ((OrderCouponBean) shadowOf(page).getResultIntent().getSerializableExtra("freeCoupon")).getCardNo());

        // FS100 frees the shipping of orders from 100.00: on 99.00 it stands among the unusable
        CouponActivity small = couponPage("99.00");
        TextView unusable = (TextView) small.findViewById(R.id.order_coupon_pop_text2);
        waitFor("the unusable count", () -> unusable.getText().toString().endsWith("(1)"));
        ListView none = freeShippingTab(small);
        assertEquals(0, none.getAdapter().getCount());
        assertEquals("暂无可用免邮券", ((TextView) none.getEmptyView().findViewById(R.id.nulldata_text)).getText().toString());
        TextView head = (TextView) small.findViewById(R.id.title); // the head names what it lists: usable on this order or not
        assertEquals("可使用", head.getText().toString());
        small.findViewById(R.id.title_panel).performClick();
        unusable.performClick();
        assertEquals("不可用", head.getText().toString());
        assertEquals(1, none.getAdapter().getCount());
        assertEquals("Free shipping", ((TextView) none.getAdapter().getView(0, null, none).findViewById(R.id.order_coupon_title)).getText().toString());
    }

    /** Waits for the invoice page's one invoice, then confirms it. */
    private static void confirmTheListedInvoice(Activity page) throws Exception {
        ListView invoices = (ListView) page.findViewById(R.id.order_invoice_listview);
        waitFor("the invoices", () -> invoices.getAdapter() != null && invoices.getAdapter().getCount() == 1);
        View row = invoices.getAdapter().getView(0, null, invoices);
        assertEquals("Personal", ((TextView) row.findViewById(R.id.order_invoice_name)).getText().toString());
        page.findViewById(R.id.lsrb_title_right_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void invoicePagesListTheCartsInvoicesAndConfirm() throws Exception {
        OrderClearingInvoiceActivity atCheckout = opened(OrderClearingInvoiceActivity.class,
                "{\"type\":\"invoice\",\"body\":{\"invoiceType\":\"1\",\"invoiceContent\":\"\"}}");
        confirmTheListedInvoice(atCheckout);
        assertEquals(OrderClearingInvoiceActivity.resultCode, shadowOf(atCheckout).getResultCode());
        List<?> chosen = (List<?>) shadowOf(atCheckout).getResultIntent().getSerializableExtra("invoice");
        assertEquals("1", ((InvoiceInfoBean) chosen.get(0)).getInvoiceType());

        // the order detail (as the order list's row opens it) asks for its invoice with the order's
        Bundle order = new Bundle();
        order.putString("OrderID", "1");
        ReactJsOrderDetailActivity detail = Robolectric.buildActivity(ReactJsOrderDetailActivity.class,
                new Intent().putExtra("bundle", order)).setup().get();
        detail.handleNative("{\"type\":\"invoice\",\"invoiceId\":\"1\",\"invoiceContent\":\"\"}");
        OrderInvoiceActivity atDetail = Robolectric.buildActivity(OrderInvoiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        confirmTheListedInvoice(atDetail);
        assertEquals("Personal", ((InvoiceInfoBean) shadowOf(atDetail).getResultIntent().getSerializableExtra("invoice")).getInvoiceName());
    }

    /** The React order detail's invoice download goes to the download manager, the sign-in in its Cookie header and not in its link. */
    @Test
    public void orderDetailsInvoiceDownloadSendsTheSignInAsACookieNotInTheLink() {
        String signIn = AppApplication.user.getCOOKIE_S_LINKDATA();
        AppApplication.user.setCOOKIE_S_LINKDATA("sso_tk=t1&uid=listsuser");
        Bundle order = new Bundle();
        order.putString("OrderID", "1");
        ReactJsOrderDetailActivity detail = Robolectric.buildActivity(ReactJsOrderDetailActivity.class,
                new Intent().putExtra("bundle", order)).setup().get();
        detail.handleNative("{\"type\":\"dowanloadinvoice\"}");

        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://order-api.example/api/query/downloadEInvoice.pdf?orderId=1", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("Cookie", "sso_tk=t1;uid=listsuser")));
        assertNull(shadowOf(detail).getNextStartedActivity());
        AppApplication.user.setCOOKIE_S_LINKDATA(signIn);
    }
}
