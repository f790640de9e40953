/*
 * Runs the phone-bill payment screen, where the user enters an SMS verification code and confirms
 * the payment. onCreate reads the arguments into fields and creates the network helper.
 * initInflater then colors the views from the trade's skin map, wires the buttons and starts a
 * 60-second resend lockout. Pressing pay either requests the order first and then submits the
 * code, or submits the code directly. On success the fragment and the host activity switch to a
 * waiting state, and the host polls for the result by paymentNo. tradeInfo5, paymentNo and the
 * host activity reference are shared by every network method here.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.LePayResultActivity;
import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.model.PayInfoBean;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.network.ReqError;
import com.letv.lepaysdk.network.ResultCallBack;
import com.letv.lepaysdk.network.ResultMessage;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.AVLoadingIndicatorView;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.ProtocolDialog;

import java.util.Map;

public class HuafeiPayFragment extends BaseFragment {
    private TextView noteView;
    private String phoneContent;
    private String number;
    private PhoneBillPayHelper network;
    private Button getCodeButton;
    /**
     * Order data from the arguments; it supplies the order number, the merchant id, the fallback
     * price and the color map used for all view colors.
     */
    private TradeInfo tradeInfo5;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it from that instance's
     * config.
     */
    static boolean hasHalfPay = false ;

    /**
     * Used to send codes, verify codes and poll results; submitVerifyCode stops early when it is
     * empty.
     */
    String paymentNo;
    private String autoRenewPrice;
    private String channelId;
    String company;
    /**
     * Started in initInflater and again after each successful resend; onDestroy cancels it.
     */
    SmsCountDownTimer smsCountDown;
    private boolean isProcessing = false;
    /**
     * Holds the typed code while startPayment's order request is in flight, so the callback can
     * submit it afterwards.
     */
    private String pendingVerifyCode;
    /**
     * Host activity as cast in onCreate; the cast throws ClassCastException if the fragment sits
     * in any other activity type.
     */
    PhoneBillPayActivity activity ;
    private LinearLayout payOkLayout;
    private LinearLayout verifyCodeArea;
    private LinearLayout waitingLayout;
    private AVLoadingIndicatorView loadingView;
    ProgressBar progressBar;
    private RelativeLayout agreementLayout;
    private View lineTwo;
    /**
     * Compared with "fromAct" on pay to choose between the two submit paths.
     */
    String correlater;
    String localPayType;
    private LoadingDialog loadingDialog;
    public static final String EXTRA_TRADE_INFO = "EXTRA_TRADE_INFO";
    public static final String EXTRA_NUMBER = "EXTRA_NUMBER";
    public static final String EXTRA_PAY_COMPANY = "EXTRA_PAY_COMPANY";
    public static final String EXTRA_PAY_CHANNELID = "EXTRA_PAY_CHANNELID";
    public static final String EXTRA_PAY_LEPAY_PAYMENT_NO = "EXTRA_PAY_LEPAY_PAYMENT_NO";
    public static final String EXTRA_PAY_AUTORENEW_PRICE = "EXTRA_PAY_AUTORENEW_PRICE";
    public static final String EXTRA_PAY_PHONE_CONTENT = "EXTRA_PAY_PHONE_CONTENT";
    public static final String EXTRA_PAY_LOCAL = "EXTRA_PAY_LOCAL";

    /**
     * onCreate reads the config, context and correlater entries back by the same literal keys, so
     * a key changed here must also change there.
     */
    public static Fragment newInstance(TradeInfo tradeInfo, String number, String company,
                                       String channelId, String lepayPaymentNo, String autoRenewPrice,
                                       String phoneContent, String lepayContext, String local, String correlater,LePayConfig config) {
        HuafeiPayFragment fragment = new HuafeiPayFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NUMBER, number);
        args.putSerializable(EXTRA_TRADE_INFO, tradeInfo);
        args.putSerializable("lepay_config", config);
        args.putString(EXTRA_PAY_COMPANY, company);
        args.putString(EXTRA_PAY_CHANNELID, channelId);
        args.putString(EXTRA_PAY_LEPAY_PAYMENT_NO, lepayPaymentNo);
        args.putString(EXTRA_PAY_AUTORENEW_PRICE, autoRenewPrice);
        args.putString(EXTRA_PAY_PHONE_CONTENT, phoneContent);
        args.putString("lepay_context",lepayContext);
        args.putString(EXTRA_PAY_LOCAL,local);
        args.putString("TAG_PHONE_correlater",correlater);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Uses the activity field, so it gives a valid id only once onCreate has assigned it.
        return ResourceUtil.getLayoutId(activity, "lepay_phone_cmcc");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch the code button after the fragment is
        // destroyed.
        if(smsCountDown != null){
            smsCountDown.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every field that initInflater and the network methods read later, so those must
        // run after this.
        activity = (PhoneBillPayActivity)getActivity();
        number = getArguments().getString(EXTRA_NUMBER);

        company = getArguments().getString(EXTRA_PAY_COMPANY);
        channelId = getArguments().getString(EXTRA_PAY_CHANNELID);
        paymentNo = getArguments().getString(EXTRA_PAY_LEPAY_PAYMENT_NO);
        autoRenewPrice = getArguments().getString(EXTRA_PAY_AUTORENEW_PRICE);
        phoneContent = getArguments().getString(EXTRA_PAY_PHONE_CONTENT);
        tradeInfo5 = (TradeInfo) getArguments().getSerializable(EXTRA_TRADE_INFO);

        lepayContextKey = getArguments().getString("lepay_context");
        // The helper carries lepayContextKey into every request: requestPay, sendVerifyCode,
        // verifyPay and confirmPay.
        network = new PhoneBillPayHelper(getActivity(), lepayContextKey);
        localPayType = getArguments().getString(EXTRA_PAY_LOCAL);
        correlater = getArguments().getString("TAG_PHONE_correlater");

        payConfig = (LePayConfig) getArguments().getSerializable("lepay_config");
        // payConfig must be present in the arguments, or this line throws NullPointerException.
        hasHalfPay = payConfig.hasHalfPay;

        LogUtils.log("localPayType: " + localPayType + " correlater: " + correlater +" hasHalfPay: "+hasHalfPay);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initInflater() {
        // Its visibility doubles as a busy flag: the back button checks it before finishing the
        // activity.
        progressBar = (ProgressBar) findView(ResourceUtil.getId(activity,"progress"));

        LePayActionBar actionBar = (LePayActionBar) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(getActivity(),"lepay_phonebill_pay")));
        actionBar.setLeftButtonVisable(View.VISIBLE);
        actionBar.setRightButtonVisable(View.GONE);
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitVerifyCode shows the bar and only its failure branch hides it, so after a
                // successful submit back stays inactive.
                if (progressBar.getVisibility() == View.VISIBLE){
                    return ;
                }else{
                    getActivity().finish();
                }

            }
        });

        TextView mainTitle = (TextView) findView(ResourceUtil.getId(getActivity(),"lepay_actionbar_main_title"));
        TextView tipTv = (TextView) findView(ResourceUtil.getId(getActivity(),"tv_verify_tip"));
        TextView tv_tip = (TextView) findView(ResourceUtil.getId(getActivity(),"tv_tip"));
        final ClearEditText ce_code = (ClearEditText) findView(ResourceUtil.getId(getActivity(),"ce_code"));
        final TextView tv_tip_error = (TextView) findView(ResourceUtil.getId(getActivity(),"tv_tip_error"));
        getCodeButton = (Button) findView(ResourceUtil.getId(getActivity(),"btn_getcode"));
        TextView tvNote = (TextView) findView(ResourceUtil.getId(getActivity(),"lepay_tv_note"));
        TextView tv_pro = (TextView) findView(ResourceUtil.getId(getActivity(),"tv_pro"));
        TextView tv_protocol = (TextView) findView(ResourceUtil.getId(getActivity(),"tv_protocol"));
        CheckBox cb_protocol = (CheckBox) findView(ResourceUtil.getId(getActivity(),"cb_protocol"));


        // The tip resource is a format string; the formatted phone number is inserted and the
        // result is rendered as HTML.
        tipTv.setText(Html.fromHtml(String.format(getResources().getString(ResourceUtil.getStringId(getActivity(),"lepay_tip_msg1")),
                PhoneUtils.formatPhone(number))));

        //颜色值
        Map<String, String> colorMap = tradeInfo5.getSkinMaps();

        // A key missing from colorMap yields null, which Color.parseColor cannot parse, so every
        // key read below must be in the skin map.
        mainTitle.setTextColor(Color.parseColor(colorMap.get("paytypeColor")));

        tipTv.setTextColor(Color.parseColor(colorMap.get("tipsTextColor")));
        tv_tip.setTextColor(Color.parseColor(colorMap.get("paytypeColor")));
        ce_code.setTextColor(Color.parseColor(colorMap.get("paytypeSubColor")));
        getCodeButton.setTextColor(Color.parseColor(colorMap.get("payButtonTextColor")));
        tv_pro.setTextColor(Color.parseColor(colorMap.get("tipsTextColor")));

        // The action bar's parent container gets the page background rather than the bar itself.
        View parentView = (View) actionBar.getParent();
        parentView.setBackgroundColor(Color.parseColor((colorMap.get("mainBackColor"))));

        verifyCodeArea = (LinearLayout) findView(ResourceUtil.getId(getActivity(),"ll_verify_code_area"));
        verifyCodeArea.setBackgroundColor(Color.parseColor(colorMap.get("contentBackColor")));

        View line1 = findView(ResourceUtil.getId(getActivity(),"line_one"));
        line1.setBackgroundColor(Color.parseColor(colorMap.get("cutOffColor")));
        lineTwo = findView(ResourceUtil.getId(getActivity(),"line_two"));
        lineTwo.setBackgroundColor(Color.parseColor(colorMap.get("cutOffColor")));
        View line3 = findView(ResourceUtil.getId(getActivity(),"line_three"));
        line3.setBackgroundColor(Color.parseColor(colorMap.get("cutOffColor")));

        agreementLayout = (RelativeLayout) findView(ResourceUtil.getId(getActivity(),"rl_agreement"));

        noteView = (TextView) findView(ResourceUtil.getId(getActivity(), "lepay_phone_bill_note"));
        noteView.setTextColor(Color.parseColor(colorMap.get("tipsTextColor")));
        noteView.setText(phoneContent);

        TextView tv_price_title = (TextView)findView(ResourceUtil.getId(getActivity(),"lepay_cashier_moeny_title"));
        TextView tv_price_union = (TextView)findView(ResourceUtil.getId(getActivity(),"lepay_cashier_moeny_union"));
        TextView tv_price = (TextView)findView(ResourceUtil.getId(getActivity(),"lepay_cashier_moeny"));
        tv_price_title.setTextColor(Color.parseColor(colorMap.get("priceColor")));
        tv_price_union.setTextColor(Color.parseColor(colorMap.get("priceColor")));
        tv_price.setTextColor(Color.parseColor(colorMap.get("priceNoColor")));
        // The price row and the pay button are colored through their parent views, so those
        // layouts must keep them as direct children.
        View pv = (View) tv_price.getParent();
        pv.setBackgroundColor(Color.parseColor((colorMap.get("footPriceColor"))));

        TextView payOkButton = (TextView) findView(ResourceUtil.getId(getActivity(),"lepay_pay_ok"));
        payOkButton.setTextColor(Color.parseColor(colorMap.get("payButtonTextColor")));
        payOkButton.setText(ResourceUtil.getStringId(getActivity(), "lepay_activity_btn_okpay"));
        View pv2 = (View)payOkButton.getParent();
        pv2.setBackgroundColor(Color.parseColor((colorMap.get("footButtonColor"))));

        payOkLayout = (LinearLayout) findView(ResourceUtil.getId(getActivity(),"ll_leypay_ok"));
        loadingView = (AVLoadingIndicatorView) findView(ResourceUtil.getId(getActivity(), "lepay_phone_pay_waiting_loadingview"));
        waitingLayout = (LinearLayout)findView(ResourceUtil.getId(getActivity(), "ll_waiting_all"));
        View pre = findView(ResourceUtil.getId(getActivity(),"ll_waiting"));
        pre.setBackgroundColor(Color.parseColor(colorMap.get("contentBackColor")));
        TextView tvWaitng = (TextView)findView(ResourceUtil.getId(getActivity(),"lepay_phone_pay_waiting"));
        tvWaitng.setTextColor(Color.parseColor(colorMap.get("paytypeColor")));
        Button btnResult = (Button)findView(ResourceUtil.getId(getActivity(),"lepay_phone_pay_btn_result"));
        btnResult.setTextColor(Color.parseColor(colorMap.get("payButtonTextColor")));
        btnResult.setBackgroundColor(Color.parseColor(colorMap.get("footButtonColor")));
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the result screen with RESULT_OK and the current trade, whatever the
                // polled state is.
                LePayResultActivity.startPayActivity(getActivity(), Activity.RESULT_OK, tradeInfo5);
            }
        });

        // The auto-renew price wins, then the trade price, then "0". For example, autoRenewPrice
        // "" with trade price "9.90" shows 9.90; if both are empty, "0" is shown.
        String price = autoRenewPrice;
        if (TextUtils.isEmpty(price))
            price = tradeInfo5.getPrice();

        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        tv_price.setText(price);

        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement dialog for the current SDK app id; builder() must run before
                // show().
                ProtocolDialog protocolDialog =  new ProtocolDialog(activity, com.letv.lepaysdk.utils.Params.getInstance().getSdkAppId(), "coDHEFa");
                protocolDialog.builder();
                protocolDialog.show();
            }
        });

        // Starts checked, so pay is refused only if the user unticks the agreement.
        cb_protocol.setChecked(true);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        // Caught once so that the reset block inside the click handler can restore the original
        // label.
        final String agreePayButtonText = payOkButton.getText().toString();
        payOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox protocolBox = (CheckBox) findView(ResourceUtil.getId(getActivity(),"cb_protocol"));
                if (protocolBox.isChecked()) {
                    String code = ce_code.getText().toString().trim();
                    // An empty code only reveals the error text; nothing is sent to the network.
                    if (code == null || code.length() <= 0) {
                        tv_tip_error.setVisibility(View.VISIBLE);
                    } else {
                        TextView okButton = (TextView) v;
                        // 先恢复支付按钮的初始状态
                        {
                            // Puts the button back to enabled, red and original label, and hides
                            // the inline spinner, before either submit path runs.
                            okButton.setEnabled(true);
                            ((AVLoadingIndicatorView)findView(ResourceUtil.getId(getActivity(),"avi_process_lepay"))).setVisibility(View.GONE);
                            okButton.setBackgroundResource(ResourceUtil.getDrawableId(activity,"lepay_button_state_list_red"));
                            okButton.setText(agreePayButtonText);
                        }

                        // Only this branch goes through startPayment, which submits the typed
                        // verify code after a successful order request; every other case submits
                        // it directly. correlater must not be null here or equals throws.
                        if(!correlater.equals("fromAct") && hasHalfPay) {
                            pendingVerifyCode = code;
                            startPayment();
                        } else
                            submitVerifyCode(code);
                    }
                } else {
                    activity.showToastlong(getResources().getString(ResourceUtil.getStringId(getActivity(),"com_letv_lepaysdk_read_agreement_tip")));
                }
            }
        });

        // Counts 60 s in 1 s steps and starts right away, so the resend button is locked when the
        // screen first opens.
        smsCountDown = new SmsCountDownTimer(60 * 1000, 1000);
        smsCountDown.start();

        // Shows the agreement row for the non-waiting state, unless localPayType hides it.
        updateAgreementVisibility(false);
    }

    /**
     * Swaps the code-entry and pay area for the waiting layout and spinner, or back again; the
     * agreement row follows.
     */
    void setWaitingState(boolean isWaiting) {
        waitingLayout.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(isWaiting ? View.VISIBLE : View.GONE);

        verifyCodeArea.setVisibility(isWaiting ? View.GONE : View.VISIBLE);
        payOkLayout.setVisibility(isWaiting ? View.GONE : View.VISIBLE);

        updateAgreementVisibility(isWaiting);
    }

    void updateAgreementVisibility(boolean isWaiting){
        if ("168".equals(localPayType)) {  // localPayType = 168 时不显示协议一栏
            lineTwo.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.GONE);
        }else{
            // For any other type, the row and its divider are hidden while waiting and shown
            // otherwise.
            lineTwo.setVisibility(isWaiting ? View.GONE : View.VISIBLE);
            agreementLayout.setVisibility(isWaiting ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Keeps the resend button disabled and grayed with a seconds label during the count, then
     * restores it at the end. Errors are caught, for example if the views or activity are gone
     * when a tick arrives.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            try {
                getCodeButton.setEnabled(true);
                getCodeButton.setClickable(true);
                getCodeButton.setText(ResourceUtil.getStringId(getActivity(),"lepay_creditCards_getcheckcode"));
                getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(),"lepay_count_sms"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                getCodeButton.setEnabled(false);
                getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(),"lepay_count_sms_gray"));
                // Integer division truncates the milliseconds. For example, 59,400 ms left shows
                // "59" followed by the seconds suffix string.
                getCodeButton.setText(millisUntilFinished / 1000 +""+activity.getResources().getString(ResourceUtil.getStringId(getActivity(),"tip_seconds_later")));
                getCodeButton.setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Asks the server to place the pay request for this channel, order, merchant and phone number.
     * result.code 0 goes on to submit pendingVerifyCode; -1 shows the server message, or a
     * fallback text when the message is empty. A null result or any other code only hides the
     * loading.
     */
    void startPayment() {
        String orderId = tradeInfo5.getLepay_order_no();
        String merchantId = tradeInfo5.getMerchant_business_id();
        activity.showLoading(true);
        network.requestPay(channelId, orderId, merchantId, number, new ResultCallBack<PayInfoBean>() {
            @Override
            public void result(ResultMessage message, PayInfoBean result) {
                // Hidden first so the loading never stays on, whatever the outcome.
                activity.showLoading(false);
                if (message.isScuccess()) {
                    if(result != null){
                        if(result.code == 0){
                            submitVerifyCode(pendingVerifyCode);
                        }else if(result.code == -1){
                            try {
                                if(result.msg != null && !result.msg.isEmpty())
                                    ToastUtil.show(getActivity(),result.msg);
                                else
                                    ToastUtil.show(getActivity(),"创建订单失败，请稍后重试");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    try {
                        ToastUtil.show(getActivity(),message.getMessage());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Verifies the code against paymentNo. On success the screen enters the waiting state and the
     * host polls the result; on failure the pay button and progress bar are restored and the
     * server message is passed to the host.
     */
    void submitVerifyCode(final String verifyCode) {
        // Returns before any loading or button change, so the screen stays usable for a resend.
        if (TextUtils.isEmpty(paymentNo)) {
            ToastUtil.show(getActivity(), "请重新获取验证码");
            return;
        }
        String orderId = tradeInfo5.getLepay_order_no();
        String merchantId = tradeInfo5.getMerchant_business_id();
        activity.showLoading(true);

        final TextView okPay = ((TextView)findView(ResourceUtil.getId(getActivity(),"lepay_pay_ok")));
        // Disabled so the code cannot be submitted twice while verifyPay is pending; only the
        // failure branch re-enables it.
        okPay.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        network.verifyPay(paymentNo, orderId, merchantId, verifyCode, new ResultCallBack<String>() {

            @Override
            public void result(ResultMessage message, String result) {
                if (message.isScuccess()) {
                    activity.showLoading(false);
                    // Both the fragment and the host switch to waiting before polling starts, so
                    // the code area is hidden during the query.
                    setWaitingState(true);
                    activity.setWaitingState(true);
                    activity.queryPayResult(paymentNo);
                } else {
                    okPay.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    activity.showLoading(false,message.getMessage());
                }
            }
        });
    }

    /**
     * Resends the SMS code for paymentNo; on success the 60-second lockout starts again, and on
     * failure the server message goes to the host.
     */
    void requestVerifyCode() {
        String merchantId = tradeInfo5.getMerchant_business_id();
        activity.showLoading(true);
        network.sendVerifyCode(paymentNo, merchantId, new ResultCallBack<String>() {
            @Override
            public void result(ResultMessage message, String result) {
                if (message.isScuccess()) {
                    activity.showLoading(false);
                    smsCountDown.start();
                } else {
                    activity.showLoading(false,message.getMessage());
                }
            }
        });
    }

    /**
     * Confirms the payment with the order number and the code through confirmPay. Success enters
     * the waiting state and flags the trade as the last pay. Error 3015 shows the message as a
     * toast; any other error passes it to the host's loading call.
     */
    void confirmPayment(String verifyCode, String orderNo) {
        String orderId = tradeInfo5.getLepay_order_no();
        String merchantId = tradeInfo5.getMerchant_business_id();
        final TextView okPay = ((TextView)findView(ResourceUtil.getId(getActivity(),"lepay_pay_ok")));
        okPay.setEnabled(false);
        activity.showLoading(true);
        network.confirmPay(orderId, paymentNo, merchantId, verifyCode, orderNo, new ResultCallBack<String>() {

            @Override
            public void result(ResultMessage message, String result) {
                if (message.isScuccess()) {
                    activity.showLoading(false);
                    setWaitingState(true);
                    // Re-enabled even on success; the button itself is already hidden by
                    // setWaitingState.
                    okPay.setEnabled(true);
                    activity.showLoading(false,"2");
                    try{
                        // Reads the TradeInfo out of the arguments again; any exception, such as
                        // missing arguments, is printed and the success path continues.
                        TradeInfo tradeInfo2 = (TradeInfo) getArguments().getSerializable(EXTRA_TRADE_INFO);
                        tradeInfo2.setIsLastPay(true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else if(ReqError.ERROR_CODE_500_EXEPTION_3015.equals(message.getCode())){
                    okPay.setEnabled(true);
                    activity.showLoading(false);
                    ToastUtil.show(getActivity(),message.getMessage());
                }else{
                    okPay.setEnabled(true);
                    activity.showLoading(false,message.getMessage());
                }

            }
        });
    }

}
