package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import cashierstub.CashierServer;

/**
 * The CN cashier opened the way the app's PayTools.gotoPaySDK opens it (initConfig, then doPay
 * with a callback), against the cashier stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class CnCashierTest {

    CashierServer server;
    Activity app;
    ELePayState state;
    String message;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example"));
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayTask.setResultForTest(null);
        System.clearProperty("lepay.hosts");
        server.stop();
    }

    /** As PayTools.gotoPaySDK: no timer, no success page; returns the opened cashier. */
    ActivityController<CashierAcitivity> openCashier() throws Exception {
        LePayConfig config = new LePayConfig();
        config.hasShowTimer = false;
        config.hasShowPaySuccess = false;
        LePayApi.initConfig(app, config);
        LePayApi.doPay(app, CashierRequestTest.TRADE, new LePay.ILePayCallback() {
            @Override
            public void payResult(ELePayState status, String msg) {
                state = status;
                message = msg;
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierAcitivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<CashierAcitivity> controller =
                Robolectric.buildActivity(CashierAcitivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return channelList(controller.get()) != null && channelList(controller.get()).getChildCount() > 0;
            }
        });
        return controller;
    }

    static LinearLayout channelList(Activity cashier) {
        return (LinearLayout) cashier.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_list"));
    }

    /** Binds a card to the order's user (1001) as the binding screens do: the card checked, then its SMS code. */
    static void bindCard(CashierServer server, String cardNo, String phone) throws Exception {
        LePayManager.getInstance().initManager(RuntimeEnvironment.getApplication(), "M1");
        Api.requestCreditCardInfoValid("1001", null, 0, cardNo, phone, "1230", "123");
        Api.requestValidateCodeWithSign("1001", phone);
        Api.requestBindVerifyCode("1001", phone, server.cards.smsCode(phone), true);
    }

    void awaitAnswer() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state != null;
            }
        });
    }

    @Test
    public void cashierListsTheChannelsOfTheOrder() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        LinearLayout list = channelList(cashier);
        assertEquals(6, list.getChildCount());
        int titleId = ResourceUtil.getId(cashier, "lepay_paychannel_item_title");
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(titleId)).getText().toString());
        assertEquals("银联支付", ((TextView) list.getChildAt(2).findViewById(titleId)).getText().toString());
        TextView money = (TextView) cashier.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_moeny"));
        assertEquals("12.50", money.getText().toString());
        assertNull(state);
    }

    @Test
    public void phoneBillAndCreditCardRowsOpenTheirPages() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        View pay = cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok"));
        int row = ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout");
        channelList(cashier).getChildAt(4).findViewById(row).performClick();
        pay.performClick();
        Intent bill = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals("68", ((com.letv.lepaysdk.model.Paymodes) bill.getSerializableExtra("PaymodesTAG")).getPay_type());
        Activity billPage = Robolectric.buildActivity(
                com.letv.lepaysdk.activity.PhoneBillPayPreActivity.class, bill).setup().get();
        assertTrue(!billPage.isFinishing());

        channelList(cashier).getChildAt(5).findViewById(row).performClick();
        pay.performClick();
        Intent card = shadowOf(cashier).getNextStartedActivityForResult().intent;
        Activity cardPage = Robolectric.buildActivity(
                com.letv.lepaysdk.activity.CreditCardPayActivity.class, card).setup().get();
        assertTrue(cardPage.findViewById(ResourceUtil.getId(cardPage, "lepay_et_cardNo")).isShown());
        assertNull(state);
    }

    @Test
    public void unpaidAlipayAnswerReachesTheAppAsFailure() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        awaitAnswer();
        assertEquals(ELePayState.FAILT, state);
        assertTrue(cashier.isFinishing());
    }

    /** Taps the chosen card row's shown "get code" and returns the code sent to the card's phone. */
    String sendCode(CashierAcitivity cashier, View card) throws Exception {
        return sendCode(cashier, card, "lepay_paychannel_item_bt_checkcode");
    }

    String sendCode(CashierAcitivity cashier, View card, String button) throws Exception {
        View getCode = card.findViewById(ResourceUtil.getId(cashier, button));
        assertTrue(getCode.isShown());
        getCode.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode("13912345678") != null;
            }
        });
        return server.smsCode("13912345678");
    }

    /** Pays and waits (the cashier asks the server every 2 s, virtual time) for the app's answer. */
    void payAndAwait(CashierAcitivity cashier) throws Exception {
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        for (int i = 0; i < 100 && state == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void unionPayBoundCardPaysWithTheSmsCodeOfItsRow() throws Exception {
        bindCard(server, "6225881234567890", "13912345678");
        CashierAcitivity cashier = openCashier().get();
        View card = channelList(cashier).getChildAt(4);
        card.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        String code = sendCode(cashier, card);
        TextView codeField = (TextView) card.findViewById(ResourceUtil.getId(cashier, "lepay_paychannel_item_edit"));
        assertTrue(codeField.isShown());
        codeField.setText(code);
        payAndAwait(cashier);
        assertTrue(server.lastQuery("/api/pay/verifycode").contains("channel_id=177"));
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
    }

    @Test
    public void backLeavesTheCashierCancelled() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        cashier.onBackPressed();
        assertEquals(ELePayState.CANCEL, state);
        assertNotNull(message);
    }

    @Test
    public void unreachableCashierServerReachesTheAppAsNoNetwork() throws Exception {
        server.stop();
        LePayApi.initConfig(app, new LePayConfig());
        LePayApi.doPay(app, CashierRequestTest.TRADE, new LePay.ILePayCallback() {
            @Override
            public void payResult(ELePayState status, String msg) {
                state = status;
            }
        });
        final CashierAcitivity cashier = Robolectric.buildActivity(CashierAcitivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        awaitAnswer();
        assertEquals(ELePayState.NONETWORK, state);
        assertTrue(cashier.isFinishing());
        server = new CashierServer();
    }

    @Test
    public void unionPayWithoutCardNumberAsksForItAndSendsNothing() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        View unionPay = channelList(cashier).getChildAt(2);
        unionPay.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hint = unionPay.findViewById(ResourceUtil.getId(cashier, "lepay_tv_cardNo_hint"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNull(server.lastQuery("/api/getcardinfo"));
        assertNull(state);
    }

    @Test
    public void installmentChannelOpensItsPlansAndStaysOpenWhenUnpaid() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        View installments = channelList(cashier).getChildAt(3);
        installments.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        Intent intent = shadowOf(cashier).getNextStartedActivityForResult().intent;
        final Activity plans = Robolectric.buildActivity(
                com.letv.lepaysdk.fragment.FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = (LinearLayout) plans.findViewById(ResourceUtil.getId(plans, "lepay_hbfq_list"));
        assertEquals(2, rows.getChildCount());
        TextView total = (TextView) plans.findViewById(ResourceUtil.getId(plans, "lepay_cashier_moeny"));
        assertEquals("12.50", total.getText().toString());

        plans.findViewById(ResourceUtil.getId(plans, "lepay_pay_ok")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastQuery("/pay/app/4") != null;
            }
        });
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!plans.isFinishing());
        assertNull(state);
    }

    @Test
    public void installmentPaymentSendsTheChosenPlan() throws Exception {
        CashierAcitivity cashier = openCashier().get();
        channelList(cashier).getChildAt(3).findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        Activity plans = Robolectric.buildActivity(com.letv.lepaysdk.fragment.FragmentContainerActivity.class,
                shadowOf(cashier).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) plans.findViewById(ResourceUtil.getId(plans, "lepay_hbfq_list"))).getChildAt(1).performClick();
        plans.findViewById(ResourceUtil.getId(plans, "lepay_pay_ok")).performClick();
        waitFor(() -> server.lastQuery("/pay/app/4") != null);
        assertTrue(server.lastQuery("/pay/app/4"), server.lastQuery("/pay/app/4").contains("&bill_no=6&"));
    }

    @Test
    public void boundCardPaysWithTheRightSmsCodeAndAWrongOneIsRefused() throws Exception {
        bindCard(server, "6225881234567890", "13912345678");
        final CashierAcitivity cashier = openCashier().get();
        View card = channelList(cashier).getChildAt(3);
        card.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        View pay = cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok"));
        pay.performClick();
        assertNull("no code entered: nothing is sent", server.lastQuery("/api/pay/verifycode"));

        String code = sendCode(cashier, card);
        assertTrue(server.lastQuery("/api/pay/getverifycode").contains("phone=13912345678"));
        wrongCodeRefusedRightCodePays(cashier,
                (TextView) card.findViewById(ResourceUtil.getId(cashier, "lepay_paychannel_item_edit")), code);
    }

    /** A wrong code in the field is refused and the caller hears nothing; the right one pays the order. */
    private void wrongCodeRefusedRightCodePays(CashierAcitivity cashier, TextView codeField, String code) throws Exception {
        codeField.setText(code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(state);
        codeField.setText(code);
        payAndAwait(cashier);
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
    }

    @Test
    public void boundDebitCardPaysInTheUnionPayViewWithItsSmsCodeAndAWrongOneIsRefused() throws Exception {
        bindCard(server, "6222001234567890", "13912345678");
        CashierAcitivity cashier = openCashier().get();
        View card = channelList(cashier).getChildAt(3);
        card.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        final View getCode = card.findViewById(ResourceUtil.getId(cashier, "lepay_bt_checkcode"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.isShown();
            }
        });
        String code = sendCode(cashier, card, "lepay_bt_checkcode");
        wrongCodeRefusedRightCodePays(cashier,
                (TextView) card.findViewById(ResourceUtil.getId(cashier, "lepay_et_checkcode")), code);
    }

    @Test
    public void creditCardTheServerTookIsPaidOnlyWhenTheOrderIsPaid() throws Exception {
        LePayApi.initConfig(app, new LePayConfig());
        com.letv.lepaysdk.model.Paymodes card = new com.letv.lepaysdk.model.Paymodes();
        card.setPay_type("31");
        card.setChannel_id("31");
        com.letv.lepaysdk.model.TradeInfo order = com.letv.lepaysdk.model.TradeInfo.fromJsonObject(
                new org.json.JSONObject().put("lepay_order_no", "LP4711").put("merchant_business_id", "78"));
        // as the cashier's openCreditCardPay opens it
        final Activity screen = Robolectric.buildActivity(com.letv.lepaysdk.activity.CreditCardPayActivity.class,
                new Intent().putExtra("PaymodesTAG", card).putExtra("TradeinfoTAG", order)
                        .putExtra("lepay_context", "M1")).setup().get();
        for (String field : new String[] {"lepay_et_cardNo", "lepay_et_mobile", "lepay_et_exp", "lepay_et_cvv2"}) {
            ((TextView) screen.findViewById(ResourceUtil.getId(screen, field))).setText("1234");
        }
        View pay = screen.findViewById(ResourceUtil.getId(screen, "lepay_pay_ok"));
        pay.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastQuery("/pay/app/querystat") != null;
            }
        });
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.lastQuery("/pay/app/31").contains("cardno=1234"));
        assertTrue("unpaid: the card page stays open", !screen.isFinishing());

        server.setPaid("LP4711");
        pay.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void weChatPayWithoutWeChatLeavesTheCashierOpenAndUnpaid() throws Exception {
        final CashierAcitivity cashier = openCashier().get();
        View weChat = channelList(cashier).getChildAt(1);
        weChat.findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        cashier.findViewById(ResourceUtil.getId(cashier, "lepay_pay_ok")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先安装微信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(server.lastQuery("/pay/app/2") != null);
        assertTrue(!cashier.isFinishing());
        assertNull(state);
    }
}
