package com.letv.letvshop.order;

import static com.letv.letvshop.order.OrderScreens.row;
import static com.letv.letvshop.order.OrderScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CouponSelectActivity;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.view.DiscountDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** A product sold on deposit: its deposit paid first, then its balance (付尾款) from the order list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class DepositOrderTest {

    @BeforeClass
    public static void keepHandler() {
        PortWait.saveHandler();
    }

    private AfterSalesServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        server = OrderScreens.startServer();
        OrderScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        PortWait.restoreHandler();
        server.stop();
    }

    /** The projector (2999.00, 100.00 down) ordered, its deposit paid by a gift card as the order is placed; the order's id. */
    private String depositPaidOrder() throws Exception {
        server.addGiftCard(OrderScreens.USER, "GDEP", "100.00");
        String addressId = OrderScreens.post("/api/new/newAddress.json", "{\"receiver\":\"Wang\",\"mobile\":\"13800000001\","
                + "\"province_id\":\"1\",\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"2 Road\"}")
                .getJSONObject("result").getString("addressId");
        OrderScreens.post("/api/insert/addCart.json", "{\"pids\":\"6001|1\",\"needCartDetail\":\"0\"}");
        return OrderScreens.post("/api/insert/v2/generateOrder.json", "{\"addressId\":\"" + addressId
                + "\",\"giftCardList\":[{\"cardNo\":\"GDEP\"}]}").getJSONObject("result").getString("orderId");
    }

    /** The 付尾款 dialog shown last. */
    private static Dialog discountDialog() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof DiscountDialog ? shown : dialog;
        }
        return dialog;
    }

    /** The order list, with 付尾款 pressed on the deposit order once it can be. */
    private static MyorderListActivity payTheBalance() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        MyorderListActivity list = Robolectric.buildActivity(MyorderListActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), MyorderListActivity.class, bundle)).setup().get();
        ViewPager pager = list.findViewById(R.id.orderlist_viewPager);
        PortWait.waitFor(() -> {
            ListView all = pager.getChildAt(0).findViewById(R.id.order_listview);
            return rows(all) == 2 && row(all, 0).findViewById(R.id.itemorderlist_button).isEnabled();
        });
        row(pager.getChildAt(0).findViewById(R.id.order_listview), 0).findViewById(R.id.itemorderlist_button).performClick();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void depositPaidTheBalanceIsPaidThroughTheDiscountDialogAtTheCashier() throws Exception {
        String orderId = depositPaidOrder();

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        MyorderListActivity list = Robolectric.buildActivity(MyorderListActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), MyorderListActivity.class, bundle)).setup().get();
        ViewPager pager = list.findViewById(R.id.orderlist_viewPager);
        ListView[] all = new ListView[1];
        PortWait.waitFor(() -> {
            all[0] = pager.getChildAt(0).findViewById(R.id.order_listview);
            return rows(all[0]) == 2; // and the delivered order
        });
        // the balance window's countdown runs: 付尾款 can be pressed
        PortWait.waitFor(() -> row(all[0], 0).findViewById(R.id.itemorderlist_button).getVisibility() == View.VISIBLE
                && row(all[0], 0).findViewById(R.id.itemorderlist_button).isEnabled());
        View order = row(all[0], 0);
        assertEquals(orderId, text(order, R.id.itemorderlist_orderId));
        assertEquals(list.getString(R.string.pay_at_retainage), text(order, R.id.itemorderlist_button));
        assertEquals("2899.00", text(order, R.id.orderdetail_product_price)); // the balance
        assertEquals("100.00", text(order, R.id.item_myorder_actual_amount)); // the deposit paid

        order.findViewById(R.id.itemorderlist_button).performClick();
        Dialog dialog = discountDialog();
        assertEquals("2899.00", text(dialog.getWindow().getDecorView(), R.id.discount_dialog_left));
        assertEquals("100.00", text(dialog.getWindow().getDecorView(), R.id.discount_dialog_deposit));
        ViewGroup balanceRow = (ViewGroup) dialog.findViewById(R.id.discount_dialog_left).getParent(); // 尾款： beside the balance
        assertEquals(list.getString(R.string.pay_at_left_amount), ((TextView) balanceRow.getChildAt(0)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(list.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth()); // across the screen
        dialog.findViewById(R.id.discount_dialog_pay).performClick();

        // payBalanceDue leaves 2899.00 in cash: the cashier opens for it
        PortWait.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(list).getNextStartedActivity();
        assertEquals(CashierAcitivity.class.getName(), cashier.getComponent().getClassName());
        String trade = cashier.getStringExtra("lepayinfo");
        assertTrue(trade, trade.contains("out_trade_no=" + orderId + "&price=2899.00&"));
    }

    /** The card page prices a card against the balance (not the cart): one covering it pays the balance in full. */
    @Test
    public void aGiftCardCoveringTheBalancePaysItInFull() throws Exception {
        String orderId = depositPaidOrder();
        server.addGiftCard(OrderScreens.USER, "G3000", "3000.00");
        OrderScreens.post("/api/insert/addCart.json", "{\"pids\":\"1001|1\",\"needCartDetail\":\"0\"}"); // the cart's goods count for nothing here

        MyorderListActivity list = payTheBalance();
        Dialog dialog = discountDialog();
        PortWait.waitFor(() -> !text(dialog.getWindow().getDecorView(), R.id.discount_dialog_gift).isEmpty()); // the cards
        assertEquals("不使用", text(dialog.getWindow().getDecorView(), R.id.discount_dialog_gift)); // no card chosen yet
        dialog.findViewById(R.id.discount_dialog_gift_layout).performClick();

        // the card page: the card takes the whole balance
        Intent open = shadowOf(list).getNextStartedActivity();
        CleaningGiftActivty cards = Robolectric.buildActivity(CleaningGiftActivty.class, open).setup().get();
        ListView usable = ((ViewPager) cards.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0).findViewById(R.id.order_listview2);
        usable.getAdapter().getView(0, null, usable).performClick();
        TextView discount = cards.findViewById(R.id.giftcard_info_discount);
        PortWait.waitFor(() -> cards.getString(R.string.order_detail_giftcard_usecount, "2899.00").equals(discount.getText().toString()));
        cards.findViewById(R.id.giftcard_sure).performClick();
        shadowOf(list).receiveResult(open, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("已使用礼品卡1张", text(dialog.getWindow().getDecorView(), R.id.discount_dialog_gift)); // one card: a count

        dialog.findViewById(R.id.discount_dialog_pay).performClick();
        PortWait.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent paid = shadowOf(list).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(orderId, paid.getStringExtra("order_id"));
        assertEquals("0.00", paid.getStringExtra("on_amount"));
    }

    /** A card spent elsewhere while the card page is open, then picked: the server's refusal is shown. */
    @Test
    public void aCardSpentMeanwhileShowsTheServersRefusal() throws Exception {
        depositPaidOrder();
        server.addGiftCard(OrderScreens.USER, "G50", "50.00");

        MyorderListActivity list = payTheBalance();
        Dialog dialog = discountDialog();
        PortWait.waitFor(() -> !text(dialog.getWindow().getDecorView(), R.id.discount_dialog_gift).isEmpty()); // the cards
        dialog.findViewById(R.id.discount_dialog_gift_layout).performClick();
        CleaningGiftActivty cards = Robolectric.buildActivity(CleaningGiftActivty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView usable = ((ViewPager) cards.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0).findViewById(R.id.order_listview2);

        OrderScreens.post("/api/insert/addCart.json", "{\"pids\":\"1001|1\",\"needCartDetail\":\"0\"}"); // another checkout
        OrderScreens.post("/api/query/v2/getAvailableGiftCard.json", "{\"key\":\"K\",\"selectGiftCardNo\":\"G50\"}");
        OrderScreens.post("/api/insert/v3/generateOrder.json", "{\"key\":\"K\"}"); // spends the card to nothing
        usable.getAdapter().getView(0, null, usable).performClick();
        PortWait.waitFor(() -> "gift card cannot be used: G50".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The coupon row tapped before the coupons are in does nothing; once they are, it opens the coupon page. */
    @Test
    public void theCouponRowTappedBeforeTheCouponsAreInWaitsForThem() throws Exception {
        depositPaidOrder();

        MyorderListActivity list = payTheBalance();
        Dialog dialog = discountDialog();
        dialog.findViewById(R.id.discount_dialog_coupon_layout).performClick(); // the coupon answer not in yet
        assertNull(shadowOf(list).peekNextStartedActivity());

        PortWait.waitFor(() -> !text(dialog.getWindow().getDecorView(), R.id.discount_dialog_coupon_num).isEmpty()); // the coupons
        dialog.findViewById(R.id.discount_dialog_coupon_layout).performClick();
        assertEquals(CouponSelectActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
