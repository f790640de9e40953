/*
 * Runs the cashier screen: it builds one selectable row per supported pay mode of tradeInfo, shows
 * the order's products and skin colors, and routes the pay button to a flow chosen by the mode's
 * pay type or channel id. onActivityCreated fixes the setup order: price, channel rows, helpers,
 * texts, callbacks, listeners, then the network helper. A payment starts in startPay and goes
 * either through a server request (submitPay, payByPhone, payByChannelId, notifyPayState) or to
 * another screen. It ends in queryOrder, whose QueryOrderListener reports OK or FAILT through
 * notifyPayResult or payResultRequester. Shared fields carry a flow between steps: payButton's tag
 * holds the chosen position, selectedItemView the chosen row, sign the last code request's
 * signature, orderNo and paymentNo the numbers to query, and requestState the retry count.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.ConfirmDialog;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MontmorilloniteLayer;
import com.letv.lepaysdk.view.UPPayExtView;
import com.letv.lepaysdk.view.WaitingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNCashierFragment extends BaseFragment {
	/**
	 * Orders pay modes by their display string in descending lexicographic order, so a mode with
	 * display "1" comes before one with "0". Comparison uses String.compareTo, so "9" sorts before
	 * "10". A null display on the first argument throws NullPointerException.
	 */
	public static class PaymodesDisplayComparator implements Comparator {

		public int compareByDisplay(Paymodes pt1, Paymodes pt2) {
			return -pt1.getDisplay().compareTo(pt2.getDisplay());
		}

		@Override
		public int compare(Object o1, Object o2) {

			// Raw Comparator: an element that is not a Paymodes throws ClassCastException.
			return compareByDisplay((Paymodes) o1, (Paymodes) o2);
		}
	}

	private View cashierScrollView;
	private View cashierLayout;
	LinearLayout payTypeListLayout;
	private TextView actionBarTitleView;
	private TextView moneyUnionView;
	private TextView moneyTitleView;
	private TextView noTitleView;
	private View tradeArea;
	TextView moneyView;
	private TextView merchantNoView;
	private RelativeLayout oneOrderInfoLayout;
	private RelativeLayout moreOrderInfoLayout;
	ImageView oneProductImage;
	private TextView oneProductName;
	private TextView oneProductDesc;
	private TextView oneProductCount;
	private TextView allProductCount;
	private LinearLayout moreProductList;
	TextView payButton;
	private LePayActionBar actionBar;
	ProgressBar progressBar;

	/**
	 * Registered for one Alipay attempt only: payWithAlipay registers it before broadcasting the
	 * result, and onReceive unregisters it after one broadcast.
	 */
	AlipayResultReceiver alipayReceiver = new AlipayResultReceiver();
	/**
	 * The row whose code button started the current SMS countdown; SmsCountDownTimer updates this
	 * row on each tick and clears the field when the countdown ends.
	 */
	View smsItemView;
	private MontmorilloniteLayer loadingLayer;
	/**
	 * Payment number of the latest Alipay order; on success the receiver queries this number, and
	 * when it is empty it reports OK without a query.
	 */
	String alipayTradeNo;
	CheckBox continuousMonthCheckBox;
	/**
	 * Amount reported with the pay result. It is read from tradeInfo in onActivityCreated and
	 * replaced by the auto-renew price when continuous month is on and the first row is pay type
	 * 68 or 168.
	 */
	String price = "0";
	private RelativeLayout payOkLayout;
	private SmsCountDownTimer smsTimer;
	/**
	 * Row of the chosen channel, set by the preselection in addPayChannels or by a row click. The
	 * code flows, buildPayCard and openUnionPayView read their inputs from it, so they need it
	 * non-null.
	 */
	View selectedItemView;
	public CashierListener listener;
	com.letv.lepaysdk.view.LoadingDialog loadingDialog;
	/**
	 * Opens channel payments for SubmitPayTask; its failure listener is attached in setCallbacks.
	 */
	com.letv.lepaysdk.network.CardRequestClient dataLoader;
	com.letv.lepaysdk.network.ChannelManager statusChecker;
	/**
	 * Carries result reports to the app: OK with a callback when the success page is enabled, and
	 * failures with the server's message.
	 */
	com.letv.lepaysdk.network.LePayHelper payResultRequester;
	/**
	 * Created last in onActivityCreated; it serves the bind-card, pay and order-query requests,
	 * all of which start from user actions after setup.
	 */
	com.letv.lepaysdk.network.LePayHelper networkRequest;

	/**
	 * Signature from the last bind-card answer; BindCardListener keeps the old value when the
	 * answer has none. It is sent with payRequest and payRequestWithSign.
	 */
	String sign;
	/**
	 * paymentNo and orderNo belong to the payment in progress. The submit and pay listeners write
	 * them; onResume, queryPaymentResult and the waiting dialog read them.
	 */
	String paymentNo;
	String orderNo;
	private String merchantBusinessId;

	public void setListener(CashierListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(getActivity(),
				"lepay_fragment_cn_cashier");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context3 = getActivity();
	}

	/**
	 * Activity captured in onCreate. Views and tasks use it in place of repeated getActivity
	 * calls, and ImageIntoViewTask skips loading while it is null.
	 */
	Context context3;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read before the rows are added because addPayChannels may overwrite it with the
		// auto-renew price.
		price = tradeInfo.getPrice();
		// True when some mode has display "0". In that case an extra row is added that reveals
		// those hidden modes.
		boolean hasOtherItem = hasDisplayablePayType();
		addPayChannels(hasOtherItem);
		initHelpers();
		fillViews();
		// setCallbacks must follow initHelpers, which creates the two objects it attaches
		// listeners to.
		setCallbacks();
		bindListeners();
		// Nothing during setup uses networkRequest; only the code, pay and query requests that
		// later user actions start need it.
		initNetwork();
	}

	/**
	 * payResultRequester is bound to lepayContextKey, the same key every result report in this
	 * class passes.
	 */
	private void initHelpers() {
		dataLoader = new com.letv.lepaysdk.network.CardRequestClient();
		statusChecker = com.letv.lepaysdk.network.ChannelManager
				.getInstance(getActivity());
		payResultRequester = new com.letv.lepaysdk.network.LePayHelper(
				context3, lepayContextKey);
	}

	@Override
	public void initInflater() {
		super.initInflater();
		cashierScrollView = findView(ResourceUtil
				.getId(context3, "lepay_cashier_sview"));
		cashierLayout = findView(ResourceUtil
				.getId(context3, "lepay_ll_cashier"));
		actionBar = (LePayActionBar) findView(ResourceUtil
				.getId(getActivity(), "lepay_actionbar"));
		actionBarTitleView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_actionbar_main_title"));
		actionBar.setLeftButtonVisable(View.VISIBLE);
		merchantNoView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_trade_no"));
		payTypeListLayout = (LinearLayout) findView(ResourceUtil
				.getId(context3, "lepay_cashier_paytype_list"));
		moneyView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_moeny"));
		payButton = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_pay_ok"));
		progressBar = (ProgressBar) findView(ResourceUtil
				.getId(context3, "progress"));
		payOkLayout = (RelativeLayout) findView(ResourceUtil
				.getId(context3, "rl_leypay_ok"));
		noTitleView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_no_title"));
		moneyTitleView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_moeny_title"));
		moneyUnionView = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_moeny_union"));
		tradeArea = findView(ResourceUtil.getId(
				context3, "lepay_cashier_trade_area"));
		oneOrderInfoLayout = (RelativeLayout) findView(ResourceUtil
				.getId(context3, "lepay_cashier_one_orderinfo"));
		// Both order-info layouts start hidden; showOrderInfo, called at the end of this method,
		// reveals at most one of them.
		oneOrderInfoLayout.setVisibility(View.GONE);

		moreOrderInfoLayout = (RelativeLayout) findView(ResourceUtil
				.getId(context3, "lepay_cashier_more_orderinfo"));
		moreOrderInfoLayout.setVisibility(View.GONE);

		oneProductImage = (ImageView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_one_imgeview"));
		oneProductName = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_product_name"));
		// Every skin key read in this class must map to a color string that Color.parseColor
		// accepts; a missing key or a malformed value throws.
		oneProductName.setTextColor(Color.parseColor(skinMaps
				.get("paytypeColor")));
		oneProductDesc = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_product_desc"));
		oneProductDesc.setTextColor(Color.parseColor(skinMaps
				.get("paytypeSubColor")));
		oneProductCount = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_one_product_count"));
		moreProductList = (LinearLayout) findView(ResourceUtil
				.getId(context3, "lepay_cashier_more_list"));
		allProductCount = (TextView) findView(ResourceUtil
				.getId(context3, "lepay_cashier_all_product_count"));
		loadingLayer = (MontmorilloniteLayer) findView(ResourceUtil
				.getId(context3, "lepay_cashier_payload_layer"));
		// Shown while a card's SMS code is requested; BindCardListener dismisses it on either
		// outcome, and onDestroy dismisses it too.
		loadingDialog = new com.letv.lepaysdk.view.LoadingDialog(context3);
		showOrderInfo();
	}

	/**
	 * Shows products only when the pay config asks for them and tradeInfo carries a product_urls
	 * JSON array. One entry fills the single-product layout. Two or more entries fill one list row
	 * per entry with a non-empty URL, plus a total count. Any JSON or number error is caught and
	 * printed, and views already filled keep their content.
	 */
	private void showOrderInfo() {
		if (payConfig.hasShowOrderInfo) {
			String product_urls = null;
			if (tradeInfo != null)
				product_urls = tradeInfo.getProduct_urls();
			if (!TextUtils.isEmpty(product_urls)) {
				try {
					JSONArray orderJsonArray = new JSONArray(product_urls);
					if (orderJsonArray.length() == 1) {
						JSONObject jsonObj = orderJsonArray.getJSONObject(0);
						final String product_url = jsonObj
								.getString("product_url");
						String count = jsonObj.getString("product_count");
						if (!TextUtils.isEmpty(product_url)) {
							oneOrderInfoLayout.setVisibility(View.VISIBLE);
							com.letv.lepaysdk.utils.AsyncUtils
									.execute(new LoadSingleProductImageTask(this,
											product_url));
							oneProductName
									.setText(TextUtils.isEmpty(tradeInfo
											.getProduct_name()) ? ""
											: tradeInfo.getProduct_name());
							oneProductDesc
									.setText(TextUtils.isEmpty(tradeInfo
											.getProduct_desc()) ? ""
											: tradeInfo.getProduct_desc());
							// The count badge appears only from 2 up: count "3" shows "x3", and
							// "1" hides the badge. A count that is not an integer throws, and the
							// catch below handles it.
							int productCount = Integer.parseInt(count);
							if (productCount < 2) {
								oneProductCount.setVisibility(View.GONE);
							} else {
								oneProductCount.setVisibility(View.VISIBLE);
								oneProductCount.setText("x" + productCount);
							}
						}

					} else {
						// An empty array also lands here: the loop adds nothing, isHasItem stays
						// false, and the list layout stays hidden.
						int count = 0;
						Boolean isHasItem = false;
						for (int i = 0; i < orderJsonArray.length(); i++) {
							JSONObject jsonObj = orderJsonArray.getJSONObject(i);
							final String product_url = jsonObj
									.getString("product_url");
							String productCount = jsonObj
									.getString("product_count");
							if (!TextUtils.isEmpty(product_url)) {
								isHasItem = true;
								View productItemView = inflater.inflate(ResourceUtil
										.getLayoutId(context3,
												"lepay_cashier_more_listitem"),
										moreProductList, false);
								final ImageView productImage = (ImageView) productItemView
										.findViewById(ResourceUtil.getId(context3,
												"lepay_cashier_more_listitem_imgeview"));
								com.letv.lepaysdk.utils.AsyncUtils
										.execute(new LoadProductItemImageTask(this,
												product_url, productImage));
								TextView productCountTextView = (TextView) productItemView
										.findViewById(ResourceUtil.getId(
												context3,
												"lepay_cashier_more_listitem_product_count"));
								int oneProductCount = Integer
										.parseInt(productCount);
								// Only entries with a URL are summed. For example, counts 1 and 3
								// give one row without a badge, one row with "x3", and a total of
								// 4.
								count += oneProductCount;
								if (oneProductCount < 2) {
									productCountTextView
											.setVisibility(View.GONE);
								} else {
									productCountTextView
											.setVisibility(View.VISIBLE);
									productCountTextView.setText("x"
											+ oneProductCount);
								}
								moreProductList.addView(productItemView);
							}

						}
						if (isHasItem) {
							moreOrderInfoLayout.setVisibility(View.VISIBLE);
							allProductCount.setText("共" + count + "件");
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Falls back to the SDK's own title string when the config gives none. merchantBusinessId is
	 * kept for queryPaymentResult and the query in onResume.
	 */
	private void fillViews() {
		if (!TextUtils.isEmpty(payConfig.lepaymentCenterTitle)) {
			actionBar.setTitle(payConfig.lepaymentCenterTitle);
		} else {
			actionBar.setTitle(getString(ResourceUtil
					.getStringId(context3, "lepay_leshi_pay")));
		}

		payButton.setText(ResourceUtil.getStringId(
				context3, "lepay_activity_btn_next"));
		String merchantNo = tradeInfo.getMerchant_no();
		merchantNoView.setText(TextUtils.isEmpty(merchantNo) ? "" : merchantNo);
		merchantBusinessId = tradeInfo.getMerchant_business_id();

	}

	private void bindListeners() {
		actionBar.setLeftButtonOnClickListener(new ActionBarLeftClickListener(this));
		actionBar.setRightButtonOnClickListener(new ActionBarRightClickListener(this));
		payButton.setOnClickListener(new PayButtonClickListener(this));
	}

	/**
	 * Dispatches the mode at the given position to its flow. Position -1, the button's tag when
	 * nothing is preselected, only shows a toast. Pay types are checked first and channel ids 56
	 * and 57 only after, so a mode whose pay type matches an earlier branch never reaches the
	 * channel checks.
	 */
	private void startPay(int position) {
		if (position == -1) {
			Toast.makeText(context3, "请选择支付类型", Toast.LENGTH_SHORT).show();
		} else {
			// The progress bar goes up before dispatch. Flows that then wait on the user (code
			// entry, UnionPay view, confirm dialog) hide it again themselves.
			progressBar.setVisibility(View.VISIBLE);
			{
				String lepayOrderNo = tradeInfo.getLepay_order_no();
				String merchantBusinessId = tradeInfo.getMerchant_business_id();
				// The position was counted over the sorted list in addPayChannels, so this lookup
				// relies on the paylist keeping that sorted order. The chosen mode is stored in
				// paymodes, which payByUnionPay reads later.
				paymodes = tradeInfo.getPaylist().get(position);
				String pay_type = paymodes.getPay_type();
				 com.letv.lepaysdk.utils.LogUtils.debug("pay_type: "+pay_type+"  channelId: "+paymodes.getChannel_id()+"  bind_id: "+paymodes.getBind_id()+"card_type: "+paymodes.getCard_type() );
					// Pay type 3 has two flows: card type "2" pays in the row's UnionPay view, and
					// any other card type pays with the SMS code typed in the row.
					if ("3".equals(pay_type)) {
					if ("2".equals(paymodes.getCard_type())) {
						openUnionPayView();
					} else {
						verifyAndPayByCode(paymodes);
					}
				} else if ("31".equals(pay_type)) {
					openCreditCardPay(paymodes);
				} else if ("32".equals(pay_type)) {
					openDebitCardPay(paymodes);
				} else if ("33".equals(pay_type)) { // 此类型不处理
				} else if ("68".equals(pay_type) || "168".equals(pay_type)) {
					openPhoneBillPay(paymodes);
				} else if ("1".equals(pay_type) || pay_type.equals("46")) {
					// In each branch that blocks the button, the posted task makes it clickable
					// again after 1000 ms whatever the flow's outcome, so a second tap within that
					// second has no effect.
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType1(this), 1000);
					submitPay(paymodes, lepayOrderNo, merchantBusinessId);
				} else if (pay_type.equals("47")) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType47(this), 1000);
					showConfirmDialog(paymodes, lepayOrderNo,
							merchantBusinessId);
				} else if ("2".equals(pay_type)) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType2(this), 1000);
					submitPay(paymodes, lepayOrderNo, merchantBusinessId);
				} else if ("4".equals(pay_type)) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType4(this), 1000);
					openPayTypeFourPage(paymodes);
				} else if ("115".equals(pay_type)) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType115(this), 1000);
					submitPay(paymodes, lepayOrderNo, merchantBusinessId);
				} else if ("56".equals(paymodes.getChannel_id())) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskChannel56(this), 1000);
					notifyPayState(paymodes.getChannel_id(),lepayOrderNo,merchantBusinessId);
				} else if ("57".equals(paymodes.getChannel_id())) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskChannel57(this), 1000);
					showConfirmDialog(paymodes, lepayOrderNo, merchantBusinessId);
				} else if ("178".equals(pay_type)) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType178(this), 1000);
					openUnionPayView();
				} else if ("177".equals(pay_type)) {
					payButton.setClickable(false);
					new Handler().postDelayed(new PayDelayedTaskType177(this), 1000);
					verifyAndPayByCardCode(paymodes);
				} else { // 其他类型，不支持
					progressBar.setVisibility(View.GONE);
					com.letv.lepaysdk.utils.ToastUtil.show(getActivity(),
							getString(ResourceUtil.getStringId(getActivity(),
									"lepay_activity_nonsupport_paymode")));
					 com.letv.lepaysdk.utils.LogUtils.info("执行其他");
				}
			}
		}
	}

	/**
	 * Returns true at the first mode whose display is exactly "0"; an empty paylist returns false.
	 */
	private boolean hasDisplayablePayType() {
		List<Paymodes> paylist = tradeInfo.getPaylist();
		int size = paylist.size();
		for (int i = 0; i < size; i++) {
			Paymodes paymode = paylist.get(i);
			String display = paymode.getDisplay();
			if ("0".equals(display))
				return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private List<Paymodes> getSortedPaylist() {
		java.util.List<Paymodes> paylist = tradeInfo.getPaylist();
		// 按 display 倒序排列
		Collections.sort(paylist, new PaymodesDisplayComparator());
		return paylist;
	}

	/**
	 * Inflates one row per supported mode, in sorted order, then preselects the first row, sets
	 * the shown amount, and appends the other-channels and continuous-month rows when they apply.
	 * Each row and its clickable layout are tagged with i, the mode's position in the sorted list.
	 * Unsupported modes are skipped without renumbering, so these tags are not child indexes.
	 */
	private void addPayChannels(boolean hasOtherItem) {
		List<Paymodes> paylist = getSortedPaylist();

		int size = paylist.size();
		for (int i = 0; i < size; i++) {
			Paymodes paymode = paylist.get(i);
			String pay_type = paymode.getPay_type();
			String card_type = paymode.getCard_type();
			// An unsupported mode gets no row but still uses up its position number.
			if (!Paymodes.isSupportPayType(pay_type, card_type)) {
				continue;
			}

			View itemView = inflater.inflate(ResourceUtil.getLayoutId(
					context3, "lepay_cashier_paychannel_listitem"),
					payTypeListLayout, false);

			ImageView payChannelIcon = (ImageView) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_icon"));

			final TextView payChannelTitle = (TextView) itemView.findViewById(ResourceUtil.getId(
					context3, "lepay_paychannel_item_title"));
			final TextView payChannelCardNo = (TextView) itemView.findViewById(ResourceUtil.getId(
					context3, "lepay_paychannel_item_cardno"));
			TextView payChannelDesc = (TextView) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_desc"));
			final CheckBox payChannelCheckBox = (CheckBox) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_checkbox"));
			TextView payChannelspiltTextView = (TextView) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_spilt"));
			LinearLayout unionPayView = (LinearLayout) itemView.findViewById(ResourceUtil.getId(
					context3, "lepay_unpay_ll"));
			UPPayExtView unpayExtView = (UPPayExtView) itemView.findViewById(ResourceUtil.getId(
					context3, "lepay_unpayextview"));
			// Each row gets its own UnionPay view bound to its mode; PayChannelItemClickListener
			// shows it only in the UnionPay cases.
			unpayExtView.setPaymentInfo(lepayContextKey, paymode, tradeInfo);

			payChannelspiltTextView.setBackgroundColor(Color.parseColor(skinMaps
					.get("cutOffColor"))); // 分割线
			final String channelId = paymode.getPay_type();
			// Only pay types 3 and 177 show the bound phone number in the code row, formatted by
			// PhoneUtils.
			if ("3".equals(channelId) || "177".equals(channelId)) {
				TextView textView = (TextView) itemView.findViewById(ResourceUtil.getId(context3,
						"lepay_paychannel_item_sendMessage_tips2"));
				String phone = paymode.getPhone_no();
				phone = com.letv.lepaysdk.utils.PhoneUtils.formatPhone(phone);
				textView.setText(phone);
			}

			Button checkCodeBtn = (Button) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_bt_checkcode"));
			final String oldTextString = checkCodeBtn.getText().toString();

			checkCodeBtn.setOnClickListener(new CheckCodeButtonClickListener(this,
					oldTextString));
			payChannelTitle.setTextColor(Color.parseColor(skinMaps
					.get("paytypeColor")));
			payChannelCheckBox.setChecked(false);
			loadOrderImage(skinMaps.get("checkedBoxImg"), null);
			itemView.setTag(i);
			// The check box tag marks hidden modes: false here, switched to true below for display
			// "0". OtherPayTypeClickListener toggles exactly the rows whose box tag is true.
			payChannelCheckBox.setTag(false);
			itemView.setVisibility(View.VISIBLE);
			RelativeLayout paychannel_item_sendMessage_more_layout = (RelativeLayout) itemView
					.findViewById(ResourceUtil
							.getId(context3,
									"lepay_paychannel_item_sendMessage_more_layout"));
			int footprc = Color.parseColor(skinMaps.get("footPriceColor"));
			// When the skin's foot price color is pure white, the code row uses a fixed light tint
			// instead: "#FFFFFF" becomes "#f8f4f2".
			if (footprc != Color.parseColor("#FFFFFF")) {
				paychannel_item_sendMessage_more_layout
						.setBackgroundColor(footprc);
			} else {
				paychannel_item_sendMessage_more_layout
						.setBackgroundColor(Color.parseColor("#f8f4f2"));
			}
			TextView sendButton = (TextView) itemView.findViewById(ResourceUtil.getId(context3,
					"lepay_paychannel_item_sendMessage_tips2"));
			sendButton.setTextColor(Color.parseColor(skinMaps
					.get("footButtonColor")));

			RelativeLayout paychannelLayout = (RelativeLayout) itemView
					.findViewById(ResourceUtil.getId(context3, "lepay_cashier_paytype_layout"));
			paychannelLayout.setTag(i);
			paychannelLayout.setBackgroundColor(Color.parseColor(skinMaps
					.get("contentBackColor")));
			paychannelLayout.setOnClickListener(new PayChannelItemClickListener(this, size,
					paylist, unpayExtView));

			// The icon loads in the background and is set on the main thread once it arrives.
			com.letv.lepaysdk.utils.AsyncUtils.execute(new LoadPayChannelIconTask(this, paymode, payChannelIcon));

			String payType = paymode.getPay_type();
			String name = paymode.getName();
			// A type 4 name holds a title and a card number separated by a space: "A B" shows
			// title "A" and card line "B". A name with no space throws
			// ArrayIndexOutOfBoundsException, and parts after the second stay unshown.
			if ("4".equals(payType)) {
				if (!TextUtils.isEmpty(name)) {
					String[] names = name.split(" ");
					payChannelTitle.setText(names[0]);
					payChannelCardNo.setText(names[1]);
					payChannelCardNo.setVisibility(View.VISIBLE);
				}
			} else {
				name = TextUtils.isEmpty(name) ? "" : name;

				payChannelTitle.setText(name);
				payChannelCardNo.setVisibility(View.GONE);
			}
			String title = paymode.getTitle();
			// A title with visible text takes priority over desc and is drawn in the button color.
			// A blank or whitespace-only title falls back to desc, drawn in the sub color.
			if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
				payChannelDesc.setText(title);
				payChannelDesc.setTextColor(Color.parseColor(skinMaps
						.get("footButtonColor")));
			} else {

				payChannelDesc.setText(paymode.getDesc());
				payChannelDesc.setTextColor(Color.parseColor(skinMaps
						.get("paytypeSubColor")));
			}
			// Display "0" rows are still added, but they start hidden and wait for the
			// other-channels row to reveal them.
			if ("0".equals(paymode.getDisplay())) {
				itemView.setVisibility(View.GONE);
				payChannelCheckBox.setTag(true);
			}
			payTypeListLayout.addView(itemView);

		}
		// Preselection looks only at the first child, which holds the mode with the highest
		// display string.
		if (payTypeListLayout.getChildCount() > 0) {
			CheckBox checkBox = (CheckBox) payTypeListLayout.getChildAt(0)
					.findViewById(
							ResourceUtil.getId(getActivity(),
									"lepay_paychannel_item_checkbox"));
			// The tag is the sorted position, so it indexes paylist directly.
			int firstPosition = (Integer) payTypeListLayout.getChildAt(0).getTag();
			Paymodes paymode = paylist.get(firstPosition);
			// A first mode of pay type 3 stays unchecked and the button gets tag -1, so the user
			// must pick a row before paying. Any other first mode is checked and becomes
			// selectedItemView.
			if (paymode.getPay_type().equals("3")) {
				checkBox.setChecked(false);
				checkBox.setBackgroundResource(ResourceUtil.getDrawableId(
						context3, "lepay_checkbox_unchecked"));
				payButton.setTag(Integer.valueOf(-1));
			} else {
				checkBox.setChecked(true);
				loadOrderImage(skinMaps.get("checkedBoxImg"), checkBox);
				payButton.setTag(Integer.valueOf(firstPosition));
				selectedItemView = payTypeListLayout.getChildAt(0);
			}

			String isContinuousmonth = tradeInfo.getIsContinuousmonth();
			// With continuous month on and a first mode of type 68 or 168, the amount becomes that
			// mode's auto-renew price, or the trade price when it has none. For example,
			// auto-renew "15" over price "20" shows and reports "15".
			if (isContinuousmonth != null && isContinuousmonth.equals("1")
					&& (paymode.getPay_type().equals("68")
							|| "168".equals(paymode.getPay_type()))) {
				String autorenew_price = paymode.getAutorenew_price();
				String newPrice = TextUtils.isEmpty(autorenew_price) ? tradeInfo
						.getPrice() : autorenew_price;
				price = newPrice;
				moneyView.setText(price);
			} else {
				// Otherwise an empty price shows as "0", while the price field itself stays
				// unchanged.
				moneyView.setText(TextUtils.isEmpty(price) ? "0" : price);
			}

		}
		// These rows are added after the loop, so they always sit below every channel row.
		if (hasOtherItem) {
			payTypeListLayout.addView(addOtherPayItem());
		}
		String isContinuousmonth = tradeInfo.getIsContinuousmonth();
		if (isContinuousmonth != null && isContinuousmonth.equals("1")) {
			payTypeListLayout.addView(addContinuousMonthItem());
		}

	}

	/**
	 * Builds the row that shows and hides the display "0" modes; its own Boolean tag records
	 * whether those modes are currently shown.
	 */
	private View addOtherPayItem() {
		View otherPayItemView = View.inflate(context3, ResourceUtil.getLayoutId(
				context3, "lepay_cashier_paychannel_other"), null);
		otherPayItemView.setBackgroundColor(Color.parseColor(skinMaps
				.get("contentBackColor")));

		ImageView payChannelIcon = (ImageView) otherPayItemView
				.findViewById(ResourceUtil.getId(context3,
						"lepay_paychannel_item_icon"));
		final TextView payChannelTitle = (TextView) otherPayItemView
				.findViewById(ResourceUtil.getId(context3,
						"lepay_paychannel_item_title"));
		final ImageView othersPayChannelIcon = (ImageView) otherPayItemView
				.findViewById(ResourceUtil.getId(context3,
						"lepay_cashier_paytype_other_selector_icon"));
		othersPayChannelIcon.setImageResource(ResourceUtil.getDrawableId(
				context3, "icon_down"));
		payChannelIcon.setImageResource(ResourceUtil.getDrawableId(context3,
				"lepay_icon_more"));
		payChannelTitle.setText(ResourceUtil.getStringId(context3,
				"lepay_ohters_paytype"));
		final String oldTextString = payChannelTitle.getText().toString();
		payChannelTitle.setTextColor(Color.parseColor(skinMaps
				.get("paytypeColor")));
		otherPayItemView.setTag(false);
		otherPayItemView
				.setOnClickListener(new OtherPayTypeClickListener(this,
						othersPayChannelIcon,
						otherPayItemView, oldTextString));
		// The two synthetic clicks bring the row to its starting state. The first takes the tag
		// from false to true, showing the hidden rows with the arrow up. The second takes it back
		// to false, hiding those rows with the arrow down.
		otherPayItemView.performClick();
		otherPayItemView.performClick();
		return otherPayItemView;
	}

	/**
	 * The check box is kept in continuousMonthCheckBox so its click listener can read the ticked
	 * state and enable or disable the pay button.
	 */
	private View addContinuousMonthItem() {
		final View continuousMonthItemView = View.inflate(context3,
				ResourceUtil.getLayoutId(context3,
						"lepay_cashier_paychannel_continuousmonth"), null);
		TextView textView = (TextView) continuousMonthItemView
				.findViewById(ResourceUtil.getId(context3,
						"lepay_continuous_month_tx"));
		textView.setTextColor(Color.parseColor(skinMaps.get("protocolColor")));
		textView.setOnClickListener(new ContinuousMonthTextClickListener(this));
		continuousMonthCheckBox = (CheckBox) continuousMonthItemView
				.findViewById(ResourceUtil.getId(context3,
						"lepay_continuous_monthly_checkbox"));
		continuousMonthCheckBox.setOnClickListener(new ContinuousMonthCheckBoxClickListener(this));
		return continuousMonthItemView;
	}

	/**
	 * Drives the code button of smsItemView: each tick disables it and shows the seconds left, and
	 * the finish restores it. Any error, such as smsItemView being null, is caught and printed, so
	 * the timer keeps running.
	 */
	private class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try {
				Button btn = (Button) smsItemView.findViewById(ResourceUtil.getId(context3,
						"lepay_paychannel_item_bt_checkcode"));
				btn.setEnabled(true);
				btn.setClickable(true);
				btn.setText(ResourceUtil.getStringId(context3,
						"lepay_creditCards_getcheckcode"));
				btn.setBackgroundResource(ResourceUtil.getDrawableId(context3,
						"lepay_count_sms"));

				TextView textView = (TextView) smsItemView
						.findViewById(ResourceUtil.getId(context3,
								"lepay_paychannel_item_sendMessage_tips1"));
				textView.setText("请向手机");
				TextView textView2 = (TextView) smsItemView
						.findViewById(ResourceUtil.getId(context3,
								"lepay_paychannel_item_sendMessage_tips3"));
				textView2.setText("发送短信，点击获取验证码");
				// Cleared so that the next countdown needs CheckCodeButtonClickListener to set a
				// row again.
				smsItemView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				Button btn = (Button) smsItemView.findViewById(ResourceUtil.getId(context3,
						"lepay_paychannel_item_bt_checkcode"));
				btn.setEnabled(false);
				btn.setBackgroundResource(ResourceUtil.getDrawableId(context3,
						"lepay_count_sms_gray"));
				// Whole seconds left come from integer division: 59400 ms shows 59 before the
				// seconds suffix.
				btn.setText(millisUntilFinished / 1000
						+ getResources().getString(
								ResourceUtil.getStringId(context3, "tip_seconds_later")));
				btn.setClickable(false);

				TextView textView = (TextView) smsItemView
						.findViewById(ResourceUtil.getId(context3,
								"lepay_paychannel_item_sendMessage_tips1"));
				textView.setText("已向手机");
				TextView textView2 = (TextView) smsItemView
						.findViewById(ResourceUtil.getId(context3,
								"lepay_paychannel_item_sendMessage_tips3"));
				textView2.setText("发送短信，请输入验证码");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setCallbacks() {
		dataLoader.setListener(new CardLoadListener(this));
		statusChecker.setChannelListener(new ChannelLoadListener(this));

	}

	/**
	 * needQuery is set by payWithWeChat only when the request reached WeChat. The first resume
	 * after that runs one order query and clears the flag, so later resumes don't query again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (needQuery) {
			payButton.setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
			needQuery = false;
			setPanelVisible(true);
			// 13 is already above QueryOrderListener.MAX_REPEAT (3), and repeat is false here, so
			// this query is never retried.
			requestState = 13;
			queryOrder(orderNo, merchantBusinessId, paymentNo, false,
					new ResumeQueryCallback(this));
		} else {
			// With no query pending, the button is made usable again, for example after returning
			// from a card screen.
			payButton.setClickable(true);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * For request code 85, only RESULT_OK or 19 triggers an order query, and the method then
	 * returns. Any other request code with those results reports OK with the current price and no
	 * query. All other result codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.letv.lepaysdk.utils.LogUtils.debug("onActivityResult resultCode: " + resultCode+" requestCode:"+requestCode);
		if (requestCode == 85) {
			if (resultCode == Activity.RESULT_OK || resultCode == 19) {
				queryOrder(orderNo, merchantBusinessId, null, false, null);
			}
			return;
		}

		if (resultCode == Activity.RESULT_OK || resultCode == 19) {
			notifyPayResult(lepayContextKey, ELePayState.OK, price, null);
		} else if (resultCode == Activity.RESULT_OK) {
			notifyPayResult(lepayContextKey, ELePayState.OK, price, null);
		}
	}

	/**
	 * Retry counter read by QueryOrderListener; callers set it before starting a fresh query.
	 */
	int requestState = 0;
	boolean needQuery = false;
	/**
	 * Bound to the looper of the thread that creates the fragment; queryOrderDelayed posts its
	 * retries on it.
	 */
	final Handler handler = new Handler();

	/**
	 * Runs SubmitPayTask in the background and records the tap with the button text, pay type and
	 * mode name. The tracking call runs at once, before the server answers.
	 */
	final void submitPay(final Paymodes paymode, final String lepayOrderNo,
			final String merchantBusinessId) {

		com.letv.lepaysdk.utils.AsyncUtils
				.execute(new SubmitPayTask(this, paymode, lepayOrderNo, merchantBusinessId));
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "1",
				payButton.getText().toString(), paymode.getPay_type(),
				paymode.getName());
	}

	/**
	 * Collects every installed package name and checks for an exact match; a null package list
	 * counts as not installed.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pInfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String pn = pInfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packagename);
	}

	/**
	 * The dialog can't be closed by touching outside it. Its button dismisses it and asks the
	 * server for the result of paymentNo.
	 */
	public void showPayWaitingDialog() {

		View contentView = View.inflate(context3,
				ResourceUtil.getLayoutId(context3, "lepay_pay_waiting"), null);

		TextView tv_state = (TextView) contentView.findViewById(ResourceUtil.getId(
				context3, "lepay_tv_state"));
		TextView tv_stateDes = (TextView) contentView.findViewById(ResourceUtil
				.getId(context3, "lepay_tv_stateDes"));
		TextView tv_positiveBtn = (TextView) contentView.findViewById(ResourceUtil
				.getId(context3, "lepay_tv_ok"));

		tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
		tv_stateDes.setText("支付前请不要关闭窗口");
		tv_positiveBtn.setText("查看支付结果");

		WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(
				context3);
		builder.setView(contentView);
		final WaitingDialog create = builder.create();

		tv_positiveBtn.setOnClickListener(new WaitingDialogOkClickListener(this, create));
		builder.initLayout();
		create.setCanceledOnTouchOutside(false);
		builder.getView().setVisibility(View.GONE);
		create.show();
	}

	/**
	 * Reads the SMS code from the selected row's edit field. An empty code only shows a toast and
	 * sends nothing. A non-empty code goes to payByPhone as the SMS code, with no card code.
	 */
	void verifyAndPayByCode(Paymodes paymodes) {
		// Hidden first because no request is pending yet; payByPhone raises the full loading panel
		// when it sends.
		progressBar.setVisibility(View.GONE);

		ClearEditText checkCodeEdit = (ClearEditText) selectedItemView
				.findViewById(ResourceUtil.getId(getActivity(),
						"lepay_paychannel_item_edit"));
		String codeString = checkCodeEdit.getText().toString();
		if (codeString.length() == 0) {
			com.letv.lepaysdk.utils.ToastUtil.show(context3, "请输入验证码");
		} else {
			final String phoneCode = codeString;
			payByPhone(paymodes, phoneCode, null);
		}
	}

	/**
	 * Same check as verifyAndPayByCode, but the code goes to payByChannelId as the card code.
	 */
	void verifyAndPayByCardCode(Paymodes paymodes) {
		progressBar.setVisibility(View.GONE);

		ClearEditText checkCodeEdit = (ClearEditText) selectedItemView
				.findViewById(ResourceUtil.getId(getActivity(),
						"lepay_paychannel_item_edit"));
		String codeString = checkCodeEdit.getText().toString();
		if (codeString.length() == 0) {
			com.letv.lepaysdk.utils.ToastUtil.show(context3, "请输入验证码");
		} else {
			final String cardCode = codeString;
			payByChannelId(paymodes, null, cardCode);
		}
	}

	void initNetwork() {
		networkRequest = new com.letv.lepaysdk.network.LePayHelper(
				context3, lepayContextKey);
	}

	/**
	 * Maps the selected row's tag back to its mode through a freshly sorted list. It then copies
	 * the trade's numbers and the mode's card, phone, bind id and channel into a new PayCard.
	 * selectedItemView must be set; CheckCodeButtonClickListener checks this before calling.
	 */
	PayCard buildPayCard() {
		Paymodes paymode = getSortedPaylist().get(
				(Integer) selectedItemView.getTag());
		String lepayOrderNo = tradeInfo.getLepay_order_no();
		String merchantBusinessId = tradeInfo.getMerchant_business_id();
		PayCard card = new PayCard();
		card.setLepay_order_no(lepayOrderNo);
		card.setMerchant_business_id(merchantBusinessId);
		card.setCardno(paymode.getCard_no());
		card.setPhone(paymode.getPhone_no());
		card.setBind_id(paymode.getBind_id());
		card.setChannel_id(paymode.getChannel_id());
		card.setChange("1");
		return card;
	}

	/**
	 * Keeps the loading dialog up until BindCardListener answers. On success that listener stores
	 * the returned sign and starts the 60-second countdown.
	 */
	void bindCard() {
		PayCard card = buildPayCard();
		loadingDialog.show();
		networkRequest.bindCard(card, new BindCardListener(this));
	}

	/**
	 * Raises the loading panel, then sends the payment with the current sign through
	 * submitPayRequestWithSign; PayWithSignListener handles the answer.
	 */
	void payByChannelId(final Paymodes paymode, String smsCode, String cardCode) {
		String lepayOrderNo = tradeInfo.getLepay_order_no();
		String merchantBusinessId = tradeInfo.getMerchant_business_id();
		String phoneNo = paymode.getPhone_no();

		setPanelVisible(true);
		submitPayRequestWithSign(paymode.getChannel_id(), lepayOrderNo, merchantBusinessId, cardCode,cardCode);
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "1",
				payButton.getText().toString(), paymode.getPay_type(),
				paymode.getName());
	}

	/**
	 * Sends the bound card's payment with the mode's phone, the SMS code and the sign from the
	 * last code request. PayRequestListener then queries the order with retries.
	 */
	void payByPhone(Paymodes paymode, String smsCode, String cardCode) {
		String lepayOrderNo = tradeInfo.getLepay_order_no();
		String merchantBusinessId = tradeInfo.getMerchant_business_id();
		String phoneNo = paymode.getPhone_no();

		setPanelVisible(true);
		submitPayRequest(lepayOrderNo, merchantBusinessId, phoneNo, smsCode,
				cardCode);
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "1",
				payButton.getText().toString(), paymode.getPay_type(),
				paymode.getName());
	}

	void submitPayRequest(String lepayOrderNo, String merchantBusinessId,
			String phoneNo, String smsCode, String cardCode) {
		networkRequest.payRequest(lepayOrderNo, merchantBusinessId, phoneNo,
				smsCode, sign, new PayRequestListener(this, lepayOrderNo, merchantBusinessId, smsCode, cardCode));
	}

	void submitPayRequestWithSign(String channel_id, String lepayOrderNo, String merchantBusinessId,
			String smsCode, String cardCode) {
		networkRequest.payRequestWithSign(channel_id, lepayOrderNo, merchantBusinessId,smsCode, cardCode,
				sign, new PayWithSignListener(this));
	}
	/**
	 * Every order query in this class goes through here. QueryOrderListener then chooses OK,
	 * another try 2 s later, or failure, based on repeat, requestState and callback.
	 */
	void queryOrder(String lepayOrderNo, String merchantBusinessId,
			String paymentNo, boolean repeat,
			com.letv.lepaysdk.network.LePayHelper.QueryCallback callback) {
		networkRequest.queryPayOrder(lepayOrderNo, merchantBusinessId,
				paymentNo, new QueryOrderListener(this, lepayOrderNo,
						merchantBusinessId, paymentNo, repeat, callback));
	}

	/**
	 * The loading layer and the progress bar always change together; the layer takes focus while
	 * shown.
	 */
	void setPanelVisible(boolean visible) {
		com.letv.lepaysdk.utils.LogUtils.info("visablePanel＝" + visible);
		if (!visible) {
			loadingLayer.setVisibility(View.GONE);
			loadingLayer.setFocusable(false);
			progressBar.setVisibility(View.GONE);
		} else {
			loadingLayer.setVisibility(View.VISIBLE);
			loadingLayer.setFocusable(true);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The card screen gets the mode, the trade info and the context key. It is started from the
	 * activity, so its result is delivered to the activity first.
	 */
	void openCreditCardPay(Paymodes paymode) {
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "3", payButton.getText()
				.toString(), paymode.getPay_type(), paymode.getName());
		Intent intent = new Intent(context3,
				CreditCardPayActivity.class);
		intent.putExtra("PaymodesTAG", paymode);
		intent.putExtra("TradeinfoTAG", tradeInfo);
		intent.putExtra("lepay_context", lepayContextKey);
		getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CreditCard);
	}

	void openDebitCardPay(Paymodes paymode) {
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "3", payButton.getText()
				.toString(), paymode.getPay_type(), paymode.getName());
		Intent intent = new Intent(context3,
				DebitCardPayActivity.class);
		intent.putExtra("PaymodesTAG", paymode);
		intent.putExtra("TradeinfoTAG", tradeInfo);
		intent.putExtra("lepay_context", lepayContextKey);
		getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_DebitCard);
	}

	/**
	 * Opens FragmentContainerActivity with "4" in PayTypeTAG, along with the mode, trade info and
	 * context key.
	 */
	void openPayTypeFourPage(Paymodes paymode) {
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "3", payButton.getText()
				.toString(), paymode.getPay_type(), paymode.getName());
		Intent intent = new Intent(context3,
				FragmentContainerActivity.class);
		intent.putExtra("PaymodesTAG", paymode);
		intent.putExtra("TradeinfoTAG", tradeInfo);
		intent.putExtra("PayTypeTAG", "4");
		intent.putExtra("lepay_context", lepayContextKey);
		getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_HBFQCashier);
	}

	/**
	 * An empty id only shows an error toast. Otherwise the UnionPay assist starts with these ids
	 * in UnionPayConfig.MODE. Tracking reads the paymodes field set in startPay.
	 */
	void payByUnionPay(String procIds) {
		if (TextUtils.isEmpty(procIds)) {
			com.letv.lepaysdk.utils.ToastUtil.show(context3, "支付异常");
		} else {
			com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "3", payButton.getText()
					.toString(), paymodes.getPay_type(), paymodes.getPay_type());
			com.unionpay.UPPayAssistEx.startPay(context3, null,
					null, procIds, com.letv.lepaysdk.config.UnionPayConfig.MODE);
		}
	}

	void openPhoneBillPay(Paymodes paymode) {
		com.letv.lepaysdk.AnalyticsTracker.getInstance().trackClickExtra("1.2", "3", payButton.getText()
				.toString(), paymode.getPay_type(), paymode.getName());
		Intent intent = new Intent(context3,
				PhoneBillPayPreActivity.class);
		intent.putExtra("PaymodesTAG", paymode);
		intent.putExtra("TradeinfoTAG", tradeInfo);
		intent.putExtra("lepay_context", lepayContextKey);
		intent.putExtra("lepay_config", payConfig);
		// Started from the fragment, unlike the card screens, so its result comes to this
		// fragment's onActivityResult. This screen also receives the pay config.
		startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_HUAFei);
	}

	/**
	 * 60 000 ms in steps of 1000 ms gives about sixty ticks before onFinish restores the button.
	 */
	void startSmsTimer() {
		smsTimer = new SmsCountDownTimer(60000L, 1000L);
		smsTimer.start();
	}

	/**
	 * Cancels the countdown so its callbacks stop updating the rows once the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (smsTimer != null) {
			smsTimer.cancel();
		}
		loadingDialog.dismiss();
	}

	/**
	 * Posts the next query 2000 ms later on handler; DelayedQueryOrderTask drops it if the
	 * fragment has left its activity by then.
	 */
	void queryOrderDelayed(final String lepayOrderNo,
			final String merchantBusinessId, final String paymentNo,
			final boolean repeat, final com.letv.lepaysdk.network.LePayHelper.QueryCallback callback) {
		Runnable queryOrderTask = new DelayedQueryOrderTask(this, repeat, callback,
				lepayOrderNo, merchantBusinessId, paymentNo);
		handler.postDelayed(queryOrderTask, 2000);
	}

	/**
	 * Colors the screen from the trade's own skin map; every key read must hold a color that
	 * Color.parseColor accepts.
	 */
	@Override
	public void initData() {
		Map<String, String> skinMaps = tradeInfo.getSkinMaps();

		((View) cashierScrollView.getParent()).setBackgroundColor(Color.parseColor(skinMaps
				.get("mainBackColor")));
		tradeArea.setBackgroundColor(Color.parseColor(skinMaps
				.get("contentBackColor")));
		actionBarTitleView.setTextColor(Color.parseColor(skinMaps
				.get("paytypeColor")));
		moneyTitleView.setTextColor(Color.parseColor(skinMaps
				.get("priceColor")));
		moneyUnionView.setTextColor(Color.parseColor(skinMaps
				.get("priceColor")));
		moneyView.setTextColor(Color.parseColor(skinMaps.get("priceNoColor")));
		noTitleView.setTextColor(Color.parseColor(skinMaps
				.get("paytypeSubColor")));
		merchantNoView.setTextColor(Color.parseColor(skinMaps
				.get("paytypeSubColor")));

		payButton.setTextColor(Color.parseColor(skinMaps
				.get("payButtonTextColor")));

		((View) moneyView.getParent()).setBackgroundColor(Color
				.parseColor(skinMaps.get("footPriceColor")));
		payOkLayout.setBackgroundColor(Color.parseColor(skinMaps
				.get("footButtonColor")));

	}

	/**
	 * With a null view or an empty URL, the task returns without loading anything.
	 */
	void loadOrderImage(final String imgUrl, final View imageView) {
		com.letv.lepaysdk.utils.AsyncUtils.execute(new LoadImageTask(this, imgUrl, imageView));
	}

	/**
	 * Always hides the loading panel first. With the success page enabled, the result and callback
	 * go to payResultRequester. Otherwise PayResultNotifier is told, and the screen finishes with
	 * RESULT_OK whatever state was passed in.
	 */
	final void notifyPayResult(String lepayContextKey, ELePayState state,
			String price, com.letv.lepaysdk.network.LePayHelper.QueryCallback callback) {
		setPanelVisible(false);
		if (payConfig.hasShowPaySuccess) {
			payResultRequester.notifyResult(lepayContextKey, state, price,
					callback);
		} else {
			com.letv.lepaysdk.PayResultNotifier.getInstance(getActivity()).notifyResult(
					lepayContextKey, state, price);
			finishWithResult(Activity.RESULT_OK, state, price);
		}
	}

	/**
	 * Receives the broadcast that payWithAlipay sends once Alipay has answered.
	 */
	class AlipayResultReceiver extends BroadcastReceiver {

		private AlipayResultReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
				String tradeStatus = intent
						.getStringExtra("alipay_trade_status");
				// "success" with a known trade number is confirmed by an order query with no
				// retries and no callback; without a trade number it is reported OK directly. Any
				// other status reports FAILT with a fixed message.
				if (tradeStatus.equals("success")) {
					if (!TextUtils.isEmpty(alipayTradeNo)) {
						String merchantBusinessId = tradeInfo.getMerchant_business_id();
						requestState = 0;
						queryOrder(alipayTradeNo, merchantBusinessId, null,
								false, null);
					} else {
						notifyPayResult(lepayContextKey, ELePayState.OK,
								price, null);
					}
				} else {
					payResultRequester.notifyResultWithMessage(lepayContextKey,
							ELePayState.FAILT, "支付失败");
				}
			}

			// Unregistering after one broadcast means each Alipay attempt must register again,
			// which payWithAlipay does before sending.
			getActivity().unregisterReceiver(this);
		}
	}
	
	private void notifyPayState(String channelId,String lepayOrderNo,String merchantBusinessId) {
		com.letv.lepaysdk.utils.AsyncUtils.execute(new NotifyPayStateTask(this, channelId,lepayOrderNo,merchantBusinessId));
	}
	/**
	 * Hides the progress bar while the user decides. OK submits through submitPay; Cancel only
	 * makes the pay button usable again.
	 */
	private void showConfirmDialog(final Paymodes paymode, final String lepayOrderNo,final String merchantBusinessId){
		progressBar.setVisibility(View.GONE);
		final ConfirmDialog confirmDialog = new ConfirmDialog(
				getActivity());
		confirmDialog.setNegativeButton("取消", new ConfirmDialogCancelListener(
				this,confirmDialog));
		confirmDialog.setPositiveButton("确认",
				new ConfirmDialogOkListener(this, confirmDialog,
						paymode, lepayOrderNo, merchantBusinessId));
		confirmDialog.show();
	
	}

	/**
	 * Pays in the UnionPay view of the selected row, which must be set. UnionPayResultListener
	 * queries the payment on success, or hides the panel and shows the message.
	 */
	void openUnionPayView() {
		progressBar.setVisibility(View.GONE);
		UPPayExtView unpayExtView = (UPPayExtView) selectedItemView
				.findViewById(ResourceUtil.getId(context3, "lepay_unpayextview"));
		unpayExtView.setOnPayResultListener(new UnionPayResultListener(this));
		unpayExtView.pay();
	}

	/**
	 * Starts a single query with no retries and no callback. The payment number, when present, is
	 * sent as the order number; otherwise orderNo is used. For example, an empty paymentNo queries
	 * orderNo.
	 */
	public void queryPaymentResult(String paymentNo) {
		requestState = 0;
		setPanelVisible(true);
		com.letv.lepaysdk.utils.LogUtils.debug("lepay_payment_no: " + paymentNo+" merchant_business_id: "+merchantBusinessId+" lepay_order_no:"+orderNo);
		queryOrder(!TextUtils.isEmpty(paymentNo) ? paymentNo : orderNo,
				merchantBusinessId, null, false, null);
	}

	// ---- listeners and tasks of the cashier (each holds the fragment it works for) ----

	/** Runs an action on the main thread, while the fragment is still attached. */
	final void runOnUi(Runnable action) {
		// getActivity returns null once the fragment is detached, and the action is then dropped.
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(action);
		}
	}

	/** Loads an image URL on the calling thread (a background thread); null when none. */
	static android.graphics.Bitmap loadBitmap(Context context, String url) {
		// The array carries the listener's bitmap out of the anonymous class. The method returns
		// whatever was stored by the time loadIcon returns, or null if nothing was.
		final android.graphics.Bitmap[] result = new android.graphics.Bitmap[1];
		com.letv.lepaysdk.network.ChannelManager.getInstance(context).loadIcon(context, url,
				new com.letv.lepaysdk.network.ChannelManager.ChannelIconListener() {
					@Override
					public void onIconLoaded(String iconUrl, android.graphics.Bitmap icon) {
						result[0] = icon;
					}
				});
		return result[0];
	}

	/** Loads an image in the background and shows it in a view (as image, or as background). */
	static class ImageIntoViewTask implements Runnable {
		final CNCashierFragment fragment;
		final String url;
		final View view;

		ImageIntoViewTask(CNCashierFragment fragment, String url, View view) {
			this.fragment = fragment;
			this.url = url;
			this.view = view;
		}

		@Override
		public void run() {
			// Skips loading when there's no view to show the image in, no URL, or no context yet.
			if (view == null || TextUtils.isEmpty(url) || fragment.context3 == null) {
				return;
			}
			final android.graphics.Bitmap bitmap = loadBitmap(fragment.context3, url);
			// A failed load leaves the view as it was.
			if (bitmap == null) {
				return;
			}
			fragment.runOnUi(new Runnable() {
				@Override
				public void run() {
					// An ImageView gets the bitmap as its image; any other view, such as a check
					// box, gets it as its background.
					if (view instanceof ImageView) {
						((ImageView) view).setImageBitmap(bitmap);
					} else {
						view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(
								view.getResources(), bitmap));
					}
				}
			});
		}
	}

	static class LoadSingleProductImageTask extends ImageIntoViewTask {
		LoadSingleProductImageTask(CNCashierFragment fragment, String url) {
			// Always targets the single-product image view found in initInflater.
			super(fragment, url, fragment.oneProductImage);
		}
	}

	static class LoadProductItemImageTask extends ImageIntoViewTask {
		LoadProductItemImageTask(CNCashierFragment fragment, String url, ImageView imageView) {
			super(fragment, url, imageView);
		}
	}

	static class LoadPayChannelIconTask extends ImageIntoViewTask {
		LoadPayChannelIconTask(CNCashierFragment fragment, Paymodes paymode, ImageView icon) {
			// The icon URL comes from the mode itself.
			super(fragment, paymode.getIcon_url(), icon);
		}
	}

	/** The skin's check box image, as the background of a check box (none given: no view). */
	static class LoadImageTask extends ImageIntoViewTask {
		LoadImageTask(CNCashierFragment fragment, String url, View view) {
			super(fragment, url, view);
		}
	}

	/** Back: the user leaves the cashier without paying. */
	static class ActionBarLeftClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;

		ActionBarLeftClickListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Leaving is left to the activity's own back handling.
			fragment.getActivity().onBackPressed();
		}
	}

	/** The help button: the cashier's protocol page. */
	static class ActionBarRightClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;

		ActionBarRightClickListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW,
					android.net.Uri.parse(com.letv.lepaysdk.Constants.NetWorkURl.PROTOCOL_H5_URL)));
		}
	}

	/** Pays with the channel whose position the pay button holds (-1: none chosen). */
	static class PayButtonClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;

		PayButtonClickListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// A missing or non-Integer tag counts as -1, the nothing-chosen case in startPay.
			Object tag = fragment.payButton.getTag();
			fragment.startPay(tag instanceof Integer ? (Integer) tag : -1);
		}
	}

	/** Makes the pay button usable again a moment after a pay press (against double payments). */
	static class PayButtonReleaseTask implements Runnable {
		final CNCashierFragment fragment;

		PayButtonReleaseTask(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.payButton.setClickable(true);
		}
	}

	static class PayDelayedTaskType1 extends PayButtonReleaseTask {
		PayDelayedTaskType1(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType2 extends PayButtonReleaseTask {
		PayDelayedTaskType2(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType4 extends PayButtonReleaseTask {
		PayDelayedTaskType4(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType47 extends PayButtonReleaseTask {
		PayDelayedTaskType47(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType115 extends PayButtonReleaseTask {
		PayDelayedTaskType115(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType177 extends PayButtonReleaseTask {
		PayDelayedTaskType177(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskType178 extends PayButtonReleaseTask {
		PayDelayedTaskType178(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskChannel56 extends PayButtonReleaseTask {
		PayDelayedTaskChannel56(CNCashierFragment fragment) { super(fragment); }
	}

	static class PayDelayedTaskChannel57 extends PayButtonReleaseTask {
		PayDelayedTaskChannel57(CNCashierFragment fragment) { super(fragment); }
	}

	/** "Get code": asks for the SMS code of the chosen bound card. */
	static class CheckCodeButtonClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final String oldText;

		CheckCodeButtonClickListener(CNCashierFragment fragment, String oldText) {
			this.fragment = fragment;
			this.oldText = oldText;
		}

		@Override
		public void onClick(View v) {
			// Acts on the currently selected row; with nothing chosen, the click does nothing.
			if (fragment.selectedItemView == null) {
				return;
			}
			// The row is remembered so the countdown keeps updating it, even if the user picks
			// another row meanwhile.
			fragment.smsItemView = fragment.selectedItemView;
			fragment.bindCard();
		}
	}

	/** The SMS code of a bound card was sent (or refused). */
	static class BindCardListener implements com.letv.lepaysdk.network.LePayHelper.ResultListener {
		final CNCashierFragment fragment;

		BindCardListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResult(android.os.Message message) {
			// The dialog closes on either outcome.
			fragment.loadingDialog.dismiss();
			if (message.arg1 == 0) {
				JSONObject data = (JSONObject) message.obj;
				// arg1 0 means success. The returned sign replaces the stored one, and an answer
				// without a sign keeps the old value.
				fragment.sign = data.optString("sign", fragment.sign);
				fragment.startSmsTimer();
			} else {
				com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3,
						message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
			}
		}
	}

	/** Choosing a channel: checks its box, unchecks the others and shows its extra fields. */
	static class PayChannelItemClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final int size;
		final List<Paymodes> paylist;
		final UPPayExtView unpayExtView;

		PayChannelItemClickListener(CNCashierFragment fragment, int size, List<Paymodes> paylist,
				UPPayExtView unpayExtView) {
			this.fragment = fragment;
			this.size = size;
			this.paylist = paylist;
			this.unpayExtView = unpayExtView;
		}

		@Override
		public void onClick(View v) {
			// The clicked layout's tag is the mode's sorted position, the same number its row
			// carries.
			int position = (Integer) v.getTag();
			Context context = fragment.context3;
			int checkboxId = ResourceUtil.getId(context, "lepay_paychannel_item_checkbox");
			for (int i = 0; i < fragment.payTypeListLayout.getChildCount(); i++) {
				View item = fragment.payTypeListLayout.getChildAt(i);
				CheckBox box = (CheckBox) item.findViewById(checkboxId);
				if (box == null) {
					continue;
				}
				// Only the row whose Integer tag equals the position ends checked; children
				// without the check box are skipped.
				boolean chosen = Integer.valueOf(position).equals(item.getTag());
				box.setChecked(chosen);
				if (chosen) {
					fragment.selectedItemView = item;
				}
			}
			// The pay button now carries the position that startPay will read.
			fragment.payButton.setTag(Integer.valueOf(position));
			Paymodes paymode = paylist.get(position);
			String payType = paymode.getPay_type();
			// UnionPay cards pay in the channel's extra view; bound cards (type 3, UnionPay 177) by
			// the SMS code entered in the item's own code row.
			boolean unionPay = "178".equals(payType)
					|| ("3".equals(payType) && "2".equals(paymode.getCard_type()));
			if (unionPay) {
				unpayExtView.setVisibility(View.VISIBLE);
				unpayExtView.setPayType(payType);
			} else {
				unpayExtView.setVisibility(View.GONE);
			}
			View smsRow = fragment.selectedItemView == null ? null : fragment.selectedItemView.findViewById(
					ResourceUtil.getId(context, "lepay_paychannel_item_sendMessage_more_layout"));
			if (smsRow != null) {
				// The code row shows only for pay types 3 and 177 outside the UnionPay case. For
				// example, type 3 with card type "2" hides the code row and shows the UnionPay
				// view instead.
				smsRow.setVisibility(("3".equals(payType) || "177".equals(payType)) && !unionPay ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** "Other channels": shows or hides the channels the order keeps out of sight. */
	static class OtherPayTypeClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final ImageView arrow;
		final View itemView;
		final String oldText;

		OtherPayTypeClickListener(CNCashierFragment fragment, ImageView arrow, View itemView, String oldText) {
			this.fragment = fragment;
			this.arrow = arrow;
			this.itemView = itemView;
			this.oldText = oldText;
		}

		@Override
		public void onClick(View v) {
			// A missing or false tag means closed, so the first click opens.
			boolean open = !Boolean.TRUE.equals(itemView.getTag());
			itemView.setTag(open);
			Context context = fragment.context3;
			int checkboxId = ResourceUtil.getId(context, "lepay_paychannel_item_checkbox");
			for (int i = 0; i < fragment.payTypeListLayout.getChildCount(); i++) {
				View item = fragment.payTypeListLayout.getChildAt(i);
				CheckBox box = (CheckBox) item.findViewById(checkboxId);
				// Only rows marked hidden (box tag true, set for display "0") are toggled; visible
				// rows are left alone.
				if (box != null && Boolean.TRUE.equals(box.getTag())) {
					item.setVisibility(open ? View.VISIBLE : View.GONE);
				}
			}
			arrow.setImageResource(ResourceUtil.getDrawableId(context, open ? "icon_up" : "icon_down"));
		}
	}

	/** The monthly-renewal protocol page. */
	static class ContinuousMonthTextClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;

		ContinuousMonthTextClickListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW,
					android.net.Uri.parse(com.letv.lepaysdk.Constants.NetWorkURl.PROTOCOL_MONTH_CONTINUE)));
		}
	}

	/** Paying for monthly renewal needs its protocol accepted. */
	static class ContinuousMonthCheckBoxClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;

		ContinuousMonthCheckBoxClickListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// After each click, the pay button is enabled exactly when the box is ticked.
			fragment.payButton.setEnabled(fragment.continuousMonthCheckBox.isChecked());
		}
	}

	/** The server refused to open a card payment. */
	static class CardLoadListener implements com.letv.lepaysdk.network.CardRequestClient.CreateCardListener {
		final CNCashierFragment fragment;

		CardLoadListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCreateFailed(int errorcode) {
			com.letv.lepaysdk.utils.LogUtils.debug("onCreateFailed: errorcode=" + errorcode);
		}
	}

	static class ChannelLoadListener implements com.letv.lepaysdk.network.ChannelManager.ChannelInfoListener {
		final CNCashierFragment fragment;

		ChannelLoadListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onChannelLoaded(List<com.letv.lepaysdk.model.PayChannel> channels) {
			com.letv.lepaysdk.utils.LogUtils.debug("channels: " + (channels == null ? 0 : channels.size()));
		}
	}

	/** Back from a pay app: still unpaid, the cashier stays open for another try. */
	static class ResumeQueryCallback implements com.letv.lepaysdk.network.LePayHelper.QueryCallback {
		final CNCashierFragment fragment;

		ResumeQueryCallback(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onQueryResult(boolean paid, String message) {
			// Only the unpaid case acts here: the panel comes down, the button is freed and the
			// server's message is shown.
			if (!paid) {
				fragment.setPanelVisible(false);
				fragment.payButton.setClickable(true);
				com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3, message);
			}
		}
	}

	/**
	 * Opens the payment of a channel at the cashier server (background), then hands it to the
	 * channel: Alipay answers at once, WeChat pay when the user comes back to the cashier.
	 */
	static class SubmitPayTask implements Runnable {
		final CNCashierFragment fragment;
		final Paymodes paymode;
		final String lepayOrderNo;
		final String merchantBusinessId;

		SubmitPayTask(CNCashierFragment fragment, Paymodes paymode, String lepayOrderNo, String merchantBusinessId) {
			this.fragment = fragment;
			this.paymode = paymode;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
		}

		@Override
		public void run() {
			// Needs fragment.dataLoader, so this task only works after initHelpers has run.
			fragment.dataLoader.pay(paymode, lepayOrderNo, merchantBusinessId,
					new com.letv.lepaysdk.network.CardRequestClient.SubmitListener() {
						@Override
						public void onSubmitEnd(com.letv.lepaysdk.model.LeOrderInfo orderInfo,
								com.letv.lepaysdk.model.PayResult result) {
							// Both numbers are stored before branching, so later queries, the
							// waiting dialog and onResume all work on this payment.
							fragment.orderNo = lepayOrderNo;
							fragment.paymentNo = orderInfo.getOrderNo();
							String payType = paymode.getPay_type();
							// Types 1 and 46 go to Alipay, and 2 and 115 to WeChat. Every other
							// mode that reaches submitPay, such as type 47 or channel 57 after the
							// confirm dialog, is queried at once on the main thread.
							if ("1".equals(payType) || "46".equals(payType)) {
								payWithAlipay(orderInfo);
							} else if ("2".equals(payType) || "115".equals(payType)) {
								payWithWeChat(orderInfo);
							} else {
								fragment.runOnUi(new Runnable() {
									@Override
									public void run() {
										fragment.queryPaymentResult(fragment.paymentNo);
									}
								});
							}
						}

						@Override
						public void onSubmitFailed(int errCode) {
							// Failure hides the progress bar, frees the button and shows a fixed
							// failure toast.
							fragment.runOnUi(new Runnable() {
								@Override
								public void run() {
									fragment.progressBar.setVisibility(View.GONE);
									fragment.payButton.setClickable(true);
									com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3, "支付失败");
								}
							});
						}
					});
		}

		/** Alipay answers on this thread; its answer comes back as the Alipay result broadcast. */
		void payWithAlipay(com.letv.lepaysdk.model.LeOrderInfo orderInfo) {
			Activity activity = fragment.getActivity();
			if (activity == null) {
				return;
			}
			// Stored before the broadcast so the receiver can query this payment.
			fragment.alipayTradeNo = orderInfo.getOrderNo();
			// Registered before the result is broadcast, so the receiver is in place to get it.
			activity.registerReceiver(fragment.alipayReceiver,
					new android.content.IntentFilter("cn.lepaysdk.alipay.action.broadcast"));
			// PayTask.pay blocks until the Alipay session returns its result string.
			String answer = new com.alipay.sdk.app.PayTask(activity).pay(orderInfo.getSerial(), true);
			Intent intent = new Intent("cn.lepaysdk.alipay.action.broadcast");
			// Only a result containing that exact status marker is passed on as success; every
			// other answer is passed on as fail.
			intent.putExtra("alipay_trade_status", answer.contains("resultStatus={9000}") ? "success" : "fail");
			activity.sendBroadcast(intent);
		}

		/** WeChat pay answers in its own app: the cashier asks the server when the user is back. */
		void payWithWeChat(final com.letv.lepaysdk.model.LeOrderInfo orderInfo) {
			final Activity activity = fragment.getActivity();
			if (activity == null) {
				return;
			}
			fragment.runOnUi(new Runnable() {
				@Override
				public void run() {
					com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory
							.createWXAPI(activity, null);
					// Without WeChat installed, the progress bar is hidden and nothing is sent, so
					// needQuery stays as it was.
					if (!api.isWXAppInstalled()) {
						fragment.progressBar.setVisibility(View.GONE);
						com.letv.lepaysdk.utils.ToastUtil.show(activity, "请先安装微信");
						return;
					}
					com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
					req.prepayId = orderInfo.getSerial();
					// needQuery is true only when sendReq accepted the request; onResume then
					// queries once the user returns.
					fragment.needQuery = api.sendReq(req);
				}
			});
		}
	}

	/** "See the result" in the waiting dialog: asks the server. */
	static class WaitingDialogOkClickListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final WaitingDialog dialog;

		WaitingDialogOkClickListener(CNCashierFragment fragment, WaitingDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			fragment.queryPaymentResult(fragment.paymentNo);
		}
	}

	/** A bound-card payment by SMS code was taken (or refused): its state is asked next. */
	static class PayRequestListener implements com.letv.lepaysdk.network.LePayHelper.ResultListener {
		final CNCashierFragment fragment;
		final String lepayOrderNo;
		final String merchantBusinessId;
		final String smsCode;
		final String cardCode;

		PayRequestListener(CNCashierFragment fragment, String lepayOrderNo, String merchantBusinessId,
				String smsCode, String cardCode) {
			this.fragment = fragment;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
			this.smsCode = smsCode;
			this.cardCode = cardCode;
		}

		@Override
		public void onResult(android.os.Message message) {
			// On success, the payment number comes from the answer, or the order number when it is
			// absent. The query runs with repeat on and the counter reset, so it can be sent up to
			// four times.
			if (message.arg1 == 0) {
				fragment.orderNo = lepayOrderNo;
				fragment.paymentNo = ((JSONObject) message.obj).optString("lepay_payment_no", lepayOrderNo);
				fragment.requestState = 0;
				fragment.queryOrder(lepayOrderNo, merchantBusinessId, fragment.paymentNo, true, null);
			} else {
				// On refusal, the panel comes down and the server's error message is shown; the
				// pay button is not touched here.
				fragment.setPanelVisible(false);
				com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3,
						message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
			}
		}
	}

	static class PayWithSignListener implements com.letv.lepaysdk.network.LePayHelper.ResultListener {
		final CNCashierFragment fragment;

		PayWithSignListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResult(android.os.Message message) {
			// On success, the result is queried once, without retries, using the returned payment
			// number or else the trade's order number.
			if (message.arg1 == 0) {
				fragment.orderNo = fragment.tradeInfo.getLepay_order_no();
				fragment.queryPaymentResult(((JSONObject) message.obj).optString("lepay_payment_no", fragment.orderNo));
			} else {
				fragment.setPanelVisible(false);
				com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3,
						message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg));
			}
		}
	}

	/**
	 * The server's word on a payment. Paid: the app hears OK. Unpaid: asked again (up to three
	 * times when repeat is set), then the callback hears it, or without one the app hears FAILT.
	 */
	static class QueryOrderListener implements com.letv.lepaysdk.network.LePayHelper.ResultListener {
		static final int MAX_REPEAT = 3;
		final CNCashierFragment fragment;
		final String lepayOrderNo;
		final String merchantBusinessId;
		final String paymentNo;
		final boolean repeat;
		final com.letv.lepaysdk.network.LePayHelper.QueryCallback callback;

		QueryOrderListener(CNCashierFragment fragment, String lepayOrderNo, String merchantBusinessId,
				String paymentNo, boolean repeat, com.letv.lepaysdk.network.LePayHelper.QueryCallback callback) {
			this.fragment = fragment;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
			this.paymentNo = paymentNo;
			this.repeat = repeat;
			this.callback = callback;
		}

		@Override
		public void onResult(android.os.Message message) {
			String text = message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg);
			// arg1 0 means paid, and -1 ends the tries at once. Any other code is retried while
			// repeat is set and requestState is below 3. With repeat on, requestState 0, 1 and 2
			// each lead to a retry 2 s later. The fourth unpaid answer, at requestState 3, ends
			// it, about 6 s after the first.
			if (message.arg1 == 0) {
				fragment.notifyPayResult(fragment.lepayContextKey, ELePayState.OK, fragment.price, callback);
			} else if (message.arg1 != -1 && repeat && fragment.requestState < MAX_REPEAT) {
				fragment.requestState++;
				fragment.queryOrderDelayed(lepayOrderNo, merchantBusinessId, paymentNo, repeat, callback);
			} else {
				// Giving up hides the panel and frees the button. A callback, if given, gets the
				// server's message; otherwise the app is told FAILT with that message.
				fragment.setPanelVisible(false);
				fragment.payButton.setClickable(true);
				if (callback != null) {
					callback.onQueryResult(false, text);
				} else {
					fragment.payResultRequester.notifyResultWithMessage(fragment.lepayContextKey,
							ELePayState.FAILT, text);
				}
			}
		}
	}

	static class DelayedQueryOrderTask implements Runnable {
		final CNCashierFragment fragment;
		final boolean repeat;
		final com.letv.lepaysdk.network.LePayHelper.QueryCallback callback;
		final String lepayOrderNo;
		final String merchantBusinessId;
		final String paymentNo;

		DelayedQueryOrderTask(CNCashierFragment fragment, boolean repeat,
				com.letv.lepaysdk.network.LePayHelper.QueryCallback callback, String lepayOrderNo,
				String merchantBusinessId, String paymentNo) {
			this.fragment = fragment;
			this.repeat = repeat;
			this.callback = callback;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
			this.paymentNo = paymentNo;
		}

		@Override
		public void run() {
			// The retry is dropped when the fragment is no longer attached.
			if (fragment.getActivity() != null) {
				fragment.queryOrder(lepayOrderNo, merchantBusinessId, paymentNo, repeat, callback);
			}
		}
	}

	/** Channels 56/57: the server takes the payment itself; its state is asked after. */
	static class NotifyPayStateTask implements Runnable {
		final CNCashierFragment fragment;
		final String channelId;
		final String lepayOrderNo;
		final String merchantBusinessId;

		NotifyPayStateTask(CNCashierFragment fragment, String channelId, String lepayOrderNo, String merchantBusinessId) {
			this.fragment = fragment;
			this.channelId = channelId;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
		}

		@Override
		public void run() {
			fragment.networkRequest.requestChannelPay(lepayOrderNo, merchantBusinessId, channelId,
					new com.letv.lepaysdk.network.LePayHelper.SerialCallback() {
						@Override
						public void onSerialReceived(String serial) {
							// The serial itself is not used; receiving it is the cue to store the
							// order number and query it.
							fragment.orderNo = lepayOrderNo;
							fragment.queryPaymentResult(lepayOrderNo);
						}

						@Override
						public void onPayResult(String message) {
							// A direct result only hides the progress bar and shows the message;
							// the loading panel and button are left as they are.
							fragment.progressBar.setVisibility(View.GONE);
							com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3, message);
						}
					});
		}
	}

	static class ConfirmDialogCancelListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final ConfirmDialog dialog;

		ConfirmDialogCancelListener(CNCashierFragment fragment, ConfirmDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Only the button is freed; showConfirmDialog already hid the progress bar.
			dialog.dismiss();
			fragment.payButton.setClickable(true);
		}
	}

	static class ConfirmDialogOkListener implements View.OnClickListener {
		final CNCashierFragment fragment;
		final ConfirmDialog dialog;
		final Paymodes paymode;
		final String lepayOrderNo;
		final String merchantBusinessId;

		ConfirmDialogOkListener(CNCashierFragment fragment, ConfirmDialog dialog, Paymodes paymode,
				String lepayOrderNo, String merchantBusinessId) {
			this.fragment = fragment;
			this.dialog = dialog;
			this.paymode = paymode;
			this.lepayOrderNo = lepayOrderNo;
			this.merchantBusinessId = merchantBusinessId;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			fragment.submitPay(paymode, lepayOrderNo, merchantBusinessId);
		}
	}

	/** A UnionPay card payment in the channel's extra view ended. */
	static class UnionPayResultListener implements com.letv.lepaysdk.view.PayListeners.PayResultListener {
		final CNCashierFragment fragment;

		UnionPayResultListener(CNCashierFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPayResult(boolean success, String paymentNo, String message) {
			// Success is confirmed by a query on the reported payment number, falling back to
			// orderNo when that number is empty.
			if (success) {
				fragment.queryPaymentResult(paymentNo);
			} else {
				fragment.setPanelVisible(false);
				com.letv.lepaysdk.utils.ToastUtil.show(fragment.context3, message);
			}
		}
	}
}
