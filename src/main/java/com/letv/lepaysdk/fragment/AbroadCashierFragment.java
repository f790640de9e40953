/*
 * Shows the order summary and the list of pay channels, and carries one payment from channel
 * choice to the result dialog. initInflater fills and colours the views from the inherited
 * tradeInfo, payConfig and skinMaps, and takes its texts by position through getUiText. Ticking a
 * row stores its Paymodes in paymode. Continue opens the pay activity for that channel's post URL,
 * and the outcome comes back in onActivityResult. A result code of 16 starts a poll loop through
 * queryPaymentStatus and QueryPaymentTask that repeats every 2 s until the order reports paid or
 * waitingTime has passed. showPayStatusDialog ends the flow: it notifies the result, finishes the
 * activity and broadcasts the state.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AbroadCashierFragment extends BaseFragment {

	/**
	 * Intent extra key under which Continue passes the title text (text 0) to the pay activity.
	 */
	public static final String titleTag = "titleTAG";
	private ProgressBar progressBar;
	/**
	 * Set to the hosting activity in onCreate, and every resource lookup in the class goes through
	 * it, so it must be set before getLayoutId, initInflater or the adapter use it.
	 */
	Context context2;
	/**
	 * Wall-clock milliseconds at which the pay activity came back with code 16; the poll loop
	 * measures elapsed time from this value.
	 */
	private long resultTime;
	/**
	 * How many milliseconds the poll loop keeps asking before it shows the failure dialog.
	 */
	private long waitingTime;
	/**
	 * Channel of the ticked row. It stays null until a row's box is ticked, and Continue does
	 * nothing while it is null.
	 */
	Paymodes paymode;
	private Dialog loadingDialog;
	private Dialog statusDialog;
	/**
	 * Gate for the poll loop: it is true only from a code-16 result until the next result or
	 * onDestroy, and a delayed poll that finds it false stops the loop.
	 */
	private boolean paymentReturned;
	private LePayHelper queryRequest;
	Button continueButton;
	/**
	 * UI texts, read only by position through getUiText.
	 */
	private String[] cashierTexts;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context2 = getActivity();

		queryRequest = new LePayHelper(context2, lepayContextKey);
		loadingDialog = new LoadingDialog(context2);
		// Because it is not cancelable, Back cannot hide it while a poll runs; only
		// updateLoadingState(false, ...) dismisses it.
		loadingDialog.setCancelable(false);

		cashierTexts = getResources().getStringArray(
				ResourceUtil.getArrayId(context2,
						"boardCashierUI_ZH_US"));
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(context2,
				"lepay_fragment_board_cashier");
	}

	@Override
	public void initInflater() {
		super.initInflater();
		// A configured wait of 1 or less, including 0 and negatives, falls back to 20 s. For
		// example, a value of 30 gives 30000 ms and a value of 1 gives 20000 ms.
		if (payConfig.mWatingTime > 1) {
			waitingTime = payConfig.mWatingTime * 1000L;
		} else {
			waitingTime = 20 * 1000L;
		}
		progressBar = (ProgressBar) findView(ResourceUtil.getId(
				context2, "pb_progress"));
		ListView lv = (ListView) findView(ResourceUtil.getId(
				context2, "lv_pay_type"));
		TextView textOrderId = (TextView) findView(ResourceUtil.getId(
				context2, "tv_tip_order_id"));
		TextView textOrderTime = (TextView) findView(ResourceUtil.getId(
				context2, "tv_tip_order_date"));
		TextView textPriceTip = (TextView) findView(ResourceUtil.getId(
				context2, "tv_tip_total"));
		TextView textPrice = (TextView) findView(ResourceUtil.getId(
				context2, "tv_price"));
		TextView textPriceNo = (TextView) findView(ResourceUtil.getId(
				context2, "tv_price_no"));
		TextView textOrderID = (TextView) findView(ResourceUtil.getId(
				context2, "tv_order_id"));
		TextView textOrderDate = (TextView) findView(ResourceUtil.getId(
				context2, "tv_order_date"));
		textOrderID.setText(tradeInfo.getMerchant_no());
		textOrderDate.setText(tradeInfo.getOrder_time());

		continueButton = (Button) findView(ResourceUtil.getId(
				context2, "btn_continue"));
		// The adapter reads tradeInfo's pay list when it is built, so tradeInfo must already be
		// set here.
		lv.setAdapter(new PayTypeAdapter());
		String price = tradeInfo.getPrice();
		String currencySymbol = tradeInfo.getCurrency_symbol();
		textPrice.setText(currencySymbol + " ");
		// A null or empty price shows as 0.00, so the price line is never blank.
		textPriceNo.setText(TextUtils.isEmpty(price) ? "0.00" : price);
		continueButton.setOnClickListener(new ButtonClickListener(this));
		LePayActionBar actionBar = (LePayActionBar) findView(ResourceUtil.getId(
				getActivity(), "lepay_actionbar"));
		if (!TextUtils.isEmpty(payConfig.lepaymentCenterTitle)) {
			actionBar.setTitle(payConfig.lepaymentCenterTitle);
		} else {
			// Text 0 is the default title. The same text is passed to the pay activity as its
			// title.
			actionBar.setTitle(getUiText(0));
		}

		actionBar.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button broadcasts CANCEL and closes the activity at once, with no
				// result dialog and no result notification.
				sendPayStateBroadcast(ELePayState.CANCEL);
				getActivity().finish();
			}
		});
		actionBar.setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close button shows the cancel dialog. Because its state is CANCEL,
				// dismissing that dialog leaves the activity open, and only its OK button sends
				// the CANCEL broadcast.
				showPayStatusDialog(ELePayState.CANCEL, getUiText(14),
						getUiText(14), getUiText(7));
			}
		});
		textOrderId.setText(getUiText(1));
		textOrderTime.setText(getUiText(2));
		textPriceTip.setText(getUiText(3));
		continueButton.setText(getUiText(4));

		// Every colour is looked up in skinMaps by key and parsed with Color.parseColor, which
		// throws on a null or malformed value, so each key used below must be present and hold a
		// valid colour string.
		findView(ResourceUtil.getId(context2,
				"ll_container")).setBackgroundColor(
				Color.parseColor(skinMaps.get("mainBackColor")));
		findView(ResourceUtil.getId(context2,
				"ll_order_id")).setBackgroundColor(
				Color.parseColor(skinMaps.get("contentBackColor")));

		findView(ResourceUtil.getId(context2,
				"ll_order_date")).setBackgroundColor(
				Color.parseColor(skinMaps.get("contentBackColor")));

		lv.setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));

		((TextView) findView(ResourceUtil.getId(
				context2,
				"lepay_actionbar_main_title"))).setTextColor(
				Color.parseColor(skinMaps.get("paytypeColor")));

		findView(ResourceUtil.getId(context2,
				"ll_tip_price")).setBackgroundColor(
				Color.parseColor(skinMaps.get("footPriceColor")));

		textOrderId.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
		textOrderTime.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
		textOrderID.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
		textOrderDate.setTextColor(Color.parseColor(skinMaps.get("paytypeSubColor")));
		continueButton.setBackgroundColor(Color.parseColor(skinMaps.get("footButtonColor")));
		continueButton.setTextColor(Color.parseColor(skinMaps.get("payButtonTextColor")));
		textPriceTip.setTextColor(Color.parseColor(skinMaps.get("priceColor")));
		textPrice.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
		textPriceNo.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));

	}

	/**
	 * There is no bounds check. The indexes used in this class run up to 14, so the array needs at
	 * least 15 entries.
	 */
	final String getUiText(int key) {
		return cashierTexts[key];
	}

	private String formatDate(String format) {
		if (TextUtils.isEmpty(format)) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
		return sdf.format(new Date());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing the flag first stops any poll still pending from an earlier return. Only code
		// 16 sets it again, together with a fresh resultTime.
		paymentReturned = false;
		if (resultCode == 16) {
			resultTime = System.currentTimeMillis();
			paymentReturned = true;
			// The loading dialog is shown before the first query so that it blocks input while
			// QueryPaymentTask runs.
			updateLoadingState(true, false);
			queryPaymentStatus();
		} else if (resultCode == 17) {
			// Code 17 shows the cancel dialog only when hasShowPaySuccess is set. Any other code
			// leaves the screen idle, with polling stopped.
			if (payConfig.hasShowPaySuccess) {
				showPayStatusDialog(ELePayState.CANCEL, getUiText(14),
						getUiText(14), getUiText(7));
			}
		}
	}

	/**
	 * showLoading switches both the modal loading dialog and the progress bar. The button text is
	 * index 12 on retry; otherwise it is 5 while loading and 4 when idle. Dismissal is guarded by
	 * isShowing, so repeated calls with false do nothing more.
	 */
	final void updateLoadingState(boolean showLoading, boolean isRetry) {
		if (showLoading) {
			loadingDialog.show();
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		progressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
		if (isRetry) {
			continueButton.setText(getUiText(12));
		} else {
			continueButton.setText(getUiText(showLoading ? 5 : 4));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the gate makes a delayed poll that fires after destroy return at once instead
		// of starting another task.
		paymentReturned = false;
	}

	/**
	 * Each call either stops, shows the failure dialog or starts one QueryPaymentTask, whose
	 * unpaid branch calls back here 2 s later. The loop therefore ends on paid, on timeout, or
	 * once paymentReturned is false. With waitingTime 20000, queries start no more often than at
	 * 0, 2, … 20 s, so there are at most eleven before the FAILT dialog.
	 */
	void queryPaymentStatus() {
		if(!paymentReturned){
			return;
		}
			if((System.currentTimeMillis() - resultTime) > waitingTime){
				updateLoadingState(false,false);
				showPayStatusDialog(ELePayState.FAILT, getUiText(6),
						getUiText(6), getUiText(7));
			}else{
				new QueryPaymentTask(this).execute();
			}

	}

	/**
	 * 显示支付结果提示框
	 */
	final void showPayStatusDialog(ELePayState state, String text_title,
								   String text_des, String text_ok) {
		// A fresh dialog is built on each call. The three strings fill the title, the description
		// and the button, and the state picks the icon.
		View contentView = View
				.inflate(context2,ResourceUtil.getLayoutId(context2, "lepay_pay_status"),
						null);
		ImageView ivImg = (ImageView) contentView
				.findViewById(ResourceUtil.getId(context2, "lepay_state_icon"));
		TextView tvState = (TextView) contentView.findViewById(ResourceUtil
				.getId(context2, "lepay_tv_state"));
		TextView tvDes = (TextView) contentView.findViewById(ResourceUtil
				.getId(context2, "lepay_tv_stateDes"));
		TextView btOk = (TextView) contentView.findViewById(ResourceUtil.getId(
				context2, "lepay_tv_ok"));
		tvState.setText(text_title);
		tvDes.setText(text_des);
		btOk.setText(text_ok);

		switch (state) {
			case OK:
				// For OK, the description is replaced by text 13 formatted with the trade price
				// through PhoneUtils.formatHighlight, so text_des is not shown in that case.
				tvDes.setText(PhoneUtils.formatHighlight(context2, getUiText(13), tradeInfo.getPrice(), "c555555", null));
				ivImg.setImageResource(ResourceUtil.getDrawableId(context2,
						"lepay_icon_chenggong"));
				break;
			case CANCEL:
				ivImg.setImageResource(ResourceUtil.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;
			case FAILT:
				ivImg.setImageResource(ResourceUtil.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;
			case WAITTING:
				ivImg.setImageResource(ResourceUtil.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;

			case PAYED:
				ivImg.setImageResource(ResourceUtil
						.getDrawableId(context2, "lepay_icon_chenggong"));
				break;
			default:
				break;
		}
		WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(
				context2);
		// A one-element array lets both anonymous listeners share and change this flag. It keeps
		// the dismiss listener from notifying a second time after the OK button has already done
		// so.
		final boolean[] resultSent = new boolean[1];
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// This runs on every dismiss, including the one the OK button triggers. For any
				// state but CANCEL it notifies and broadcasts once if the button has not already
				// done so, then always finishes the activity. A CANCEL dismiss only hides the
				// loading state.
				updateLoadingState(false, false);
				if (!state.equals(ELePayState.CANCEL)) {
					if (!resultSent[0]) {
						resultSent[0] = true;
						// The cast below requires the host activity to be HalfCashierAcitivity. It
						// receives RESULT_OK together with the state and the price.
						PayResultNotifier.getInstance(context2).notifyResult(lepayContextKey, state, tradeInfo.getPrice());
						((HalfCashierAcitivity) getActivity()).finishWithResult(Activity.RESULT_OK, state, tradeInfo.getPrice());
						sendPayStateBroadcast(state);
					}
					getActivity().finish();
				}

			}
		});
		builder.setContentView(contentView);
		WaitingDialog paymentDialog = builder.create();
		btOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The flag is set before dismissing, so the dismiss listener skips its own notify
				// and broadcast and only finishes the activity. Unlike the dismiss path, the
				// button also broadcasts CANCEL.
				resultSent[0] = true;
				if (!state.equals(ELePayState.CANCEL)) {
					PayResultNotifier.getInstance(context2).notifyResult(lepayContextKey, state, tradeInfo.getPrice());
					((HalfCashierAcitivity) getActivity()).finishWithResult(Activity.RESULT_OK, state, tradeInfo.getPrice());
				}
				sendPayStateBroadcast(state);
				paymentDialog.dismiss();
			}
		});
		// A tap outside the dialog does not close it, so a stray touch cannot end the flow.
		paymentDialog.setCanceledOnTouchOutside(false);
		builder.getTitleView().setVisibility(View.GONE);
		paymentDialog.show();
	}

	/**
	 * Sends an intent with no extras whose action is state.toString(), so receivers must filter on
	 * that same string.
	 */
	void sendPayStateBroadcast(ELePayState state) {
		Intent intent = new Intent();
		intent.setAction(state.toString());
		context2.sendBroadcast(intent);
	}

	/**
	 * Rows come from tradeInfo.getPaylist(), which is read once when the adapter is built.
	 * selectedPosition starts at 0, so the first row's box is ticked on its first bind, and that
	 * tick sets paymode through CardCheckedListener.
	 */
	class PayTypeAdapter extends BaseAdapter {

		private final LayoutInflater inflater = LayoutInflater
				.from(context2);
		private final List<Paymodes> paymodes = tradeInfo.getPaylist();
		private int selectedPosition = 0;

		private PayTypeAdapter() {
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so getView and getItem are never asked for its rows.
			return paymodes == null ? 0 : paymodes.size();
		}

		@Override
		public Object getItem(int position) {
			return paymodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			final Paymodes mode = paymodes.get(position);
			CardViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(ResourceUtil.getLayoutId(
						context2, "lepay_board_lv_item_card"), parent, false);
				holder = new CardViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}
			// Every optional part is made visible again first, because a recycled row may still
			// carry GONE settings from the mode it showed before.
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.fourCardsLayout.setVisibility(View.VISIBLE);
			holder.twoCardsLayout.setVisibility(View.VISIBLE);
			holder.paypalImage.setVisibility(View.VISIBLE);

			// The last row hides its divider line.
			if(getCount()-1 == position){
				holder.dividerLine.setVisibility(View.GONE);
			}else{
				holder.dividerLine.setVisibility(View.VISIBLE);
			}

			// The icon is fetched off the UI thread. With no icon URL the icon view is hidden.
			if(!TextUtils.isEmpty(mode.getIcon_url())){
				AsyncUtils.execute(new CardIconCallback(this, mode, holder));
			}else{
				holder.iconImage.setVisibility(View.GONE);
			}

			// Pay type "102" hides the name text; every other type shows its name.
			if(!"102".equals(mode.getPay_type())){
				holder.nameText.setText(""+mode.getName());
			}else{
				holder.nameText.setVisibility(View.GONE);
			}

			// The new listener replaces the recycled box's old one before setChecked runs. Ticking
			// this row during the bind therefore records this row's mode, and unticking other rows
			// is ignored by the listener.
			holder.checkBox.setOnCheckedChangeListener(new CardCheckedListener(this, mode, holder));

			holder.checkBox.setChecked(selectedPosition == position);

			// A tap anywhere on the row selects it and rebinds all rows, so exactly one box ends
			// up ticked.
			holder.rootView.setOnClickListener(new ItemClickListener(position));

			// card_url is a comma-separated list. One URL goes into paypalImage with both card
			// layouts hidden, two go into the two-card layout, and four go into the four-card
			// layout. For example, "a,b" gives two parts. Any other count leaves all three views
			// visible.
			if(!TextUtils.isEmpty(mode.getCard_url())){
				String[] urlArr = mode.getCard_url().split(",");
				if(urlArr.length == 1) {
					holder.fourCardsLayout.setVisibility(View.GONE);
					holder.twoCardsLayout.setVisibility(View.GONE);
					AsyncUtils.execute(new SingleCardCallback(this, urlArr, holder));
				}else if(urlArr.length == 2){
					holder.fourCardsLayout.setVisibility(View.GONE);
					holder.paypalImage.setVisibility(View.GONE);
					ImageView iv_visa = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_visa1"));
					ImageView iv_mastercard = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_mastercard1"));
					AsyncUtils.execute(new VisaMastercardCallback(this, urlArr, iv_visa));
					AsyncUtils.execute(new MastercardCallback(this, urlArr, iv_mastercard));

				}else if(urlArr.length == 4){
					holder.twoCardsLayout.setVisibility(View.GONE);
					holder.paypalImage.setVisibility(View.GONE);
					ImageView iv_visa = (ImageView)holder.fourCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_visa"));
					ImageView iv_mastercard = (ImageView)holder.fourCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_mastercard"));
					ImageView iv_discover = (ImageView)holder.fourCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_disc_ver"));
					ImageView iv_amex = (ImageView)holder.fourCardsLayout.findViewById(ResourceUtil.getId(
							context2, "iv_american_express"));
					AsyncUtils.execute(new VisaCallback(this, urlArr, iv_visa));
					AsyncUtils.execute(new MastercardIconCallback(this, urlArr, iv_mastercard));
					AsyncUtils.execute(new DiscoverCallback(this, urlArr, iv_discover));
					AsyncUtils.execute(new AmexIconCallback(this, urlArr, iv_amex));
				}
			}

			return convertView;
		}

		/**
		 * Rebinds every visible row so that the ticked box follows the new position.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}

		private class ItemClickListener implements OnClickListener {

			private int mPosition;

			ItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View v) {
				setSelectedPosition(mPosition);
			}
		}
	}

	/**
	 * Looks up a row's views once and paints the row background and name colour from skinMaps. The
	 * holder is kept as the row view's tag so that recycled rows can reuse it.
	 */
	class CardViewHolder {

		View rootView;
		ImageView iconImage;
		TextView nameText;
		RelativeLayout fourCardsLayout;
		RelativeLayout twoCardsLayout;
		ImageView paypalImage;
		CheckBox checkBox;
		View dividerLine;


		public CardViewHolder(View view) {
			rootView = view;
			view.setBackgroundColor(Color.parseColor(skinMaps.get("contentBackColor")));
			iconImage = (ImageView) view.findViewById(ResourceUtil.getId(
					context2, "iv_pay_type_card"));
			nameText = (TextView) view.findViewById(ResourceUtil.getId(
					context2, "tv_pay_type_card"));
			nameText.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
			fourCardsLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(
					context2, "rl_four"));
			twoCardsLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(
					context2, "rl_two"));
			paypalImage = (ImageView) view.findViewById(ResourceUtil.getId(
					context2,"iv_paypal"));
			checkBox = (CheckBox) view.findViewById(ResourceUtil.getId(
					context2, "cb_pay_type_card"));
			dividerLine = view.findViewById(ResourceUtil.getId(
					context2, "view_line"));
		}
	}

	// ---- listeners and tasks of the board cashier (each holds the fragment it works for) ----

	/** Continue: the chosen channel's pay page. */
	static class ButtonClickListener implements OnClickListener {
		final AbroadCashierFragment fragment;

		ButtonClickListener(AbroadCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// While no row is ticked, for example when the pay list is empty, Continue opens
			// nothing.
			if (fragment.paymode == null) {
				return;
			}
			Intent intent = new Intent(fragment.context2, com.letv.lepaysdk.activity.AbroadPayActivity.class);
			intent.putExtra(titleTag, fragment.getUiText(0));
			intent.putExtra(com.letv.lepaysdk.activity.AbroadPayActivity.CONFIG_EXTRA, fragment.payConfig);
			intent.putExtra(com.letv.lepaysdk.activity.AbroadPayActivity.POSTURL_EXTRA, fragment.paymode.getPostUrl());
			intent.putExtra("lepay_context", fragment.lepayContextKey);
			// The result comes back to this fragment's onActivityResult, where code 16 starts
			// polling.
			fragment.startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_ABROADPay);
		}
	}

	/**
	 * Asks the cashier server whether the order is paid: paid shows the success dialog; unpaid
	 * asks again 2 s later, until the waiting time is up.
	 */
	static class QueryPaymentTask extends android.os.AsyncTask<Void, Void, Boolean> {
		final AbroadCashierFragment fragment;

		QueryPaymentTask(AbroadCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return com.letv.lepaysdk.LePayManager.getInstance().getmNetworkManager(fragment.lepayContextKey)
						.createQueryOrderState(fragment.tradeInfo.getLepay_order_no(),
								fragment.tradeInfo.getMerchant_business_id(), null).arg1 == 0;
			} catch (com.letv.lepaysdk.network.LePaySDKException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean paid) {
			// If the fragment has been detached by the time the query returns, nothing more runs
			// and the loop stops.
			if (fragment.getActivity() == null) {
				return;
			}
			if (paid) {
				fragment.updateLoadingState(false, false);
				fragment.showPayStatusDialog(ELePayState.OK, fragment.getUiText(8), fragment.getUiText(9),
						fragment.getUiText(10));
			} else {
				// The Handler is created on the UI thread here, so the next poll also runs there.
				// The 2000 ms delay sets the spacing between queries.
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fragment.queryPaymentStatus();
					}
				}, 2000);
			}
		}
	}

	/** Loads an image in the background and shows it in an image view. */
	static class ImageIntoViewTask implements Runnable {
		final String url;
		final ImageView view;

		ImageIntoViewTask(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		@Override
		public void run() {
			// This runs on an AsyncUtils worker. A null view or an empty URL loads nothing.
			if (view == null || TextUtils.isEmpty(url)) {
				return;
			}
			final android.graphics.Bitmap bitmap = com.letv.lepaysdk.utils.NetworkUtils.loadImage(url, view.getContext());
			if (bitmap != null) {
				// The bitmap is set through view.post because views may only be changed on the UI
				// thread. A null bitmap leaves the previous image in place.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}
		}
	}

	static class CardIconCallback extends ImageIntoViewTask {
		CardIconCallback(PayTypeAdapter adapter, Paymodes mode, CardViewHolder holder) {
			// Puts the row's channel icon, taken from icon_url, into iconImage.
			super(mode.getIcon_url(), holder.iconImage);
		}
	}

	/** One card logo: in the PayPal image's place. */
	static class SingleCardCallback extends ImageIntoViewTask {
		SingleCardCallback(PayTypeAdapter adapter, String[] urls, CardViewHolder holder) {
			super(urls[0], holder.paypalImage);
		}
	}

	static class VisaMastercardCallback extends ImageIntoViewTask {
		/**
		 * Two-card rows place urls[0] and urls[1], and four-card rows place urls[0] to urls[3] in
		 * turn, so the order of card_url must match the layout's image order.
		 */
		VisaMastercardCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[0], view);
		}
	}

	static class MastercardCallback extends ImageIntoViewTask {
		MastercardCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[1], view);
		}
	}

	static class VisaCallback extends ImageIntoViewTask {
		VisaCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[0], view);
		}
	}

	static class MastercardIconCallback extends ImageIntoViewTask {
		MastercardIconCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[1], view);
		}
	}

	static class DiscoverCallback extends ImageIntoViewTask {
		DiscoverCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[2], view);
		}
	}

	static class AmexIconCallback extends ImageIntoViewTask {
		AmexIconCallback(PayTypeAdapter adapter, String[] urls, ImageView view) {
			super(urls[3], view);
		}
	}

	/** A row's box ticked: its channel is the one Continue pays with, the others are unticked. */
	class CardCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		final PayTypeAdapter adapter;
		final Paymodes mode;
		final CardViewHolder holder;

		CardCheckedListener(PayTypeAdapter adapter, Paymodes mode, CardViewHolder holder) {
			this.adapter = adapter;
			this.mode = mode;
			this.holder = holder;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				paymode = mode;
				// indexOf returns the first matching entry.
				int position = adapter.paymodes.indexOf(mode);
				// Skipping the rebind when the position already matches breaks a loop: setChecked
				// inside getView fires this listener again for the selected row.
				if (position != adapter.selectedPosition) {
					adapter.setSelectedPosition(position);
				}
			}
		}
	}
}
