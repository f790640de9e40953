/*
 * Collects an unbound card number for UnionPay quick pay inside HalfCashierAcitivity and sends it
 * to the server through LePayHelper. The card number is stripped of spaces and length-checked
 * before any request is made. A progress panel on the activity covers the request until
 * BindPayCallback answers; on success the activity's submitOrder takes over with the returned
 * payment number. Back and cancel both return to the cashier through goBack. Small static listener
 * classes hold the fragment and call into its package-private fields and methods.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.tracker2.enums.EventType;

/****
 * 中国银联快捷未绑定卡支付
 */
public class HalfUPPayBindFragment extends BaseFragment {
    EditText cardNumberEdit;
    TextView errorView, nextView;
    /**
     * Set in onCreate by casting the host activity, so this fragment can only be hosted by
     * HalfCashierAcitivity; any other host throws ClassCastException.
     */
    HalfCashierAcitivity cashierActivity;
    LePayHelper network;
    String payContext;
    private TextView cancelView;

    /**
     * Packs the pay mode, trade info and context string under the keys "PaymodesTAG",
     * "TradeinfoTAG" and "lepay_context". submitCardNumber and BindPayCallback read them through
     * the inherited paymodes, tradeInfo and lepayContextKey fields.
     */
    public static Fragment newInstance(TradeInfo tradeInfo, String payContext, Paymodes paymodes) {
        Fragment fragment = new HalfUPPayBindFragment();
        Bundle data = new Bundle();
        data.putSerializable("PaymodesTAG", paymodes);
        data.putSerializable("TradeinfoTAG", tradeInfo);
        data.putString("lepay_context", payContext);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashierActivity = (HalfCashierAcitivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens page event 10.0, which onDestroy closes. onResume can run several times per
        // instance, each time sending another start.
        AnalyticsTracker.getInstance().trackPage("10.0", EventType.acStart);

        // The root view takes focus so that its key listener receives the back key while no child
        // has focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BindKeyListener(this));

    }

    public void goBack() {
        // Button id 4 is tracked with the cancel view's label whether the user left by the back
        // key or by the cancel button.
        AnalyticsTracker.getInstance().trackClick("10.2", "4", cancelView.getText().toString(), null);
        cashierActivity.hideOverlayFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNetwork();
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId(cashierActivity, "lepay_half_uppay_bind_fragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initInflater() {
        TextView title = (TextView) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar_main_title"));
        title.setText(getString(ResourceUtil.getStringId(getActivity(), "lepay_half_uppay_title")));

        errorView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_cardnumber_error"));
        cardNumberEdit = (EditText) findView(ResourceUtil.getId(getActivity(), "et_half_uppay_cardnumber"));
        cardNumberEdit.addTextChangedListener(new BindCardTextWatcher(this));
        cardNumberEdit.setOnFocusChangeListener(new BindCardFocusListener(this));

        nextView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_next"));
        nextView.setOnClickListener(new BindNextClickListener(this));

        cancelView = (TextView) findView(ResourceUtil.getId(getActivity(), "tv_half_uppay_cancle"));
        cancelView.setOnClickListener(new BindCancelClickListener(this));
    }

    void initNetwork() {
        // Runs in onActivityCreated, after the arguments are read into lepayContextKey; the
        // payContext field is never assigned.
        network = new LePayHelper(cashierActivity, lepayContextKey);
    }

    void submitCardNumber() {
        // Spaces are stripped before the check, so "6222 0000 0000 0000" becomes 16 digits and
        // passes. The allowed range is 15 to 19 digits; anything else shows the error text and
        // sends nothing.
        String cardNumber = cardNumberEdit.getText().toString().replaceAll(" ", "");
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 15 && cardNumber.length() <= 19) {
            String channelId = paymodes.getChannel_id();
            String merchantId = tradeInfo.getMerchant_business_id();
            String lepayOrderId = tradeInfo.getLepay_order_no();
            // The panel is hidden again in BindPayCallback on both outcomes, so every request
            // shown here must reach that callback.
            cashierActivity.setPanelVisible(true);
            network.submitCardNo(channelId, lepayOrderId, merchantId, cardNumber, new BindPayCallback(this));
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    final void cancel() {
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("onActivityResult resultCode: " + resultCode + " requestCode:" + requestCode);
    }

    @Override
    public void onDestroy() {
        // Tracked before super.onDestroy, closing the page event opened in onResume.
        AnalyticsTracker.getInstance().trackPage("10.0", EventType.acEnd);

        super.onDestroy();
    }

    // ---- listeners of the card number page (each holds the fragment it works for) ----

    /** The back key: back to the cashier. */
    static class BindKeyListener implements View.OnKeyListener {
        final HalfUPPayBindFragment fragment;

        BindKeyListener(HalfUPPayBindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            // goBack runs only on ACTION_UP, so one press triggers it once.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                fragment.goBack();
                return true;
            }
            // The back ACTION_DOWN is also consumed so the activity does not handle the same key;
            // other keys pass through.
            return keyCode == android.view.KeyEvent.KEYCODE_BACK;
        }
    }

    /** Typing in the card number clears its error. */
    static class BindCardTextWatcher implements android.text.TextWatcher {
        final HalfUPPayBindFragment fragment;

        BindCardTextWatcher(HalfUPPayBindFragment fragment) {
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
            // Any edit hides the length error until the next failed submit.
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    /** Going back into the card number clears its error. */
    static class BindCardFocusListener implements View.OnFocusChangeListener {
        final HalfUPPayBindFragment fragment;

        BindCardFocusListener(HalfUPPayBindFragment fragment) {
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
     * Tracks button id 1 with the next button's label before validating, so invalid submits are
     * counted too.
     */
    static class BindNextClickListener implements View.OnClickListener {
        final HalfUPPayBindFragment fragment;

        BindNextClickListener(HalfUPPayBindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            AnalyticsTracker.getInstance().trackClick("10.1", "1", fragment.nextView.getText().toString(), null);
            fragment.submitCardNumber();
        }
    }

    static class BindCancelClickListener implements View.OnClickListener {
        final HalfUPPayBindFragment fragment;

        BindCancelClickListener(HalfUPPayBindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.cancel();
        }
    }

    /** The server took the card number: the cashier asks for the payment's state. */
    static class BindPayCallback implements LePayHelper.ResultListener {
        final HalfUPPayBindFragment fragment;

        BindPayCallback(HalfUPPayBindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(android.os.Message message) {
            // The panel is hidden before the result is checked, so neither branch leaves it
            // showing.
            fragment.cashierActivity.setPanelVisible(false);
            // arg1 of 0 marks success; any other value is treated as an error whose text is in the
            // message data under errormsg.
            if (message.arg1 == 0) {
                String orderNo = fragment.tradeInfo.getLepay_order_no();
                // message.obj is cast to JSONObject. If it has no "lepay_payment_no", the trade's
                // order number is used as the payment number instead.
                String paymentNo = ((org.json.JSONObject) message.obj).optString("lepay_payment_no", orderNo);
                fragment.cashierActivity.submitOrder(paymentNo, fragment.tradeInfo.getMerchant_business_id(), null,
                        false, fragment.tradeInfo.getPrice(), null);
            } else {
                ToastUtil.show(fragment.cashierActivity,
                        message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
            }
        }
    }
}
