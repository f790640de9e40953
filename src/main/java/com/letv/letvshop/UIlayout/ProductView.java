/*
 * Drives a product-detail screen: an auto-rotating image carousel with dot indicators, price, name
 * and arrival info, purchase buttons, a comment summary, and an upper scroll area that slides away
 * to reveal tabbed web content underneath. The host calls findView first, which resolves the
 * views, builds the slide animations and opens a progress dialog; data then arrives through
 * setters such as setProductDetail, setTitleSubTitle, setCommentTitle, setCommentThree and
 * setmemberPrice. setProductDetail should precede setTitleSubTitle and setmemberPrice, because
 * they read isSuite, arrivalCycle and the price text it sets. Clicks are forwarded to the
 * ProductViewListener. Nested fragments and pager adapters show per-category comment lists, a
 * zoomable photo pager and a picture gallery, and they share fields such as titleBar,
 * commentCurrentType, mImageDetailViewpager and containerView.
 */
package com.letv.letvshop.UIlayout;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.model.TitleBarModel;

import com.letv.letvshop.model.logon_model.ILogonCallBack;

import com.letv.letvshop.listener.ProductViewListener;

import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;

import com.letv.letvshop.engine.AdaptiveEngine;

import com.letv.letvshop.util.ZoomTutorial;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.ViewUtil;

import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.easy.android.framework.util.extend.draw.DensityUtil;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.ViewPagerAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.CommentBean;
import com.letv.letvshop.bean.response.CommentCountBean;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.bean.response.ProductOverView;
import com.letv.letvshop.entity.MemberPriceInfo;
import com.letv.letvshop.fragment.CartFragment;
import com.letv.letvshop.fragment.ProductSendWayFragment;
import com.letv.letvshop.model.web_model.WebViewFactory;
import com.letv.letvshop.view.xscrollview.HomeBottomXScrollView;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品模块
 *
 */
public class ProductView extends BaseView implements XScrollView.IXScrollViewListener {
	/**
	 * Holds the carousel indicator dots: one child per carousel URL, added by initAutoViewpager
	 * and restyled by the page-change callback in initTopViewPager.
	 */
	LinearLayout linear_Oval;
	/**
	 * Shared dot backgrounds built by initOval; each dot's background is one of these two drawable
	 * instances.
	 */
	GradientDrawable normalOval = null;
	GradientDrawable checkOval = null;
	/**
	 * A single LayoutParams instance shared by every dot, so margins set on one dot's params in
	 * changeOvalPadding apply to all of them.
	 */
	RelativeLayout.LayoutParams dotSize = null;
	private LeViewPagerAdapter pTopImageAdapter = null;
	/**
	 * Views handed to the carousel adapter; initAutoViewpager clears and refills the list on each
	 * call.
	 */
	List<View> imageViewList = new ArrayList<View>();
	
	private View headRoot;
	private LinearLayout upLinear;
	RelativeLayout downLinear;
	XScrollView upScroll;
	View clickTop;
	/**
	 * Comment filter code sent with each page request; PCommentPageAdapter.onPageSelected sets it
	 * from the tab position, and BaskOrderListAdapter.onLoadMore reuses it for later pages.
	 */
	private int commentCurrentType;

	/**
	 * Kept so flushCartFragment can refresh the cart while it is visible.
	 */
	private CartFragment cartF;
	// 头部
	private LeViewPager pAutoViewPager;
	private RelativeLayout productNamePanel;
	private LinearLayout twoPanel;
	private LinearLayout leftRushPanel;
	private TextView rushText;
	private TextView rushBelowText;
	private LinearLayout rightBuyPanel;
	private TextView buyText;
	private TextView buyBelowText;
	
	private View pBaskOrder;
	private TextView pProductName;
	private TextView pProductPrice;
	private TextView pApplyType;
	private View pApplyTypePanel;
	private View pCommentMore;
	private LinearLayout pMemberPriceLy;
	private TextView pMemberPriceDes;
	private RelativeLayout pDescendPriceLy;
	private TextView pDescendPrice;
	private View pAddShopCar;
	private TextView pAddShopCarNumber;
	private LinearLayout pAddShopPanel;
	private Button pAddShopCarBtn;
	private View commentPanel;
	private TextView commentName;
	private ImageView commentAvatar;
	private TextView commentTime;
	private TextView commentContent;
	private RatingBar commentRatingBar;
	private TextView sayGoodPercent;
	private Button sayHavePicture;
	private TextView sayCommentCount;
	private View containerView;
	ViewPager mImageDetailViewpager;
	private TabPageIndicator pContentTab;
	private ViewPager pContentViewpager;

	/**
	 * Tab titles for the bottom content panel, set in setTitleSubTitle; when null or empty,
	 * onLoadMore refuses to slide to the content panel.
	 */
	private String[] extra_info;
	public final static String pTagCartFrag = "CartFragment";
	public final static String pTagPhotoFrag = "PhotoFragment";
	/**
	 * Codes matched by the two setMatchFragment switches to choose which fragment to add.
	 */
	public final int productContentId = 2;
	public final int productBaskOrderId = 3;
	public final int productCartId = 4;
	public final int productPhotoId = 5;
	public final int productSendWayId = 6;
	/**
	 * Fragment tags used for findFragmentByTag lookups; they are also passed to onKeyBack from the
	 * title bar's back button.
	 */
	public final String pTagContentFrag = "ContentFragment";
	public final String pTagBaskOrderFrag = "BackOrderFragment";
	public final String pTagSendWayFrag = "SendWayFragment";

	private ImageLoader imageUtils;
	private ImageLoader loader;
	/**
	 * Display options for carousel, gallery and comment-thumbnail images; built in the
	 * constructor.
	 */
	private DisplayImageOptions options;
	/**
	 * Created once in setViewImageDetailPager and then reused, with only its URL list replaced for
	 * each comment.
	 */
	private ViewPagerAdapter mImageDetailAdapter;
	/**
	 * Tab index for the next comment screen; set by setCurrent4BaskFragment, read once by
	 * setMatchFragment(productBaskOrderId), then reset to 0.
	 */
	private int current4Bask = 0;

	/**
	 * Copied from ProductDetail.ISSUITEDATA: 0 shows the add-to-cart panel, and 1 makes
	 * setTitleSubTitle build the two-button panel.
	 */
	private int isSuite;
	private int isSelf;
	
	//O2O相关
	private TextView o2oSendType;
	private TextView o2oSendName;
	private TextView o2oSendTime;
	/**
	 * Delivery mode from setO2OText (1 store pickup, 2 express); passed to the send-way fragment
	 * as "sendType".
	 */
	private int sendType;
	
	private String o2oPid;
	private String sendName;
	private TextView o2oSendMovieName;
	private int isCanSale;
	/**
	 * Millisecond timestamps from ProductDetail, read by pickUp4Time to print the pickup window.
	 */
	private long advanceSaleEnd;
	private long endTime;
	private long startTime;
	private String pid;
	private View o2oSendWay;
	private String arrivalCycle;
	ProductViewListener productOnclick;
	/**
	 * Avatar options: images are drawn with rounded corners, and user_header is shown when the URL
	 * is empty or loading fails.
	 */
	private  DisplayImageOptions options4Avatar;
	private View o2oSendLine;
	/**
	 * Only GoAnimation reads and writes this; it goes false the first time a scroll value above
	 * 200 arrives.
	 */
	private boolean isOver = true;
	/**
	 * Reassigned on every pass of the PCommentPageAdapter constructor loop, so it ends up holding
	 * the last tab's empty layout.
	 */
	LinearLayout emptyLy = null;

	/**
	 * The layout id goes to the superclass; both option sets decode as RGB_565 with integer
	 * downsampling and cache in memory and on disk, which keeps bitmap memory low for long image
	 * lists.
	 */
	public ProductView(Activity activity, ProductViewListener productOnclick) {
		super(activity, R.layout.product_main2);
		this.productOnclick = productOnclick;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

		options4Avatar = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.user_header).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnFail(R.drawable.user_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(80)).build();

	}

	PContentAdapter contentAdapter;

	@Override
	public void findView() {
		// The animations must exist before any slide can run; onLoadMore and the clickTop handler
		// start them directly.
		initAnimation();

		// Closed at the end of setProductDetail, so the dialog stays up until product data has
		// been applied.
		PromptManager.getInstance(activity).showProgressDialog();

		headRoot = AF(R.id.product_head_root);
		clickTop = AF(R.id.click_operation_top);
		// The top tap strip stays hidden until the content panel has slid in; the upOut end
		// listener then shows it.
		clickTop.setVisibility(View.INVISIBLE);

		// 客户端上下滑动
		upScroll = (XScrollView) AF(R.id.up_scrollview);
		upLinear = (LinearLayout) AF(R.id.up_linear);// 上滑界面下部布局根布局
		downLinear = (RelativeLayout) AF(R.id.product_content_root);
		pContentTab = (TabPageIndicator) AF(R.id.product_content_tabindicator);
		pContentViewpager = (ViewPager) AF(R.id.product_content_viewpager);
		contentAdapter = new PContentAdapter();
		// findView attaches the outer adapter to the content pager; setAnimationListener later
		// fills it through setData.
		pContentViewpager.setAdapter(contentAdapter);
		pContentTab.setViewPager(pContentViewpager);

		Maths.removeChild(new View[] { upLinear });
		upScroll.setContentView(upLinear);
		// 设置上拉加载
		upScroll.setPullRefreshEnable(false);
		upScroll.setPullLoadEnable(true);
		upScroll.setIXScrollViewListener(this);
		upScroll.setFootText(AppApplication.getContext().getString(R.string.productview_pricture));
		// 设置自动轮播view
		pAutoViewPager = (LeViewPager) AF(R.id.product_viewpager);
		linear_Oval = (LinearLayout) AF(R.id.linear_viewpager_indicator);

		productNamePanel = (RelativeLayout) AF(R.id.product_details_introduction);
		// A tap on the name panel calls startLoadMore on upScroll, whose listener is this view's
		// onLoadMore.
		productNamePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				upScroll.startLoadMore();
			}
		});
		twoPanel = (LinearLayout) AF(R.id.two_panel_ll);
		leftRushPanel = (LinearLayout) AF(R.id.two_button_ll);
		rushText = (TextView) AF(R.id.presell_bt);
		rushBelowText = (TextView) AF(R.id.button_below_text_presell);
		rightBuyPanel = (LinearLayout) AF(R.id.button_below_text_panel);
		buyText = (TextView) AF(R.id.rush_bt);
		buyBelowText = (TextView) AF(R.id.button_below_text_rush);

		// o2o配送方式
		o2oSendWay = AF(R.id.o2o_send_way_panel);
		o2oSendType = (TextView) AF(R.id.o2o_send_way_type);
		o2oSendName = (TextView) AF(R.id.o2o_send_way_name);
		o2oSendTime = (TextView) AF(R.id.o2o_send_way_carry_time);
		o2oSendMovieName = (TextView) AF(R.id.o2o_send_way_movie_name);
		o2oSendLine = AF(R.id.o2o_send_way_line);

		// 头部评价信息
		sayGoodPercent = (TextView) AF(R.id.say_good_percent);
		sayHavePicture = (Button) AF(R.id.say_have_picture);
		sayCommentCount = (TextView) AF(R.id.say_comment_count);

		// body
		pBaskOrder = AF(R.id.product_home_bask_order_panel);
		pProductName = (TextView) AF(R.id.product_home_p_name);
		pProductPrice = (TextView) AF(R.id.product_home_p_price);
		pApplyType = (TextView) AF(R.id.product_home_p_arrival);
		pApplyTypePanel = AF(R.id.product_home_p_arrival_panel);
		pCommentMore = AF(R.id.say_see_more_panel);
		pMemberPriceLy = (LinearLayout) AF(R.id.memberPrice_ly);
		pMemberPriceDes = (TextView) AF(R.id.memberPrice_des);
		pDescendPriceLy = (RelativeLayout) AF(R.id.descend_price_ly);
		pDescendPrice = (TextView) AF(R.id.descend_price);
		// These four views are looked up directly on the activity's view hierarchy rather than
		// through AF.
		pAddShopPanel = (LinearLayout) activity.findViewById(R.id.produtc_add2shop_panel);
		pAddShopCarBtn = (Button) activity.findViewById(R.id.product_home_add_shopcar_btn);
		pAddShopCarNumber = (TextView) activity.findViewById(R.id.product_home_add_shopcar_number);
		pAddShopCar = activity.findViewById(R.id.product_shopcar);
		ViewUtil.initTextViews(new TextView[] { pProductName, pProductPrice, pApplyType, pAddShopCarNumber });

		// 评论
		commentPanel = AF(R.id.product_home_comment_panel);
		commentName = (TextView) AF(R.id.product_home_comment_name);
		commentAvatar = (ImageView) AF(R.id.product_home_comment_avatar);
		commentTime = (TextView) AF(R.id.product_home_comment_time);
		commentContent = (TextView) AF(R.id.product_home_comment_content);
		commentRatingBar = (RatingBar) AF(R.id.product_home_comment_ratingBar);
		// These panels start in the state passed here; the data setters later switch them on as
		// each piece of data arrives.
		Maths.viewStatus(false, new View[] { twoPanel, pAddShopPanel, leftRushPanel,
				rightBuyPanel, pApplyTypePanel, sayGoodPercent,
				sayHavePicture, sayCommentCount, o2oSendMovieName,
				o2oSendTime, o2oSendType });
		commentPanel.setVisibility(View.INVISIBLE);
		// Stays disabled until the host calls setProductStatus; a count of 0 hides the cart badge
		// without freeing its space.
		pAddShopCarBtn.setEnabled(false);
		changeShopCarNumber(0);
	}

	@Override
	public void initViewData() {
	}

	/**
	 * Call this after initAutoViewpager has filled imageViewList. size is the URL count, not the
	 * padded list size: with 2 URLs the list holds 4 views but size is 2. The callback highlights
	 * a dot only when its index equals position, so a position past the last dot highlights none.
	 */
	private void initTopViewPager(int size) {
		pTopImageAdapter = new LeViewPagerAdapter(imageViewList, options);
		pAutoViewPager.setAdapter(pTopImageAdapter, size);
		pAutoViewPager.startViewPagerPolling();
		pAutoViewPager.setViewPagerCallback(new ILeViewpagerCallback() {
			@Override
			public void changePager(int prePosited, int position) {
				int count = linear_Oval.getChildCount();
				for (int i = 0; i < count; i++) {
					if (i == position) {
						linear_Oval.getChildAt(i).setBackground(checkOval);
					} else {
						linear_Oval.getChildAt(i).setBackground(normalOval);
					}
				}
			}
		});
		// Gives each dot a 5.52dp right margin and no vertical margin once layout has run.
		changeOvalPadding(5.52f, linear_Oval, 0);
	}

	/**
	 * Clearing the old views and dots first keeps repeated calls from piling up. The loop adds the
	 * item at index 10 before it breaks, so at most 11 images and 11 dots are used: 15 URLs yield
	 * indices 0 to 10. The first dot starts checked. An empty list yields no views and no dots.
	 */
	private void initAutoViewpager(List<String> urls) {
		// 这两个要先清除数据
		if (!imageViewList.isEmpty()) {
			imageViewList.clear();
		}

		if (linear_Oval != null && linear_Oval.getChildCount() > 0) {
			linear_Oval.removeAllViews();
		}

		// initOval must run before getOval, since getOval reads dotSize and both drawables.
		initOval();
		for (int i = 0; i < urls.size(); i++) {
			imageViewList.add(getVPImageView(urls.get(i)));
			if (i == 0) {
				linear_Oval.addView(getOval(true));
			} else {
				linear_Oval.addView(getOval(false));
			}
			if (i == 10) {
				break;
			}
		}
		// 若只有两个内容，多加2个内容
		if (imageViewList.size() == 2) {
			imageViewList.add(getVPImageView(urls.get(0)));
			imageViewList.add(getVPImageView(urls.get(1)));
		}
	}

	/**
	 * No image is loaded here; the formatted URL is stored as the view's tag for the adapter that
	 * receives imageViewList.
	 */
	private ImageView getVPImageView(String url) {
		ImageView iv = new ImageView(activity);
		iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		iv.setTag(CommonUtil.formatImageUrl(url));
		return iv;
	}

	/**
	 * The two drawables differ only in fill colour and share a 1px #999999 stroke; the dot side is
	 * 6.3dp converted to pixels for a square dot.
	 */
	private void initOval() {
		int strokeColor = Color.parseColor("#999999");
		int unCheckedColor = Color.parseColor("#cccccc");
		int checkedColor = Color.WHITE;

		normalOval = drawOval(1, strokeColor, unCheckedColor);
		checkOval = drawOval(1, strokeColor, checkedColor);

		int widthPix = DensityUtil.dip2px(activity, 6.3f);
		dotSize = new RelativeLayout.LayoutParams(widthPix, widthPix);
	}

	private View getOval(boolean isChecked) {
		View v = new View(activity);
		v.setLayoutParams(dotSize);

		v.setBackground(isChecked ? checkOval : normalOval);

		return v;
	}

	/**
	 * size is the stroke width in pixels; 0 or less leaves the oval without a stroke.
	 */
	private GradientDrawable drawOval(int size, int strokeColor, int fillColor) {
		GradientDrawable g = new GradientDrawable();
		g.setShape(GradientDrawable.OVAL);
		g.setColor(fillColor);
		if (size > 0) {
			g.setStroke(size, strokeColor);
		}
		return g;
	}

	// 修改小圆点左右边距
	private void changeOvalPadding(float leftRightPadding, final LinearLayout linear,
			final int topBottomPadding) {
		final int leftRightP = DensityUtil.dip2px(activity, leftRightPadding);

		final ViewTreeObserver vto = linear.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				LinearLayout ll = linear;
				int count = ll.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = ll.getChildAt(i);
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child
							.getLayoutParams();
					mlp.setMargins(0, topBottomPadding, leftRightP,
							topBottomPadding);
					child.setLayoutParams(mlp);

					if (vto != null) {
						// removeGlobalOnLayoutListener is the pre-Jelly Bean name of the same
						// call, so older API levels use it.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							vto.removeGlobalOnLayoutListener(this);
						} else {
							vto.removeOnGlobalLayoutListener(this);
						}
					}
				}
			}
		});
	}

	@Override
	public void setOnClickListen() {
		// These views are routed to onClick, which switches on the view id.
		pAddShopCarBtn.setOnClickListener(this);
		pCommentMore.setOnClickListener(this);
		pAddShopCar.setOnClickListener(this);
		commentPanel.setOnClickListener(this);
		sayHavePicture.setOnClickListener(this);
		o2oSendWay.setOnClickListener(this);
		o2oSendMovieName.setOnClickListener(this);
		// 客户端点击区域
		clickTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTop.setVisibility(View.INVISIBLE);
				if (downLinear != null && upScroll != null) {
					contentAdapter.onPauseWebView();
					downLinear.startAnimation(downOut);
					upScroll.startAnimation(downIn);
					upScroll.scrollTo(0, 0);
				}
			}
		});
	}

	public void PhoneAdaptive() {
		// Sets the header height to the screen width, which makes the carousel area square.
		headRoot.getLayoutParams().height = AppApplication.ScreenWidth;
		AdaptiveEngine.textSizeAdaptive(1080, 50, new TextView[] {});
		AdaptiveEngine.margin640(0, 0, 36, 0, new View[] {});
		AdaptiveEngine.marginAdaptive(1080, 0, 20, 0, 0, new View[] {});
		AdaptiveEngine.heightAdaptive(1080, 160.0, new View[] {});
		AdaptiveEngine.margin640(50, 0, 50, 0, new View[] {});
		AdaptiveEngine.margin640(50, 0, 0, 0, new View[] {});
		AdaptiveEngine.marginAdaptive(1080, 0, 0, 25, 0, new View[] {});
		AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {});
	}

	/**
	 * The first call stores the title bar, blanks the title and routes back presses through
	 * onKeyBack with all five fragment tags; later calls reset the buttons and call clickShare
	 * with a null view.
	 */
	@Override
	public void setTitleAndInitShare(TitleBarModel t) {
		if (titleBar == null) {
			titleBar = t;
			t.setTitle(" ");
			t.setLeftBinListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onKeyBack(pTagPhotoFrag, pTagContentFrag, pTagBaskOrderFrag,
							pTagSendWayFrag, pTagCartFrag);
				}
			});

		} else {
			t.initTitleBtn();
			t.setLeftBackGroud((R.drawable.app_back_img));
			productOnclick.clickShare(null);
		}
	}

	/**
	 * Stores pid for the content-page URLs and o2oPid for the send-way fragment before the
	 * carousel is rebuilt.
	 */
	public void setProductDetail(ProductDetail result) {
		o2oPid = result.movieProductId;
		this.pid = result.PID;
		initAutoViewpager(result.sources);
		initTopViewPager(result.sources.size());

		String price_alls = result.price_alls;
		AdaptiveEngine.textSizeAdaptive(1080, 60, new TextView[] {});
		// The first character is drawn at 16dp. When the text has a "+", the character two
		// positions after it is also drawn at 16dp: in "A12+ B3" the "+" is at index 3, so the
		// span covers index 5, the "B".
		SpannableString text = new SpannableString(result.price_alls);
		text.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (price_alls.contains("+")) {
			int index = price_alls.indexOf("+");
			text.setSpan(new AbsoluteSizeSpan(16, true), index + 2, index + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		pProductPrice.setText(text);
		isSuite = result.ISSUITEDATA;
		arrivalCycle = result.arrivalCycle;
		// Only non-suite products (0) get the cart panel and the arrival line; an empty
		// arrivalCycle hides the arrival line again.
		if (isSuite == 0) {
			pAddShopPanel.setVisibility(View.VISIBLE);
			pApplyTypePanel.setVisibility(View.VISIBLE);
			AdaptiveEngine.textSizeAdaptive(1080, 50, new TextView[] {});
			AdaptiveEngine.textSizeAdaptive(1080, 34, new TextView[] {});
			AdaptiveEngine.margin640(50, 50, 50, 50, new View[] {});
			AdaptiveEngine.marginAdaptive(1080, 0, 20, 0, 20, new View[] {});
			AdaptiveEngine.heightAdaptive(1080, 160.0, new View[] {});
			if (TextUtils.isEmpty(result.arrivalCycle)) {
				pApplyTypePanel.setVisibility(View.GONE);
			} else {
				pApplyType.setText(result.arrivalCycle);
			}
		} else {
			pAddShopPanel.setVisibility(View.GONE);
			pApplyTypePanel.setVisibility(View.GONE);
		}
		// Runs after the cart panel is set up because it may disable pAddShopCarBtn and set its
		// text for products whose sale has not started.
		isSupportPickUpSelf(result);

		PromptManager.getInstance(activity).closeProgressDialog();
	}

	/**
	 * Stores extra_info, which onLoadMore and PContentAdapter.setData need, and installs the share
	 * button.
	 */
	public void setTitleSubTitle(ProductOverView result) {
		titleBar.setTitle(result.title);

		extra_info = result.extra_info;
		pProductName.setText(result.title);

		titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLESHARE, "");
		titleBar.setRightBtnListener(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				productOnclick.clickShare(v);
			}
		});
		// This branch runs only when isSuite is 1, so it depends on setProductDetail having run
		// first.
		if (1 == isSuite) {
			Maths.viewStatus(true, new View[] { twoPanel, leftRushPanel,rightBuyPanel });
			AdaptiveEngine.heightAdaptive(1080, 170.0, new View[] {});
			AdaptiveEngine.textSizeAdaptive(1080, 50, new TextView[] {});
			AdaptiveEngine.textSizeAdaptive(1080, 30, new TextView[] {});
			AdaptiveEngine.marginAdaptive(1080, 0, 26, 0, 0, new View[] {});
			AdaptiveEngine.marginAdaptive(1080, 0, 20, 0, 20, new View[] {});
			// 最左边按钮状态
			if (TextUtils.isEmpty(arrivalCycle)) {
				rushBelowText.setVisibility(View.GONE);
			} else {
				rushBelowText.setText(arrivalCycle);
			}

			// btn_status 0 hides the left button; 1 enables it, and a tap checks login before
			// calling click2Phone; 2 shows it disabled on a gray background. Other values leave it
			// unchanged.
			switch (result.btn_status) {
			case 0:
				leftRushPanel.setVisibility(View.GONE);
				break;
			case 1:
				rushText.setEnabled(true);
				rushText.setText(result.btn_txt);
				leftRushPanel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ModelManager.getInstance().getLogonModel()
								.checkLogonIfExist((BaseActivity)activity, new ILogonCallBack() {
									@Override
									public void successRun() {
										productOnclick.click2Phone();
									}
								});
					}
				});
				break;
			case 2:
				rushText.setEnabled(false);
				leftRushPanel.setBackgroundResource(R.color.gray_E0);
				rushText.setText(result.btn_txt);
				break;
			}
			
			//最右边按钮状态
			switch (result.book_btn_status) {
			case 0:
				rightBuyPanel.setVisibility(View.GONE);
				break;
			case 1:
				buyText.setEnabled(true);
				buyText.setText(result.book_btn_txt);
				rightBuyPanel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						productOnclick.click2TuesdayPage();
					}
				});
				break;
			case 2:
				buyText.setEnabled(false);
				rightBuyPanel.setBackgroundResource(R.color.gray_E0);
				buyText.setText(result.book_btn_txt);
				break;
			}
			
			if(TextUtils.isEmpty(result.book_btn_desc)){
				buyBelowText.setVisibility(View.GONE);
			}else{
				buyBelowText.setText(result.book_btn_desc);
			}
			
			// The right panel is hidden when both captions are gone, and that includes the left
			// button's caption.
			if (buyBelowText.getVisibility() == View.GONE && rushBelowText.getVisibility() == View.GONE){
				rightBuyPanel.setVisibility(View.GONE);
			}
			
			// isShown also requires every ancestor to be visible, so twoPanel is hidden when
			// neither button panel is actually on screen.
			if(!(leftRushPanel.isShown()||rightBuyPanel.isShown())){
				twoPanel.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 设置评论为空状态
	 */
	public void setCommentNO() {
		Maths.viewStatus(true,
				new View[] { sayGoodPercent, sayHavePicture, sayCommentCount });
		sayCommentCount.setText(
				AppApplication.getContext().getString(R.string.pudtdetail_comment_not_data));
		sayHavePicture.setText(AppApplication.getContext().getString(R.string.productview_buy_appraise));
		sayHavePicture.setOnClickListener(null);
		sayHavePicture.setBackgroundResource(00);
		sayGoodPercent.setText("");

	}

	/***
	 * 设置评论头部
	 * 
	 * @param result
	 */
	public void setCommentTitle(CommentCountBean result) {
		Maths.viewStatus(true,
				new View[] { sayGoodPercent, sayHavePicture, sayCommentCount });
		try {
			Double goodCount = Double.valueOf(result.goodNum);
			Double commentCount = Double.valueOf(result.commentNum);// 评价人数
			if (commentCount == 0) {
				commentCount = 1d;
			}
			String goodPercentNum = ViewUtil.formatPercent(goodCount / commentCount);
			// 好评率
			String goodPercent = String.format(
					activity.getString(R.string.comment_good_percent),
					goodPercentNum);
			SpannableString text = new SpannableString(goodPercent);
			text.setSpan(new ForegroundColorSpan(Color.parseColor("#d70c18")), 3,
					goodPercent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sayGoodPercent.setText(text);
			String havePicture = String.format(
					activity.getString(R.string.comment_hava_pic),
					result.disPlayNum);
			// 带图消息，购买评论
			SpannableString haveP = new SpannableString(havePicture);
			haveP.setSpan(new ForegroundColorSpan(Color.parseColor("#d70c18")), 4,
					havePicture.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sayHavePicture.setText(haveP);
			String commentLength = String.format(
					activity.getString(R.string.comment_1), result.commentNum);
			// 评论总数
			SpannableString comments = new SpannableString(commentLength);
			comments.setSpan(
					new ForegroundColorSpan(Color.parseColor("#d70c18")), 2,
					commentLength.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sayCommentCount.setText(comments);

		} catch (Exception e) {
		}
	}

	/**
	 * 设置评论第一个item
	 * 
	 * @param result
	 */
	public void setCommentThree(CommentBean result) {
		pCommentMore.setVisibility(View.VISIBLE);

		AdaptiveEngine.heightAdaptive(1080, 150.0, new View[] {});
		AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {});

		if (result.commentList.size() < 1) {
			pCommentMore.setVisibility(View.GONE);
		} else {
			CommentBean.CommentInfo cmb = result.commentList.get(0);
			commentUseFindView(cmb);
		}
	}

	/**
	 * Fills the single main-page comment panel from one CommentInfo and loads the avatar with the
	 * rounded options.
	 */
	private void commentUseFindView(CommentBean.CommentInfo cmb) {

		// 用户评论
		imageUtils = ImageLoader.getInstance();
		commentPanel.setVisibility(View.VISIBLE);
		AdaptiveEngine.margin640(50, 50, 50, 0, new View[] {});
		AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {});
		AdaptiveEngine.marginAdaptive(1080, 24, 0, 10, 0, new View[] {});
		AdaptiveEngine.textSizeAdaptive(1080, 38, new TextView[] {});
		AdaptiveEngine.margin640(0, 56, 0, 0, new View[] {});
		AdaptiveEngine.heightAdaptive(1080, 124.0, new View[] {});
		AdaptiveEngine.widthAdaptive(1080, 124.0, new View[] {});
		AdaptiveEngine.textSizeAdaptive(1080, 32, new TextView[] {});
		AdaptiveEngine.marginAdaptive(1080, 0, 40, 0, 54, new View[] {});
		commentName.setText(cmb.userName);
		imageUtils.displayImage((cmb.userImg), commentAvatar,
				options4Avatar);
		commentTime.setText(cmb.createAt);
		commentRatingBar.setRating(cmb.scoreF);
		commentContent.setText(cmb.content);
	}

	/**
	 * Counts above 99 show "99+" on the wider badge background, so 150 shows "99+" and 7 shows
	 * "7". Zero makes the badge INVISIBLE, so its space is kept.
	 */
	public void changeShopCarNumber(int shopCarNumber) {
		pAddShopCarNumber.setVisibility(View.VISIBLE);
		if (shopCarNumber > 99) {
			pAddShopCarNumber.setText("99+");
			pAddShopCarNumber.setBackgroundResource(R.drawable.bg_shopcar_num_plus);
		} else if (shopCarNumber == 0) {
			pAddShopCarNumber.setVisibility(View.INVISIBLE);
		} else {
			pAddShopCarNumber.setText(String.valueOf(shopCarNumber));
			pAddShopCarNumber.setBackgroundResource(R.drawable.bg_shopcar_num);
		}
	}

	/**
	 * 用来首先恢复button状态
	 */
	public void setProductStatus() {
		pAddShopCarBtn.setEnabled(true);
	}

	@SuppressLint("ResourceAsColor")
	public void setProductEmptyStatus(String statusMessage) {
		pAddShopCarBtn.setText(statusMessage);
		pAddShopCarBtn.setClickable(false);
		pAddShopCarBtn.setEnabled(false);
		pAddShopCarBtn.setBackgroundResource(R.color.gray_E0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_home_add_shopcar_btn:
			// Adding to the cart first goes through the login check; clickAdd2ShopCar runs only in
			// its success callback.
			ModelManager.getInstance().getLogonModel()
					.checkLogonIfExist((BaseActivity)activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							productOnclick.clickAdd2ShopCar();
						}
					});
			break;
		case R.id.product_shopcar:
			productOnclick.click2ShopCarPage();
			break;
		case R.id.o2o_send_way_panel: //配送方式
			productOnclick.clickSendWay();
			break;
		case R.id.o2o_send_way_movie_name: //电影名称
			productOnclick.click2Movie();
			break;
		// The see-more panel and the comment panel both pass 0 to clickBaskOrderPage; only the
		// with-pictures button passes 1.
		case R.id.say_see_more_panel://全部评论
			productOnclick.clickBaskOrderPage(0);
			break;
		case R.id.say_have_picture:
			productOnclick.clickBaskOrderPage(1);
			break;
		case R.id.product_home_comment_panel:
			productOnclick.clickBaskOrderPage(0);
			break;
		}
	}

	// <--------------------Fragment------------------->
	@SuppressLint("ValidFragment")
	private class PictureFragment extends Fragment {

		private ViewPager mViewPager;

		private ArrayList<String> baskImgs;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mViewPager = new ViewPager(container.getContext());
			mViewPager.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			mViewPager.setBackgroundResource(R.color.black);
			return mViewPager;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// The arguments are read before the adapter is built, because the adapter constructor
			// takes baskImgs at that moment; without them it falls back to an empty list.
			Bundle b = getArguments();
			if (b != null) {
				baskImgs = b.getStringArrayList("info");
			}

			SamplePagerAdapter adapter = new SamplePagerAdapter();
			mViewPager.setAdapter(adapter);
			mViewPager.setOnPageChangeListener(adapter);
		}

		@Override
		public void onStart() {
			super.onStart();

			titleBar.setTitleBg();
			// The counter starts at page 1 of baskImgs.size(); onPageSelected keeps it current.
			titleBar.setTitle(1 + " / " + baskImgs.size());
			titleBar.setRightBtnListener(false, null);
		}

		@Override
		public void onStop() {
			super.onStop();

			// Restores the title bar background that onStart changed.
			titleBar.initTitleBg();
		}

		class SamplePagerAdapter extends PagerAdapter implements
				ViewPager.OnPageChangeListener {

			private List<String> lists = new ArrayList<String>();
			private ImageLoader imageLoader;

			public SamplePagerAdapter() {
				super();
				if (baskImgs != null) {
					lists = baskImgs;
				}
				imageLoader = ImageLoader.getInstance();
			}

			@Override
			public int getCount() {
				return lists.size();
			}

			@Override
			public View instantiateItem(ViewGroup container, int position) {
				// A new ImageView is made for each instantiated page, filling the width and
				// wrapping its height; destroyItem removes it again.
				ImageView imgv = new ImageView(getActivity());
				imageLoader.displayImage(lists.get(position), imgv, options);
				container.addView(imgv, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				return imgv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, so position 2 of 5 shows "3 / 5".
				titleBar.setTitle((position + 1) + " / " + lists.size());
			}
		}
	}

	// Fragment
	@SuppressLint("ValidFragment")
	private class ProductContentFragment extends Fragment {

		// 详情
		private TabPageIndicator pContentTab;
		private ViewPager pContentViewpager;
		private PContentAdapter contentAdapter;

		public ProductContentFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.product_content_layout, null);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			pContentTab = (TabPageIndicator) getActivity().findViewById(R.id.product_content_tabindicator);
			pContentViewpager = (ViewPager) getActivity().findViewById(R.id.product_content_viewpager);
			contentAdapter = new PContentAdapter();
			pContentViewpager.setAdapter(contentAdapter);
			pContentTab.setViewPager(pContentViewpager);
		}

		@Override
		public void onStart() {
			titleBar.setTitle(AppApplication.getContext().getString(R.string.productview_pric_detail));
			titleBar.setRightBtnListener(false, null);
			super.onStart();
		}

		/**
		 * Pauses this fragment's own web views when it stops.
		 */
		@Override
		public void onStop() {
			if (contentAdapter != null) {
				contentAdapter.onPauseWebView();
			}
			super.onStop();
		}
	}

	/**
	 * One adapter per comment tab. baskLists accumulates every page loaded so far, baskList holds
	 * only the latest page, and currentPage counts the pages requested.
	 */
	public class BaskOrderListAdapter extends BaseAdapter implements
			XListView.IXListViewListener {

		private List<CommentBean.CommentInfo> baskLists = new ArrayList<CommentBean.CommentInfo>();
		private List<CommentBean.CommentInfo> baskList = new ArrayList<CommentBean.CommentInfo>();

		private int currentPage = 1;
		private XListView baskListView;
		private LinearLayout mEmptyView = null;
		private LinearLayout.LayoutParams layoutP;
		private int width;
		/**
		 * True once a page has arrived, which lets onLoadMore request the next page; false after
		 * the end footer has been added.
		 */
		private boolean last;
		View footerView;

		public BaskOrderListAdapter(){
			// Assigns the outer loader field, so all list adapters share the one ImageLoader. With
			// a 1080px screen each thumbnail is 1080/5 - 40 = 176px square with a 10px margin on
			// every side.
			loader = ImageLoader.getInstance();
			width = (int) (AppApplication.ScreenWidth / 5.0F - 40.0F);
			layoutP = new LinearLayout.LayoutParams(width, width);
			layoutP.setMargins(10, 10, 10, 10);
		}
		public void setXListView(XListView lv) {
			baskListView = lv;
		}

		public void setListViewEmptyView(View view) {
			mEmptyView = (LinearLayout) view;
		}

		/**
		 * setXListView must have been called first. A page with fewer than 3 items is treated as
		 * the last one and stops further loading; the page is then appended to the accumulated
		 * list.
		 */
		public void setBaskLists(List<CommentBean.CommentInfo> baskList) {
			last = true;
			this.baskList = baskList;
			if(this.baskList.size()<3){
				loadNoMoreData();
			}
			this.baskLists.addAll(baskList);
			notifyDataSetChanged();
		}

		/**
		 * The end footer is added only while exactly one footer exists, after page 1, and when the
		 * latest page came back empty; it also sets last to false and turns off pull loading.
		 */
		public void setLastView() {
			if((1 == baskListView.getFooterViewsCount()) && currentPage > 1 && (baskList.size() <= 0)) {
				last = false;
				baskListView.setPullLoadEnable(false);
				footerView = View.inflate(activity, R.layout.item_add, null);
				baskListView.addFooterView(footerView);
			}
		}
		
		public void setStopLoadMore(){
			baskListView.stopLoadMore();
		}

		/**
		 * Needs setListViewEmptyView to have been called first; the empty view shows only when
		 * requested and the list has no items.
		 */
		public void isEnableEmptyView(boolean isFlag) {
			if (isFlag && getCount() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
			}
		}

		@Override
		public int getCount() {
			return baskLists.size();
		}

		@Override
		public Object getItem(int position) {
			return baskLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder stored in the view tag, so every bind must
			// reset the state it changes.
			ViewHolder viewholder = null;
			final CommentBean.CommentInfo item = (CommentBean.CommentInfo) getItem(position);
			View barView = null;
			if (convertView == null) {
				barView = View.inflate(activity,R.layout.product_baskorder_list_item, null);
				viewholder = new ViewHolder(barView);
				barView.setTag(viewholder);
			} else {
				barView = convertView;
				viewholder = (ViewHolder) barView.getTag();
			}

			loader.displayImage(
					item.userImg,
					viewholder.baskAvatar, options4Avatar);

			// The thumbnail grid is emptied and rebuilt on every bind because rows are recycled.
			// The loop stops before index 5, so at most five thumbnails (indices 0 to 4) are
			// shown. Each thumbnail keeps its index as a string tag, which the click handler
			// parses to open the zoom pager at that image.
			if (item.isShowBask) {
				viewholder.imgPanel.setVisibility(View.VISIBLE);
				viewholder.imgPanel.removeAllViews();
				for (int i = 0; i < item.baskImgs.size(); i++) {
					if (i == 5) {
						break;
					}
					final ImageView Imgiv = new ImageView(activity);
					Imgiv.setScaleType(ImageView.ScaleType.FIT_XY);
					viewholder.imgPanel.addView(Imgiv, layoutP);
					Imgiv.setTag(i + "");
					Imgiv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int index = Integer
									.parseInt((String) Imgiv.getTag());
							setViewImageDetailPager(v, item, index);
						}
					});
					AdaptiveEngine.marginAdaptive(1080, 0, 0, 24, 24, new View[] {});
					AdaptiveEngine.widthAdaptive(1080, 254.0, new View[] {});
					AdaptiveEngine.heightAdaptive(1080, 254.0, new View[] {});
					loader.displayImage(item.baskImgs.get(i),
							(ImageView) viewholder.imgPanel.getChildAt(i), options);
				}
				// Comments with pictures hide the rating bar and the grade text; comments without
				// pictures show the rating instead of the grid.
				viewholder.baskRatingBar.setVisibility(View.GONE);
				viewholder.baskGrade.setVisibility(View.GONE);
			} else {
				viewholder.baskRatingBar.setVisibility(View.VISIBLE);
				viewholder.imgPanel.setVisibility(View.GONE);
				viewholder.baskGrade.setText(item.score);
				viewholder.baskRatingBar.setRating(item.scoreF);
			}

			if (item.isShowReply) {
				viewholder.baskReturn.setVisibility(View.VISIBLE);
				viewholder.baskReturn.setText(item.wordToSpan);
			} else {
				viewholder.baskReturn.setVisibility(View.GONE);
			}

			viewholder.baskName.setText(item.userName);
			viewholder.baskTime.setText(item.createAt);
			// A pinned comment ("1") gets the productview_top text prefixed, and its first two
			// characters are drawn white on red.
			if ("1".equals(item.isHead)) {
				String sTop = AppApplication.getContext().getString(R.string.productview_top)
						+ item.content;
				SpannableString spannableText = new SpannableString(sTop);
				spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
						2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableText.setSpan(new BackgroundColorSpan(Color.RED), 0, 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewholder.baskContent.setText(spannableText);
			} else {
				viewholder.baskContent.setText(item.content);
			}

			return barView;
		}

		/**
		 * containerView and mImageDetailViewpager must already be set by
		 * ProductBaskOrderFragment.onActivityCreated. The shared pager adapter gets this comment's
		 * images, opens at the tapped index and closes the zoom when an image is tapped.
		 */
		final void setViewImageDetailPager(View v, CommentBean.CommentInfo item,
				final int index) {
			ZoomTutorial expand = ZoomTutorial.getInstance();
			expand.initViewZoom(containerView, mImageDetailViewpager);

			final ArrayList<String> baskImgs = item.baskImgs;
			if (mImageDetailAdapter == null) {
				mImageDetailAdapter = new ViewPagerAdapter(activity, options);
			}
			mImageDetailAdapter.setListContent(baskImgs);
			mImageDetailViewpager.setAdapter(mImageDetailAdapter);
			mImageDetailViewpager.setCurrentItem(index);
			mImageDetailAdapter.setItemClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closePictureView();
				}
			});

			mImageDetailViewpager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
							// The page counter is updated only once the pager settles, not during
							// each drag.
							if (state == ViewPager.SCROLL_STATE_IDLE) {
								// 翻页停稳后更新标题中的页码
								titleBar.setTitle((mImageDetailViewpager
										.getCurrentItem() + 1) + " / " + baskImgs
										.size());
							}

						}
					});

			expand.zoomImageFromThumb(v);
			// Expanding puts "index / total" in the title and makes back close the zoom, with
			// isChildViewBack true; shrinking restores the comments title and the fragment back
			// handling, with isChildViewBack false.
			expand.setOnZoomListener(new ZoomTutorial.OnZoomListener() {

				@Override
				public void onThumbed() {
					titleBar.setTitle(activity.getString(R.string.evaluation_title));
					titleBar.initTitleBg();
					titleBar.setLeftBinListener(new View.OnClickListener() {
						public void onClick(View v) {
							onKeyBack(pTagPhotoFrag, pTagContentFrag, pTagBaskOrderFrag,
									pTagSendWayFrag, pTagCartFrag);
						}
					});
					isChildViewBack = false;
				}

				@Override
				public void onExpanded() {
					titleBar.setTitleBg();
					titleBar.setTitle((index + 1) + " / " + baskImgs
							.size());
					titleBar.setRightBtnListener(false, null);
					titleBar.setLeftBinListener(new View.OnClickListener() {
						public void onClick(View v) {
							closePictureView();
						}
					});

					isChildViewBack = true;
				}
			});
		}

		public class ViewHolder {

			private TextView baskName;
			private ImageView baskAvatar;
			private TextView baskContent;
			private TextView baskTime;
			private TextView baskReturn;
			private RatingBar baskRatingBar;
			private TextView baskGrade;
			private View bottom_line;
			private RelativeLayout commentitem_rl;
			private GridLayout imgPanel;

			public ViewHolder(View convertView) {
				commentitem_rl = (RelativeLayout) convertView
						.findViewById(R.id.commentitem_rl);
				baskName = (TextView) convertView
						.findViewById(R.id.product_baskorder_name);
				baskAvatar = (ImageView) convertView
						.findViewById(R.id.product_baskorder_avatar);
				baskTime = (TextView) convertView
						.findViewById(R.id.product_baskorder_time);
				baskContent = (TextView) convertView
						.findViewById(R.id.product_baskorder_content);
				baskGrade = (TextView) convertView
						.findViewById(R.id.product_baskorder_grade);
				baskReturn = (TextView) convertView
						.findViewById(R.id.product_baskorder_return);
				baskRatingBar = (RatingBar) convertView
						.findViewById(R.id.product_baskorder_ratingBar);
				bottom_line = convertView.findViewById(R.id.bottom_line);
				imgPanel = (GridLayout) convertView
						.findViewById(R.id.product_baskorder_img_panel);
			}
		}

		@Override
		public void onRefresh() {
			
		}
		
		/**
		 * Turns off both pull gestures and ends any load in progress, so no further pages are
		 * requested for this tab.
		 */
		public void loadNoMoreData(){
			baskListView.setPullLoadEnable(false);
			baskListView.setPullRefreshEnable(false);
			baskListView.loadNoMoreData();
			baskListView.stopLoadMore();
		}

		@Override
		public void onLoadMore() {
			if(last){
				baskList = new  ArrayList<CommentBean.CommentInfo>();
				productOnclick.getBaskOrderDate(this,10, ++currentPage,commentCurrentType);
				return;
			}else{
				setAnimationListener();
				baskListView.stopLoadMore();
				return;
			}
		};
	}

	// <------------------productBaskOrder开始-------->
	@SuppressLint("ValidFragment")
	private class ProductBaskOrderFragment extends Fragment {

		private int pageNum;

		// 晒单
		public TabPageIndicator pBaskOrderTab;
		private ViewPager pBaskOrderViewpager;

		public ProductBaskOrderFragment(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.product_baskorder_layout,null);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// These activity-level views are stored in outer fields that setViewImageDetailPager
			// and closePictureView depend on.
			containerView = (FrameLayout) getActivity().findViewById(R.id.container);
			pBaskOrderTab = (TabPageIndicator) getActivity().findViewById(R.id.product_comment_tabindicator);
			pBaskOrderViewpager = (ViewPager) getActivity().findViewById(R.id.product_comment_viewpager);
			// Building the adapter already requests page 1 of the first tab; the adapter is then
			// handed to the listener for the count request.
			PCommentPageAdapter adapter = new PCommentPageAdapter();
			pBaskOrderViewpager.setAdapter(adapter);
			pBaskOrderTab.setViewPager(pBaskOrderViewpager);
			pBaskOrderTab.setOnPageChangeListener(adapter); // 重置listener事件
			productOnclick.getBaskOrderCount(adapter);

			pBaskOrderViewpager.setCurrentItem(pageNum);
			
			mImageDetailViewpager = (ViewPager) getActivity()
					.findViewById(R.id.id_imgdetail_view);
			// The zoom pager stays invisible until a thumbnail is tapped.
			mImageDetailViewpager.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onStart() {
			titleBar.setTitle(AppApplication.getContext().getString(R.string.evaluation_title));
			titleBar.setRightBtnListener(false, null);
			super.onStart();
		}
	}

	// -----------主页的pagerAdapter开始------------(内部类)
	public class PCommentPageAdapter extends PagerAdapter
			implements ViewPager.OnPageChangeListener {

		private List<View> BaskOrderView = new ArrayList<View>();
		private List<BaskOrderListAdapter> listAdapters = new ArrayList<BaskOrderListAdapter>();
		/**
		 * Default tab labels; setCommentCount replaces the whole array, which must then hold at
		 * least five entries for getPageTitle.
		 */
		private String[] titles = new String[] {
				AppApplication.getContext().getString(R.string.productview_comment),
				AppApplication.getContext().getString(R.string.productview_good),
				AppApplication.getContext().getString(R.string.productview_middle),
				AppApplication.getContext().getString(R.string.productview_bad),
				AppApplication.getContext().getString(R.string.productview_single) };

		/**
		 * Each page gets its own XListView and BaskOrderListAdapter with pull-to-refresh off,
		 * load-more on and the empty view hidden. After the loop, the first tab's first page is
		 * requested with filter code 1.
		 */
		public PCommentPageAdapter() {
			for (int i = 0; i < 5; i++) {
				LinearLayout emptyView = (LinearLayout)View.inflate(activity, R.layout.layout_productdetail_emptyview, null);
				XListView listview = (XListView) emptyView.findViewById(R.id.productcommend_listview);
				emptyLy = (LinearLayout) emptyView.findViewById(R.id.list_emptydata);
				TextView txtView = (TextView) emptyView.findViewById(R.id.txt_emptyView);
				ImageView imgView = (ImageView) emptyView.findViewById(R.id.img_productimage_cart);
				
				
				listview.setPullRefreshEnable(false);
				listview.setPullLoadEnable(true);
				BaskOrderListAdapter listAdapter = new BaskOrderListAdapter();
				listview.setXListViewListener(listAdapter);
				listAdapter.setXListView(listview);
				listAdapter.setListViewEmptyView(emptyLy);
				listview.setAdapter(listAdapter);
				listview.setEmptyView(emptyLy);
				emptyLy.setVisibility(View.GONE);
				AdaptiveEngine.heightAdaptive(1080, 274.0, new View[] {});
				AdaptiveEngine.widthAdaptive(1080, 274.0, new View[] {});
				AdaptiveEngine.padingAdaptive(0, 50, 0, 50, new View[] {});
				BaskOrderView.add(emptyView);
				listAdapters.add(listAdapter);
			}
			productOnclick.getBaskOrderDate(listAdapters.get(0),10, 1,1);
		}

		public void setCommentCount(String[] titles) {
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return BaskOrderView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(BaskOrderView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View layout = BaskOrderView.get(position);
			layout.setVisibility(View.VISIBLE);
			container.addView(layout);
			return layout;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Maps the tab position to a filter code: 0→1, 1→5, 2→2, 3→3 and 4→4. For example,
		 * position 1 gives 2, which is then replaced by 5. A tab is fetched only while it has no
		 * items, so a tab that is already loaded is not requested again, but a tab whose results
		 * were empty is requested each time it is selected.
		 */
		@Override
		public void onPageSelected(int position) {
			commentCurrentType = position + 1;
			if(commentCurrentType == 2){
				commentCurrentType = 5;
			}else if(commentCurrentType == 3){
				commentCurrentType = 2;
			}else if(commentCurrentType == 4){
				commentCurrentType = 3;
			}else if(commentCurrentType == 5){
				commentCurrentType = 4;
			}

			BaskOrderListAdapter baskOrderListAdapter = listAdapters.get(position);
			if(baskOrderListAdapter.getCount() == 0)
				productOnclick.getBaskOrderDate(baskOrderListAdapter,10,1, commentCurrentType);
		}
	}

	/**
	 * One page per title in extra_info, each a scroll view wrapping a web view; the WebView list
	 * parallels the page list by index.
	 */
	public class PContentAdapter extends PagerAdapter {

		private WebViewFactory contentWeb;
		private String[] titles = new String[] { "" };
		private List<HomeBottomXScrollView> contentView = new ArrayList<HomeBottomXScrollView>();
		private List<WebView> contentWebView = new ArrayList<WebView>();

		public PContentAdapter() {
		}

		/**
		 * The argument is ignored; this only notifies the pager that the data changed.
		 */
		public void setHtmls(String[] titles) { // 刷新列表
			this.notifyDataSetChanged();
		}

		public void onPauseWebView() {
			for (WebView c : contentWebView) {
				c.onPause();
			}
		}

		public void onResumeWebView() {
			for (WebView c : contentWebView) {
				c.onResume();
			}
		}

		@Override
		public int getCount() {
			return contentView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(contentView.get(position));
		}

		/**
		 * Formats pid and the tab title into the request URL and loads it every time the page is
		 * instantiated, so a page that is swiped away and back reloads.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			contentWebView.get(position)
					.loadUrl(
							String.format(
									"http://app.shop.example/api.php?c=products&a=info_title&pid=%1$s&title=%2$s&format=html",
									pid, titles[position]));
			int height = upScroll.getMeasuredHeight()
					- pContentTab.getMeasuredHeight();

			HomeBottomXScrollView contentPanel = contentView.get(position);
			container.addView(contentPanel);
			return contentPanel;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * The pages are built only on the first call, while contentView is empty; the titles come
		 * from extra_info at that time. Each page's pull-to-refresh is wired to
		 * DownScrollViewListener so that it slides back to the product view. A single title hides
		 * the tab strip.
		 */
		public void setData() {
			if (contentView.size() == 0) {
				titles = extra_info;
				int length = titles.length;
				contentWeb = new WebViewFactory(activity);
				for (int i = 0; i < length; i++) {
					HomeBottomXScrollView bottomXScrollView = new HomeBottomXScrollView(activity);
					bottomXScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					bottomXScrollView.setBackgroundResource(R.color.gray_F5);
					bottomXScrollView.setPullLoadEnable(false);
					bottomXScrollView.setPullRefreshEnable(true);
					bottomXScrollView.setIXScrollViewListener(new DownScrollViewListener(bottomXScrollView));

					WebView c = contentWeb.getDefaultWebView();
					bottomXScrollView.setContentView(c);
					contentView.add(bottomXScrollView);
					contentWebView.add(c);
				}
				notifyDataSetChanged();
				pContentTab.notifyDataSetChanged();
			}
			if (titles.length == 1) {
				pContentTab.setVisibility(View.GONE);
			}
		}
	}

	// -----------主页可以滑动的区域开始------------
	public void pauseWebView() {
		if (contentAdapter != null) {
			contentAdapter.onPauseWebView();
		}
	}

	public void resumeWebView() {
		if (contentAdapter != null) {
			contentAdapter.onResumeWebView();
		}
	}

	// --------------------滑动效果-----------

	@Override
	public void onRefresh() {

	}

	/**
	 * Without extra_info it shows a toast and cancels the pull. Otherwise it resumes the web
	 * views, starts the upward slide pair and ends the pull state. The listeners are attached
	 * right after the animations start; view animations begin on the next drawn frame, so their
	 * callbacks still fire.
	 */
	@Override
	public void onLoadMore() {
		if (extra_info == null || extra_info.length <= 0) {
			CommonUtil.showToast(activity, AppApplication.getContext().getString(R.string.productview_nodetail));
			upScroll.stopLoadMore();
			return;
		}

		contentAdapter.onResumeWebView();
		upScroll.startAnimation(upOut);
		downLinear.startAnimation(upIn);

		upScroll.stopLoadMore();

		setAnimationListener();
	}

	/**
	 * Each Animation holds one listener, so these replace any earlier ones. After the upward slide
	 * the upper scroll becomes GONE and the tap strip appears; the downward slide shows the upper
	 * scroll at its start and hides the content panel at its end. setData at the end fills the
	 * content pages.
	 */
	private void setAnimationListener() {
		upOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				downLinear.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				downLinear.clearAnimation();
				upScroll.clearAnimation();
				upScroll.setVisibility(View.GONE);
				clickTop.setVisibility(View.VISIBLE);
			}
		});

		downOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				upScroll.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				upScroll.clearAnimation();
				downLinear.clearAnimation();
				downLinear.setVisibility(View.GONE);
			}
		});
		contentAdapter.setData();
	}

	private class DownScrollViewListener implements
			HomeBottomXScrollView.IXHomeBottomScrollViewListener {
		private HomeBottomXScrollView xview;

		public DownScrollViewListener(HomeBottomXScrollView xview) {
			this.xview = xview;
		}

		/**
		 * A pull-down inside a content page reverses the slide, with the same steps as the
		 * tap-strip handler plus ending the refresh state.
		 */
		@Override
		public void onRefresh() {
			if (downLinear != null && upScroll != null) {
				contentAdapter.onPauseWebView();
				downLinear.startAnimation(downOut);
				upScroll.startAnimation(downIn);
				xview.stopRefresh();
				clickTop.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onLoadMore() {

		}
	}


	// --------------------end滑动效果-----------

	private void initAnimation() {
		interpolator = new AccelerateDecelerateInterpolator();

		upOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		upIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);

		downOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		downIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);

		upOut.setDuration(400);
		upIn.setDuration(400);
		downOut.setDuration(400);
		downIn.setDuration(400);

		upOut.setInterpolator(interpolator);
		upIn.setInterpolator(interpolator);
		downOut.setInterpolator(interpolator);
		downIn.setInterpolator(interpolator);
	}

	private class GoAnimation implements IScrollAnimation {
		@Override
		public void scrollListener(float v) {
			if (isOver && v > 200) {
				isOver = false;
			}

		}
	}

	private TranslateAnimation upOut;
	private TranslateAnimation upIn;
	TranslateAnimation downOut;
	TranslateAnimation downIn;

	private AccelerateDecelerateInterpolator interpolator;

	public interface IScrollAnimation {
		public void scrollListener(float v);
	}

	/**
	 * Call after setProductDetail, since the current price text is restyled here. Discount "2"
	 * with an original price shows that price with a 16dp first character, then redraws the
	 * current price at 13dp for the first character and 18dp for the rest, gray and struck
	 * through. Discount "3" with a price shows the member-price row. Any other case changes
	 * nothing.
	 */
	public void setmemberPrice(MemberPriceInfo info) {
		String discount = info.getDiscount();
		if ("2".equals(discount) && !TextUtils.isEmpty(info.getOriginalPrice())) {
			pDescendPriceLy.setVisibility(View.VISIBLE);
			AdaptiveEngine.textSizeAdaptive(1080, 60, new TextView[] {});
			SpannableString descendMprice = new SpannableString(activity.getString(R.string.cartrmb) + info.getOriginalPrice());
			descendMprice.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			pDescendPrice.setText(descendMprice);
			String priceText = pProductPrice.getText().toString();
			SpannableString productPrice = new SpannableString(priceText);
			productPrice.setSpan(new AbsoluteSizeSpan(13, true), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			productPrice.setSpan(new AbsoluteSizeSpan(18, true), 1, priceText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (priceText.contains("+")) {
				int index = priceText.indexOf("+");
				productPrice.setSpan(new AbsoluteSizeSpan(16, true),
						index + 2, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			pProductPrice.setText(productPrice);
			pProductPrice.setTextColor(Color.parseColor("#999999"));
			pProductPrice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
		}else if ("3".equals(discount) && !TextUtils.isEmpty(info.getPrice())) {
			pMemberPriceLy.setVisibility(View.VISIBLE);
			pMemberPriceDes.setText(info.getPrice());
		}

	}

	/**
	 * Formats to two decimals using the default locale: "12" becomes "12.00" and "3.456" becomes
	 * "3.46". Non-numeric input throws NumberFormatException.
	 */
	public String textprice(String price) {
		double p = Double.valueOf(price); // 处理精度
		DecimalFormat df = new DecimalFormat("0.00");
		String formatted = df.format(p);
		if (".00".equals(formatted)) {
			return "0.00";
		}
		return formatted;
	}
	
	/**
	 * The window runs from the day after advanceSaleEnd (plus 86,400,000 ms, one day) to endTime,
	 * both printed as yyyy-MM-dd in the device time zone; an advanceSaleEnd at 10:00 on day D
	 * prints D+1.
	 */
	private void pickUp4Time(){
		o2oSendTime.setVisibility(View.VISIBLE);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String begin = format.format(new Date(advanceSaleEnd + 86400000L));
		String end = format.format(new Date(endTime));
		String timeText = String.format(AppApplication.getContext().getString(R.string.productview_time), begin, end);
		o2oSendTime.setText(timeText);
	}
	
	/**
	 * 判断是否支持o2o配送方式
	 * @param result
	 */
	private void isSupportPickUpSelf(ProductDetail result) {
		isSelf = result.isSupportPickUpSelf;
		isCanSale = result.isCanAdvanceSale;
		advanceSaleEnd = result.advanceSaleEnd;
		endTime = result.SALE_END;
		startTime = result.SALE_START;
		if ((0 == result.ISSUITEDATA) && "14".equals(result.TYPE)) {
			long currentTime = System.currentTimeMillis();
			if (startTime > currentTime) {
				o2oSendWay.setVisibility(View.GONE);
				o2oSendMovieName.setVisibility(View.GONE);
				o2oSendLine.setVisibility(View.GONE);
				o2oSendTime.setVisibility(View.GONE);
				pAddShopCarBtn.setEnabled(false);
				pAddShopCarBtn.setText(AppApplication.getContext().getString(R.string.productview_no_buy));
				return;
			} else {//如果当前时间 >= 开始时间
				if (0 == isSelf) {//只支持送货上门
					setO2OText(2, "");
					o2oSendWay.setOnClickListener(null);
				} else {
					if (0 == isCanSale) {
					} else {
					}
				}
			}
		} else {
			o2oSendWay.setVisibility(View.GONE);
			o2oSendMovieName.setVisibility(View.GONE);
			o2oSendLine.setVisibility(View.GONE);
			o2oSendTime.setVisibility(View.GONE);
		}
	}
	
	/**
	 * O2O的配送方式
	 * @param sendWayType ：1 门店自提，2 快递
	 * @param sendWayName ：门店名称
	 */
	public void setO2OText(int sendWayType, String sendWayName) {
		this.sendType = sendWayType;
		o2oSendType.setVisibility(View.VISIBLE);
		switch (sendWayType) {
		case 1://门店自提
			pickUp4Time();
			o2oSendType.setText(AppApplication.getContext().getString(R.string.product_self_name));
			o2oSendName.setVisibility(View.VISIBLE);
			this.sendName = sendWayName;
			o2oSendName.setText(sendWayName);
			break;
		case 2://快递
			sendName = "";
			o2oSendType.setText(AppApplication.getContext().getString(R.string.logst_kuaidi));
			o2oSendName.setVisibility(View.GONE);
			o2oSendTime.setVisibility(View.GONE);
			break;
		default:
			return;
		}
	}
	
	/**
	 * 电影名称
	 * @param movieName
	 */
	public void setMovieName(String movieName){
		// An empty or null name hides the row; otherwise the name is formatted into the
		// productview_buymovie string.
		if(TextUtils.isEmpty(movieName)){
			o2oSendMovieName.setVisibility(View.GONE);
		}else{
			o2oSendMovieName.setVisibility(View.VISIBLE);
			String buyMovieText = AppApplication.getContext().getString(R.string.productview_buymovie);
			o2oSendMovieName.setText(String.format(buyMovieText, movieName));
		}
	}

	/**
	 * Only the photo id is handled here. The tag lookup prevents a second PictureFragment, and the
	 * bundle becomes its arguments, which must carry "info".
	 */
	public void setMatchFragment(int position, Bundle bundle) {
		switch (position) {
		case productPhotoId:
			if (mFragmentManager.findFragmentByTag(pTagPhotoFrag) == null) {
				PictureFragment frag = new PictureFragment();
				frag.setArguments(bundle);
				initFragment(R.id.product_home_root_view, frag, pTagPhotoFrag,
						true, true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Call this before setMatchFragment(productBaskOrderId) to choose the tab that opens first.
	 */
	public void setCurrent4BaskFragment(int current) {
		current4Bask = current;
	}

	@Override
	public void setMatchFragment(int position) {
		switch (position) {
		case productContentId:
			if (mFragmentManager.findFragmentByTag(pTagContentFrag) == null) {
				ProductContentFragment contentF = new ProductContentFragment();
				initFragment(R.id.product_home_root_view, contentF,
						pTagContentFrag, false, false);
			}
			break;

		case productBaskOrderId:
			if (mFragmentManager.findFragmentByTag(pTagBaskOrderFrag) == null) {
				ProductBaskOrderFragment baskOrderF = new ProductBaskOrderFragment(current4Bask);
				initFragment(R.id.product_home_root_view, baskOrderF,
						pTagBaskOrderFrag, false, false);
			}

			// Reset even when the fragment already existed, so a tab choice applies to a single
			// open request.
			current4Bask = 0;
			break;
		
		case productCartId:
			if (mFragmentManager.findFragmentByTag(pTagCartFrag) == null) {
				cartF = new CartFragment();
				cartF.setTitleBar(titleBar);
				initFragment(R.id.product_home_root_view, cartF,
						ProductView.pTagCartFrag, false, false);
			}
			break;

		// The send-way fragment receives the current delivery state: the store name, sendType,
		// isCanSale and the pid from ProductDetail.movieProductId.
		case productSendWayId:
			if (mFragmentManager.findFragmentByTag(pTagSendWayFrag) == null) {
				ProductSendWayFragment sendWayFrag = new ProductSendWayFragment(
						titleBar);
				Bundle sendWayArgs = new Bundle();
				sendWayArgs.putString("sendName", sendName);
				sendWayArgs.putInt("sendType", sendType);
				sendWayArgs.putInt("isCanSale", isCanSale);
				sendWayArgs.putString("pid", o2oPid);
				sendWayFrag.setArguments(sendWayArgs);

				initFragment(R.id.product_home_root_view, sendWayFrag,
						pTagSendWayFrag, false, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the cart only while its fragment is visible.
	 */
	public void flushCartFragment() {
		if (cartF != null && cartF.isVisible()) {
			cartF.CheckShoppingCart(true);
		}
	}

	/**
	 * Redraws the comment tab titles, for example after setCommentCount has supplied new labels;
	 * it does nothing when the comment fragment is not added.
	 */
	public void setNotifyCommentTitle() {
		ProductBaskOrderFragment productBaskOrderFragment = (ProductBaskOrderFragment) mFragmentManager
				.findFragmentByTag(pTagBaskOrderFrag);
		if (productBaskOrderFragment != null) {
			productBaskOrderFragment.pBaskOrderTab.notifyDataSetChanged();
		}
	}

	public void setHomeNoComment() {
		pCommentMore.setVisibility(View.GONE);

	}

	@Override
	public void childViewClickEvent() {
		super.childViewClickEvent();
		closePictureView();
	}

	/**
	 * Shrinks the zoom back using the pager's current item; mImageDetailViewpager must already be
	 * set by ProductBaskOrderFragment.
	 */
	public void closePictureView() {
		ZoomTutorial expand = ZoomTutorial.getInstance();
		expand.closeZoomAnim(this.mImageDetailViewpager.getCurrentItem());
	}

	/**
	 * Stops carousel polling and drops the carousel references, so any later call that uses
	 * pAutoViewPager fails; call it once, at teardown.
	 */
	public void destory() {
		pAutoViewPager.stopViewPagerPolling();
		pTopImageAdapter = null;
		pAutoViewPager = null;
	}

}
