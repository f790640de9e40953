/*
 * Collects a bank card's number, phone, expiry and CVV2, checks each field as focus leaves it, and
 * sends them to the server before handing off to the SMS code step. The intent's state sets the
 * title, header and button text, and is passed to the server and to CardNoteVerifyActivity. Card
 * lookup, the supported-bank query and the submit run on worker threads and return through
 * runOnUiThread or the main-looper handler. The SMS step's answer arrives in onActivityResult and
 * goes back to this screen's caller with the same result code.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.model.Bindcard;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.MoneyUtil;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.CardNumberFormatter;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordDialog;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入信用卡信息（包含查询可用支付产品）
 */
public class CardInfoVerifyActivity extends BaseActivity {

    private Context context;

    /**
     * Set by SubmitCardTask from the server's answer and returned to the caller as "credittoken"
     * when the SMS step reports 10.
     */
    String creditToken; // 支付token

    LePayActionBar actionBar;

    /**
     * Taken from the intent's "paymodeId". It selects which supported banks are queried and is
     * forwarded to the SMS step.
     */
    String payModeId;

    private TextView payAmountText;

    private ImageView cardNoIcon, mobileIcon, validityIcon,
            cvv2Icon;//信用卡号，持卡人手机号，信用卡有效期，信用卡安全码文本框左边的图标

    EditText cardNoEdit, mobileEdit, validityEdit, cvv2Edit;

    private TextView protocolText, noteText;

    private CheckBox agreeCheckBox;

    private Button submitButton;

    private RelativeLayout titleLayout;

    ImageView unbindCardIcon;

    /**
     * These four hold the values read from the edit fields; the card number is stored without
     * spaces. checkCardNo and submitCardInfo write them, the worker tasks read them, and
     * submitCardInfo empties all four first so no value from an earlier attempt survives.
     */
    String cardNo = "";

    String mobile = "";

    String validity = "";

    String cvv2 = "";

    Handler handler = new CardInfoHandler(CardInfoVerifyActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_card_info_verify_activity"));

        initData();

        // Needs the views that initData has already looked up.
        initListeners();

    }

    private void initData() {
        // state belongs to the base class. A missing extra gives 0, which matches no case in the
        // switch below, so the layout's own visibility and texts stay.
        state = getIntent().getIntExtra("state", 0);

        payModeId = getIntent().getStringExtra("paymodeId");

        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));

        cardNoIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_cardNo"));
        mobileIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_mobile"));
        validityIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_validity"));
        cvv2Icon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_cvv2"));
        payAmountText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_tv_paymoneyvalue"));

        unbindCardIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_unbind_icon_card"));


        // Reads tradeInfo without a null check, so this screen needs a trade to be set.
        payAmountText.setText(MoneyUtil.formatAmount(tradeInfo.getAmount()) + "元");

        cardNoEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_cardNo"));
        mobileEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_mobile"));
        validityEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_validity"));
        cvv2Edit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_cvv2"));

        protocolText = (TextView) findViewById(ResourceUtil.getId(this,
                "lepay_tv_pay_protocol"));
        agreeCheckBox = (CheckBox) findViewById(ResourceUtil.getId(this, "lepay_rb_select"));
        // Starts ticked; submitCardInfo sends nothing while it is unticked.
        agreeCheckBox.setChecked(true);

        submitButton = (Button) findViewById(ResourceUtil.getId(this, "lepay_bt_cardbind_submit"));

        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "lepay_card_bind_title"));
        noteText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_tv_note"));

        // Only 10 and 20 change the screen. 10 shows the payment header and note with the submit
        // text; 20 hides both and uses the next text.
        switch (state) {
            case 10:
                //支付单进入
                actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_cardpay")));

                titleLayout.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.VISIBLE);
                submitButton.setText(CardInfoVerifyActivity.this.getString(ResourceUtil.getStringId(
                        this, "lepay_activity_btn_submit")));
                break;

            case 20:
                //添加银行卡进入
                actionBar.setTitle(this.getString(ResourceUtil.getStringId(this,
                        "lepay_activity_title_addbankCare")));

                titleLayout.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);

                submitButton.setText(CardInfoVerifyActivity.this.getString(ResourceUtil.getStringId(
                        this, "lepay_activity_btn_next")));

                break;
        }
    }

    private void initListeners() {

        actionBar.setLeftButtonOnClickListener(new LeftBackListener(CardInfoVerifyActivity.this));
        actionBar.setRightButtonOnClickListener(new RightListener(CardInfoVerifyActivity.this));

        protocolText.setOnClickListener(new ProtocolClickListener(CardInfoVerifyActivity.this));

        // The formatter is given a space separator and a group size of 4. The spaces it may add
        // are why checkCardNo and submitCardInfo strip spaces before use.
        CardNumberFormatter.attach(cardNoEdit, ' ', 4);

        cardNoEdit.setOnFocusChangeListener(new CardNoFocusListener(CardInfoVerifyActivity.this));

        mobileEdit.setOnFocusChangeListener(new MobileFocusListener(CardInfoVerifyActivity.this));

        validityEdit.setOnFocusChangeListener(new ValidityFocusListener(CardInfoVerifyActivity.this));

        cvv2Edit.setOnFocusChangeListener(new Cvv2FocusListener(CardInfoVerifyActivity.this));

        submitButton.setOnClickListener(new SubmitClickListener(CardInfoVerifyActivity.this));
    }

    /**
     * Runs when the card field loses focus, and an empty field is left alone. More than 11
     * characters, counting formatting spaces, starts a server lookup with the spaces removed;
     * anything shorter shows a toast. For example, "1234 5678 90" is 12 characters and is looked
     * up as "1234567890".
     */
    final void checkCardNo() {
        if (cardNoEdit.getText() == null || cardNoEdit.getText().length() == 0) {

        } else {
            if (cardNoEdit.getText().toString().length() > 11) {
                cardNo = cardNoEdit.getText().toString().trim()
                        .replaceAll(" ", "");

                new Thread(new CheckCardNoTask(CardInfoVerifyActivity.this)).start();

            } else {
                LogUtils.debug("信用卡号输入有误，请重新输入");
                ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                        CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_inputcardno")));
            }
        }
    }

    /**
     * Runs on a worker thread started by RightListener. Bank names are collected only when the
     * status is "success", and "fail" shows a toast. Any other status, or a null result, leaves
     * the list empty, and the dialog still opens with it. The finally block sends 10 in every
     * case, so the loading dialog closes even after an exception has sent its own state.
     */
    final void loadSupportBanks() {

        try {

            BindResult bindResult = payApi
                    .querySupportBanks(tradeInfo.getMerchantId(), payModeId);
            if (bindResult != null) {
                LogUtils.debug("status" + bindResult.getStatus());
                LogUtils.debug("message" + bindResult.getMessage());
            }
            // Logged only when a result with a bank list came back.
            if (bindResult != null && bindResult.getBanks() != null && bindResult.getBanks().size() > 1) {
                LogUtils.debug("banks" + bindResult.getBanks().get(1).getBankName());
            }

            List<String> banks = new ArrayList<String>();

            if (bindResult != null) {

                if (bindResult.getStatus().equals("success")) {
                    for (int i = 0; i < bindResult.getBanks().size(); i++) {
                        banks.add(bindResult.getBanks().get(i).getBankName());
                    }

                } else if (bindResult.getStatus().equals("fail")) {
                    showToast(getString(ResourceUtil.getStringId(CardInfoVerifyActivity.this, "lepay_toast_querysupportbanklistfail")));
                }

            }

            // The dialog has to be built on the UI thread.
            runOnUiThread(new UpdateBanksRunnable(CardInfoVerifyActivity.this, banks));

        } catch (LePaySDKException e) {

            // CardInfoHandler shows its data-fault toast for this state unless the state happens
            // to equal 10.
            handler.sendEmptyMessage(e.getExceptionState());
            e.printStackTrace();

        } finally {
            handler.sendEmptyMessage(10);
        }


    }

    /**
     * Runs when the phone field loses focus; an empty field is only logged.
     */
    final void checkMobile() {
        if (mobileEdit.getText() == null
                || mobileEdit.getText().length() == 0) {
            LogUtils.debug("请输入手机号");

        } else {

            // Needs NetworkUtils.isMobileNum and exactly 11 characters. Valid input is turned back to
            // black text.
            if (!NetworkUtils.isMobileNum(mobileEdit.getText().toString())
                    || mobileEdit.getText().toString().length() != 11) {
                ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                        CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_inputmobile")));
            } else {
                mobileEdit.setTextColor(CardInfoVerifyActivity.this.getResources().getColor(
                        ResourceUtil.getColorId(CardInfoVerifyActivity.this, "lepay_black")));
            }
        }
    }

    /**
     * Accepts exactly four characters whose numeric value lies from 64 to 1299, then turns the
     * text black. For example, "0825" parses to 825 and passes, while "1300" fails. A length other
     * than four gets the same toast as an out-of-range value.
     */
    final void checkValidity() {
        Editable valEdit = validityEdit.getText();
        if (valEdit == null || valEdit.length() == 0) {
            LogUtils.debug("请输入卡日期");

        } else {
            if (valEdit.toString().length() == 4) {

                int val = Integer.parseInt(valEdit.toString());

                if (val > 1299 || val < 64) {

                    ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                            CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_inputvalidity")));
                } else {
                    validityEdit.setTextColor(CardInfoVerifyActivity.this.getResources().getColor(
                            ResourceUtil.getColorId(CardInfoVerifyActivity.this, "lepay_black")));
                }

            } else {
                ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                        CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_inputvalidity")));
            }
        }
    }

    /**
     * Only the length is checked: three characters turn the text black, and any other non-zero
     * length shows a toast.
     */
    final void checkCvv2() {
        if (cvv2Edit.getText() == null
                || cvv2Edit.getText().length() == 0) {

        } else {

            if (cvv2Edit.getText().toString().length() == 3) {

                cvv2Edit.setTextColor(CardInfoVerifyActivity.this.getResources().getColor(
                        ResourceUtil.getColorId(CardInfoVerifyActivity.this, "lepay_black")));

            } else {
                ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                        CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_inputcvv2")));

            }
        }
    }

    /**
     * Runs on the submit button. The agreement box must be ticked, or only the agreement toast
     * appears. Otherwise each non-empty field is copied, the card number without spaces. The
     * length and expiry-range checks made on focus loss are not applied again here.
     */
    final void submitCardInfo() {
        cardNo = "";
        mobile = "";
        validity = "";
        cvv2 = "";

        if (agreeCheckBox.isChecked()) {

            if (cardNoEdit.getText() != null
                    && cardNoEdit.getText().length() != 0) {
                cardNo = cardNoEdit.getText().toString().trim()
                        .replaceAll(" ", "");
            }

            if (mobileEdit.getText() != null
                    && mobileEdit.getText().length() != 0) {
                mobile = mobileEdit.getText().toString();
            }

            if (validityEdit.getText() != null
                    && validityEdit.getText().length() != 0) {
                validity = validityEdit.getText().toString();
            }

            if (cvv2Edit.getText() != null
                    && cvv2Edit.getText().length() != 0) {
                cvv2 = cvv2Edit.getText().toString();
            }

            // The null tests come after equals, so they can never change the result. Only
            // emptiness and NetworkUtils.isMobileNum decide whether the task starts.
            if (cardNo.equals("") || cardNo == null || mobile.equals("")
                    || mobile == null || !NetworkUtils.isMobileNum(mobile)
                    || validity.equals("") || validity == null
                    || cvv2.equals("") || cvv2 == null) {

                ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                        CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_cardinfo")));
                LogUtils.debug("请完善卡信息！");
            } else {

                // The task reads the fields copied above from its worker thread.
                new Thread(new SubmitCardTask(CardInfoVerifyActivity.this)).start();
            }
        } else {

            ToastUtil.show(CardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(
                    CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_agree")));
            LogUtils.debug(getString(ResourceUtil.getStringId(
                    CardInfoVerifyActivity.this, "lepay_cardinfo_verify_toast_agree")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Relays the SMS step's result code to this screen's caller and finishes, without looking
        // at the request code. 10 also returns the credit token, and 20 and 5 are passed on bare.
        // Any other code leaves this screen open.
        if (resultCode == 10) {
            Intent intent = new Intent();

            intent.putExtra("credittoken", creditToken);

            setResult(10, intent);

            finish();

        } else if (resultCode == 20) {
            setResult(20);
            finish();

            Bitmap bitmap = null;
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                byte[] bitmapBytes = baos.toByteArray();


                bitmapBytes.toString();
            }

        } else if (resultCode == 5) {
            setResult(5);

            finish();
        }

    }

    /**
     * Puts state, mobile and validity in the bundle; cardNo and cvv2 are left out.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putInt("state", state);
        outState.putString("mobile", mobile);
        outState.putString("validity", validity);

        LogUtils.info("------onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * OK action of the dialog shown when the server refuses a card number. It closes the dialog
     * and empties the field so the number is typed again.
     */
    final void resetCardNo() {
        PasswordDialog.dialog.dismiss();
        cardNoEdit.setText("");
    }

    /**
     * For worker threads, which may not show a toast directly.
     */
    private void showToast(String string) {

        runOnUiThread(new ShowToastRunnable(CardInfoVerifyActivity.this, string));
    }


    /**
     * The thread only starts ProtocolActivity; no request is made here.
     */
    final void requestProtocol() {
        LogUtils.debug("获取乐视支付协议");
        new Thread(new RequestProtocolTask(CardInfoVerifyActivity.this)).start();
    }

    /** Ends the wait of the supported banks (10); an error state of the request is told. */
    static class CardInfoHandler extends Handler {
        final CardInfoVerifyActivity activity;

        CardInfoHandler(CardInfoVerifyActivity activity) {
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10) {
                LoadingDialog.dismiss(null);
            } else {
                // The text is the same constant whatever the state value is.
                ToastUtil.show(activity, Constants.NetWork_DATAFault);
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller gets the default RESULT_CANCELED unless one
     * was set earlier.
     */
    static class LeftBackListener implements View.OnClickListener {
        final CardInfoVerifyActivity activity;

        LeftBackListener(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The bar's right button lists the banks the pay mode takes. */
    static class RightListener implements View.OnClickListener {
        final CardInfoVerifyActivity activity;

        RightListener(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Closed by message 10, which loadSupportBanks sends from its finally block.
            LoadingDialog.show(activity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.loadSupportBanks();
                }
            }).start();
        }
    }

    static class ProtocolClickListener implements View.OnClickListener {
        final CardInfoVerifyActivity activity;

        ProtocolClickListener(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.requestProtocol();
        }
    }

    /** Each field is checked when the user leaves it. */
    static class CardNoFocusListener implements View.OnFocusChangeListener {
        final CardInfoVerifyActivity activity;

        CardNoFocusListener(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                activity.checkCardNo();
            }
        }
    }

    /**
     * The three subclasses reuse only the activity field and override onFocusChange to run their
     * own check.
     */
    static class MobileFocusListener extends CardNoFocusListener {
        MobileFocusListener(CardInfoVerifyActivity activity) {
            super(activity);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                activity.checkMobile();
            }
        }
    }

    static class ValidityFocusListener extends CardNoFocusListener {
        ValidityFocusListener(CardInfoVerifyActivity activity) {
            super(activity);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                activity.checkValidity();
            }
        }
    }

    static class Cvv2FocusListener extends CardNoFocusListener {
        Cvv2FocusListener(CardInfoVerifyActivity activity) {
            super(activity);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                activity.checkCvv2();
            }
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final CardInfoVerifyActivity activity;

        SubmitClickListener(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitCardInfo();
        }
    }

    /**
     * Looks the card number up (off the UI thread): its bank is told, a card the server does not
     * take is asked for again.
     */
    static class CheckCardNoTask implements Runnable {
        final CardInfoVerifyActivity activity;

        CheckCardNoTask(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // cardNo is the value checkCardNo just stored, without spaces.
                final Bindcard card = Api.loadBankCardInfo(activity.sdkConfig.getToken(), activity.cardNo);
                // ret is compared as the string "true". Any other value, including null, is
                // treated as a refusal, and ret_desc is shown in a dialog.
                if ("true".equals(card.getRet())) {
                    activity.showToast(card.getBankname() + "  " + card.getCard_type_name());
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PasswordDialog.show(activity, card.getRet_desc(), -1, null,
                                    activity.getString(ResourceUtil.getStringId(activity, "lepay_activity_dialog_btn_ok")),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            activity.resetCardNo();
                                        }
                                    }, null, null, null);
                        }
                    });
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.logException(e);
            }
        }
    }

    /** Shows the supported banks. */
    static class UpdateBanksRunnable implements Runnable {
        final CardInfoVerifyActivity activity;
        final List<String> banks;

        UpdateBanksRunnable(CardInfoVerifyActivity activity, List<String> banks) {
            this.activity = activity;
            this.banks = banks;
        }

        @Override
        public void run() {
            // Bank names are joined one per line as the dialog's body; an empty list gives an
            // empty body.
            PasswordDialog.show(activity, activity.getString(ResourceUtil.getStringId(activity,
                    "lepay_creditCards_layer_bank")), -1, android.text.TextUtils.join("\n", banks),
                    activity.getString(ResourceUtil.getStringId(activity, "lepay_activity_dialog_btn_ok")),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PasswordDialog.dialog.dismiss();
                        }
                    }, null, null, null);
        }
    }

    /**
     * Sends the card's details (off the UI thread); once the server took them the SMS code step
     * opens for the same state, and its answer comes back to onActivityResult.
     */
    static class SubmitCardTask implements Runnable {
        final CardInfoVerifyActivity activity;

        SubmitCardTask(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Reads state and the four fields as submitCardInfo left them. Unless the return
                // code equals BindResult.SUCCESS, the message is toasted and no next step opens.
                QuickPayResult result = Api.requestCreditCardInfoValid(activity.sdkConfig.getToken(),
                        activity.tradeInfo.getLepay_order_no(), activity.state, activity.cardNo, activity.mobile,
                        activity.validity, activity.cvv2);
                if (result.getReturnCode() != BindResult.SUCCESS) {
                    activity.showToast(result.getMessage());
                    return;
                }
                // Kept on the activity because onActivityResult returns it to the caller later.
                activity.creditToken = result.getCreditcard_token();
                final Intent intent = new Intent(activity, CardNoteVerifyActivity.class);
                intent.putExtra("state", activity.state);
                intent.putExtra("mobile", activity.mobile);
                intent.putExtra("mCreditcardToken", activity.creditToken);
                intent.putExtra("paymodeId", activity.payModeId);
                intent.putExtra("lepay_context", activity.contextId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Request code 100; onActivityResult here decides only by the result code.
                        activity.startActivityForResult(intent, 100);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                LogUtils.logException(e);
            }
        }
    }

    static class ShowToastRunnable implements Runnable {
        final CardInfoVerifyActivity activity;
        final String text;

        ShowToastRunnable(CardInfoVerifyActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            ToastUtil.show(activity, text);
        }
    }

    /** Opens the payment agreement. */
    static class RequestProtocolTask implements Runnable {
        final CardInfoVerifyActivity activity;

        RequestProtocolTask(CardInfoVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Started from the worker thread that requestProtocol created.
            activity.startActivity(new Intent(activity, ProtocolActivity.class));
        }
    }
}
