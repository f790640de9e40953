package com.letv.letvshop.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MyEvaluationActivity;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.OrderDetailsActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** The order list by state, opening an order, cancelling with a reason and confirming receipt, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class OrdersScreensTest {

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }
    private AfterSalesServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        stub.shopserver.PortWait.restoreHandler(); // the app\'s crash manager would end the test JVM
        server = OrderScreens.startServer();
        OrderScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        stub.shopserver.PortWait.restoreHandler();
        server.stop();
    }

    /** The order list as the member centre opens it, on the given tab. */
    private static MyorderListActivity openList(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return Robolectric.buildActivity(MyorderListActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), MyorderListActivity.class, bundle)).setup().get();
    }

    /** The list of the loaded tab, once it holds that many orders. */
    private static ListView loaded(MyorderListActivity list, int count) throws Exception {
        final ViewPager pager = list.findViewById(R.id.orderlist_viewPager);
        final ListView[] found = new ListView[1];
        PortWait.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView view = pager.getChildAt(i).findViewById(R.id.order_listview);
                if (view.getAdapter() != null && rows(view) == count) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int rows(ListView view) {
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** A row's view (the list's pull header comes first). */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The order's detail screen, opened with what a row of the list passes, once loaded. */
    private static OrderDetailsActivity openDetail(String orderId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("OrderID", orderId);
        bundle.putString("number", "1");
        bundle.putString("orderSource", "1");
        bundle.putBoolean("isPay", false);
        bundle.putString("raminTime", "");
        bundle.putString("isOffset", "");
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class, bundle)).setup().get();
        PortWait.waitFor(() -> detail.findViewById(R.id.ly).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void listShowsOrdersByState() throws Exception {
        String unpaid = OrderScreens.placeOrder();

        ListView all = loaded(openList(0), 2);
        assertEquals("Awaiting payment", text(row(all, 0), R.id.itemorderlist_orderStatus));
        assertEquals("1499.00", text(row(all, 0), R.id.orderdetail_product_price)); // the order's amount
        assertEquals("Shipped", text(row(all, 1), R.id.itemorderlist_orderStatus));

        // the member centre's "to pay" entry opens the list on tab 1
        ListView toPay = loaded(openList(1), 1);
        assertEquals(unpaid, text(row(toPay, 0), R.id.itemorderlist_orderId));
    }

    /** The list of the tab whose empty prompt reads the text, among the pager's pages. */
    private static ListView tab(MyorderListActivity list, int emptyText) {
        ViewPager pager = list.findViewById(R.id.orderlist_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (list.getString(emptyText).equals(text(page, R.id.nulldata_text))) {
                return page.findViewById(R.id.order_listview);
            }
        }
        throw new AssertionError("no tab " + list.getString(emptyText));
    }

    @Test
    public void switchingTabWhileTheListLoadsKeepsEachTabsOwnOrders() throws Exception {
        String unpaid = OrderScreens.placeOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        ActivityController<MyorderListActivity> controller = Robolectric.buildActivity(MyorderListActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), MyorderListActivity.class, bundle)).create();
        MyorderListActivity list = controller.get();
        // "to pay" is chosen before the "all" tab's orders have come
        ((ViewPager) list.findViewById(R.id.orderlist_viewPager)).setCurrentItem(1);
        controller.start().postCreate(null).resume().visible();

        ListView all = tab(list, R.string.not_have_order);
        ListView toPay = tab(list, R.string.not_have_wait_pay_order);
        PortWait.waitFor("each tab's orders", () -> rows(all) == 2 && rows(toPay) == 1);
        assertEquals(unpaid, text(row(toPay, 0), R.id.itemorderlist_orderId));
        assertEquals("Shipped", text(row(all, 1), R.id.itemorderlist_orderStatus));
    }

    @Test
    public void tappingAnOrderOpensItsDetail() throws Exception {
        String unpaid = OrderScreens.placeOrder();
        MyorderListActivity list = openList(0);
        ListView all = loaded(list, 2);

        row(all, 0).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReactJsOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid, next.getBundleExtra("bundle").getString("OrderID"));
    }

    @Test
    public void unpaidOrderShowsItsPlacingAndTheTimeLeftToPay() throws Exception {
        OrderDetailsActivity detail = openDetail(OrderScreens.placeOrder());
        View content = detail.findViewById(android.R.id.content);
        String placed = text(content, R.id.orderdetail_creatat);
        assertTrue(placed, placed.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.timer_ly).getVisibility());
        assertEquals(detail.getString(R.string.order_pay_end_time_have), text(content, R.id.ordered_time));
        PortWait.waitFor(() -> !text(content, R.id.order_sex_text8).isEmpty()); // the countdown's first tick
        int left = Integer.parseInt(text(content, R.id.order_sex_text4)) * 3600
                + Integer.parseInt(text(content, R.id.order_sex_text6)) * 60 + Integer.parseInt(text(content, R.id.order_sex_text8));
        assertTrue(left + "s", left > 29 * 60 && left <= 30 * 60); // the stand-in's 30 minutes, since the order was placed
    }

    /** The invoice download goes to the download manager, the sign-in in its Cookie header and not in its link. */
    @Test
    public void invoiceDownloadSendsTheSignInAsACookieNotInTheLink() throws Exception {
        String unpaid = OrderScreens.placeOrder();
        OrderDetailsActivity detail = openDetail(unpaid);
        detail.findViewById(R.id.orderdetail_invoiceDownload).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://orders.shop.example/api/query/downloadEInvoice.pdf?orderId=" + unpaid,
                shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("Cookie", "sso_tk=t17")));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cancelledOrderShowsAsCancelledInTheNextList() throws Exception {
        String unpaid = OrderScreens.placeOrder();
        final OrderDetailsActivity detail = openDetail(unpaid);
        assertEquals("Awaiting payment", text(detail.findViewById(android.R.id.content), R.id.orderdetail_orderstate));
        ListView lines = detail.findViewById(R.id.orderdetails_order_list);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("1499.00", text(line, R.id.orderdetails_price));
        assertEquals("X1", text(line, R.id.orderdetails_amount));

        detail.findViewById(R.id.orderdetail_cancleBtn).performClick();
        PortWait.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelSlipDialog);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((WheelView) reasons.findViewById(R.id.sharecommend_wheel)).setCurrentItem(1); // "Wrong address"
        ((View) reasons.findViewById(R.id.share_enter).getParent()).performClick();
        PortWait.waitFor(detail::isFinishing);
        assertEquals(OrderDetailsActivity.resultCode, shadowOf(detail).getResultCode());

        ListView all = loaded(openList(0), 2);
        assertEquals(unpaid, text(row(all, 0), R.id.itemorderlist_orderId));
        assertEquals("Cancelled", text(row(all, 0), R.id.itemorderlist_orderStatus));
        loaded(openList(1), 0);
    }

    /** Taps the dialog's button that reads the text. */
    private static void press(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmedReceiptShowsInTheNextList() throws Exception {
        MyorderListActivity list = openList(2); // "to receive"
        View shipped = row(loaded(list, 1), 0);
        assertEquals("9001", text(shipped, R.id.itemorderlist_orderId));

        shipped.findViewById(R.id.itemorderlist_surebutton).performClick();
        press(ShadowDialog.getLatestDialog(), list.getString(R.string.affirm));
        PortWait.waitFor(() -> list.getString(R.string.submit_succeed_not_change_see_later).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Completed", text(row(loaded(openList(0), 1), 0), R.id.itemorderlist_orderStatus));
    }

    /** 评价晒单 of the received order: its lines not yet both reviewed and shown, each button as the line stands. */
    @Test
    public void reviewAndShowListsTheReceivedOrdersLinesNotYetDone() throws Exception {
        OrderScreens.post("/api/update/confirmOrder.json", "{\"orderId\":\"9001\"}");
        OrderScreens.post("/api/insert/addComment.json", "{\"skuNo\":\"2001\",\"orderId\":\"9001\",\"content\":\"Good\",\"productScore\":\"5\"}");
        OrderScreens.post("/api/insert/addComment.json", "{\"skuNo\":\"5101\",\"orderId\":\"9001\",\"content\":\"Good\",\"productScore\":\"5\"}");
        OrderScreens.post("/api/insert/addComment.json", "{\"skuNo\":\"5101\",\"orderId\":\"9001\",\"content\":\"See\",\"userImg\":\"http://img.shop.example/a.jpg\"}");
        MyorderListActivity list = openList(0);
        row(loaded(list, 1), 0).findViewById(R.id.itemorderlist_button).performClick();
        MyEvaluationActivity screen = Robolectric.buildActivity(MyEvaluationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView lines = screen.findViewById(R.id.evaluation_list);
        PortWait.waitFor(() -> rows(lines) == 3); // the warranty reviewed and shown is done
        assertEquals("Phone One 32GB", text(row(lines, 0), R.id.evluation_product_title));
        assertEquals(screen.getString(R.string.evaluate), text(row(lines, 0), R.id.com_tv));
        View tv = row(lines, 1);
        assertEquals("Smart TV 55 inch", text(tv, R.id.evluation_product_title));
        assertEquals(screen.getString(R.string.have_evaluation), text(tv, R.id.com_tv));
        assertEquals(screen.getString(R.string.share_order), text(tv, R.id.sun_single_tv));
    }
}
