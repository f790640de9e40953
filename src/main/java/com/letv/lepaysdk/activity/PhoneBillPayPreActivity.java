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
	String content;
	String correlater;
    private LoadingDialog loadingDialog;

    private boolean polling = false;
    private long startTime;
    private long timeout = 20*1000;
    static boolean halfPayEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        paymentService = new PhoneBillPayHelper(this, contextId);
        resultSender = new LePayHelper(this, contextId);
        halfPayEnabled = config.hasHalfPay;
        LogUtils.debug("hasHalfPay: " + halfPayEnabled);
        registerLocaleReceiver();
        unregisterLocaleReceiver();
        requestCode(tradeInfo.getProduct_id());
    }

    void registerLocaleReceiver() {
        setContentView(ResourceUtil.getLayoutId(this, "leypay_phone_bill_pre_pay_activity"));
         /* 从Intent中获取各项信息 */
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
    }

    void unregisterLocaleReceiver() {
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
        Map<String,String> tempMap = tradeInfo.getSkinMaps();
        // 文本输入框
        mobileInput.setHintTextColor(Color.parseColor(tempMap.get("tipsTextColor")));
        mobileInput.setTextColor(Color.parseColor(tempMap.get("paytypeColor")));
     // actionbar
        ((View)(actionBar.getParent())).setBackgroundColor(Color.parseColor(tempMap.get("mainBackColor")));//改变头部背景颜色
        findViewById(ResourceUtil.getId(this,"lepay_ll_mobile_parent")).setBackgroundColor(Color.parseColor(tempMap.get("contentBackColor")));//改变内容部分背景颜色
        //底部标语
        noteText = (TextView)findViewById(ResourceUtil.getId(this,"phone_bill_note"));
        noteText.setTextColor(Color.parseColor(tempMap.get("tipsTextColor")));
        barTitleText.setTextColor(Color.parseColor(tempMap.get("paytypeColor")));//支付中心标题
        mobileHint.setTextColor(Color.parseColor(tempMap.get("paytypeColor")));//手机标题

        ((View)(mobileHint.getParent().getParent())).setBackgroundColor(Color.parseColor(tempMap.get("contentBackColor")));


        nextButton.setTextColor(Color.parseColor(tempMap.get("payButtonTextColor")));
        nextButton.setBackgroundColor(Color.parseColor(tempMap.get("footButtonColor")));
        findViewById(ResourceUtil.getId(this, "line_one")).setBackgroundColor(Color.parseColor(tempMap.get("cutOffColor")));
        findViewById(ResourceUtil.getId(this, "line_two")).setBackgroundColor(Color.parseColor(tempMap.get("cutOffColor")));

        /* 设置文本输入清除监听 */
        mobileInput.showClearButton = true;
        //设置手机格式
        mobileInput.phoneFormat = true;

        mobileInput.setOnTextChangedListener(new MobileTextChangeListener(this, mobielHint));

        nextButton.setOnClickListener(new NextClickListener(this, mobielHint));
    }

    /**
     * 请求验证码
     * 
     */
    void requestCode(String product_id){
    	showLoading(true);
    	paymentService.requestCode(product_id, new RequestCodeCallback(this));
    }
    void submitMobile(String phone, String product_id){
    	String buttonText = nextButton.getText().toString();
    	showLoading(true);
    	paymentService.submitMobile(phone, product_id, new SubmitMobileCallback(this, buttonText, phone));
    }

    void submitVerification(String smsId, String code, String product_id){
    	String orderId = tradeInfo.getLepay_order_no();
    	String businessId = tradeInfo.getMerchant_business_id();
    	showLoading(true);
    	paymentService.submitVerification(product_id, orderId, businessId, smsId,new SubmitVerificationCallback(this, code, smsId, product_id));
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
        if (!TextUtils.isEmpty(payUrl)){
            intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_PAY_URL,payUrl);//移动
        }
        if(!TextUtils.isEmpty(pageNotify)){
            intent.putExtra(PhoneBillPayActivity.EXTRA_PHONE_PAGE_NOTIFY,pageNotify);//移动
        }
        startActivityForResult(intent, 9);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==19){
        	//用户取消支付
        	finishWithCancel();
        }
        if(resultCode==18){
        	//支付成功
        	paymentNo = data.getStringExtra("lepay_payment_no");
            startTime = System.currentTimeMillis();
            polling = true;
            showLoading(true);
            pollPayResult();
        }
    }

    void finishWithCancel() {
        showLoading(false);
        setResult(19);
        finish();
    }

    void pollPayResult(){
        if (polling){
            long time = System.currentTimeMillis()-startTime;
            if(time > timeout){
                showLoading(false);
                resultSender.notifyPayResult(contextId,ELePayState.FAILT,"支付失败");
            }else{
                PayResultPollTask checkTask = new PayResultPollTask(this);
                checkTask.execute();
            }

        }
    }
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
        if(!TextUtils.isEmpty(tradeInfo.getUserId())){
            if (halfPayEnabled) {
                AnalyticsTracker.getInstance().trackEvent("8.1", "6", "返回", null);
            }else {
                AnalyticsTracker.getInstance().trackEvent("5.0","8","返回", null);
            }
        }
    }
}
