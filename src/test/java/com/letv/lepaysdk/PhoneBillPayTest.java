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
import android.widget.TextView;

import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import cashierstub.CashierServer;

/** Phone bill payment (pay type 68) from the CN cashier, as the app opens it, against the cashier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBillPayTest {

    static final String PHONE = "18612345678";

    CashierServer server;
    ELePayState state;
    String message;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example"));
    }

    @After
    public void tearDown() {
        System.clearProperty("lepay.hosts");
        server.stop();
    }

    static TextView view(Activity screen, String id) {
        return (TextView) screen.findViewById(ResourceUtil.getId(screen, id));
    }

    /** Lets the pages' server questions (asked every 2 s, virtual time) run until done. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void phoneBillPaysWithTheSmsCodeAfterAWrongOneIsRefused() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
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
        final CashierAcitivity cashier = Robolectric.buildActivity(CashierAcitivity.class,
                shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> CnCashierTest.channelList(cashier) != null && CnCashierTest.channelList(cashier).getChildCount() > 0);
        CnCashierTest.channelList(cashier).getChildAt(4)
                .findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        Intent preIntent = shadowOf(cashier).getNextStartedActivityForResult().intent;

        // the phone number page shows the trade's note; Next opens the channel for the number
        final PhoneBillPayPreActivity pre = Robolectric.buildActivity(PhoneBillPayPreActivity.class, preIntent).setup().get();
        idleUntil(() -> view(pre, "phone_bill_note").length() > 0);
        assertEquals("话费支付：TV 12.50元，从所填手机号的话费中扣除", view(pre, "phone_bill_note").getText().toString());
        view(pre, "lepay_et_mobile").setText(PHONE);
        view(pre, "btn_next").performClick();
        final ShadowActivity shadowPre = shadowOf(pre);
        idleUntil(() -> shadowPre.peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowPre.getNextStartedActivityForResult().intent;
        assertNotNull("a code is sent with the channel", server.smsCode(PHONE));

        // the code page: after 60 s the code is sent again; a wrong code is refused, the right one pays
        final PhoneBillPayActivity page = Robolectric.buildActivity(PhoneBillPayActivity.class, payIntent).setup().get();
        assertEquals("12.50", view(page, "lepay_cashier_moeny").getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        final TextView getCode = view(page, "btn_getcode");
        getCode.performClick();
        idleUntil(() -> !getCode.isEnabled());
        assertTrue("the code is sent again: the countdown restarts", !getCode.isEnabled());
        String code = server.smsCode(PHONE);
        view(page, "ce_code").setText(code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        view(page, "lepay_pay_ok").performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
        view(page, "ce_code").setText(code);
        view(page, "lepay_pay_ok").performClick();
        idleUntil(() -> page.isFinishing());
        assertEquals(18, shadowOf(page).getResultCode());

        // the number page hears the paid trade from the server, and the cashier tells the caller
        shadowPre.receiveResult(payIntent, 18, shadowOf(page).getResultIntent());
        idleUntil(() -> pre.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowPre.getResultCode());
        assertTrue(server.lastQuery("/pay/app/querystat").startsWith("lepay_payment_no=LP4711&"));
        assertNull(state);
        shadowOf(cashier).receiveResult(preIntent, Activity.RESULT_OK, null);
        assertEquals(ELePayState.OK, state);
        assertEquals("12.50", message);
    }

    @Test
    public void phoneBillPaysWithTheTypedSmsCodeWhenHalfPayIsOn() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LePayConfig config = new LePayConfig();
        config.hasShowTimer = false;
        config.hasShowPaySuccess = false;
        config.hasHalfPay = true;
        LePayApi.initConfig(app, config);
        LePayApi.doPay(app, CashierRequestTest.TRADE, null);
        final CashierAcitivity cashier = Robolectric.buildActivity(CashierAcitivity.class,
                shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> CnCashierTest.channelList(cashier) != null && CnCashierTest.channelList(cashier).getChildCount() > 0);
        CnCashierTest.channelList(cashier).getChildAt(4)
                .findViewById(ResourceUtil.getId(cashier, "lepay_cashier_paytype_layout")).performClick();
        view(cashier, "lepay_pay_ok").performClick();
        final PhoneBillPayPreActivity pre = Robolectric.buildActivity(PhoneBillPayPreActivity.class,
                shadowOf(cashier).getNextStartedActivityForResult().intent).setup().get();
        idleUntil(() -> view(pre, "phone_bill_note").length() > 0);
        view(pre, "lepay_et_mobile").setText(PHONE);
        view(pre, "btn_next").performClick();
        final ShadowActivity shadowPre = shadowOf(pre);
        idleUntil(() -> shadowPre.peekNextStartedActivityForResult() != null);

        // the code page opens the order's payment first, then sends the code the user typed
        final PhoneBillPayActivity page = Robolectric.buildActivity(PhoneBillPayActivity.class,
                shadowPre.getNextStartedActivityForResult().intent).setup().get();
        view(page, "ce_code").setText(server.smsCode(PHONE));
        view(page, "lepay_pay_ok").performClick();
        idleUntil(() -> page.isFinishing());
        assertTrue(server.lastQuery("/pay/app/68") != null);
        assertEquals(18, shadowOf(page).getResultCode());
    }
}
