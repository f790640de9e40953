/*
 * Shows an in-page card or SMS payment form for one pay channel, and sends each step of the
 * payment through LePayHelper. setPaymentInfo must run first, because setPayType, pay and the
 * request methods read paymodes, tradeInfo and payApi. For a bound card, setPayType starts the
 * bind request. BindPayCallback then stores the SMS token and phone and shows the code row. The
 * get-code button sends the SMS, and SendCodeCallback keeps check_sn and starts a 60-second
 * countdown. pay() with type "3" then validates the visible rows and pays with the code. The
 * callbacks write their results back into this view's package-private fields, hide the loading
 * dialog, and report payment outcomes to payResultListener.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ToastUtil;

public class UPPayExtView extends LinearLayout implements View.OnClickListener {

	Paymodes paymodes;

	private TradeInfo tradeInfo;

	String cardPayType = "178";
	boolean enableInput = true;
	boolean enableCheck = true;
	boolean payEnabled = false;
	String payChannel;

	private LinearLayout cardNoLayout;
	LinearLayout expLayout;
	LinearLayout cvv2Layout;
	LinearLayout mobileLayout;
	LinearLayout checkCodeLayout;
	private LinearLayout ebayLayout;
	LinearLayout cvvLayout;
	private LinearLayout sendMessageTipsLayout;

	ClearEditText cardNoEdit;
	private ClearEditText expEdit;
	private ClearEditText cvv2Edit;
	private ClearEditText mobileEdit;
	private ClearEditText checkCodeEdit;
	private ClearEditText cvvEdit;

	TextView cardNoHint;
	TextView expHint;
	TextView cvv2Hint;
	TextView mobileHint;
	TextView checkCodeHint;
	TextView cvvHint;
	private TextView sendMessageTips;

	private ImageView cardNoClearIcon, cardNoQuestionIcon;
	private ImageView expQuestionIcon;
	private ImageView cvv2QuestionIcon;
	private ImageView mobileClearIcon;
	private ImageView checkCodeClearIcon;
	private LoadingDialog loadingDialog;

	private Button checkCodeButton;

	SmsCountDownTimer countDownTimer;

	PayListeners.PayResultListener payResultListener;

	enum OpTpye {
		idcardtype, idcard, owner, validthru, cvv2
	}

	/**
	 * Java runs field initializers right after super(...) returns, so getContext() already holds
	 * the constructor's context here. The constructors then call bindViews, which uses this field
	 * for the icon and button ids.
	 */
	Context context = getContext();
	LePayHelper payApi;

	/**
	 * bindPhone, sendToken and sendPhone are filled by BindPayCallback, and checkSn by
	 * SendCodeCallback. Each stays null until its request succeeds, so the SMS and pay steps
	 * depend on those answers arriving first.
	 */
	String bindPhone;
	String sendToken;
	String sendPhone;
	String checkSn;

	/**
	 * The three init steps must keep this order: bindListeners reads hint and edit fields that
	 * only bindViews assigns.
	 */
	public UPPayExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindViews();
		initEditTexts();
		bindListeners();
	}

	public UPPayExtView(Context context) {
		super(context);
		bindViews();
		initEditTexts();
		bindListeners();
	}

	public void setOnPayResultListener(PayListeners.PayResultListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	/**
	 * payChannel is set before createPayApi because that method builds the helper from it. The
	 * null check below only logs and does not return, so applyFootColor still runs.
	 */
	public void setPaymentInfo(String payChannel, Paymodes paymodes,
							   TradeInfo tradeInfo) {
		this.payChannel = payChannel;
		createPayApi();
		this.paymodes = paymodes;
		this.tradeInfo = tradeInfo;
		if (this.paymodes == null || this.tradeInfo == null) {
			LogUtils.error("this.paymodes == null or this.tradeInfo == null");
		}

		applyFootColor();
	}

	private void bindViews() {
		// Passing this as the root attaches the inflated layout to this LinearLayout, which is why
		// later this.findViewById calls find its children.
		View view = View.inflate(getContext(),
				ResourceUtil.getLayoutId(getContext(), "lepay_cashier_paychannel_upayfast_item"), this);
		// 绑定布局
		cardNoLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_cardNo_parent"));
		expLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_exp_parent"));
		cvv2Layout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_cvv2_parent"));
		mobileLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_mobile_parent"));
		checkCodeLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_checkcode_parent"));
		ebayLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_ebay"));
		cvvLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "lepay_ll_cvv_parent"));

		sendMessageTipsLayout = (LinearLayout) view.findViewById(ResourceUtil
				.getId(getContext(), "lepay_paychannel_item_sendMessage_tips"));

		// 绑定编辑框
		cardNoEdit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_cardNo"));
		expEdit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_exp"));
		cvv2Edit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_cvv2"));
		mobileEdit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_mobile"));
		checkCodeEdit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_checkcode"));
		cvvEdit = (ClearEditText) findViewById(ResourceUtil.getId(getContext(), "lepay_et_cvv"));

		// 绑定提示内容
		cardNoHint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_cardNo_hint"));
		expHint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_exp_hint"));
		cvv2Hint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_cvv2_hint"));
		mobileHint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_mobile_hint"));
		checkCodeHint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_checkcode_hint"));
		cvvHint = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_tv_cvv_hint"));
		sendMessageTips = (TextView) this.findViewById(ResourceUtil.getId(getContext(), "lepay_paychannel_item_sendMessage_tips2"));

		// 绑定图标
		cardNoClearIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_cardNo_clean"));
		cardNoQuestionIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_cardno_question"));
		expQuestionIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_exp_question"));
		cvv2QuestionIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_cvv2_question"));
		mobileClearIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_mobile_clean"));
		checkCodeClearIcon = (ImageView) this.findViewById(ResourceUtil.getId(context, "lepay_iv_checkcode_clean"));

		// 获取验证码
		checkCodeButton = (Button) this.findViewById(ResourceUtil.getId(context,
				"lepay_bt_checkcode"));
	}

	private void initEditTexts() {
		loadingDialog = new LoadingDialog(getContext());

		// enableSlideRemove and enableLimitContent are flags read by ClearEditText itself; only
		// the card number and mobile boxes turn them on.
		cardNoEdit.enableSlideRemove = true;

		// 手机号码
		mobileEdit.enableSlideRemove = true;
		// 限制内容
		mobileEdit.enableLimitContent = true;

	}

	/**
	 * 根据支付类型改变适配布局
	 */
	public void setPayType(String payType) {
		// "178" shows the card number row, and "177" shows the code row. Any other value is
		// handled as a bound card. pay() dispatches on paymodes.getPay_type() instead of this
		// argument, so callers should pass the same type.
		if ("178".equals(payType)) {
			cardNoLayout.setVisibility(View.VISIBLE);
			ebayLayout.setVisibility(View.GONE);
			checkCodeLayout.setVisibility(View.GONE);
		} else if ("177".equals(payType)) {
			cardNoLayout.setVisibility(View.GONE);
			ebayLayout.setVisibility(View.GONE);
			checkCodeLayout.setVisibility(View.VISIBLE);
		} else {
			// 绑卡
			cardNoLayout.setVisibility(View.GONE);
			ebayLayout.setVisibility(View.VISIBLE);
			checkCodeLayout.setVisibility(View.GONE);

			// For the bound-card case the bind request starts as soon as the layout is chosen, so
			// paymodes and tradeInfo must already be set.
			requestBindCard();

			// The phone tip row is shown only when formatting gives a non-empty string; otherwise
			// the row is hidden.
			String formattedPhone = PhoneUtils.formatPhone(paymodes.getPhone_no());
			if (!TextUtils.isEmpty(formattedPhone)) {
				sendMessageTipsLayout.setVisibility(View.VISIBLE);
				sendMessageTips.setText(formattedPhone);
			} else {
				sendMessageTipsLayout.setVisibility(View.GONE);
			}

		}
	}

	private void bindListeners() {
		// 点击图标
		cardNoClearIcon.setOnClickListener(this);
		cardNoQuestionIcon.setOnClickListener(this);
		expQuestionIcon.setOnClickListener(this);
		cvv2QuestionIcon.setOnClickListener(this);
		mobileClearIcon.setOnClickListener(this);
		checkCodeClearIcon.setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);

		cardNoEdit.setOnTextChangedListener(new CardNoTextWatcher(this));
		mobileEdit.setOnTextChangedListener(new MobileTextWatcher(this));
		expEdit.setOnTextChangedListener(new ExpTextWatcher(this));
		cvv2Edit.setOnTextChangedListener(new Cvv2TextWatcher(this));
		cvvEdit.setOnTextChangedListener(new CvvTextWatcher(this));
		checkCodeEdit.setOnTextChangedListener(new CheckCodeTextWatcher(this));
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a missing or unparseable skin value.
	 * Any colour equal to opaque white is swapped for #f8f4f2. For example, both "#FFFFFF" and
	 * "#ffffff" parse to the same value as white, so either gives the fallback.
	 */
	private void applyFootColor() {
		String footPriceColor = tradeInfo.getSkinMaps().get("footPriceColor");
		int footColor = Color.parseColor(footPriceColor);
		if (footColor != Color.parseColor("#FFFFFF")) {
			((View) cardNoLayout.getParent()).setBackgroundColor(footColor);
		} else {
			((View) cardNoLayout.getParent()).setBackgroundColor(Color
					.parseColor("#f8f4f2"));
		}

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == cardNoClearIcon.getId()
				|| viewId == cardNoQuestionIcon.getId()
				|| viewId == expQuestionIcon.getId()
				|| viewId == cvv2QuestionIcon.getId()) {

		} else if (viewId == mobileClearIcon.getId()) {
			// Clearing sets the text to empty, and the hint watcher ignores empty text, so no hint
			// is shown or hidden by this.
			mobileEdit.setText("");
		} else if (viewId == checkCodeClearIcon.getId()) {
			checkCodeEdit.setText("");
		} else if (viewId == checkCodeButton.getId()) {
			getVarifyCode();
		}
	}

	void createPayApi() {
		payApi = new LePayHelper(context, payChannel);
	}

	/**
	 * Rows are checked in a fixed order: exp, cvv2, mobile, cvv, then check code. Hidden rows are
	 * skipped. The method stops at the first blank row and shows only that row's hint.
	 * Whitespace-only text counts as blank, so "  " trims to "" and fails. It returns true only
	 * when every visible row has text.
	 */
	boolean validateInput() {
		boolean validated = false;

		String exp = expEdit.getText().toString();
		String cvv2 = cvv2Edit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		String cvv = cvvEdit.getText().toString();
		String checkCode = checkCodeEdit.getText().toString();

		if (expLayout.getVisibility() == VISIBLE
				&& (TextUtils.isEmpty(exp) || "".equals(exp.trim()))) {
			expHint.setText(ResourceUtil.getStringId(context, "tip_input_name"));
			expHint.setVisibility(View.VISIBLE);

		} else if (cvv2Layout.getVisibility() == VISIBLE
				&& (TextUtils.isEmpty(cvv2) || "".equals(cvv2.trim()))) {
			cvv2Hint.setText(ResourceUtil.getStringId(context, "tip_input_id"));
			cvv2Hint.setVisibility(View.VISIBLE);

		} else if (mobileLayout.getVisibility() == VISIBLE
				&& (TextUtils.isEmpty(mobile) || "".equals(mobile.trim()))) {
			mobileHint.setText(ResourceUtil.getStringId(context, "tip_input_exp_date"));
			mobileHint.setVisibility(View.VISIBLE);

		} else if (cvvLayout.getVisibility() == VISIBLE
				&& (TextUtils.isEmpty(cvv) || "".equals(cvv.trim()))) {
			cvvHint.setText(ResourceUtil.getStringId(context, "tip_input_safecode"));
			cvvHint.setVisibility(View.VISIBLE);

		} else if (checkCodeLayout.getVisibility() == VISIBLE
				&& (TextUtils.isEmpty(checkCode) || "".equals(checkCode.trim()))) {
			checkCodeHint.setText(ResourceUtil.getStringId(context,
					"tip_input_validate_code"));
			checkCodeHint.setVisibility(View.VISIBLE);
		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * 发送验证码
	 */
	void sendSmsCode() {
		String mch_id = tradeInfo.getMerchant_business_id();
		String channelid = paymodes.getChannel_id();

		// sendToken and sendPhone come only from a successful BindPayCallback. Tapping the button
		// before that answer shows a toast and sends nothing.
		if (sendPhone == null || sendToken == null || mch_id == null
				|| channelid == null) {
			ToastUtil.show(getContext(), "参数错误");
			return;
		}

		// The loading dialog opened here is closed by SendCodeCallback whether the request
		// succeeds or fails.
		showLoading(true);
		payApi.sendSmsCode(channelid, sendPhone, mch_id, sendToken,
				new SendCodeCallback(this));
	}

	void payByCheckCode() {
		showLoading(true);

		// checkSn comes from the last SendCodeCallback and is null if no code was sent. The phone
		// is read from paymodes, not from sendPhone.
		String checkCode = checkCodeEdit.getText().toString();
		String orderid = tradeInfo.getLepay_order_no();
		String mch_id = tradeInfo.getMerchant_business_id();
		String mobile = paymodes.getPhone_no();
		payApi.payWithSmsCode(orderid, mch_id, mobile, checkCode, checkSn,
				new SendSmsCallback(this, orderid, mch_id));
	}

	void payByCard(PayCard card) {
		// bindPhone is the phone copied in BindPayCallback and is null before that answer. This
		// path does not open the loading dialog, although PaymentAnswer closes it.
		payApi.payWithCard(card, bindPhone, new PayCardCallback(this));
	}

	private void getVarifyCode() {
		sendSmsCode();
	}

	/**
	 * 加载视图
	 *
	 * @param visiableLoading
	 */
	void showLoading(boolean visiableLoading) {
		LogUtils.debug("visablePanel＝" + visiableLoading);
		if (visiableLoading)
			loadingDialog.show();
		else
			loadingDialog.dismiss();
	}

	public void pay() {
		// Dispatches on the type held in paymodes. "178" validates and submits the card number,
		// and "3" validates the visible rows and pays with the SMS code. Types other than "178",
		// "177" and "3" do nothing.
		String pay_type = paymodes.getPay_type();
		if ("178".equals(pay_type)) {
			if (validateCardNo()) {
				payByCardNumber();
			}
		} else if ("177".equals(pay_type)) {
			if (validateCheckCode()) {
			}
		} else if ("3".equals(pay_type)) {
			submitCardPay();
		}
	}

	public void requestBindCard() {
		payByBindCard();
	}

	boolean validateCardNo() {
		boolean validated = false;
		String cardNo = cardNoEdit.getText().toString();
		// A blank or whitespace-only number shows the card hint and returns false.
		// CardNoTextWatcher hides the hint again once the user types.
		if (TextUtils.isEmpty(cardNo) || "".equals(cardNo.trim())) {
			cardNoHint.setText(ResourceUtil.getStringId(context, "tip_input_card_number"));
			cardNoHint.setVisibility(View.VISIBLE);

		} else {
			validated = true;
		}
		return validated;
	}

	boolean validateCheckCode() {
		boolean validated = false;
		String checkCode = checkCodeEdit.getText().toString();

		if (TextUtils.isEmpty(checkCode) || "".equals(checkCode.trim())) {
			checkCodeHint.setText(ResourceUtil.getStringId(context, "tip_input_validate_code"));
			checkCodeHint.setVisibility(View.VISIBLE);

		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * 提交卡支付
	 */
	void submitCardPay() {
		if (validateInput()) {
			payByCheckCode();
		}
	}

	/**
	 * 提交银行卡到Lepay服务器
	 */
	void payByCardNumber() {
		String channelid = paymodes.getChannel_id();
		String mch_id = tradeInfo.getMerchant_business_id();
		String orderid = tradeInfo.getLepay_order_no();
		// Only space characters are removed, so "6222 0000 1111" is sent as "622200001111"; tabs
		// or other separators stay.
		String card_no = cardNoEdit.getText().toString().replaceAll(" ", "");

		showLoading(true);
		payApi.submitCardNo(channelid, orderid, mch_id, card_no,
				new CardPayCallback(this));
	}

	/**
	 * 绑卡支付
	 */
	void payByBindCard() {
		// The loading dialog stays up until BindPayCallback answers. Its success result is what
		// enables the SMS step.
		showLoading(true);
		String channelid = paymodes.getChannel_id();
		String mch_id = tradeInfo.getMerchant_business_id();
		String orderid = tradeInfo.getLepay_order_no();
		String cardid = paymodes.getBind_id();
		payApi.payWithBindCard(channelid, orderid, mch_id, cardid,
				new BindPayCallback(this));
	}

	PayCard buildPayCard() {
		String orderid = tradeInfo.getLepay_order_no();// 订单号
		String mchId = tradeInfo.getMerchant_business_id(); // 商户号
		String sendcode = checkCodeEdit.getText().toString();// 验证码
		String validdate = mobileEdit.getText().toString();
		String idcard = cvv2Edit.getText().toString();
		String owner = expEdit.getText().toString();

		PayCard payInfo = new PayCard();
		payInfo.setLepay_order_no(orderid);
		payInfo.setMerchant_business_id(mchId);
		payInfo.setIdcard(idcard);
		payInfo.setOwner(owner);
        payInfo.setVerifycode(sendcode);
        payInfo.setCvv2(cvvEdit.getText().toString());
        // Trims, then drops slashes, so " 12/25 " becomes "1225".
        payInfo.setValiddate(validdate.trim().replace("/", ""));
        // The channel id comes from paymodes through the getter that takes "31" as its argument.
        payInfo.setChannel_id(paymodes.getChannel_id("31"));
        return payInfo;
    }

    /**
	 * 倒计时计时器
	 * 
	 */
	private class SmsCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            间隔
		 */
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			// onTick and onFinish run on the thread that created the timer, so startCountDown
			// should be called from the UI thread; the callbacks that call it change views
			// directly.
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			checkCodeButton.setClickable(true);
			checkCodeButton.setText(ResourceUtil.getStringId(context, "lepay_creditCards_getcheckcode"));
			checkCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "lepay_count_sms"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			checkCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "lepay_count_sms_gray"));
			// Integer division gives whole seconds: 59400 ms left shows as 59. The button stays
			// unclickable until onFinish restores its text, background and clickability.
			checkCodeButton.setText(millisUntilFinished / 1000
					+ getResources().getString(ResourceUtil.getStringId(getContext(), "tip_seconds_later")));
			checkCodeButton.setClickable(false);
		}
	}

	/**
	 * 启动倒计时
	 */
	void startCountDown() {
		// 60000 ms total with a 1000 ms step, so the label counts down from about 60. Each call
		// creates a new timer and replaces the field; cancelCountDown only stops the one stored
		// last.
		countDownTimer = new SmsCountDownTimer(60000L, 1000L);
		countDownTimer.start();
	}

	/**
	 * 取消倒计时
	 */
	public void cancelCountDown(){
		// The null check covers the case where no code was ever requested, so the view's owner can
		// call this without checking.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	// ---- input watchers and request answers of the view ----

	/** Hides a field's error hint once the user types in it. */
	static class HintClearingWatcher implements android.text.TextWatcher {
		final TextView hint;

		HintClearingWatcher(TextView hint) {
			this.hint = hint;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Hides the hint only when the field is non-empty, so clearing a field never brings
			// the hint back. A null hint is tolerated.
			if (hint != null && s.length() > 0) {
				hint.setVisibility(View.GONE);
			}
		}
	}

	static class CardNoTextWatcher extends HintClearingWatcher {
		/**
		 * The hint is read from the view when the watcher is built. bindListeners runs after
		 * bindViews, so the hint is already assigned.
		 */
		CardNoTextWatcher(UPPayExtView view) { super(view.cardNoHint); }
	}

	static class MobileTextWatcher extends HintClearingWatcher {
		MobileTextWatcher(UPPayExtView view) { super(view.mobileHint); }
	}

	static class ExpTextWatcher extends HintClearingWatcher {
		ExpTextWatcher(UPPayExtView view) { super(view.expHint); }
	}

	static class Cvv2TextWatcher extends HintClearingWatcher {
		Cvv2TextWatcher(UPPayExtView view) { super(view.cvv2Hint); }
	}

	static class CvvTextWatcher extends HintClearingWatcher {
		CvvTextWatcher(UPPayExtView view) { super(view.cvvHint); }
	}

	static class CheckCodeTextWatcher extends HintClearingWatcher {
		CheckCodeTextWatcher(UPPayExtView view) { super(view.checkCodeHint); }
	}

	static String errorText(android.os.Message message) {
		// Reads the error text from the message's data bundle under the Result errormsg key. Every
		// failure branch in the callbacks below uses this text for its toast or listener call.
		return message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg);
	}

	/** The SMS code was sent: the countdown starts and the check number is kept. */
	static class SendCodeCallback implements LePayHelper.ResultListener {
		final UPPayExtView view;

		SendCodeCallback(UPPayExtView view) {
			this.view = view;
		}

		@Override
		public void onResult(android.os.Message message) {
			view.showLoading(false);
			// arg1 of 0 means success, and obj is then cast to a JSONObject. org.json optString
			// returns "" when "check_sn" is absent, so checkSn becomes empty rather than null.
			if (message.arg1 == 0) {
				view.checkSn = ((org.json.JSONObject) message.obj).optString("check_sn");
				view.startCountDown();
			} else {
				ToastUtil.show(view.getContext(), errorText(message));
			}
		}
	}

	/** A payment request ended: its answer goes to the pay result listener. */
	static class PaymentAnswer implements LePayHelper.ResultListener {
		final UPPayExtView view;
		final String lepayOrderNo;

		PaymentAnswer(UPPayExtView view, String lepayOrderNo) {
			this.view = view;
			this.lepayOrderNo = lepayOrderNo;
		}

		@Override
		public void onResult(android.os.Message message) {
			view.showLoading(false);
			// With no listener set, only the loading dialog is closed.
			if (view.payResultListener == null) {
				return;
			}
			if (message.arg1 == 0) {
				// If "lepay_payment_no" is absent, the order number passed at construction is
				// reported instead. For example, a reply without that key for order A1 reports A1.
				String paymentNo = ((org.json.JSONObject) message.obj).optString("lepay_payment_no", lepayOrderNo);
				view.payResultListener.onPayResult(true, paymentNo, null);
			} else {
				view.payResultListener.onPayResult(false, null, errorText(message));
			}
		}
	}

	static class SendSmsCallback extends PaymentAnswer {
		/**
		 * Reports with the order number read in payByCheckCode; the merchant id argument is not
		 * passed to the parent.
		 */
		SendSmsCallback(UPPayExtView view, String lepayOrderNo, String merchantBusinessId) {
			super(view, lepayOrderNo);
		}
	}

	static class PayCardCallback extends PaymentAnswer {
		PayCardCallback(UPPayExtView view) {
			// The order number is read from tradeInfo when the callback is built, so tradeInfo
			// must already be set.
			super(view, view.tradeInfo.getLepay_order_no());
		}
	}

	static class CardPayCallback extends PaymentAnswer {
		CardPayCallback(UPPayExtView view) {
			super(view, view.tradeInfo.getLepay_order_no());
		}
	}

	/**
	 * A bound card was chosen: the server gives the token and phone its SMS code goes to, and the
	 * code row (get code, code entry) shows.
	 */
	static class BindPayCallback implements LePayHelper.ResultListener {
		final UPPayExtView view;

		BindPayCallback(UPPayExtView view) {
			this.view = view;
		}

		@Override
		public void onResult(android.os.Message message) {
			view.showLoading(false);
			if (message.arg1 == 0) {
				org.json.JSONObject data = (org.json.JSONObject) message.obj;
				// A missing "token" gives null here, which makes sendSmsCode refuse to send. A
				// missing "phone" falls back to the paymodes phone. bindPhone then mirrors
				// sendPhone for payByCard.
				view.sendToken = data.optString("token", null);
				view.sendPhone = data.optString("phone", view.paymodes.getPhone_no());
				view.bindPhone = view.sendPhone;
				// The code row appears only after a successful bind, so the get-code step is shown
				// once the token and phone are available.
				view.checkCodeLayout.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(view.getContext(), errorText(message));
			}
		}
	}
}
