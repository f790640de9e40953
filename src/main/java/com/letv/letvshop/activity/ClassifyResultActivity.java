/*
 * Shows a product grid for either a keyword search or a category listing, and falls back to a
 * recommendation list when nothing is found. onCreate reads a bundle from saved state or the
 * intent. The bundle picks one of two requests: getSearch, or getClassifyFinal when it carries an
 * advertisement. Both post through one lazily built client, and their replies go to parseSearch,
 * which fills ClassifyResultAdapter and the filter groups held in outCategoryList and
 * firstFilters. Sort tabs, the filter dialog callback and bottom-of-grid scrolling all change the
 * shared request fields (pageNum, filter, filter4Search, SPorderBy, SPsortBy) and then reissue the
 * request; isLast stops further paging.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.FilterDialogView;
import com.letv.letvshop.adapter.ClassifyResultAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.command.ParserDefaultRecommend;
import com.letv.letvshop.command.ParserSearch;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DefaultRecommendItem;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.SearchFilter;
import com.letv.letvshop.entity.SearchProduct;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.LeHideHead;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.shared.widget.slide.LeSlideInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * leHideHead, clickTop and pullGridview carry the injection annotation and are used in onCreate
 * without any findViewById, so they must be bound before onCreate reaches them; every other view
 * field is looked up by hand from the inflated header.
 */
public class ClassifyResultActivity extends EAFragmentActivity {
	@EAInjectView(id = R.id.hide_head)
	private LeHideHead leHideHead;
	private RelativeLayout searchPanel;
	private LinearLayout searchBack;
	private EditText searchTitle;
	private TextView searchCanel;
	
	@EAInjectView(id = R.id.click_operation_top)
	private View clickTop;
	private TextView classifyNewestText;
	private TextView classifyPriceText;
	private TextView classifyCommentText;
	private View boxredline;
	private View boxredlineone;
	private View classifyCommentLine;
	private ImageView classifyCommentArrow;
	private ImageView oniv;
	private TextView classifyAllText;
	private View classifyAllLine;
	
	private RelativeLayout classify3_all;
	private RelativeLayout boxacquiescence;
	private RelativeLayout classboxPrice;
	private RelativeLayout classifyComments;
	
	private View tabPanel;
	private View classifyChangeUI;
	private ClassifyResultAdapter resultAdapter;
	@EAInjectView(id = R.id.result_gridview)
	private GridView pullGridview;
	private Context context;
	/**
	 * 0 sends paging, sorting and filtering to getSearch, any other value to getClassifyFinal; it
	 * is read from the bundle only when an advertisement is present and otherwise stays 0.
	 */
	private int type;
	/**
	 * One flag shared by the price and comment tabs: true means the next click sorts ascending
	 * (sortBy "1") and flips it to false. So clicking price and then comments gives price
	 * ascending, then comments descending.
	 */
	private boolean isPriceSort = true;
	/**
	 * Request fields for the search call; SPcategoryId is also set from the category picked in the
	 * filter dialog.
	 */
	private String SPcategoryId;
	private String SPword;
	private String SPorderBy;
	private String SPsortBy;
	/**
	 * Set by a sort tab click and read once by parseSearch for reporting; it is cleared after that
	 * report, so later pages of the same sort do not report again.
	 */
	private String WidgetID = "";
	/**
	 * 1-based page index; every new query resets it to 1 and the scroll listener increments it.
	 */
	private int pageNum = 1;
	private LetvShopAcyncHttpClient client;
	private Bundle bundle;
	/**
	 * Taken from the advertisement id and the bundle's categoryIdType; sent only by
	 * getClassifyFinal.
	 */
	private String CPcategoryId;                /*分类*/
	private String CPcategoryIdType;            /*分类*/
	/**
	 * Attribute filter from the dialog as "key:value" pairs joined by "^", e.g. "a:1^b:2";
	 * makeChecked splits it the same way.
	 */
	private String filter;
	private AboutJump jump;
	private String categoryId_1="",categoryId_2="",categoryId_3="";
	private String categoryNameId_1="",categoryNameId_2="",categoryNameId_3="";
	private String categoryid="",categoryname="";
	private String descriptid="",descriptname="";
	/**
	 * Set whenever category JSON is parsed; the next successful parseSearch then reports a
	 * category click and clears it.
	 */
	private boolean isDialgoDismiss=false;
	private String position;
	private String Eid;
	private String ExperimentBucket;
	private String Trigger;
	private String moduleName;
	private String moduleNames;
	private String searchTerm = "";
	private String widgetid;
	/**
	 * 10dp converted to pixels, used as both spacings in the two-column layout.
	 */
	private int dipTopx;	
	/**
	 * Last visible position and its screen Y recorded when a page load last fired, so that resting
	 * at the same bottom does not fire again.
	 */
	private int	getLastVisiblePosition = 0;
	private int	lastVisiblePositionY = 0;
	
	private LeFilterCallBack callBack;
	private FilterDialogView filterDialog;
	/**
	 * Category chosen in the filter dialog, as "x:id"; makeCheckedOne matches the part after ":"
	 * against the category tree.
	 */
	private String filter4Search;
	private String UM_FLAG;
	private LeSlideInterface slideInterface;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * Views of the first row of RecommendAdapter, which tells the user nothing was found.
	 */
	class NoDataHolder {
		private View searchNoDataPanel;
		private View searchRecommendTitle;
		private TextView classifyNoText;
		
		public NoDataHolder(View root) {
			searchNoDataPanel = root.findViewById(R.id.search_no_data_panel);
			searchRecommendTitle = root.findViewById(R.id.search_recommend_panel);
			classifyNoText = (TextView) root.findViewById(R.id.classify_no_data_text);
		}
	}
	
	/**
	 * Views of one recommended product row in RecommendAdapter.
	 */
	class ViewHolder {
		private View clickView;
		private TextView name;
		private TextView price;
		private ImageView image;
		private TextView typeImage;
		
		public ViewHolder(View root) {
			clickView = root.findViewById(R.id.recomment_item_click);
			name = (TextView) root.findViewById(R.id.recomment_item_name);
			price = (TextView) root.findViewById(R.id.recomment_item_price);
			image = (ImageView) root.findViewById(R.id.recomment_item_icon);
			typeImage = (TextView) root.findViewById(R.id.recomment_item_type);
		}
	}
	
	/**
	 * Builds the image options used only by RecommendAdapter. All three placeholders use the same
	 * drawable, and RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. It runs at the
	 * end of onCreate; the rows that use imageLoader are built only after a request callback,
	 * which cannot run before onCreate returns on the main thread.
	 */
	private void initDisPlayImage(){
		options = new DisplayImageOptions.Builder()   
		.showImageOnLoading(R.drawable.letv_loadding) 		 //设置图片在下载期间显示的图片   
		.showImageForEmptyUri(R.drawable.letv_loadding)	 //设置图片Uri为空或是错误的时候显示的图片   
		.showImageOnFail(R.drawable.letv_loadding)		 //设置图片加载或解码过程中发生错误显示的图片          
		.cacheInMemory(true)  	//设置下载的图片是否缓存在内存中   
		.cacheOnDisk(true)  	//设置下载的图片是否缓存在SD卡中           
		.considerExifParams(true)                               //是否考虑JPEG图像EXIF参数（旋转，翻转） 
		.displayer(new SimpleBitmapDisplayer()) 				//设置图片显示方式
		.bitmapConfig(Bitmap.Config.RGB_565)                    //设置图片颜色显示类属性
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)           // 设置图片缩放显示类      
		.build(); 												//创建配置过得DisplayImageOption对象    
	
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * The button starts hidden, and onScroll shows or hides it afterwards; a click resets both the
	 * grid and the collapsible header to the top.
	 */
	public void click2Top() {
		clickTop.setVisibility(View.INVISIBLE);
		clickTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pullGridview.setSelection(0);
				leHideHead.click2Top();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (slideInterface != null) {
			slideInterface.onRestoreInstanceState(savedInstanceState);
		}
	}	

	/**
	 * Back only reaches super when a slide interface exists and is not sliding; the back key
	 * itself is also handled in onKeyDown through finishPage.
	 */
	@Override
	public void onBackPressed() {
		if (slideInterface != null && !slideInterface.isSliding()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * Closes the "serp-b" event that onCreate opened for a keyword search, using the same
	 * currenttime suffix so the start and end pair up; currenttime is set only on the
	 * non-advertisement path, where type stays 0.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (type == 0) {
			AgnesUtil.getInstance(context).reportacEvent(false, "serp-b", "serp-b-" + currenttime);			
		}
		if ("tvpj".equals(UM_FLAG)) {
			MobclickAgent.onPageEnd("and.category.tvpj");
		} else if ("hzpj".equals(UM_FLAG)) {
			MobclickAgent.onPageEnd("and.category.hzpj");
		}
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Page tracking depends on UM_FLAG; with any other value only the activity start is recorded.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		if ("tvpj".equals(UM_FLAG)) {
			Webtrekk.trackPage("and.category.tvpj");
		} else if ("hzpj".equals(UM_FLAG)) {
			Webtrekk.trackPage("and.category.hzpj");
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}
	
	/**
	 * Setup order matters: the header must exist before its views are looked up, and the request
	 * fields must be set before either request is sent from the bundle branch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.classify_result);
		// On KitKat and later, the status bar icon colour is set only when the model manager
		// reports the inlay flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ModelManager.getInstance().isLetvInlay()) {
			StatusBarTranslucentHelper.setStatusBarIconColor(getWindow(),getApplicationContext().getResources().getColor(R.color.black));
		}
		
		// The header is inflated separately and handed to LeHideHead together with the grid.
		// Maths.removeChild runs on the grid first, since a View can have only one parent before
		// it is attached elsewhere.
		View headView = LinearLayout.inflate(this, R.layout.classify_result_head, null);
		Maths.removeChild(pullGridview);
		leHideHead.setFixed(false);
		leHideHead.setFixedIfChildSmall(false);
		leHideHead.setHeader(headView);
		leHideHead.setBodyView(pullGridview);
		classifyChangeUI = headView.findViewById(R.id.classify_change_ui);
		searchPanel = (RelativeLayout) headView.findViewById(R.id.search_title_panel);
		searchBack=(LinearLayout) headView.findViewById(R.id.search_title_back_panel);
		searchTitle = (EditText) headView.findViewById(R.id.search_frame_text);
		searchCanel = (TextView) headView.findViewById(R.id.search_title_canel);
		classify3_all = (RelativeLayout) headView.findViewById(R.id.classify3_all);
		boxacquiescence = (RelativeLayout) headView.findViewById(R.id.boxacquiescence);
		classboxPrice = (RelativeLayout) headView.findViewById(R.id.classboxPrice);
		classifyComments = (RelativeLayout) headView.findViewById(R.id.classify_comments);
		tabPanel= findViewById(R.id.partsonll);
		classifyNewestText = (TextView) headView.findViewById(R.id.boxacquiescencetext);
		classifyPriceText = (TextView) headView.findViewById(R.id.classboxPricetext);
		classifyCommentText = (TextView) headView.findViewById(R.id.classify_comments_text);
		boxredline = headView.findViewById(R.id.boxredline);
		boxredlineone = headView.findViewById(R.id.boxredlineone);
		classifyCommentLine = headView.findViewById(R.id.classify_comments_line);
		oniv = (ImageView) headView.findViewById(R.id.oniv);
		classifyCommentArrow = (ImageView) headView.findViewById(R.id.classify_comments_arrow);
		classifyAllText = (TextView) headView.findViewById(R.id.classify3_all_text);
		classifyAllLine = headView.findViewById(R.id.classify3_all_line);
		dipTopx = DensityUtils.dipTopx(this, 10);
		
		// The selected state means the single-column list (adapter type 0, no spacing), and
		// unselected means two columns with 10dp spacing (adapter type 1). Clicks do nothing until
		// the first result page has created resultAdapter.
		classifyChangeUI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resultAdapter != null) {
					if (classifyChangeUI.isSelected()) {
						pullGridview.setHorizontalSpacing(dipTopx);
						pullGridview.setVerticalSpacing(dipTopx);
						pullGridview.setNumColumns(2);
						
						resultAdapter.currentType = 1;
						classifyChangeUI.setSelected(false);
					} else {
						pullGridview.setHorizontalSpacing(0);
						pullGridview.setVerticalSpacing(0);
						pullGridview.setNumColumns(1);
						
						resultAdapter.currentType = 0;
						classifyChangeUI.setSelected(true);
					}
					resultAdapter.notifyDataSetChanged();					
				}
			}
		});
		
		// The paging listener is installed before any request can return.
		initPullRefresh();
		searchBack.setVisibility(View.VISIBLE);
		searchCanel.setText(R.string.classspartone_tv);
		searchCanel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reports "A5-7" when the page was opened with module "A10-S", and "A5-1"
				// otherwise, then opens the filter dialog.
				AgnesUtil.getInstance(context).getClickscreen(moduleName.equals("A10-S") ? "A5-7" : "A5-1", Eid, ExperimentBucket, Trigger);
				aboutFilter();
			}
		});
		// The search box is not focusable, so a tap opens the search page through JumpSearch
		// instead of raising a keyboard here.
		JumpSearch jumpSearch = new JumpSearch();
		searchPanel.setOnClickListener(jumpSearch);
		searchTitle.setOnClickListener(jumpSearch);
		searchTitle.setFocusable(false);
		searchPanel.setBackgroundResource(R.color.white_new_title);
		Intent mIntent = getIntent();
		// The bundle is taken out of the intent; when the activity is recreated, the copy stored
		// by onSaveInstanceState takes precedence.
		Bundle mBundle = mIntent.getBundleExtra("bundle");
		mIntent.removeExtra("bundle");
		bundle = savedInstanceState != null ? savedInstanceState.getBundle("bundle") : mBundle;
		if(bundle!=null){
			widgetid = bundle.getString("widgetid");
			position = bundle.getString("position");
			// An advertisement in the bundle selects the category listing; without one, the page
			// runs a keyword search with searchWord.
			Advertise adver = (Advertise) bundle.getSerializable("advs");
			if(adver!=null){
				searchTitle.setHint("\u641c\u7d22\u5546\u54c1");
				String json = bundle.getString("json");
				if (TextTools.isNotNULL(json)) {
					// Fills the category reporting fields and sets isDialgoDismiss, so the first
					// loaded page reports a category click under module "A10-S".
					ParseJson(json);
				}
				moduleName = bundle.getString("moduleName");
				SPword=bundle.getString("searchTerm");
				moduleNames="A10-S";
				type=bundle.getInt("categoryIdType");
				CPcategoryId = adver.getId();
				CPcategoryIdType = String.valueOf(type);
				getClassifyFinal();
			}else{
				moduleName = bundle.getString("moduleName");
				// Opens the "serp-b" timing event that onPause closes with the same timestamp.
				currenttime= date();
			    AgnesUtil.getInstance(context).reportacEvent(true, "serp-b","serp-b-"+currenttime);
                searchTerm = bundle.getString("searchTerm");
				String word = bundle.getString("searchWord");
				// With an empty searchWord no request is sent and the grid stays empty.
				if(!TextUtils.isEmpty(word)){
					searchTitle.setText(word);
					SPword=word;
					getSearch(false);
				}
			}
			// These defaults match the "all" tab, which is marked selected below; the sort tabs
			// are wired only when a bundle was supplied.
			pageNum = 1;

			SPorderBy="0";
			SPsortBy="1";
			SearchTabOnClick searchTab = new SearchTabOnClick();
			classify3_all.setOnClickListener(searchTab);
			boxacquiescence.setOnClickListener(searchTab);
			classboxPrice.setOnClickListener(searchTab);
			classifyComments.setOnClickListener(searchTab);
		}
		classifyAllText.setSelected(true);
		searchBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishPage();
			}
		});
		initDisPlayImage();
		
		click2Top();
	}
	
	/**
	 * optString returns "" for a missing key, so absent ids become empty strings. Malformed JSON
	 * leaves every field and the flag as they were, because the exception is thrown before any
	 * assignment.
	 */
	public void ParseJson(String jsonString) {
		try {
			JSONObject jo = new JSONObject(jsonString);
			categoryId_1=jo.optString("categoryId_1");
			categoryId_2 = jo.optString("categoryId_2");
			categoryId_3= jo.optString("categoryId_3");
			categoryNameId_1=jo.optString("categoryNameId_1");
			categoryNameId_2 = jo.optString("categoryNameId_2");
			categoryNameId_3= jo.optString("categoryNameId_3");
			categoryid=jo.optString("categoryid");
			categoryname = jo.optString("categoryname");
			descriptid= jo.optString("descriptid");
			descriptname=jo.optString("descriptname");
			isDialgoDismiss = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each child fades in while sliding down from one of its own heights above, over 300ms. The
	 * 0.5 delay starts each child half a duration (150ms) after the previous one, in list order.
	 */
	protected LayoutAnimationController getAnimationController() {
		int duration = 300;
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
		);
		animation.setDuration(duration);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
	
	/**
	 * Only the page bundle is saved; onCreate restores the whole page from it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBundle("bundle", bundle);
	}
	
	/**
	 * True once a reply shows there is no further page; the scroll listener then stops requesting,
	 * and each new request clears it first.
	 */
	private boolean isLast;
	
	/**
	 * isFilterRequest marks a category change made inside the filter dialog. Such a request shows
	 * no progress dialog, and parseSearch sends its reply to the dialog rather than the grid.
	 */
	private void getSearch(final boolean isFilterRequest) {
		isLast = false;
		// The tab row is hidden while the grid shows nothing; parseSearch shows it again when
		// products arrive.
		ListAdapter adapter = pullGridview.getAdapter();
		if (adapter == null || (adapter != null && adapter.getCount() == 0))
			tabPanel.setVisibility(View.GONE);
		if(!isFilterRequest){
			PromptManager.getInstance(context).showProgressDialog();			
		}
		getAcynHttpClient();
		String imei = CommonUtil.getDeviceCode();
		// The emulator marker is sent as an empty imei.
		if(imei.equals("ThisIsaEmulator") || imei.equals("")){
			imei = "";
		}
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("categoryId", SPcategoryId);
		bMap.put("pageNum", String.valueOf(pageNum));
		bMap.put("inputWord", SPword);
		bMap.put("searchSource", "2");
		bMap.put("orderBy",SPorderBy);
		bMap.put("sortBy",SPsortBy);
		if (!TextUtils.isEmpty(filter)) {
			// Trims the trailing separator and keeps the trimmed value in the field, e.g.
			// "a:1^b:2^" becomes "a:1^b:2".
			if (filter.endsWith("^"))
				filter = filter.substring(0, filter.length() - 1);
			bMap.put("filter", filter);
		} else bMap.put("filter", "");
		bMap.put("eid", AppApplication.searcheId);
		bMap.put("imei", imei);
		bMap.put("uid", AppApplication.user.getCOOKIE_USER_ID());
		// A successful reply goes to parseSearch with isState true, which saves the word to
		// history and updates the shared search eid.
		client.postMethod("https://msearch-go.shop.example/api/query/v3/search.json", new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				EALogger.i("Search-->>", content);
				parseSearch(true, content, isFilterRequest);
			}
			
			@Override
			public void onFailure(Throwable error) {
				if(!isFilterRequest){
					PromptManager.getInstance(context).closeProgressDialog();					
				}
				setNoDataView();
				super.onFailure(error);
			}
		});		
	}
	/** 去初始化分页加载*/
	private void initPullRefresh() {
		pullGridview.setOnScrollListener(new OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acts only when scrolling stops with the last adapter item visible.
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
					if(view.getLastVisiblePosition() == view.getCount() - 1){
						View v = view.getChildAt(view.getChildCount()-1);
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						int y = location[1];
						// A page load fires only when both the last visible position and its
						// screen Y differ from the recorded pair. E.g. a stop at position 19 with
						// Y 1500 loads the next page and records 19/1500. A second stop at 19/1500
						// loads nothing and clears the record, so a third stop there loads again.
						if(view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y){
							EALogger.i("onScroll", "this is to bottom over");
							if (!isLast) {
								// The page number is raised before the request, so the request
								// sends the next page; only getClassifyFinal steps it back on a
								// network failure.
								pageNum++;
								if (type == 0) {
									getSearch(false);
								}
								else
									getClassifyFinal();
							}
							getLastVisiblePosition = view.getLastVisiblePosition();
							lastVisiblePositionY = y;
							return;
						}else if(view.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == y){
						}
					}
					// Stopping anywhere other than the bottom forgets the recorded position.
					getLastVisiblePosition = 0;
					lastVisiblePositionY = 0;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Estimates the scrolled distance as first visible position times the first
				// child's height minus its top offset. E.g. position 6, rows 300px tall, top -50
				// gives 1850; against a 1600px grid, the to-top button shows.
				int maxHeight =  view.getMeasuredHeight();
				View firstChild = view.getChildAt(0);
				if(firstChild != null){
					int firstItem = view.getFirstVisiblePosition();
					int top = firstChild.getTop();
					int scrolledHeight = firstItem * firstChild.getMeasuredHeight() - top;
					if(scrolledHeight > maxHeight){
						clickTop.setVisibility(View.VISIBLE);						
					}else {
						clickTop.setVisibility(View.INVISIBLE);
					}
				}
				
				
			}
			
		});
	}
	
	/**
	 * For a search, a filtered first page that found nothing hides the tabs and the filter button,
	 * loads recommendations and drops the filter. Otherwise recommendations load only when the
	 * grid is empty. For a category listing, only the tab row is hidden.
	 */
	private void setNoDataView() {
		if (type == 0) {
			if (!TextUtils.isEmpty(filter) && pageNum == 1) {
				tabPanel.setVisibility(View.GONE);
				searchCanel.setVisibility(View.GONE);
				getRecommend();		
				filter = "";
			} else {
				ListAdapter adapter = pullGridview.getAdapter();
				if (adapter == null) 
					tabPanel.setVisibility(View.GONE);
				if (adapter != null && adapter.getCount() == 0) {
					tabPanel.setVisibility(View.GONE);
					searchCanel.setVisibility(View.GONE);
				}
				if (adapter == null || (adapter != null && adapter.getCount() <= 0)) 
					getRecommend();		
			}
		} else {
			tabPanel.setVisibility(View.GONE);
		}
	}
	
	private String currenttime;
	/**
	 * Epoch milliseconds as a decimal string, used to pair start and end reporting events.
	 */
	private String date() {
		return new Date().getTime() + "";
	}
	
	/**
	 * Parses a reply from either request through the framework command registered here on each
	 * call. isState true means a search reply, which saves history and the search eid; false means
	 * a category reply, which stores the item-list eid. Status 200 carries data, 1002 means no
	 * more data, and any other status ends paging.
	 */
	private synchronized void parseSearch(final boolean isState,
			String data, final boolean isFilterRequest) {
		getEAApplication().registerCommand("ParserSearch",
				ParserSearch.class);
		EARequest eaRequest = new EARequest();
		eaRequest.setData(client.getDecrypt(data));
		doCommand("ParserSearch", eaRequest, new EAIResponseListener() {

			@Override
			public void onSuccess(EAResponse response) {
				if(!isFilterRequest){
					PromptManager.getInstance(context).closeProgressDialog();	
				}
				BaseList base = (BaseList) response.getData();
				MessageInfo msgInfo = base.getMsgInfo();
				if (200 == msgInfo.getStatus()) {
					if (isState) {
						historySave(SPword);
						AppApplication.searcheId = base.getEid();
					} else 
						AppApplication.ItemListeId =base.getEid() ;
					Eid = base.getEid();
					ExperimentBucket = base.getExperimentBucket();
					Trigger= base.getTrigger();
					
					// Reporting takes one source per reply, in this order: a pending dialog
					// category click, then a pending sort tab, then the widgetid from the opening
					// bundle. widgetid is never cleared, so it is reported again on every
					// successful page.
					if (isDialgoDismiss) {
						AgnesUtil.getInstance(context).getClickitem(moduleNames,
								categoryId_1, categoryId_2, categoryId_3,
								categoryNameId_1, categoryNameId_2,
								categoryNameId_3, categoryid, categoryname, descriptid,
								descriptname, Eid, ExperimentBucket, Trigger,msgInfo.getStatus()+"");
						isDialgoDismiss=false;
					} else if (TextTools.isNotNULL(WidgetID)) {
						switch (WidgetID) {
						case "A4-2-1":
							AgnesUtil.getInstance(context).getClickscreen("A4-2-1",Eid , ExperimentBucket, Trigger);
							WidgetID = "";
							break;
						case "A4-3-1":
							AgnesUtil.getInstance(context).getClickscreen("A4-3-1",Eid , ExperimentBucket, Trigger);
							WidgetID = "";
							break;
						case "A4-4-1":
							AgnesUtil.getInstance(context).getClickscreen("A4-4-1",Eid , ExperimentBucket, Trigger);
							WidgetID = "";
							break;
						case "A4-1-1":
							// The "all" tab is reported with only its id; the other tabs also
							// carry the experiment data of this reply.
							AgnesUtil.getInstance(context).reportClickEvent("A4-1-1");
							WidgetID = "";
							break;
						case "A4-5-1":
							AgnesUtil.getInstance(context).getClickscreen("A4-5-1",Eid , ExperimentBucket, Trigger);
							WidgetID = "";
							break;
						case "A4-6-1":
							AgnesUtil.getInstance(context).getClickscreen("A4-6-1",Eid , ExperimentBucket, Trigger);
							WidgetID = "";
							break;
						default:
							break;
						}
					} else if (TextTools.isNotNULL(widgetid)) {
						switch (widgetid) {
						case "A1-1-3":
						case "A1-1-H":
							AgnesUtil.getInstance(context).getClicksearch(widgetid, SPword, position,Eid , ExperimentBucket, Trigger,msgInfo.getStatus()+"");
							break;
						case "A1-S":
							AgnesUtil.getInstance(context).getSearch(widgetid, position, searchTerm,AppApplication.RelatedWordeId,AppApplication.RelatedWordexperimentBucket,AppApplication.RelatedWordtrigger,Eid , ExperimentBucket, Trigger,msgInfo.getStatus()+"");
							break;
		               case "A1-1-2":
		            	   AgnesUtil.getInstance(context).getSearch(widgetid, position, SPword,AppApplication.RelatedWordeId,AppApplication.RelatedWordexperimentBucket,AppApplication.RelatedWordtrigger,Eid , ExperimentBucket, Trigger,msgInfo.getStatus()+"");
		                	break;
		               default:
		            	   break;
						}
					}
					// Kept in a field so that the error branch can tell whether the last page
					// returned any products.
					productLists = (List<SearchProduct>) base.getEntityList();
					List<SearchFilter> filterList = (List<SearchFilter>) base.getEntityList2();
					// For a category change inside the open dialog, the server's first filter
					// group is replaced by the group the dialog already shows. This keeps the
					// user's category tree, and the rest of the reply refreshes the dialog without
					// touching the grid.
					if (isFilterRequest) {
						if (filterDialog != null && filterDialog.isShowing()) {
							if (firstFilters != null && firstFilters.size() > 0) {
								if (filterList != null && filterList.size() > 0) {
									filterList.remove(0);
									firstFilters.remove(0);
								}
								firstFilters.add(0, outCategoryList.get(0));
								filterList.add(0, outCategoryList.get(0));
							}
							makeCheckedOne(filterList);
							filterDialog.setFilterLists(filterList);
							if(filterList!=null&&filterList.size()>0){
								outCategoryList.clear();
								outCategoryList.addAll(filterList);
							}
						}
					} else {
						if (productLists != null && productLists.size() > 0) {
							// Fewer than 8 products is taken as the final page.
							if (productLists.size() < 8)
								isLast = true;
							tabPanel.setVisibility(View.VISIBLE);
							searchCanel.setVisibility(View.VISIBLE);
							getAdapter();
							// A first page replaces the grid's contents, while later pages are
							// appended.
							if (1 == pageNum)
								resultAdapter.clearList();
							resultAdapter.addList(productLists, base.getEid(), base.getExperimentBucket(), base.getTrigger());
							if (firstFilters != null && firstFilters.size() > 0) {//删除筛选剩余的
								if (filterList != null && filterList.size() > 0) {
									filterList.remove(0);
								}
								filterList.add(0, firstFilters.get(0));
							}
							// makeChecked re-marks the current attribute filter on the fresh
							// groups before FilterHandler copies them into outCategoryList.
							makeChecked(filterList);
							FilterHandler(filterList);
							// The snapshot is taken only from an unfiltered reply. Each group is
							// cloned, so later check marks set through the dialog lists do not
							// reach the copy.
							if (filterList != null && filterList.size() > 0 
									&& TextUtils.isEmpty(filter) // 没有选父类
									&& TextUtils.isEmpty(filter4Search)) { // 没有选子类
								firstFilters = new ArrayList<>(filterList.size());
								for (SearchFilter filter : filterList) {
									firstFilters.add(filter.clone());
								}
							}
						} else {
							if (type == 0)
								setNoDataView();
							else {
								// An empty category listing ends paging. An empty first page
								// (a filter that matches nothing) empties the grid; the no-data
								// view shows only if nothing was loaded before.
								isLast = true;
								ListAdapter adapter = pullGridview.getAdapter();
								if (1 == pageNum && resultAdapter != null) {
									resultAdapter.clearList();
									resultAdapter.notifyDataSetChanged();
								} else if (adapter != null && adapter.getCount() == 0) {
									tabPanel.setVisibility(View.GONE);
									handlerRecommendList(null);
								}
							}
						}
					}
				} else if (1002 == msgInfo.getStatus()) {
					// Status 1002 on an empty grid shows the no-data handling; with products
					// already shown it only stops paging.
					getAdapter();
					if(resultAdapter.getCount() == 0){
						setNoDataView();
					}else{
						isLast = true;
					}
				} else {
					// Any other status stops paging and closes an open filter dialog; the no-data
					// handling runs only when the last page had no products.
					isLast = true;
					if (filterDialog != null && filterDialog.isShowing())
						filterDialog.dismiss();
					if (productLists == null || (productLists != null && productLists.size() == 0)) {
						setNoDataView();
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
			public void onFinish() {
			}

			@Override
			public void onFailure(EAResponse response) {
				if(!isFilterRequest){
					PromptManager.getInstance(context).closeProgressDialog();					
				}
				setNoDataView();
			}
		}, false);
	}
	List<SearchProduct> productLists;
	
	/**
	 * History is one "_"-joined string under the "search" key. Underscores in the word become
	 * spaces, and a repeated word moves to the front. At most 15 entries are kept: with 15 already
	 * stored, the entry at index 14 is dropped before the new word is put first. E.g. "tv_phone_"
	 * plus "phone" becomes "phone_tv_"; split drops trailing empty strings, so the final "_" adds
	 * no entry.
	 */
	private void historySave(String word) {
		String data[] = SharedPrefUtils.readStringFromSP(this, "search").split("_");
		ArrayList<String> tempArray = new ArrayList<String>();
		for (String m : data) {
			tempArray.add(m);
		}
		// A word that is exactly "_" is not saved.
		if (!"_".equals(word)) {
			String keyword = word.replace("_", " ");
			String tempDel = "";
			for (String m : tempArray) {
				if (keyword.equals(m)) {
					tempDel = m;
				}
			}
			if (!TextUtils.isEmpty(tempDel)) {
				tempArray.remove(tempDel);
			}
			if (tempArray != null && tempArray.size() < 15) {
				tempArray.add(0, keyword);
			} else {
				tempArray.remove(14);
				tempArray.add(0, keyword);
			}
			StringBuffer sb = new StringBuffer();
			for (String m : tempArray) {
				sb.append(m);
				sb.append("_");
			}
			SharedPrefUtils.writeStringToSP(this, "search", sb.toString());
		}
	}
	
	/**
	 * For each "key:value" pair in filter, the value is matched against the category ids of the
	 * children of type-9 groups. A match checks that child, shows its name as the group
	 * description, and unchecks the group's "all" item. The "all" item has to come before a
	 * matching child in the list, and this method only sets checks, never clears them.
	 */
	private void makeChecked(List<SearchFilter> allList) {
		if (TextTools.isNotNULL(filter)) {
			String checks[] = filter.split("\\^");
			for (int i = 0; i < checks.length; i++) {
				String s = checks[i];
				String split[] = s.split(":");
				if (split != null && split.length >= 2) {
					String check = split[1];
					for (SearchFilter sf : allList) {
						List<SearchFilter> list = sf.getChildren();
						if (sf.getFilterType() == 9 && list != null && list.size() > 0) {
							SearchFilter sfAllItem = null;
							for (SearchFilter sff : list) {
								if (sff.isAllItem())
									sfAllItem = sff;
								if (check.equals(sff.getCategoryId())) {
									sff.setCheck(true);
									sf.setDescript(sff.getCategoryName());
									sf.setItemCheck(true);
									sfAllItem.setCheck(false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Matches the id part of filter4Search against the type-8 category trees up to two levels
	 * below each group's children. A match checks the node, copies its name as the description of
	 * every ancestor and marks each one, then unchecks sfAllItem. sfAllItem is the last "all" item
	 * seen among the second-level entries.
	 */
	private void makeCheckedOne(List<SearchFilter> allList) {
		SearchFilter sfAllItem = null;
		if (TextTools.isNotNULL(filter4Search)) {
			String s = filter4Search;
			String[] split = s.split(":");
			if (split != null && split.length >= 2) {
				String check = split[1];
				for (SearchFilter sf : allList) {
					List<SearchFilter> list = sf.getChildren();
					if (sf.getFilterType() == 8 && list != null) {
						for (SearchFilter sff : list) {
							if (sff.isAllItem())
								sfAllItem = sff;
							List<SearchFilter> grandChildren=sff.getChildren();
							if(sff.getFilterType() == 8 && grandChildren != null){
								for (SearchFilter sfff  : grandChildren) {
									if (check.equals(sfff.getCategoryId())) {
										sfff.setCheck(true);
										sff.setDescript(sfff.getCategoryName());
										sff.setItemCheck(true);
										sf.setDescript(sfff.getCategoryName());
										sf.setItemCheck(true);
										sfAllItem.setCheck(false);
									}
									List<SearchFilter> greatGrandChildren=sfff.getChildren();
									if(sfff.getFilterType() == 8 && greatGrandChildren != null){
										for (SearchFilter sffff   : greatGrandChildren) {
											if (check.equals(sffff.getCategoryId())) {
												sffff.setCheck(true);
												sfff.setDescript(sffff.getCategoryName());
												sfff.setItemCheck(true);
												sff.setDescript(sffff.getCategoryName());
												sff.setItemCheck(true);
												sf.setDescript(sffff.getCategoryName());
												sf.setItemCheck(true);
												sfAllItem.setCheck(false);
											}
										}
									}
								}
							}
							
						}
					}
				}
			}
		}
	}
	
	/**
	 * The filter groups shown by the dialog. It is replaced by FilterHandler after each result
	 * page and by the reply to each category change made in the dialog.
	 */
	private List<SearchFilter> outCategoryList=new ArrayList<>();
	/**
	 * Re-marks both selections on the current groups before opening, and opens a "filter-c"
	 * reporting event whose timestamp is passed to the dialog.
	 */
	private void aboutFilter() {
		if (outCategoryList != null) {
			getCallBack();
			makeChecked(outCategoryList);
			makeCheckedOne(outCategoryList);
			String filterDialogTime= date();
            AgnesUtil.getInstance(context).reportacEvent(true, "filter-c","filter-c-"+filterDialogTime);
			filterDialog = new FilterDialogView(this, outCategoryList, callBack,filterDialogTime,moduleName);
			filterDialog.show();
		}
	}
	
	/**
	 * One callback instance is reused for every dialog opened.
	 */
	private void getCallBack() {
		if (callBack == null) {
			callBack = new LeFilterCallBack();
		}
	}
	/**
	 * buttonType 1 applies the attribute filter, 2 changes the category inside the dialog, and 3
	 * with a null category clears all search filters.
	 */
	private class LeFilterCallBack implements FilterCallBack {

		@Override
		public void filterDialgoDismiss(int buttonType, String category,
				String json) {
			if(buttonType==1){
				// The reported module is "A5-3" when the page came from "A5-1", and "A5-9" for any
				// other module.
				if(moduleName.equals("A5-1")){
					moduleNames="A5-3";
				}else{
					moduleNames="A5-9";
				}
				// Applies the filter only when groups exist; the category string becomes the
				// filter, and the query restarts at page 1.
				if (outCategoryList.size()>0) {
					isDialgoDismiss=true;
					if (TextTools.isNotNULL(json)) {
						ParseJson(json);
					}
					pageNum = 1;
					filter = category;
					if (type == 0) {
						getSearch(false);
					} else {
						getClassifyFinal();
					}					
				}
				EALogger.i("filter-progerty", " filter---" + filter);
			}
			else if(buttonType==2){
				// A category string containing "null" clears the category; otherwise the "x:id"
				// string is kept and also sent as the request's categoryId.
				if(category!=null && category.contains("null")){
					filter4Search="";
					SPcategoryId="";
				}else {
					filter4Search = category;
				}
				EALogger.i("filter-classify", "---->>"+category);
				SPcategoryId = filter4Search;
				// Only a search re-queries here. The attribute filter is dropped, and the request
				// runs as a filter request, so the dialog is refreshed without a progress dialog.
				if (type == 0) {
					filter = "";
					pageNum = 1;
					getSearch(true);
				} 
			}else if(buttonType==3){
				// Clears category and attribute filters and re-runs page 1 as a filter request;
				// category listings ignore this button.
				if (category == null) {
					if (type == 0) {
						filter4Search = "";
						SPcategoryId = "";
						filter = "";
						filter4Search = "";
						pageNum = 1;
						getSearch(true);
					}
				}
			}
		}
		/**
		 * Sets the same outer fields as the activity's ParseJson; called unqualified inside this
		 * callback, this copy is the one used.
		 */
		public void ParseJson(String jsonString) {
			try {
				JSONObject jo = new JSONObject(jsonString);
				categoryId_1=jo.optString("categoryId_1");
				categoryId_2 = jo.optString("categoryId_2");
				categoryId_3= jo.optString("categoryId_3");
				categoryNameId_1=jo.optString("categoryNameId_1");
				categoryNameId_2 = jo.optString("categoryNameId_2");
				categoryNameId_3= jo.optString("categoryNameId_3");
				categoryid=jo.optString("categoryid");
				categoryname = jo.optString("categoryname");
				descriptid= jo.optString("descriptid");
				descriptname=jo.optString("descriptname");
				isDialgoDismiss = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Implemented by LeFilterCallBack and given to FilterDialogView, which reports which button
	 * closed it, with the chosen category or filter string and category JSON.
	 */
	public interface FilterCallBack {
		void filterDialgoDismiss(int buttonType, String category, String json);
	}
	
	/**
	 * Deep copies of the filter groups from the last unfiltered result page; their first group
	 * replaces the first group of later filtered replies.
	 */
	private ArrayList<SearchFilter> firstFilters;
	/**
	 * After the clear, a null or empty input leaves outCategoryList empty, so the filter button is
	 * always hidden in that case.
	 */
	private void FilterHandler(List<SearchFilter> filterEntity) {
		outCategoryList.clear();
		if (filterEntity != null && filterEntity.size() > 0) {
			outCategoryList.addAll(filterEntity);
		} else if (outCategoryList.size() == 0) {
			searchCanel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Built once and reused by all three requests; parseSearch and parseDefaultRecommend decrypt
	 * replies through this same client.
	 */
	private void getAcynHttpClient() {
		if (client == null) {
			client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		}
	}
	
	/**
	 * Created and bound to the grid only once, on the first page of products.
	 */
	private void getAdapter() {
		if (resultAdapter == null) {
			resultAdapter = new ClassifyResultAdapter(this, moduleName, SPword);
      		pullGridview.setAdapter(resultAdapter);
		}
	}

	/**
	 * The back key runs finishPage and is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A search page returns to the main activity with a fade, and a category page closes with a
	 * slide to the right.
	 */
	private void finishPage(){
		if(type==0){
			finish();
			AboutJump jump = new AboutJump(this);
			jump.intoActivity(ShopMainActivity.class, new Bundle(), true);
			overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
		else {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	
	/**
	 * Each tab sets its reporting id, underline, text selection, arrow icons and sort codes. The
	 * codes are orderBy "0" for all, "1" for newest, "2" for price and "3" for comments, with
	 * sortBy "1" or "2" from isPriceSort. The query then restarts at page 1, and the grid and
	 * header scroll to the top.
	 */
	private class SearchTabOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.classify3_all:
				WidgetID = "A4-1-1";
				isPriceSort=true;
				classifyAllLine.setVisibility(View.VISIBLE);
				Maths.viewStatus(false, boxredline,boxredlineone,classifyCommentLine); 
				classifyAllText.setSelected(true);
				setSelectFalse(classifyPriceText,classifyNewestText,classifyCommentText);
				oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
                classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
				SPorderBy="0";
				SPsortBy="1";
				break;
			case R.id.boxacquiescence:
				WidgetID = "A4-2-1";
				isPriceSort=true;
				boxredline.setVisibility(View.VISIBLE);
				Maths.viewStatus(false, classifyAllLine,boxredlineone,classifyCommentLine); 
				classifyNewestText.setSelected(true);
				setSelectFalse(classifyPriceText,classifyAllText,classifyCommentText);
				oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
				classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
				SPorderBy="1";
				SPsortBy="1";
				break;
			case R.id.classboxPrice:
				boxredlineone.setVisibility(View.VISIBLE);
				Maths.viewStatus(false,  classifyAllLine,classifyCommentLine,boxredline); 
				classifyPriceText.setSelected(true);
				setSelectFalse(classifyNewestText,classifyAllText,classifyCommentText);
				classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
				if (isPriceSort) {
					WidgetID = "A4-3-1";
					SPorderBy="2";
					SPsortBy="1";
					oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_goup));
					isPriceSort=false;
				} else {
					WidgetID = "A4-4-1";
					SPorderBy="2";
					SPsortBy="2";
					oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_godown));
					isPriceSort=true;
				}
				break;
			case R.id.classify_comments:
				classifyCommentLine.setVisibility(View.VISIBLE);
				Maths.viewStatus(false, classifyAllLine,boxredline,boxredlineone); 
				classifyCommentText.setSelected(true);
				setSelectFalse(classifyAllText,classifyPriceText,classifyNewestText);
				oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
				if (isPriceSort) {
					WidgetID = "A4-5-1";
					SPorderBy="3";
					SPsortBy="1";
					classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_goup));
					isPriceSort=false;
				} else {
					WidgetID = "A4-6-1";
					SPorderBy="3";
					SPsortBy="2";
					classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_godown));
					isPriceSort=true;
				}
				break;
			default:
				break;
			}
			pageNum = 1;
			if (type == 0) {
				getSearch(false);
			} else {
				getClassifyFinal();
			}
			pullGridview.setSelection(0);
			leHideHead.click2Top();
		}
	}
	
	private void setSelectFalse(View... views) {
		for (View view : views)
			view.setSelected(false);
	}
	
	/**
	 * Requests a page of the category listing. The filter is sent only when non-empty, and the
	 * reply goes to parseSearch with isState false and no filter-dialog handling.
	 */
	private void getClassifyFinal() {
		isLast = false;
		PromptManager.getInstance(context).showProgressDialog();
		getAcynHttpClient();
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("categoryId", CPcategoryId);
		bMap.put("categoryIdType",String.valueOf(CPcategoryIdType));
		bMap.put("pageNum", String.valueOf(pageNum));
		bMap.put("source", "2");
		if (TextTools.isNotNULL(filter))
			bMap.put("filter", filter);
		bMap.put("orderBy",SPorderBy);
		bMap.put("sortBy",SPsortBy);
		client.postMethod(
				"https://mclassification-go.shop.example/api/query/v3/getItemList.json",
				new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						EALogger.i("ClassifyFinal-->>", content);
						parseSearch(false, content, false);
						super.onSuccess(content);
					}
					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(context).closeProgressDialog();
						// A failed page beyond the first is stepped back, so the next scroll to
						// the bottom asks for the same page again.
						if (pageNum > 1)
							pageNum--;
						super.onFailure(error);
					}
				});		
	}
	
	/**
	 * Asks for default recommendations with no parameters; failure still shows the no-data row
	 * with an empty list.
	 */
	private void getRecommend() {
		PromptManager.getInstance(context).showProgressDialog();
		getAcynHttpClient();
		client.postMethod("https://mproduct-go.shop.example/api/query/getDefaultRecommend.json",new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						EALogger.i("getRecommend-->>", content);
						parseDefaultRecommend(content);
						super.onSuccess(content);
					}
					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(context).closeProgressDialog();
						handlerRecommendList(null);
						super.onFailure(error);
					}
				});
	}
	
	/**
	 * Switches the grid to one plain column and removes the scroll listener, so paging and the
	 * to-top button stop while recommendations are shown.
	 */
	private void handlerRecommendList(List<DefaultRecommendItem> recommendList) {
		leHideHead.setFixed(false);
		leHideHead.setFixedIfChildSmall(false);
		pullGridview.setNumColumns(1);
		pullGridview.setHorizontalSpacing(0);
		pullGridview.setVerticalSpacing(0);
		pullGridview.setOnScrollListener(null);
		pullGridview.setAdapter(new RecommendAdapter(recommendList));
	}
	
	/**
	 * Always holds a placeholder item at position 0, which renders as the no-data row; with a null
	 * list the count is 1.
	 */
	private class RecommendAdapter extends BaseAdapter {
		private List<DefaultRecommendItem> lists = new ArrayList<DefaultRecommendItem>();
		private ViewHolder holder = null;
		private NoDataHolder noHolder = null;
		private String moneyUnit = "";

		public RecommendAdapter(List<DefaultRecommendItem> recommendList) {
			if (recommendList != null) {
				// A given list is used as passed, and the placeholder is inserted into it.
				lists = recommendList;
			}
			DefaultRecommendItem item = new DefaultRecommendItem();
			item.setImgSrc("no");
			lists.add(0, item);
			moneyUnit = ClassifyResultActivity.this.getString(R.string.cartrmb);
		}
		
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public DefaultRecommendItem getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated on every call, and convertView is not reused.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (0 == position){
				view = View.inflate(context, R.layout.classify_result_no_data, null);
					noHolder = new NoDataHolder(view);
					view.setTag(noHolder);
				if (type == 0) {
					noHolder.searchNoDataPanel.setVisibility(View.VISIBLE);
					// For a search, the recommendation title shows only when at least one real
					// item follows the placeholder.
					if (getCount() == 1)
					noHolder.searchRecommendTitle.setVisibility(View.GONE);
					else
					noHolder.searchRecommendTitle.setVisibility(View.VISIBLE);
				} else {
					noHolder.classifyNoText.setVisibility(View.VISIBLE);
				}
			} else {
				view = View.inflate(context, R.layout.classify_recomment_item, null);
					holder = new ViewHolder(view);
					view.setTag(holder);
				final DefaultRecommendItem item = getItem(position);
					imageLoader.displayImage(Maths.MatchImgUrl(item.getImgSrc()), holder.image, options);
					holder.name.setText(item.getSpuName());
					holder.price.setText(moneyUnit + " " + item.getFinalPrice());
				
				String typeId = item.getTagtype();
				
				// Tag type "1" shows the sale badge, "2" shows the property badge, and any other
				// value hides the badge.
				if("1".equals(typeId)){
					holder.typeImage.setVisibility(View.VISIBLE);
					holder.typeImage.setText(item.getPromotionTypeName());
					holder.typeImage.setBackgroundResource(R.drawable.tag_product_sale);
				}else if("2".equals(typeId)){
					holder.typeImage.setVisibility(View.VISIBLE);
					holder.typeImage.setText(item.getPromotionTypeName());
					holder.typeImage.setBackgroundResource(R.drawable.tag_product_property);
				}else{
					holder.typeImage.setVisibility(View.GONE);
				}
				
				// Opens the product page with the item's spu number as link and its sku number.
				holder.clickView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getAboutJump();
						Bundle bundle = new Bundle();
						Advertise advs = new Advertise();
						advs.setLink(item.getSpuNo());
						advs.setSkuNo(item.getSkuNo());
						bundle.putSerializable("advs", advs);
						jump.intoActivity(ReactJSProductInfoActivity.class, bundle);
					}
				});
			}
			return view;
		}
	}
	
	private void getAboutJump(){
		if(jump==null){
			jump=new AboutJump(this);
		}
	}
	
	/**
	 * A null or empty list still shows the placeholder row; the progress dialog opened by
	 * getRecommend is closed after the grid is set.
	 */
	private void parseDefaultRecommend(String strJson){
		getEAApplication().registerCommand("ParserDefaultRecommend",ParserDefaultRecommend.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserDefaultRecommend", request, new EAIResponseListener() {
			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				List<DefaultRecommendItem> recommendList = (List<DefaultRecommendItem>)baseList.getEntityList();
				if(recommendList != null&&recommendList.size()>0){
					handlerRecommendList(recommendList);
				}else {
					handlerRecommendList(null);
				}
				PromptManager.getInstance(context).closeProgressDialog();
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onRuning(EAResponse response) {
				
			}
			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(context).closeProgressDialog();
				handlerRecommendList(null);
			}
		}, false, false);
	}
	
	/**
	 * Opens the search page with request code 0; the current keyword is passed only for a search,
	 * so a category page opens the search page empty.
	 */
	private class JumpSearch implements OnClickListener {
		@Override
		public void onClick(View v) {
			AgnesUtil.getInstance(context).getClicktop("A1-1");
			Bundle bundle = new Bundle();
			if (type == 0) {
				bundle.putString("resultSearch", SPword);
			}
			bundle.putString("moduleName", moduleName);
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 00);
			overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
	}
	
}
