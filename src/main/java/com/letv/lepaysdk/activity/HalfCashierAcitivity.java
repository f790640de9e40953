package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.config.CountryConfig;
import com.letv.lepaysdk.fragment.AbroadCashierFragment;
import com.letv.lepaysdk.fragment.CustomVideoCashierFragment;
import com.letv.lepaysdk.fragment.HalfCNCashierFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.fragment.HalfUPPayBindFragment;
import com.letv.lepaysdk.fragment.HalfUPPayQuickFragment;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.ResultModel;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.PayNetworkClient;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils2;
import com.letv.lepaysdk.utils.PackageUtils;
import com.letv.lepaysdk.utils.ResourceUtils;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LoadingDialog;

import java.util.Map;

/**
 * 支付主页面，用于承载HalfCNCashierFragment、HalfUPPayBindFragment等Fragment。
 */
public class HalfCashierAcitivity extends BaseActivity {

	Context context;
	LoadingDialog loadingPanel;
	int retryCount = 0;
	final Handler handler = new Handler();
	private Fragment payFragment;
	private Fragment overlayFragment;
	PayNetworkClient orderNetwork;

	String lepayInfo;
	private LePayConfig config4;
	private PayNetworkClient networkRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtils.layout(context, "lepay_cashier_acitivity"));
		initNetwork();
		readIntentExtras();
		loadTradeInfo();
	}

	void readIntentExtras() {
		if(getIntent().hasExtra("lepayinfo")){
			lepayInfo = getIntent().getStringExtra("lepayinfo");
		}
		if(getIntent().hasExtra("lepay_config")){
			config4 = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
		}
		if(getIntent().hasExtra("lepay_context")){
			contextId = getIntent().getStringExtra("lepay_context");
		}
		networkRequest = new PayNetworkClient(this, contextId);
		
	}

	public void showMainFragment() {
		String locale = tradeInfo.getLocale();
		if ("America".equals(locale)) {
			payFragment = new AbroadCashierFragment();
		} else if ("hk".equals(locale)) {
			payFragment = new AbroadCashierFragment();
		} else if (config4.eCustomPayType != null) {
			payFragment = new CustomVideoCashierFragment();
		} else {

			HalfCNCashierFragment halfCNCashierFragment = new HalfCNCashierFragment();
			halfCNCashierFragment.setCallback(new CashierFragmentCallback(this));
			payFragment = halfCNCashierFragment;
		}
		showFragment(payFragment, null, false);
	}

	void showFragment(Fragment toFragment, Paymodes paymode, boolean hideCurrent) {
		try {
			this.overlayFragment = toFragment;
			Bundle bundle = new Bundle();
			bundle.putSerializable("TradeinfoTAG", tradeInfo);
			bundle.putString("lepay_context", contextId);
			bundle.putSerializable("lepay_config", config4);
			if (paymode != null) {
				bundle.putSerializable("PaymodesTAG", paymode);
			}
			toFragment.setArguments(bundle);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(ResourceUtils.id(context, "lepay_content"), toFragment);
			if (hideCurrent) {
				tx.hide(payFragment);
			}
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideOverlayFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		tx.remove(overlayFragment);
		tx.show(payFragment);
		tx.commit();
		overlayFragment = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayResultNotifier.getInstance(this)
					.notifyResult(contextId, ELePayState.CANCEL, "用户取消");
			finishWithResult(Activity.RESULT_CANCELED, ELePayState.CANCEL,
					"用户取消");
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onPayResult(String businessId, ELePayState state,
			String orderNo) {
		if (config4.hasShowPaySuccess) {
			showPayResult(orderNo, HalfPayResultFragment.PayResultState.paySuccess);
		} else {
			PayResultNotifier.getInstance(this).notifyResult(businessId, state, orderNo);
			finishWithResult(RESULT_OK, state, orderNo);
		}
	}

	void checkOrderPaid() {
		int OrderStatus = tradeInfo.getOrderstatus();
		if (OrderStatus == 1) {
			showPayResult("订单已支付，请勿重复支付", HalfPayResultFragment.PayResultState.paySuccess);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("onActivityResult");
		if (data != null && data.getExtras().containsKey("pay_result")) {
			if ("success".equalsIgnoreCase(data.getExtras().getString(
					"pay_result"))) {
				onPayResult(contextId, ELePayState.OK, tradeInfo.getPrice());
			}
		} else {
			if (resultCode == RESULT_OK) {
				LogUtils.d("data:" + data);

				if (data != null) {
					String lepay_payment_no = data
							.getStringExtra("key_lepay_payment_no");
					LogUtils.d("lepay_payment_no:" + lepay_payment_no);

					String businessId = tradeInfo.getMerchant_business_id();
					String lepay_order_no = tradeInfo.getLepay_order_no();
					String price = tradeInfo.getPrice();

					if (TextUtils.isEmpty(lepay_payment_no)) {
						lepay_payment_no = lepay_order_no;
					}
					submitOrder(lepay_payment_no, businessId, null, false,
							price, null);
				} else {
					showPayResult("支付失败", HalfPayResultFragment.PayResultState.payFailt);
				}
			}
		}

	}

	private void loadTradeInfo() {
		if (config4.hasMultiTask) {
			loadOrder(lepayInfo);
		} else {
			loadLocalTradeInfo();
		}
	}

	void loadLocalTradeInfo() {
		tradeInfo = payDataProvider.get(contextId);
		if (tradeInfo != null) {
			showMainFragment();
			checkOrderPaid();
			reportTradeInfo();
		}
	}

	public void loadOrder(String lepayInfo) {
		CountryConfig.setCountry(context, config4.eLePayCountry);

		if (ELePayCountry.HK.equals(config4.eLePayCountry)) {
			requestUsTradeInfo(lepayInfo);
		} else if (ELePayCountry.US.equals(config4.eLePayCountry)) {
			requestUsTradeInfo(lepayInfo);

		} else {
			requestTradeInfo(lepayInfo);
		}
	}

	final void requestTradeInfo(String lepayInfo) {
		Map<String, String> extras = NetworkUtils2.parseParams(lepayInfo);
		if (!PackageUtils.check(this, "com.letv.lepaysdk")) {
			requestClient.queryTradeInfo(lepayInfo, new TradeInfoCallback(this, extras));
		}

	}


	private void requestUsTradeInfo(final String lepayInfo) {
		final Map<String, String> extras = NetworkUtils2.parseParams(lepayInfo);
		NetworkUtils2.getValue(extras, "merchant_no");
		if (!PackageUtils.check(this, "com.letv.lepaysdk")) {
			requestClient.queryUsTradeInfo(lepayInfo, new UsTradeInfoCallback(this, extras));
		}

	}

	private void handleTradeInfoResult(Message msg, Map<String, String> extras) {
		LoadingDialog.dismissAll();
		if (msg == null || msg.arg1 == -1) {
			ToastUtils.show(context, "网络异常");
			finishWithResult(0, ELePayState.NONETWORK, msg.getData().getString(
					ResultModel.ErrorExtras.MESSAGE));
		} else {

			if (msg.arg1 == 0) {
				TradeInfo TradeInfo = (TradeInfo) msg.obj;
				if (TradeInfo == null) {
					finishWithResult(0, ELePayState.FAILT, msg.getData()
							.getString(ResultModel.ErrorExtras.MESSAGE));
				} else {

					String merchant_no = NetworkUtils2.getValue(extras,
							"merchant_no");
					String locale = NetworkUtils2.getValue(extras,
							"locale");
					String language = NetworkUtils2.getValue(extras,
							"language");
					String product_desc = NetworkUtils2.getValue(extras,
							"product_desc");
					String isContinuousmonth = NetworkUtils2.getValue(extras,
							"isContinuousmonth");
					String product_id = NetworkUtils2.getValue(extras,
							"product_id");


					if (!TextUtils.isEmpty(merchant_no)) {
						TradeInfo.setMerchant_no(merchant_no);
					}
					String userId = NetworkUtils2.getValue(extras,
							"user_id");

					TradeInfo.setUserId(userId);

					TradeInfo.setLocale(locale);
					TradeInfo.setLanguage(language);
					TradeInfo.setProduct_desc(product_desc);
					TradeInfo.setIsContinuousmonth(isContinuousmonth);
					TradeInfo.setProduct_id(product_id);
					TradeInfo.setMerchant_no(merchant_no);

					String businessId = TradeInfo.getMerchant_business_id();
					AnalyticsTracker.getInstance().trackUserInfo(userId, businessId,
							isContinuousmonth);


					payDataProvider.put(contextId, TradeInfo);// 缓存订单信息

					String sign = TradeInfo.getSign();
					payApi.setSign(sign);
					// 缓存签名信息
					tradeInfo = payDataProvider.get(contextId);
					showMainFragment();
					checkOrderPaid();

				}
			} else {
				finishWithResult(0, ELePayState.FAILT, msg.getData().getString(
						ResultModel.ErrorExtras.MESSAGE));
			}

		}
	}

	private void finishWithResult(int result, ELePayState state, String content) {
		Intent intent = new Intent();
		intent.putExtra("ePayStatus", state);
		intent.putExtra("content", content);
		setResult(result, intent);
		finish();
	}

	public void showBindFragment(Paymodes paymode) {
		HalfUPPayBindFragment halfUPPayBindFragment = new HalfUPPayBindFragment();
		showFragment(halfUPPayBindFragment, paymode, true);
	}

	public void showQuickFragment(Paymodes paymode) {
		HalfUPPayQuickFragment halfUPPayQuickFragment = new HalfUPPayQuickFragment();
		showFragment(halfUPPayQuickFragment, paymode, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {// 返回键
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reportExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	void initNetwork() {
		orderNetwork = new PayNetworkClient(context, contextId);
		loadingPanel = new LoadingDialog(context);
	}

	public void submitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			PayFlow.Delegate delegate) {// 提交订单
		setPanelVisible(true);
		retryCount = 0;
		sendOrderRequest(serialNumber, businessId, gateId, isContinuousmonth,
				price, delegate);
	}

	public void submitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			PayFlow.Delegate delegate, int retryCount) {// 提交订单
		setPanelVisible(true);
		this.retryCount = retryCount;
		sendOrderRequest(serialNumber, businessId, gateId, isContinuousmonth,
				price, delegate);
	}

	void sendOrderRequest(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			PayFlow.Delegate delegate) {
		orderNetwork.submitOrder(serialNumber, businessId, gateId,
				new SubmitOrderCallback(this, price, serialNumber, businessId,
						gateId, isContinuousmonth, delegate));
	}

	void delaySubmitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			PayFlow.Delegate delegate) {// 提交订单
		DelayedSubmitTask runnable = new DelayedSubmitTask(this,
				isContinuousmonth, delegate, serialNumber, businessId, gateId,
				price);
		handler.postDelayed(runnable, 2000);
	}

	public void onPayFinished(String outcomeCode, ELePayState ePayStatus,
			String outcomeMsg, PayFlow.Delegate delegate) {
		setPanelVisible(false);
		if (config4.hasShowPaySuccess) {
			if (ELePayState.FAILT.equals(ePayStatus)) {// 支付失败
				showPayResult(outcomeMsg, HalfPayResultFragment.PayResultState.payFailt);
			} else {// 支付成功
				showPayResult(outcomeMsg, HalfPayResultFragment.PayResultState.paySuccess);
			}
		} else {
			PayResultNotifier.getInstance(this).notifyResult(outcomeCode, ePayStatus,
					outcomeMsg);
			finishWithResult(RESULT_OK, ePayStatus, outcomeMsg);
			return;
		}
	}

	public void showPayResult(String error_msg, HalfPayResultFragment.PayResultState resultState) {
		orderNetwork.showPayResult(contextId, error_msg, resultState,
				new PayResultCallback(this));
	}

	public void onOrderRetry(String serialNumber) {
		retryCount = 0;
		setPanelVisible(true);
	}

	public void setPanelVisible(boolean visable) {
		LogUtils.i("visablePanel＝" + visable);
		if (!visable)
			loadingPanel.hide();
		else
			loadingPanel.show();
	}
	
	void reportTradeInfo(){
		String user_id = tradeInfo.getUserId();
		String business_id = tradeInfo.getMerchant_business_id();
		String isContinuousmonth = tradeInfo.getIsContinuousmonth();
		AnalyticsTracker.getInstance().trackUserInfo(user_id, business_id, isContinuousmonth);
	}
	
	void reportExit(){
		if (tradeInfo == null) {
			return;
		}
		final String userId = tradeInfo.getUserId();
		AnalyticsTracker.getInstance().trackExit(userId);
	}
}
