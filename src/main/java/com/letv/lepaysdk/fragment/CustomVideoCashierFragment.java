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
import com.letv.lepaysdk.network.PayNetworkClient;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.ResourceUtils;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import channel.ChannelManager;
import request.CardRequestClient;

/**
 * Payment page with no chooser: it picks the first pay mode matching payConfig.eCustomPayType,
 * submits it at once and then watches the result.
 */
public class CustomVideoCashierFragment extends BaseFragment implements View.OnKeyListener {
	CardRequestClient orderRequest;
	ChannelManager statusChecker;
	PayNetworkClient payNetwork;
	ImageView progressImage;
	LoadingDialog progressView;
	PayResultReceiver payResultReceiver = new PayResultReceiver();
	String pendingOrderNo;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return ResourceUtils.f(getActivity(), "lepay_custom_videocashier_fragment");
	}

	@Override
	public void initInflater() {
		super.initInflater();
	}

	private void initObjects() {
		orderRequest = new CardRequestClient();
		statusChecker = ChannelManager.a(getActivity());
		payNetwork = new PayNetworkClient(context, lepayContextKey);
		progressView = new LoadingDialog(context);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the clients must exist before launchPay and before registerListeners
		// attaches the callbacks.
		initObjects();
		launchPay();
		registerListeners();
	}

	@Override
	public void initData() {
		super.initData();
	}

	private void showProgress() {
		progressImage = (ImageView) findView(ResourceUtils.d(context, "lepay_progess_image"));
		progressImage.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, ResourceUtils.j(context, "lepay_progressdialog_anim"));
		progressImage.startAnimation(anim);
	}

	void launchPay() {
		showProgress();
		// tradeInfo must be present; if no pay mode matches, only the progress animation shows.
		List<Paymodes> paylist = tradeInfo.getPaylist();
		String paymentNo = tradeInfo.getLepay_order_no();
		String businessId = tradeInfo.getMerchant_business_id();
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
		AsyncUtils.a(new SubmitPayTask(this,paymodes,paymentNo,businessId));
	}

	public boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		// Builds the list of every installed package name and then does a linear lookup for the
		// one asked for.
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
		orderRequest.a(new PayOrderCallback(this));
		statusChecker.a(new PayStatusCallback(this));
	}

	private void handlePayResult(String paymentNo, ELePayState ePayStatus, String msg) {
		// With hasShowPaySuccess set, the result goes through payNetwork. Otherwise listeners are
		// notified directly and the activity closes with RESULT_OK.
		if (payConfig.hasShowPaySuccess) {
			payNetwork.b(paymentNo, ePayStatus, msg);
		} else {
			PayResultNotifier.a(getActivity())
					.a(paymentNo, ePayStatus, msg);
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	public void showWaitingDialog() {
		View contentView = View.inflate(context, ResourceUtils.f(context, "lepay_pay_waiting"), null);
		TextView tvState = (TextView) contentView.findViewById(ResourceUtils.d(context, "lepay_tv_state"));
		TextView tvStateDes = (TextView) contentView.findViewById(ResourceUtils.d(context, "lepay_tv_stateDes"));
		TextView tvOk = (TextView) contentView.findViewById(ResourceUtils.d(context, "lepay_tv_ok"));

		tvState.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
		tvStateDes.setText("支付前请不要关闭窗口");
		tvOk.setText("查看支付结果");
		WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(context);
		builder.a(contentView);
		// The dialog is created before the listener is bound so the click handler can reference
		// it.
		final WaitingDialog dialog2 = builder.c();
		tvOk.setOnClickListener(new ViewResultClickListener(this,dialog2));
		builder.b();
		dialog2.setCanceledOnTouchOutside(false);
		builder.a().setVisibility(View.GONE);
		dialog2.show();
	}
	void queryOrder(String paymentNo, String businessId, String orderNo, boolean isDelay) {
		payNetwork.a(paymentNo, businessId, null, new QueryOrderCallback(this,paymentNo,businessId,orderNo,isDelay));
	}
	final Handler handler = new Handler();

	void queryOrderDelayed(String paymentNo, String businessNo, String orderNo, boolean isDelayed) {
		DelayedQueryTask task = new DelayedQueryTask(this, isDelayed, paymentNo, businessNo, orderNo);
		// Sends the delayed order query 3000 ms later on the main-thread handler.
		handler.postDelayed(task, 3000);
	}

	// Receives the Alipay result broadcast and unregisters itself afterwards
	class PayResultReceiver extends BroadcastReceiver {

		private PayResultReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
				String tradeStatus = intent.getStringExtra("alipay_trade_status");
				if (tradeStatus.equals("success")) {
					String businessNo = tradeInfo.getMerchant_business_id();
					// A success broadcast resets retryCount before a new round of queries.
					// pendingOrderNo is preferred as the number to query and falls back to the
					// trade's own order number.
					retryCount = 0;
					if (!TextUtils.isEmpty(pendingOrderNo)) {
						queryOrder(pendingOrderNo, businessNo, pendingOrderNo, false);
					} else {
						String paymentNo = tradeInfo.getLepay_order_no();
						queryOrder(paymentNo, businessNo, paymentNo, false);
					}
				} else {
					// The context key is passed where other calls pass a payment number.
					payNetwork.b(lepayContextKey, ELePayState.FAILT, "支付失败");
				}
			}
			// Unregisters after any broadcast, matching or not, so the receiver handles at most
			// one.
			getActivity().unregisterReceiver(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressImage != null)
			progressImage.clearAnimation();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
		}
		// Consumes every key event, not only Back.
		return true;
	}

	int retryCount = 0;
}
