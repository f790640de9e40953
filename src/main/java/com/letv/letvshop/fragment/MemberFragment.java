/*
 * Drives the member-center tab: a pull-to-refresh page showing avatar and nickname, phone-binding
 * state, member level, order-status badges, coupon, gift-card, free-shipping and bean counts, a
 * teacher entry and a list of recommended products. ChangeLogonUI is the hub: onResume,
 * onHiddenChanged, the logout broadcast and login callbacks all call it, and it either resets the
 * page to a logged-out state or fires the member-info, order-count, property and teacher requests.
 * Each request passes its response to a parser command that is registered on the application and
 * run through doCommand, and that command's listener writes the result into the views. Most entry
 * rows go through the logon model's showLogonPage and open their screen only from its successRun
 * callback. Page-visible and page-hidden events are paired through the currenttime stamp, which is
 * set when the page appears and reused when it goes away.
 */
package com.letv.letvshop.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.httpcoresdk.utils.HttpMD5Utils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.InviteShareActivity;
import com.letv.letvshop.activity.LeBeanActivity;
import com.letv.letvshop.activity.MyCouponListActivity;
import com.letv.letvshop.activity.MyEvaluationActivity;
import com.letv.letvshop.activity.MyFreepostageActivity;
import com.letv.letvshop.activity.MyGiftCardActivity;
import com.letv.letvshop.activity.MyInformationActivity;
import com.letv.letvshop.activity.MyReserveActivity;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.activity.SettingActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.command.ParserDefaultRecommend;
import com.letv.letvshop.command.ParserIsTeacher;
import com.letv.letvshop.command.ParserMemberCenterInfo;
import com.letv.letvshop.command.ParserMemberOrder;
import com.letv.letvshop.command.ParserProperty;
import com.letv.letvshop.engine.ShopCarNumberRequest;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DefaultRecommendItem;
import com.letv.letvshop.entity.IsTeacherBean;
import com.letv.letvshop.entity.MemberCenterInfoItem;
import com.letv.letvshop.entity.MemberOrderCount;
import com.letv.letvshop.entity.MemberProperty;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.Date;
import java.util.List;

/**
 * 个人主界面
 *
 */
public class MemberFragment extends BaseFragment implements XScrollView.IXScrollViewListener{
	/**
	 * Pull-to-refresh container. The order, product, property and teacher responses all call its
	 * stopRefresh on both success and failure, so the first of them to finish ends the refresh.
	 * The member-info request never calls it.
	 */
	private XScrollView xScrollView;
	private ImageView red;
	/**
	 * Kept as fields because each parse method decrypts the reply through the same client instance
	 * that sent the request. Each call to getOrderList, getPrice or getProduct replaces the
	 * matching field.
	 */
	LetvShopAcyncHttpClient clientOrder, clientPrice, clientProduct;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private ImageView login_head_img;
	private TextView usernameTv, binding_state_tv;
	private ImageView class_img;
	private ImageView mobile_img;
	private RelativeLayout loginRL;
	private RelativeLayout wait_pay_rl, wait_appraise_rl, wait_receipt_rl, memberf_giftcard_rl, memberf_coupon_rl, memberf_mianyou_rl, leTeacherRl;
	private RelativeLayout refundService;// 退款查询
	private RelativeLayout reserve;// 预约
	private RelativeLayout share;// 分享
	/**
	 * Becomes true after the first member-info reply with status 1. While it is false,
	 * ChangeLogonUI writes the unbound-phone placeholder. Once it is true, ChangeLogonUI stops
	 * overwriting what memberCenterInfoJson set.
	 */
	private boolean isRefresh = false;
	private RelativeLayout lebean;
	private ImageView menbercenter_gift_img;
	private LinearLayout hotProductList;
	private RelativeLayout allOrder;
	private TextView wait_pay, wait_recepit, wait_appraise;
	private TextView memberf_coupon, memberf_giftcard, letv_mianyou, letv_bean;// 优惠券，礼品卡，免邮，乐豆数量
	private LayoutInflater mInflater;

	private LinearLayout hot_product_ll;

	private Bundle mBundle;

	/**
	 * Holds the last parsed member-center reply, even one whose status is not 1. intoMyInfomation
	 * hands it to the profile screen.
	 */
	private MemberCenterInfoItem memberInfo;// 会员信息
	private Bundle savedInstanceState;

	private int memberGrowthValue = 0;// 会员成长值

	/**
	 * Millisecond time of the last moment the page became visible, as a decimal string. The
	 * visible event and the matching hidden event both build their event ids from this same value.
	 */
	private  String currenttime ="";

	/**
	 * Registered in onCreate for the logout action only. It re-runs ChangeLogonUI on the UI thread
	 * so the page re-reads the login state and clears the user's data.
	 */
	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.letv.letvshop.intent.action.LOGOUT".equals(intent.getAction())) {
				fragmentActivity.runOnUiThread(new Runnable() {
					public void run() {
						ChangeLogonUI();
					}
				});
			}
		}
	};
	private View headView;
	private ILogonModel logonModel;
	private FragmentActivity fragmentActivity;

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
	}

	@Override
	protected void initView() {

	}

	/**
	 * Inflates the page and attaches the shared title bar with the "myself" title. The title bar
	 * gets a text-style right button that reports a click event and then opens SettingActivity.
	 */
	@Override
	protected View setLayout(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.ac_membercenter, null);
		titleUtil = ModelManager.getInstance().getTitleBar();
		titleUtil.main4Single(root);
		titleUtil.setTitle(getString(R.string.memberf_myself));
		headView = root.findViewById(R.id.ac_membercenter_head);
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.setting_title));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(context).reportClickEvent("A11-1-1");
				intoActivity(SettingActivity.class);
			}
		});
		return root;
	}

	/**
	 * 绑定控件与点击事件
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xScrollView = (XScrollView) f(R.id.lebean_scrollview);
		red = (ImageView) f(R.id.ac_membercenter_red_packet);
		// The scroll content is inflated separately and handed to the XScrollView through setView,
		// instead of living in the root layout.
		LinearLayout linear = (LinearLayout) LinearLayout.inflate(getActivity(), R.layout.lebean_xscrollview, null);

		linear.setFocusable(true);
		linear.setFocusableInTouchMode(true);
		xScrollView.setView(linear);// 设置界面显示
		// Pull-to-refresh is on and load-more is off, which is why onLoadMore has an empty body.
		xScrollView.setPullRefreshEnable(true);
		xScrollView.setPullLoadEnable(false);

		login_head_img = (ImageView) f(R.id.login_head_img);
		usernameTv = (TextView) f(R.id.membercenter_username_tv);
		binding_state_tv = (TextView) f(R.id.binding_state_tv);
		class_img = (ImageView) f(R.id.class_img);
		mobile_img = (ImageView) f(R.id.mobile_img);
		loginRL = (RelativeLayout) f(R.id.memebercenter_login_rl);// 头像区域
		allOrder = (RelativeLayout) f(R.id.membercenter_order_rl);// 我的订单
		refundService = (RelativeLayout) f(R.id.memberf_refund_service);// 售后服务
		reserve = (RelativeLayout) f(R.id.membercenter_reserve_rl);// 我的预约
		leTeacherRl = (RelativeLayout) f(R.id.membercenter_leteacher_rl);
		share = (RelativeLayout) f(R.id.membercenter_share_rl);// 邀请分享
		lebean = (RelativeLayout) f(R.id.memberfragment_bean_rl);// 乐豆
		menbercenter_gift_img = (ImageView) f(R.id.menbercenter_gift_img);//会员大礼包标识
		hotProductList = (LinearLayout) f(R.id.hot_product);// 推荐商品

		wait_pay = (TextView) f(R.id.wait_pay_count);// 待付款
		wait_recepit = (TextView) f(R.id.wait_recepit_count);// 待收货
		wait_appraise = (TextView) f(R.id.wait_appraise_count);// 待评价
		memberf_coupon = (TextView) f(R.id.memberf_coupon);// 优惠券
		memberf_giftcard = (TextView) f(R.id.letv_giftcard);// 礼品卡
		letv_mianyou = (TextView) f(R.id.letv_mianyou);// 免邮
		letv_bean = (TextView) f(R.id.letv_bean);// 乐豆
		wait_pay_rl = (RelativeLayout) f(R.id.wait_pay_rl);// 待支付
		wait_receipt_rl = (RelativeLayout) f(R.id.wait_received_rl);// 待收货
		wait_appraise_rl = (RelativeLayout) f(R.id.wait_appraise_rl);// 评价
		memberf_coupon_rl = (RelativeLayout) f(R.id.memberf_coupon_rl);// 优惠券
		memberf_giftcard_rl = (RelativeLayout) f(R.id.memberfragment_giftcard_rl);// 礼品卡
		memberf_mianyou_rl = (RelativeLayout) f(R.id.memberfragment_mianyou_rl);// 免邮
		hot_product_ll = (LinearLayout) f(R.id.hot_product_ll);// 猜你喜欢
		// The red-packet image follows the home init flag: "0" hides it and "1" shows it. A null
		// flag or any other value leaves the visibility given in the layout.
		if(HomeInitInfoUtil.getInstance().getIsShowHb() != null){
			if(HomeInitInfoUtil.getInstance().getIsShowHb().equals("0")){
				red.setVisibility(View.GONE);
			}else if(HomeInitInfoUtil.getInstance().getIsShowHb().equals("1")){
				red.setVisibility(View.VISIBLE);
			}
		}

		// Every entry row shares the single onclick listener, which dispatches on the view id. The
		// red-packet image gets no listener here; only onResume attaches it.
		loginRL.setOnClickListener(onclick);
		allOrder.setOnClickListener(onclick);
		refundService.setOnClickListener(onclick);
		reserve.setOnClickListener(onclick);
		share.setOnClickListener(onclick);
		lebean.setOnClickListener(onclick);
		memberf_coupon_rl.setOnClickListener(onclick);
		memberf_giftcard_rl.setOnClickListener(onclick);
		memberf_mianyou_rl.setOnClickListener(onclick);
		wait_pay_rl.setOnClickListener(onclick);
		wait_appraise_rl.setOnClickListener(onclick);
		wait_receipt_rl.setOnClickListener(onclick);
		leTeacherRl.setOnClickListener(onclick);
		xScrollView.setIXScrollViewListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The logon model is fetched only when the foot bar's current state equals 4. Every click
		// case except the red packet goes through this field before it opens a screen.
		if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 4) {
			logonModel = ModelManager.getInstance().getLogonModel();
		}
		this.savedInstanceState = savedInstanceState;
		mInflater = LayoutInflater.from(getActivity());
		// The activity is captured here so that onDestroy unregisters the receiver from the same
		// activity it was registered on. Any exception is only printed.
		try {
			fragmentActivity = getActivity();
			fragmentActivity.registerReceiver(logoutReceiver, new IntentFilter("com.letv.letvshop.intent.action.LOGOUT"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// End events are sent only in foot state 4. They reuse the currenttime set by the matching
		// start event and close the page opened by onPageStart in ChangeLogonUI.
		if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 4) {
			EALogger.i("onPause","onPause==memb-----false-----"+currenttime);
			AgnesUtil.getInstance(context).reportacEvent(false,"mine","mine-"+currenttime);
			MobclickAgent.onPageEnd("and.user.center");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Page tracking starts for the host activity on every onStart, and onStop ends it.
		Webtrekk.activityStart(getActivity());
		Webtrekk.trackPage("and.user.center");
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy pairs with the registration in onCreate. If
		// registration had failed, the exception raised here is caught and printed.
		try {
			fragmentActivity.unregisterReceiver(logoutReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initData() {
		// Recommendations load whatever the login state. The teacher check needs the user cookie,
		// so it runs only when the user is logged in.
		getProduct();
		if (User.getInstance().getLoginstate()) {
			getIsTeacher();
		}
	}

	@Override
	public void onResume() {
		// In foot state 4, each resume takes a fresh time stamp, so the start event and the later
		// end event share one id, and then rebuilds the UI from the current login state. In any
		// other state the views keep their last content.
		if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 4) {
			currenttime = new Date().getTime()+"";
			EALogger.i("onPause","onResume==memb-----true-----"+currenttime);
			AgnesUtil.getInstance(context).reportacEvent(true,"mine","mine-"+currenttime);
			ChangeLogonUI();
		}
		// Listeners are attached again on every resume. This is also the only place where the
		// red-packet image gets its click listener. super.onResume runs after all of this.
		loginRL.setOnClickListener(onclick);
		allOrder.setOnClickListener(onclick);
		refundService.setOnClickListener(onclick);
		reserve.setOnClickListener(onclick);
		share.setOnClickListener(onclick);
		lebean.setOnClickListener(onclick);
		memberf_coupon_rl.setOnClickListener(onclick);
		memberf_mianyou_rl.setOnClickListener(onclick);
		wait_pay_rl.setOnClickListener(onclick);
		wait_appraise_rl.setOnClickListener(onclick);
		wait_receipt_rl.setOnClickListener(onclick);
		xScrollView.setIXScrollViewListener(this);
		red.setOnClickListener(onclick);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the tab is shown again it takes a new stamp and rebuilds the UI, as onResume does.
		// When it is hidden, it sends the end event with the stored stamp.
		if(!hidden){
			currenttime = new Date().getTime()+"";
			EALogger.i("onPause","onHiddenChanged==memb-----true-----"+currenttime);
			AgnesUtil.getInstance(getActivity()).reportacEvent(true, "homepage-a", "homepage-a-"+currenttime);
			ChangeLogonUI();
		}else{
			EALogger.i("onPause","onHiddenChanged==memb-----false-----"+currenttime);
			AgnesUtil.getInstance(context).reportacEvent(false,"mine","mine-"+currenttime);
		}
	}

	/**
	 * 根据用户登录信息，改变ui显示
	 */
	private void ChangeLogonUI() {
			// Logged-out branch: every counter shows "0", the badges, level icon, phone icon and
			// gift icon are hidden, and the default avatar is shown. makeLogonIfExist then gets a
			// callback that, on success, starts a cart-count request and re-runs this method on
			// the UI thread, so the page is rebuilt after that login.
			if (!AppApplication.user.getLoginstate()) {   //未登录
				EALogger.d("adb","---------------------------------ChangeLogonUI+1");
				leTeacherRl.setVisibility(View.GONE);
				memberf_coupon.setText("0");
				memberf_giftcard.setText("0");
				letv_mianyou.setText("0");
				letv_bean.setText("0");
				wait_pay.setVisibility(View.GONE);
				wait_recepit.setVisibility(View.GONE);
				wait_appraise.setVisibility(View.GONE);
				usernameTv.setText(R.string.memberf_logon);
				binding_state_tv.setText(R.string.memberf_findinfo);
				mobile_img.setVisibility(View.GONE);
				menbercenter_gift_img.setVisibility(View.GONE);// 隐藏会员大礼包标识
				class_img.setVisibility(View.GONE);
				login_head_img.setImageResource(R.drawable.user_header);
				binding_state_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.gray_a5a5a5));
				ModelManager.getInstance().getLogonModel().makeLogonIfExist(getActivity(), new ILogonCallBack() {
					@Override
					public void successRun() {
						new ShopCarNumberRequest(getActivity());
						fragmentActivity.runOnUiThread(new Runnable() {
							public void run() {
								EALogger.d("adb","---------------------------------ChangeLogonUI+2");
								ChangeLogonUI();
							}
						});
					    ZalvozoLoginModel.clearLephoneCallback();
					}
				});
			} else {  //登陆
				// Until the first member-info reply with status 1 arrives, the binding line shows
				// the unbound text in red with the phone icon. After that it keeps whatever
				// memberCenterInfoJson last set.
				if (!isRefresh) {
					binding_state_tv.setText(R.string.unbinding);
					binding_state_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.red_ff7171));
					mobile_img.setVisibility(View.VISIBLE);
				}
				// These four requests run independently, and each updates only its own views when
				// it returns, so the page fills in in any order. The nickname and avatar come
				// straight from the user object, with no request.
				getMemberCenterInfo();
				getOrderList();
				getPrice();
				class_img.setVisibility(View.VISIBLE);
				usernameTv.setText(AppApplication.user.getCOOKIE_NICKNAME());
				imageLoader.displayImage(Maths.getUserImage(AppApplication.user.getCOOKIE_USER_INFO()), login_head_img, options);
				getIsTeacher();
			}
			// Runs in both branches and opens the page that onPause closes with onPageEnd.
			MobclickAgent.onPageStart("and.user.center");
	}

	private void intoMyInfomation() {
		// Reports the avatar click and opens the profile screen. mBundle is rebuilt only when
		// memberInfo is set, so before any member-info reply it is either null or the bundle left
		// from an earlier visit.
		UMStatisticsEngine.clickAgent(context, "user_top", "and.user.center");
		if (memberInfo != null) {
			mBundle = new Bundle();
			mBundle.putSerializable("memberInfo", memberInfo);
		}
		AboutJump aboutJump = new AboutJump(getActivity());
		aboutJump.intoActivity(MyInformationActivity.class, mBundle);
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case reports its click event where it has one. Apart from the avatar row while
			// logged in, each case goes through showLogonPage and opens its target only from the
			// successRun callback.
			switch (v.getId()) {
			case R.id.ac_membercenter_red_packet://红包
				AgnesUtil.getInstance(getActivity()).reportClickEvent("A11-8-1");
				ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
					@Override
					public void successRun() {
						// The timestamp is taken once and used both in the signature and in the
						// URL, so the two always match. auth is the lower-cased MD5 of the device
						// id, the SSO token, that timestamp and a fixed string. The device id also
						// goes into the URL path.
						long timestamp = System.currentTimeMillis();
						// auth = MD5(deviceId + sso_tk + 毫秒时间戳 + 盐值)
						String pre = CommonUtil.getDeviceId(getActivity())+AppApplication.user.getSso_tk()+""+timestamp+"YOUR_AUTH_SALT";
						String auth = HttpMD5Utils.toMd5(pre).toLowerCase();
						String	url = RedPacketSdkManager.getInstance().getGiftListBaseUrl() + "/deviceId/" + CommonUtil.getDeviceId(getActivity()) + "/time/" + timestamp + "/auth/" + auth + "/appId/YOUR_APP_ID";
						ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, url);
					}
				});
				break;
			case R.id.memebercenter_login_rl: // 登陆请求
				// When logged in, the avatar row opens the profile screen directly. When logged
				// out, it goes through login and then rebuilds this page on the UI thread instead
				// of opening a screen.
				if (AppApplication.user.getLoginstate()) {
					AgnesUtil.getInstance(context).reportClickEvent("A11-2-2");
					intoMyInfomation();
				} else {
					logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
						@Override
						public void successRun() {
							fragmentActivity.runOnUiThread(new Runnable() {
								public void run() {
									ChangeLogonUI();
								}
							});
						}
					});
				}
				break;
			case R.id.membercenter_order_rl: // 全部订单
				AgnesUtil.getInstance(context).reportClickEvent("A11-3-1");
				UMStatisticsEngine.clickAgent(context,"user_order","and.user.center");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyorderListActivity.class);
					}
				});
				break;
			case R.id.wait_pay_rl:// 待付款
				// This row and the wait-received row open the same order list as the all-orders
				// row, but with a "flag" extra of 1 or 2. The all-orders row passes no bundle at
				// all.
				AgnesUtil.getInstance(context).reportClickEvent("A11-3-2");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						Bundle bundle = new Bundle();
						bundle.putInt("flag", 1);
						intoActivity(MyorderListActivity.class, bundle);
					}
				});
				break;
			case R.id.wait_received_rl:// 待收货
				AgnesUtil.getInstance(context).reportClickEvent("A11-3-3");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						Bundle bundle = new Bundle();
						bundle.putInt("flag", 2);
						intoActivity(MyorderListActivity.class, bundle);
					}
				});
				break;
			case R.id.wait_appraise_rl:// 待评价
				AgnesUtil.getInstance(context).reportClickEvent("A11-3-4");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyEvaluationActivity.class);
					}
				});
				break;
			case R.id.memberf_refund_service:// 售后服务
				AgnesUtil.getInstance(context).reportClickEvent("A11-3-5");
				UMStatisticsEngine.clickAgent(context,"service_shouhou","and.user.center");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(RefundActivity.class);
					}
				});
				break;

			case R.id.memberf_coupon_rl:// 优惠券
				AgnesUtil.getInstance(context).reportClickEvent("A11-4-1");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyCouponListActivity.class);
					}
				});
				break;
			case R.id.memberfragment_giftcard_rl:// 我的礼品卡
				AgnesUtil.getInstance(context).reportClickEvent("A11-4-2");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyGiftCardActivity.class);
					}
				});
				break;
			case R.id.memberfragment_mianyou_rl:// 免邮
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyFreepostageActivity.class);
					}
				});
				break;
			case R.id.memberfragment_bean_rl: // 乐豆
				AgnesUtil.getInstance(context).reportClickEvent("A11-4-3");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(LeBeanActivity.class);
					}
				});
				break;
			case R.id.membercenter_leteacher_rl:// 乐老师
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 10, "http://m.shop.example/lemas/activity.html");
					}
				});
				break;
			case R.id.membercenter_reserve_rl: // 预约
				AgnesUtil.getInstance(context).reportClickEvent("A11-5-1");
				UMStatisticsEngine.clickAgent(context, "user_yuyue", "and.user.center");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(MyReserveActivity.class);
					}
				});

				break;
			case R.id.membercenter_share_rl: // 邀请分享
				AgnesUtil.getInstance(context).reportClickEvent("A11-6-1");
				UMStatisticsEngine.clickAgent(context, "user_invite", "and.user.center");
				logonModel.showLogonPage(fragmentActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						intoActivity(InviteShareActivity.class);
					}
				});

				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shared loader singleton for both image kinds below. Both option sets show the loading
	 * drawable while loading, for an empty URI and on failure, and cache in memory and on disk.
	 * Both decode in RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888. The avatar set
	 * draws through RoundedBitmapDisplayer(100), a 100-pixel corner radius; the product set uses a
	 * plain SimpleBitmapDisplayer.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 头像图片显示配置
	 */

	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.letv_loadding)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.letv_loadding) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
			.build(); // 构建完成

	/**
	 * 推荐商品图片显示配置
	 */
	private DisplayImageOptions options_product = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.letv_loadding)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.letv_loadding) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new SimpleBitmapDisplayer())
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			/**
			 * 设置图片以如何的编码方式显示
			 * IN_SAMPLE_POWER_OF_2 以2的X次方进行压缩
			 * IN_SAMPLE_INT         将图片以整数倍进行压缩
			 * NONE                  图片不进行压缩加载
			 */
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build(); // 构建完成

	@Override
	protected void setListener() {

	}

	/**
	 * 获取会员中心全量信息
	 */
	public void getMemberCenterInfo() {
		// Unlike the other requests, this one sends the user id and two show flags as query
		// parameters through getMethod. Its raw reply goes to the parser without getDecrypt.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
		RequestParams params = new RequestParams();
		params.put("isShowCouponAndGift", "1");
		params.put("isShowPackage", "1");
		params.put("userId", AppApplication.user.getCOOKIE_USER_ID());
		client.getMethod(
				"http://membercenter.go.shop.example/getMemberCenterExport/getMemberCenterInfo.json", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						memberCenterInfoJson(content);
						EALogger.i("http", "会员中心全量信息:" + content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						EALogger.i("http", "会员中心全量信息获取失败");
						super.onFailure(error);
					}

				});
	}

	/**
	 * 解析会员中心全量信息
	 *
	 * @param content
	 */
	public void memberCenterInfoJson(String content) {
		// The reply can arrive after the fragment has left its activity. Returning here keeps
		// getActivity().getApplication() and the views from being touched then. Every parse method
		// below starts with the same guard.
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplication()).registerCommand("ParserMemberCenterInfo", ParserMemberCenterInfo.class);
		EARequest request = new EARequest();
		request.setData(content);
		AppApplication.getInstance().doCommand("ParserMemberCenterInfo", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				// memberInfo is stored before any check, so even a reply with a failing status is
				// what intoMyInfomation passes on. A null result leaves every view as it was.
				memberInfo = (MemberCenterInfoItem) response.getData();
				if (memberInfo == null) {
					return;
				}
				// Status 1 means success. Any other status shows the mapped error message and the
				// unbound placeholder, and leaves isRefresh unchanged.
				if (memberInfo.getStatus() != 1) {
					CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(memberInfo.getStatus(), memberInfo.getMessage()));
					binding_state_tv.setText(R.string.unbinding);
					binding_state_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.red_ff7171));
					mobile_img.setVisibility(View.VISIBLE);
				} else {
					// Success sets isRefresh, so later ChangeLogonUI calls stop resetting the
					// binding line. The gift icon shows when either package flag is nonzero:
					// birthday 0 with upgrade 1 shows it, and both at 0 hides it.
					isRefresh = true;
					if (memberInfo != null) {
						// 判断会员礼包是否有效
					if (memberInfo.getIsBirthdayPackage() == 0 && memberInfo.getIsUpgradePackage() == 0) {
							menbercenter_gift_img.setVisibility(View.GONE);
						} else {
							menbercenter_gift_img.setVisibility(View.VISIBLE);
						}
						// 判断绑定状态
						mobile_img.setVisibility(View.VISIBLE);
						// A binding flag of 1 shows the bound text in gray. Any other value shows
						// the unbound text in red. The phone icon is made visible either way.
						if (memberInfo.getIsBindingPhone() == 1) {
							// 绑定
							binding_state_tv.setText(R.string.binding);
							binding_state_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.gray_a5a5a5));
						} else {
							// 未绑定
							binding_state_tv.setText(R.string.unbinding);
							binding_state_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.red_ff7171));
						}
						// Levels "0" through "4" pick the matching class drawable. Any other
						// non-empty level keeps the icon visible with its previous background.
						if (TextTools.isNotNULL(memberInfo.getMemberLevel())) {
							class_img.setVisibility(View.VISIBLE);
							switch (memberInfo.getMemberLevel()) {
							case "0":
								class_img.setBackgroundResource(R.drawable.membercenter_class0);
								break;
							case "1":
								class_img.setBackgroundResource(R.drawable.membercenter_class1);
								break;
							case "2":
								class_img.setBackgroundResource(R.drawable.membercenter_class2);
								break;
							case "3":
								class_img.setBackgroundResource(R.drawable.membercenter_class3);
								break;
							case "4":
								class_img.setBackgroundResource(R.drawable.membercenter_class4);
								break;
							default:
								break;
							}
						}

					}

				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
			}

		}, false, false);
	}

	public void getOrderList() {
		// The client is stored in clientOrder because parserOrderJson decrypts the reply through
		// it. A failure only logs and stops the refresh, so the badges keep their previous values.
		clientOrder = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		clientOrder.postMethod("http://morder.go.shop.example/api/query/v2getOrderNum.json", new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						parserOrderJson(content);
						EALogger.i("http", "订单状态数量:" + content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						EALogger.i("http", "订单状态数量获取失败");
						xScrollView.stopRefresh();
						super.onFailure(error);
					}

				});
	}

	private void parserOrderJson(String strJson) {
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplication()).registerCommand("ParserMemberOrder", ParserMemberOrder.class);
		EARequest request = new EARequest();
		// ParserMemberOrder receives the text decrypted by the client that sent the request, not
		// the raw body.
		request.setData(clientOrder.getDecrypt(strJson));

		AppApplication.getInstance().doCommand("ParserMemberOrder", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				// The refresh is stopped before the status check, so it stops even when the reply
				// is not 200.
				xScrollView.stopRefresh();
				MemberOrderCount baseOrder = (MemberOrderCount) response.getData();
				// Status is compared as the string "200". Any other reply, or a null result,
				// leaves all three badges as they were.
				if (baseOrder != null && "200".equals(baseOrder.getStatus())) {
					if (baseOrder == null) {
					} else {
						// All three badges follow one rule. A missing value or "0" makes the badge
						// INVISIBLE, so it keeps its space, unlike the GONE used when logged out.
						// One digit uses the small shape; two or more digits use the wider shape,
						// and any count above 99 shows "99+". For example, "7" shows 7 on the
						// small shape, "42" shows 42 on the wide shape, and "150" shows 99+ on the
						// wide shape.
						if (!"0".equals(baseOrder.getWaitPay()) && TextTools.isNotNULL(baseOrder.getWaitPay())) {
							wait_pay.setVisibility(View.VISIBLE);
							wait_pay.setText(baseOrder.getWaitPay());
							if (baseOrder.getWaitPay().length() > 1) {
								wait_pay.setBackgroundResource(R.drawable.memberf_shape_tv1);
								if (Integer.valueOf(baseOrder.getWaitPay()) > 99) {
									wait_pay.setText("99+");
								}
							} else {
								wait_pay.setBackgroundResource(R.drawable.memberf_shape_tv);
							}
						} else {
							wait_pay.setVisibility(View.INVISIBLE);
						}

						if (!"0".equals(baseOrder.getWaitRecepit()) && TextTools.isNotNULL(baseOrder.getWaitRecepit())) {
							wait_recepit.setVisibility(View.VISIBLE);
							wait_recepit.setText(baseOrder.getWaitRecepit());
							if (baseOrder.getWaitRecepit().length() > 1) {
								wait_recepit.setBackgroundResource(R.drawable.memberf_shape_tv1);
								if (Integer.valueOf(baseOrder.getWaitRecepit()) > 99) {
									wait_recepit.setText("99+");
								}
							} else {
								wait_recepit.setBackgroundResource(R.drawable.memberf_shape_tv);
							}
						} else {
							wait_recepit.setVisibility(View.INVISIBLE);
						}
						if (!"0".equals(baseOrder.getWaitAppraise()) && TextTools.isNotNULL(baseOrder.getWaitAppraise())) {
							wait_appraise.setVisibility(View.VISIBLE);
							wait_appraise.setText(baseOrder.getWaitAppraise());
							if (baseOrder.getWaitAppraise().length() > 1) {
								wait_appraise.setBackgroundResource(R.drawable.memberf_shape_tv1);
								if (Integer.valueOf(baseOrder.getWaitAppraise()) > 99) {
									wait_appraise.setText("99+");
								}
							} else {
								wait_appraise.setBackgroundResource(R.drawable.memberf_shape_tv);
							}
						} else {
							wait_appraise.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
				xScrollView.stopRefresh();
			}

		}, false, false);
	}

	/**
	 * 获取默认商品推荐
	 */
	private void getProduct() {
		// This is the only request built without CookieUtil.getuCookie(). initData and onRefresh
		// both start it whatever the login state.
		clientProduct = new LetvShopAcyncHttpClient(false, true, 27);
		clientProduct.postMethod("http://mproduct.go.shop.example/api/query/getDefaultRecommend.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				strJsonProduct(content);
				EALogger.i("http", "默认推荐商品:" + content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				EALogger.i("http", "默认推荐商品失败");
				xScrollView.stopRefresh();
				super.onFailure(error);
			}
		});
	}

	/**
	 * 默认推荐商品JSON解析
	 *
	 * @param strJson
	 */
	private void strJsonProduct(String strJson) {
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplication()).registerCommand("ParserDefaultRecommend", ParserDefaultRecommend.class);
		EARequest request = new EARequest();
		// As with the other encrypted replies, the decryption goes through the stored
		// clientProduct that sent the request.
		request.setData(clientProduct.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserDefaultRecommend", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(EAResponse response) {
				xScrollView.stopRefresh();
				BaseList baseList = (BaseList) response.getData();
				// Here the status is read as an int. A status other than 200 shows the server
				// message and leaves the current list in place.
				if (baseList.getMsgInfo().getStatus() != 200) { // 状态码不是200则提示错误信息
					CommonUtil.showToast(getActivity(), baseList.getMsgInfo().getMessage());
				} else {
					List<DefaultRecommendItem> defaultRecomm = (List<DefaultRecommendItem>) baseList.getEntityList();
					// An empty list hides the whole section. Otherwise the old rows are removed
					// first, so a refresh replaces the list instead of appending to it.
					if (defaultRecomm.size() == 0) {
						hot_product_ll.setVisibility(View.GONE);
					} else {
						hot_product_ll.setVisibility(View.VISIBLE);
						if (hotProductList != null) {
							hotProductList.removeAllViews();
						}
						for (int i = 0; i < defaultRecomm.size(); i++) {
							final DefaultRecommendItem bean = defaultRecomm.get(i);
							View view = mInflater.inflate(R.layout.item_hot_product, hotProductList, false);
							// The row index is stored as the view tag and later appended to the
							// click event id, so the third row reports "A11-7-2".
							view.setTag(i);
							ImageView imageView = (ImageView) view.findViewById(R.id.hotproduct_img);
							FrameLayout type_frame = (FrameLayout) view.findViewById(R.id.hotproduct_type_ly);
							ImageView type = (ImageView) view.findViewById(R.id.hotproduct_type);
							TextView type_tv = (TextView) view.findViewById(R.id.hotproduct_type_tv);
							TextView name = (TextView) view.findViewById(R.id.hotproduct_name);
							TextView price = (TextView) view.findViewById(R.id.hotproduct_price);
							name.setText(bean.getSpuName());
							price.setText(bean.getFinalPrice());
							imageLoader.displayImage(Maths.MatchImgUrl(bean.getImgSrc()), imageView, options_product);
							// tagtype "0" hides the promotion tag. "1" and "2" show it with the
							// sale or the property drawable and the promotion name. Any other
							// value leaves the tag frame as the layout inflated it.
							switch (bean.getTagtype()) {
							case "0":
								type_frame.setVisibility(View.GONE);
								break;
							case "1":
								type_frame.setVisibility(View.VISIBLE);
								type.setBackgroundResource(R.drawable.tag_product_sale);
								type_tv.setText(bean.getPromotionTypeName());
								break;
							case "2":
								type_frame.setVisibility(View.VISIBLE);
								type.setBackgroundResource(R.drawable.tag_product_property);
								type_tv.setText(bean.getPromotionTypeName());
								break;
							default:
								break;
							}
							hotProductList.addView(view);
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The detail screen receives, under the key "advs", an
									// Advertise whose link holds the SPU number and whose SKU
									// number is also set. The click reports two events before the
									// screen opens.
									Advertise advs = new Advertise();
									advs.setLink(bean.getSpuNo()); // 商品id
									advs.setSkuNo(bean.getSkuNo());
									Bundle bundle = new Bundle();
									bundle.putSerializable("advs", advs);
									AgnesUtil.getInstance(context).reportClickEvent("A11-7-" + v.getTag());
									AgnesUtil.getInstance(context).reportClickEvent("A6-8");
									intoActivity(NewProductDetailActivity.class,
											bundle);
								}
							});
						}
					}
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
				xScrollView.stopRefresh();
			}

		}, false, false);
	}

	/**
	 * 获取我的资产
	 */
	private void getPrice() {
		// Stored in clientPrice because strJsonPrice decrypts the reply through it. A failure only
		// logs and stops the refresh.
		clientPrice = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		clientPrice.postMethod("http://mcoupon.go.shop.example/api/query/getMyProperty.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				strJsonPrice(content);
				EALogger.i("http", "我的资产:" + content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				EALogger.i("http", "我的资产请求失败");
				xScrollView.stopRefresh();
				super.onFailure(error);
			}
		});
	}

	/**
	 * 我的持有资产json解析
	 *
	 * @param strJson
	 */
	private void strJsonPrice(String strJson) {
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplication()).registerCommand("ParserProperty", ParserProperty.class);
		EARequest request = new EARequest();
		request.setData(clientPrice.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserProperty", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				xScrollView.stopRefresh();
				MemberProperty memberProperty = (MemberProperty) response.getData();
				// 状态码为200时显示资产数量
				if (memberProperty != null && "200".equals(memberProperty.getStatus())) {
					memberf_coupon.setText(memberProperty.getCoupon());
					memberf_giftcard.setText(memberProperty.getGiftcard());
					letv_mianyou.setText(memberProperty.getFreight());
					letv_bean.setText(memberProperty.getLebean());
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
				xScrollView.stopRefresh();
			}

		}, false, false);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads the products. When logged in it also refreshes the order
		// badges and assets, but not the member info or the teacher check. When logged out it
		// clears the counters and badges and stops the refresh at once, though the product reply
		// will call stopRefresh again later.
		getProduct();
		// 已登录时刷新订单状态和资产
		if (AppApplication.user.getLoginstate()) {
			getOrderList();
			getPrice();
		} else {
			memberf_coupon.setText("0");
			letv_mianyou.setText("0");
			letv_bean.setText("0");
			wait_pay.setVisibility(View.GONE);
			wait_recepit.setVisibility(View.GONE);
			wait_appraise.setVisibility(View.GONE);
			xScrollView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 是否为乐老师
	 */
	private void getIsTeacher() {
		// The client is final and is passed to the parser along with the reply, so decryption uses
		// the client that sent the request without going through a shared field. A failure here
		// neither logs nor stops the refresh.
		final LetvShopAcyncHttpClient isTeacherClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		isTeacherClient.postMethod("http://mteacher.go.shop.example/api/query/checkTeacher.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				parserIsTeacher(content, isTeacherClient);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * 解析是否为乐老师
	 *
	 * @param strJson
	 */
	private void parserIsTeacher(String strJson, LetvShopAcyncHttpClient isTeacherClient) {
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplication()).registerCommand("ParserIsTeacher", ParserIsTeacher.class);
		EARequest request = new EARequest();
		request.setData(isTeacherClient.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserIsTeacher", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				// Status is read as an int. A status other than 200 shows the server message and
				// leaves the teacher row's visibility as it was. On success, "1" shows the row and
				// any other value hides it.
				xScrollView.stopRefresh();
				IsTeacherBean isteacherBean = (IsTeacherBean) response.getData();
				if (isteacherBean.getStatus() != 200) { // 状态码不是200则提示错误信息
					CommonUtil.showToast(getActivity(), isteacherBean.getMessage());
				} else {
					if ("1".equals(isteacherBean.getIsTeacher())) {
						leTeacherRl.setVisibility(View.VISIBLE);
					} else {
						leTeacherRl.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
				xScrollView.stopRefresh();
			}

		}, false, false);
	}
}
