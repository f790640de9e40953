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
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.network.PayNetworkClient;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtils;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AbroadCashierFragment extends BaseFragment {

	public static final String titleTag = "titleTAG";
	private ProgressBar progressBar;
	Context context2;
	private long resultTime;
	private long waitingTime;
	Paymodes paymode;
	private Dialog loadingDialog;
	private Dialog statusDialog;
	private boolean paymentReturned;
	private PayNetworkClient queryRequest;
	Button continueButton;
	private String[] cashierTexts;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context2 = getActivity();

		queryRequest = new PayNetworkClient(context2, lepayContextKey);
		loadingDialog = new LoadingDialog(context2);
		loadingDialog.setCancelable(false);

		cashierTexts = getResources().getStringArray(
				ResourceUtils.getArrayId(context2,
						"boardCashierUI_ZH_US"));
	}

	@Override
	public int getLayoutId() {
		return ResourceUtils.getLayoutId(context2,
				"lepay_fragment_board_cashier");
	}

	@Override
	public void initInflater() {
		super.initInflater();
		if (payConfig.mWatingTime > 1) {
			waitingTime = payConfig.mWatingTime * 1000L;
		} else {
			waitingTime = 20 * 1000L;
		}
		progressBar = (ProgressBar) findView(ResourceUtils.getId(
				context2, "pb_progress"));
		ListView lv = (ListView) findView(ResourceUtils.getId(
				context2, "lv_pay_type"));
		TextView textOrderId = (TextView) findView(ResourceUtils.getId(
				context2, "tv_tip_order_id"));
		TextView textOrderTime = (TextView) findView(ResourceUtils.getId(
				context2, "tv_tip_order_date"));
		TextView textPriceTip = (TextView) findView(ResourceUtils.getId(
				context2, "tv_tip_total"));
		TextView textPrice = (TextView) findView(ResourceUtils.getId(
				context2, "tv_price"));
		TextView textPriceNo = (TextView) findView(ResourceUtils.getId(
				context2, "tv_price_no"));
		TextView textOrderID = (TextView) findView(ResourceUtils.getId(
				context2, "tv_order_id"));
		TextView textOrderDate = (TextView) findView(ResourceUtils.getId(
				context2, "tv_order_date"));
		textOrderID.setText(tradeInfo.getMerchant_no());
		textOrderDate.setText(tradeInfo.getOrder_time());

		continueButton = (Button) findView(ResourceUtils.getId(
				context2, "btn_continue"));
		lv.setAdapter(new PayTypeAdapter());
		String price = tradeInfo.getPrice();
		String currencySymbol = tradeInfo.getCurrency_symbol();
		textPrice.setText(currencySymbol + " ");
		textPriceNo.setText(TextUtils.isEmpty(price) ? "0.00" : price);
		continueButton.setOnClickListener(new ButtonClickListener(this));
		LePayActionBar actionBar = (LePayActionBar) findView(ResourceUtils.getId(
				getActivity(), "lepay_actionbar"));
		if (!TextUtils.isEmpty(payConfig.lepaymentCenterTitle)) {
			actionBar.setTitle(payConfig.lepaymentCenterTitle);
		} else {
			actionBar.setTitle(getUiText(0));
		}

		actionBar.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPayStateBroadcast(ELePayState.CANCEL);
				getActivity().finish();
			}
		});
		actionBar.setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPayStatusDialog(ELePayState.CANCEL, getUiText(14),
						getUiText(14), getUiText(7));
			}
		});
		textOrderId.setText(getUiText(1));
		textOrderTime.setText(getUiText(2));
		textPriceTip.setText(getUiText(3));
		continueButton.setText(getUiText(4));

		findView(ResourceUtils.getId(context2,
				"ll_container")).setBackgroundColor(
				Color.parseColor(skinMaps.get("mainBackColor")));
		findView(ResourceUtils.getId(context2,
				"ll_order_id")).setBackgroundColor(
				Color.parseColor(skinMaps.get("contentBackColor")));

		findView(ResourceUtils.getId(context2,
				"ll_order_date")).setBackgroundColor(
				Color.parseColor(skinMaps.get("contentBackColor")));

		lv.setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));

		((TextView) findView(ResourceUtils.getId(
				context2,
				"lepay_actionbar_main_title"))).setTextColor(
				Color.parseColor(skinMaps.get("paytypeColor")));

		findView(ResourceUtils.getId(context2,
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
		paymentReturned = false;
		if (resultCode == 16) {
			resultTime = System.currentTimeMillis();
			paymentReturned = true;
			updateLoadingState(true, false);
			queryPaymentStatus();
		} else if (resultCode == 17) {
			if (payConfig.hasShowPaySuccess) {
				showPayStatusDialog(ELePayState.CANCEL, getUiText(14),
						getUiText(14), getUiText(7));
			}
		}
	}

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
		paymentReturned = false;
	}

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
		View contentView = View
				.inflate(context2,ResourceUtils.getLayoutId(context2, "lepay_pay_status"),
						null);
		ImageView ivImg = (ImageView) contentView
				.findViewById(ResourceUtils.getId(context2, "lepay_state_icon"));
		TextView tvState = (TextView) contentView.findViewById(ResourceUtils
				.getId(context2, "lepay_tv_state"));
		TextView tvDes = (TextView) contentView.findViewById(ResourceUtils
				.getId(context2, "lepay_tv_stateDes"));
		TextView btOk = (TextView) contentView.findViewById(ResourceUtils.getId(
				context2, "lepay_tv_ok"));
		tvState.setText(text_title);
		tvDes.setText(text_des);
		btOk.setText(text_ok);

		switch (state) {
			case OK:
				tvDes.setText(PhoneUtils.getHighlightedText(context2, getUiText(13), tradeInfo.getPrice(), "c555555", null));
				ivImg.setImageResource(ResourceUtils.getDrawableId(context2,
						"lepay_icon_chenggong"));
				break;
			case CANCEL:
				ivImg.setImageResource(ResourceUtils.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;
			case FAILT:
				ivImg.setImageResource(ResourceUtils.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;
			case WAITTING:
				ivImg.setImageResource(ResourceUtils.getDrawableId(context2,
						"lepay_icon_shibai"));
				break;

			case PAYED:
				ivImg.setImageResource(ResourceUtils
						.getDrawableId(context2, "lepay_icon_chenggong"));
				break;
			default:
				break;
		}
		WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(
				context2);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				updateLoadingState(false, false);
				if (!state.equals(ELePayState.CANCEL)) {
					getActivity().finish();
				}

			}
		});
		builder.setContentView(contentView);
		WaitingDialog pasymentDialog = builder.create();
		btOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!state.equals(ELePayState.CANCEL)) {
					getActivity().setResult(Activity.RESULT_OK);
				}
				sendPayStateBroadcast(state);
				pasymentDialog.dismiss();
			}
		});
		pasymentDialog.setCanceledOnTouchOutside(false);
		builder.getTitleView().setVisibility(View.GONE);
		pasymentDialog.show();
	}

	void sendPayStateBroadcast(ELePayState state) {
		Intent intent = new Intent();
		intent.setAction(state.toString());
		context2.sendBroadcast(intent);
	}

	class PayTypeAdapter extends BaseAdapter {

		private final LayoutInflater inflater = LayoutInflater
				.from(context2);
		private final List<Paymodes> paymodes = tradeInfo.getPaylist();
		private int selectedPosition = 0;

		private PayTypeAdapter() {
		}

		@Override
		public int getCount() {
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
				convertView = inflater.inflate(ResourceUtils.getLayoutId(
						context2, "lepay_board_lv_item_card"), parent, false);
				holder = new CardViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.fourCardsLayout.setVisibility(View.VISIBLE);
			holder.twoCardsLayout.setVisibility(View.VISIBLE);
			holder.paypalImage.setVisibility(View.VISIBLE);

			if(getCount()-1 == position){
				holder.dividerLine.setVisibility(View.GONE);
			}else{
				holder.dividerLine.setVisibility(View.VISIBLE);
			}

			if(!TextUtils.isEmpty(mode.getIcon_url())){
				AsyncUtils.execute(new CardIconCallback(this, mode, holder));
			}else{
				holder.iconImage.setVisibility(View.GONE);
			}

			if(!"102".equals(mode.getPay_type())){
				holder.nameText.setText(""+mode.getName());
			}else{
				holder.nameText.setVisibility(View.GONE);
			}

			holder.checkBox.setOnCheckedChangeListener(new CardCheckedListener(this, mode, holder));

			holder.checkBox.setChecked(selectedPosition == position);

			holder.rootView.setOnClickListener(new ItemClickListener(position));

			if(!TextUtils.isEmpty(mode.getCard_url())){
				String[] urlArr = mode.getCard_url().split(",");
				if(urlArr.length == 1) {
					holder.fourCardsLayout.setVisibility(View.GONE);
					holder.twoCardsLayout.setVisibility(View.GONE);
					AsyncUtils.execute(new SingleCardCallback(this, urlArr, holder));
				}else if(urlArr.length == 2){
					holder.fourCardsLayout.setVisibility(View.GONE);
					holder.paypalImage.setVisibility(View.GONE);
					ImageView iv_visa = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_visa1"));
					ImageView iv_mastercard = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_mastercard1"));
					AsyncUtils.execute(new VisaMastercardCallback(this, urlArr, iv_visa));
					AsyncUtils.execute(new MastercardCallback(this, urlArr, iv_mastercard));

				}else if(urlArr.length == 4){
					holder.twoCardsLayout.setVisibility(View.GONE);
					holder.paypalImage.setVisibility(View.GONE);
					ImageView iv_visa = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_visa"));
					ImageView iv_mastercard = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_mastercard"));
					ImageView iv_discover = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_disc_ver"));
					ImageView iv_amex = (ImageView)holder.twoCardsLayout.findViewById(ResourceUtils.getId(
							context2, "iv_american_express"));
					AsyncUtils.execute(new VisaCallback(this, urlArr, iv_visa));
					AsyncUtils.execute(new MastercardIconCallback(this, urlArr, iv_mastercard));
					AsyncUtils.execute(new DiscoverCallback(this, urlArr, iv_discover));
					AsyncUtils.execute(new AmexIconCallback(this, urlArr, iv_amex));
				}
			}

			return convertView;
		}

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
			iconImage = (ImageView) view.findViewById(ResourceUtils.getId(
					context2, "iv_pay_type_card"));
			nameText = (TextView) view.findViewById(ResourceUtils.getId(
					context2, "tv_pay_type_card"));
			nameText.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
			fourCardsLayout = (RelativeLayout) view.findViewById(ResourceUtils.getId(
					context2, "rl_four"));
			twoCardsLayout = (RelativeLayout) view.findViewById(ResourceUtils.getId(
					context2, "rl_two"));
			paypalImage = (ImageView) view.findViewById(ResourceUtils.getId(
					context2,"iv_paypal"));
			checkBox = (CheckBox) view.findViewById(ResourceUtils.getId(
					context2, "cb_pay_type_card"));
			dividerLine = view.findViewById(ResourceUtils.getId(
					context2, "view_line"));
		}
	}
}
