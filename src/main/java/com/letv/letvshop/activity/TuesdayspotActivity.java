/*
 * Shows a timed sale or appointment page for one activity id: a header with an image, a countdown
 * and an action button, a product list, and, after a pull-up, a web detail page that slides in
 * below. Data arrives in a chain. getServerOrder issues a TimeDateRequest with mode "1",
 * orderBeanCallBack stores the title, image and rush id and issues mode "2" with the returned time
 * range, and orderToCallBack chooses a display state from the status codes. Depending on that
 * state the product list is fetched, decrypted and parsed. For running or finished sales, each
 * item's state is then merged from a second status query before the adapter is rebuilt. When the
 * countdown ends, onFinishCallBack either refreshes the list or restarts the chain, while
 * onLoadMore and the bottom view's refresh swap the two scroll views with paired slide animations.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.TuesdayspotAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.bean.response.OrderTo;
import com.letv.letvshop.command.ParserProductClassification;
import com.letv.letvshop.command.ParserState;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.TimeDateRequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Childlist;
import com.letv.letvshop.entity.ProductClassificationlist;
import com.letv.letvshop.entity.ServerShare;
import com.letv.letvshop.entity.Staterlist;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.model.share_model.Custom;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.view.TuesdayCountdown;
import com.letv.letvshop.view.xscrollview.HomeBottomXScrollView;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements TimeCallBack so TimeDateRequest results come back here, TimeFinishImpl so the header
 * countdown can report its end, and the scroll listener so a pull-up on the top view opens the
 * detail page.
 */
public class TuesdayspotActivity extends BaseActivity implements
		TimeDateRequest.TimeCallBack, TuesdayCountdown.TimeFinishImpl, XScrollView.IXScrollViewListener {

	/**
	 * Holds the header and product list; pull-up load is its only enabled gesture, and it leads to
	 * onLoadMore.
	 */
	@EAInjectView(id = R.id.layout_make_top)
	private XScrollView make_scroll_top;// 滑动ScrollView

	/**
	 * Holds the web detail; hidden until onLoadMore slides it in, and its own pull-down slides it
	 * back out.
	 */
	@EAInjectView(id = R.id.layout_make_bottom)
	private HomeBottomXScrollView make_scroll_bottom;
	
	/**
	 * Passed to Maths.removeChild in onCreate and set as the bottom view's content on each
	 * onLoadMore.
	 */
	@EAInjectView(id = R.id.layout_make_adv_ll)
	private LinearLayout layout_make_adv_ll;// 商品简介

	@EAInjectView(id = R.id.layout_make_adv_img)
	private WebView layout_make_adv_img;

	private RelativeLayout relativeLayout;
	Bundle bundle;// 用来传值

	private Button makebt;// 立即预约
	private TuesdayCountdown makeiv;// 显示时间
	/**
	 * Read from the "activityId" bundle extra, or empty when no bundle is passed; sent with every
	 * request on this page.
	 */
	String activityId;// 特卖活动id
	private String IMAGE;// 大图
	/**
	 * Taken from the first order entry and null until orderBeanCallBack runs, so analytics page
	 * names sent from onStart and the first onResume end in "null".
	 */
	private String RUSH_ID;
	private DisplayImageOptions options;// 图片类
	private ImageView makedxdp_item_iview;
	private ListView make_dxdp_listview;// 显示商品
	public List<Staterlist> Staterlist;// 商品状态
	private TuesdayspotAdapter Tuesdayspotadapter;// 适配器
	private ILogonModel logonModel;
	/**
	 * Time range from the first-stage result; sent as the mode "2" argument and handed to every
	 * adapter built here.
	 */
	String datet;

	private TranslateAnimation upOut;
	private TranslateAnimation upIn;

	private TranslateAnimation downOut;
	private TranslateAnimation downIn;

	// 加入动画效果
	private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

	/**
	 * Formatted start of the appointment phase, also written to shared preferences under
	 * "recordAppointmentDate".
	 */
	public static String appointmentDate;

	/**
	 * When true at onResume, the page reloads once.
	 */
	public static boolean appointment = false;// 是否预约

	/**
	 * Share type passed with id to the share model when share text is loaded.
	 */
	String rush = "rush";
	String name = "";
	String pic = "";
	String url = "";
	/**
	 * Sum of getClength over the product groups, recomputed on each product load and used in the
	 * list height.
	 */
	public int clength = 0;
	/**
	 * Guards PhoneAdaptive so its work runs only on the first call.
	 */
	private boolean isOver = false;
	static OrderBean orderbean;

	/**
	 * Order entries from the second stage; onFinishCallBack reads the first one to choose between
	 * refreshing the list and reloading.
	 */
	private List<OrderTo.order> list2;
	private List<OrderBean.ordero> list;
	/**
	 * Product groups from the last successful product load; stateJson updates their child items in
	 * place before rebuilding the adapter.
	 */
	private List<ProductClassificationlist> prolist;
	/**
	 * Kept as a field because ProductClassificationJson decrypts the response with the same client
	 * that sent the request; a newer product load replaces it.
	 */
	LetvShopAcyncHttpClient client;
	String id;// 分享参数
	String expired_hour;
	String ADDRESS_ID;// 地址id
	String order_id;// 订单id
	String on_amount;// 失败金额
	String ERRMSG;

	@Override
	protected void setLayout() {
		setContentView(R.layout.tuesdayspot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the sizing calls below: it inflates the header layout and fills
		// makedxdp_item_iview, makebt and the other header views that those calls use.
		LoaderBitmap();// 加载默认图片
		AdaptiveEngine.height640(660.0, makedxdp_item_iview);
		AdaptiveEngine.height640(80.0, makebt);
		AdaptiveEngine.width640(600.0, makebt);
		AdaptiveEngine.margin640(20, 0, 0, 70, makebt);
		AdaptiveEngine.textSize640(30, makebt);
		// Only pull-up is enabled, and auto-load is off, so the detail page opens only on an
		// explicit pull past the footer.
		make_scroll_top.setPullRefreshEnable(false);// 关闭下拉
		make_scroll_top.setPullLoadEnable(true);// 开启上拉
		make_scroll_top.setAutoLoadEnable(false);
		make_scroll_top.setIXScrollViewListener(this);
		Maths.removeChild(layout_make_adv_ll);
		initAnimation();

		// Stays empty until orderBeanCallBack sets the title from the response.
		setTitle("");// 默认标题
		Bundle bundle = this.getBundle();
		if (bundle != null) {
			activityId = bundle.getString("activityId");
		} else {
			activityId = "";
		}
		
		//点击分享按钮弹出窗口
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLESHARE, "");
		// The share text comes from the static AppApplication fields, which orderToCallBack fills
		// once share data arrives.
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelManager.getInstance().getShareModel().showShareNotRequest(TuesdayspotActivity.this,AppApplication.name,AppApplication.pic,AppApplication.url,AppApplication.name);
			}
		});
		// Clearing the flag before the first load keeps a value left from an earlier page from
		// causing a second load in the onResume that follows.
		appointment = false;
		getServerOrder();// 网络获取特卖数据

	}

	@Override
	protected void initView() {
		make_scroll_top.setFootText(getString(R.string.continue_to_slide_learn_more)); // 继续滑动，了解更多
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void PhoneAdaptive() {
		// The first call also registers this activity as the countdown's finish callback; later
		// calls do nothing.
		if (!isOver) {
			super.PhoneAdaptive();
			makeiv.setTimeFinishImpl(this);
			isOver = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one true value leads to one request.
		if (appointment) {// 是否需要网络重新获取数据
			appointment = false;
			getServerOrder();
		}
		MobclickAgent.onPageStart("and.rush." + RUSH_ID);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("and.rush." + RUSH_ID);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		Webtrekk.trackPage("and.rush." + RUSH_ID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	// 得到远程数据
	private void getServerOrder() {
		// Resets "RUSHS" to empty, undoing the marker onFinishCallBack can write, before the chain
		// starts again.
		SharedPrefUtils.writeStringToSP(this, "RUSHS", "");
		// Starts the two-stage chain that continues in orderBeanCallBack and orderToCallBack.
		new TimeDateRequest(this, true, this).executeRun(new String[]{"1", activityId});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is passed to a new Custom built on this activity.
		Custom web = new Custom(this);
		web.Result(requestCode, resultCode, data);
	}

	// 获取图片
	private void LoaderBitmap() {
		// Loading, empty and failed images all show the same placeholder; RGB_565 stores 2 bytes
		// per pixel instead of 4, and IN_SAMPLE_INT downsamples by an integer factor.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 默认图片加载中...
				.showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// The header is inflated in code rather than injected, handed to make_scroll_top as its
		// view, and its child views are looked up from it; this relies on make_scroll_top already
		// being set after super.onCreate.
		relativeLayout = (RelativeLayout) RelativeLayout.inflate(this, R.layout.layout_make_dxdp, null);
		logonModel = ModelManager.getInstance().getLogonModel();
		make_scroll_top.setView(relativeLayout);
		makedxdp_item_iview = (ImageView) relativeLayout.findViewById(R.id.makedxdp_item_iview);
		makeiv = (TuesdayCountdown) relativeLayout.findViewById(R.id.makeiv);
		makebt = (Button) relativeLayout.findViewById(R.id.btn_macke);
		make_dxdp_listview = (ListView) relativeLayout.findViewById(R.id.make_dxdp_listview);
	}

	// 页面显示
	public void xianshiok(int id, String name, Boolean clickable, int Backgroundid) {

		makebt.setText(name);
		makebt.setClickable(clickable);
		makebt.setBackgroundResource(Backgroundid);

	}

	// 第一次访问时调用接口
	@Override
	public void orderBeanCallBack(OrderBean result) {
		// A null result leaves the page unchanged, and the chain stops here.
		if (result != null) {
			orderbean = result;
			setTitle(orderbean.title);// 标题为请求返回标题
			id = orderbean.id;// 返回id给分享赋值
			datet = result.resulten;// 返回时间段给价格赋值
			list = result.list;// list集合

			// Assumes a non-empty list: the first entry supplies the image and rush id for the
			// whole page.
			OrderBean.ordero or = result.list.get(0);// 获取单个list
			IMAGE = or.image;// 获取图片地址
			RUSH_ID = or.rush_id;
			// Second stage, mode "2" with the time range; its result is handled in
			// orderToCallBack.
			TimeDateRequest time = new TimeDateRequest(TuesdayspotActivity.this, false, this);

			time.executeRun(new String[]{"2", datet});
		}
	}

	// 当集合变量赋值后调用adapter
	@Override
	public void orderToCallBack(OrderTo result) {

		list2 = result.list;
		int USER_STATUS = result.USER_STATUS;

		// The header image is loaded on every second-stage result, using the options built in
		// LoaderBitmap.
		ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(IMAGE), makedxdp_item_iview, options);

		// Every entry is applied in order, so with several entries the last one decides the header
		// and button; AMTSTATUSNAME is tested before RUSHSTATUSNAME, so an entry in an appointment
		// state never reaches the sale branches.
		for (int i2 = 0; i2 < list2.size(); i2++) {
			OrderTo.order orde = list2.get(i2);
			if (orde.AMTSTATUSNAME == 1) {// 没开卖
				makeiv.setVisibility(View.INVISIBLE);
				makebt.setText(getString(R.string.no_open));// 未开放
				makebt.setBackgroundResource(R.drawable.gray_nextbtn);// 灰色
				makebt.setClickable(false);// 禁止点击
				makebt.setVisibility(View.VISIBLE);
				
				make_dxdp_listview.setVisibility(View.GONE);

			} else if (orde.AMTSTATUSNAME == 2) {// 还没到时间(预约商品)

				makeiv.setTitleName(getString(R.string.to_make_an_appointment_with_remaining)); // 马上就要开始,预约剩余：
				SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
				makeiv.setVisibility(View.VISIBLE);
				// Multiplying by 1L makes the value a long, which is what the millisecond Date
				// constructor takes.
				appointmentDate = sim.format(new Date(orde.RUSH_STARTTIME * 1L));
				SharedPrefUtils.writeStringToSP(this, "recordAppointmentDate",appointmentDate);// 保存时间到sharedpreference
				// Counts from the server's time to the appointment end, not from the device clock.
				makeiv.setStartEndTime(orde.SERVER_TIME, orde.AMT_ENDTIME);// 设置
				makebt.setVisibility(View.VISIBLE);
				make_dxdp_listview.setVisibility(View.GONE);

				// For logged-in users USER_STATUS decides: 0 keeps the button active for booking,
				// and any other value greys it out as already booked.
				if (AppApplication.user.getLoginstate()) {// 如果登陆了
					if (USER_STATUS == 0) {// 没有下单
						makebt.setClickable(true);
						makebt.setText(getString(R.string.a_key_to_make_an_appointment));// 一键预约
						makebt.setBackgroundResource(R.drawable.button_countdownview);
						makebt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("id", activityId);
								// Login is checked again at tap time, since it can change after
								// the listener is set; a login from here goes straight to dest.
								if (AppApplication.user.getLoginstate()) {// 这里判断是否登录
									dest(bundle);
								} else {
									logonModel.showLogonPage(TuesdayspotActivity.this, new ILogonCallBack() {
										@Override
										public void successRun() {
											dest(bundle);
										}
									});
								}
							}
						});
					} else {
						makebt.setClickable(false);
						makebt.setText(getString(R.string.you_have_to_make_an_appointment));// 已预约
						makebt.setBackgroundResource(R.drawable.gray_nextbtn);
					}
				} else {

					// Logged-out users always get an active booking button.
					makebt.setClickable(true);
					makebt.setText(getString(R.string.a_key_to_make_an_appointment));// 一键预约
					makebt.setBackgroundResource(R.drawable.button_countdownview);
					makebt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("id", activityId);
							if (AppApplication.user.getLoginstate()) {// 这里判断是否登录
								dest(bundle);
							} else {
								// After a login from this branch the page reloads instead of
								// calling dest, so the button is redrawn from the user's own
								// USER_STATUS.
								logonModel.showLogonPage(TuesdayspotActivity.this, new ILogonCallBack() {
									@Override
									public void successRun() {
										getServerOrder();
									}
								});
							}
						}
					});
				}

			} else if (orde.RUSHSTATUSNAME == 1) {// 还没到时间(特卖商品)

				makeiv.setVisibility(View.VISIBLE);
				makeiv.setTitleName(getString(R.string.start_with_only_from_snapping_up)); // 秒杀倒计时
				// Before a sale starts, the countdown runs to the sale start, and the product load
				// marks every item as state 1.
				makeiv.setStartEndTime(orde.SERVER_TIME, orde.RUSH_STARTTIME);// 设置特卖时间
				makebt.setVisibility(View.GONE);

				make_dxdp_listview.setVisibility(View.VISIBLE);
				getProductClassification(1);// 1.未开卖

			} else if (orde.RUSHSTATUSNAME == 2) {// 特卖已开始
				// Sale states 2 and 3, and a SYSERR entry, only start a product load; the button
				// is hidden later by the product-load code.
				getProductClassification(2);// 2.已开卖
			} else if (orde.RUSHSTATUSNAME == 3) {// 特卖已结束
				getProductClassification(3);// 3.已结束

			} else if ("SYSERR".equals(orde.ERRMSG)) {// 系统出错,显示报名已结束页面
				getProductClassification(3);// 3.已结束

			}
		}

		// Share data is requested only once a first-stage id exists; the callback copies the first
		// ServerShare's title, picture and link into the static fields read by the title-bar share
		// button.
		if (id != null) {// 当id不为空时获取分享信息
			ModelManager.getInstance().getShareModel().showSharePage(this,false, rush, id,new IBribery() {
				@Override
				public void goldData(Object model) {
					AppApplication.name = ((List<ServerShare>)model).get(0).getShare_title();
					AppApplication.pic = ((List<ServerShare>)model).get(0).getShare_pic();
					AppApplication.url = ((List<ServerShare>)model).get(0).getShare_url();
				}
			});

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		makeiv.cancel();
	}

	/**
	 * 
	 * 计时器终止后调用的方法
	 * 
	 */
	@Override
	public void onFinishCallBack() {

		// Relies on list2 from orderToCallBack and, in the first branch, on an adapter already
		// built by a product load; AMTSTATUSNAME 3 with RUSHSTATUSNAME 1 sets the "RUSHS" marker
		// and only invalidates the list, and any other pair clears it and restarts the chain with
		// mode "1".
		if (list2.get(0).AMTSTATUSNAME == 3 && list2.get(0).RUSHSTATUSNAME == 1) {
			SharedPrefUtils.writeStringToSP(this, "RUSHS","RUSHS");
			Tuesdayspotadapter.notifyDataSetInvalidated();

		} else {
			SharedPrefUtils.writeStringToSP(this, "RUSHS","");
			TimeDateRequest time = new TimeDateRequest(TuesdayspotActivity.this, false, this);
			time.executeRun(new String[]{"1", activityId});

		}

	}

	/**
	 * Pull-down is disabled on the top view, so this is never needed.
	 */
	@Override
	public void onRefresh() {

	}

	// 加入动画效果
	private void initAnimation() {
		/*
		 * 
		 * 第一个, int fromXType //x起始的坐标类型, 第二个, float fromXValue //初始的X坐标值，第三个,
		 * int toXType //X结束的坐标类型， 第四个, float toXValue// 结束时的X坐标值, 第五个,
		 * int fromYType //y 开始的坐标类型 第六个, float fromYValue //开始时y坐标的值 第七个, int
		 * toYType //y结束时坐标的类型，第八个，float toYValue //结束时的y坐标值，
		 */

		upOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

		// The up pair moves the top view from 0 to -1 of its own height while the bottom view
		// enters from +1 to 0; the down pair reverses both, and X never moves.
		upIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		downOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

		downIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		// 设置动画持续时间
		upOut.setDuration(300);
		// All four take 300 ms with the same easing, so paired views move in step.
		upIn.setDuration(300);
		downOut.setDuration(300);
		downIn.setDuration(300);

		upOut.setInterpolator(interpolator);
		upIn.setInterpolator(interpolator);
		downOut.setInterpolator(interpolator);
		downIn.setInterpolator(interpolator);

	}

	// 加载webView
	private void Web() {
		
		layout_make_adv_img.getSettings().setJavaScriptEnabled(true); 
		layout_make_adv_img.loadUrl("http://app.shop.example/api.php?c=rushs&a=index&format=html&id="+activityId);
		// Returning true after loading the link in the same view keeps every navigation inside
		// this WebView.
		layout_make_adv_img.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 点击网页链接跳转
				view.loadUrl(url);
				return true;
			}
		});
		layout_make_adv_img.getContentHeight();

	}

	@Override
	public void onLoadMore() {
		// Listeners are set on every pull-up; setAnimationListener replaces the previous one, so
		// they do not stack.
		upOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The bottom view is shown and the page loaded as the slide starts, so it is
				// visible while moving in; each pull-up reloads the page.
				make_scroll_bottom.setVisibility(View.VISIBLE);
				Web();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 这里注意清除动画效果后进行隐藏，否则会出现闪烁的状况
				make_scroll_bottom.clearAnimation();
				// Pull-down on the bottom view is armed only once it is in place, and its
				// onRefresh disarms it again before sliding back.
				make_scroll_bottom.setPullRefreshEnable(true);
				make_scroll_top.clearAnimation();
				make_scroll_top.setVisibility(View.GONE);
			}
		});

		downOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				make_scroll_top.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 这里注意清除动画效果后进行隐藏，否则会出现闪烁的状况

				make_scroll_bottom.clearAnimation();
				make_scroll_top.clearAnimation();
				make_scroll_bottom.setVisibility(View.GONE);
			}
		});

		// The container is reattached as the bottom content each time; pull-up stays off on the
		// bottom view, so only pull-down leads back.
		layout_make_adv_ll.setVisibility(View.VISIBLE);
		make_scroll_bottom.setContentView(layout_make_adv_ll);
		make_scroll_bottom.setPullLoadEnable(false);
		make_scroll_bottom.setIXScrollViewListener(new HomeBottomXScrollView.IXHomeBottomScrollViewListener() {
			@Override
			public void onRefresh() {
				make_scroll_bottom.setPullRefreshEnable(false);// 下拉关闭
				make_scroll_bottom.stopRefresh();
				// Bottom slides down out of view while top slides back in from above; downOut's
				// end listener then hides the bottom view.
				make_scroll_bottom.startAnimation(downOut);
				make_scroll_top.startAnimation(downIn);
			}

			@Override
			public void onLoadMore() {
			}
		});

		// Starts the swap; upOut's end listener hides the top view once the bottom one is in
		// place.
		make_scroll_top.startAnimation(upOut);
		make_scroll_bottom.startAnimation(upIn);
		make_scroll_top.stopLoadMore();

	}

	// 获取商品
	public void getProductClassification(final int sate) {
		// A new client per call; sate carries the caller's sale state through to the parser, and
		// an HTTP failure leaves the screen as it was.
		client = new LetvShopAcyncHttpClient(false, true, 27);
		client.getEncryBodyMap().put("activityId", activityId);
		client.postMethod("http://mactivity.shop.example/activity/rushList.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				ProductClassificationJson(content, sate);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	// 得到的json
	private void ProductClassificationJson(String strJson, final int sate) {
		// The parser command is registered before every use, and the decrypted body is its input.
		getEAApplication().registerCommand("ParserProductClassification", ParserProductClassification.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserProductClassification", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(EAResponse response) {

				BaseList baseList = (BaseList) response.getData();

				// This endpoint reports success as status 200; any other status shows its message
				// as a toast and leaves the list as it was.
				if (baseList.getMsgInfo().getStatus() != 200) {
					CommonUtil.showToast(TuesdayspotActivity.this, baseList.getMsgInfo().getMessage());
				} else {

					List<ProductClassificationlist> PCficationlist = (List<ProductClassificationlist>) baseList.getEntityList();// 得到集合
					// A null or empty group list also leaves the list untouched.
					if (PCficationlist != null && PCficationlist.size() > 0) {
						prolist = new ArrayList<ProductClassificationlist>();
						prolist = PCficationlist;
						clength = 0;

						for (int i = 0; i < prolist.size(); i++) {

							// For 2 groups with getClength values 3 and 2, clength becomes 5 and
							// the height value below is 2*84 + 5*120 + 20 = 788.
							clength = clength + prolist.get(i).getClength();

						}

						// For states 2 and 3, a non-empty resulten on the first group, null
						// included, sends the last group's resulten to getstateList as the
						// RUSH_ID; an empty one marks every item as state 3 and shows the list
						// directly.
						if (sate != 1) {
							if (!"".equals(prolist.get(0).getResulten())) {// 判读是否为未开卖
								getstateList(prolist.get(PCficationlist.size() - 1).getResulten());
							} else {
								for (int i = 0; i < prolist.size(); i++) {// 所有品牌数量的循环
									ProductClassificationlist fuProductClassificationlist = prolist.get(i);
									for (int j = 0; j < fuProductClassificationlist.getList().size(); j++) {// 每个品牌中商品的循环
										Childlist Childlist = (Childlist) fuProductClassificationlist.getList().get(j);
										String[] rushIds = Childlist.getRush_ids().split(",");// 以，分开

										for (int k = 0; k < rushIds.length; k++) {
											Childlist.setState(3);
										}

									}

								}
								makebt.setVisibility(View.GONE);// 点击隐藏
								make_dxdp_listview.setVisibility(View.VISIBLE);// 显示
								AdaptiveEngine.height640(prolist.size() * 84 + clength * 120 + 20, make_dxdp_listview);

								Tuesdayspotadapter = new TuesdayspotAdapter(TuesdayspotActivity.this, prolist, datet, activityId);
								make_dxdp_listview.setAdapter(Tuesdayspotadapter);
							}
						} else {// 循环所有商品
							// State 1 is applied to every item without a status query.
							for (int i = 0; i < prolist.size(); i++) {// 所有品牌数量的循环
								ProductClassificationlist fuProductClassificationlist = prolist.get(i);
								for (int j = 0; j < fuProductClassificationlist.getList().size(); j++) {// 每个品牌中商品的循环
									Childlist Childlist = (Childlist) fuProductClassificationlist.getList().get(j);
									String[] rushIds = Childlist.getRush_ids().split(",");// 以，分开

									for (int k = 0; k < rushIds.length; k++) {
										Childlist.setState(1);
									}

								}

							}
							makebt.setVisibility(View.GONE);// 点击隐藏
							make_dxdp_listview.setVisibility(View.VISIBLE);// 显示
							AdaptiveEngine.height640(prolist.size() * 84 + clength * 120 + 20, make_dxdp_listview);

							Tuesdayspotadapter = new TuesdayspotAdapter(TuesdayspotActivity.this, prolist, datet, activityId);
							make_dxdp_listview.setAdapter(Tuesdayspotadapter);
						}

					}
				}

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
			}
		}, false);

	}

	// 获取商品状态
	public void getstateList(String RUSH_ID) {
		// The dialog opened here is closed on every outcome: HTTP failure, parse failure, a bad
		// status, or after the list is rebuilt.
		PromptManager.getInstance(this).showProgressDialog();
		// A local client, unlike the product load, and this response is parsed without decryption.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
		RequestParams queryLocalRushList = new RequestParams();
		queryLocalRushList.put("RUSH_ID", RUSH_ID);
		client.getMethod("http://order.shop.example/api/web/query/queryLocalRushList.json", queryLocalRushList, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				stateJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(TuesdayspotActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}

	// 真正的数据
	private void stateJson(String strJson) {
		getEAApplication().registerCommand("ParserState", ParserState.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserState", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(EAResponse response) {

				BaseList baseList = (BaseList) response.getData();
				// Here success is status 1, not the 200 expected from the product list.
				if (baseList.getMsgInfo().getStatus() != 1) {
					PromptManager.getInstance(TuesdayspotActivity.this).closeProgressDialog();
					CommonUtil.showToast(TuesdayspotActivity.this, baseList.getMsgInfo().getMessage());
				} else {
					int sat = 0;
					// A null entity list skips the merge, but the adapter is still rebuilt from
					// the existing groups.
					TuesdayspotActivity.this.Staterlist = (List<Staterlist>) baseList.getEntityList();
					if (TuesdayspotActivity.this.Staterlist != null) {

						// 首先循环商品
						for (int i = 0; i < prolist.size(); i++) {// 所有品牌数量的循环
							ProductClassificationlist fuProductClassificationlist = prolist.get(i);
							for (int j = 0; j < fuProductClassificationlist.getList().size(); j++) {// 每个品牌中商品的循环
								Childlist Childlist = (Childlist) fuProductClassificationlist.getList().get(j);

								String[] rushIds = Childlist.getRush_ids().split(",");// 以，分开
								// Each item starts at 0 and takes its state from status entries
								// whose RUSH_ID matches one of its comma-separated rush ids.
								Childlist.setState(0);

								// 然后在循环状态
								for (int k = 0; k < rushIds.length; k++) {
									for (int i2 = 0; i2 < TuesdayspotActivity.this.Staterlist.size(); i2++) {
										Staterlist Staterlist1 = TuesdayspotActivity.this.Staterlist.get(i2);
										// 遇到3先占住
										if (rushIds[k].equals(Staterlist1.RUSH_ID) && 3 == Staterlist1.RUSHSTATUSNAME && 2 != Childlist.getState()) {
											Childlist.setState(Staterlist1.RUSHSTATUSNAME);
											sat = 3;// 显示立即抢购
										} else if (rushIds[k].equals(Staterlist1.RUSH_ID) && 2 == Staterlist1.RUSHSTATUSNAME) {
											Childlist.setState(Staterlist1.RUSHSTATUSNAME);
											sat = 3;// 显示立即抢购
										} else if (rushIds[k].equals(Staterlist1.RUSH_ID) && 1 == Staterlist1.RUSHSTATUSNAME) {
											Childlist.setState(Staterlist1.RUSHSTATUSNAME);
											// sat follows the last match over all items: status 1
											// sets 2, any other matched status sets 3, and with no
											// match it stays 0 so visibility is left alone.
											sat = 2;// 显示已结束
										} 
										else if (rushIds[k].equals(Staterlist1.RUSH_ID) && 0 == Staterlist1.RUSHSTATUSNAME) {
											Childlist.setState(Staterlist1.RUSHSTATUSNAME);
											sat = 3;// 显示已结束
										} 
									}
									if (Childlist.getState() == 0) {
										Childlist.setState(0);
									}
								}
							}

						}

					}

					// Both cases hide the button and show the list; only sat 3 also hides the
					// countdown.
					if (2 == sat) {
						makebt.setVisibility(View.GONE);// 点击隐藏
						make_dxdp_listview.setVisibility(View.VISIBLE);// 显示

					} else if (3 == sat) {

						makebt.setVisibility(View.GONE);// 点击隐藏
						make_dxdp_listview.setVisibility(View.VISIBLE);// 显示
						makeiv.setVisibility(View.GONE);// 隐藏

					}

					// Same height formula as the product load, using the clength from that load.
					AdaptiveEngine.height640(prolist.size() * 84 + clength * 120 + 20, make_dxdp_listview);
					Tuesdayspotadapter = new TuesdayspotAdapter(TuesdayspotActivity.this, prolist, datet, activityId);
					make_dxdp_listview.setAdapter(Tuesdayspotadapter);
					PromptManager.getInstance(TuesdayspotActivity.this).closeProgressDialog();
				}

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(TuesdayspotActivity.this).closeProgressDialog();
			}
		}, false);
	}

	private void dest(Bundle bundle) {
		// With no connected network only a toast is shown; otherwise PurchaseIntentionActivity
		// opens with the bundle holding the activity id.
		if (isNetworkAvailable(this)) {
			intoActivity(PurchaseIntentionActivity.class,bundle);
		} else {

			CommonUtil.showToast(TuesdayspotActivity.this, getString(R.string.currently_there_is_no_available_network));

		}
	}

	/**
	 * True if any network reported by the connectivity service is CONNECTED; a missing service or
	 * a null array gives false.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

}
