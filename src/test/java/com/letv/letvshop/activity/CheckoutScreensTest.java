package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.tap;
import static stub.shopserver.PortWait.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.fragment.CartFragment;
import com.letv.letvshop.model.address_model.AddressFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.shopserver.CheckoutServer;

/**
 * The cart, checkout, address and payment-result screens, opened as the app opens them, against
 * the shop server stand-in with the checkout's paths (CheckoutServer; its host names mapped to this
 * machine by the hosts file in the pom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckoutScreensTest {
    private static CheckoutServer server;
    private static final String USER = "s16user";
    private static int userSeq;
    private String user;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    @BeforeClass
    public static void startServer() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        // the stand-in's certificate is trusted through the pom's surefire argLine
        server = stub.shopserver.PortWait.start(new CheckoutServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void trustTheStandIn() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
    }

    @org.junit.After
    public void restoreVerifier() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
    }

    @Before
    public void logIn() {
        // a fresh account on the stand-in for every test
        user = USER + (++userSeq);
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID(user);
    }

    /** A request of the stand-in's own, as the app's client shapes it (setup and checks). */
    private JSONObject shop(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        JSONObject client = new JSONObject();
        client.put("userId", user);
        JSONObject head = new JSONObject();
        head.put("client", client);
        JSONObject all = new JSONObject();
        all.put("mobileHead", head);
        all.put("mobileBody", body);
        Request request = new Request.Builder().url("http://localhost:" + server.httpPort() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=" + all)).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    private JSONArray addresses() throws Exception {
        return shop("/api/query/getAddressList.json").getJSONObject("result").getJSONArray("addressList");
    }

    @Test
    public void addressAddedShowsInTheAddressList() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("order", "addaddress"); // as the checkout's "add address" opens it
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        AddAddressActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.addaddress_receiver_tv)).setText("Zhang San");
        ((EditText) screen.findViewById(R.id.addaddress_mobile_tv)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.addaddress_detailaddress_et)).setText("No. 1 Main Street");
        // the empty area field asks for the area (所在地区, as its toast 请选择所在地区 says), not for a saved address
        assertEquals(screen.getString(R.string.address_area_layout_text),
                ((EditText) screen.findViewById(R.id.addaddress_area_info)).getHint().toString());
        // the area wheel (AddressDialogActivity) hands back its choice
        screen.onActivityResult(2, 0, new Intent().putExtra("areainfo", "Beijing Beijing Chaoyang")
                .putExtra("province_id", "1").putExtra("city_id", "101").putExtra("district_id", "10101"));
        screen.findViewById(R.id.button_save).performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals(screen.getString(R.string.addaddress_save_success), toast());
        assertEquals(1, addresses().size());

        AddressFragment list = Robolectric.buildActivity(AddressFragment.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.lsmlv_choose_address);
        waitFor("the address list", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
    }

    @Test
    public void addressWithoutReceiverIsNotSent() throws Exception {
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.addaddress_mobile_tv)).setText("13800138000");
        screen.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.addaddress_receiver_notnull), toast());
        Thread.sleep(200);
        assertEquals(0, addresses().size());
    }

    private JSONArray cartItems() throws Exception {
        JSONArray sellers = shop("/api/query/viewCart.json").getJSONArray("result");
        return sellers.isEmpty() ? new JSONArray() : sellers.getJSONObject(0).getJSONArray("cartItemList");
    }

    /** The cart as the product page shows it (a CartFragment added to the page, then refreshed). */
    private CartFragment openCart() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartFragment cart = new CartFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart, "CartFragment").commitNow();
        cart.CheckShoppingCart(true);
        return cart;
    }

    @Test
    public void cartShowsItemsAndChangesCountSelectionAndDeletes() throws Exception {
        shop("/api/insert/addCart.json", "pids", "1001|1,3001|2");
        CartFragment cart = openCart();
        ListView list = (ListView) cart.getView().findViewById(R.id.cartXListView);
        TextView price = (TextView) cart.getView().findViewById(R.id.cartprice);
        Button settle = (Button) cart.getView().findViewById(R.id.cart_Settlement);
        waitFor("the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("1697.00", price.getText().toString());
        assertEquals(cart.getString(R.string.cartjies) + " (3)", settle.getText().toString());

        // the row's count buttons call back with the new count
        String phone = cartItems().getJSONObject(0).getString("cartItemId");
        cart.ServerCartOver(phone, 2);
        waitFor("the new count", () -> "3196.00".equals(price.getText().toString()));

        // "select all" while everything is selected clears the selection
        cart.getView().findViewById(R.id.selectionbtn).performClick();
        waitFor("the cleared selection", () -> settle.getText().toString().equals(cart.getString(R.string.cartjies)));
        assertEquals("0", cartItems().getJSONObject(0).getString("itemStatus"));

        // the long-press dialog's confirm deletes the row
        cart.ServerCutCart(phone, false);
        waitFor("the deletion", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, cartItems().size());
    }

    /**
     * 延保 on a TV line at phone size (1080x1920): the dialog is a white panel (close, the rows, 确定,
     * one under another), each row naming a warranty and its price in dark words; the one picked and
     * confirmed is on the line when the cart reloads (修改延保服务), as a line of its own.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void warrantyChosenInTheCartDialogIsOnTheLine() throws Exception {
        shop("/api/insert/addCart.json", "pids", "2001|1");
        CartFragment cart = openCart();
        ListView list = (ListView) cart.getView().findViewById(R.id.cartXListView);
        waitFor("the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView warranty = (TextView) cart.getView().findViewById(R.id.commodity_addExtendedGuarantee);
        assertEquals(cart.getString(R.string.cartf_buy_serve), warranty.getText().toString());
        tap(warranty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) panel.getBackground()).getColor());
        View close = dialog.findViewById(R.id.Warrantycancel), ok = dialog.findViewById(R.id.warrantyDetermine);
        ListView rows = (ListView) dialog.findViewById(R.id.Warrantylist);
        assertTrue(close.getHeight() > 0 && close.getBottom() <= rows.getTop() && rows.getBottom() <= ok.getTop() && ok.getWidth() > 0);
        assertEquals(cart.getString(R.string.prompt_ok), ((TextView) ok).getText().toString());
        String[][] offered = {{"Extended Warranty 1 Year", "￥", "299.00"}, {"Extended Warranty 2 Years", "￥", "499.00"}};
        assertEquals(offered.length, rows.getChildCount());
        for (int i = 0; i < offered.length; i++) {
            int[] ids = {R.id.warranty_name, R.id.warranty_cartm, R.id.warranty_price};
            for (int k = 0; k < ids.length; k++) {
                TextView word = (TextView) rows.getChildAt(i).findViewById(ids[k]);
                assertEquals(offered[i][k], word.getText().toString());
                assertEquals(cart.getResources().getColor(R.color.gray_333), word.getCurrentTextColor());
                assertTrue(word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
            }
        }
        tap(rows.getChildAt(1).findViewById(R.id.warranty_item));
        tap(ok);
        waitFor("the warranty on the line", () -> list.getAdapter().getCount() == 2 && cart.getString(R.string.cartf_revise)
                .equals(((TextView) cart.getView().findViewById(R.id.commodity_addExtendedGuarantee)).getText().toString()));
        assertEquals("5102", cartItems().getJSONObject(1).getString("pid"));
    }

    /** The order page as the cart's "settle" button opens it, with one pair of headphones in the cart. */
    private OrderClearingActivity openCheckout() throws Exception {
        shop("/api/insert/addCart.json", "pids", "3001|1");
        CartFragment cart = openCart();
        Button settle = (Button) cart.getView().findViewById(R.id.cart_Settlement);
        waitFor("the cart", () -> settle.getText().toString().endsWith("(1)"));
        settle.performClick();
        OrderClearingActivity order = Robolectric.buildActivity(OrderClearingActivity.class,
                shadowOf(cart.getActivity()).getNextStartedActivity()).setup().get();
        ListView goods = (ListView) order.findViewById(R.id.order_home_product_listview);
        waitFor("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        return order;
    }

    @Test
    public void invoiceChosenOnTheOrderPage() throws Exception {
        OrderClearingActivity order = openCheckout();
        TextView invoice = (TextView) order.findViewById(R.id.order_home_invoice);
        waitFor("the default invoice", () -> invoice.getText().toString().contains("Personal"));
        order.findViewById(R.id.order_home_invoice_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView invoices = (ListView) order.findViewById(R.id.order_invoice_listview);
        assertEquals(1, invoices.getAdapter().getCount());
        invoice.setText("");
        order.findViewById(R.id.lsrb_title_right_btn).performClick(); // the invoice page's "confirm"
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invoice.getText().toString().contains("Personal"));
    }

    @Test
    public void freeShippingCouponChosenOnTheOrderPage() throws Exception {
        OrderClearingActivity order = openCheckout();
        // nothing on the order page opens the choice: it is opened as the page opens its others
        com.letv.letvshop.UIlayout.OrderView view = org.robolectric.util.ReflectionHelpers.getStaticField(OrderClearingActivity.class, "orderView");
        view.setMatchFragment(view.orderfreepostageId);
        waitFor("the bound free-shipping coupon", () -> order.findViewById(R.id.order_coupon_listview) != null
                && ((ListView) order.findViewById(R.id.order_coupon_listview)).getAdapter().getCount() == 1);
        ListView coupons = (ListView) order.findViewById(R.id.order_coupon_listview);
        android.view.View row = coupons.getAdapter().getView(0, null, coupons);
        assertEquals(order.getString(R.string.coupon_code) + "FS100", ((TextView) row.findViewById(R.id.order_coupon_nos)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free shipping", ((TextView) order.findViewById(R.id.order_feight_typeimage)).getText().toString());
        assertEquals(null, order.getSupportFragmentManager().findFragmentByTag(view.oTagFreepostageFrag));
    }

    @Test
    public void giftCardPageShowsThatNoCardIsUsable() throws Exception {
        OrderClearingActivity order = openCheckout();
        TextView cards = (TextView) order.findViewById(R.id.order_giftcard_number);
        waitFor("the gift cards", () -> order.getString(R.string.unused).equals(cards.getText().toString()));
        order.findViewById(R.id.order_home_giftcard_panel).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderGiftCardActivity.class.getName(), next.getComponent().getClassName());
        OrderGiftCardActivity page = Robolectric.buildActivity(OrderGiftCardActivity.class, next).setup().get();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.empty_ly).getVisibility());
    }

    @Test
    public void giftCardChosenOnItsPageIsUsedOnTheOrderPage() throws Exception {
        server.addGiftCard(user, "G100", "50.00");
        shop("/api/new/newAddress.json", "receiver", "Qian Qi", "mobile", "13500135000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 5", "is_default", "1");
        OrderClearingActivity order = openCheckout();
        chooseTheGiftCard(order);
        TextView used = (TextView) order.findViewById(R.id.order_home_giftcard_price);
        assertEquals("50.00", used.getText().toString());

        // the order and the cashier take the amount the page shows, the card's 50.00 off
        order.findViewById(R.id.order_home_submit).performClick();
        waitFor("the cashier", () -> {
            Intent cashier = shadowOf(order).peekNextStartedActivity();
            return cashier != null && cashier.getComponent().getClassName().endsWith("CashierAcitivity");
        });
        JSONObject placed = shop("/api/query/v2/getOrderList.json").getJSONObject("result").getJSONArray("orderList").getJSONObject(0);
        assertEquals("49.00", placed.getString("orderAmount"));
        assertTrue(shadowOf(order).getNextStartedActivity().getStringExtra(com.letv.lepaysdk.Constants.ApiIntentExtraKEY.LEPAY_INFO)
                .contains("price=49.00"));

        // the member centre's gift cards: the card, spent in full, stands among the used ones with nothing left
        MyGiftCardActivity mine = Robolectric.buildActivity(MyGiftCardActivity.class).setup().get();
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) mine.findViewById(R.id.my_giftcard_indicator)).getChildAt(0);
        waitFor("the counts", () -> "已使用(1)".equals(((TextView) tabs.getChildAt(1)).getText().toString()));
        assertEquals("未使用(0)", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(1).performClick();
        ListView usedCards = (ListView) ((android.support.v4.view.ViewPager) mine.findViewById(R.id.my_giftcard_viewpager)).getChildAt(1)
                .findViewById(R.id.giftcard_listview);
        waitFor("the used cards", () -> usedCards.getAdapter().getCount() == usedCards.getHeaderViewsCount() + usedCards.getFooterViewsCount() + 1);
        android.view.View card = usedCards.getAdapter().getView(usedCards.getHeaderViewsCount(), null, usedCards);
        assertEquals("0.00", ((TextView) card.findViewById(R.id.card_price)).getText().toString());
    }

    /** Chooses the user's one gift card on the page the order page's gift card row opens. */
    private static void chooseTheGiftCard(OrderClearingActivity order) throws Exception {
        Intent next = openTheGiftCardPage(order);
        OrderGiftCardActivity page = Robolectric.buildActivity(OrderGiftCardActivity.class, next).setup().get();
        ListView list = (ListView) page.findViewById(R.id.order_giftcard_listview);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.order_giftcard_item).performClick();
        TextView info = (TextView) page.findViewById(R.id.giftcard_info);
        waitFor("the card's deduction", () -> info.getText().toString().contains("1/1"));
        page.findViewById(R.id.giftcard_sure).performClick();
        assertTrue(page.isFinishing());
        shadowOf(order).receiveResult(next, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The gift card page as the order page's gift card row opens it, once the user's one card is offered. */
    private static Intent openTheGiftCardPage(OrderClearingActivity order) throws Exception {
        TextView cards = (TextView) order.findViewById(R.id.order_giftcard_number);
        waitFor("the gift cards", () -> order.getString(R.string.orderview_coupon, 1).equals(cards.getText().toString()));
        order.findViewById(R.id.order_home_giftcard_panel).performClick();
        return shadowOf(order).getNextStartedActivity();
    }

    @Test
    public void giftCardPageShowsAPartlySpentCardsFaceValue() throws Exception {
        server.addGiftCard(user, "G200", "200.00");
        shop("/api/new/newAddress.json", "receiver", "Wu Jiu", "mobile", "13200132000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 7", "is_default", "1");
        shop("/api/insert/addCart.json", "pids", "3001|1");
        shop("/api/insert/v2/generateOrder.json", "addressId", addresses().getJSONObject(0).getString("addressId"),
                "giftCardList", JSON.parseArray("[{\"cardNo\":\"G200\"}]")); // an earlier order took 99.00 of it
        OrderGiftCardActivity page = Robolectric.buildActivity(OrderGiftCardActivity.class, openTheGiftCardPage(openCheckout())).setup().get();
        ListView list = (ListView) page.findViewById(R.id.order_giftcard_listview);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(page.getString(R.string.my_giftcard_icon) + "200.00", ((TextView) row.findViewById(R.id.card_denomination)).getText().toString());
        assertEquals("101.00", ((TextView) row.findViewById(R.id.card_price)).getText().toString());
        assertEquals("99.00", ((TextView) row.findViewById(R.id.card_deduction)).getText().toString()); // used
    }

    @Test
    public void chosenGiftCardShowsWhatItPaysBesideWhatWasUsed() throws Exception {
        server.addGiftCard(user, "G100", "50.00");
        OrderGiftCardActivity page = Robolectric.buildActivity(OrderGiftCardActivity.class, openTheGiftCardPage(openCheckout())).setup().get();
        ListView list = (ListView) page.findViewById(R.id.order_giftcard_listview);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.order_giftcard_item).performClick();
        TextView info = (TextView) page.findViewById(R.id.giftcard_info);
        waitFor("the card's deduction", () -> info.getText().toString().contains("1/1"));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("0.00", ((TextView) row.findViewById(R.id.card_deduction)).getText().toString()); // used
        assertEquals("50.00", ((TextView) row.findViewById(R.id.card_deduction_price)).getText().toString()); // pays of this order
    }

    @Test
    public void cardChosenAndAnotherDroppedBeforeTheFirstReplyStayAsTapped() throws Exception {
        for (String card : new String[] {"G20", "G30", "G40"}) {
            server.addGiftCard(user, card, card.substring(1) + ".00");
        }
        OrderClearingActivity order = openCheckout();
        TextView cards = (TextView) order.findViewById(R.id.order_giftcard_number);
        waitFor("the gift cards", () -> order.getString(R.string.orderview_coupon, 3).equals(cards.getText().toString()));
        order.findViewById(R.id.order_home_giftcard_panel).performClick();
        OrderGiftCardActivity page = Robolectric.buildActivity(OrderGiftCardActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.order_giftcard_listview);
        TextView info = (TextView) page.findViewById(R.id.giftcard_info);
        java.util.function.IntFunction<android.view.View> row = i -> list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        row.apply(0).findViewById(R.id.order_giftcard_item).performClick();
        waitFor("the first card", () -> info.getText().toString().contains("1/3"));
        row.apply(2).findViewById(R.id.order_giftcard_item).performClick();
        waitFor("the second card", () -> info.getText().toString().contains("2/3"));
        row.apply(1).findViewById(R.id.order_giftcard_item).performClick(); // chosen
        row.apply(2).findViewById(R.id.order_giftcard_item).performClick(); // dropped, before the first reply
        waitFor("both replies", () -> row.apply(1).findViewById(R.id.choose_giftcard).isSelected()
                && !row.apply(2).findViewById(R.id.choose_giftcard).isSelected());
        assertTrue(row.apply(0).findViewById(R.id.choose_giftcard).isSelected());
        assertTrue(info.getText().toString().contains("2/3"));
    }

    @Test
    public void orderAGiftCardBoundInTheMemberCentrePaysInFullIsListedAsPaid() throws Exception {
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get(); // the member centre's
        ((EditText) bind.findViewById(R.id.bindcard_cardno)).setText("8800100020003000"); // a 200.00 card
        ((EditText) bind.findViewById(R.id.bind_card_pwd)).setText("123456");
        bind.findViewById(R.id.lsrb_title_right_btn).performClick();
        waitFor("the card bound", bind::isFinishing);
        shop("/api/new/newAddress.json", "receiver", "Sun Ba", "mobile", "13300133000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 6", "is_default", "1");
        OrderClearingActivity order = openCheckout();
        chooseTheGiftCard(order);
        // the card takes what the 99.00 order comes to, not its whole 200.00
        assertEquals("99.00", ((TextView) order.findViewById(R.id.order_home_giftcard_price)).getText().toString());
        order.findViewById(R.id.order_home_submit).performClick();
        waitFor("the payment result", order::isFinishing);
        Intent result = shadowOf(order).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());

        // the member centre's "to receive" list holds it, paid, with no pay button
        java.util.Map<java.lang.reflect.Field, Object> userBefore = userFields();
        try {
            com.letv.letvshop.util.ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(order, "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\""
                    + user + "\",\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}");
            Bundle tab = new Bundle();
            tab.putInt("flag", 2);
            MyorderListActivity list = Robolectric.buildActivity(MyorderListActivity.class, new Intent().putExtra("bundle", tab)).setup().get();
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) list.findViewById(R.id.orderlist_viewPager);
            ListView[] orders = new ListView[1];
            waitFor("the paid order", () -> {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.order_listview);
                    if (l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                        orders[0] = l;
                    }
                }
                return orders[0] != null;
            });
            android.view.View row = orders[0].getAdapter().getView(orders[0].getHeaderViewsCount(), null, orders[0]);
            assertEquals(result.getStringExtra("order_id"), ((TextView) row.findViewById(R.id.itemorderlist_orderId)).getText().toString());
            assertEquals("Paid", ((TextView) row.findViewById(R.id.itemorderlist_orderStatus)).getText().toString());
            assertEquals(android.view.View.GONE, row.findViewById(R.id.itemorderlist_button).getVisibility());
        } finally {
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> f : userBefore.entrySet()) {
                f.getKey().set(com.letv.letvshop.bean.entity.User.getInstance(), f.getValue());
            }
        }
    }

    /** The order page's address choice open when the page is recreated (the screen turned): the choice comes back. */
    @Test
    public void addressChoiceComesBackWhenTheOrderPageIsRecreated() throws Exception {
        shop("/api/new/newAddress.json", "receiver", "Zhao Liu", "mobile", "13600136000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 4", "is_default", "1");
        shop("/api/insert/addCart.json", "pids", "3001|1");
        CartFragment cart = openCart();
        Button settle = (Button) cart.getView().findViewById(R.id.cart_Settlement);
        waitFor("the cart", () -> settle.getText().toString().endsWith("(1)"));
        settle.performClick();
        ActivityController<OrderClearingActivity> controller = Robolectric.buildActivity(OrderClearingActivity.class,
                shadowOf(cart.getActivity()).getNextStartedActivity()).setup();
        TextView freight = (TextView) controller.get().findViewById(R.id.order_home_delivery_money);
        waitFor("the freight", () -> freight.getText().length() > 0);
        controller.get().findViewById(R.id.order_home_user_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String tag = ((com.letv.letvshop.UIlayout.OrderView) org.robolectric.util.ReflectionHelpers
                .getStaticField(OrderClearingActivity.class, "orderView")).oTagAddressFrag;
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
    }

    @Test
    public void expressDeliveryOfferedFromTheOrderPage() throws Exception {
        shop("/api/new/newAddress.json", "receiver", "Zhao Liu", "mobile", "13600136000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 4", "is_default", "1");
        OrderClearingActivity order = openCheckout();
        android.view.View freightType = order.findViewById(R.id.order_pa_method_rl);
        TextView freight = (TextView) order.findViewById(R.id.order_home_delivery_money);
        waitFor("the freight", () -> freight.getText().length() > 0);
        assertTrue(freightType.isClickable()); // speed-up is offered
        freightType.performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(SpeedUpChoseActivity.class.getName(), next.getComponent().getClassName());
        SpeedUpChoseActivity choice = Robolectric.buildActivity(SpeedUpChoseActivity.class, next).setup().get();
        ListView methods = (ListView) choice.findViewById(R.id.speedupchose_list);
        assertEquals(2, methods.getAdapter().getCount());
        android.view.View express = methods.getAdapter().getView(1, null, methods);
        assertEquals("Express", ((TextView) express.findViewById(R.id.speedupchose_name_tv)).getText().toString());
        assertTrue(((TextView) express.findViewById(R.id.speedupchose_price_tv)).getText().toString().endsWith("20.00"));
        express.findViewById(R.id.speedup_ly).performClick();
        android.view.View again = methods.getAdapter().getView(1, null, methods);
        assertTrue(again.findViewById(R.id.speedupchose_selected_btn).isSelected());
        // confirmed, the order page (resumed) charges the express freight in its total
        choice.findViewById(R.id.lsrb_title_right_btn).performClick();
        assertTrue(choice.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
        TextView payFreight = (TextView) order.findViewById(R.id.order_home_pay_delivery_money);
        waitFor("the express freight", () -> payFreight.getText().toString().trim().equals("20.00"));
        assertEquals("20.00", freight.getText().toString());
        assertEquals("119.00", ((TextView) order.findViewById(R.id.order_home_pay_all)).getText().toString()); // 99.00 + 20.00
    }

    /** Express chosen, then the list binds its first row again (scrolled back up): the order still charges express. */
    @Test
    public void expressStaysChosenWhenTheNormalRowIsBoundLast() throws Exception {
        shop("/api/new/newAddress.json", "receiver", "Zhao Liu", "mobile", "13600136000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 4", "is_default", "1");
        OrderClearingActivity order = openCheckout();
        TextView freight = (TextView) order.findViewById(R.id.order_home_delivery_money);
        waitFor("the freight", () -> freight.getText().length() > 0);
        order.findViewById(R.id.order_pa_method_rl).performClick();
        SpeedUpChoseActivity choice = Robolectric.buildActivity(SpeedUpChoseActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        ListView methods = (ListView) choice.findViewById(R.id.speedupchose_list);
        methods.getAdapter().getView(1, null, methods).findViewById(R.id.speedup_ly).performClick(); // Express
        methods.getAdapter().getView(1, null, methods);
        methods.getAdapter().getView(0, null, methods); // the list scrolled back up: the normal row is bound last
        choice.findViewById(R.id.lsrb_title_right_btn).performClick();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
        TextView payFreight = (TextView) order.findViewById(R.id.order_home_pay_delivery_money);
        waitFor("the express freight", () -> payFreight.getText().toString().trim().equals("20.00"));
        assertEquals("119.00", ((TextView) order.findViewById(R.id.order_home_pay_all)).getText().toString());
    }

    @Test
    public void buyWithACodeGoesFromTheCodeToItsProductToCheckout() throws Exception {
        // nothing in the app opens the code channel (the home icon "lecode" does nothing): it is opened as launched
        LeCodeChannelActivity channel = Robolectric.buildActivity(LeCodeChannelActivity.class).setup().get();
        waitFor("the channel check", () -> org.robolectric.util.ReflectionHelpers.getField(channel, "Lecode_Flag") != null);
        // the code asks for a signed-in user: the sign-in kept on the phone (read into the User singleton,
        // which outlives this test: it is put back as it was at the end)
        java.util.Map<java.lang.reflect.Field, Object> userBefore = userFields();
        try {
            String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"" + user + "\",\"COOKIE_TOKEN_DATE\":\""
                    + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
            com.letv.letvshop.util.ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(channel, cookie);
            ((EditText) channel.findViewById(R.id.lecode_code_et)).setText("LECODE1");
            channel.findViewById(R.id.lecode_submit_btn).performClick();
            waitFor("the code's products", () -> shadowOf(channel).peekNextStartedActivity() != null);
            Intent next = shadowOf(channel).getNextStartedActivity();
            assertEquals(LeCodeBuyingActivity.class.getName(), next.getComponent().getClassName());

            LeCodeBuyingActivity buying = Robolectric.buildActivity(LeCodeBuyingActivity.class, next).setup().get();
            android.widget.GridView products = (android.widget.GridView) buying.findViewById(R.id.lecode_listview);
            assertEquals(1, products.getAdapter().getCount());
            android.view.View row = products.getAdapter().getView(0, null, products);
            assertEquals("In-ear Headphones", ((TextView) row.findViewById(R.id.lecode_productname)).getText().toString());
            row.findViewById(R.id.place_order_tv).performClick();
            Intent checkout = shadowOf(buying).getNextStartedActivity();
            assertEquals(OrderClearingActivity.class.getName(), checkout.getComponent().getClassName());
            assertEquals("3001", checkout.getBundleExtra("bundle").getString("PID"));
            assertEquals("LECODE1", checkout.getBundleExtra("bundle").getString("LECODE"));
        } finally {
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> f : userBefore.entrySet()) {
                f.getKey().set(com.letv.letvshop.bean.entity.User.getInstance(), f.getValue());
            }
        }
    }

    private static java.util.Map<java.lang.reflect.Field, Object> userFields() throws IllegalAccessException {
        java.util.Map<java.lang.reflect.Field, Object> fields = new java.util.HashMap<>();
        for (java.lang.reflect.Field f : com.letv.letvshop.bean.entity.User.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.put(f, f.get(com.letv.letvshop.bean.entity.User.getInstance()));
            }
        }
        return fields;
    }

    @Test
    public void checkoutFromTheCartWithoutAnAddressOffersToAddOne() throws Exception {
        shop("/api/insert/addCart.json", "pids", "3001|1");
        CartFragment cart = openCart();
        Button settle = (Button) cart.getView().findViewById(R.id.cart_Settlement);
        waitFor("the cart", () -> settle.getText().toString().endsWith("(1)"));
        settle.performClick();
        Intent next = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(OrderClearingActivity.class.getName(), next.getComponent().getClassName());

        OrderClearingActivity order = Robolectric.buildActivity(OrderClearingActivity.class, next).setup().get();
        ListView goods = (ListView) order.findViewById(R.id.order_home_product_listview);
        waitFor("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        TextView name = (TextView) order.findViewById(R.id.order_home_user_name);
        waitFor("the empty address", () -> order.getString(R.string.add_receiver_address).equals(name.getText().toString()));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.letv.letvshop.view.CustomAlertDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void orderSubmittedFromTheCartShowsInTheOrderListAndGoesToTheCashier() throws Exception {
        shop("/api/new/newAddress.json", "receiver", "Li Si", "mobile", "13900139000", "province_id", "1",
                "city_id", "101", "district_id", "10102", "address_detail", "No. 2 Main Street", "is_default", "1");
        OrderClearingActivity order = openCheckout();
        TextView name = (TextView) order.findViewById(R.id.order_home_user_name);
        waitFor("the address", () -> name.getText().toString().endsWith("Li Si"));
        Thread.sleep(300); // freight, coupons, gift cards and points answer
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.order_home_submit).performClick();
        waitFor("the cashier", () -> {
            Intent next = shadowOf(order).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("CashierAcitivity");
        });
        JSONObject placed = shop("/api/query/v2/getOrderList.json").getJSONObject("result").getJSONArray("orderList").getJSONObject(0);
        assertEquals("99.00", placed.getString("orderAmount"));
        assertEquals("Li Si", placed.getString("receiverName"));
        assertEquals("1", placed.getString("orderStatusId")); // awaiting payment
        String trade = shadowOf(order).getNextStartedActivity().getStringExtra(com.letv.lepaysdk.Constants.ApiIntentExtraKEY.LEPAY_INFO);
        assertTrue(trade.contains("out_trade_no=" + placed.getString("orderId")));
        assertTrue(trade.contains("price=99.00"));
    }

    @Test
    public void couponBoundFromTheCouponChoiceIsOffered() throws Exception {
        shop("/api/insert/addCart.json", "pids", "3001|1");
        Bundle bundle = new Bundle();
        bundle.putString("key", "order-key"); // as the order page opens it
        bundle.putString("selectCouponNo", "");
        ActivityController<CouponSelectActivity> controller = Robolectric.buildActivity(CouponSelectActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        CouponSelectActivity choice = controller.get();
        choice.findViewById(R.id.goto_bindcoupon).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(BindCouponActivity.class.getName(), next.getComponent().getClassName());

        BindCouponActivity bind = Robolectric.buildActivity(BindCouponActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.coupon_input)).setText("SAVE10");
        bind.findViewById(R.id.lsrb_title_right_btn).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals(bind.getString(R.string.bindcoupon_bang_sucess), toast());

        controller.pause().resume();
        waitFor("the offered coupon", () -> firstPageCount(choice) == 1);
        ListView usable = (ListView) ((android.support.v4.view.ViewPager) choice.findViewById(R.id.coupon_layout_viewPager)).getChildAt(0)
                .findViewById(R.id.order_listview2);
        // SAVE10 is a cash coupon: its row bears no free-shipping label
        assertEquals(android.view.View.GONE, usable.getAdapter().getView(0, null, usable).findViewById(R.id.mycoupon_free_text).getVisibility());
    }

    @Test
    public void couponPageOffersTheBoundCoupon() throws Exception {
        shop("/api/update/bindCoupon.json", "cardNo", "SAVE10");
        shop("/api/insert/addCart.json", "pids", "3001|1");
        Bundle bundle = new Bundle(); // as the order page's "coupon" call opens it
        bundle.putString("key", "order-key");
        bundle.putString("selectCouponNo", "");
        bundle.putString("freeCoupon", "");
        bundle.putString("cash", "99.00");
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        ListView all = (ListView) page.viewPager.getChildAt(0).findViewById(R.id.order_listview2); // the "all" tab
        waitFor("the coupons", () -> all.getAdapter().getCount() == 1);
        android.view.View row = all.getAdapter().getView(0, null, all);
        assertEquals("10 off 50", ((TextView) row.findViewById(R.id.order_coupon_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.order_coupon_no)).getText().toString().endsWith("SAVE10"));
    }

    @Test
    public void couponBoundOnTheCouponPageLeavesTheUnusableOffTheCouponsTab() throws Exception {
        shop("/api/update/bindCoupon.json", "cardNo", "SAVE10");
        shop("/api/insert/addCart.json", "pids", "3001|1");
        Bundle bundle = new Bundle(); // as the order page's "coupon" call opens it
        bundle.putString("key", "order-key");
        bundle.putString("selectCouponNo", "");
        bundle.putString("freeCoupon", "");
        bundle.putString("cash", "99.00");
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        ListView all = (ListView) page.viewPager.getChildAt(0).findViewById(R.id.order_listview2);
        waitFor("the coupons", () -> all.getAdapter().getCount() == 1);

        // 绑定优惠券 binds SAVE50 (50 off 1000), which a 99.00 order cannot use, and comes back
        page.findViewById(R.id.order_coupon_bind_panel).performClick();
        Intent bind = shadowOf(page).peekNextStartedActivity();
        assertEquals(BindCouponActivity.class.getName(), bind.getComponent().getClassName());
        shop("/api/update/bindCoupon.json", "cardNo", "SAVE50");
        shadowOf(page).receiveResult(bind, BindCouponActivity.resultCode, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the coupons again", () -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ListView coupons = (ListView) page.viewPager.getChildAt(1).findViewById(R.id.order_listview2); // the usable coupons tab
        assertEquals(1, coupons.getAdapter().getCount());
        assertTrue(((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.order_coupon_no)).getText().toString().endsWith("SAVE10"));
    }

    /** Rows of the coupon choice's first page (the usable coupons). */
    private static int firstPageCount(CouponSelectActivity choice) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) choice.findViewById(R.id.coupon_layout_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.order_listview2);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                return list.getAdapter().getCount();
            }
        }
        return 0;
    }

    @Test
    public void paymentResultShowsTheOrder() throws Exception {
        Bundle bundle = new Bundle(); // as PayTools opens it once the cashier reports the payment
        bundle.putString("order_id", "1001");
        bundle.putString("on_amount", "99.00");
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, new Intent().putExtras(bundle)).setup().get();
        assertEquals(result.getString(R.string.orders_id, "1001"),
                ((TextView) result.findViewById(R.id.lstv_orders_paysucess_id)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.lstv_orders_paysucess_money)).getText().toString().contains("99.00"));
    }

    @Test
    public void addressListEditsAndChoosesAnAddress() throws Exception {
        shop("/api/new/newAddress.json", "receiver", "Wang Wu", "mobile", "13700137000", "province_id", "1",
                "city_id", "101", "district_id", "10101", "address_detail", "No. 3", "is_default", "1");
        AddressFragment screen = Robolectric.buildActivity(AddressFragment.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lsmlv_choose_address);
        waitFor("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the row's edit button opens the address form filled with the address
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_address_delete).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        EditText receiver = (EditText) form.findViewById(R.id.addaddress_receiver_tv);
        assertEquals("Wang Wu", receiver.getText().toString());
        receiver.setText("Wang Qi");
        form.findViewById(R.id.button_save).performClick();
        waitFor("the update", form::isFinishing);
        assertEquals("Wang Qi", addresses().getJSONObject(0).getString("receiverName"));

        // choosing the row hands the address back
        row.findViewById(R.id.address_parent_rl).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    /** The order page's address edit takes the address's region as it stands, without a new pick. */
    @Test
    public void addressEditedKeepsItsRegion() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.letv.letvshop.model.TitleBarModel bar = new com.letv.letvshop.model.TitleBarModel(false);
        bar.main4Single(android.view.LayoutInflater.from(host).inflate(R.layout.layout_head, null));
        com.letv.letvshop.entity.AddressManagementItem address = new com.letv.letvshop.entity.AddressManagementItem();
        address.setReceiverName("Wang Wu");
        address.setMobile("13700137000");
        address.setProvinceId("1");
        address.setCityId("101");
        address.setDistrictId("10101");
        address.setDetailAddress("No. 3");
        address.setPostcode("100000");
        com.letv.letvshop.model.address_model.OrderAdrsModifyFragment form =
                new com.letv.letvshop.model.address_model.OrderAdrsModifyFragment(bar, null, address);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        ((EditText) form.getView().findViewById(R.id.modify_email_input)).setText("wang@example.com");
        assertTrue(form.isnoString());
    }

    @Test
    public void cityChoiceFiltersByPinyin() throws Exception {
        // the city list the movie screens keep (CityListUtil fills it from the server)
        com.letv.letvshop.db.CityDBHelper cities = new com.letv.letvshop.db.CityDBHelper(
                org.robolectric.RuntimeEnvironment.getApplication());
        for (String name : new String[] {"\u4e0a\u6d77", "\u5317\u4eac", "\u5e7f\u5dde"}) { // Shanghai, Beijing, Guangzhou
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("city_name", name);
            cities.insert(row);
        }
        CityChooseActivity choice = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        ListView list = (ListView) choice.findViewById(R.id.country_lvcountry);
        waitFor("the city list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("\u5317\u4eac", ((com.letv.letvshop.bean.entity.SortModelBean) list.getAdapter().getItem(0)).getName());

        ((EditText) choice.findViewById(R.id.filter_edit)).setText("shang");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("\u4e0a\u6d77", ((com.letv.letvshop.bean.entity.SortModelBean) list.getAdapter().getItem(0)).getName());
        ((EditText) choice.findViewById(R.id.filter_edit)).setText("xian");
        assertEquals(android.view.View.VISIBLE, choice.findViewById(R.id.citychoose_serach_not_data).getVisibility());
    }
}
