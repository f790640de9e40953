/*
 * Builds the order checkout screen: it binds widgets from the order layout, fills them from cart,
 * address, freight, coupon, gift card and bean data that the owning activity pushes in through the
 * public setters, and forwards user taps to the IOrderOnclick callback. Sub-pages (invoice,
 * coupon, coupon binding, address, free postage) are added as tagged fragments over the root view
 * by setMatchFragment, and the back button reports the last fragment id before calling onKeyBack.
 * Shared state includes static fields of OrderClearingActivity (choseSpeed, couponId) and the
 * static isSubmit flag. productTypeView must run before a submit tap or setIsCanHappyBeans,
 * because both read the product it stores.
 */
package com.letv.letvshop.UIlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.adapter.ProductListAdatpter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.IsReachInfo;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.fragment.CouponBindFragment;
import com.letv.letvshop.fragment.FreepostageFragment;
import com.letv.letvshop.fragment.OrderCouponFragment;
import com.letv.letvshop.fragment.OrderInvoiceFragment;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.address_model.OrderAddressFragment;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 
 *         订单页面视图
 */

@SuppressLint("InflateParams")
public class OrderView extends BaseView {

	/**
	 * Scrolled back to the top whenever the top notice panel is filled, so the notice is in view.
	 */
	private ScrollView scrollview;
	/**
	 * True when setInfoProductList found the notice list empty, so the panel is newly appearing;
	 * only then does its layout listener play the slide-in animation.
	 */
	private boolean flag;// 是否进行闪现动画

	/**
	 * Made visible by setProductList once product data arrives.
	 */
	private RelativeLayout parentRL;// 主父布局
	/**
	 * Close control of the top notice panel; tapping it slides the panel out and clears its rows.
	 */
	private LinearLayout oDelTop;
	private RelativeLayout oTopRL;// 最顶层信息布局
	private TextView oTopInfoTv;
	/**
	 * Holds one TextView per undeliverable product, rebuilt on each setInfoProductList call.
	 */
	private LinearLayout infoProductListLy;// 不能购买product的列表布局

	private LinearLayout message_ll;// 红色背景底布局
	private LinearLayout message;// 红色背景布局

	private MyListView oListView;
	private TextView oUserName;
	private TextView oUserPhone;
	private TextView oUserAddress;
	private TextView oDeliveryMoney;
	private TextView oInvoice;
	private TextView oUnUseCoupon;// 优惠券未选择时显示的
	private LinearLayout oCouponPriceLy;// 优惠券选择后显示的layout
	private TextView oCouponPrice;// 优惠券价格
	private TextView oCouponNum;// 优惠券数量
	private TextView oPayMoney;
	private TextView oPayDeliveryMoney;
	private TextView oPayCouponMoney;
	private TextView oPayHappyBeansMoney;
	private TextView oPayGiftCardMoney;// 礼品卡使用后实际付款

	// 乐豆开关布局(actb) Start
	private TextView useHappyBeans;// 可使用乐豆
	private ToggleButton userHappyBeansSwitchBtn;// 是否使用乐豆
	private TextView noHappybeansTv;// 无法使用乐豆提示文案
	private TextView happyBeansPriceTitle;// 乐豆价格A

	private TextView feightPriceTitle;// 运费A
	private TextView oPayAll;
	private TextView oPayAlls;
	private TextView oPMehthID;
	private LinearLayout giftcardPriceLy;

	private ImageView oFeightImage;// 运费图片标示
	private Button oSubmit;
	private TextView agreementTv;
	private Button agreementBtn;
	private EditText orderDeliveryName;// 配送人姓名输入框
	private EditText orderDeliveryTel;// 配送人电话输入框
	private TextView orderReminder;// 温馨提示

	/**
	 * Ids passed to setMatchFragment and kept in fragmentId so the back button knows which page is
	 * open; each of 2, 3, 4, 5 and 7 adds its own fragment, while 6 only records the id.
	 */
	public final int orderInvoiceId = 2;
	public final int orderCouponId = 3;
	public final int orderCouponBindId = 4;
	public final int orderAddressId = 5;
	public final int orderAddressModifyId = 6;
	public final int orderfreepostageId = 7;

	/**
	 * Fragment tags: setMatchFragment looks these up before adding, so a page already on screen is
	 * never added twice.
	 */
	public final String oTagInvoiceFrag = "invoice";
	public final String oTagCouponFrag = "coupon";
	public final String oTagFreepostageFrag = "freepostage";
	public final String oTagCouponBindFrag = "couponBind";
	public final String oTagAddressFrag = "address";
	/**
	 * Kept after first creation so it is reused on later visits and so setCouponUseNumber can
	 * refresh its adapter.
	 */
	OrderCouponFragment couponFragment;
	private View oUserPanel;
	private View oInvoicePanel;

	private View oCouponPanel;

	private LinearLayout agreeMentLy;
	// 绑定listview底部布局
	private View view;
	private TextView tv;
	private ImageView image;

	private IOrderOnclick oIuserOnClick;
	private RelativeLayout speedUpRl;
	private TextView oFeightType;
	private LinearLayout orderDeliveryLy;
	/**
	 * Mirrors the agreement button's selected state; submit is refused while it is false.
	 */
	private boolean isAgreement = true;// 是否同意协议
	private TextView giftCardNuTv;
	private TextView giftCardUnUseTv;
	private TextView giftCardUsePriceTv;
	private TextView giftCardHaveUseTv;

	/**
	 * Gift card count from the last setGiftCardUseNumber call, reused by setGiftCardUse to redraw
	 * the count label.
	 */
	int giftcardNum;
	/**
	 * Set from outside; a physical-goods order can be submitted only while it is true, otherwise
	 * the new-address dialog opens.
	 */
	public boolean isGetAddressSuccess = false;

	/**
	 * Last value given to setFreight, passed to the callback when the delivery method row is
	 * tapped.
	 */
	private FreightItem freightItem;
	private List<ViewCartBean> partsList = new ArrayList<ViewCartBean>();
	/**
	 * True while the product list shows every item, false while it shows only the first three.
	 */
	private boolean partsFlag = false;
	private RelativeLayout giftCardRl;
	/**
	 * Set by productTypeView; read by the submit branch and setIsCanHappyBeans, which need it
	 * non-null.
	 */
	private ViewCartBean product;
	/**
	 * Last id given to setMatchFragment; 0 until a sub-page is opened, which makes the back button
	 * take its default branch.
	 */
	private int fragmentId = 0;
	/**
	 * Static, so the result of setDeliveryAddressInfo is visible to other classes without a
	 * reference to this view.
	 */
	public static boolean isSubmit = true;

	public OrderView(Activity activity, IOrderOnclick onclick) {
		super(activity, R.layout.order_main);
		this.oIuserOnClick = onclick;
	}

	@Override
	public void findView() {
		scrollview = AF(R.id.orderclearing_scrollview);
		infoProductListLy = AF(R.id.info_productlist_ly);
		parentRL = AF(R.id.parent_rl);
		oDelTop = AF(R.id.orderclearing_del_top);
		message_ll = AF(R.id.order_main_message_ll);
		message = AF(R.id.order_main_message);
		oTopRL = AF(R.id.orderclearing_top_rl);
		oTopInfoTv = AF(R.id.top_info_tv);
		useHappyBeans = AF(R.id.order_main_happybeans);
		userHappyBeansSwitchBtn = AF(R.id.happyBeans_switchBtn);
		noHappybeansTv = AF(R.id.no_happybeans);
		oListView = AF(R.id.order_home_product_listview);
		// Keeps the embedded list from taking focus from the surrounding scroll view.
		oListView.setFocusable(false);
		oUserName = AF(R.id.order_home_user_name);
		oUserPhone = AF(R.id.order_home_user_phone);
		oUserAddress = AF(R.id.order_home_user_address);
		oDeliveryMoney = AF(R.id.order_home_delivery_money);
		oInvoice = AF(R.id.order_home_invoice);
		oUnUseCoupon = AF(R.id.order_coupon_unuse);
		oCouponPriceLy = AF(R.id.coupon_price_ly);
		oCouponPrice = AF(R.id.order_home_coupon_price);
		oCouponNum = AF(R.id.order_coupon_number);
		oPayMoney = AF(R.id.order_home_pay_money);
		oPayDeliveryMoney = AF(R.id.order_home_pay_delivery_money);
		oPayCouponMoney = AF(R.id.order_home_coupon_money);
		oPayGiftCardMoney = AF(R.id.order_home_giftcard_money);
		oPayHappyBeansMoney = AF(R.id.order_home_pay_happybeans_money);
		feightPriceTitle = AF(R.id.order_home_delivery_all_name);
		happyBeansPriceTitle = AF(R.id.order_home_hapyybeans_name);
		oPayAll = AF(R.id.order_home_pay_all);
		oPayAlls = AF(R.id.order_home_pay_alls);
		oPMehthID = AF(R.id.order_pa_mehthod_id);
		oUserPanel = AF(R.id.order_home_user_panel);
		oInvoicePanel = AF(R.id.order_home_invoice_panel);
		oCouponPanel = AF(R.id.order_home_coupon_panel);
		oFeightType = AF(R.id.order_feight_typeimage);
		oFeightImage = AF(R.id.order_home_delivery_arrow);
		oSubmit = AF(R.id.order_home_submit);
		agreementTv = AF(R.id.order_agreement);
		agreementBtn = AF(R.id.agreement_btn);
		speedUpRl = AF(R.id.order_pa_method_rl);
		giftCardRl = AF(R.id.order_home_giftcard_panel);
		giftCardNuTv = AF(R.id.order_giftcard_number);
		giftCardUnUseTv = AF(R.id.order_giftcard_unuse);
		giftcardPriceLy = AF(R.id.giftcard_price_ly);
		giftCardUsePriceTv = AF(R.id.order_home_giftcard_price);
		giftCardHaveUseTv = AF(R.id.order_giftcard_hadinfo);
		agreeMentLy = AF(R.id.agreement_ly);
		orderDeliveryLy = AF(R.id.delivery_person_ly);
		orderDeliveryName = AF(R.id.delivery_person_name_edittext);
		orderDeliveryTel = AF(R.id.delivery_person_tel_edittext);
		orderReminder = AF(R.id.reminder_tv);
		// The footer is inflated here, but it is attached only when setProductList gets more than
		// three items.
		view = LayoutInflater.from(activity).inflate(R.layout.footer_view, null);
		tv = (TextView) view.findViewById(R.id.footer_view_tv);
		image = (ImageView) view.findViewById(R.id.footer_view_image);
	}

	/****
	 * 
	 * 
	 *             初始ViewActivity中UI
	 */

	@Override
	public void initViewData() {

		// Underlines and colours the agreement text from index 7 to its end, leaving the first
		// seven characters plain.
		SpannableString builder = new SpannableString(AppApplication.getContext().getString(R.string.orderview_agree));
		builder.setSpan(new UnderlineSpan(), 7, builder.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_008afd)), 7, builder.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementTv.setText(builder);
		agreementBtn.setSelected(true);

		// Colours only the last nine characters of the reminder text; the text must be at least
		// nine characters long or the span start becomes negative.
		SpannableString builder2 = new SpannableString(orderReminder.getText().toString());
		// 设置指定位置文字颜色
		builder2.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_3da0e2)),
				builder2.length() - 9, builder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		orderReminder.setText(builder2);

		SpannableString builder3 = new SpannableString(activity.getString(R.string.orderview_fright));
		// 设置指定位置文字颜色
		builder3.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 1, 3,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		feightPriceTitle.setText(builder3);

		SpannableString builder4 = new SpannableString(activity.getString(R.string.orderview_happybeans));
		// 设置指定位置文字颜色
		builder4.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 1, 3,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		happyBeansPriceTitle.setText(builder4);
	}

	/****
	 * 
	 * 
	 *             按钮监听
	 */

	@Override
	public void setOnClickListen() {
		oUserPanel.setOnClickListener(this);
		oInvoicePanel.setOnClickListener(this);
		oCouponPanel.setOnClickListener(this);
		giftCardRl.setOnClickListener(this);
		oSubmit.setOnClickListener(this);
		agreementBtn.setOnClickListener(this);
		agreementTv.setOnClickListener(this);
		orderReminder.setOnClickListener(this);
		speedUpRl.setOnClickListener(this);
		oDelTop.setOnClickListener(this);
		// The checked-change listener also fires when the state is changed from code, so
		// switchOnOff and setIsCanHappyBeans both reach the callback when they actually change the
		// state.
		userHappyBeansSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				oIuserOnClick.isUseHappyBeansOnclick(isChecked);
			}
		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens until setProductList has built an adapter.
				if (pasAdapter != null) {
					// Collapse: shows the first three items again and the total purchase count,
					// e.g. five items with counts 2, 1, 1, 3, 1 show 8. With three or fewer items
					// the flag is cleared but the list is left as it is.
					if (partsFlag == true) {
						partsFlag = false;
						if (partsList.size() > 3) {
							pasAdapter.setDate(partsList.subList(0,
									3));
							pasAdapter.notifyDataSetChanged();
							tv.setText(activity.getString(R.string.refund_all, getCount()));
							image.setImageResource(R.drawable.downarrow);
						}
					} else {
						// Expand: hands the adapter the full list and switches the footer label
						// and arrow.
						partsFlag = true;
						pasAdapter.setDate(partsList);
						pasAdapter.notifyDataSetChanged();
						tv.setText(activity.getString(R.string.delivery_person_no));
						image.setImageResource(R.drawable.uparrow);
					}
				}
			}
		});
	}

	/****
	 * 
	 * 
	 *             用户填入新地址添是刷新地址列表显示
	 */

	public void setAddressInfo(AddressManagementItem result) {
		// The phone row must be made visible again because setAddressInfoEmpty hides it.
		oUserPhone.setVisibility(View.VISIBLE);
		oUserAddress.setVisibility(View.VISIBLE);
		oUserName.setText(AppApplication.getContext().getString(R.string.orderclearing_addressname) + result.getReceiverName());
		oUserPhone.setText(result.getMobile());
		// The full address is shown as province, city, district and detail joined with no
		// separators.
		oUserAddress.setText(result.getProvinceName() + result.getCityName()
				+ result.getDistrictName() + result.getDetailAddress());
	}

	/**
	 * When speed delivery is allowed the label reflects the activity's current choice; the
	 * visibility calls run after isChosenSpeedup, so oFeightType ends up visible even when that
	 * call hid it. The row is clickable only when speed delivery is allowed.
	 */
	public void setSpeedUp(boolean speedAllowed) {
		if (speedAllowed) {
			isChosenSpeedup(OrderClearingActivity.choseSpeed);
			oFeightType.setVisibility(View.VISIBLE);
			oFeightImage.setVisibility(View.VISIBLE);
		} else {
			isChosenSpeedup(speedAllowed);
			oFeightType.setVisibility(View.GONE);
			oFeightImage.setVisibility(View.INVISIBLE);
		}
		speedUpRl.setClickable(speedAllowed);
	}

	public void setAddressInfoEmpty() {
		oUserName.setText(AppApplication.getContext().getString(R.string.add_receiver_address));
		oUserPhone.setVisibility(View.GONE);
		oUserAddress.setText(AppApplication.getContext().getString(R.string.orderview_start_address));
	}

	/*******
	 * 
	 * 
	 *            提交按钮是否可点击
	 */

	public void setSubmitBtnClick(boolean isSuf) {
		// Disabling and recolouring go together so the button's look matches its state: red when
		// it can be used, grey when it cannot.
		oSubmit.setEnabled(isSuf);
		if (isSuf) {
			oSubmit.setBackgroundColor(activity.getResources().getColor(R.color.red_f45353));
		} else {
			oSubmit.setBackgroundColor(activity.getResources().getColor(R.color.gray_a1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderclearing_del_top:
			// The panel is measured before it is hidden so both animations use its real height.
			int height = oTopRL.getMeasuredHeight();
			TranslateAnimation movetop = new TranslateAnimation(0, 0, 0, -height);
			movetop.setDuration(400);
			oTopRL.startAnimation(movetop);

			// The message block starts one panel height lower and slides up to 0, so it appears to
			// fill the space the panel leaves; the panel is set GONE right after the animations
			// start.
			TranslateAnimation move = new TranslateAnimation(0, 0, height, 0);
			move.setDuration(400);
			message_ll.startAnimation(move);

			oTopRL.setVisibility(View.GONE);
			infoProductListLy.removeAllViews();
			AgnesUtil.getInstance(activity).reportClickEvent("A9-2-1");
			break;
		// 点击地址管理
		case R.id.order_home_user_panel:
			oIuserOnClick.clickAddressPage();
			break;

		case R.id.order_pa_method_rl:// 点击物流方式
			oIuserOnClick.clickSpeedUp(freightItem);
			break;

		// 点击开具发票
		case R.id.order_home_invoice_panel:
			oIuserOnClick.clickInvoicePage();
			break;

		// 点击优惠券
		case R.id.order_home_coupon_panel:
			oIuserOnClick.clickCouponPage();
			break;

		case R.id.order_home_giftcard_panel:
			oIuserOnClick.clickGiftCardPage();
			break;

		case R.id.reminder_tv:
			CommonUtil.TAG = "5550-0100";
			CommonUtil.phoneContactUtils(activity, 2);
			break;

		// 接受协议按钮点击
		case R.id.agreement_btn:
			AgnesUtil.getInstance(activity).reportClickEvent("A9-9-2");
			// Toggles the selected state and copies it into isAgreement, which the submit branch
			// checks.
			agreementBtn.setSelected(agreementBtn.isSelected() ? false : true);
			isAgreement = agreementBtn.isSelected();
			break;
		// 进入用户协议
		case R.id.order_agreement:
			AgnesUtil.getInstance(activity).reportClickEvent("A9-9-1");
			ModelManager
					.getInstance()
					.getWebKitModel()
					.showWebPage(
							activity,
							28,
							"http://app.shop.example/api.php?c=home&a=article&id=373&format=html");
			break;

		case R.id.order_home_submit:
			AgnesUtil.getInstance(activity).reportClickEvent("A9-10-1");
			UMStatisticsEngine.clickAgent(activity, "btn_sub_order", "");
			// Virtual orders need no address, so they submit at once; physical orders submit only
			// after an address was loaded. The button is disabled before the callback to block a
			// second tap while the submission runs.
			if (isAgreement) {
				if (product.isContainVirtual() || isGetAddressSuccess) {
					oSubmit.setEnabled(false);
					oIuserOnClick.clickSubmit();
					return;
				}

				// Reached only when the first condition failed, so a physical order without an
				// address keeps the button enabled and asks for a new address.
				if (!product.isContainVirtual() && !isGetAddressSuccess) {
					oSubmit.setEnabled(true);
					oIuserOnClick.newAddressDialog();
					return;
				}
			} else {
				// Without agreement the order is not sent; the button stays enabled and a toast is
				// shown.
				oSubmit.setEnabled(true);
				CommonUtil.showToast(activity,
						AppApplication.getContext().getString(R.string.orderview_before_address));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void setTitleAndInitShare(TitleBarModel titleUtil) {

		titleBar = titleUtil;
		// The right title button gets no listener; only the left (back) button is wired.
		titleBar.setRightBtnListener(false, null);
		titleBar.setLeftBinListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fragmentId is the last id given to setMatchFragment. Only the invoice case
				// collects invoice data before going back.
				switch (fragmentId) {
				case orderInvoiceId:
					AgnesUtil.getInstance(activity).reportClickEvent("A9-5-2");
					oIuserOnClick.getInvoice();
					break;
				case orderCouponId:
					AgnesUtil.getInstance(activity).reportClickEvent("A9-6-2");
					break;
				case orderCouponBindId:
					break;
				case orderAddressId:
					AgnesUtil.getInstance(activity).reportClickEvent("A9-3-7");
					break;

				default:
					AgnesUtil.getInstance(activity).reportClickEvent("A9-1-1");
					break;
				}
				// Passes every tag that setMatchFragment uses, after the case-specific work above
				// has run.
				onKeyBack(oTagCouponBindFrag, oTagCouponFrag, oTagInvoiceFrag,
						oTagAddressFrag, oTagFreepostageFrag);
			}
		});
	}

	public void setTitle(TitleBarModel titleUtil) {
		titleUtil.setTitle(AppApplication.getContext().getString(R.string.freepost_order));
	}

	/***
	 * 
	 * 
	 * @param fragmentId
	 *            切换到对应的Fragment
	 */

	@Override
	public void setMatchFragment(int fragmentId) {
		// Stored before the switch so the back button sees the id even for cases that add no
		// fragment, such as the address-modify id.
		this.fragmentId = fragmentId;
		switch (fragmentId) {
		case orderInvoiceId:
			if (mFragmentManager.findFragmentByTag(oTagInvoiceFrag) == null) {
				OrderInvoiceFragment invoiceFragment = new OrderInvoiceFragment(
						oIuserOnClick, titleBar, activity);
				initFragment(R.id.order_home_root_view, invoiceFragment,
						oTagInvoiceFrag, false, false);
			}
			break;
		case orderCouponId:
			if (mFragmentManager.findFragmentByTag(oTagCouponFrag) == null) {
				// Unlike the other pages, the coupon fragment instance is cached in a field and
				// reused, so its state survives when it is added again.
				if (couponFragment == null) {
					couponFragment = new OrderCouponFragment(oIuserOnClick,
							titleBar, activity);
				}
				initFragment(R.id.order_home_root_view, couponFragment,
						oTagCouponFrag, false, false);
			}
			break;
		case orderCouponBindId:
			if (mFragmentManager.findFragmentByTag(oTagCouponBindFrag) == null) {
				// Receives the current payable amount as shown on screen, read from the text view
				// at the moment the page opens.
				CouponBindFragment bindFragment = new CouponBindFragment(
						oIuserOnClick, titleBar, activity,
						oPayMoney.getText().toString());
				initFragment(R.id.order_home_root_view, bindFragment,
						oTagCouponBindFrag, true, false);
			}

			break;

		case orderAddressId:
			if (mFragmentManager.findFragmentByTag(oTagAddressFrag) == null) {
				OrderAddressFragment addressFragment = new OrderAddressFragment(
						titleBar, oIuserOnClick);
				initFragment(R.id.order_home_root_view, addressFragment,
						oTagAddressFrag, true, false);
			}
			break;

		case orderfreepostageId:
			if (mFragmentManager.findFragmentByTag(oTagFreepostageFrag) == null) {
				FreepostageFragment freepostageFragment = new FreepostageFragment(
						oIuserOnClick, titleBar, activity, oFeightType);
				initFragment(R.id.order_home_root_view, freepostageFragment,
						oTagFreepostageFrag, false, false);
			}
			break;

		case orderAddressModifyId:
			break;

		default:
			break;
		}
	}

	/*************
	 * 
	 * 
	 * @param PartsList
	 *            设置产品列表，超过3个时只显示前3个并添加底部展开布局
	 */

	ProductListAdatpter pasAdapter = null;

	// 每秒刷新一次商品列表
	Handler CountTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pasAdapter != null) {
				pasAdapter.notifyDataSetChanged();
				CountTimerHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	public void setProductList(List<ViewCartBean> PartsList) {
		// The full list is kept even when only three rows are shown, so the footer can expand it
		// and getCount can total it. A null list still shows the parent layout but sets no
		// adapter.
		this.partsList = PartsList;
		parentRL.setVisibility(View.VISIBLE);
		if (PartsList != null) {
			if (PartsList.size() > 3) {
				// More than three items: only the first three are bound, e.g. five items show rows
				// 0 to 2, and the footer is added once, guarded by the footer count so repeated
				// calls do not stack footers.
				pasAdapter = new ProductListAdatpter(PartsList.subList(0, 3), activity);
				if (oListView.getFooterViewsCount() == 0) {
					oListView.addFooterView(view);
				}
				tv.setText(activity.getString(R.string.refund_all, getCount()));
			} else {
				pasAdapter = new ProductListAdatpter(PartsList, activity);
			}

			oListView.setAdapter(pasAdapter);
		}
	}

	/**
	 * Sums purchase counts across the whole list, skipping entries with no count; the result fills
	 * the footer's collapsed label.
	 */
	private int getCount() {
		int count = 0;
		for (int i = 0; i < partsList.size(); i++) {
			ViewCartBean partsBean = partsList.get(i);
			if (TextTools.isNotNULL(partsBean.getPurchaseCount())) {
				count += Integer.valueOf(partsBean.getPurchaseCount());
			}
		}
		return count;
	}

	/******
	 * 
	 * 
	 * @param invoiceKey
	 *            设置发票信息
	 */
	public void setInvoice(String invoiceKey) {
		oInvoice.setText(invoiceKey);
	}

	/******
	 * 
	 * 
	 * @param freightItem
	 *            设置物流信息
	 */

	public void setFreight(FreightItem freightItem) {
		// The supportSpeed flag is a string and only the exact text "true" enables speed delivery;
		// the type label and arrow are shown or hidden to match.
		boolean isVisible = true;
		// 如果支持速达就显示速达方式
		if ("true".equals(freightItem.getSupportSpeed())) {
			isVisible = true;
			oFeightType.setVisibility(View.VISIBLE);
			oFeightImage.setVisibility(View.VISIBLE);
		} else {
			isVisible = false;
			oFeightType.setVisibility(View.GONE);
			oFeightImage.setVisibility(View.INVISIBLE);
		}
		// 物流方式
		isChosenSpeedup(OrderClearingActivity.choseSpeed);
		speedUpRl.setClickable(isVisible);
		this.freightItem = freightItem;
		// The activity's static choseSpeed decides whether the speed or the normal freight price
		// is shown.
		if (OrderClearingActivity.choseSpeed) {
			oDeliveryMoney.setText(Maths.doubleStrFormat(freightItem.speedupFreightPrice));
		} else {
			oDeliveryMoney.setText(Maths.doubleStrFormat(freightItem.normalFreightPrice));
		}
	}

	/*****
	 * 
	 * 
	 *            设置支付金额
	 */
	public void setAllPrice(ViewCartBean product) {
		// Sets the total and currency text sizes through the 640-width scaling helper before
		// filling them.
		AdaptiveEngine.textSize640(25, oPayAll);
		AdaptiveEngine.textSize640(20, oPayAlls);
		// Every amount is shown with one leading space, e.g. "12.50" becomes " 12.50".
		String format = " %1$s";
		oPayMoney.setText(String.format(format, Maths.doubleStrFormat(product.getSumPrice())));
		if (OrderClearingActivity.choseSpeed) {
			oPayDeliveryMoney.setText(String.format(format, Maths
					.doubleStrFormat(product.orderSpeedUpFreightPrice)));
		} else {
			oPayDeliveryMoney.setText(String.format(format,
					Maths.doubleStrFormat(product.orderFreightPrice)));
		}

		// A zero or missing payable price is shown as "0.00"; a non-zero one is shown as received,
		// without going through doubleStrFormat.
		if (Maths.isNotZero(product.orderPayPrice)) {
			oPayAlls.setText(AppApplication.getContext().getString(R.string.cartrmb));
			oPayAll.setText(product.orderPayPrice);
		} else {
			oPayAll.setText("0.00");
			oPayAlls.setText(AppApplication.getContext().getString(R.string.cartrmb));
		}
		oPayCouponMoney.setText(String.format(format,
				Maths.doubleStrFormat(product.orderCouponCashPrice)));
		oPayGiftCardMoney.setText(String.format(format,
				Maths.doubleStrFormat(product.orderGiftcardPrice)));
	}

	/*****
	 * 
	 * 
	 *            随机进入的时候是否有优惠券可使用
	 */
	int couponNum;

	public void setCouponUseNumber(
			List<OrderCouponBean> orderCouponPageList,
			OrderCouponBean orderCouponBean) {
		// A non-empty list shows its size in orange; an empty or null list shows the unused text
		// in grey and hides both the prompt and the amount row.
		if (orderCouponPageList != null && orderCouponPageList.size() > 0) {
			couponNum = orderCouponPageList.size();
			String px = AppApplication.getContext().getString(R.string.orderview_coupon);
			String msgStr = String.format(px, couponNum);
			Spannable wordtoSpan0 = new SpannableString(msgStr);
			wordtoSpan0.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
					R.color.orange_ff9100)), 0, msgStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			oCouponNum.setText(wordtoSpan0);
			// When the server preselected a coupon with an amount, its card number is written to
			// the activity's static couponId, which setCouponUseName later checks to decide
			// whether an amount is shown.
			if (orderCouponBean != null
					&& TextTools.isNotNULL(orderCouponBean.getCanUseAmount())) {
				OrderClearingActivity.couponId = orderCouponBean.getCardNo();
				oUnUseCoupon.setVisibility(View.GONE);
				oCouponPriceLy.setVisibility(View.VISIBLE);
				oCouponPrice.setText(Maths.doubleStrFormat((orderCouponBean
						.getCanUseAmount())));
			} else {
				oUnUseCoupon.setVisibility(View.VISIBLE);
				oCouponPriceLy.setVisibility(View.GONE);
			}
		} else {
			couponNum = 0;
			oCouponNum.setText(R.string.unused);
			oCouponNum.setTextColor(activity.getResources().getColor(R.color.gray_666));
			oUnUseCoupon.setVisibility(View.GONE);
			oCouponPriceLy.setVisibility(View.GONE);
		}
		// Refreshes the cached coupon page so it matches the new list, if that page was ever
		// created.
		if (couponFragment != null) {
			couponFragment.orderCouponPageAdapter.notifyDataSetChanged();
		}
	}

	public void setCouponUseName(OrderCouponBean couponBean) {
		// The coupon amount is shown only while a coupon id is set. The count reuses couponNum from
		// the last setCouponUseNumber call.
		if (TextTools.isNotNULL(OrderClearingActivity.couponId)) {
			oCouponPriceLy.setVisibility(View.VISIBLE);
			oUnUseCoupon.setVisibility(View.GONE);
			oCouponPrice.setText(Maths.doubleStrFormat((couponBean.getCanUseAmount())));
		} else {
			oCouponPriceLy.setVisibility(View.GONE);
			oUnUseCoupon.setVisibility(View.VISIBLE);
		}
		String px = AppApplication.getContext().getString(R.string.orderview_coupon);
		String msgStr = String.format(px, couponNum);
		Spannable wordtoSpan0 = new SpannableString(msgStr);
		wordtoSpan0.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
				R.color.orange_ff9100)), 0, msgStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		oCouponNum.setText(wordtoSpan0);
	}

	/**
	 * Uses the same count format string as the coupon label; with cards present it shows the count
	 * and the choose prompt, and any earlier amount row is hidden until setGiftCardUse runs.
	 */
	public void setGiftCardUseNumber(List<OrderGiftCardBean> orderCouponPageList) {
		if (orderCouponPageList != null && orderCouponPageList.size() > 0) {
			giftcardNum = orderCouponPageList.size();
			String px = AppApplication.getContext().getString(R.string.orderview_coupon);
			String msgStr = String.format(px, giftcardNum);
			Spannable wordtoSpan0 = new SpannableString(msgStr);
			wordtoSpan0.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
					R.color.orange_ff9100)), 0, msgStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			giftCardNuTv.setText(wordtoSpan0);
			giftCardUnUseTv.setVisibility(View.VISIBLE);
			giftcardPriceLy.setVisibility(View.GONE);
		} else {
			giftcardNum = 0;
			giftCardNuTv.setText(R.string.unused);
			giftCardNuTv.setTextColor(activity.getResources().getColor(R.color.gray_666));
			giftCardUnUseTv.setVisibility(View.GONE);
			giftcardPriceLy.setVisibility(View.GONE);
		}
	}

	/**
	 * For num > 0 the label reads the count followed by the used-card text, e.g. 2 cards and price
	 * "50" show "2" plus that text and a formatted price; zero or less returns to the choose
	 * prompt. The count label is always redrawn from giftcardNum.
	 */
	public void setGiftCardUse(int num, String price) {
		if (num > 0) {
			giftcardPriceLy.setVisibility(View.VISIBLE);
			giftCardUnUseTv.setVisibility(View.GONE);
			giftCardHaveUseTv.setText(num + activity.getString(R.string.order_giftcard_use));
			giftCardUsePriceTv.setText(Maths.doubleStrFormat(price));
		} else {
			giftcardPriceLy.setVisibility(View.GONE);
			giftCardUnUseTv.setVisibility(View.VISIBLE);
		}
		String px = AppApplication.getContext().getString(R.string.orderview_coupon);
		String msgStr = String.format(px, giftcardNum);
		Spannable wordtoSpan0 = new SpannableString(msgStr);
		wordtoSpan0.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
				R.color.orange_ff9100)), 0, msgStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftCardNuTv.setText(wordtoSpan0);
	}

	/*****
	 * 
	 * 
	 *            刷新优惠券列表
	 */

	public void setCouponFragRefreshList() {
		// Looks the coupon page up by tag, not through the cached field, so only a page still
		// attached to the fragment manager is refreshed, and only once its view pager exists.
		OrderCouponFragment couponFragment = (OrderCouponFragment) mFragmentManager
				.findFragmentByTag(oTagCouponFrag);
		if (couponFragment != null) {

			if (couponFragment.orderCouponViewPager != null) {
				couponFragment.onResume();
			}
		}
	}

	/*****
	 * 
	 * 
	 *            改变物流方式几快递、速达
	 */
	public void isChosenSpeedup(boolean flag) {
		// true shows the speed method name and hides the type label; false shows the standard
		// courier name and colours the type label orange, leaving its visibility to the caller.
		if (flag) {
			oFeightType.setVisibility(View.GONE);
			oPMehthID.setText(AppApplication.getContext().getString(R.string.logst_jishuda));
		} else {
			oFeightType.setTextColor(activity.getResources().getColor(R.color.orange_ff9100));
			oPMehthID.setText(AppApplication.getContext().getString(R.string.logst_kuaidi));
		}
	}

	/**
	 * The branches are checked in order: a product type list containing "8" wins over the
	 * delivery-person check, which wins over a list containing "4". If none matches, an empty item
	 * is returned and isSubmit keeps its previous value.
	 */
	public AddressManagementItem setDeliveryAddressInfo(ViewCartBean product) {
		AddressManagementItem address = new AddressManagementItem();
		if (product.productTypes.contains("8")) {
			isSubmit = true;
			address.setMobile(product.getPhoneNumber());
			address.setReceiverName("");
		} else if (product.isContainType()) {
			// A blank name or phone shows a toast, sets isSubmit false and re-enables the button
			// so the user can correct the input; the phone is checked only after the name passes.
			if (!TextTools.isNotNULL(orderDeliveryName.getText().toString())) {
				CommonUtil.showToast(activity, AppApplication.getContext().getString(R.string.delivery_person_name));
				isSubmit = false;
				oSubmit.setEnabled(true);
			} else if (!TextTools.isNotNULL(orderDeliveryTel.getText().toString())) {
				CommonUtil.showToast(activity, AppApplication.getContext().getString(R.string.delivery_person_tel));
				isSubmit = false;
				oSubmit.setEnabled(true);
			} else {
				isSubmit = true;
				// Valid input disables the button for the submission and copies both fields into
				// the returned item.
				oSubmit.setEnabled(false);
				address.setMobile(orderDeliveryTel.getText().toString());
				address.setReceiverName(orderDeliveryName.getText().toString());
			}
		} else if (product.productTypes.contains("4")) {
			isSubmit = true;
			address.setMobile("");
			address.setReceiverName("");
		}
		return address;
	}

	public void productTypeView(ViewCartBean product) {
		// Stored here because the submit branch and setIsCanHappyBeans read it later.
		this.product = product;
		if (product.isContainVirtual()) {// true虚拟类型，false实物类型
			// 虚拟商品不显示收货地址
			oUserPanel.setVisibility(View.GONE);
			speedUpRl.setVisibility(View.GONE);
			oInvoicePanel.setVisibility(View.GONE);
			agreeMentLy.setVisibility(View.VISIBLE);
			orderReminder.setVisibility(View.GONE);
			// The delivery-person inputs are shown for virtual orders of the mixed type; nothing
			// in this method hides them again.
			if (product.isContainType()) {// true虚拟类型，false统一类型
				orderDeliveryLy.setVisibility(View.VISIBLE);
			}
		} else {// 实物商品显示收货地址
			oUserPanel.setVisibility(View.VISIBLE);
			speedUpRl.setVisibility(View.VISIBLE);
			oInvoicePanel.setVisibility(View.VISIBLE);
			agreeMentLy.setVisibility(View.VISIBLE);
			orderReminder.setVisibility(View.GONE);
		}
	}

	// 乐豆，设置可使用乐豆余额,availablePoint,有可用乐豆时显示：可以使用xx乐豆抵xx元.无可用乐豆时显示我的乐豆：有xx乐豆
	public void setUseHappyBeans(HappyBeans availablePoint) {
		// A null bean object leaves the row unchanged.
		if (availablePoint != null) {
			// Missing or zero available beans: the total balance is shown (with "0" when no total
			// is given), the switch is hidden and the no-beans hint is shown.
			if (!TextTools.isNotNULL(availablePoint.getAvailablePoint())
					|| !Maths.isNotZero(availablePoint.getAvailablePoint())) {
				String beanStr = TextTools.isNotNULL(availablePoint
						.getTotalPoint()) ? availablePoint.getTotalPoint() : "0";
				String lebean_total = String.format(
						activity.getString(R.string.lebean_total), beanStr);
				useHappyBeans.setText(lebean_total);
				userHappyBeansSwitchBtn.setVisibility(View.GONE);
				noHappybeansTv.setVisibility(View.VISIBLE);
			} else {
				// Otherwise the switch is shown and the text is filled with the available bean
				// count and the money it is worth.
				userHappyBeansSwitchBtn.setVisibility(View.VISIBLE);
				noHappybeansTv.setVisibility(View.GONE);
				String lebean_use = String.format(
						activity.getString(R.string.lebean_use_info),
						availablePoint.getAvailablePoint(),
						availablePoint.getMoney());
				useHappyBeans.setText(lebean_use);
			}
		}
	}

	// 当使用优惠券或者礼品卡时，乐豆不可用时提示文案
	public void setIsCanHappyBeans(HappyBeans availablePoint) {
		if (availablePoint != null) {
			// Adds the gift card and coupon amounts and compares them with the product sum, e.g.
			// sum 100 with gift card 60 and coupon 40 gives a discount of 100, which covers the
			// sum.
			double sumPrice = Double.valueOf(product.getSumPrice());
			double discount = Double.valueOf(Maths.add(
					product.orderGiftcardPrice, product.orderCouponCashPrice));// 优惠金额
			if (sumPrice <= discount) {// 优惠券与礼品卡能抵达支付金额
				// Both discounts at zero can only reach here when the sum is zero or less; then
				// the switch is just shown.
				if (!Maths.isNotZero(product.orderGiftcardPrice)
						&& !Maths.isNotZero(product.orderCouponCashPrice)) {// 礼品卡、优惠券都未使用
					userHappyBeansSwitchBtn.setVisibility(View.VISIBLE);
				} else {
					String lebean_total = String.format(
							activity.getString(R.string.lebean_total),
							TextTools.isNotNULL(availablePoint.getTotalPoint()) ? availablePoint
									.getTotalPoint() : "0");
					useHappyBeans.setText(lebean_total);
					userHappyBeansSwitchBtn.setVisibility(View.GONE);
					// Unchecking fires the change listener, so a switch that was on reports
					// non-use to the callback when discounts cover the whole price.
					userHappyBeansSwitchBtn.setChecked(false);
					noHappybeansTv.setVisibility(View.VISIBLE);
				}
			} else {
				// When discounts do not cover the sum, the normal availability display is rebuilt.
				setUseHappyBeans(availablePoint);
			}
		}
	}

	/**
	 * 显示乐豆金额
	 */
	public void setUseHappyBeansMoney(String orderPayPrice) {
		// Uses the same leading-space format as the other amount rows.
		oPayHappyBeansMoney.setText(String.format(" %1$s",
				Maths.doubleStrFormat(orderPayPrice)));
	}

	/*****
	 * 
	 * 
	 *            显示顶部不能发货的产品
	 */
	public void setInfoProductList(List<IsReachInfo> undeliverList) {
		oTopRL.setVisibility(View.VISIBLE);
		oTopInfoTv.setText(activity.getString(R.string.orderclearing_top_info));
		scrollview.scrollTo(0, 0);
		// Records whether the panel already had rows before clearing, so only a newly appearing
		// panel is animated.
		if (infoProductListLy.getChildCount() > 0) {
			flag = false;
		} else {
			flag = true;
		}
		infoProductListLy.removeAllViews();
		for (int i = 0; i < undeliverList.size(); i++) {
			IsReachInfo isReachInfo = undeliverList.get(i);
			TextView productName = new TextView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			productName.setLayoutParams(layoutParams);
			productName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			productName.setTextColor(activity.getResources().getColor(R.color.h11));
			productName.setText(isReachInfo.getSkuName());
			// Each product name row gets 9 px of top padding.
			productName.setPadding(0, 9, 0, 0);
			infoProductListLy.addView(productName);
		}
		// The animation waits for layout so the panel's measured height is known; the isFirst
		// field limits each registered listener to one run.
		oTopRL.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					boolean isFirst = true;

					@Override
					public void onGlobalLayout() {
						if (isFirst == true) {
							isFirst = false;
							if (flag) {
								int height = oTopRL.getMeasuredHeight();
								// Panel and message block both slide down from one panel height
								// above into place over 400 ms.
								TranslateAnimation movetop = new TranslateAnimation(
										0, 0, -height, 0);
								movetop.setDuration(400);
								oTopRL.startAnimation(movetop);

								TranslateAnimation move = new TranslateAnimation(
										0, 0, -height, 0);
								move.setDuration(400);
								message_ll.startAnimation(move);
							}
						}
					}
				});
	}

	/********
	 * 
	 * 
	 *            提交订单时返回错误信息
	 */

	public void setSumbitErrorInfo(String errorMessage) {
		// Reuses the top panel for the error text: old product rows are cleared, the panel is
		// shown and the view scrolls to the top, without the slide-in animation.
		infoProductListLy.removeAllViews();
		oTopRL.setVisibility(View.VISIBLE);
		oTopInfoTv.setText(errorMessage);
		scrollview.scrollTo(0, 0);
	}

	public void switchOnOff(boolean usedHappyBeans) {
		// Changing the state here also runs the change listener, so the callback is told about the
		// new state.
		userHappyBeansSwitchBtn.setChecked(usedHappyBeans);
	}
}
