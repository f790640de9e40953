/*
 * Pays with an already bound UnionPay card inside HalfCashierAcitivity, in two steps. "Get code"
 * sends the bound card's details through LePayHelper.bindCard. On success this sets codeSent and
 * starts a 60-second countdown that blocks resending. "Pay now" then requires a non-empty code and
 * codeSent before calling payRequestWithSign. On success the activity's submitOrder receives the
 * returned payment number. The activity's progress panel is shown before each request and hidden
 * in each callback.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.tracker2.enums.EventType;

/****
 * 中国银联快捷已绑定卡支付
 */
public class HalfUPPayQuickFragment extends BaseFragment {
    // 校验码
    private EditText checkCodeEdit;

    // 手机号
    private TextView phoneView;

    // 立即支付
    private TextView payNowView;

    // 取消
    private TextView cancelView;

    // 页面跳转回调
    HalfCashierAcitivity cashierActivity;
    /**
     * Built in onActivityCreated, after onCreate has set cashierActivity; used by both requests.
     */
    LePayHelper network;

    TextView errorView;
    Button checkCodeButton;
    /**
     * Set only by QuickPayCallback on a successful send and not reset afterwards, so once a code
     * has been sent, later pays skip the resend prompt.
     */
    boolean codeSent = false;
    /**
     * Held so that onDestroy can cancel it; replaced by a new timer on each successful send.
     */
    private CheckCodeCountdown countdownTimer;//倒计时

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashierActivity = (HalfCashierAcitivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens page event 11.0, which onDestroy closes.
        AnalyticsTracker.getInstance().trackPage("11.0", EventType.acStart);

        // The root view takes focus so that QuickKeyListener receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new QuickKeyListener(this));
    }

    public void goBack() {
        AnalyticsTracker.getInstance().trackClick("11.2", "4", cancelView.getText().toString(), null);
        cashierActivity.hideOverlayFragment();
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId(cashierActivity, "lepay_half_uppay_quick_fragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNetwork();
    }

    @Override
    public void initInflater() {
        TextView title = (TextView) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar_main_title"));
        title.setText(getString(ResourceUtil.getStringId(getActivity(), "lepay_half_uppay_title")));

        checkCodeEdit = (EditText) findView(ResourceUtil.getId(getActivity(), "et_half_uppay_quick_checkcode"));
        phoneView = (TextView) findView(ResourceUtil.getId(getActivity(), "lepay_half_uppay_quick_phone"));
        payNowView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_quick_paynow"));
        cancelView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_quick_cancle"));

        checkCodeButton = (Button) findView(ResourceUtil.getId(getActivity(), "lepay_half_uppay_bt_checkcode"));
        errorView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_quick_checkcode_error"));

        String phone = paymodes.getPhone_no();
        // Shows the first four and the characters from index 7 on. An 11-digit number keeps four
        // at each end around "****", while an 8-character one keeps only its last character.
        // Numbers of 7 or fewer characters, or empty ones, show just "****".
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String prefix = phone.substring(0, 4);
            String suffix = phone.substring(7);
            phoneView.setText(prefix + "****" + suffix);
        } else {
            phoneView.setText("****");
        }

        checkCodeButton.setOnClickListener(new QuickCheckCodeClickListener(this));
        checkCodeEdit.addTextChangedListener(new QuickPhoneTextWatcher(this));
        checkCodeEdit.setOnFocusChangeListener(new QuickCodeFocusListener(this));
        payNowView.setOnClickListener(new QuickPayClickListener(this));
        cancelView.setOnClickListener(new QuickCancelClickListener(this));
    }

    void initNetwork() {
        // lepayContextKey is the inherited context string; the helper is bound to the cashier
        // activity.
        network = new LePayHelper(cashierActivity, lepayContextKey);
    }

    /**
     * 发验证码
     */
    void submitPay() {
        // The PayCard carries the bound card's number, phone, bind id and channel. The panel stays
        // up until QuickPayCallback hides it.
        PayCard card = buildPayCard();
        cashierActivity.setPanelVisible(true);
        network.bindCard(card, new QuickPayCallback(this));
    }

    void startCountdown() {
        // 60 seconds with one tick per second; each tick relabels and disables the button, and
        // onFinish restores it.
        countdownTimer = new CheckCodeCountdown(60 * 1000, 1000);
        countdownTimer.start();
    }

    /**
     * 倒计时
     */
    private class CheckCodeCountdown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CheckCodeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the "get code" label and the active background, allowing another send.
            checkCodeButton.setClickable(true);
            checkCodeButton.setText(ResourceUtil.getStringId(cashierActivity, "lepay_creditCards_getcheckcode"));
            checkCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_count_sms"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            checkCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_count_sms_gray"));
            // millisUntilFinished is divided as whole seconds, so 59500 ms shows "59秒后继续".
            // Clickable is reasserted on every tick.
            checkCodeButton.setText(millisUntilFinished / 1000 + "秒后继续");
            checkCodeButton.setClickable(false);
        }
    }

    /**
     * The order number and merchant come from the trade; every card field comes from the bound pay
     * mode, none from user input.
     */
    PayCard buildPayCard() {
        String lepayOrderId = tradeInfo.getLepay_order_no();
        String merchantId = tradeInfo.getMerchant_business_id();
        PayCard card = new PayCard();
        card.setLepay_order_no(lepayOrderId);
        card.setMerchant_business_id(merchantId);
        card.setCardno(paymodes.getCard_no());
        card.setPhone(paymodes.getPhone_no());
        card.setBind_id(paymodes.getBind_id());
        card.setChannel_id(paymodes.getChannel_id());
        return card;
    }


    void onPayClick() {
        // Tracks button id 1 with the pay button's label before any check, so rejected taps are
        // counted too.
        AnalyticsTracker.getInstance().trackClickExtra("11.1", "1", payNowView.getText().toString(), null, null);

        String checkCode = checkCodeEdit.getText().toString();
        // An empty code shows the error text and sends nothing.
        if (TextUtils.isEmpty(checkCode)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (!codeSent) {
                // A code typed before any successful send is refused with a toast rather than
                // sent.
                ToastUtil.show(cashierActivity, "请重新获取验证码");
                return;
            }
            String channelId = paymodes.getChannel_id();
            String lepayOrderId = tradeInfo.getLepay_order_no();
            String merchantId = tradeInfo.getMerchant_business_id();
            // The typed code is passed in both the id and the cvv positions of requestPay.
            requestPay(channelId, lepayOrderId, merchantId, checkCode, checkCode);
        }
    }

    void requestPay(String channelId, String lepayOrderId, String merchantId, String id, String cvv) {
        cashierActivity.setPanelVisible(true);
        // The panel shown here is hidden by QuickCheckCodeCallback on both outcomes.
        network.payRequestWithSign(channelId, lepayOrderId, merchantId, id, cvv, "", new QuickCheckCodeCallback(this));
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.getInstance().trackPage("11.0", EventType.acEnd);

        // Cancelling stops further ticks, which would otherwise keep updating checkCodeButton
        // after the fragment is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    // ---- listeners of the bound card page (each holds the fragment it works for) ----

    /** The back key: back to the cashier. */
    static class QuickKeyListener implements View.OnKeyListener {
        final HalfUPPayQuickFragment fragment;

        QuickKeyListener(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            // goBack runs only on ACTION_UP; the back ACTION_DOWN is consumed too, so the activity
            // never sees the key.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                fragment.goBack();
                return true;
            }
            return keyCode == android.view.KeyEvent.KEYCODE_BACK;
        }
    }

    /** "Get code": the card's phone is sent the SMS code. */
    static class QuickCheckCodeClickListener implements View.OnClickListener {
        final HalfUPPayQuickFragment fragment;

        QuickCheckCodeClickListener(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Each tap sends a new request. The button is disabled only once the countdown starts
            // after a successful reply.
            fragment.submitPay();
        }
    }

    /** Typing the code clears its error. */
    static class QuickPhoneTextWatcher implements android.text.TextWatcher {
        final HalfUPPayQuickFragment fragment;

        QuickPhoneTextWatcher(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Any edit hides the empty-code error until the next failed pay tap.
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    /** Going back into the code clears its error. */
    static class QuickCodeFocusListener implements View.OnFocusChangeListener {
        final HalfUPPayQuickFragment fragment;

        QuickCodeFocusListener(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                fragment.errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All checks and tracking live in onPayClick; this only forwards the tap.
     */
    static class QuickPayClickListener implements View.OnClickListener {
        final HalfUPPayQuickFragment fragment;

        QuickPayClickListener(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.onPayClick();
        }
    }

    /**
     * Goes straight to goBack, which tracks button id 4 and hides the overlay.
     */
    static class QuickCancelClickListener implements View.OnClickListener {
        final HalfUPPayQuickFragment fragment;

        QuickCancelClickListener(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.goBack();
        }
    }

    /** The SMS code was sent: paying may go on, the resend waits. */
    static class QuickPayCallback implements LePayHelper.ResultListener {
        final HalfUPPayQuickFragment fragment;

        QuickPayCallback(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(android.os.Message message) {
            fragment.cashierActivity.setPanelVisible(false);
            // On success the resend is locked by the countdown and paying is allowed; on failure
            // codeSent is left as it was.
            if (message.arg1 == 0) {
                fragment.codeSent = true;
                fragment.startCountdown();
            } else {
                ToastUtil.show(fragment.cashierActivity,
                        message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
            }
        }
    }

    /** The server took the code: the cashier asks for the payment's state. */
    static class QuickCheckCodeCallback implements LePayHelper.ResultListener {
        final HalfUPPayQuickFragment fragment;

        QuickCheckCodeCallback(HalfUPPayQuickFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(android.os.Message message) {
            fragment.cashierActivity.setPanelVisible(false);
            if (message.arg1 == 0) {
                String orderNo = fragment.tradeInfo.getLepay_order_no();
                // message.obj is cast to JSONObject. Without "lepay_payment_no" the order number
                // stands in, as in the unbound-card flow.
                String paymentNo = ((org.json.JSONObject) message.obj).optString("lepay_payment_no", orderNo);
                fragment.cashierActivity.submitOrder(paymentNo, fragment.tradeInfo.getMerchant_business_id(), null,
                        false, fragment.tradeInfo.getPrice(), null);
            } else {
                // The error text comes from the message data under errormsg; nothing on the page
                // changes besides the hidden panel.
                ToastUtil.show(fragment.cashierActivity,
                        message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
            }
        }
    }
}
