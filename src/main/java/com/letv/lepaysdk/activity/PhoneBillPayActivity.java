/*
 * Hosts the phone bill payment step and waits for the server to confirm it. onCreate reads the
 * paymodes, trade info and phone extras, then gotoPayFragment shows CMCCPayFragment for type "1"
 * or HuafeiPayFragment for "2" and "3". queryPayResult or startPolling begins a loop:
 * checkPayStatus runs a PayPollTask, whose answer either ends the page with result 18 and the
 * payment number or schedules checkPayStatus again 2 s later, until 20 s have passed. Cancelling
 * ends with result 19; PhoneBillPayPreActivity reads both codes. The inherited tradeInfo, config,
 * contextId and payApi are used throughout.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.fragment.CMCCPayFragment;
import com.letv.lepaysdk.fragment.HuafeiPayFragment;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.tracker2.enums.EventType;

/**
 * 手机话费入口
 *
 */
public class PhoneBillPayActivity extends BaseActivity {
    private String phoneType;
    private String phoneNumber;
    private String channelId;
    /**
     * Package-private because PayPollTask reads it; taken from the intent and replaced by
     * queryPayResult.
     */
    String paymentNo;
    /**
     * payUrl and pageNotify are read only for the CMCC type and go to CMCCPayFragment.
     */
    private String payUrl;
    private String pageNotify;
    private Paymodes paymodes;
    private String content;
    private String correlater;
    Context context;
    private PhoneBillPayHelper paymentService;
    LePayHelper resultSender;
    private LoadingDialog loadingDialog;
    public final static String TYPE_CMCC = "1";
    public final static String TYPE_HUAFEI = "2";
    public final static String TYPE_HUAFEI_ALT = "3";
    public static final String EXTRA_PHONE_TYPE = "TAG_PHONE_TYPE";
    public static final String EXTRA_PHONE_NUMBER = "TAG_PHONE_NUMBER";
    public static final String EXTRA_PHONE_CHANNEL_ID = "TAG_PHONE_CHANNELID";
    public static final String EXTRA_PHONE_PAYMENT_NO = "TAG_PHONE_LEPAY_PAYMENT_NO";
    public static final String EXTRA_PHONE_PAY_URL = "TAG_PHONE_PAYURL";
    public static final String EXTRA_PHONE_PAGE_NOTIFY = "TAG_PHONE_PAGENOTIFY";
    public static final String EXTRA_PHONE_CONTENT = "TAG_PHONE_CONTENT";
    public static final String EXTRA_PHONE_CORRELATER = "TAG_PHONE_correlater";
    /**
     * checkPayStatus does nothing while this is false; a paid answer clears it so no further check
     * is scheduled.
     */
    private boolean polling = false;
    private long startTime;
    /**
     * 20 * 1000 = 20000 ms, measured from startTime.
     */
    private long timeout = 20*1000;
    /**
     * Static, so the value from the latest onCreate is shared by every instance; it chooses the
     * analytics ids in onResume, onPause and onDestroy.
     */
    private static boolean halfPayEnabled = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        phoneType=getIntent().getStringExtra(EXTRA_PHONE_TYPE);
        phoneNumber=getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        channelId=getIntent().getStringExtra(EXTRA_PHONE_CHANNEL_ID);
        paymentNo=getIntent().getStringExtra(EXTRA_PHONE_PAYMENT_NO);
        content=getIntent().getStringExtra(EXTRA_PHONE_CONTENT);
        correlater=getIntent().getStringExtra(EXTRA_PHONE_CORRELATER);
        halfPayEnabled = config.hasHalfPay;
        LogUtils.debug("correlater: " + correlater + " hasHalfPay: " + halfPayEnabled);
        if(phoneType.equals(TYPE_CMCC)){
            payUrl=getIntent().getStringExtra(EXTRA_PHONE_PAY_URL);
            pageNotify=getIntent().getStringExtra(EXTRA_PHONE_PAGE_NOTIFY);
        }
        // Missing paymodes or trade info closes the page before any helper or fragment is made.
        if (paymodes == null || tradeInfo == null) {
            LogUtils.info("参数错误");
            finish();
            return;
        }
        context = this;
        paymentService = new PhoneBillPayHelper(this, contextId);
        resultSender = new LePayHelper(context,contextId);
        gotoPayFragment();
    }
    void gotoPayFragment() {
        LogUtils.debug("gotoPayFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        if(phoneType.equals(TYPE_CMCC)) {
            fragment = CMCCPayFragment.newInstance(tradeInfo, payUrl, paymentNo,pageNotify,contextId);
        }else if(phoneType.equals(TYPE_HUAFEI) ||phoneType.equals(TYPE_HUAFEI_ALT)){
            fragment = HuafeiPayFragment.newInstance(tradeInfo,phoneNumber,phoneType,channelId,paymentNo, paymodes.getAutorenew_price(), content, contextId, paymodes.getPay_type(), correlater, config);
        }
        if (null != fragment) {
            // The fragment fills android.R.id.content, the activity's root, so no layout is set
            // here.
            fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit();
        } else {
            // Any other type has no fragment, so the page just closes.
            finish();
        }
    }

    /**
     * startTime is set before the first check so the 20 s window counts from here; the first query
     * is sent at once.
     */
    public void startPolling() {
        startTime = System.currentTimeMillis();
        polling = true;
        showLoading(true);
        checkPayStatus();
    }

    public void finishWithCancel() {
        showLoading(false);
        setResult(19);
        finish();
    }

    public void finishWithSuccess() {
        showLoading(false);
        Intent data = new Intent();
        data.putExtra("lepay_payment_no", paymentNo);
        setResult(18,data);
        finish();
    }

    void checkPayStatus(){
        if (polling){
            // E.g. 21000 ms elapsed exceeds 20000: the dialog is hidden and a failure is reported,
            // and since no task is started the loop ends while the page stays open.
            long time = System.currentTimeMillis()-startTime;
            if(time > timeout){
                showLoading(false);
                resultSender.notifyResultWithMessage(contextId,ELePayState.FAILT,"支付失败");
            }else{
                new PayPollTask(this).execute();
            }

        }
    }
    public void showLoading(boolean show) {
        if (show) {
            // Created lazily and not cancelable, so the user cannot dismiss it while polling;
            // hiding drops it so the next show builds a new one.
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
        // Page ids differ with half pay; the same id marks the start here and the end in onPause,
        // so the pair matches.
        if(halfPayEnabled){
            AnalyticsTracker.getInstance().trackPage("9.0", EventType.acStart);
        }else{
            AnalyticsTracker.getInstance().trackPage("5.1", EventType.acStart);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(halfPayEnabled){
            AnalyticsTracker.getInstance().trackPage("9.0",EventType.acEnd);
        }else{
            AnalyticsTracker.getInstance().trackPage("5.1",EventType.acEnd);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The return event is logged only for a trade with a user id.
        if(tradeInfo != null && !TextUtils.isEmpty(tradeInfo.getUserId())){
            if (halfPayEnabled) {
                AnalyticsTracker.getInstance().trackEvent("9.3", "6", "返回", null);
            }else {
                AnalyticsTracker.getInstance().trackEvent("5.1","8","返回", null);
            }
        }
    }

    public void showToastlong(String text) {
        if (text != null) {
            android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /** Hides or shows the waiting dialog and, when given, tells the user why. */
    public void showLoading(boolean show, String message) {
        showLoading(show);
        ToastUtil.show(this, message);
    }

    /** While waiting for the operator, back does not leave the page. */
    public void setWaitingState(boolean waiting) {
        this.waiting = waiting;
    }

    boolean waiting;

    @Override
    public void onBackPressed() {
        // While waiting is true the back key is ignored.
        if (!waiting) {
            super.onBackPressed();
        }
    }

    /** Starts asking the cashier server for the state of a payment, until paid or timed out. */
    public void queryPayResult(String lepayPaymentNo) {
        paymentNo = lepayPaymentNo;
        startPolling();
    }

    /** One question to the server; paid closes the page as succeeded, else it asks again soon. */
    static class PayPollTask extends android.os.AsyncTask<Void, Void, android.os.Message> {
        final PhoneBillPayActivity activity;

        PayPollTask(PhoneBillPayActivity activity) {
            this.activity = activity;
        }

        @Override
        protected android.os.Message doInBackground(Void... params) {
            try {
                return activity.payApi.createQueryOrderState(activity.paymentNo,
                        activity.tradeInfo.getMerchant_business_id(), null);
            } catch (com.letv.lepaysdk.network.LePaySDKException e) {
                android.os.Message message = new android.os.Message();
                // A failed request counts as unpaid (arg1 -1), so it is retried until the timeout.
                message.arg1 = -1;
                return message;
            }
        }

        @Override
        protected void onPostExecute(android.os.Message message) {
            // A finishing page stops the loop here, so no further query is scheduled.
            if (activity.isFinishing()) {
                return;
            }
            // arg1 0 means paid.
            if (message.arg1 == 0) {
                activity.polling = false;
                activity.finishWithSuccess();
            } else {
                // onPostExecute runs on the main thread, so this Handler posts checkPayStatus back
                // to it 2000 ms later; a 20 s window fits about ten queries, fewer when requests
                // are slow.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.checkPayStatus();
                    }
                }, 2000);
            }
        }
    }
}
