/*
 * Collects a phone number for phone-bill payment, opens the phone bill payment page, and then
 * polls the server until the payment is confirmed or times out. onCreate reads the trade and
 * pay-mode data from the Intent, colours the views from the trade's skin map, and asks the server
 * for the product's note text. "Next" checks the number and submits it, and SubmitMobileCallback
 * opens PhoneBillPayActivity for a result. When that page returns success, pollPayResult and
 * PayResultPollTask take turns until the order reads as paid or twenty seconds pass. The nested
 * static classes keep a reference to the activity and read and write its fields directly,
 * including paymentNo, polling, startTime, content and correlater.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.MontmorilloniteLayer;
import com.letv.tracker2.enums.EventType;

import java.util.Map;

/**
 * 录入手机号页面
 * 
 */
public class PhoneBillPayPreActivity extends BaseActivity {

	Button nextButton;// 下一步按钮
	ClearEditText mobileInput;		// 手机号输入框
	TextView noteText;
	Paymodes paymodes;
	Context context;
	private PhoneBillPayHelper paymentService;
	LePayHelper resultSender;
    String paymentNo;
	/**
	 * Note text returned by requestCode and forwarded to the payment page. It stays null if that
	 * request failed or has not yet answered.
	 */
	String content;
	/**
	 * Set from the submit-mobile answer, then passed on to the payment page.
	 */
	String correlater;
    private LoadingDialog loadingDialog;

    /**
     * Gates pollPayResult: a poll is only started while this is true.
     */
    private boolean polling = false;
    private long startTime;
    /**
     * Poll budget in milliseconds, counted from startTime.
     */
    private long timeout = 20*1000;
    /**
     * Static, so every instance shares it. It is copied from config in each onCreate and picks
     * analytics page "8.0" or "5.0".
     */
    static boolean halfPayEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        paymentService = new PhoneBillPayHelper(this, contextId);
        resultSender = new LePayHelper(this, contextId);
        halfPayEnabled = config.hasHalfPay;
        LogUtils.debug("hasHalfPay: " + halfPayEnabled);
        // Order matters: initData sets the layout and tradeInfo before initViews looks up views
        // and reads the skin map. requestCode runs last because its callback writes into noteText.
        initData();
        initViews();
        requestCode(tradeInfo.getProduct_id());
    }

    void initData() {
        setContentView(ResourceUtil.getLayoutId(this, "leypay_phone_bill_pre_pay_activity"));
         /* 从Intent中获取各项信息 */
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
    }

    void initViews() {
        // 获取actionbar
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_phone_pay")));
        actionBar.setLeftButtonVisable(View.VISIBLE);
        actionBar.setRightButtonVisable(View.GONE);
        actionBar.setLeftButtonOnClickListener(new PreBackClickListener(this));
        TextView barTitleText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_actionbar_main_title"));
        // 获取文本输入框
        TextView mobileHint = (TextView) findViewById(ResourceUtil.getId(this, "lepay_tv_mobile"));
        mobileInput = (ClearEditText) findViewById(ResourceUtil.getId(this, "lepay_et_mobile"));
        TextView mobielHint = (TextView)findViewById(ResourceUtil.getId(this, "lepay_tv_mobile_hint"));
        MontmorilloniteLayer loadingMatte = (MontmorilloniteLayer) findViewById(ResourceUtil.getId(this, "ml_loading"));
        nextButton = (Button) findViewById(ResourceUtil.getId(this, "btn_next"));

        /*设置皮肤*/
        Map<String,String> skinMaps = tradeInfo.getSkinMaps();
        // 文本输入框
        mobileInput.setHintTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
        mobileInput.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
     // actionbar
        ((View)(actionBar.getParent())).setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));//改变头部背景颜色
        findViewById(ResourceUtil.getId(this,"lepay_ll_mobile_parent")).setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));//改变内容部分背景颜色
        //底部标语
        noteText = (TextView)findViewById(ResourceUtil.getId(this,"phone_bill_note"));
        noteText.setTextColor(Color.parseColor(skinMaps.get("tipsTextColor")));
        barTitleText.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));//支付中心标题
        mobileHint.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));//手机标题

        ((View)(mobileHint.getParent().getParent())).setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));


        nextButton.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
        nextButton.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));
        findViewById(ResourceUtil.getId(this, "line_one")).setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));
        findViewById(ResourceUtil.getId(this, "line_two")).setBackgroundColor(Color.parseColor(skinMaps.get("cutOffColor")));

        /* 设置文本输入清除监听 */
        mobileInput.showClearButton = true;
        //设置手机格式
        mobileInput.phoneFormat = true;

        // Both listeners share the same hint view. Typing hides it, and an invalid number on
        // "Next" shows it again.
        mobileInput.setOnTextChangedListener(new MobileTextChangeListener(this, mobielHint));

        nextButton.setOnClickListener(new NextClickListener(this, mobielHint));
    }

    /**
     * 请求验证码
     * 
     */
    void requestCode(String product_id){
    	// The dialog is not cancelable, so the page stays blocked until RequestCodeCallback hides
    	// it.
    	showLoading(true);
    	paymentService.requestCode(product_id, new RequestCodeCallback(this));
    }
    void submitMobile(String phone, String product_id){
    	// The current label is captured here so that SubmitMobileCallback can put it back once the
    	// answer arrives.
    	String buttonText = nextButton.getText().toString();
    	showLoading(true);
    	paymentService.submitMobile(phone, product_id, new SubmitMobileCallback(this, buttonText, phone));
    }

    /**
     * Unlike submitMobile, this path skips the payment page. Its callback starts polling directly
     * and leaves the loading dialog up.
     */
    void submitVerification(String smsId, String code, String product_id){
    	String orderId = tradeInfo.getLepay_order_no();
    	String businessId = tradeInfo.getMerchant_business_id();
    	showLoading(true);
    	paymentService.submitVerification(product_id, orderId, businessId, smsId, code,new SubmitVerificationCallback(this, code, smsId, product_id));
    }

    /**
     * 启动话费支付页面
     */
    void startPhoneBillPay(String phone, String phoneType, String channelId, String paymentNo, String payUrl, String pageNotify,String correlater) {
        Intent intent = new Intent(this, PhoneBillPayActivity.class);
        intent.putExtra("PaymodesTAG",paymodes);
        intent.putExtra("TradeinfoTAG",tradeInfo);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_NUMBER, phone);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_TYPE, phoneType);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_CHANNEL_ID,channelId);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_PAYMENT_NO,paymentNo);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_CONTENT,content);
        intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_CORRELATER,correlater);
        intent.putExtra("lepay_context",contextId);
        //将配置类中的配置信息传递下去
        intent.putExtra("lepay_config",config);
        // The pay URL and page notify extras are only added when non-empty, so the next page sees
        // them as absent rather than blank.
        if (!TextUtils.isEmpty(payUrl)){
            intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_PAY_URL,payUrl);//移动
        }
        if(!TextUtils.isEmpty(pageNotify)){
            intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_PAGE_NOTIFY,pageNotify);//移动
        }
        startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_HUAFei);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Code 19 is a cancel, and code 18
        // is a success that must carry data with "lepay_payment_no".
        if (resultCode==19){
        	//用户取消支付
        	finishWithCancel();
        }
        if(resultCode==18){
        	//支付成功
        	paymentNo = data.getStringExtra("lepay_payment_no");
            // Starts the twenty-second budget when the payment page returns, not when the phone
            // number was submitted.
            startTime = System.currentTimeMillis();
            polling = true;
            showLoading(true);
            pollPayResult();
        }
    }

    void finishWithCancel() {
        showLoading(false);
        // Result code 19 passes the cancel on to whoever started this page.
        setResult(19);
        finish();
    }

    void pollPayResult(){
        if (polling){
            // Example: if 21 000 ms have passed since startTime, that is more than 20 000, so the
            // failure is reported and no further task is started. Otherwise one query task runs.
            long time = System.currentTimeMillis()-startTime;
            if(time > timeout){
                showLoading(false);
                resultSender.notifyResultWithMessage(contextId,ELePayState.FAILT,"支付失败");
            }else{
                new PayResultPollTask(this).execute();
            }

        }
    }
    /**
     * The dialog is created lazily and reused while shown. Hiding it dismisses and drops it, so
     * the next show builds a fresh one.
     */
    void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page-time tracking starts on resume and ends on pause under the same page id, which
        // depends on halfPayEnabled.
        if(halfPayEnabled){
            AnalyticsTracker.getInstance().trackPage("8.0", EventType.acStart);
        }else{
            AnalyticsTracker.getInstance().trackPage("5.0", EventType.acStart);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(halfPayEnabled){
            AnalyticsTracker.getInstance().trackPage("8.0",EventType.acEnd);
        }else{
            AnalyticsTracker.getInstance().trackPage("5.0",EventType.acEnd);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "back" event is only recorded when the trade carries a non-empty user id.
        if(!TextUtils.isEmpty(tradeInfo.getUserId())){
            if (halfPayEnabled) {
                AnalyticsTracker.getInstance().trackEvent("8.1", "6", "返回", null);
            }else {
                AnalyticsTracker.getInstance().trackEvent("5.0","8","返回", null);
            }
        }
    }

    // ---- listeners, answers and the result poll of the page ----

    /** Back: the phone bill payment is cancelled. */
    static class PreBackClickListener implements View.OnClickListener {
        final PhoneBillPayPreActivity activity;

        PreBackClickListener(PhoneBillPayPreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Back from this page always ends it with the cancel result, even during polling.
            activity.finishWithCancel();
        }
    }

    /** Hides the phone hint once the user types. */
    static class MobileTextChangeListener implements android.text.TextWatcher {
        final PhoneBillPayPreActivity activity;
        final TextView hint;

        MobileTextChangeListener(PhoneBillPayPreActivity activity, TextView hint) {
            this.activity = activity;
            this.hint = hint;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Any edit hides the invalid-number hint that NextClickListener shows.
            hint.setVisibility(View.INVISIBLE);
        }
    }

    /** "Next": an 11-digit phone number goes to the server for its phone bill channel. */
    static class NextClickListener implements View.OnClickListener {
        final PhoneBillPayPreActivity activity;
        final TextView hint;

        NextClickListener(PhoneBillPayPreActivity activity, TextView hint) {
            this.activity = activity;
            this.hint = hint;
        }

        @Override
        public void onClick(View v) {
            // Spaces are stripped first because phone formatting on the field may insert them, and
            // isMobileNum must see digits only.
            String phone = activity.mobileInput.getText().toString().replace(" ", "");
            if (!com.letv.lepaysdk.utils.NetworkUtils.isMobileNum(phone)) {
                // An invalid number only shows the hint; nothing is sent.
                hint.setVisibility(View.VISIBLE);
                return;
            }
            activity.submitMobile(phone, activity.tradeInfo.getProduct_id());
        }
    }

    /** The note the page shows for the product. */
    static class RequestCodeCallback implements com.letv.lepaysdk.network.ResultCallBack<org.json.JSONObject> {
        final PhoneBillPayPreActivity activity;

        RequestCodeCallback(PhoneBillPayPreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(com.letv.lepaysdk.network.ResultMessage message, org.json.JSONObject result) {
            // The dialog is hidden whatever the outcome. On failure the note text is left as laid
            // out and content stays null.
            activity.showLoading(false);
            if (message.isScuccess() && result != null) {
                activity.content = result.optString("content");
                activity.noteText.setText(activity.content);
            }
        }
    }

    /** The phone's channel: the phone bill page opens for it. */
    static class SubmitMobileCallback implements com.letv.lepaysdk.network.ResultCallBack<org.json.JSONObject> {
        final PhoneBillPayPreActivity activity;
        final String buttonText;
        final String phone;

        SubmitMobileCallback(PhoneBillPayPreActivity activity, String buttonText, String phone) {
            this.activity = activity;
            this.buttonText = buttonText;
            this.phone = phone;
        }

        @Override
        public void result(com.letv.lepaysdk.network.ResultMessage message, org.json.JSONObject result) {
            activity.showLoading(false);
            // The saved label is restored before the success check, so it is restored on failure
            // too.
            activity.nextButton.setText(buttonText);
            if (!message.isScuccess() || result == null) {
                // The server's message is shown as a toast, and the user can press "Next" again.
                com.letv.lepaysdk.utils.ToastUtil.show(activity, message.getMessage());
                return;
            }
            // The correlater is kept on the activity and also passed in explicitly to
            // startPhoneBillPay.
            activity.correlater = result.optString("correlater");
            activity.startPhoneBillPay(phone, result.optString("phone_type"), result.optString("channel_id"),
                    result.optString("lepay_payment_no"), result.optString("pay_url"),
                    result.optString("pagenotify"), activity.correlater);
        }
    }

    /** The SMS was taken: the page asks the server for the payment's state. */
    static class SubmitVerificationCallback implements com.letv.lepaysdk.network.ResultCallBack<org.json.JSONObject> {
        final PhoneBillPayPreActivity activity;
        final String code;
        final String smsId;
        final String productId;

        SubmitVerificationCallback(PhoneBillPayPreActivity activity, String code, String smsId, String productId) {
            this.activity = activity;
            this.code = code;
            this.smsId = smsId;
            this.productId = productId;
        }

        @Override
        public void result(com.letv.lepaysdk.network.ResultMessage message, org.json.JSONObject result) {
            if (!message.isScuccess() || result == null) {
                // On failure the dialog shown by submitVerification is hidden here. On success it
                // stays up while polling runs.
                activity.showLoading(false);
                com.letv.lepaysdk.utils.ToastUtil.show(activity, message.getMessage());
                return;
            }
            // Same start of polling as the result-code-18 path in onActivityResult, with the
            // payment number taken from this answer instead.
            activity.paymentNo = result.optString("lepay_payment_no");
            activity.startTime = System.currentTimeMillis();
            activity.polling = true;
            activity.pollPayResult();
        }
    }

    /** One question to the server; paid closes the page with RESULT_OK, else it asks again soon. */
    static class PayResultPollTask extends android.os.AsyncTask<Void, Void, android.os.Message> {
        final PhoneBillPayPreActivity activity;

        PayResultPollTask(PhoneBillPayPreActivity activity) {
            this.activity = activity;
        }

        @Override
        protected android.os.Message doInBackground(Void... params) {
            try {
                // payApi is inherited from the base activity. The query runs off the main thread
                // and returns a Message whose arg1 carries the state.
                return activity.payApi.createQueryOrderState(activity.paymentNo,
                        activity.tradeInfo.getMerchant_business_id(), null);
            } catch (com.letv.lepaysdk.network.LePaySDKException e) {
                // A failed query becomes arg1 -1, which onPostExecute treats as "not paid yet", so
                // it retries while time remains.
                android.os.Message message = new android.os.Message();
                message.arg1 = -1;
                return message;
            }
        }

        @Override
        protected void onPostExecute(android.os.Message message) {
            // Skips the result once the page is closing, for example after a cancel, so a finished
            // page is not touched and no further retry is queued.
            if (activity.isFinishing()) {
                return;
            }
            // An arg1 of 0 means paid. Polling stops, the dialog closes, and the page returns
            // RESULT_OK.
            if (message.arg1 == 0) {
                activity.polling = false;
                activity.showLoading(false);
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            } else {
                // Any other state retries after 2000 ms. The Handler is created in onPostExecute,
                // which runs on the main thread, so the retry runs there too. pollPayResult then
                // checks the polling flag and the timeout again.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.pollPayResult();
                    }
                }, 2000);
            }
        }
    }
}
