/*
 * Runs the half-screen cashier for CN and overseas orders. onCreate builds the network helper and
 * loading dialog and reads lepayinfo, the config and the context id from the Intent. It then takes
 * the order from the payDataProvider cache, or with hasMultiTask from the server.
 * TradeInfoCallback hands the server answer to handleTradeInfoResult, which fills the order from
 * the lepayinfo parameters, caches it and shows the main fragment chosen by locale. Payment
 * confirmation goes through submitOrder, which polls the server via SubmitOrderCallback and
 * DelayedSubmitTask and ends in onPayFinished or a listener. The shared tradeInfo, contextId and
 * retryCount mean the order must be loaded before any submit or result is handled.
 */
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
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.fragment.AbroadCashierFragment;
import com.letv.lepaysdk.fragment.CustomVideoCashierFragment;
import com.letv.lepaysdk.fragment.HalfCNCashierFragment;
import com.letv.lepaysdk.fragment.HalfPayFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.fragment.HalfUPPayBindFragment;
import com.letv.lepaysdk.fragment.HalfUPPayQuickFragment;
import com.letv.lepaysdk.model.LeOrderInfo;
import com.letv.lepaysdk.model.PayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardRequestClient;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.PackageUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LoadingDialog;

import java.util.Map;

/**
 * 支付主页面，用于承载HalfCNCashierFragment、HalfUPPayBindFragment等Fragment。
 */
public class HalfCashierAcitivity extends BaseActivity {

	Context context;
	LoadingDialog loadingPanel;
	/**
	 * Number of resends already made for the current submit; SubmitOrderCallback raises it and
	 * stops resending once it reaches MAX_RETRY.
	 */
	int retryCount = 0;
	/**
	 * Created on the thread that builds the activity, normally the main thread, so delayed resends
	 * run there.
	 */
	final Handler handler = new Handler();
	/**
	 * The main cashier fragment, which stays hidden while a bind or quick-pay fragment covers it.
	 */
	private Fragment payFragment;
	/**
	 * The fragment added last; hideOverlayFragment removes it and shows payFragment again.
	 */
	private Fragment overlayFragment;
	LePayHelper orderNetwork;

	String lepayInfo;
	private LePayConfig config4;
	private LePayHelper networkRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context, "lepay_cashier_acitivity"));
		initNetwork();
		// Must run before loadTradeInfo, which reads config4 and contextId from the fields set
		// here.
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
		networkRequest = new LePayHelper(this, contextId);
		
	}

	/**
	 * Locale America or hk picks AbroadCashierFragment; otherwise a set eCustomPayType picks
	 * CustomVideoCashierFragment. Only the CN fragment gets a callback wired back to this
	 * activity. tradeInfo must already be loaded.
	 */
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

	/**
	 * Every fragment gets the order, context id and config, and PaymodesTAG is added only when a
	 * pay mode is given. The fragment is added on top; with hideCurrent payFragment is hidden so
	 * only the new one shows. Exceptions are printed and dropped.
	 */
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
			tx.add(ResourceUtil.getId(context, "lepay_content"), toFragment);
			if (hideCurrent) {
				tx.hide(payFragment);
			}
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires an overlay added by showFragment; afterwards overlayFragment stays null until the
	 * next one is shown.
	 */
	public void hideOverlayFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		tx.remove(overlayFragment);
		tx.show(payFragment);
		tx.commit();
		overlayFragment = null;
	}

	/** The user leaves the cashier: the app hears it cancelled. */
	public void payCancel(String key) {
		PayResultNotifier.getInstance(this).notifyResult(key, ELePayState.CANCEL, "用户取消");
		finishWithResult(Activity.RESULT_CANCELED, ELePayState.CANCEL, "用户取消");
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
		// Under hasShowPaySuccess the result sheet is shown and the app learns the outcome only
		// through PayResultCallback; otherwise the app is told now and the activity ends.
		if (config4.hasShowPaySuccess) {
			showPayResult(orderNo, HalfPayResultFragment.PayResultState.paySuccess);
		} else {
			PayResultNotifier.getInstance(this).notifyResult(businessId, state, orderNo);
			finishWithResult(RESULT_OK, state, orderNo);
		}
	}

	void checkOrderPaid() {
		int orderStatus = tradeInfo.getOrderstatus();
		// Order status 1 counts as already paid: the success sheet opens with a do-not-pay-twice
		// message on top of the cashier.
		if (orderStatus == 1) {
			showPayResult("订单已支付，请勿重复支付", HalfPayResultFragment.PayResultState.paySuccess);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("onActivityResult");
		// A pay_result of "success" is paid at once, with the price as content. Otherwise
		// RESULT_OK with data asks the server to confirm, using key_lepay_payment_no, or the lepay
		// order number when that is empty. RESULT_OK without data shows the failure sheet, and
		// other result codes are ignored.
		if (data != null && data.hasExtra("pay_result")) {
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
		// hasMultiTask fetches the order from the server; otherwise the order must already be
		// cached under contextId, and nothing is shown when it is missing.
		if (config4.hasMultiTask) {
			loadOrder(lepayInfo);
		} else {
			loadLocalTradeInfo();
		}
	}

	void loadLocalTradeInfo() {
		tradeInfo = payDataProvider.getTradeInfo(contextId);
		if (tradeInfo != null) {
			showMainFragment();
			checkOrderPaid();
			reportTradeInfo();
		}
	}

	public void loadOrder(String lepayInfo) {
		// chooseHost sets the region host first; HK and US use their showcashier URLs, and every
		// other country uses the default trade-info query.
		Constants.NetWorkURl.chooseHost(config4.eLePayCountry);

		if (ELePayCountry.HK.equals(config4.eLePayCountry)) {
			requestUsTradeInfo(lepayInfo, Constants.NetWorkURl.SHOWCASHIER_HK);
		} else if (ELePayCountry.US.equals(config4.eLePayCountry)) {
			requestUsTradeInfo(lepayInfo, Constants.NetWorkURl.SHOWCASHIER_US);

		} else {
			requestTradeInfo(lepayInfo);
		}
	}

	final void requestTradeInfo(String lepayInfo) {
		Map<String, String> extras = NetworkUtils.extractUrlMaps(lepayInfo);
		// Like the HK/US query, this request is sent only when the package com.letv.lepaysdk is
		// not installed.
		if (!PackageUtils.isPkgInstalled(this, "com.letv.lepaysdk")) {
			requestClient.queryTradeInfo(lepayInfo, new TradeInfoCallback(this, extras));
		}

	}


	private void requestUsTradeInfo(final String lepayInfo, String showCashierUrl) {
		final Map<String, String> extras = NetworkUtils.extractUrlMaps(lepayInfo);
		NetworkUtils.keysToValues(extras, "merchant_no");
		if (!PackageUtils.isPkgInstalled(this, "com.letv.lepaysdk")) {
			requestClient.queryUsTradeInfo(lepayInfo, showCashierUrl, new UsTradeInfoCallback(this, extras));
		}

	}

	private void handleTradeInfoResult(Message msg, Map<String, String> extras) {
		LoadingDialog.dismissAll();
		// A null message or arg1 of -1 is a network failure, 0 carries a TradeInfo in obj, and any
		// other value is a failure with its text under errormsg.
		if (msg == null || msg.arg1 == -1) {
			ToastUtil.show(context, "网络异常");
			finishWithResult(0, ELePayState.NONETWORK, msg == null ? null : msg.getData().getString(
					Result.ResultConstant.errormsg));
		} else {

			if (msg.arg1 == 0) {
				TradeInfo info = (TradeInfo) msg.obj;
				if (info == null) {
					finishWithResult(0, ELePayState.FAILT, msg.getData()
							.getString(Result.ResultConstant.errormsg));
				} else {

					// Values taken from the lepayinfo parameters are added to the server's order.
					// merchant_no replaces the server value only when non-empty, while user_id,
					// locale, language, product_desc, isContinuousmonth and product_id are set to
					// whatever keysToValues returns.
					String merchant_no = NetworkUtils.keysToValues(extras,
							"merchant_no");
					String locale = NetworkUtils.keysToValues(extras,
							"locale");
					String language = NetworkUtils.keysToValues(extras,
							"language");
					String product_desc = NetworkUtils.keysToValues(extras,
							"product_desc");
					String isContinuousmonth = NetworkUtils.keysToValues(extras,
							"isContinuousmonth");
					String product_id = NetworkUtils.keysToValues(extras,
							"product_id");


					if (!TextUtils.isEmpty(merchant_no)) {
						info.setMerchant_no(merchant_no);
					}
					String userId = NetworkUtils.keysToValues(extras,
							"user_id");

					info.setUserId(userId);

					info.setLocale(locale);
					info.setLanguage(language);
					info.setProduct_desc(product_desc);
					info.setIsContinuousmonth(isContinuousmonth);
					info.setProduct_id(product_id);

					String businessId = info.getMerchant_business_id();
					AnalyticsTracker.getInstance().trackUserInfo(userId, businessId,
							isContinuousmonth);


					// The order is cached under contextId and tradeInfo is then taken back from
					// the cache. The sign is handed to payApi, inherited like payDataProvider and
					// requestClient.
					payDataProvider.putTradeInfo(contextId, info);// 缓存订单信息

					String sign = info.getSign();
					payApi.setSign(sign);
					// 缓存签名信息
					tradeInfo = payDataProvider.getTradeInfo(contextId);
					showMainFragment();
					checkOrderPaid();

				}
			} else {
				finishWithResult(0, ELePayState.FAILT, msg.getData().getString(
						Result.ResultConstant.errormsg));
			}

		}
	}

	public void finishWithResult(int result, ELePayState state, String content) {
		// setResult comes before finish so the launching activity receives ePayStatus and content.
		Intent intent = new Intent();
		intent.putExtra("ePayStatus", state);
		intent.putExtra("content", content);
		setResult(result, intent);
		finish();
	}

	public void showBindFragment(Paymodes paymode) {
		// Bind and quick-pay screens cover the main fragment with the chosen pay mode;
		// hideOverlayFragment brings the main one back.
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
		orderNetwork = new LePayHelper(context, contextId);
		loadingPanel = new LoadingDialog(context);
	}

	public void submitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			CardRequestClient.SubmitListener delegate) {// 提交订单
		// Starts a fresh confirmation: the panel shows and retryCount is reset to 0, so up to
		// MAX_RETRY resends can follow failures.
		setPanelVisible(true);
		retryCount = 0;
		sendOrderRequest(serialNumber, businessId, gateId, isContinuousmonth,
				price, delegate);
	}

	public void submitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			CardRequestClient.SubmitListener delegate, int retryCount) {// 提交订单
		setPanelVisible(true);
		// Starts from the given count instead, so a value of MAX_RETRY or more allows a single
		// question with no resend.
		this.retryCount = retryCount;
		sendOrderRequest(serialNumber, businessId, gateId, isContinuousmonth,
				price, delegate);
	}

	void sendOrderRequest(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			CardRequestClient.SubmitListener delegate) {
		// gateId and isContinuousmonth are not sent; they travel only in the callback so that a
		// resend reuses them.
		orderNetwork.queryPayOrder(serialNumber, businessId, null,
				new SubmitOrderCallback(this, price, serialNumber, businessId,
						gateId, isContinuousmonth, delegate));
	}

	void delaySubmitOrder(String serialNumber, String businessId,
			String gateId, boolean isContinuousmonth, String price,
			CardRequestClient.SubmitListener delegate) {// 提交订单
		DelayedSubmitTask runnable = new DelayedSubmitTask(this,
				isContinuousmonth, delegate, serialNumber, businessId, gateId,
				price);
		// Waits 2000 ms between questions, and the runnable keeps the activity referenced until it
		// runs.
		handler.postDelayed(runnable, 2000);
	}

	public void onPayFinished(String outcomeCode, ELePayState ePayStatus,
			String outcomeMsg, CardRequestClient.SubmitListener delegate) {
		// Hides the panel first. Under hasShowPaySuccess a FAILT state shows the failure sheet and
		// any other state the success sheet, with outcomeMsg as the text. Otherwise the app is
		// told with outcomeCode as key, and the activity ends with RESULT_OK even on failure.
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
		// The sheet is opened through orderNetwork, and its buttons report back to
		// PayResultCallback.
		orderNetwork.showPayResult(contextId, error_msg, resultState,
				new PayResultCallback(this));
	}

	public void onOrderRetry(String serialNumber) {
		// Only resets the count and shows the panel; no request is sent from here.
		retryCount = 0;
		setPanelVisible(true);
	}

	public void setPanelVisible(boolean visable) {
		LogUtils.i("visablePanel＝" + visable);
		// loadingPanel is created in initNetwork, so this works only after onCreate.
		if (!visable)
			loadingPanel.hide();
		else
			loadingPanel.show();
	}
	
	void reportTradeInfo(){
		// Requires a loaded tradeInfo; loadLocalTradeInfo calls it only after its null check.
		String user_id = tradeInfo.getUserId();
		String business_id = tradeInfo.getMerchant_business_id();
		String isContinuousmonth = tradeInfo.getIsContinuousmonth();
		AnalyticsTracker.getInstance().trackUserInfo(user_id, business_id, isContinuousmonth);
	}
	
	void reportExit(){
		// Without a loaded order there is no user id to report.
		if (tradeInfo == null) {
			return;
		}
		final String userId = tradeInfo.getUserId();
		AnalyticsTracker.getInstance().trackExit(userId);
	}

	// ---- callbacks and tasks of the cashier (each holds the activity it works for) ----

	/** The cashier server's answer to the order request. */
	static class TradeInfoCallback implements LePayHelper.ResultListener {
		final HalfCashierAcitivity activity;
		final Map<String, String> extras;

		TradeInfoCallback(HalfCashierAcitivity activity, Map<String, String> extras) {
			this.activity = activity;
			this.extras = extras;
		}

		@Override
		public void onResult(Message message) {
			activity.handleTradeInfoResult(message, extras);
		}
	}

	/** The same for an HK/US order, asked of the region's cashier host. */
	static class UsTradeInfoCallback extends TradeInfoCallback {
		UsTradeInfoCallback(HalfCashierAcitivity activity, Map<String, String> extras) {
			super(activity, extras);
		}
	}

	/**
	 * The server's word on a payment: paid, or still unpaid after up to MAX_RETRY more questions
	 * 2 s apart (a retry count set higher asks once). The delegate, when there is one, decides
	 * what follows; otherwise the payment ends with that state.
	 */
	static class SubmitOrderCallback implements LePayHelper.ResultListener {
		static final int MAX_RETRY = 3;
		final HalfCashierAcitivity activity;
		final String price;
		final String serialNumber;
		final String businessId;
		final String gateId;
		final boolean isContinuousmonth;
		final CardRequestClient.SubmitListener delegate;

		SubmitOrderCallback(HalfCashierAcitivity activity, String price, String serialNumber, String businessId,
				String gateId, boolean isContinuousmonth, CardRequestClient.SubmitListener delegate) {
			this.activity = activity;
			this.price = price;
			this.serialNumber = serialNumber;
			this.businessId = businessId;
			this.gateId = gateId;
			this.isContinuousmonth = isContinuousmonth;
			this.delegate = delegate;
		}

		@Override
		public void onResult(Message message) {
			// Example from submitOrder: failures found at retryCount 0, 1 and 2 each raise it and
			// resend 2 s later. The fourth failure finds 3 and ends as FAILT, so there are at most
			// four questions over about 6 s. A reply with arg1 of 0 ends at once as OK with the
			// price as text.
			if (message.arg1 != 0 && activity.retryCount < MAX_RETRY) {
				activity.retryCount++;
				activity.delaySubmitOrder(serialNumber, businessId, gateId, isContinuousmonth, price, delegate);
				return;
			}
			ELePayState state = message.arg1 == 0 ? ELePayState.OK : ELePayState.FAILT;
			String text = message.arg1 == 0 ? price : message.getData().getString(Result.ResultConstant.errormsg);
			// With a delegate, the panel is hidden here and the delegate gets the serial number
			// and the state. Without one, onPayFinished chooses between the result sheet and
			// finishing.
			if (delegate != null) {
				activity.setPanelVisible(false);
				delegate.onSubmitEnd(new LeOrderInfo(serialNumber, null), new PayResult(state, text));
			} else {
				activity.onPayFinished(activity.contextId, state, text, null);
			}
		}
	}

	/**
	 * Resends with the same arguments after the delay; the callback has already raised retryCount,
	 * so it is left unchanged here.
	 */
	static class DelayedSubmitTask implements Runnable {
		final HalfCashierAcitivity activity;
		final boolean isContinuousmonth;
		final CardRequestClient.SubmitListener delegate;
		final String serialNumber;
		final String businessId;
		final String gateId;
		final String price;

		DelayedSubmitTask(HalfCashierAcitivity activity, boolean isContinuousmonth,
				CardRequestClient.SubmitListener delegate, String serialNumber, String businessId, String gateId,
				String price) {
			this.activity = activity;
			this.isContinuousmonth = isContinuousmonth;
			this.delegate = delegate;
			this.serialNumber = serialNumber;
			this.businessId = businessId;
			this.gateId = gateId;
			this.price = price;
		}

		@Override
		public void run() {
			activity.sendOrderRequest(serialNumber, businessId, gateId, isContinuousmonth, price, delegate);
		}
	}

	/**
	 * The result sheet's answer: paid (OK) and cancel end the cashier with their state for the
	 * app; "pay again" leaves the cashier open.
	 */
	static class PayResultCallback implements HalfPayResultFragment.PayResultListener {
		final HalfCashierAcitivity activity;

		PayResultCallback(HalfCashierAcitivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String payMoney) {
			PayResultNotifier.getInstance(activity).notifyResult(activity.contextId, ELePayState.OK, payMoney);
			activity.finishWithResult(RESULT_OK, ELePayState.OK, payMoney);
		}

		@Override
		public void onFailure(String payMoney) {
		}

		@Override
		public void onCancel() {
			// Closing the sheet is reported as FAILT, not CANCEL, and the cashier ends with
			// RESULT_CANCELED.
			PayResultNotifier.getInstance(activity).notifyResult(activity.contextId, ELePayState.FAILT, "支付失败");
			activity.finishWithResult(Activity.RESULT_CANCELED, ELePayState.FAILT, "支付失败");
		}
	}

	/** What the CN cashier fragment reports of a payment. */
	static class CashierFragmentCallback implements HalfPayFragment.PayCallback {
		final HalfCashierAcitivity activity;

		CashierFragmentCallback(HalfCashierAcitivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPaySuccess(String str) {
			activity.onPayFinished(activity.contextId, ELePayState.OK, str, null);
		}

		@Override
		public void onPayFailed(String str) {
			activity.onPayFinished(activity.contextId, ELePayState.FAILT, str, null);
		}

		@Override
		public void onCancel() {
			activity.payCancel(activity.contextId);
		}

		@Override
		public void onPayError(String str) {
			PayResultNotifier.getInstance(activity).notifyResult(activity.contextId, ELePayState.FAILT, str);
			activity.finishWithResult(Activity.RESULT_CANCELED, ELePayState.FAILT, str);
		}
	}
}
