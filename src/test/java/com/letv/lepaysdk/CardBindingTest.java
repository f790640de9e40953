package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.lepaysdk.activity.BindManageActivity;
import com.letv.lepaysdk.activity.CardInfoVerifyActivity;
import com.letv.lepaysdk.activity.CardNoteVerifyActivity;
import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.activity.DebitCardInfoVerifyActivity;
import com.letv.lepaysdk.activity.FastPayEditPwdActivity;
import com.letv.lepaysdk.activity.FastPayPwdEditForgetVerifyActivity;
import com.letv.lepaysdk.activity.FastPayPwdManageActivity;
import com.letv.lepaysdk.network.NetworkClient;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.PasswordDialog;
import com.letv.lepaysdk.view.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cashierstub.CashierServer;

/**
 * The card binding and fast-pay password screens opened by their Intents for the payment the CN
 * cashier loaded (key "lepay_context"), against the cashier stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBindingTest {

    static final String PHONE = "13800001111";

    CashierServer server;
    Activity app;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example"));
        app = Robolectric.buildActivity(Activity.class).setup().get();
        // the payment (merchant M1, user 1001) the screens are opened for
        LePayApi.initConfig(app, new LePayConfig());
        LePayApi.doPay(app, CashierRequestTest.TRADE, null);
        shadowOf(app).getNextStartedActivity();
        final CashierAcitivity cashier = Robolectric.buildActivity(CashierAcitivity.class,
                shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = CnCashierTest.channelList(cashier);
                return list != null && list.getChildCount() > 0;
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty("lepay.hosts");
        server.stop();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen).putExtra("lepay_context", "M1"))
                .setup().get();
    }

    static View view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getId(screen, id));
    }

    static void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    static void waitForToast(final Activity screen, final String name) throws Exception {
        waitFor(name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getString(ResourceUtil.getStringId(screen, name)).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitForFinish(final Activity screen) throws Exception {
        waitFor(screen.getLocalClassName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** The cards the screen lists once its request is back. */
    static ViewGroup cards(final BindManageActivity manage, final int count) throws Exception {
        final ViewGroup list = (ViewGroup) view(manage, "lepay_ll_bind_bankcard");
        waitFor(count + " cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog loading = ShadowDialog.getLatestDialog();
                return !loading.isShowing() && list.getChildCount() == count;
            }
        });
        return list;
    }

    /** Types a password into the password dialog that shows. */
    static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "lepay_dialog_password"))).setText(password);
    }

    /** What a screen opened for result answered, handed back to its opener. */
    static void answer(Activity opener, ShadowActivity.IntentForResult started, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(opener).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The SMS code step the screen starts once its card is checked. */
    static ShadowActivity.IntentForResult smsStep(final Activity screen) throws Exception {
        waitFor("the SMS code step", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivityForResult() != null;
            }
        });
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The SMS code sent to the card's phone. */
    String smsCode() throws Exception {
        waitFor("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.cards.smsCode(PHONE) != null;
            }
        });
        return server.cards.smsCode(PHONE);
    }

    @Test
    public void cardBoundBySmsCodeIsListedAndUnbound() throws Exception {
        final BindManageActivity manage = open(BindManageActivity.class, new Intent());
        cards(manage, 0);

        view(manage, "lepay_ll_addbancard").performClick();
        ShadowActivity.IntentForResult addCard = shadowOf(manage).getNextStartedActivityForResult();
        final CardInfoVerifyActivity cardInfo = Robolectric.buildActivity(CardInfoVerifyActivity.class,
                addCard.intent).setup().get();
        type(cardInfo, "lepay_et_cardNo", "6225881234567890");
        type(cardInfo, "lepay_et_mobile", PHONE);
        type(cardInfo, "lepay_et_validity", "1230");
        type(cardInfo, "lepay_et_cvv2", "123");
        view(cardInfo, "lepay_bt_cardbind_submit").performClick();
        ShadowActivity.IntentForResult smsStep = smsStep(cardInfo);
        CardNoteVerifyActivity note = Robolectric.buildActivity(CardNoteVerifyActivity.class, smsStep.intent)
                .setup().get();
        String code = smsCode();

        type(note, "lepay_et_validity", code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        view(note, "lepay_bt_cardbindverify_submit").performClick();
        waitForToast(note, "lepay_activity_toast_desc_bindcard_err");
        assertTrue(!note.isFinishing());

        type(note, "lepay_et_validity", code);
        view(note, "lepay_bt_cardbindverify_submit").performClick();
        waitForFinish(note);
        answer(cardInfo, smsStep, note);
        assertTrue(cardInfo.isFinishing());
        answer(manage, addCard, cardInfo);

        ViewGroup list = cards(manage, 1);
        assertEquals("招商银行", ((TextView) view(manage, "lepay_banklist_item_title")).getText().toString());
        assertEquals("6225****7890", ((TextView) view(manage, "lepay_banklist_item_desc")).getText().toString());

        list.getChildAt(0).performClick();
        view(manage, "lepay_btn_bind_addbankcard").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceUtil.getId(manage, "lepay_dialog_ok")).performClick();
        waitForToast(manage, "lepay_toast_unbindsuccess");
        cards(manage, 0);
    }

    @Test
    public void cardsLoadedAgainAfterAnAddedCardUnbindNoneUntilOneIsChosenAgain() throws Exception {
        CnCashierTest.bindCard(server, "6225881234567890", PHONE);
        BindManageActivity manage = open(BindManageActivity.class, new Intent());
        cards(manage, 1).getChildAt(0).performClick();

        // a second card added: the list is loaded again, with no card ticked
        view(manage, "lepay_ll_addbancard").performClick();
        ShadowActivity.IntentForResult addCard = shadowOf(manage).getNextStartedActivityForResult();
        CnCashierTest.bindCard(server, "6222021234567890", PHONE);
        shadowOf(manage).receiveResult(addCard.intent, 10, null);
        ViewGroup list = cards(manage, 2);

        view(manage, "lepay_btn_bind_addbankcard").performClick();
        waitForToast(manage, "lepay_toast_selectcard");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void debitCardPaysTheOrderWithItsSmsCode() throws Exception {
        final DebitCardInfoVerifyActivity debit = open(DebitCardInfoVerifyActivity.class,
                new Intent().putExtra("state", 10));
        // a card number the server refuses: its message shows from the request's thread, the number is cleared
        final TextView cardNo = (TextView) view(debit, "lepay_et_cardNo");
        cardNo.setText("9999888877776666");
        cardNo.getOnFocusChangeListener().onFocusChange(cardNo, false);
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast()) && cardNo.length() == 0;
            }
        });

        type(debit, "lepay_et_cardNo", "6222021234567890");
        type(debit, "lepay_et_mobile", PHONE);
        type(debit, "lepay_et_real_name", "张三");
        type(debit, "lepay_et_id_card_number", "110101199001011234");
        view(debit, "lepay_bt_debit_cardbind_submit").performClick();
        ShadowActivity.IntentForResult smsStep = smsStep(debit);
        CardNoteVerifyActivity note = Robolectric.buildActivity(CardNoteVerifyActivity.class, smsStep.intent)
                .setup().get();
        String code = smsCode();
        NetworkManager manager = LePayManager.getInstance().getmNetworkManager("M1");

        type(note, "lepay_et_validity", code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        view(note, "lepay_bt_cardbindverify_submit").performClick();
        waitFor("the wrong code refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!note.isFinishing());
        assertEquals(1, manager.createQueryOrderState("LP4711", "78", null).arg1);

        type(note, "lepay_et_validity", code);
        view(note, "lepay_bt_cardbindverify_submit").performClick();
        waitForFinish(note);
        answer(debit, smsStep, note);
        assertEquals(10, shadowOf(debit).getResultCode());
        assertEquals(0, manager.createQueryOrderState("LP4711", "78", null).arg1);
    }

    @Test
    public void fastPayPasswordIsSetThenChanged() throws Exception {
        FastPayPwdManageActivity noPassword = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 2));
        view(noPassword, "lepay_fastpay_pwd_open_area").performClick();
        enterPassword("246810");
        enterPassword("246810");
        waitForFinish(noPassword);
        waitForToast(noPassword, "lepay_toast_modifysuccess");

        FastPayPwdManageActivity manage = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 1));
        view(manage, "lepay_fastpay_pwd_edit_area").performClick();
        enterPassword("246810");
        final FastPayEditPwdActivity edit = Robolectric.buildActivity(FastPayEditPwdActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        type(edit, "lepay_editpwd_password", "135790");
        waitFor("the new password asked again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) view(edit, "lepay_editpwd_password")).getText().length() == 0;
            }
        });
        type(edit, "lepay_editpwd_password", "135790");
        waitForFinish(edit);
        waitForToast(edit, "lepay_toast_modifysuccess");

        // the old password no longer closes it, the new one does
        view(manage, "lepay_fastpay_pwd_close_area").performClick();
        enterPassword("246810");
        waitForToast(manage, "lepay_toast_modifyfail");
        view(manage, "lepay_fastpay_pwd_close_area").performClick();
        enterPassword("135790");
        waitForToast(manage, "lepay_toast_modifysuccess");
    }

    @Test
    public void smallPayIsTurnedOnOnlyWithThePassword() throws Exception {
        FastPayPwdManageActivity manage = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 1));
        NetworkClient client = NetworkClient.getInstance(manage);
        client.updatePayPassword("set", "246810");
        view(manage, "lepay_fastpay_pwd_smallpayinfo_area").performClick();
        enterPassword("135790");
        waitForFinish(manage);
        assertEquals("2", client.querySmallPay().getSmallPay());

        manage = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 1));
        view(manage, "lepay_fastpay_pwd_smallpayinfo_area").performClick();
        enterPassword("246810");
        waitForFinish(manage);
        assertEquals("3", client.querySmallPay().getSmallPay());
    }

    @Test
    public void smallPayTurnedOnIsTurnedOff() throws Exception {
        FastPayPwdManageActivity manage = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 1));
        NetworkClient client = NetworkClient.getInstance(manage);
        client.updatePayPassword("set", "246810");
        client.updateSmallPay("3", "246810");

        manage = open(FastPayPwdManageActivity.class, new Intent().putExtra("useid", 1));
        final CheckBox box = (CheckBox) view(manage, "lepay_cb_smallpayinfo_icon_extension");
        waitFor("small pay shown on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box.isChecked();
            }
        });
        view(manage, "lepay_fastpay_pwd_smallpayinfo_area").performClick();
        enterPassword("246810");
        waitForFinish(manage);
        assertEquals("2", client.querySmallPay().getSmallPay());
    }

    @Test
    public void forgottenPasswordIsSetAfterTheCardIsChecked() throws Exception {
        CnCashierTest.bindCard(server, "6222021234567890", PHONE);
        FastPayPwdEditForgetVerifyActivity verify = open(FastPayPwdEditForgetVerifyActivity.class,
                new Intent().putExtra("bank", "6222****7890").putExtra("state", 40));
        TextView cardNo = (TextView) view(verify, "lepay_et_pwdverify_cardNo");
        cardNo.setText("6222021234567890");
        cardNo.getOnFocusChangeListener().onFocusChange(cardNo, false);
        type(verify, "lepay_et_pwdverify_mobile", PHONE);
        view(verify, "lepay_fastpay_pwd_verify_button").performClick();
        waitFor("the new password asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        enterPassword("246810");
        waitForFinish(verify);
        assertEquals(10, shadowOf(verify).getResultCode());
    }

    @Test
    public void passwordTypedAgainAfterADeleteIsComplete() {
        PasswordView input = new PasswordView(app);
        final String[] entered = new String[1];
        input.setListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                entered[0] = password;
            }
        });
        input.append("246810");
        input.deleteLastChar();
        input.append("2");
        assertEquals("246812", entered[0]);
    }
}
