/*
 * Installment pay page. It lists the plans parsed from the chosen pay mode's data, lets the user
 * pick one, shows that plan's total and fee, and submits it. BaseFragment.onActivityCreated first
 * fills paymodes and tradeInfo and finds the views through initInflater. This class then builds
 * one row per plan, preselects row 0, creates the request clients and binds the buttons. The
 * selected row index lives in payButton's tag: ItemClickListener writes it, and updateHeader and
 * PayClickListener read it. Submission runs in SubmitRunnable through AsyncUtils, which switches
 * back to the UI thread to hide the progress bar and either finish the activity or show a failure
 * toast.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.model.HBZfInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.tracker2.enums.EventType;

import java.text.DecimalFormat;
import java.util.List;

import com.letv.lepaysdk.network.CardRequestClient;

public class CNhbzfFragment extends BaseFragment {

	private LePayActionBar actionBar;
	LinearLayout listLayout;
	private RelativeLayout okLayout;
	TextView totalMoneyText;
	TextView payButton;
	TextView feeText;
	ProgressBar progressBar;
	/**
	 * Plans are kept in row order, so a plan's index here equals its row's tag and the value
	 * stored in payButton's tag.
	 */
	List<HBZfInfo> hbzfInfos;
	/**
	 * Created in initRequests; until then it and netService are null.
	 */
	CardRequestClient dataLoader;
	LePayHelper netService;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(getActivity(),"lepay_fragment_hbzf");
	}

	@Override
	public void initInflater() {
		// The super call sets the inflater field, which addItems later uses to inflate each row.
		super.initInflater();

		actionBar= (LePayActionBar) findView(ResourceUtil.getId(getActivity(),"lepay_actionbar"));
		actionBar.setLeftButtonVisable(View.VISIBLE);
		listLayout= (LinearLayout) findView(ResourceUtil.getId(context,"lepay_hbfq_list"));
		totalMoneyText= (TextView) findView(ResourceUtil.getId(context,"lepay_cashier_moeny"));
		payButton= (TextView) findView(ResourceUtil.getId(context,"lepay_pay_ok"));
		progressBar= (ProgressBar) findView(ResourceUtil.getId(context,"progress"));
		okLayout= (RelativeLayout) findView(ResourceUtil.getId(context,"rl_leypay_ok"));
		feeText= (TextView) findView(ResourceUtil.getId(context,"lepay_tv_sxf"));
	}
	void parseHbzfInfos(){
		// Needs the PAYMODES_TAG argument; without it paymodes is null and this call throws.
		hbzfInfos =HBZfInfo.fromJsonObject(paymodes.getData());
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the super call because it needs paymodes, the inflater and the views that
		// BaseFragment.onActivityCreated sets up.
		parseHbzfInfos();
		addItems();
		// initRequests must come before requestData, which sets the listener on dataLoader.
		initRequests();
		// Comes after addItems so that payButton already carries tag 0 and the header shows the
		// first plan.
		updateHeader();
		requestData();
		bindListeners();
	}

	@Override
	public void initData() {
		super.initData();

	}

	void updateHeader(){
		actionBar.setTitle(getString(ResourceUtil.getStringId(context,"lepay_hb_payment_title")));
		payButton.setText(ResourceUtil.getStringId(context,"lepay_activity_btn_next"));
		// With no tag (an empty plan list) only the title and button text are set.
		Object tag = payButton.getTag();
		if (tag!=null) {
			// The tag is an Integer row index; going through String.valueOf turns it back into an
			// int.
			int selectedPosition=Integer.valueOf(String.valueOf(tag));
			HBZfInfo hbzfInfo=hbzfInfos.get(selectedPosition);
			tradeInfo.getPrice();
			String priceText = hbzfInfo.getSum();
			totalMoneyText.setText(TextUtils.isEmpty(priceText) ? "0" :priceText );
			// An empty rate string counts as zero. A rate of exactly 0 hides the fee line.
			float rateAccount = TextUtils.isEmpty(hbzfInfo.getRateAccount()) ? 0 : Float.valueOf(hbzfInfo.getRateAccount());
			if (rateAccount==0){
				feeText.setVisibility(View.GONE);
			}else {
				feeText.setVisibility(View.VISIBLE);
				// Worked example: rate "2.5" with num "6" gives 15.0, formatted as "15.00". The
				// pattern has no integer digit, so 0.5 is formatted as ".50". An empty num counts
				// as 0 and gives ".00".
				DecimalFormat decimalFormat=new DecimalFormat(".00");
				double rateAccount1 = Double.valueOf(hbzfInfo.getRateAccount());
				int num=TextUtils.isEmpty(hbzfInfo.getNum()) ? 0 : Integer.valueOf(hbzfInfo.getNum());
				String money=decimalFormat.format(rateAccount1*num);
				feeText.setText(getString(ResourceUtil.getStringId(context,"lepay_hb_fq_description"),money));
			}
		}

	}
	private void bindListeners(){
		actionBar.setLeftButtonOnClickListener(new LeftClickListener(this));
		actionBar.setRightButtonOnClickListener(new RightClickListener(this));
		payButton.setOnClickListener(new PayClickListener(this));
		findView(ResourceUtil.getId(context,"tv_more")).setOnClickListener(new MoreClickListener(this));
	}
	private void addItems() {
		int size=hbzfInfos.size();
		for (int i=0;i<size;i++) {
			final HBZfInfo hbzfInfo = hbzfInfos.get(i);
			// attachToRoot is false; the row is added explicitly at the end of the loop.
			View itemLayout = inflater.inflate(ResourceUtil.getLayoutId(context,"lepay_fragment_hbzf_item"), listLayout, false);
			TextView mCount= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_hbfq_count"));
			TextView mPrice= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_tv_hbfq_price"));
			TextView mNum= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_tv_hbfq_num"));
			TextView mTotal= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_tv_hbfq_total"));
			TextView mMoney= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"tv_tip_money"));//有描述就显示,没有就不显示
			TextView mDescription= (TextView) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_tv_hbfq_decription"));

			CheckBox cbHBFQ= (CheckBox) itemLayout.findViewById(ResourceUtil.getId(context,"lepay_cb_hbfq"));
			cbHBFQ.setChecked(false);

			// The view passed is null, so CheckImageLoader returns at once for these calls; only
			// the preselected row below passes a real check box.
			loadCheckImage(skinMaps.get("checkedBoxImg"), null);
			// The row index stored here is copied into payButton's tag when the row is clicked.
			itemLayout.setTag(i);
			cbHBFQ.setTag(false);
			itemLayout.setVisibility(View.VISIBLE);
			// The listener is set on the whole row, so the view it receives is the row itself,
			// which ItemClickListener compares against each child.
			itemLayout.setOnClickListener(new ItemClickListener(this, size, hbzfInfo));
			if (!TextUtils.isEmpty(hbzfInfo.getNum())) {
				mCount.setText(hbzfInfo.getNum());
				mNum.setText(hbzfInfo.getNum());
			}
			mPrice.setText(hbzfInfo.getAccount());
			if (TextUtils.isEmpty(hbzfInfo.getDesc())) {
				mMoney.setVisibility(View.GONE);
			} else {
				mMoney.setText(hbzfInfo.getDesc());
			}
			mTotal.setText(getString(ResourceUtil.getStringId(context,"lepay_hb_fq_total"),TextUtils.isEmpty(hbzfInfo.getSum()) ? "0" :hbzfInfo.getSum()));
			// Same rule as the header: a zero rate hides the description line. An empty rate
			// string counts as zero.
			float rateAccount =TextUtils.isEmpty(hbzfInfo.getRateAccount()) ? 0 : Float.valueOf(hbzfInfo.getRateAccount());
			if (rateAccount==0) {
				mDescription.setVisibility(View.GONE);
			}else {
				// The description shows the raw rate string, not the computed fee.
				mDescription.setText(getString(ResourceUtil.getStringId(context,"lepay_hbfq_description"),TextUtils.isEmpty(hbzfInfo.getRateAccount()) ? "0" :hbzfInfo.getRateAccount()));
			}
			listLayout.addView(itemLayout);
		}
		// The first row is preselected: its box is checked, the skin image is loaded onto it, and
		// index 0 is stored. An empty list leaves the tag null, so the header shows no amount and
		// the pay button does nothing.
		if ( listLayout.getChildCount()>0){
			View itemLayout = listLayout.getChildAt(0);
			CheckBox cbHBFQ= (CheckBox) itemLayout.findViewById(ResourceUtil.getId(getActivity(),"lepay_cb_hbfq"));
			cbHBFQ.setChecked(true);
			loadCheckImage(skinMaps.get("checkedBoxImg"), cbHBFQ);
			payButton.setTag(0);
		}

		listLayout.invalidate();
	}
	void loadCheckImage( String url, View view) {
		AsyncUtils.execute(new CheckImageLoader(this,url,view));
	}
	private void initRequests() {
		dataLoader = new CardRequestClient();
		netService = new LePayHelper(context, lepayContextKey);
	}
	final void submitRequest(String paymentNo, String payType, String billNo, String needSign) {
		AsyncUtils.execute(new SubmitRunnable(this,paymentNo,payType,billNo,needSign));
	}
	private void requestData() {
		// Refusals reach RequestCallback, which only logs the error code.
		dataLoader.setListener(new RequestCallback(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d("onResume()");
		// Page "4.0" is tracked as a start here and an end in onPause.
		AnalyticsTracker.getInstance().trackPage("4.0", EventType.acStart);
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.d("onPause()");
		AnalyticsTracker.getInstance().trackPage("4.0", EventType.acEnd);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the super call; the back event is tracked only when the trade has a non-empty
		// user id.
		String userId = tradeInfo.getUserId();
		LogUtils.d("onDestroy() userId: " + userId);
		if (!TextUtils.isEmpty(userId)) {
			AnalyticsTracker.getInstance().trackEvent("4.0", "6", "返回", null);
		}
	}

	// ---- listeners and tasks of the installment page ----

	/** Back to the cashier, nothing paid. */
	static class LeftClickListener implements View.OnClickListener {
		final CNhbzfFragment fragment;

		LeftClickListener(CNhbzfFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.getActivity().finish();
		}
	}

	/** Opens the installment service's protocol page. */
	static class RightClickListener implements View.OnClickListener {
		final CNhbzfFragment fragment;

		RightClickListener(CNhbzfFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
					android.net.Uri.parse(com.letv.lepaysdk.Constants.NetWorkURl.PROTOCOL_CNC_URL)));
		}
	}

	static class MoreClickListener extends RightClickListener {
		MoreClickListener(CNhbzfFragment fragment) {
			super(fragment);
		}
	}

	/** Pays the order in the installments of the chosen row. */
	static class PayClickListener implements View.OnClickListener {
		final CNhbzfFragment fragment;

		PayClickListener(CNhbzfFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The tag is null only when no plan was listed; in that case nothing is submitted.
			Object tag = fragment.payButton.getTag();
			if (tag == null) {
				return;
			}
			HBZfInfo info = fragment.hbzfInfos.get(Integer.valueOf(String.valueOf(tag)));
			fragment.progressBar.setVisibility(View.VISIBLE);
			// The chosen plan's num is sent as bill_no, and needSign is always "1".
			fragment.submitRequest(fragment.tradeInfo.getLepay_order_no(), fragment.paymodes.getPay_type(),
					info.getNum(), "1");
		}
	}

	/** Choosing a row: checks it, unchecks the others and shows its amount. */
	static class ItemClickListener implements View.OnClickListener {
		final CNhbzfFragment fragment;
		final int size;
		final HBZfInfo info;

		ItemClickListener(CNhbzfFragment fragment, int size, HBZfInfo info) {
			this.fragment = fragment;
			this.size = size;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			int checkboxId = ResourceUtil.getId(fragment.context, "lepay_cb_hbfq");
			// Every row's box is set to whether that row is the clicked one, so exactly one box
			// ends up checked.
			for (int i = 0; i < fragment.listLayout.getChildCount(); i++) {
				View row = fragment.listLayout.getChildAt(i);
				CheckBox box = (CheckBox) row.findViewById(checkboxId);
				box.setChecked(row == v);
			}
			fragment.payButton.setTag(v.getTag());
			// Refreshes the total and the fee for the newly chosen plan.
			fragment.updateHeader();
		}
	}

	/** The skin's check box image, as the background of a row's check box. */
	static class CheckImageLoader implements Runnable {
		final CNhbzfFragment fragment;
		final String url;
		final View view;

		CheckImageLoader(CNhbzfFragment fragment, String url, View view) {
			this.fragment = fragment;
			this.url = url;
			this.view = view;
		}

		@Override
		public void run() {
			// The task needs a real view, a non-empty image URL and an attached activity;
			// otherwise it does nothing.
			if (view == null || TextUtils.isEmpty(url) || fragment.getActivity() == null) {
				return;
			}
			final android.graphics.Bitmap[] icon = new android.graphics.Bitmap[1];
			com.letv.lepaysdk.network.ChannelManager.getInstance(fragment.getActivity()).loadIcon(
					fragment.getActivity(), url, new com.letv.lepaysdk.network.ChannelManager.ChannelIconListener() {
						@Override
						public void onIconLoaded(String iconUrl, android.graphics.Bitmap bitmap) {
							icon[0] = bitmap;
						}
					});
			// icon is read as soon as loadIcon returns, so only a bitmap delivered during that
			// call gets applied.
			if (icon[0] != null && fragment.getActivity() != null) {
				// The background is set on the UI thread because this task runs in the background.
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(
								view.getResources(), icon[0]));
					}
				});
			}
		}
	}

	/**
	 * Opens the installment payment at the cashier server and hands it to Alipay (background);
	 * a paid answer closes the page with RESULT_OK for the cashier to report.
	 */
	static class SubmitRunnable implements Runnable {
		final CNhbzfFragment fragment;
		final String paymentNo;
		final String payType;
		final String billNo;
		final String needSign;

		SubmitRunnable(CNhbzfFragment fragment, String paymentNo, String payType, String billNo, String needSign) {
			this.fragment = fragment;
			this.paymentNo = paymentNo;
			this.payType = payType;
			this.billNo = billNo;
			this.needSign = needSign;
		}

		@Override
		public void run() {
			// Worked example of the extras: payType P with plan num 6 and needSign "1" gives
			// "pay_type=P&bill_no=6&need_sign=1".
			fragment.dataLoader.pay(fragment.paymodes, paymentNo, fragment.tradeInfo.getMerchant_business_id(),
					"pay_type=" + payType + "&bill_no=" + billNo + "&need_sign=" + needSign,
					new CardRequestClient.SubmitListener() {
						@Override
						public void onSubmitEnd(com.letv.lepaysdk.model.LeOrderInfo orderInfo,
								com.letv.lepaysdk.model.PayResult result) {
							final android.app.Activity activity = fragment.getActivity();
							// The fragment may have detached while the request was running; in
							// that case the answer is dropped.
							if (activity == null) {
								return;
							}
							// PayTask.pay blocks until the wallet returns; the answer string is
							// then checked for resultStatus={9000}.
							final String answer = new com.alipay.sdk.app.PayTask(activity).pay(orderInfo.getSerial(), true);
							// Switches to the UI thread because the progress bar, setResult and
							// the toast must run there.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fragment.progressBar.setVisibility(View.GONE);
									if (answer.contains("resultStatus={9000}")) {
										activity.setResult(android.app.Activity.RESULT_OK);
										activity.finish();
									} else {
										com.letv.lepaysdk.utils.ToastUtil.show(activity, "支付失败");
									}
								}
							});
						}

						@Override
						public void onSubmitFailed(final int errCode) {
							final android.app.Activity activity = fragment.getActivity();
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										fragment.progressBar.setVisibility(View.GONE);
										com.letv.lepaysdk.utils.ToastUtil.show(activity, "支付失败");
									}
								});
							}
						}
					});
		}
	}

	/** The server refused to open the installment payment. */
	static class RequestCallback implements CardRequestClient.CreateCardListener {
		final CNhbzfFragment fragment;

		RequestCallback(CNhbzfFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCreateFailed(int errorcode) {
			LogUtils.debug("installment refused: " + errorcode);
		}
	}
}
