/*
 * Runs the overseas cashier for HK, US, IN and RU orders. onCreate reads the config, context id
 * and order JSON from the Intent, and parses orderInfo for the order number and tracking codes.
 * With hasMultiTask it then asks the region's showcashier endpoint for the page; otherwise it
 * shows the cashier from the Intent data at once. The server answer reaches handleMessage through
 * PayRequestCallback, which stores the new payInfo and shows the country's fragment. Payment
 * outcomes arrive in onActivityResult and handlePayResult. These report through PayResultNotifier,
 * or through LePayHelper's result message when hasShowPaySuccess is set.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.fragment.HKCashierFragment;
import com.letv.lepaysdk.fragment.INCashierFragment;
import com.letv.lepaysdk.fragment.RUCashierFragment;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.PackageUtils;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.tracker2.enums.EventType;

/**
 * 海外支付主页面，用于承载HKCashierFragment、INCashierFragment、RUCashierFragment。
 */
public class HKCashierAcitivity extends BaseActivity {

	private Context context;

	private String lepayInfo;

	private static final String configTag = "TAG_CONFIG";
	/**
	 * dataTag is the Intent key under which start passes the order JSON and onCreate reads it
	 * back.
	 */
	private static final String dataTag = "TAG_DATA";
	private static final String businessIdTag = "businessId_TAG";
	private static final String userIdTag = "userId_TAG";
	private static final String isContinuousmonthTag = "isContinuousmonth_TAG";

	private String payInfo;
	private LePayHelper payResultNetwork;
	private TradeInfo tradeInfo2;
	/**
	 * Starts as an empty LePayConfig so dispatchCashier can read its flags even when the Intent
	 * carries no lepay_config.
	 */
	private LePayConfig config3 = new LePayConfig();
	private String orderNo;
	protected LePayHelper payNetwork;

	/**
	 * context must be an Activity, since it is cast to call startActivityForResult; request code 4
	 * comes back to that activity's onActivityResult.
	 */
	public static void start(Context context, LePayConfig config, String data,
			String contextId) {

		Intent intent = new Intent(context, HKCashierAcitivity.class);
		intent.putExtra("lepay_config", config);
		intent.putExtra(dataTag, data);
		intent.putExtra("lepay_context", contextId);

		((Activity) context).startActivityForResult(intent, 4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (getIntent().hasExtra("lepayinfo")) {
			lepayInfo = getIntent().getStringExtra("lepayinfo");
		}
		if (getIntent().hasExtra("lepay_config")) {
			config3 = (LePayConfig) getIntent().getSerializableExtra(
					"lepay_config");
		}
		// 为LePayConfig赋值

		if (getIntent().hasExtra("lepay_context")) {
			// contextId is inherited from BaseActivity and is the key passed to notifyResult and
			// to each cashier fragment.
			contextId = getIntent().getStringExtra("lepay_context");
		}
		// 为contextId赋值

		payInfo = getIntent().getStringExtra(dataTag);

		// orderInfo is a JSON string nested in payInfo. It is parsed for the lepay order number,
		// which later results report. It is parsed again for the merchant business id and tracking
		// codes sent to AnalyticsTracker.
		if (!TextUtils.isEmpty(payInfo)) {
			String dataString = JsonUtils.getValue(payInfo, String.class, "orderInfo");
			tradeInfo2 = TradeInfo.parse(dataString);
			orderNo = tradeInfo2.getLepay_order_no();

			tradeInfo2 = TradeInfo.parse(dataString);
			String businessId = tradeInfo2.getMerchant_business_id();
			int trackCode = tradeInfo2.getTrackCode();
			int trackType = tradeInfo2.getTrackType();

			AnalyticsTracker.getInstance().trackUserInfo(businessId, String.valueOf(trackCode),
					String.valueOf(trackType));
		}

		// Two helpers built from the same lepayInfo: payNetwork fetches the cashier page, and
		// payResultNetwork sends the result message when hasShowPaySuccess is set.
		payNetwork = new LePayHelper(this, lepayInfo);
		payResultNetwork = new LePayHelper(this, lepayInfo);
		dispatchCashier();
	}

	private void dispatchCashier() {
		if (config3.hasMultiTask) {
			requestCashierPage();
		} else {
			showLocalCashier();
		}
	}

	void requestCashierPage() {
		// chooseHost must run first so the path below is sent to the region's host; a country
		// other than the four listed sends no request and shows nothing.
		Constants.NetWorkURl.chooseHost(config3.eLePayCountry);

		if (ELePayCountry.HK.equals(config3.eLePayCountry)) {
			requestOrder(lepayInfo, "/hk/app/showcashier/");
		} else if (ELePayCountry.US.equals(config3.eLePayCountry)) {
			requestOrder(lepayInfo, "/us/app/showcashier/");
		} else if (ELePayCountry.IN.equals(config3.eLePayCountry)) {
			requestOrder(lepayInfo, "/india/app/showcashier/");
		} else if (ELePayCountry.RU.equals(config3.eLePayCountry)) {
			requestOrder(lepayInfo, "/ru/app/showcashier/");
		}
	}

	void showLocalCashier() {
		showCashierFragment();
	}

	/**
	 * 显示支付收银台页面
	 */
	public void showCashierFragment() {
		// HK and US share HKCashierFragment and IN has its own; every other country, null
		// included, falls to RUCashierFragment. replace on android.R.id.content swaps out any
		// fragment shown before rather than stacking another.
		if (ELePayCountry.HK.equals(config3.eLePayCountry)
				|| ELePayCountry.US.equals(config3.eLePayCountry)) {
			HKCashierFragment cashierFragment = HKCashierFragment.newInstance(payInfo,
					config3, contextId);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(android.R.id.content, cashierFragment).commit();

		} else if (ELePayCountry.IN.equals(config3.eLePayCountry)) {
			INCashierFragment cashierFragment = INCashierFragment.newInstance(payInfo,
					config3, contextId);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(android.R.id.content, cashierFragment).commit();
		} else {
			RUCashierFragment cashierFragment = RUCashierFragment.newInstance(payInfo,
					config3, contextId);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(android.R.id.content, cashierFragment).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The cancel is reported under contextId and the activity ends with RESULT_CANCELED
			// before super handles the key.
			PayResultNotifier.getInstance(this).notifyResult(contextId, ELePayState.CANCEL, "用户取消");
			finishWithResult(Activity.RESULT_CANCELED, ELePayState.CANCEL,
					"用户取消");
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onPayResult(String payResult, ELePayState state,
			String orderNo) {
		if (config3.hasShowPaySuccess) {
			payResultNetwork.notifyResultWithMessage(payResult, state, orderNo);
		} else {
			PayResultNotifier.getInstance(this).notifyResult(payResult, state, orderNo);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("HK onActivityResult");
		// A pay_result extra takes priority over the result code: "success" in any case counts as
		// paid, and any other value is ignored with the page left open. Without that extra,
		// RESULT_OK alone counts as paid.
		if (data != null && data.getExtras() != null && data.getExtras().containsKey("pay_result")) {
			if ("success".equalsIgnoreCase(data.getExtras()
					.getString("pay_result"))) {
				handlePayResult(contextId, ELePayState.OK, orderNo, true);
			}
		} else {
			if (resultCode == RESULT_OK) {
				handlePayResult(contextId, ELePayState.OK, orderNo, true);
			}
		}

	}
	

	public void handlePayResult(String businessId, ELePayState state,
			String payResult, boolean isBusinessIdPayResult) {
		// With isBusinessIdPayResult the stored orderNo is sent as content and payResult goes
		// unused; otherwise payResult is sent. Under hasShowPaySuccess the activity is not
		// finished here.
		if (isBusinessIdPayResult) {
			if (config3.hasShowPaySuccess) {
				Log.i("test", "hasShowPaySuccess");
				payResultNetwork.notifyResultWithMessage(businessId, state, orderNo);
			} else {
				PayResultNotifier.getInstance(this).notifyResult(businessId, state, orderNo);
				finishWithResult(Activity.RESULT_OK, state, orderNo);
			}

		} else {
			PayResultNotifier.getInstance(this).notifyResult(businessId, state, payResult);
			finishWithResult(Activity.RESULT_OK, state, payResult);
		}
	}

	public void hideSoft(View v) {
		// v may be any view in this window, since only its window token is needed to close the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void requestOrder(String lepayInfo, String signUrl) {
		// The cashier request is sent only when the package com.letv.lepaysdk is not installed;
		// otherwise nothing is requested and no page appears.
		if (!PackageUtils.isPkgInstalled(this, "com.letv.lepaysdk")) {
			payNetwork.hkPay(lepayInfo, signUrl, new PayRequestCallback(this));
		}
	}

	/**
	 * A null message or arg1 of -1 is a network failure, arg1 of 0 carries the cashier JSON in
	 * obj, and any other arg1 is a server failure with its text under errormsg. Every case first
	 * closes the loading dialog that onPreExcuete opened.
	 */
	final void handleMessage(Message msg) {
		LoadingDialog.dismissAll();
		if (msg == null || msg.arg1 == -1) {
			ToastUtil.show(this, "网络异常");
			finishWithResult(0, ELePayState.NONETWORK, msg == null ? null : msg.getData().getString(
					Result.ResultConstant.errormsg));
		} else {

			if (msg.arg1 == 0) {
				// payInfo is replaced by the server's JSON, so the fragment shown next is built
				// from it and not from the Intent's data.
				payInfo = (String) msg.obj;
				String orderInfo = JsonUtils.getValue(payInfo, String.class, "orderInfo");
				tradeInfo2 = TradeInfo.parse(orderInfo);
				orderNo = tradeInfo2.getLepay_order_no();

				if (payInfo == null) {
					finishWithResult(0, ELePayState.FAILT, msg.getData()
							.getString(Result.ResultConstant.errormsg));
				} else {
					showCashierFragment();
				}
			} else {
				finishWithResult(0, ELePayState.FAILT, msg.getData().getString(
						Result.ResultConstant.errormsg));
			}

		}
	}

	private void finishWithResult(int result, ELePayState state, String content) {
		// state may be null; then it is only left out of the log and the Intent is still sent.
		if (state != null) {
			LogUtils.e("HK onActivityResult setResult: " + state.toString());
		}
		Intent intent = new Intent();
		intent.putExtra("ePayStatus", state);
		intent.putExtra("content", content);
		setResult(result, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d("onDestroy()");

		// tradeInfo2 stays null when no order JSON came in and no server answer arrived, so the
		// exit event is tracked only for a known business id.
		String businessId = tradeInfo2 != null ? tradeInfo2.getMerchant_business_id() : null;

		if (!TextUtils.isEmpty(businessId)) {
			AnalyticsTracker.getInstance().trackExit(businessId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Event id 1.2 marks the start of the visible period and pairs with the end event in
		// onPause.
		AnalyticsTracker.getInstance().trackEvent("1.2",
				EventType.acStart);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.getInstance().trackEvent("1.2",
				EventType.acEnd);
	}

	/** The cashier page of the order: the spinner while it loads, then handleMessage. */
	static class PayRequestCallback implements TaskListener<Message> {
		final HKCashierAcitivity activity;

		PayRequestCallback(HKCashierAcitivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPreExcuete() {
			// Runs before the request, so the dialog stays up until handleMessage dismisses all
			// loading dialogs.
			LoadingDialog.show(activity);
		}

		@Override
		public void onFinish(TaskResult<Message> result) {
			activity.handleMessage(result.getResult());
		}
	}
}
