package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.LePayEntryActivity;
import com.letv.lepaysdk.activity.LepayCyberPayWebActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import cashierstub.CashierServer;

/**
 * The regional cashiers (HK, IN, RU) as a calling app opens them: LePayEntryActivity by its
 * Intent ("lepayinfo", "locate"), against the cashier stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class AbroadCashierTest {

    static final String TRADE = "merchant_business_id=78&merchant_no=M9&out_trade_no=4711&price=12.50&product_name=Phone"
            + "&user_id=2001";
    /** The same user's earlier order. */
    static final String EARLIER = TRADE.replace("out_trade_no=4711", "out_trade_no=4700");

    CashierServer server;
    LePayEntryActivity entry;
    Intent cashierIntent;
    HKCashierAcitivity cashier;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example", "pay-hk.example", "pay-in.example"));
    }

    @After
    public void tearDown() {
        System.clearProperty("lepay.hosts");
        server.stop();
    }

    void open(String locate, final String listId) throws Exception {
        open(TRADE, locate, listId);
    }

    /** Opens the entry for an order and region and the cashier it starts, once the order's channels show. */
    void open(String trade, String locate, final String listId) throws Exception {
        entry = Robolectric.buildActivity(LePayEntryActivity.class, new Intent()
                .putExtra("lepayinfo", trade).putExtra("locate", locate)).setup().get();
        cashierIntent = shadowOf(entry).getNextStartedActivityForResult().intent;
        cashier = Robolectric.buildActivity(HKCashierAcitivity.class, cashierIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = (ViewGroup) view(listId);
                return list != null && list.getChildCount() > 0;
            }
        });
    }

    View view(String id) {
        return cashier.findViewById(ResourceUtil.getId(cashier, id));
    }

    String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceUtil.getId(cashier, id))).getText().toString();
    }

    /** What the caller of the entry gets once the cashier has closed. */
    String callerStatus() {
        ShadowActivity shadow = shadowOf(cashier);
        assertTrue(cashier.isFinishing());
        shadowOf(entry).receiveResult(cashierIntent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(entry.isFinishing());
        Intent result = shadowOf(entry).getResultIntent();
        return result == null ? null : result.getStringExtra("ePayStatus");
    }

    /** Where a pay page (its address on a regional host) sends the browser on. */
    static String nextOf(CashierServer server, String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.replaceFirst("https://pay-\\w+\\.example",
                "http://127.0.0.1:" + server.getPort())).openConnection();
        conn.setInstanceFollowRedirects(false);
        String next = conn.getHeaderField("Location");
        conn.disconnect();
        return next;
    }

    /** The pay page the cashier opened, played as a browser would: its address, then where it sends on. */
    static void payOnPayPage(CashierServer server, Activity cashier) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(AbroadPayActivity.class.getName(), started.intent.getComponent().getClassName());
        AbroadPayActivity page = Robolectric.buildActivity(AbroadPayActivity.class, started.intent).setup().get();
        WebView web = (WebView) page.findViewById(ResourceUtil.getId(page, "lepay_webview"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, nextOf(server, shadowOf(web).getLastLoadedUrl()));
        assertTrue(page.isFinishing());
        shadowOf(cashier).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hkCashierShowsTheOrderAndAnUnpaidPayPalPaymentEndsCancelledAtTheCaller() throws Exception {
        open("hk", "ll_types");
        assertEquals("4711", ((TextView) view("tv_order_id")).getText().toString());
        assertEquals("HK$", ((TextView) view("tv_price")).getText().toString());
        assertEquals("12.50 ", ((TextView) view("tv_price_no")).getText().toString());
        ViewGroup channels = (ViewGroup) view("ll_types");
        assertEquals(2, channels.getChildCount());
        assertEquals("PayPal", text(channels.getChildAt(0), "tv_cardname"));
        assertEquals("Credit / Debit Card", text(channels.getChildAt(1), "tv_cardname"));

        view("btn_continue").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cashier).peekNextStartedActivityForResult() != null;
            }
        });
        assertTrue(server.lastQuery("/hk/pay/paypal").contains("lepay_order_no=LP4711"));
        payOnPayPage(server, cashier);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Payment failed", text(result.getWindow().getDecorView(), "lepay_tv_state"));
        result.findViewById(ResourceUtil.getId(cashier, "lepay_tv_ok")).performClick();
        assertTrue("a failed payment stays on the cashier", !cashier.isFinishing());

        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("CANCEL", callerStatus());
    }

    @Test
    public void hkOrderPaidAtTheServerEndsPaidAtTheCaller() throws Exception {
        open("hk", "ll_types");
        server.setPaid("LP4711");
        view("btn_continue").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cashier).peekNextStartedActivityForResult() != null;
            }
        });
        payOnPayPage(server, cashier);
        assertEquals("OK", callerStatus());
        assertEquals("12.50", shadowOf(entry).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void hkNewCardWithoutNumberIsAskedForAndNothingIsSent() throws Exception {
        open("hk", "ll_types");
        View card = ((ViewGroup) view("ll_types")).getChildAt(1);
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(ResourceUtil.getId(cashier, "ll_item_cyber_other")).getVisibility());
        view("btn_continue").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View error = card.findViewById(ResourceUtil.getId(cashier, "tx_card_number_error"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Required", ((TextView) error).getText().toString());
        assertNull(server.lastQuery("/hk/pay/card"));
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void hkSavedCardIsPaidWithItsSecurityCodeOnly() throws Exception {
        CnCashierTest.bindCard(server, "4111111111111111", "13912345678");
        open(TRADE.replace("user_id=2001", "user_id=1001"), "hk", "ll_types");
        server.setPaid("LP4711");
        View card = ((ViewGroup) view("ll_types")).getChildAt(0);
        view("btn_continue").performClick();
        assertTrue(card.findViewById(ResourceUtil.getId(cashier, "tv_tip")).isShown());
        assertEquals("Required", text(card, "tv_tip"));
        assertNull(server.lastQuery("/hk/pay/fast"));
        ((TextView) card.findViewById(ResourceUtil.getId(cashier, "et_code"))).setText("123");
        view("btn_continue").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cashier.isFinishing();
            }
        });
        assertTrue(server.lastQuery("/hk/pay/fast").contains("bind_id=B2&cvv=123"));
        assertEquals("OK", callerStatus());
    }

    /** Continue on the India channel at position; waits for what it opens (done). */
    void continueOn(int position, Callable<Boolean> done) throws Exception {
        ((ViewGroup) view("ll_in_types")).getChildAt(position)
                .findViewById(ResourceUtil.getId(cashier, "ll_in_item_container")).performClick();
        view("btn_continue").performClick();
        waitFor(done);
    }

    /** Continue on the India channel at position; waits for the result dialog. */
    Dialog continueToResult(int position) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        continueOn(position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != before && latest != null
                        && latest.findViewById(ResourceUtil.getId(cashier, "lepay_tv_ok")) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pays the India order (paid at the server) with a new card, the first channel, on its card page,
     * the card saved or not; the caller hears OK.
     */
    void payNewCard(String orderNo, boolean save) throws Exception {
        server.setPaid(orderNo);
        View card = ((ViewGroup) view("ll_in_types")).getChildAt(0);
        ((TextView) card.findViewById(ResourceUtil.getId(cashier, "et_cyber_card_number"))).setText("4111 1111 1111 1111");
        ((CompoundButton) card.findViewById(ResourceUtil.getId(cashier, "checkbox_cyber_agree"))).setChecked(save);
        continueOn(0, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cashier).peekNextStartedActivityForResult() != null;
            }
        });
        assertTrue("the loader is down", !ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
        LepayCyberPayWebActivity page = Robolectric.buildActivity(LepayCyberPayWebActivity.class, started.intent).setup().get();
        WebView web = (WebView) page.findViewById(ResourceUtil.getId(page, "lepay_webview"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, nextOf(server, started.intent.getStringExtra("TAG_CYBER_PAY_URL")));
        shadowOf(cashier).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        assertEquals("OK", callerStatus());
    }

    /** The bound card paid with its security code; waits for the result dialog. */
    Dialog payWithBoundCard() throws Exception {
        View card = ((ViewGroup) view("ll_in_types")).getChildAt(0);
        ((TextView) card.findViewById(ResourceUtil.getId(cashier, "et_code"))).setText("123");
        continueToResult(0);
        String query = server.lastQuery("/india/card/pay");
        assertTrue(query.contains("cvv=123") && query.contains("bind_id=B-LP4700") && query.contains("token=TK4711"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inCashierListsTheCardTheUserSavedAndAnUnpaidOrderPaidWithItEndsFailedAtTheCaller() throws Exception {
        open(EARLIER, "in", "ll_in_types");
        assertEquals("a new user has no saved card", 3, ((ViewGroup) view("ll_in_types")).getChildCount());
        payNewCard("LP4700", true);
        assertTrue(server.lastQuery("/india/card/newpay").contains("bin=411111&save_card=true"));

        open("in", "ll_in_types");
        assertEquals("4711", ((TextView) view("tv_order_id")).getText().toString());
        assertEquals("₹", ((TextView) view("tv_price")).getText().toString());
        assertEquals("12.50", ((TextView) view("tv_price_no")).getText().toString());
        ViewGroup channels = (ViewGroup) view("ll_in_types");
        assertEquals(4, channels.getChildCount());
        assertEquals("Debit Card", text(channels.getChildAt(0), "tv_cardname"));
        assertEquals("411111 ****", text(channels.getChildAt(0), "tv_cardnumber"));
        assertEquals("Net Banking", text(channels.getChildAt(2), "tv_cardname"));

        Dialog result = payWithBoundCard();
        assertEquals("Payment failed", text(result.getWindow().getDecorView(), "lepay_tv_state"));
        result.findViewById(ResourceUtil.getId(cashier, "lepay_tv_ok")).performClick();
        assertEquals("FAILT", callerStatus());
    }

    @Test
    public void inOrderPaidAtTheServerEndsPaidAtTheCaller() throws Exception {
        open(EARLIER, "in", "ll_in_types");
        payNewCard("LP4700", true);
        open("in", "ll_in_types");
        server.setPaid("LP4711");
        Dialog result = payWithBoundCard();
        assertEquals("Payment successful", text(result.getWindow().getDecorView(), "lepay_tv_state"));
        result.findViewById(ResourceUtil.getId(cashier, "lepay_tv_ok")).performClick();
        assertEquals("OK", callerStatus());
    }

    @Test
    public void inNewCardPaidOnTheCardPageEndsPaidAtTheCallerWithTheSuccessPageOff() throws Exception {
        open("in", "ll_in_types");
        payNewCard("LP4711", false);
        assertEquals("12.50", shadowOf(entry).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void inNetBankingOpensTheChosenBanksPageAndAPaidOrderEndsPaidAtTheCaller() throws Exception {
        open("in", "ll_in_types");
        server.setPaid("LP4711");
        final Object fragment = cashier.getSupportFragmentManager().findFragmentById(android.R.id.content);
        continueOn(1, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(fragment, "webView") != null;
            }
        });
        assertTrue(server.lastQuery("/india/netbanking/pay").contains("bank_code=HDFC"));
        WebView bankPage = ReflectionHelpers.getField(fragment, "webView");
        shadowOf(bankPage).getWebViewClient().shouldOverrideUrlLoading(bankPage, nextOf(server, "https://pay-in.example/india/pay/netbanking"));
        assertEquals("OK", callerStatus());
    }

    @Test
    public void inNetBankingShowsTheBanksPageToUseOnceItHasLoaded() throws Exception {
        open("in", "ll_in_types");
        final Object fragment = cashier.getSupportFragmentManager().findFragmentById(android.R.id.content);
        continueOn(1, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(fragment, "webView") != null;
            }
        });
        WebView bankPage = ReflectionHelpers.getField(fragment, "webView");
        assertTrue(bankPage.isShown());
        shadowOf(bankPage).getWebViewClient().onPageFinished(bankPage, "https://pay-in.example/india/pay/netbanking");
        assertTrue(!ReflectionHelpers.<Dialog>getField(fragment, "loadingDialog").isShowing());
    }

    @Test
    public void inWalletHandsTheOrderToPaytmAndItsCancelEndsCancelledAtTheCaller() throws Exception {
        open("in", "ll_in_types");
        Dialog result = continueToResult(2);
        assertTrue(server.lastQuery("/india/wallet/pay").contains("wallet_code=PaytmWallet"));
        assertEquals("Payment failed", text(result.getWindow().getDecorView(), "lepay_tv_state"));
        result.findViewById(ResourceUtil.getId(cashier, "lepay_tv_ok")).performClick();
        assertEquals("CANCEL", callerStatus());
    }

    @Test
    public void ruCashierShowsTheOrderAndQiwiAsksForThePhoneBeforeItPays() throws Exception {
        open("ru", "ll_types");
        assertEquals("₽12.50", ((TextView) view("tv_ru_price")).getText().toString());
        ViewGroup channels = (ViewGroup) view("ll_types");
        assertEquals(2, channels.getChildCount());
        assertEquals("QIWI Wallet", text(channels.getChildAt(1), "tv_cardname"));

        channels.getChildAt(1).performClick();
        view("ll_ru_continue").performClick();
        assertEquals("Please enter a 10-digit phone number", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(server.lastQuery("/ru/pay/qiwi"));

        ((TextView) channels.getChildAt(1).findViewById(ResourceUtil.getId(cashier, "et_qw_phone"))).setText("9161234567");
        view("ll_ru_continue").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cashier).peekNextStartedActivityForResult() != null;
            }
        });
        assertTrue(server.lastQuery("/ru/pay/qiwi").contains("phoneNumber=79161234567"));
        assertEquals(AbroadPayActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
