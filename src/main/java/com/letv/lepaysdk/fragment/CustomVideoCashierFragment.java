/*
 * Pays straight through Alipay or WeChat pay without showing a cashier list. When the activity
 * exists, it picks the first pay mode in the trade's paylist that fits payConfig.eCustomPayType,
 * opens that payment at the server in SubmitPayTask, and hands it to the chosen wallet. Alipay's
 * answer comes back as a broadcast that PayResultReceiver turns into a server query. For WeChat
 * pay, a waiting dialog's button asks the server for the state. QueryOrderCallback and
 * PayOrderCallback map the server's answer to OK or FAILT, and handlePayResult reports that state.
 * pendingOrderNo and retryCount carry state between these steps.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.ECustomPayType;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.network.CardRequestClient;
import com.letv.lepaysdk.network.ChannelManager;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomVideoCashierFragment extends BaseFragment implements View.OnKeyListener {
	CardRequestClient orderRequest;
	ChannelManager statusChecker;
	LePayHelper payNetwork;
	ImageView progressImage;
	LoadingDialog progressView;
	/**
	 * SubmitPayTask registers this receiver for each Alipay payment, and the receiver unregisters
	 * itself after every broadcast it gets.
	 */
	PayResultReceiver payResultReceiver = new PayResultReceiver();
	/**
	 * Set from the server's answer in SubmitPayTask; when it is empty, the result query falls back
	 * to the trade's lepay order number.
	 */
	String pendingOrderNo;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(getActivity(), "lepay_custom_videocashier_fragment");
	}

	@Override
	public void initInflater() {
		super.initInflater();
	}

	private void initObjects() {
		orderRequest = new CardRequestClient();
		statusChecker = ChannelManager.getInstance(getActivity());
		payNetwork = new LePayHelper(context, lepayContextKey);
		progressView = new LoadingDialog(context);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initObjects runs first because launchPay and registerListeners use the clients it
		// creates.
		initObjects();
		launchPay();
		registerListeners();
	}

	@Override
	public void initData() {
		super.initData();
	}

	private void showProgress() {
		progressImage = (ImageView) findView(ResourceUtil.getId(context, "lepay_progess_image"));
		progressImage.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "lepay_progressdialog_anim"));
		progressImage.startAnimation(anim);
	}

	void launchPay() {
		showProgress();
		List<Paymodes> paylist = tradeInfo.getPaylist();
		String paymentNo = tradeInfo.getLepay_order_no();
		String businessId = tradeInfo.getMerchant_business_id();
		// Only the first matching mode is submitted. If no mode matches, nothing is submitted and
		// the progress animation keeps running.
		for (Paymodes paymodes : paylist) {
			String payType = paymodes.getPay_type();
			//alipay
			if (ECustomPayType.Alipay.equals(payConfig.eCustomPayType) && ("1".equals(payType) || payType.equals("46") || payType.equals("47"))) {
				submitPay(paymodes, paymentNo, businessId);
				break;
			}
			//wxpay
			if (ECustomPayType.WX.equals(payConfig.eCustomPayType) && "2".equals(payType)) {
				submitPay(paymodes, paymentNo, businessId);
				break;
			}
		}
	}

	private void submitPay(Paymodes paymodes, String paymentNo, String businessId) {
		AsyncUtils.execute(new SubmitPayTask(this,paymodes,paymentNo,businessId));
	}

	public boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		// The names of all installed packages are collected and searched; a null list gives false.
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<>();
		if (pinfo != null) {
			for (PackageInfo aPinfo : pinfo) {
				pName.add(aPinfo.packageName);
			}
		}
		return pName.contains(packagename);
	}
	private void registerListeners() {
		orderRequest.setCallback(new PayOrderCallback(this));
		statusChecker.setCallback(new PayStatusCallback(this));
	}

	private void handlePayResult(String paymentNo, ELePayState ePayStatus, String msg) {
		// With hasShowPaySuccess the state goes to LePayHelper and the page stays open. Otherwise
		// the state is reported through PayResultNotifier, and the activity finishes with
		// RESULT_OK whatever the state, since the state travels in the notification.
		if (payConfig.hasShowPaySuccess) {
			payNetwork.notifyResultWithMessage(paymentNo, ePayStatus, msg);
		} else {
			PayResultNotifier.getInstance(getActivity())
					.notifyResult(paymentNo, ePayStatus, msg);
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	public void showWaitingDialog() {
		View contentView = View.inflate(context, ResourceUtil.getLayoutId(context, "lepay_pay_waiting"), null);
		TextView tvState = (TextView) contentView.findViewById(ResourceUtil.getId(context, "lepay_tv_state"));
		TextView tvStateDes = (TextView) contentView.findViewById(ResourceUtil.getId(context, "lepay_tv_stateDes"));
		TextView tvOk = (TextView) contentView.findViewById(ResourceUtil.getId(context, "lepay_tv_ok"));

		tvState.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
		tvStateDes.setText("支付前请不要关闭窗口");
		tvOk.setText("查看支付结果");
		WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(context);
		builder.setContentView(contentView);
		final WaitingDialog dialog = builder.create();
		tvOk.setOnClickListener(new ViewResultClickListener(this,dialog));
		// setupViews is called after the content view is set and the dialog is created; the title
		// view is hidden afterwards.
		builder.setupViews();
		// Touches outside do not close the dialog, so only the result button dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		builder.getTitleView().setVisibility(View.GONE);
		dialog.show();
	}
	void queryOrder(String paymentNo, String businessId, String orderNo, boolean isDelay) {
		payNetwork.queryPayOrder(paymentNo, businessId, null, new QueryOrderCallback(this,paymentNo,businessId,orderNo,isDelay));
	}
	final Handler handler = new Handler();

	void queryOrderDelayed(String paymentNo, String businessNo, String orderNo, boolean isDelayed) {
		DelayedQueryTask task = new DelayedQueryTask(this, isDelayed, paymentNo, businessNo, orderNo);
		// The task runs on this fragment's handler after 3000 ms; onDestroy removes it if it is
		// still pending.
		handler.postDelayed(task, 3000);
	}

	// Receives the Alipay result broadcast and unregisters itself afterwards
	class PayResultReceiver extends BroadcastReceiver {

		private PayResultReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action triggers a query, but the unregister at the end runs for any
			// broadcast received.
			if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
				String tradeStatus = intent.getStringExtra("alipay_trade_status");
				if (tradeStatus.equals("success")) {
					String businessNo = tradeInfo.getMerchant_business_id();
					// The retry count restarts for each new payment result.
					retryCount = 0;
					if (!TextUtils.isEmpty(pendingOrderNo)) {
						queryOrder(pendingOrderNo, businessNo, pendingOrderNo, false);
					} else {
						String paymentNo = tradeInfo.getLepay_order_no();
						queryOrder(paymentNo, businessNo, paymentNo, false);
					}
				} else {
					payNetwork.notifyResultWithMessage(lepayContextKey, ELePayState.FAILT, "支付失败");
				}
			}
			getActivity().unregisterReceiver(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending DelayedQueryTask so that no query runs for a destroyed fragment.
		handler.removeCallbacksAndMessages(null);
		if (progressImage != null)
			progressImage.clearAnimation();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
		}
		// Every key is reported as handled, and only Back does anything.
		return true;
	}

	int retryCount = 0;

	// ---- tasks and callbacks of the direct payment (each holds the fragment it works for) ----

	/**
	 * Opens the payment of the chosen channel at the cashier server (background), then hands it
	 * to the channel: Alipay answers through the Alipay result broadcast; WeChat pay needs the
	 * WeChat app, whose answer the waiting dialog asks the server for.
	 */
	static class SubmitPayTask implements Runnable {
		final CustomVideoCashierFragment fragment;
		final Paymodes paymodes;
		final String paymentNo;
		final String businessId;

		SubmitPayTask(CustomVideoCashierFragment fragment, Paymodes paymodes, String paymentNo, String businessId) {
			this.fragment = fragment;
			this.paymodes = paymodes;
			this.paymentNo = paymentNo;
			this.businessId = businessId;
		}

		@Override
		public void run() {
			fragment.orderRequest.pay(paymodes, paymentNo, businessId, new CardRequestClient.SubmitListener() {
				@Override
				public void onSubmitEnd(final com.letv.lepaysdk.model.LeOrderInfo orderInfo,
						com.letv.lepaysdk.model.PayResult result) {
					final Activity activity = fragment.getActivity();
					if (activity == null) {
						return;
					}
					// Stored before the branch so that both wallet paths query by the server's
					// order number.
					fragment.pendingOrderNo = orderInfo.getOrderNo();
					if ("2".equals(paymodes.getPay_type())) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								payWithWeChat(activity, orderInfo);
							}
						});
						return;
					}
					// The receiver is registered before PayTask.pay, so it is in place when the
					// broadcast below is sent.
					activity.registerReceiver(fragment.payResultReceiver,
							new android.content.IntentFilter("cn.lepaysdk.alipay.action.broadcast"));
					String answer = new com.alipay.sdk.app.PayTask(activity).pay(orderInfo.getSerial(), true);
					Intent intent = new Intent("cn.lepaysdk.alipay.action.broadcast");
					// An answer containing resultStatus={9000} is sent as "success"; any other
					// answer is sent as "fail".
					intent.putExtra("alipay_trade_status", answer.contains("resultStatus={9000}") ? "success" : "fail");
					activity.sendBroadcast(intent);
				}

				@Override
				public void onSubmitFailed(int errCode) {
					Activity activity = fragment.getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// handlePayResult may finish the activity, so it is called on the
								// UI thread.
								fragment.handlePayResult(paymentNo, ELePayState.FAILT, "支付失败");
							}
						});
					}
				}
			});
		}

		void payWithWeChat(Activity activity, com.letv.lepaysdk.model.LeOrderInfo orderInfo) {
			com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory
					.createWXAPI(activity, null);
			// Without the WeChat app the payment ends FAILT right away and no request is sent.
			if (!api.isWXAppInstalled()) {
				com.letv.lepaysdk.utils.ToastUtil.show(activity, "请先安装微信");
				fragment.handlePayResult(paymentNo, ELePayState.FAILT, "请先安装微信");
				return;
			}
			com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
			// The server's order serial is sent as the prepay id; the wallet's answer is then
			// fetched through the waiting dialog.
			req.prepayId = orderInfo.getSerial();
			api.sendReq(req);
			fragment.showWaitingDialog();
		}
	}

	/** Asks the cashier server for the state of the payment under way. */
	final void queryPayState(String notifyUrl) {
		progressView.show();
		orderRequest.queryOrderStatus(pendingOrderNo, com.letv.lepaysdk.utils.AppInfo.getAppId(getActivity(),
				lepayContextKey), tradeInfo.getLepay_order_no(), tradeInfo.getMerchant_business_id(), notifyUrl,
				lepayContextKey);
	}

	/** The state of the order: paid ends the payment OK, any other state FAILT. */
	static class PayOrderCallback implements LePayHelper.ResultListener {
		final CustomVideoCashierFragment fragment;

		PayOrderCallback(CustomVideoCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResult(android.os.Message message) {
			fragment.progressView.dismiss();
			// Both conditions must hold. For example, arg1 0 with order_status "1" ends FAILT with
			// the failure text.
			boolean paid = message.arg1 == 0
					&& "2".equals(((com.letv.lepaysdk.model.MerchantOrderStatus) message.obj).getOrder_status());
			fragment.handlePayResult(fragment.lepayContextKey, paid ? ELePayState.OK : ELePayState.FAILT,
					paid ? fragment.tradeInfo.getPrice() : "支付失败");
		}
	}

	/** What the Alipay wallet reports: the server is asked for the order's state. */
	static class PayStatusCallback implements ChannelManager.AliPayCallback {
		final CustomVideoCashierFragment fragment;

		PayStatusCallback(CustomVideoCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(com.letv.lepaysdk.model.AliPayInfo info) {
			fragment.queryPayState(info.getNotifyUrl());
		}
	}

	/** "See the result" in the waiting dialog: asks the server. */
	static class ViewResultClickListener implements View.OnClickListener {
		final CustomVideoCashierFragment fragment;
		final WaitingDialog dialog;

		ViewResultClickListener(CustomVideoCashierFragment fragment, WaitingDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			fragment.queryPayState(fragment.tradeInfo.getNotify_url());
		}
	}

	/**
	 * The server's word on the payment: paid ends it OK; a request that did not get through is
	 * sent once more 3 s later (isDelay false), otherwise the payment ends FAILT.
	 */
	static class QueryOrderCallback implements LePayHelper.ResultListener {
		final CustomVideoCashierFragment fragment;
		final String paymentNo;
		final String businessId;
		final String orderNo;
		final boolean isDelay;

		QueryOrderCallback(CustomVideoCashierFragment fragment, String paymentNo, String businessId, String orderNo,
				boolean isDelay) {
			this.fragment = fragment;
			this.paymentNo = paymentNo;
			this.businessId = businessId;
			this.orderNo = orderNo;
			this.isDelay = isDelay;
		}

		@Override
		public void onResult(android.os.Message message) {
			// Trace: the first -1 raises retryCount to 1 and schedules DelayedQueryTask with
			// isDelay true after 3 s. A second -1 then falls to FAILT with the server's errormsg.
			// Any other non-zero arg1 ends FAILT at once.
			if (message.arg1 == 0) {
				fragment.handlePayResult(fragment.lepayContextKey, ELePayState.OK, fragment.tradeInfo.getPrice());
			} else if (message.arg1 == -1 && !isDelay) {
				fragment.retryCount++;
				fragment.queryOrderDelayed(paymentNo, businessId, orderNo, true);
			} else {
				fragment.handlePayResult(fragment.lepayContextKey, ELePayState.FAILT,
						message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
			}
		}
	}

	static class DelayedQueryTask implements Runnable {
		final CustomVideoCashierFragment fragment;
		final boolean isDelayed;
		final String paymentNo;
		final String businessNo;
		final String orderNo;

		DelayedQueryTask(CustomVideoCashierFragment fragment, boolean isDelayed, String paymentNo, String businessNo,
				String orderNo) {
			this.fragment = fragment;
			this.isDelayed = isDelayed;
			this.paymentNo = paymentNo;
			this.businessNo = businessNo;
			this.orderNo = orderNo;
		}

		@Override
		public void run() {
			// isDelayed is true for tasks scheduled by queryOrderDelayed, so their callback cannot
			// schedule another retry.
			fragment.queryOrder(paymentNo, businessNo, orderNo, isDelayed);
		}
	}
}
