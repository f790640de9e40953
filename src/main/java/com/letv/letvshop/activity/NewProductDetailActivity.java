/*
 * Shows one product's detail page as two stacked panes, swapped by 400 ms slide animations. The
 * upper XScrollView holds an image pager, name, prices, the chosen sku, follow items, comments and
 * suggested suites; the lower pane's WebView loads the product's detail URL. onCreate reads the
 * launch bundle in parseReferData, which may wait for a login callback, and then initMainPage
 * builds views, listeners and animations and starts the cart-count, installment and detail
 * requests. The parsed detail fills the page through updateUI, and getProductHotInfo then sets the
 * live price and the buy button, handing type "4" products to rushInfo and its once-a-second
 * timers. A result with code 25 in onActivityResult replaces skuID, number, follow and suggestion
 * IDs, which addShopCarHandler later joins into the cart request.
 */
package com.letv.letvshop.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.ProductEvaluateAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.bean.entity.CommentInfoBean;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.bean.entity.FollowSkuGroupBean;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.FollowSkuTagBean;
import com.letv.letvshop.bean.entity.PackageProductDetailBase;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.ProductHot;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.RushInfoSkuBean;
import com.letv.letvshop.bean.entity.SKUFollowProductBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPostTypeBean;
import com.letv.letvshop.bean.entity.SkuPropertyItemBean;
import com.letv.letvshop.command.ParserProductDetail;
import com.letv.letvshop.engine.CartNumberBean;
import com.letv.letvshop.engine.ProductSkuConfigNetEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.SeeCartList;
import com.letv.letvshop.fragment.CartFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CountDownTimerListener;
import com.letv.letvshop.listener.RecommentListener;
import com.letv.letvshop.listener.RushInfoListener;
import com.letv.letvshop.listener.ScrollViewListener;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.home_model.Timer4Home;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.share_model.Custom;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.view.photoview.main.ImagePagerActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AddShopCarUtil;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.util.ViewUtils;
import com.letv.letvshop.view.RefreshableView;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.shared.widget.slide.LeSlideInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewProductDetailActivity extends EAFragmentActivity {
	/**
	 * Slide animations made in initAnimation: upOut and upIn move the upper pane away and bring
	 * the lower one in, and downOut and downIn do the reverse. Only upOut and downOut carry
	 * listeners that swap visibility.
	 */
	private TranslateAnimation upOut,upIn,downOut,downIn;
	private AccelerateDecelerateInterpolator interpolator;
	
	private LinearLayout main;
	private RelativeLayout title_layout;
	private TextView title_name;
	/**
	 * Upper pane; it wraps upLinear, so most product views are looked up in upLinear rather than
	 * in the activity layout.
	 */
	private XScrollView up_scrollview;
	/**
	 * Lower pane; initView adds the inflated down layout holding the detail WebView and the
	 * RefreshableView whose pull returns to the upper pane.
	 */
	private RelativeLayout down_scrollview;
	/**
	 * back, share, icon and productrule form the top set, and back_bottom and share_bottom the
	 * bottom set; setBackAlpha fades one set against the other as the page scrolls.
	 */
	private ImageView back,share,productrule,icon,back_bottom,share_bottom,click_operation_top;
	
	/**
	 * Current once-a-second tasks; getRushEndTask and getCountdownStartTask cancel the previous
	 * task before storing a new one, so each field holds at most one live task.
	 */
	private TimerTask rushEndTask,countdownStartTask;
	/**
	 * Filled by Timer4Home in setTitleAndTime while a rush start is at most 24 hours away.
	 */
	private TextView hour,minute,second;
	private LinearLayout time_layout;
	
	private RelativeLayout shopcar;
	private Button shopcar_btn;
	private LinearLayout btn_layout;
	private TextView shopCarNumber;
	/**
	 * Installment options from getFlowers; stays null until that response arrives with status 200,
	 * and while null the price handlers skip the installment panel. It is also passed to the sku
	 * configuration page.
	 */
	private ArrayList<Flowers> flowersList;
	
	// upper scroll view
	private RelativeLayout viewpager_layout;
	private LeViewPager leViewPager;
	private LinearLayout viewpager_point;
	/**
	 * Pages of the image pager; pageAdapter holds this same list, so updateUI clears and refills
	 * it in place before notifyDataSetChanged.
	 */
	private List<View> mImageList = new ArrayList<View>();
	/**
	 * Dot indicators, one TextView per image in imgList order; changePager recolours them by
	 * index.
	 */
	private List<View> ovalList = new ArrayList<View>();
	private LeViewPagerAdapter pageAdapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LinearLayout allocation_linear_layout,mSelectProductSKUConfig_Linear,
			follow_layout,recommend,take_layout,comment_title;
	private TextView name,title,promotionType,old_price,price,cycle,allocation,
			allocation_txt,adaptation_txt,comment_num,average_score,more_evaluate,
			flowerText,member_desc,take_time,take_addr;
	private LinearLayout flowerPanel;
	private ProductEvaluateAdapter evaluateAdapter;
	private ListView evaluate_list;
	private LinearLayout not_commeninfo,commeninfo_layout;
	private RelativeLayout recommend_layout;
	private RatingBar ratingBar;
	
	// lower scroll view
	private ScrollView scrollView;
	private WebView webView;
	private RefreshableView mRefreshableView;
	
	/**
	 * Image URLs of the shown sku, replaced in updateUI and passed whole to ImagePagerActivity
	 * when a page is tapped.
	 */
	private ArrayList<String> imgList=new ArrayList<String>();

	private Bundle bundle;
	private AddShopCarUtil addShopCarUtil;
	private LetvShopAcyncHttpClient client;
	private LetvShopAcyncHttpClient client4ShopNumber;
	private LeSlideInterface slideInterface;
	/**
	 * Set only when the launch bundle holds "advs"; its link and sku number drive the detail
	 * request, and its id becomes rushIds.
	 */
	private Advertise advs=null;
	private String suiteid="";
	private String spuNo = "";
	private String skuID=null;
	/**
	 * Price of the current sku as a decimal string; jumpSkuConfig turns it into a BigDecimal, so
	 * it must stay parseable, as the starting "0" is.
	 */
	private String price_str="0";
	/**
	 * Follow sku numbers as one string with an underscore before each, for example "_F1_F2" after
	 * createFollowView runs for F1 and F2. followIDsTemp holds the same numbers as a list.
	 */
	private StringBuffer followIDs=new StringBuffer();
	private ArrayList<String> followIDsTemp=new ArrayList<String>();
	/**
	 * followSkuGroupIds holds the follow group type IDs of the current sku, rebuilt in updateUI.
	 * followSkuGroupSelIds holds the groups picked on the configuration page, from
	 * onActivityResult. The buy click adds to the cart only when the second contains all of the
	 * first.
	 */
	private ArrayList<String> followSkuGroupIds = new ArrayList<String>();
	private ArrayList<String> followSkuGroupSelIds = new ArrayList<String>();
	
	/**
	 * recommendIDs collects addShopCarUtil.getRecIdList output for each shown suite and is
	 * appended to the cart string for suite products; recommendIDsTemp keeps the suite IDs for the
	 * configuration page.
	 */
	private StringBuffer recommendIDs=new StringBuffer();
	private ArrayList<String> recommendIDsTemp=new ArrayList<String>();
	/**
	 * title_name_str is the title shown once the title bar is fully opaque; title_name_tempstr
	 * keeps the title from before the slide to the lower pane, so returning can restore it.
	 */
	private String title_name_str = "",title_name_tempstr = "";
	/**
	 * Quantity; set from the sku's minimum buy number after the detail loads, and from the
	 * configuration result later.
	 */
	private int number = 1;
	private String randomCode = "";
	/**
	 * Rush id taken from advs; used for the rush info request, the rush cart call and the type "4"
	 * share link.
	 */
	private String rushIds = "";
	private CountDownTimer mCountDownTimer;
	private String share_image_path = "";
	private Timer4Home homeTimer;
	private Timer countdownStartTimer, rushEndTimer;
	/**
	 * 24 hours in milliseconds, 1000 * 60 * 60 * 24 = 86,400,000; the rush code compares it with
	 * millisecond differences of server times.
	 */
	private int h24_second = 1000 * 60 * 60 * 24;
	private RushInfoBean rushInfoBean;
	// differenceEnd is in seconds, countdownStart in milliseconds
	private long differenceEnd = 0,countdownStart = 0;
	/**
	 * True once the configuration page was opened, or when updateUI or updateShopCarBtn find a
	 * product with no property list. The buy click and addShopCarHandler then act without sending
	 * the user to the configuration page.
	 */
	private boolean jumpSkuActivity = false;
	private boolean flag = true;
	/**
	 * True only while the lower pane was opened from the sku area click; the back image and back
	 * key then slide back instead of closing the page.
	 */
	private boolean isImageUrl = false;
	/**
	 * Last alphas computed by the scroll listener; restored when the lower pane slides away, so
	 * the buttons match the upper pane's scroll position.
	 */
	private int backAlpha = 0,back_bottom_Alpha = 0;
	private int height = 0,width = 0;
	/**
	 * Holds -1 until parseReferData runs, then 1 for an advert bundle, 2 for a "pid" bundle and 0
	 * for any other bundle; initData requests the detail only for 1 and 2.
	 */
	private int pageReferType = -1;
	/**
	 * Text of the "pid" extra, split in initData on "&" into a product number and an optional sku
	 * number.
	 */
	private String pageReferpids = "";
	private String currenttime;
	/**
	 * From the bundle's "shopCart" flag; when true, leaving the page sets CartFragment.isToTop to
	 * false.
	 */
	private boolean isSourceShopCart = false ;
	/**
	 * Set by rushInfo during a running rush: isRushShelfOn when the current sku is still unsold,
	 * isOtherShelfOn and otherSku when only another sku of the rush is. addShopCarHandler reads
	 * both flags for type "4".
	 */
	boolean isRushShelfOn = false;
	boolean isOtherShelfOn = false;
	String otherSku = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.product_detail_layout);
		// Black status bar icons are set only on KitKat or later, and only when
		// ModelManager.isLetvInlay() is true.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if(ModelManager.getInstance().isLetvInlay()) StatusBarTranslucentHelper.setStatusBarIconColor(getWindow(), getApplicationContext().getResources().getColor(R.color.black));
		}
		main = (LinearLayout)findViewById(R.id.product_detail_main);
		title_name = (TextView)findViewById(R.id.product_detail_title_name);
		title_layout = (RelativeLayout)findViewById(R.id.product_detail_up_layout_title);
		up_scrollview = (XScrollView)findViewById(R.id.product_detail_up_scrollview);
		down_scrollview = (RelativeLayout)findViewById(R.id.product_detail_down_scrollview);
		// White background drawn at alpha 0, so the title bar starts invisible and the scroll
		// listener raises the alpha toward 255.
		title_layout.setBackgroundColor(getApplication().getResources().getColor(R.color.white));
		title_layout.getBackground().setAlpha(0);
		upLinear = (LinearLayout)LinearLayout.inflate(getApplicationContext(), R.layout.product_detail_up_layout, null);
		upLinear.setFocusable(true);
		upLinear.setFocusableInTouchMode(true);
		up_scrollview.setView(upLinear);
		// Pull to refresh is off, but pulling past the bottom triggers onLoadMore in setListener,
		// which slides to the lower detail pane.
		up_scrollview.setPullRefreshEnable(false);
		up_scrollview.setPullLoadEnable(true);
		up_scrollview.setFootText(AppApplication.getContext().getString(R.string.productview_pricture));
		up_scrollview.setVisibility(View.VISIBLE);
		// image loading options
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.letv_loadding)
		.showImageForEmptyUri(R.drawable.letv_loadding)
		.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// All further setup runs from here, possibly only after a login check completes.
		parseReferData();
	}
	/**
	 * Restores the rule button image after five seconds.
	 */
	public void start(){
		// Cancelling the old timer first makes a repeated call restart the five seconds instead of
		// leaving two timers running.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		// The ticks every second do nothing; only onFinish acts, once 5000 ms have passed.
		mCountDownTimer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				productrule.setImageResource(R.drawable.button_rule_selector);
			}
		};
		mCountDownTimer.start();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(slideInterface!=null)
			slideInterface.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onBackPressed() {
		// Back proceeds only when slideInterface exists and is not sliding; while it is null the
		// press stops here, and onKeyDown handles the back key itself.
		if(slideInterface!=null&&!slideInterface.isSliding())
			super.onBackPressed();
	}
	/**
	 * Read from the advert bundle; when true, finish opens ShopMainActivity before closing.
	 */
	private boolean isWelcomeIn = false;
	/**
	 * Reads where the page was opened from.
	 */
	private void parseReferData() {
		// Without a "bundle" extra, pageReferType stays -1; initMainPage still runs, and initData
		// then hides the main layout.
		if (getIntent().getBundleExtra("bundle") != null) {
			bundle = getIntent().getBundleExtra("bundle");
			if (bundle.containsKey("advs")) {
				isWelcomeIn = bundle.getBoolean("isWelcomeIn");
				advs = (Advertise) bundle.getSerializable("advs");
				rushIds = advs.getId();
				pageReferType = 1;
				isSourceShopCart = bundle.getBoolean("shopCart",false);
			} else if(bundle.containsKey("pid")){
				EALogger.i("adb", "----------------------------------------------pid");
				pageReferType = 2;
				ModelManager.getInstance().getLogonModel().checkLogonIfExist(this, new ILogonCallBack() {
					@Override
					public void successRun() {
						// Runs on the UI thread because the setup touches views; the UUID is saved
						// from the bundle before the page is built.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CommonUtil.saveUserUUID(NewProductDetailActivity.this, bundle);
								pageReferpids = bundle.getString("pid");
								initMainPage();
								ZalvozoLoginModel.clearLephoneCallback();
							}
						});
					}
				});
				// Returning here keeps the final initMainPage call from also running for this
				// path.
				return;
			} else {
				pageReferType = 0;
			}
		}
		initMainPage();
	}
	private void initMainPage(){
		// Screen width is read before initView, which sizes the pager square from it.
		// initAnimation must run before setAnimationListener, which attaches listeners to the
		// animations it creates.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
		width = metric.widthPixels;
		initView();
		initData();
		setListener();
		initAnimation();
		setAnimationListener();
	}
	/**
	 * Builds one pager page showing the loading drawable, tagged with the URL from
	 * Maths.MatchImgUrl. A tap opens ImagePagerActivity with the whole imgList and this page's
	 * index, so the doubled pages of a two-image list still open at index 0 or 1.
	 */
	private ImageView getImageView(final String url,final int currentIndex){
		ImageView mImageView = new ImageView(this);
		mImageView.setTag(Maths.MatchImgUrl(url));
		mImageView.setImageResource(R.drawable.letv_loadding);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-7");
				Intent intent = new Intent(NewProductDetailActivity.this, ImagePagerActivity.class);
				intent.putExtra("image_urls", imgList);
				intent.putExtra("image_index", currentIndex);
				startActivity(intent);
			}
		});
		return mImageView;
	}
	private View getOval(int resId) {
		// The inner TextView, not the inflated root, goes into ovalList, so recolouring in
		// changePager touches the dot itself.
		View view = LayoutInflater.from(this).inflate(R.layout.view_oval,null);
		TextView oval = (TextView) view.findViewById(R.id.view_oval_item);
		oval.setBackgroundResource(resId);
		ovalList.add(oval);
		return view;
	}
	private void initView() {
		back = (ImageView)findViewById(R.id.product_detail_back_img);
		share = (ImageView)findViewById(R.id.product_detail_share_img);
		productrule = (ImageView)findViewById(R.id.product_rule_btn);
		icon = (ImageView)findViewById(R.id.product_detail_share_icon);
		back_bottom = (ImageView)findViewById(R.id.product_detail_back_img_bottom);
		share_bottom = (ImageView)findViewById(R.id.product_detail_share_img_bottom);
		time_layout = (LinearLayout)findViewById(R.id.product_detail_start_time_layout);
		shopcar_btn = (Button)findViewById(R.id.product_detail_shopcar_btn);
		shopcar = (RelativeLayout)findViewById(R.id.product_detail_shopcar);
		shopCarNumber = (TextView) findViewById(R.id.product_home_add_shopcar_number);
		hour = (TextView)findViewById(R.id.product_detail_hour);
		minute = (TextView)findViewById(R.id.product_detail_minute);
		second = (TextView)findViewById(R.id.product_detail_second);
		btn_layout = (LinearLayout)findViewById(R.id.product_detail_btn_layout);
		viewpager_layout = (RelativeLayout) findViewById(R.id.product_detail_top_viewpager_layout);
		leViewPager = (LeViewPager) upLinear.findViewById(R.id.product_detail_top_viewpager);
		// Both the container and the pager get a height equal to the screen width, so the image
		// area is square.
		viewpager_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width));
		leViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width));
		viewpager_point = (LinearLayout) upLinear.findViewById(R.id.product_detail_top_oval);
		allocation_linear_layout = (LinearLayout)upLinear.findViewById(R.id.product_detail_allocation_linear_layout);
		mSelectProductSKUConfig_Linear = (LinearLayout)upLinear.findViewById(R.id.product_detail_allocation_linear);
		// The adapter gets mImageList by reference while it is still empty; updateUI fills it and
		// sets the adapter.
		pageAdapter = new LeViewPagerAdapter(mImageList, options);
		leViewPager.startViewPagerPolling();
		name = (TextView)upLinear.findViewById(R.id.product_detail_name);
		title = (TextView)upLinear.findViewById(R.id.product_detail_title);
		promotionType = (TextView)upLinear.findViewById(R.id.product_detail_promotionType);
		old_price = (TextView)upLinear.findViewById(R.id.product_detail_old_price);
		price = (TextView)upLinear.findViewById(R.id.product_detail_price);
		member_desc = (TextView)upLinear.findViewById(R.id.product_detail_member_desc);
		cycle = (TextView)upLinear.findViewById(R.id.product_detail_cycle);
		allocation_txt = (TextView)upLinear.findViewById(R.id.product_detail_allocation_txt);
		follow_layout = (LinearLayout)upLinear.findViewById(R.id.product_detail_follow_layout);
		allocation = (TextView)upLinear.findViewById(R.id.product_detail_allocation);
		adaptation_txt = (TextView)upLinear.findViewById(R.id.product_detail_adaptation_txt);
		comment_num = (TextView)upLinear.findViewById(R.id.product_detail_comment_num);
		ratingBar = (RatingBar)upLinear.findViewById(R.id.product_baskorder_ratingBar);
		average_score = (TextView)upLinear.findViewById(R.id.product_detail_average_score);
		evaluate_list = (ListView)upLinear.findViewById(R.id.product_detail_allocation_evaluate_list);
		not_commeninfo = (LinearLayout)upLinear.findViewById(R.id.product_detaili_not_commeninfo);
		commeninfo_layout = (LinearLayout)upLinear.findViewById(R.id.product_detail_comment_layout);
		recommend_layout = (RelativeLayout)upLinear.findViewById(R.id.product_detail_recommend_layout);
		recommend = (LinearLayout)upLinear.findViewById(R.id.product_detail_recommend);
		take_time = (TextView)upLinear.findViewById(R.id.product_detail_take_time);
		take_addr = (TextView)upLinear.findViewById(R.id.product_detail_take_addr);
		take_layout = (LinearLayout)upLinear.findViewById(R.id.product_detail_take_layout);
		comment_title = (LinearLayout)upLinear.findViewById(R.id.product_detail_comment_title);
		more_evaluate = (TextView)upLinear.findViewById(R.id.product_detail_allocation_more_evaluate);
		click_operation_top = (ImageView)findViewById(R.id.click_operation_top);
		flowerPanel = (LinearLayout)findViewById(R.id.product_detail_flower_panel);
		flowerText = (TextView)findViewById(R.id.product_detail_flower_text);
		
		// The lower layout is built here and attached once; the animation listeners later switch
		// the pane's visibility.
		LinearLayout down = (LinearLayout)LinearLayout.inflate(getApplicationContext(), R.layout.product_detail_down_layout, null);
		down_scrollview.addView(down);
		// Moving the top button to the end of the child order keeps it drawn above the lower
		// layout just added.
		click_operation_top.bringToFront();
		scrollView = (ScrollView)down.findViewById(R.id.scroll_view_root);
		mRefreshableView = (RefreshableView)down.findViewById(R.id.refresh_root);
		webView = (WebView)down.findViewById(R.id.product_detail_down_web);
		// JavaScript and DOM storage are on and file access is off. LOAD_NO_CACHE loads from the
		// network every time, and wide viewport with overview mode fits the page to the screen
		// width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Setting a WebViewClient keeps links opened inside this WebView instead of passing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
	}
	/**
	 * Requests the product detail according to the page source.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void initData() {
		// The cart count and installment requests start alongside the detail request; if
		// installments arrive after the price response, the installment panel is left unfilled.
		changeShopCarNumber();
		getFlowers();
		switch (pageReferType) {
		case 1:
			// Advert entry: the link serves as the product number, and the advert's sku number
			// selects the sku.
			newProductDetail(advs.getLink(), advs.getSkuNo());
			break;
		case 2:
			// For "P100&S200" this calls newProductDetail("P100", "S200"). For "P100" the sku is
			// "", and parts after the second are ignored. An empty string still splits into one
			// empty part.
			String[] pidParts = pageReferpids.split("&");
			if(pidParts.length >= 2) {
				newProductDetail(pidParts[0],pidParts[1]);
			} else if (pidParts.length == 1) {
				newProductDetail(pidParts[0],"");
			}
			break;
		// Any other source hides the page without sending a request.
		default:
			main.setVisibility(View.GONE);
			break;
		}
		// Created after the request is sent; the response callbacks use addShopCarUtil.
		imageLoader = ImageLoader.getInstance();
		addShopCarUtil = new AddShopCarUtil(this);
		// Top buttons start fully opaque and bottom ones hidden, matching a page scrolled to the
		// top.
		setBackAlpha(255,0);
	}
	private void setListener() {
		up_scrollview.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-16");
				if(productDetailBase != null && TextTools.isNotNULL(productDetailBase.getProDetailUrl())) {

					up_scrollview.startAnimation(upOut);
					down_scrollview.startAnimation(upIn);
					title_name_tempstr = title_name.getText().toString();
					title_name_str = getString(R.string.productview_pric_detail);
					title_name.setText(title_name_str);
					scrollView.scrollTo(0, 0);
				} else {
					CommonUtil.showToast(NewProductDetailActivity.this, getString(R.string.productview_nodetail));
				}
				// The footer is reset in both branches so the next pull can fire again.
				up_scrollview.stopLoadMore();
			}
			
		});
		up_scrollview.setScrollViewListener(new ScrollViewListener() {
			
			// fades the title bar and the two button sets while scrolling over the image pager
			@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl,int oldt) {
			    // Example: a 1080 px pager and a 150 px title bar give proportion 255/930, so at t
			    // = 465 the bar alpha is 127. proportion2 is 255/540, so at t = 270 the top
			    // buttons get 255 - 127.5, cast to 127.
			    double proportion = 255 / (double)(leViewPager.getHeight() - title_layout.getHeight());
			    double proportion2 = 255 / (double)(leViewPager.getHeight()/2);
			    title_layout.getBackground().setAlpha((int)(t * proportion));
			    if(t <= leViewPager.getHeight()/2) {
					setBackAlpha((int)(255  - t * proportion2),0);
					backAlpha = (int)(255  - t * proportion2);
					back_bottom_Alpha = 0;
			    } else if (t > leViewPager.getHeight()/2 && t<= leViewPager.getHeight()) {
					setBackAlpha(0,(int)((t - leViewPager.getHeight()/2) * proportion2));
					backAlpha = 0;
					back_bottom_Alpha = (int)((t - leViewPager.getHeight()/2) * proportion2);
			    }
			    // From t = 930 in that example the bar is opaque and the product title appears;
			    // above that point the title is blanked unless it shows the detail-pane label.
			    if(t * proportion>=255){
			    	title_layout.getBackground().setAlpha(255);
			    	if(productDetailBase != null) {
			    	title_name.setText(title_name_str);
			    	}
			    }
			    if( t * proportion < 255 ) {
			    	if(!title_name.getText().equals(getString(R.string.productview_pric_detail)))
			    	title_name.setText("");
			    }
			}
			@Override
			public void onScrollTopChanged(ScrollView scrollView, int t) {
			}
		});
		leViewPager.setViewPagerCallback(new ILeViewpagerCallback() {
			
			@Override
			public void changePager(int position, int realPosition) {
				// Relies on realPosition being below ovalList.size(), since there is only one dot
				// per image even when pages are doubled.
				for(int i = 0; i < ovalList.size(); i ++){
					ovalList.get(i).setBackgroundResource(R.drawable.oval_gray);
				}
				ovalList.get(realPosition).setBackgroundResource(R.drawable.oval_red);
			}
		});
		evaluate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any row opens the full comment list for the product's spuNo rather than the
				// tapped comment.
				Bundle bundle = new Bundle();
				bundle.putString("spuNo", spuNo);
				new AboutJump(NewProductDetailActivity.this).intoActivity(ProductBaskOrderActivity.class, bundle);
			}

		});
		mRefreshableView.setRefreshListener(new RefreshableView.RefreshListener() {
			
			@Override
			public void onRefresh(RefreshableView view) {
				// Pulling down in the lower pane slides back, restores the saved title and clears
				// isImageUrl; finishRefresh resets the pull state.
				down_scrollview.startAnimation(downOut);
				up_scrollview.startAnimation(downIn);
				mRefreshableView.finishRefresh();
				title_name_str = title_name_tempstr;
				title_name.setText(title_name_tempstr);
				isImageUrl = false;
			}
		});
		shopcar_btn.setOnClickListener(clickListener);
		shopcar.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		share.setOnClickListener(clickListener);
		productrule.setOnClickListener(clickListener);
		back_bottom.setOnClickListener(clickListener);
		share_bottom.setOnClickListener(clickListener);
		mSelectProductSKUConfig_Linear.setOnClickListener(clickListener);
		allocation_linear_layout.setOnClickListener(clickListener);
		comment_title.setOnClickListener(clickListener);
		more_evaluate.setOnClickListener(clickListener);
		click_operation_top.setOnClickListener(clickListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The same timestamp goes into the start event here and the matching end event in onPause,
		// pairing them.
		currenttime=date();
		AgnesUtil.getInstance(this).reportacEvent(true,"details-d","details-d-"+currenttime);
		// webView is null until initView runs, which the login wait can delay.
		if(webView!=null)
		webView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		AgnesUtil.getInstance(this).reportacEvent(false,"details-d","details-d-"+currenttime);
		if(webView!=null)
		webView.onPause();
	}
	private String date()
	{
		// Milliseconds since the epoch as a decimal string.
		return new Date().getTime()+"";
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.product_detail_back_img:
			case R.id.product_detail_back_img_bottom:
				// In the lower pane opened from the sku area, back slides to the top of the upper
				// pane and restores the top buttons. Otherwise the page reports the click,
				// broadcasts its closing and finishes.
				if(isImageUrl){
					down_scrollview.startAnimation(downOut);
					up_scrollview.startAnimation(downIn);
					mRefreshableView.finishRefresh();
					title_name_str = title_name_tempstr;
					title_name.setText(title_name_tempstr);
					up_scrollview.scrollTo(0, 0);
					isImageUrl = false;
					setBackAlpha(255,0);
				} else{
					AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-1");
					if(isSourceShopCart){
						CartFragment .isToTop = false;
					}
					sendCloseProductDetail();
					finish();
				}
				break;
			case R.id.product_detail_shopcar:
				addShopCarUtil.goShopCart();
				break;
			case R.id.product_detail_shopcar_btn:
				if(productDetailBase!=null){
					
				// Products with no properties, or with exactly one sku, go straight to the cart.
				// Configurable ones first need the configuration page, then a pick in every follow
				// group.
				if (productDetailBase.getProperty() == null || productDetailBase.getProperty().size() == 0 || (productDetailBase.getSkuLis()!=null&&productDetailBase.getSkuLis().size()==1)) {
					addShopCarHandler();
				} else {
					if ((productDetailBase != null) && (jumpSkuActivity)) {
						
						// every required follow group must have a selection
						if(followSkuGroupSelIds.containsAll(followSkuGroupIds)){
							if(productDetailBase != null) addShopCarHandler();
						} else {
							// Example: groups [G1, G2] with only G1 picked show a toast naming
							// G2's group from skuBean and stop. A missing group not found in
							// skuBean gives no toast.
							for(int i = 0; i < followSkuGroupIds.size(); i++){
								if(!(followSkuGroupSelIds.contains(followSkuGroupIds.get(i)))){
									for(int j = 0; j < skuBean.getFollowSkuGroup().size(); j++){
										if(skuBean.getFollowSkuGroup().get(j).getGroupTypeId().equals(followSkuGroupIds.get(i))){
											CommonUtil.showToast(NewProductDetailActivity.this, getString(R.string.Commoditynumm)+skuBean.getFollowSkuGroup().get(j).getGroupName());
											return;
										}
									}
								}
							}
						}
					} else {
						jumpSkuConfig();
					}
				}

				}else{
					// No detail loaded yet: the configuration page opens with a null detail.
					jumpSkuConfig();
				}
				break;
			case R.id.product_rule_btn:
				ModelManager.getInstance().getWebKitModel()
						.showWebPage(NewProductDetailActivity.this, 39,"http://m.shop.example/articles/view/id-3461.html");
				break;
			case R.id.product_detail_share_img:
			case R.id.product_detail_share_img_bottom:
				// Type "4" links also carry rushIds; productDetailBase must be loaded before this
				// click.
				if("4".equals(productDetailBase.getProType())) {
					ModelManager.getInstance().getShareModel().showShareNotRequest
													(NewProductDetailActivity.this,
													String.format(getString(R.string.product_detail_share), title_name_str),
													Maths.MatchImgUrl(share_image_path),
													"http://www.shop.example/product/products-pid-"+productDetailBase.getProNo()+"-n-"+rushIds+".html",
													String.format(getString(R.string.product_detail_share), title_name_str)
													);
				} else {
					ModelManager.getInstance().getShareModel().showShareNotRequest
													(NewProductDetailActivity.this, 
													String.format(getString(R.string.product_detail_share), title_name_str),
													Maths.MatchImgUrl(share_image_path),
													"http://www.shop.example/product/products-pid-"+productDetailBase.getProNo()+".html",
													String.format(getString(R.string.product_detail_share), title_name_str)
													);
				}
				break;
			case R.id.product_detail_allocation_linear:

				// Same switch to the lower pane as the bottom pull, but it sets isImageUrl and
				// shows the bottom buttons at once.
				if(productDetailBase != null && TextTools.isNotNULL(productDetailBase.getProDetailUrl())) {
					up_scrollview.startAnimation(upOut);
					down_scrollview.startAnimation(upIn);
					title_name_tempstr = title_name.getText().toString();
					title_name_str = getString(R.string.productview_pric_detail);
					title_name.setText(title_name_str);
					scrollView.scrollTo(0, 0);
					isImageUrl = true;
					setBackAlpha(0,255);
				} else {
					CommonUtil.showToast(NewProductDetailActivity.this, getString(R.string.productview_nodetail));
				}
				up_scrollview.stopLoadMore();
				break;
			case R.id.product_detail_allocation_linear_layout:
				// Opens the configuration page, which also sets jumpSkuActivity.
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-10");
				jumpSkuConfig();
				break;
			case R.id.product_detail_comment_title:
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-13");
				Bundle bundle1 = new Bundle();
				bundle1.putString("spuNo", spuNo);
				new AboutJump(NewProductDetailActivity.this).intoActivity(ProductBaskOrderActivity.class, bundle1);
				break;
			case R.id.product_detail_allocation_more_evaluate:
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-15");
				Bundle bundle2 = new Bundle();
				bundle2.putString("spuNo", spuNo);
				new AboutJump(NewProductDetailActivity.this).intoActivity(ProductBaskOrderActivity.class, bundle2);
				break;
			case R.id.click_operation_top:
				// Slides back to the top of the upper pane like the back image, without changing
				// isImageUrl.
				down_scrollview.startAnimation(downOut);
				up_scrollview.startAnimation(downIn);
				mRefreshableView.finishRefresh();
				title_name_str = title_name_tempstr;
				title_name.setText(title_name_tempstr);
				up_scrollview.scrollTo(0, 0);
				setBackAlpha(255,0);
				break;
			}
		}
	};
	private void addShopCarHandler() {
		// Builds the cart call from the product type; types not listed do nothing.
		switch (productDetailBase.getProType()) {
		case "1":
			AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-11");
			// Example: skuID "S200" and number 2 send "S200|2".
			addShopCarUtil.addCart("1", skuID + "|" + number);
			break;
		case "2":
		case "8":
			AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-11");
			// Example: suiteid "P100", skuID "S200", followIDs "_F1_F2", number 1 and no suites
			// give "P100_S200_F1_F2|1".
			addShopCarUtil.addCart("3",suiteid + "_" +skuID + followIDs + "|" + number+recommendIDs);
			break;
		case "3":
			// Needs the configuration result, which supplies skuPostType with the delivery type
			// and pickup IDs; otherwise the configuration page opens.
			if ((productDetailBase != null)&&(jumpSkuActivity)&&(skuPostType != null)) {
				AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-11");
				addShopCarUtil.addDerivative(skuID,skuPostType.getPostType(), 
						skuPostType.getPickSelf_ProvinID(),
						skuPostType.getPickSelf_CityID(),
						skuPostType.getPickSelf_CenimaID(), number + "");
			} else {
				jumpSkuConfig();
			}

			break;
		case "4":
			// The rush cart call runs only after showLogonPage reports a logged-in user.
			ModelManager.getInstance().getLogonModel().showLogonPage(this, new ILogonCallBack() {
				@Override
				public void successRun() {
					PromptManager.getInstance(NewProductDetailActivity.this)
							.showProgressDialog();
					AgnesUtil.getInstance(NewProductDetailActivity.this).reportClickEvent("A6-11");
					// && binds before ||, so this reads !isRushShelfOn && (isOtherShelfOn ||
					// jumpSkuActivity). When the current sku is still on sale in the rush, the
					// configuration page opens instead.
					if (((!isRushShelfOn)&&isOtherShelfOn)||(jumpSkuActivity) && (!isRushShelfOn)) {
						addShopCarUtil.rushCart(rushIds,
								skuID +String.valueOf(followIDs),
								randomCode,recommendIDs.toString());
					} else {
						jumpSkuConfig();
					}
				}
			});
			break;
		}
	}
	/**
	 * Switches the visible scroll view when the slide animations end.
	 */
	private void setAnimationListener() {
		upOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// When the upper pane finishes moving out, the lower pane is the only one shown
				// and the bottom buttons are fully opaque.
				down_scrollview.clearAnimation();
				up_scrollview.clearAnimation();
				down_scrollview.setVisibility(View.VISIBLE);
				up_scrollview.setVisibility(View.GONE);
				setBackAlpha(0,255);
			}
		});
		downOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The upper pane must be visible from the start so it can slide in while the lower
				// one leaves.
				up_scrollview.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				up_scrollview.clearAnimation();
				down_scrollview.clearAnimation();
				down_scrollview.setVisibility(View.GONE);
				// The lower pane is reset to its top for the next visit, and button alphas return
				// to the upper pane's last scroll state.
				scrollView.scrollTo(0, 0);
				setBackAlpha(backAlpha,back_bottom_Alpha);
			}
		});
	}
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void setBackAlpha(int backalpha,int back_bottom_alpha) {
		// ImageView.setImageAlpha exists from API 16, hence the TargetApi. Values run from 0 to
		// 255: the first for the top set, the second for the bottom set.
		back.setImageAlpha(backalpha);
		share.setImageAlpha(backalpha);
		icon.setImageAlpha(backalpha);
		productrule.setImageAlpha(backalpha);
		back_bottom.setImageAlpha(back_bottom_alpha);
		share_bottom.setImageAlpha(back_bottom_alpha);
	}

	private void jumpSkuConfig() {
		// Set before leaving, so that on return the buy click can add to the cart once the follow
		// groups match.
		jumpSkuActivity = true;
		PackageProductDetailBase packageProductDetailBase=new PackageProductDetailBase();
		packageProductDetailBase.setProductDetailBase(productDetailBase);
		packageProductDetailBase.setRushId(rushIds);
		packageProductDetailBase.setSkuNo(skuID);
		packageProductDetailBase.setFollowIDs(followIDsTemp);
		packageProductDetailBase.setRecommendIDs(recommendIDsTemp);
		packageProductDetailBase.setSkuCount(number);
		// new BigDecimal throws NumberFormatException for a non-numeric price_str.
		packageProductDetailBase.setProductPrice(new BigDecimal(price_str));
		Bundle bundle = new Bundle();
		bundle.putSerializable("proDB", packageProductDetailBase);
		// flowersList may still be null if its request has not answered.
		bundle.putSerializable("flower", flowersList);
		new AboutJump(this).intoActivity(ProductSkuConfigActivity.class, bundle);
	}
	/** Builds the vertical slide animations. */
	private void initAnimation() {
		interpolator = new AccelerateDecelerateInterpolator();
		// RELATIVE_TO_SELF -1 moves a view up by its own height. upIn starts one height below and
		// ends in place, so the two panes move together as one strip.
		upOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
		upIn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		downOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
		downIn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		// All four run for 400 ms with the same ease-in-out interpolator.
		upOut.setDuration(400);
		upIn.setDuration(400);
		downOut.setDuration(400);
		downIn.setDuration(400);
		upOut.setInterpolator(interpolator);
		upIn.setInterpolator(interpolator);
		downOut.setInterpolator(interpolator);
		downIn.setInterpolator(interpolator);
	}
	private boolean hasMainProperty() {
		// True only for a loaded product whose property list has entries.
		return productDetailBase != null && (productDetailBase.getProperty() != null && !productDetailBase.getProperty().isEmpty());
	}
	private void clearRecoment(){
		// Empties the suggestion rows and both ID holders, so a new list replaces the old one
		// rather than adding to it.
		recommend.removeAllViews();
		recommend_layout.setVisibility(View.GONE);
		recommendIDs = new StringBuffer();
		recommendIDsTemp.clear();
	}
	private void updateRecomment(RecommentSuiteBase recommendProductInfo) {
		LinearLayout recommen_layout = (LinearLayout)LinearLayout.inflate(getApplicationContext(), R.layout.product_detail_up_recomment_layout, null);
		TextView recommen_name = (TextView)recommen_layout.findViewById(R.id.product_detail_up_recomment_layout_name);
		TextView recommen_price = (TextView)recommen_layout.findViewById(R.id.product_detail_up_recomment_layout_price);
		recommen_name.setText(recommendProductInfo.getSuiteName());
		recommen_price.setText(getString(R.string.cartrmb) + recommendProductInfo.getSuitePrice());
		// Each call appends, so the cart string holds every suite shown since the last
		// clearRecoment.
		recommendIDs.append(addShopCarUtil.getRecIdList(recommendProductInfo));
		recommendIDsTemp.add(recommendProductInfo.getSuiteId());
		recommend.addView(recommen_layout);
		recommend_layout.setVisibility(View.VISIBLE);
	}
	public void newProductDetail(String proNo,String skuNo) {
		// The progress dialog opened here is closed by the parse callbacks or the failure branch.
		PromptManager.getInstance(this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> requestData = client.getEncryBodyMap();

		requestData.put("proNo", proNo);
		requestData.put("skuNo", skuNo);

		// Success goes to newProductDetailJson; a failure shows a toast and closes the page after
		// three seconds.
		client.postMethod(
				"http://mproduct.shop.example/api/query/v2/getProDetail.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						EALogger.i("http", "\u83b7\u53d6\u5546\u54c1\u8be6\u60c5\u4fe1\u606f:" + content);
						newProductDetailJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						if (error != null) {
							error.printStackTrace();
						}
						PromptManager.getInstance(NewProductDetailActivity.this).closeProgressDialog();
						CommonUtil.showToast(NewProductDetailActivity.this, getString(R.string.product_detail_http_error));
						delayFinish();
						super.onFailure(error);
					}
				});
	}
	private SkuBean skuBean;
	private ProductDetailBase productDetailBase;
	private LinearLayout upLinear;
	private SkuPostTypeBean skuPostType;
	private void newProductDetailJson(String content){
		((EAApplication) getApplication()).registerCommand(
				"ParserProductDetail", ParserProductDetail.class);
		// The command is registered before doCommand so ParserProductDetail parses the JSON; its
		// result arrives as a BaseList in onSuccess.
		EARequest request = new EARequest();
		request.setData(content);
		doCommand("ParserProductDetail", request,
				new EAIResponseListener() {
					public void onStart() {
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onSuccess(EAResponse response) {
						BaseList baseList = (BaseList) response.getData();
						int status = baseList.getMsgInfo().getStatus();
						// Any status other than 200 hides the page, shows the server message and
						// closes after three seconds.
						if (status != 200) {
							PromptManager.getInstance(NewProductDetailActivity.this).closeProgressDialog();
							main.setVisibility(View.GONE);
							CommonUtil.showToast(NewProductDetailActivity.this, baseList.getMsgInfo().getMessage());
							delayFinish();
						} else {
							productDetailBase = baseList.getProductDetailBase();
							if (productDetailBase != null) {
								
								// Types "5", "6", "7" and "9" are not shown here: the server
								// message appears and the page closes at once.
								if(productDetailBase.getProType().equals("5") || productDetailBase.getProType().equals("6")
										|| productDetailBase.getProType().equals("7")|| productDetailBase.getProType().equals("9")) {
								
									CommonUtil.showToast(NewProductDetailActivity.this, baseList.getMsgInfo().getMessage());

									finish();
									return;
								}
								
								if (productDetailBase.getSkuLis() != null
										&& productDetailBase.getSkuLis().size() > 0) {
									
									// use the selected sku, otherwise the first one
									skuBean = productDetailBase.getSkuLis().get(0);
									for(int i = 0; i < productDetailBase.getSkuLis().size(); i++){
										if(productDetailBase.getSkuLis().get(i).getIsSelected().equals("1")){
											skuBean = productDetailBase.getSkuLis().get(i);
											break;
										}
									}
									// Integer.valueOf throws for a non-integer minimum, which
									// stops the rest of this callback.
									number = Integer.valueOf(skuBean.getMinBuyNum());
									share.setVisibility(View.VISIBLE);
									// The rule button and its five-second timer appear only when
									// isLetvInlay() is true.
									if(ModelManager.getInstance().isLetvInlay()){
										productrule.setVisibility(View.VISIBLE);
										start();
									}
									icon.setVisibility(View.VISIBLE);
									share_bottom.setVisibility(View.VISIBLE);
									updateUI(skuBean);
									// The price from the detail is shown first; getProductHotInfo
									// later overwrites it with the live price.
									price.setText(Maths.getFormatMoney(skuBean.getFinalPrice()));
									price_str = skuBean.getFinalPrice();
									// show the default follow items
									for (int m = 0; m < skuBean.getFollowSkuGroup().size(); m++) {
										FollowSkuGroupBean followSkuGroupBean = skuBean.getFollowSkuGroup().get(m);
										List<FollowSkuTagBean> followSkuTagList = followSkuGroupBean.getFollowSkuTagList();
										if(followSkuTagList!=null&&followSkuTagList.size()>0){
											for (int fk = 0; fk < followSkuTagList.size(); fk++) {
												List<FollowSkuItemBean> followSkuList = followSkuTagList.get(fk).getFollowSkuList();
												
												for(int n = 0; n < followSkuList.size(); n ++ ){
													FollowSkuItemBean followSkuItemBean = followSkuList.get(n);
													// Only items flagged isDefault "1" with a sku number
													// are shown and joined to followIDs. This runs once
													// per page load, and followIDs is not cleared here.
													if (followSkuItemBean.getIsDefault().equals("1")) {
														if(TextTools.isNotNULL(followSkuItemBean.getSkuNo())) {
															createFollowView(followSkuItemBean);
														}
													}
												}
											}
										}
									}
									if(TextTools.isNotNULL(productDetailBase.getWarmTip())){
										adaptation_txt.setVisibility(View.VISIBLE);
										adaptation_txt.setText(Html.fromHtml(productDetailBase.getWarmTip()));
									}else{
										adaptation_txt.setVisibility(View.GONE);
									}
									// Without head comments, the empty-comment view replaces the
									// list; the rating uses the formatted average score.
									CommentInfoBean commentBean = productDetailBase.getCommentInfo();
									if(commentBean.getHeadCommentList() != null && commentBean.getHeadCommentList().size() > 0){
										if(TextTools.isNotNULL(commentBean.getTotalCount()))comment_num.setText("("+commentBean.getTotalCount()+")");
										if(TextTools.isNotNULL(commentBean.getAverageScore())){
											ratingBar.setRating(Float.parseFloat(Maths.doubleStrFormat(commentBean.getAverageScore())));
											average_score.setText(commentBean.getAverageScore());
										}
										evaluateAdapter = new ProductEvaluateAdapter(NewProductDetailActivity.this, commentBean.getHeadCommentList());
										evaluate_list.setAdapter(evaluateAdapter);
										ViewUtils.setListViewHeightBasedOnChildren(evaluate_list);
									} else {
										not_commeninfo.setVisibility(View.VISIBLE);
										commeninfo_layout.setVisibility(View.GONE);
									}
									// Only types "1", "2", "4" and "8" request live data; type "3"
									// skips it.
									String proType = productDetailBase.getProType();
									if("1".equals(proType) || "2".equals(proType) || "4".equals(proType) || "8".equals(proType)){
										String proNo = "";
										String temp = "";
										// Example: followIDs "_F1_F2" becomes temp "^F1,F2",
										// giving the key "P100^S200^F1,F2" for types "2", "4" and
										// "8", sent as type "2". Type "1" sends "P100^S200"
										// without follow items.
										if (followIDs.toString().startsWith("_")) {
											temp = followIDs.toString().substring(1,followIDs.toString().length());
											temp = "^" + temp.replaceAll("_", ",");
										}
										switch (proType) {
										case "1":
											proNo = productDetailBase.getProNo() + "^" + skuBean.getSkuNo();
											break;
										case "2":
										case "4":
										case "8":
											proNo = productDetailBase.getProNo() + "^" + skuBean.getSkuNo() + temp;
											proType = "2";
											break;
										default:
										}
										getProductHotInfo(proType, proNo);
									}
									// The WebView loads the detail URL now, so it is ready before
									// the lower pane is shown.
									webView.loadUrl(productDetailBase.getProDetailUrl());
								}
							}
							// Skipped when the detail or its sku is missing.
							if(productDetailBase != null && skuBean != null && !productDetailBase.getProType().equals("1")) {
								// Suggested suites are requested for every type except "1", and
								// only when a sku was found; otherwise the dialog closes here.
								addShopCarUtil.requestRecommendProductInfo(NewProductDetailActivity.this,skuBean.getSpuNo(),skuBean.getSkuNo(),new RecommentListener() {
									@Override
									public void recommentSuite(List<RecommentSuiteBase> recommentSuiteList) {
										clearRecoment();
										// the first recommended suite is selected by default
										if(recommentSuiteList!=null&&recommentSuiteList.size()>0){
											// The first suite is marked selected, so only it is
											// drawn unless others arrive already selected.
											recommentSuiteList.get(0).setIsSelected(true);
										}
										// A null list is skipped.
										for(int i = 0; recommentSuiteList != null && i < recommentSuiteList.size(); i ++){
											if(recommentSuiteList.get(i).isSelected())
											updateRecomment(recommentSuiteList.get(i));
										}
									}
								});
							}
							else{
								PromptManager.getInstance(NewProductDetailActivity.this).closeProgressDialog();
							}
						}
					}

					public void onFailure(EAResponse response) {
					}
					@Override
					public void onFinish() {
						// Closing here covers every outcome of the parse command.
						PromptManager.getInstance(NewProductDetailActivity.this).closeProgressDialog();
					}
				},false);
	}
	
	/**
	 * Refreshes the upper page with the given sku.
	 */
	private void updateUI(SkuBean skuBean) {
		if (productDetailBase == null) {
			return;
		}
		title_name_str = productDetailBase.getProMainName();
		// skuID and spuNo follow the sku passed in, while the title and names come from the
		// product.
		skuID = skuBean.getSkuNo();
		if(TextTools.isNotNULL(skuBean.getDeliverDesc())){
			cycle.setVisibility(View.VISIBLE);
			cycle.setText(skuBean.getDeliverDesc());
		}else{
			cycle.setVisibility(View.GONE);
			cycle.setText("");
		}
		// Suite types use the product number as suiteid; other types use the sku's spuNo.
		switch (productDetailBase.getProType()) {
		case "2":
		case "4":
		case "8":
			suiteid = productDetailBase.getProNo();
			break;
		default:
			suiteid = skuBean.getSpuNo();
		}
		spuNo = skuBean.getSpuNo();
		imgList = skuBean.getImgList();
		name.setText(productDetailBase.getProMainName());
		if(TextTools.isNotNULL(productDetailBase.getProSubName())){
			title.setText(productDetailBase.getProSubName());
		}else{
			title.setVisibility(View.GONE);
		}
		// A type "1" product without properties needs no configuration, so the buy click adds it
		// directly.
		if (productDetailBase.getProType().equals("1")
				&& (productDetailBase.getProperty() == null || productDetailBase
						.getProperty().size() <= 0)) {
			jumpSkuActivity = true;
		} 
		allocation_txt.setText(getString(R.string.product_already_select));
		StringBuffer stringBuffer = new StringBuffer();
		// Example: properties "Black" and "64G" with number 1 show "Black 64G 1" followed by the
		// unit string.
		for (int j = 0; j < skuBean.getPropertyList().size(); j++) {
			SkuPropertyItemBean skuPropertyItemBean = skuBean.getPropertyList().get(j);
			stringBuffer.append(skuPropertyItemBean.getPropertyItemName()+ " ");
		}
		allocation.setText(stringBuffer.toString() + number+ getString(R.string.cartf_buy_jian));
		if(imgList == null || imgList.size() == 0) {
			// placeholder image
			imgList = new ArrayList<String>();
			imgList.add("http://img3.images.example//wap/20160115/default/18238424446442928_1440x685");
		}
		// The first image also serves as the share picture.
		share_image_path = imgList.get(0);
		// Dots and pages are rebuilt from scratch on each call: the first dot red, the rest gray,
		// and the dots hidden for a single image.
		viewpager_point.removeAllViews();
		ovalList.clear();
		if(!mImageList.isEmpty()){
			mImageList.clear();
		}
		for(int i = 0; i < imgList.size(); i ++){
			mImageList.add(getImageView(imgList.get(i),i));
			if(i == 0){
				viewpager_point.addView(getOval(R.drawable.oval_red));
			} else {
				viewpager_point.addView(getOval(R.drawable.oval_gray));
			}
		}
		if(imgList.size() <= 1){
			viewpager_point.setVisibility(View.INVISIBLE);
		} else {
			viewpager_point.setVisibility(View.VISIBLE);
		}
		// with two images the pages are added twice
		if(imgList.size() == 2){
			// With two images, mImageList ends as four new views for images 0, 1, 0, 1, while only
			// two dots exist and the adapter is given the count 2.
			for(int i = 0; i < imgList.size(); i ++){
				mImageList.add(getImageView(imgList.get(i),i));
			}
		}
		leViewPager.setAdapter(pageAdapter, imgList.size());
		pageAdapter.notifyDataSetChanged();
		// Pages then advance every 3000 ms.
		leViewPager.setViewPagerPollingDelayTime(3000);
		leViewPager.startViewPagerPolling();
		leViewPager.setVisibility(View.VISIBLE);
		followSkuGroupIds.clear();
		if (skuBean.getFollowSkuGroup() != null) {
			for (int i = 0; i < skuBean.getFollowSkuGroup().size(); ++i) {
				// The list is rebuilt on every call, so it holds only the groups of the current
				// sku.
				followSkuGroupIds.add(skuBean.getFollowSkuGroup().get(i).getGroupTypeId());
			}
		}
	}
	private void createFollowView(FollowSkuItemBean followSkuItemBean) {
		// Each default or chosen follow item adds one row; onActivityResult resets follow_layout
		// and followIDs before drawing the chosen set.
		LinearLayout follow = (LinearLayout)LinearLayout.inflate(getApplicationContext(), R.layout.product_detail_up_follow_layout, null);
		TextView follow_name = (TextView)follow.findViewById(R.id.product_detail_up_follow_name);
		follow_name.setText(followSkuItemBean.getSkuName());
		follow_layout.addView(follow);
		// Two calls with F1 and then F2 leave followIDs as "_F1_F2" and followIDsTemp as [F1, F2].
		followIDs.append("_" + followSkuItemBean.getSkuNo());
		followIDsTemp.add(followSkuItemBean.getSkuNo());
	}
	private void updateShopCarBtn() {
		btn_layout.setVisibility(View.VISIBLE);
		shopcar_btn.setVisibility(View.VISIBLE);
		// Product off shelf: the button is disabled and gray whatever the sku says.
		if (productDetailBase.getIsShelfOn().equals("0")) {
			shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
			shopcar_btn.setEnabled(false);
			shopcar_btn.setText(getString(R.string.productview_no_buy));
		} else {
			// Sku on shelf: the button is enabled, and a product without properties also sets
			// jumpSkuActivity. With the product on shelf, the sku off and main properties present,
			// the button is left as it was; every other case disables it.
			if(skuBean.getIsShelfOn().equals("1")){
				if (productDetailBase.getProperty() == null || productDetailBase.getProperty().size() <= 0) {
					jumpSkuActivity=true;
					shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
					shopcar_btn.setEnabled(true);
					shopcar_btn.setText(getString(R.string.add_to_shopcar));
				} else {
					shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
					shopcar_btn.setEnabled(true);
					shopcar_btn.setText(getString(R.string.add_to_shopcar));
				}
				
			} else if ("0".equals(skuBean.getIsShelfOn()) && "1".equals(productDetailBase.getIsShelfOn()) && hasMainProperty()){
			} else {
				shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
				shopcar_btn.setEnabled(false);
				shopcar_btn.setText(getString(R.string.productview_no_buy));
			}
		}
	}
	private void rushInfo(final String  isHotShelfOn ){
		// The listener is set right after the request; the callback works on the rush entry whose
		// id equals rushIds.
		addShopCarUtil.rushInfo(rushIds, "1");
		addShopCarUtil.setRushInfoListener(new RushInfoListener() {
			@Override
			public void rushinfo(List<RushInfoBean> rushInfoList) {
				try{
					// A null list hides the page and closes it after one second.
					if(rushInfoList == null){ 
						main.setVisibility(View.GONE);
						delayFinish(1000);
						return;
					} else {
						// The button and countdown start hidden; each branch below shows the one
						// it needs.
						btn_layout.setVisibility(View.VISIBLE);
						shopcar_btn.setVisibility(View.GONE);
						time_layout.setVisibility(View.GONE);
						for(int i = 0; i < rushInfoList.size(); i ++){
							rushInfoBean = rushInfoList.get(i);
							// rushInfoBean keeps the matching entry, which setTitleAndTime later
							// reads for the end time. Without a match it keeps the last entry, and
							// the button stays hidden.
							if(rushInfoBean.getRushId().equals(rushIds)){
								if (rushInfoBean.getIsSoldOut().equals("0")) {
									// The cases are tested in order on server millisecond times:
									// ended, start more than 24 hours away, running, then start
									// within 24 hours.
									if(Long.parseLong(rushInfoBean.getSysCurrTime()) >= Long.parseLong(rushInfoBean.getRushEndTime())){
										// rush is over
										shopcar_btn.setVisibility(View.VISIBLE);
										shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
										shopcar_btn.setEnabled(false);
										shopcar_btn.setText(getString(R.string.sold_out));
									} 
									// starts in more than 24 hours
									else if (Long.parseLong(rushInfoBean.getRushStartTime()) - Long.parseLong(rushInfoBean.getSysCurrTime()) > h24_second) {
										// Example: a start 90,000,000 ms away exceeds 86,400,000,
										// so the button shows the start date and countdownStart
										// ticks down each second until getCountdownStartTask
										// switches to the 24-hour countdown.
										countdownStart = Long.parseLong(rushInfoBean.getRushStartTime()) - Long.parseLong(rushInfoBean.getSysCurrTime());
										shopcar_btn.setVisibility(View.VISIBLE);
										shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
										shopcar_btn.setEnabled(false);
										shopcar_btn.setText(getDateToString(Long.parseLong(rushInfoBean.getRushStartTime()))
												+ getString(R.string.product_snap_up));
										initCountDownStartTimer();
										countdownStartTimer.schedule(getCountdownStartTask(), 0, 1000);

									} 
									// rush is running
									else if (Long.parseLong(rushInfoBean.getSysCurrTime()) >= Long.parseLong(rushInfoBean.getRushStartTime())
											&& Long.parseLong(rushInfoBean.getSysCurrTime()) < Long.parseLong(rushInfoBean.getRushEndTime())) {
										// First the current sku's rush stock is checked, then, if
										// it is sold out, any other sku of the rush that is not.
										ArrayList<RushInfoSkuBean> rushInfoSkuBean = rushInfoBean.getRushInfoSkuBean();
										for(RushInfoSkuBean skuObj:rushInfoSkuBean){
											if(skuObj.getSkuNo().equals(skuBean.getSkuNo())&&"0".equals(skuObj.getIsSoldOut())){
												isRushShelfOn = true;
											}
										}
										if(!isRushShelfOn){
											for(RushInfoSkuBean skuObj:rushInfoSkuBean){
												if((!skuObj.getSkuNo().equals(skuBean.getSkuNo()))&&"0".equals(skuObj.getIsSoldOut())){
													isOtherShelfOn = true;
													otherSku = skuObj.getSkuNo();
												}
											}
										}
										// The rush button is offered only if the product is on
										// shelf and the live shelf flag passed in is "1";
										// otherwise the rush shows as sold out.
										if(productDetailBase == null || skuBean == null || (!"1".equals(productDetailBase.getIsShelfOn())) || !TextTools.isNotNULL(isHotShelfOn) || !"1".equals(isHotShelfOn)){
											shopcar_btn.setVisibility(View.VISIBLE);
											shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
											shopcar_btn.setEnabled(false);
											shopcar_btn.setText(getString(R.string.sold_out));
										} else {
											shopcar_btn.setVisibility(View.VISIBLE);
											shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
											shopcar_btn.setEnabled(true);
											shopcar_btn.setText(getString(R.string.panic_buying));
											// When only another sku is still on sale, the button
											// shows a different label, and addShopCarHandler still
											// calls rushCart.
											if((!isRushShelfOn)&&isOtherShelfOn){
												shopcar_btn.setText(getString(R.string.product_more));
											}
											try {
												// Server milliseconds become whole seconds for the
												// end task; for example, 7,200,000 ms gives 7200.
												differenceEnd = (Long.valueOf(rushInfoBean.getRushEndTime()) - Long.valueOf(rushInfoBean.getSysCurrTime())) / 1000;
											} catch (Exception e) {
												e.printStackTrace();
											}
											startRushOverTask();
										}
									} 
									// starts within 24 hours: show the countdown
									else if (Long.parseLong(rushInfoBean.getRushStartTime()) - Long.parseLong(rushInfoBean.getSysCurrTime()) <= h24_second) {
										// Example: a start 3,600,000 ms away calls
										// setTitleAndTime("3600") and shows the hour, minute and
										// second fields.
										long difference = Long.parseLong(rushInfoBean.getRushStartTime()) - Long.parseLong(rushInfoBean.getSysCurrTime());
										setTitleAndTime(difference / 1000 + "");
										time_layout.setVisibility(View.VISIBLE);
									}
								} else {
									// Sold-out flag set: the button shows sold out whatever the
									// times.
									shopcar_btn.setVisibility(View.VISIBLE);
									shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
									shopcar_btn.setEnabled(false);
									shopcar_btn.setText(getString(R.string.sold_out));
								}
								

								break;
							}
						}
						// Any exception in the block, such as a non-numeric time, is printed and
						// skips both showing the page and closing the dialog.
						main.setVisibility(View.VISIBLE);
						PromptManager.getInstance(NewProductDetailActivity.this).closeProgressDialog();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/** Loads the installment (flower) options. */
	private void getFlowers() {
		new ProductSkuConfigNetEngine(this).requestCreditInfo(new IBribery() {

			@Override
			public void goldData(Object successObj) {

				EAResponse response = (EAResponse) successObj;
				BaseList baseList = (BaseList) response.getData();
				int status = baseList.getMsgInfo().getStatus();
				if (200 == status) {
					// The entity list is cast without checks; on any other status, flowersList
					// keeps its previous value.
					flowersList = (ArrayList<Flowers>) baseList.getEntityList();
				}
			}

			@Override
			public void shitData(Object failObj) {
				super.shitData(failObj);

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both timers stops their tasks from posting into a destroyed activity.
		if(rushEndTimer != null) rushEndTimer.cancel();
		if(countdownStartTimer != null) countdownStartTimer.cancel();
	}

	/**
	 * Loads the current price and shelf state.
	 */
	private void getProductHotInfo(String type,String proNoAndskuNoAndproNo) {
		new ProductSkuConfigNetEngine(this).requestHotData(type,proNoAndskuNoAndproNo,
				new IBribery() {

					@Override
					public void goldData(Object successObj) {

						EAResponse response = (EAResponse) successObj;
						BaseList baseList = (BaseList) response.getData();
						int status = baseList.getMsgInfo().getStatus();
						if (200 == status) {
							
							List<ProductHot> productHots = (List<ProductHot>) baseList.getEntityList();
							if(productHots!=null&&productHots.size()>0){
								// Only the first live entry is used; an empty list leaves the
								// price and button as they are.
								ProductHot productHot = productHots.get(0);
								String isShelfOn = productHot.getIsShelfOn();
								productHot.getMaxPurchaseNum();
								productHot.getProductNo();
								productHot.getPromotionTypeId();
								String promotionTypeText = productHot.getPromotionTypeText();
								String originalPrice = productHot.getOriginalPrice();
								String priceText = productHot.getPrice();
								price.setText(priceText);
								// The old price and promotion appear only when a promotion text
								// exists and the two prices differ; setFlags replaces all paint
								// flags with strike-through and anti-alias.
								if(TextTools.isNotNULL(promotionTypeText) && (!isNewOldPriceEquals(originalPrice, priceText))){
									promotionType.setVisibility(View.VISIBLE);
									old_price.setVisibility(View.VISIBLE);
									promotionType.setText(promotionTypeText);
									old_price.setText(getString(R.string.cartrmb)+originalPrice);
									old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
									String memberDesc = skuBean.getMemberDesc();
									if(TextTools.isNotNULL(memberDesc)){
										member_desc.setVisibility(View.VISIBLE);
										member_desc.setText(skuBean.getMemberDesc());
									} else{
										member_desc.setVisibility(View.GONE);
									}
								}else{
									promotionType.setVisibility(View.GONE);
									old_price.setVisibility(View.GONE);
								}
								// Options are checked in list order. The first whose required
								// amount exceeds the price hides the panel and ends the loop;
								// before that, each option adds an amount from
								// Maths.calculateFlower. The first entry after Maths.lessThanBig
								// is shown.
								if (flowersList != null && flowersList.size() > 0) {
									List<String> moneySet = new ArrayList<String>();
									for (Flowers flower : flowersList) {
										String stageNum = flower.getStageNum();
										String customerRate = flower.getCustomerRate();
										String requireAmount = flower.getRequireAmount();
										if (Maths.lessThan(priceText, requireAmount)) {
											flowerPanel.setVisibility(View.GONE);
											break;
										}
										flowerPanel.setVisibility(View.VISIBLE);
										String answer = Maths.calculateFlower(priceText, stageNum,customerRate);
										moneySet.add(answer);
									}
									if(moneySet.size()>0){
									Maths.lessThanBig(moneySet);
									flowerText.setText(moneySet.get(0));
									}
								}
								// Switches on the product's own type, so types "1" and "8" both
								// take the default branch.
								switch (productDetailBase.getProType()) {
								case "4" :
									rushInfo(isShelfOn);
									break;
								case "2":
									
									btn_layout.setVisibility(View.VISIBLE);
									shopcar_btn.setVisibility(View.VISIBLE);
									// A suite is buyable only when both the live flag and the
									// product flag are "1".
									if ("1".equals(isShelfOn)&&"1".equals(productDetailBase.getIsShelfOn())) {
										shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
										shopcar_btn.setEnabled(true);
										shopcar_btn.setText(getString(R.string.add_to_shopcar));
									} else {
										shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
										shopcar_btn.setEnabled(false);
										shopcar_btn.setText(getString(R.string.productview_no_buy));
									} 
									main.setVisibility(View.VISIBLE);
									break;
								default :
									// updateShopCarBtn may set jumpSkuActivity, but the button it
									// draws is then overwritten from the live shelf flag alone.
									updateShopCarBtn();
									btn_layout.setVisibility(View.VISIBLE);
									shopcar_btn.setVisibility(View.VISIBLE);
									if (isShelfOn.equals("0")) {
										shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
										shopcar_btn.setEnabled(false);
										shopcar_btn.setText(getString(R.string.productview_no_buy));
									} else {
										shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
										shopcar_btn.setEnabled(true);
										shopcar_btn.setText(getString(R.string.add_to_shopcar));
									}
									main.setVisibility(View.VISIBLE);
									break;
								}
							}
						} else {
							// A non-200 status shows the message and closes the page after three
							// seconds.
							CommonUtil.showToast(NewProductDetailActivity.this, baseList.getMsgInfo().getMessage());
							delayFinish();
						}

					}

					@Override
					public void shitData(Object failObj) {
						super.shitData(failObj);
					}
				});

	}
	private void startRushOverTask() {
		// A fresh timer is needed because a cancelled java.util.Timer cannot schedule again; the
		// task runs at once and then every second.
		initRushEndTimer();
		rushEndTimer.schedule(getRushEndTask(), 0, 1000);
	}
	private void sendCloseProductDetail(){
		// Sent on every exit path so receivers of this action can react to the page closing.
		Intent intent = new Intent("com.zalvozo.action.productdetail.close");
		sendBroadcast(intent);
	}
	/**
	 * Starts the countdown to the rush start; time2Start is in seconds.
	 */
	private void setTitleAndTime(String time2Start) {
		// time2Start is in seconds; Timer4Home gets milliseconds.
		long time = Long.parseLong(time2Start);
		if (homeTimer == null) {
			homeTimer = new Timer4Home();
		}
		// The day field is a detached TextView, so only hours, minutes and seconds show; callers
		// pass 86,400 seconds or less.
		TextView day = new TextView(this);
		homeTimer.startTime(new TextView[] { day, hour, minute, second },time * 1000);
		homeTimer.setOnCountDownTimerListener(new CountDownTimerListener() {

			@Override
			public void onFinish() {
				// At the start time the button turns into the enabled rush button, and the end
				// countdown starts.
				time_layout.setVisibility(View.GONE);
				shopcar_btn.setVisibility(View.VISIBLE);
				shopcar_btn.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
				shopcar_btn.setEnabled(true);
				shopcar_btn.setText(getString(R.string.panic_buying));
				try {
					// Uses the rush length, end minus start, since this countdown ended at the
					// start time; for example, 7,200,000 ms gives 7200 seconds.
					differenceEnd = (Long.valueOf(rushInfoBean.getRushEndTime()) - Long.valueOf(rushInfoBean.getRushStartTime())) / 1000;
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				startRushOverTask();
			}
		});
	}
	public void changeShopCarNumber(){
		// Badge over the cart icon; a failed request hides it.
		client4ShopNumber = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		client4ShopNumber.postMethod("http://mcart.shop.example/api/query/getItemCount.json", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				ShopCarNumberRequestJson(content);
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				shopCarNumber.setVisibility(View.INVISIBLE);
			}
		});
	}
	private void ShopCarNumberRequestJson(String strJson) {
		((EAApplication) getApplicationContext())
		.registerCommand("CartNumberBean", CartNumberBean.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) getApplicationContext())
		.doCommand("CartNumberBean", request,
				new EAIResponseListener() {
					@Override
					public void onSuccess(EAResponse response) {
						SeeCartList baseList = (SeeCartList) response.getData();
						int status = baseList.getMsgInfo().getStatus();
						String cartItemCount = baseList.getCartItemCount();
						if (200 == status && TextTools.isNotNULL(cartItemCount)) {
							int shopCarNum = Maths.string2Int(cartItemCount);
							shopCarNumber.setVisibility(View.VISIBLE);
							// Above 99 the product_nine_plus text and its wider background are
							// shown; 0 hides the badge, and other counts show as numbers. For
							// example, "120" shows the plus text and "5" shows 5.
							if(shopCarNum > 99){
								shopCarNumber.setText(R.string.product_nine_plus);
								shopCarNumber.setBackgroundResource(R.drawable.bg_shopcar_num_plus);
							}else if(shopCarNum == 0){
								shopCarNumber.setVisibility(View.INVISIBLE);
							}else{
								shopCarNumber.setText(String.valueOf(shopCarNum));
								shopCarNumber.setBackgroundResource(R.drawable.bg_shopcar_num);
							}
						} 
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onRuning(EAResponse response) {
					}
					@Override
					public void onFailure(EAResponse response) {
						shopCarNumber.setVisibility(View.INVISIBLE);
					}
					@Override
					public void onFinish() {
					}
				},false,false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK goes to Custom, and nothing else runs.
		if (resultCode == RESULT_OK) {
			new Custom(this).Result(requestCode, resultCode, data);
			return;
		}
		// result of the sku configuration page
		if (resultCode == 25 && data != null) {
			// Both tasks are cancelled and the timers replaced, so no countdown for the previous
			// sku keeps changing the button; the new timers are scheduled only by the rush code
			// that runs afterwards.
			if(countdownStartTask != null ) countdownStartTask.cancel();
			if(rushEndTask != null ) rushEndTask.cancel();
			initCountDownStartTimer();
			initRushEndTimer();
			PackageProductDetailBase skuconfig = (PackageProductDetailBase) data.getSerializableExtra("skuconfig");
			skuPostType = skuconfig.getSkuPostType();
			suiteid = skuconfig.getProNo();
			skuID = skuconfig.getSkuNo();
			number = skuconfig.getSkuCount();
			// skuBean is reassigned during the search; if no sku matches skuID, it ends as the
			// last sku and updateUI is not called.
			for (int i = 0; i < productDetailBase.getSkuLis().size(); i++) {
				skuBean = productDetailBase.getSkuLis().get(i);
				if (skuBean.getSkuNo().equals(skuID)) {
					updateUI(skuBean);
					break;
				}
			}
			// The configured price replaces the live one; price_str follows it, so a later
			// configuration visit starts from it.
			price.setText(Maths.getFormatMoney(skuconfig.getProductPrice().toString()));
			String pOldPrice = skuconfig.getProductOldPrice();
			if (TextTools.isNotNULL(pOldPrice)&& (!isNewOldPriceEquals(pOldPrice, skuconfig.getProductPrice().toString()))) {
				promotionType.setVisibility(View.VISIBLE);
				old_price.setVisibility(View.VISIBLE);
				old_price.setText(getString(R.string.cartrmb)+ pOldPrice);
				old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				if(TextTools.isNotNULL(skuBean.getMemberDesc())){
					member_desc.setVisibility(View.VISIBLE);
					member_desc.setText(skuBean.getMemberDesc());
				} else{
					member_desc.setVisibility(View.GONE);
				}
			}
			else{
				promotionType.setVisibility(View.GONE);
				old_price.setVisibility(View.GONE);
			}
			price_str = skuconfig.getProductPrice().toString();
			// Same installment rule as in getProductHotInfo, applied to the configured price.
			if (flowersList != null && flowersList.size() > 0) {
				List<String> moneySet = new ArrayList<String>();
				for (Flowers flower : flowersList) {
					String stageNum = flower.getStageNum();
					String customerRate = flower.getCustomerRate();
					String requireAmount = flower.getRequireAmount();
					if (Maths.lessThan(price_str, requireAmount)) {
						flowerPanel.setVisibility(View.GONE);
						break;
					}
					flowerPanel.setVisibility(View.VISIBLE);
					String answer = Maths.calculateFlower(price_str,stageNum, customerRate);
					moneySet.add(answer);
				}
				if(moneySet.size()>0){
				Maths.lessThanBig(moneySet);
				flowerText.setText(moneySet.get(0));
				}
			}
			// Follow rows, followIDs and the selected groups are rebuilt from the configuration
			// result. Each selection adds its group even when its item has no sku number and so
			// gets no row.
			follow_layout.removeAllViews();
			followIDs=new StringBuffer();
			
			followSkuGroupSelIds.clear();
			List<SKUFollowProductBean> skuFollowProductList = skuconfig.getSkuFollowProductList();
			for(int i = 0 ; i < skuFollowProductList.size(); i++ ){
				SKUFollowProductBean skuFollowProductBean = skuFollowProductList.get(i);
				followSkuGroupSelIds.add(skuFollowProductBean.getGroupBean().getGroupTypeId());
				FollowSkuItemBean followSkuItemBean = skuFollowProductBean.getItemBean();
				if(TextTools.isNotNULL(followSkuItemBean.getSkuNo())) {
					createFollowView(followSkuItemBean);
				}
			}
			// The configured suites replace the current ones.
			List<RecommentSuiteBase> recommendProductInfoList = skuconfig.getRecommendProductList();
			clearRecoment();
			for (int i = 0; i < recommendProductInfoList.size(); ++i) {
				updateRecomment(recommendProductInfoList.get(i));
			}
			// Non-rush products whose chosen sku is off shelf stop here, leaving the button as it
			// was.
			if(!productDetailBase.getProType().equals("4")&&skuBean.getIsShelfOn().equals("0")){
				return;
			}
			// Rush products query live data again with the new sku and follow items, which leads
			// back to rushInfo. The type is always "4" here, so the key is built as for suites and
			// sent as type "2".
			if(productDetailBase.getProType().equals("4")){
				String proType = productDetailBase.getProType();
				if("1".equals(proType) || "2".equals(proType) || "4".equals(proType) || "8".equals(proType)){
					String proNo = "";
					String temp = "";
					if (followIDs.toString().startsWith("_")) {
						temp = followIDs.toString().substring(1,followIDs.toString().length());
						temp = "^" + temp.replaceAll("_", ",");
					}
					switch (proType) {
					case "1":
						proNo = productDetailBase.getProNo() + "^" + skuBean.getSkuNo();
						break;
					case "2":
					case "4":
					case "8":
						proNo = productDetailBase.getProNo() + "^" + skuBean.getSkuNo() + temp;
						proType = "2";
						break;
					default:
					}
					getProductHotInfo(proType, proNo);
				}
			} else if(productDetailBase.getProType().equals("3")){
				// For post type "1", the pickup time and the province, city and site names are
				// shown.
				if(skuPostType.getPostType().equals("1")) {
					take_time.setText(getString(R.string.pd_skuconfig_post_type_pickupself_time)+skuPostType.getPickSelf_time());
					take_addr.setText(getString(R.string.pd_skuconfig_post_type_pickupself_address)+":" + skuPostType.getPickSelf_ProvinName() + " " + skuPostType.getPickSelf_CityName() + " " + skuPostType.getPickSelf_CenimaName());
					take_layout.setVisibility(View.VISIBLE);
				} else {
					take_layout.setVisibility(View.GONE);
				}
				// Type "3" and the remaining types then redraw the button with updateShopCarBtn.
				updateShopCarBtn();
			} else{
				updateShopCarBtn();
			}
		}
	}
	
	/** Task ticking once a second until the rush ends. */
	private TimerTask getRushEndTask() {
		// Cancelling the old task keeps a second schedule from decrementing differenceEnd twice
		// per second.
		if (rushEndTask != null) {
			rushEndTask.cancel();
		}
		rushEndTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The first tick runs at once, so a differenceEnd of 2 reaches -1 on the
						// third tick, about two seconds in, and the button then shows sold out.
						differenceEnd--;
						if(differenceEnd < 0) {
							rushEndTask.cancel();
							shopcar_btn.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray_c));
							shopcar_btn.setEnabled(false);
							shopcar_btn.setText(getString(R.string.sold_out));
						}
					}
				});
			}
		};
		return rushEndTask;
	}
	/** Task ticking once a second until the rush start is within 24 hours. */
	private TimerTask getCountdownStartTask() {
		if (countdownStartTask != null) {
			countdownStartTask.cancel();
		}
		countdownStartTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Example: countdownStart 86,402,000 becomes 86,401,000 on the immediate
						// tick and 86,400,000 one second later, which ends this task and starts
						// the 86,400-second countdown.
						countdownStart -= 1000;
						if(countdownStart <= h24_second) {
							countdownStartTask.cancel();
							shopcar_btn.setVisibility(View.GONE);
							setTitleAndTime(h24_second / 1000 + "");
							time_layout.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};
		return countdownStartTask;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When isLetvInlay() is true, the menu key opens SettingActivity, reusing it if it is
		// already on top.
		if(ModelManager.getInstance().isLetvInlay() && keyCode == KeyEvent.KEYCODE_MENU){
			Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

		// Back mirrors the back image; after finish, the event still goes to super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(isImageUrl){
				down_scrollview.startAnimation(downOut);
				up_scrollview.startAnimation(downIn);
				mRefreshableView.finishRefresh();
				title_name_str = title_name_tempstr;
				title_name.setText(title_name_tempstr);
				up_scrollview.scrollTo(0, 0);
				isImageUrl = false;
				setBackAlpha(255,0);
			} else{
				if(isSourceShopCart){
					CartFragment.isToTop = false;
				}
				sendCloseProductDetail();
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void finish() {
		// Every close, including delayFinish, passes through here; an advert launch starts
		// ShopMainActivity with the same bundle, clearing activities above it.
		if(isWelcomeIn){
			Intent intent = new Intent(this, ShopMainActivity.class);
			intent.putExtra("bundle", bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 0);
		}
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	private String getDateToString(long milSecond) {
		// Formats the milliseconds in the device's default time zone as month, day, hour and
		// minute.
		Date date = new Date(milSecond);
		SimpleDateFormat format = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
		return format.format(date);
	}
	private void initRushEndTimer(){
		if(rushEndTimer != null){
			rushEndTimer.cancel();
			rushEndTimer = null;
		}
		// Both init methods only cancel the old timer and create a named daemon one; scheduling is
		// left to the callers.
		rushEndTimer = new Timer("detail_rushbuy", true);
		
	}
	
	private void initCountDownStartTimer(){
		if(countdownStartTimer != null){
			countdownStartTimer.cancel();
			countdownStartTimer = null;
		}
		countdownStartTimer = new Timer("detail_startrushbuy", true);
	}
	
	/**
	 * The default delay is three seconds.
	 */
	private void delayFinish(){ delayFinish(3000);}
	private void delayFinish(long millis){
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sendCloseProductDetail();
				finish();
			}
		}, millis);
	}
	/**
	 * Checks whether the old price equals the new price; a leading currency sign is ignored.
	 * Returns true if the prices cannot be compared.
	 */
	private boolean isNewOldPriceEquals(String oldPrice,String newPrice){
		// Starts true, so any parse failure reports equal prices and the old price stays hidden.
		boolean isEquals = true;
		try {
			String newTmpPrice = newPrice;
			String oldTmpPrice = oldPrice;
			// A value starting with the cartrmb string loses its first character before parsing.
			if(TextTools.isNotNULL(newTmpPrice) && newTmpPrice.startsWith(getString(R.string.cartrmb))){
				newTmpPrice = newTmpPrice.substring(1, newTmpPrice.length());
			}
			if(TextTools.isNotNULL(oldTmpPrice) && oldTmpPrice.startsWith(getString(R.string.cartrmb))){
				oldTmpPrice = oldTmpPrice.substring(1, oldTmpPrice.length());
			}
			BigDecimal newBigDecimal = new BigDecimal(Maths.getFormatMoney(newTmpPrice));
			BigDecimal oldBigDecimal = new BigDecimal(Maths.getFormatMoney(oldTmpPrice));
			// compareTo ignores scale, so 99.0 and 99.00 count as equal.
			isEquals = newBigDecimal.compareTo(oldBigDecimal) == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEquals;
	}
}
