package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.EUICashierAcitivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.PluginActivity;
import com.letv.lepaysdk.fragment.HalfPayFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.network.ChannelManager;
import com.letv.lepaysdk.view.WaitingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cashierstub.CashierServer;

/**
 * The half-screen cashiers as a calling app starts them (new HalfPayManager(activity, trade info,
 * callback); EUICashierAcitivity and HalfCashierAcitivity by their Intents), against the cashier
 * stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfCashierTest {

    CashierServer server;
    FragmentActivity caller;
    ELePayState state;
    String message;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example", "pay-hk.example"));
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayTask.setResultForTest(null);
        Constants.NetWorkURl.chooseHost(ELePayCountry.CN);
        System.clearProperty("lepay.hosts");
        server.stop();
    }

    /** Starts the half screen for the order and returns its dialog once the order shows. */
    Dialog openHalfScreen() throws Exception {
        new HalfPayManager(caller, CashierRequestTest.TRADE, new LePay.ILePayCallback() {
            @Override
            public void payResult(ELePayState status, String msg) {
                state = status;
                message = msg;
            }
        });
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog sheet = sheet();
                return sheet != null && text(sheet, R.id.lepay_tv_money).length() > 0;
            }
        });
        return sheet();
    }

    Dialog sheet() {
        HalfPayFragment sheet = (HalfPayFragment) caller.getSupportFragmentManager().findFragmentByTag("lepay_half");
        return sheet == null ? null : sheet.getDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Pays with the channel shown: the pay plugin screen the sheet starts, run to its end; returns its Intent. */
    Intent payNow(Dialog sheet) throws Exception {
        sheet.findViewById(R.id.lepay_tv_paynow).performClick();
        waitFor("the pay plugin", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(caller).peekNextStartedActivityForResult() != null;
            }
        });
        Intent plugin = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(PluginActivity.class.getName(), plugin.getComponent().getClassName());
        final PluginActivity page = Robolectric.buildActivity(PluginActivity.class, plugin).setup().get();
        waitFor("the plugin's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        return plugin;
    }

    /** The result sheet, once the pay sheet has handed over to it. */
    HalfPayResultFragment resultSheet(final String tag) throws Exception {
        waitFor("the result sheet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return caller.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        return (HalfPayResultFragment) caller.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void halfScreenListsTheChannelsOfTheOrder() throws Exception {
        Dialog sheet = openHalfScreen();
        assertEquals("支付宝", text(sheet, R.id.lepay_tv_title));
        assertEquals("￥12.50", text(sheet, R.id.lepay_tv_money));
        assertEquals("M1", text(sheet, R.id.lepay_tv_orderno));
        sheet.findViewById(R.id.lepay_tv_paylist).performClick();
        ListView list = (ListView) sheet.findViewById(R.id.lepay_paytype_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getAdapter().getCount());
        View weChat = list.getAdapter().getView(1, null, list);
        assertEquals("微信支付", ((TextView) weChat.findViewById(R.id.lepay_tv_title)).getText().toString());
        assertNull(state);
    }

    @Test
    public void orderWithoutChannelsOffersNoPayButton() throws Exception {
        server.setNoChannels("LP4711");
        Dialog sheet = openHalfScreen();
        assertEquals(View.GONE, sheet.findViewById(R.id.lepay_tv_paynow).getVisibility());
    }

    @Test
    public void unpaidPaymentEndsAsFailureAtTheCaller() throws Exception {
        payNow(openHalfScreen());
        HalfPayResultFragment result = resultSheet("lepay_payFailt");
        Dialog dialog = result.getDialog();
        assertEquals("支付失败", text(dialog, R.id.lepay_tv_success_title));
        dialog.findViewById(R.id.lepay_tv_rePay).performClick();
        assertEquals(ELePayState.FAILT, state);
    }

    @Test
    public void orderPaidAtTheServerEndsPaidAtTheCaller() throws Exception {
        server.setPaid("LP4711");
        PayTask.setResultForTest("9000");
        Intent alipay = payNow(openHalfScreen());
        assertEquals("2088000000000001", alipay.getStringExtra(Constants.Intent.ALIPAY_PID));
        assertEquals("LP4711", alipay.getStringExtra(Constants.Intent.ALIPAY_TRADE_NO));
        HalfPayResultFragment result = resultSheet("lepay_paySuccess");
        Dialog dialog = result.getDialog();
        assertEquals("支付成功", text(dialog, R.id.lepay_tv_success_title));
        dialog.findViewById(R.id.lepay_tv_rePay).performClick();
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
    }

    @Test
    public void alipayAppInstalledOpensItAndShowsTheWaitingDialog() throws Exception {
        ComponentName alipay = new ComponentName(ChannelManager.ALIPAY, ChannelManager.ALIPAY + ".Main");
        shadowOf(caller.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(caller.getPackageManager()).addIntentFilterForActivity(alipay, launcher);
        openHalfScreen().findViewById(R.id.lepay_tv_paynow).performClick();
        waitFor("the waiting dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof WaitingDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void euiCashierOpenedByItsIntentShowsItsOrder() throws Exception {
        final EUICashierAcitivity eui = Robolectric.buildActivity(EUICashierAcitivity.class, new Intent()
                .putExtra("lepayinfo", CashierRequestTest.TRADE).putExtra("lepay_config", new LePayConfig()))
                .setup().get();
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) eui.findViewById(R.id.lepay_tv_money)).getText().length() > 0;
            }
        });
        assertEquals("支付宝", ((TextView) eui.findViewById(R.id.lepay_tv_title)).getText().toString());
        assertEquals("￥12.50", ((TextView) eui.findViewById(R.id.lepay_tv_money)).getText().toString());
        assertEquals("M1", ((TextView) eui.findViewById(R.id.lepay_tv_orderno)).getText().toString());
        eui.findViewById(R.id.lepay_tv_cancel).performClick();
        assertTrue(eui.isFinishing());
        assertEquals(ELePayState.CANCEL, shadowOf(eui).getResultIntent().getSerializableExtra("ePayStatus"));
    }

    @Test
    public void euiCashierClosedWithBackTellsTheCallerCancelled() throws Exception {
        PayResultNotifier.getInstance(caller).register("M1", new LePay.ILePayCallback() {
            @Override
            public void payResult(ELePayState status, String msg) {
                state = status;
            }
        });
        final EUICashierAcitivity eui = Robolectric.buildActivity(EUICashierAcitivity.class, new Intent()
                .putExtra("lepayinfo", CashierRequestTest.TRADE).putExtra("lepay_config", new LePayConfig()))
                .setup().get();
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) eui.findViewById(R.id.lepay_tv_money)).getText().length() > 0;
            }
        });
        eui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ELePayState.CANCEL, state);
        assertTrue(eui.isFinishing());
    }

    /** The half cashier activity as LePayApi's callers start a cashier: its Intent with the payment's key. */
    HalfCashierAcitivity openHalfCashier() throws Exception {
        return openHalfCashier(CashierRequestTest.TRADE, new LePayConfig());
    }

    HalfCashierAcitivity openHalfCashier(String trade, LePayConfig config) throws Exception {
        final HalfCashierAcitivity cashier = Robolectric.buildActivity(HalfCashierAcitivity.class, new Intent()
                .putExtra("lepayinfo", trade).putExtra("lepay_config", config)
                .putExtra("lepay_context", "M1")).setup().get();
        waitFor("the channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinearLayout list = (LinearLayout) cashier.findViewById(R.id.lepay_cashier_paytype_list);
                return list != null && list.getChildCount() > 0;
            }
        });
        return cashier;
    }

    @Test
    public void halfCashierListsTheOrdersChannelsAndAnUnpaidPaymentShowsFailed() throws Exception {
        final HalfCashierAcitivity cashier = openHalfCashier();
        LinearLayout list = (LinearLayout) cashier.findViewById(R.id.lepay_cashier_paytype_list);
        assertEquals("¥12.50", ((TextView) cashier.findViewById(R.id.lepay_cashier_moeny)).getText().toString());
        // Alipay, WeChat pay, UnionPay and phone bill (two shown), then "other channels"
        assertEquals(5, list.getChildCount());
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.lepay_paychannel_item_title)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(2).getVisibility());
        list.getChildAt(4).performClick();
        assertEquals(4, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());

        list.getChildAt(0).findViewById(R.id.lepay_cashier_paytype_layout).performClick();
        for (int i = 0; i < 100 && cashier.getSupportFragmentManager().findFragmentByTag("lepay_payResult_M1") == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        HalfPayResultFragment result = resultSheetOf(cashier);
        assertEquals("支付失败", text(result.getDialog(), R.id.lepay_tv_success_title));
        result.getDialog().findViewById(R.id.lepay_tv_cancel).performClick();
        assertTrue(cashier.isFinishing());
        assertEquals(ELePayState.FAILT, shadowOf(cashier).getResultIntent().getSerializableExtra("ePayStatus"));
    }

    static HalfPayResultFragment resultSheetOf(HalfCashierAcitivity cashier) {
        return (HalfPayResultFragment) cashier.getSupportFragmentManager().findFragmentByTag("lepay_payResult_M1");
    }

    @Test
    public void unionPayCardNumberTooShortIsRefusedAndNotSent() throws Exception {
        HalfCashierAcitivity cashier = openHalfCashier();
        LinearLayout list = (LinearLayout) cashier.findViewById(R.id.lepay_cashier_paytype_list);
        list.getChildAt(2).findViewById(R.id.lepay_cashier_paytype_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View error = cashier.findViewById(R.id.tv_half_uppay_cardnumber_error);
        ((TextView) cashier.findViewById(R.id.et_half_uppay_cardnumber)).setText("6222 0212");
        cashier.findViewById(R.id.tv_half_uppay_next).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(server.lastQuery("/api/getcardinfo"));
        cashier.findViewById(R.id.tv_half_uppay_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cashier.findViewById(R.id.et_half_uppay_cardnumber));
    }

    @Test
    public void boundCardOfTheUserIsListedAndOpensTheUnionPayQuickPage() throws Exception {
        CnCashierTest.bindCard(server, "6222021234567890", "13912345678");
        HalfCashierAcitivity cashier = openHalfCashier();
        LinearLayout list = (LinearLayout) cashier.findViewById(R.id.lepay_cashier_paytype_list);
        list.getChildAt(list.getChildCount() - 1).performClick();
        View card = list.getChildAt(3);
        assertEquals("工商银行储蓄卡", ((TextView) card.findViewById(R.id.lepay_paychannel_item_title)).getText().toString());
        card.findViewById(R.id.lepay_cashier_paytype_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the quick page (HalfUPPayQuickFragment) of the card, with its phone
        assertEquals("1391****5678", ((TextView) cashier.findViewById(R.id.lepay_half_uppay_quick_phone)).getText().toString());
    }

    @Test
    public void hongKongOrderShowsOnTheBoardCashierAndItsPaymentReachesTheCaller() throws Exception {
        HalfCashierAcitivity cashier = openHongKongOrderAndPay();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Payment successful", text(result, R.id.lepay_tv_state));
        result.findViewById(R.id.lepay_tv_ok).performClick();
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
        assertTrue(cashier.isFinishing());
        assertEquals(ELePayState.OK, shadowOf(cashier).getResultIntent().getSerializableExtra("ePayStatus"));
        assertEquals("12.50", shadowOf(cashier).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void paidHongKongOrdersResultClosedWithBackStillReachesTheCaller() throws Exception {
        HalfCashierAcitivity cashier = openHongKongOrderAndPay();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Payment successful", text(result, R.id.lepay_tv_state));
        result.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
        assertTrue(cashier.isFinishing());
        assertEquals(ELePayState.OK, shadowOf(cashier).getResultIntent().getSerializableExtra("ePayStatus"));
    }

    /** The HK order on the board cashier, paid on its pay page; returns once its result dialog shows. */
    HalfCashierAcitivity openHongKongOrderAndPay() throws Exception {
        server.setPaid("LP4711");
        PayResultNotifier.getInstance(caller).register("M1", new LePay.ILePayCallback() {
            @Override
            public void payResult(ELePayState status, String msg) {
                state = status;
                message = msg;
            }
        });
        LePayConfig config = new LePayConfig();
        config.eLePayCountry = ELePayCountry.HK;
        final HalfCashierAcitivity cashier = Robolectric.buildActivity(HalfCashierAcitivity.class, new Intent()
                .putExtra("lepayinfo", CashierRequestTest.TRADE + "&locale=hk").putExtra("lepay_config", config)
                .putExtra("lepay_context", "M1")).setup().get();
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cashier.findViewById(R.id.lv_pay_type) != null;
            }
        });
        assertTrue(server.lastQuery("/hk/app/showcashier/").contains("locale%3Dhk"));
        assertEquals("M1", ((TextView) cashier.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("12.50", ((TextView) cashier.findViewById(R.id.tv_price_no)).getText().toString());
        assertEquals(2, ((ListView) cashier.findViewById(R.id.lv_pay_type)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        cashier.findViewById(R.id.btn_continue).performClick();
        Intent page = shadowOf(cashier).peekNextStartedActivityForResult().intent;
        String url = page.getStringExtra(AbroadPayActivity.POSTURL_EXTRA);
        assertTrue(url, url.startsWith("https://pay-hk.example/hk/pay/paypal?") && url.contains("lepay_order_no=LP4711"));
        AbroadCashierTest.payOnPayPage(server, cashier);
        waitFor("the result dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.lepay_tv_ok) != null;
            }
        });
        return cashier;
    }

    @Test
    public void directAlipayPaymentLeftUnpaidEndsAsFailure() throws Exception {
        LePayConfig config = new LePayConfig();
        config.eCustomPayType = ECustomPayType.Alipay;
        final HalfCashierAcitivity cashier = Robolectric.buildActivity(HalfCashierAcitivity.class, new Intent()
                .putExtra("lepayinfo", CashierRequestTest.TRADE).putExtra("lepay_config", config)
                .putExtra("lepay_context", "M1")).setup().get();
        waitFor("the end of the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cashier.isFinishing();
            }
        });
        assertTrue(server.lastQuery("/pay/app/1") != null);
        assertEquals(ELePayState.FAILT, shadowOf(cashier).getResultIntent().getSerializableExtra("ePayStatus"));
    }
}
