/*
 * Shows a pageable grid of shop items for either a search keyword or a category, chosen in
 * onCreate by whether the launch bundle carries an "advs" Advertise. Search requests go through
 * getSearch and category requests through getClassifyFinal, and both hand the raw reply to
 * parseSearch, which runs SearchParserCommand and fills the shared ClassifyResultAdapter or falls
 * back to setNoDataView. The fields pageNum, SPorderBy, SPsortBy, isStartRequest and isLast are
 * shared state: the sort tabs reset pageNum to 1 and reload, while the scroll listener advances
 * pageNum only when isStartRequest is set and isLast is clear. In search mode an empty result also
 * fetches default recommendations and lists them through RecommendAdapter.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap.Config;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bh.RequestClient;
import bu.JumpHelper;
import bu.StringUtils;
import bu.ToastUtils;
import bu.ViewUtils;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.mvc.common.a_2;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.ClassifyResultAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.command.DiscountParserCommand;
import com.letv.letvshop.command.SearchParserCommand;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Discountaccessorylist;
import com.letv.letvshop.entity.Discountlist;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.widgets.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.webtrekk.android.tracking.e_2;

import cv.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类页 列表页 分类两种不同的，输入框自动搜索实现不同
 * 
 */
public class ClassifyResultActivityBak extends EAFragmentActivity
{

	@EAInjectView(id = R.id.search_title_back_panel)
	private LinearLayout searchBack;

	@EAInjectView(id = R.id.search_title_panel)
	private RelativeLayout searchPanel;

	@EAInjectView(id = R.id.classify3_all)
	private RelativeLayout classify3_all;

	@EAInjectView(id = R.id.boxacquiescence)
	private RelativeLayout boxacquiescence;

	@EAInjectView(id = R.id.classboxPrice)
	private RelativeLayout classboxPrice;

	@EAInjectView(id = R.id.classify_comments)
	private RelativeLayout classifyComments;

	@EAInjectView(id = R.id.boxredline)
	private View boxredline;

	@EAInjectView(id = R.id.boxredlineone)
	private View boxredlineone;

	@EAInjectView(id = R.id.classify_comments_line)
	private View classifyCommentLine;

	@EAInjectView(id = R.id.classify3_all_line)
	private View classifyAllLine;

	@EAInjectView(id = R.id.oniv)
	private ImageView oniv;

	@EAInjectView(id = R.id.classify_comments_arrow)
	private ImageView classifyCommentArrow;

	@EAInjectView(id = R.id.classify_comments_text)
	private TextView classifyCommentText;

	@EAInjectView(id = R.id.classify3_all_text)
	private TextView classifyAllText;

	@EAInjectView(id = R.id.boxacquiescencetext)
	private TextView classifyNewestText;

	@EAInjectView(id = R.id.classboxPricetext)
	private TextView classifyPriceText;

	@EAInjectView(id = R.id.search_title_canel)
	TextView searchCanel;

	@EAInjectView(id = R.id.search_frame_text)
	private EditText searchTitle;

	@EAInjectView(id = R.id.partsonll)
	View tabPanel;

	@EAInjectView(id = R.id.classify_no_data_text)
	TextView classifyNoText;

	@EAInjectView(id = R.id.search_no_data_panel)
	private View searchNoDataPanel;

	@EAInjectView(id = R.id.search_recommend_panel)
	View searchRecommendP;

	@EAInjectView(id = R.id.classify_change_ui)
	View classifyChangeUI;

	@EAInjectView(id = R.id.click_operation_top)
	View clickTop;

	ListView recommendListView;

	@EAInjectView(id = R.id.result_gridview)
	PullToRefreshGridView pullGridview;

	/**
	 * Created lazily by getCallBack rather than in onCreate.
	 */
	private LeFilterCallBack callBack;

	/**
	 * Created once by getAcynHttpClient; getSearch, getClassifyFinal and getRecommend all call
	 * that first, so client is non-null before getParams or get is used.
	 */
	private RequestClient client;

	// 搜索 参数
	private String SPcategoryId;
	/**
	 * getSearch adds categoryId and categoryIdType only when SPcategoryId is non-empty, and
	 * modelId only when SPmodelId is non-empty.
	 */
	private String SPcategoryIdType;
	private String SPmodelId;
	private String SPword;
	/**
	 * Sort direction sent by both request methods: "1" or "2", flipped by the price and comment
	 * tabs, and reset to "1" by the other two tabs.
	 */
	private String SPsortBy;

	/**
	 * Sort key sent by both request methods: "0" for the all tab, "1" for default, "2" for price
	 * and "3" for comments.
	 */
	private String SPorderBy;

	/**
	 * Chooses which category page name onStart and onPause report; any value other than "tvpj" or
	 * "hzpj", null included, reports none.
	 */
	private String UM_FLAG;

	// 详情 参数

	private String CPcategoryId;
	/**
	 * String form of type, set together with CPcategoryId when an Advertise starts category mode.
	 */
	private String CPcategoryIdType;
	/**
	 * Added to the category request only when non-empty.
	 */
	private String CPmodelId;

	/**
	 * 视图切换
	 */
	ClassifyResultAdapter resultAdapter;

	/**
	 * 价格排序倒正
	 */
	private boolean isPriceSort = true;

	/**
	 * 分页 下拉刷新
	 */
	int pageNum = 1;

	/**
	 * Bottom-end loading layout; parseSearch restores its pull, release and refreshing labels on
	 * each non-empty page.
	 */
	ILoadingLayout proxy2;

	/**
	 * Stays 0 unless onCreate reads categoryIdType from an Advertise launch; 0 makes paging, tab
	 * taps and finishPage follow the search path and setNoDataView show the search empty panel.
	 */
	int type;

	/**
	 * Gate so one scroll to the bottom starts only one page request: cleared when a page request
	 * starts and set again after parseSearch succeeds or a category request fails. It starts
	 * false, so no paging happens before the first reply is parsed.
	 */
	boolean isStartRequest;

	private Bundle bundle;

	JumpHelper jump;

	private DisplayImageOptions options;

	private ImageLoader imageLoader;

	/**
	 * Set when the server reports code 1002 with items already loaded, or a category page comes
	 * back empty; while set, bottom scrolls only close the spinner.
	 */
	boolean isLast;

	/**
	 * Horizontal and vertical spacing for the two-column grid, computed once in onCreate from the
	 * value 10.0F.
	 */
	int dipTopx;

	/**
	 * The back-to-top button starts hidden and is shown later by the scroll listener; tapping it
	 * jumps the grid to position 0.
	 */
	public void click2Top()
	{
		clickTop.setVisibility(View.INVISIBLE);
		clickTop.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((GridView) pullGridview.getRefreshableView()).setSelection(0);
			}
		});
	}

	/**
	 * Options for the recommendation images; the same loading drawable is set for all three
	 * builder slots, and RGB_565 uses two bytes per pixel instead of four.
	 */
	private void initDisPlayImage()
	{
		// 所有状态都显示 loading 图片
		options = new DisplayImageOptions.Builder()
		.b(R.drawable.letv_loadding)
		.c(R.drawable.letv_loadding)
		.d(R.drawable.letv_loadding)
		.b(true)
		.d(true)
		.e(true)
		.a(new ImageDisplayer())
		.bitmapConfig(Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).d();
		// Singleton loader shared with RecommendAdapter.getView.
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.c_2.b(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only these two flag values report a named page before the pause call.
		if ("tvpj".equals(UM_FLAG))
		{
			com.umeng.analytics.c_2.b("and.category.tvpj");
		}
		else if ("hzpj".equals(UM_FLAG))
		{
			com.umeng.analytics.c_2.b("and.category.hzpj");
		}
		com.umeng.analytics.c_2.a(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		e_2.a(this);
		if ("tvpj".equals(UM_FLAG))
		{
			e_2.c("and.category.tvpj");
		}
		else if ("hzpj".equals(UM_FLAG))
		{
			e_2.c("and.category.hzpj");
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		e_2.b(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.classify_result);
		// The black status-bar icon colour is set only on KitKat or later and only when
		// ModelManager reports isLetvInlay.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ModelManager.getInstance().isLetvInlay()){
        	StatusBarTranslucentHelper.setStatusBarIconColor(this.getWindow(), this.getApplicationContext().getResources().getColor(R.color.black));
        }
		dipTopx = com.easy.android.framework.util.extend.draw.a_2.a(this, 10.0F);
		// The selected state marks list mode: a tap in list mode switches to a two-column grid
		// with dipTopx spacing and currentType 1, otherwise to one column with no spacing and
		// currentType 0.
		classifyChangeUI.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (classifyChangeUI.isSelected())
				{
					((GridView)pullGridview.getRefreshableView()).setHorizontalSpacing(dipTopx);
					((GridView)pullGridview.getRefreshableView()).setVerticalSpacing(dipTopx);
					((GridView)pullGridview.getRefreshableView()).setNumColumns(2);
					// 网格视图
					resultAdapter.currentType = 1;
					classifyChangeUI.setSelected(false);
				}
				else
				{
					((GridView)pullGridview.getRefreshableView()).setHorizontalSpacing(0);
					((GridView)pullGridview.getRefreshableView()).setVerticalSpacing(0);
					((GridView)pullGridview.getRefreshableView()).setNumColumns(1);
					// 列表视图
					resultAdapter.currentType = 0;
					classifyChangeUI.setSelected(true);
				}
				// Rebinds the rows so the adapter draws them with the new currentType.
				resultAdapter.notifyDataSetChanged();
			}
		});
		// Scroll paging and the bottom loading layout must exist before any request replies,
		// because parseSearch uses proxy2.
		initPullRefresh();

		searchBack.setVisibility(View.VISIBLE);

		// 筛选 --aboutFilter
		searchCanel.setText(R.string.classspartone_tv);
		searchCanel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				aboutFilter();

			}
		});

		JumpSearch search = new JumpSearch();
		searchPanel.setOnClickListener(search);
		searchTitle.setOnClickListener(search);
		// Not focusable, so a tap opens SearchActivity through JumpSearch instead of the keyboard.
		searchTitle.setFocusable(false);
		searchPanel.setBackgroundResource(R.color.white_new_title);
		// 判断是进入哪里 加载不同的内容
		bundle = getIntent().getBundleExtra("bundle");
		// The extra is removed after reading, and a non-null savedInstanceState takes precedence
		// over it.
		getIntent().removeExtra("bundle");
		bundle = savedInstanceState == null ? bundle : savedInstanceState;
		if (null != bundle)
		{
			// With no Advertise the page is a search, run only when searchWord is non-empty; with
			// one it is a category whose id and categoryIdType come from the bundle.
			Advertise adv = (Advertise) bundle.getSerializable("advs");
			if (adv == null)
			{
				String value = bundle.getString("searchWord");
				if (!TextUtils.isEmpty(value))
				{
					// 搜索 输入框内容
					searchTitle.setText(value);
					SPword = value;
					getSearch();
				}
			}
			else
			{
				// 添加输入框自动搜索提示
				searchTitle.setHint("搜索商品");
				type = bundle.getInt("categoryIdType");
				CPcategoryId = adv.getId();
				CPcategoryIdType = String.valueOf(type);
				getClassifyFinal();
			}
			// These defaults match the all tab, which is marked selected below; the tab listeners
			// are attached only when a bundle exists.
			pageNum = 1;
			SPorderBy = "0";
			SPsortBy = "1";

			SearchTabOnClick click = new SearchTabOnClick();
			classify3_all.setOnClickListener(click);
			boxacquiescence.setOnClickListener(click);
			classboxPrice.setOnClickListener(click);
			classifyComments.setOnClickListener(click);
		}
		classifyAllText.setSelected(true);
		searchBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishPage();
			}
		});
		initDisPlayImage();
		click2Top();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Copies only page, pid and name from the launch bundle into the saved state.
		if (bundle != null)
		{
			outState.putInt("page", bundle.getInt("page"));
			outState.putString("pid", bundle.getString("pid"));
			outState.putString("name", bundle.getString("name"));
		}
	}

	/**
	 * 搜索
	 */
	final void getSearch()
	{

		// The dialog is dismissed by parseSearch's callbacks or by the failure handler below.
		LoadingDialog.getInstance(this).show();
		getAcynHttpClient();
		Map<String, String> params = client.getParams();
		params.put("inputWord", SPword);
		params.put("pageNum", String.valueOf(pageNum));
		// Fixed source value sent with every search request.
		params.put("searchSource", "2");
		params.put("orderBy", SPorderBy);
		params.put("sortBy", SPsortBy);
		if (!TextUtils.isEmpty(SPcategoryId))
		{
			params.put("categoryId", SPcategoryId);
			params.put("categoryIdType", SPcategoryIdType);
		}
		if (!TextUtils.isEmpty(SPmodelId))
		{
			params.put("modelId", SPmodelId);
		}

		// On success the raw text goes to parseSearch; on failure the dialog closes and
		// setNoDataView runs, which in search mode also starts getRecommend.
		client.get("http://msearch.shop.example/api/query/v2/search.json", new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(String content)
			{
				EALogger.i("Search-->>", content);
				super.onSuccess(content);
				parseSearch(content);
			}

			@Override
			public void onFailure(Throwable error)
			{
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
				setNoDataView();

				super.onFailure(error);
			}
		});
	}

	private void initPullRefresh()
	{
		pullGridview.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Estimates the scrolled distance as the first child's height times the first
				// visible position minus that child's top, and shows the button past one view
				// height. Example: height 300, position 4, top -50 gives 1250, which exceeds a
				// 1000-pixel view, so the button shows.
				int statrY = view.getMeasuredHeight();
				View child = view.getChildAt(0);
				if (child != null)
				{
					int index = view.getFirstVisiblePosition();
					int childTop = child.getTop();
					int h = child.getMeasuredHeight();
					if ((h * index - childTop) > statrY)
					{
						clickTop.setVisibility(View.VISIBLE);
					}
					else
					{
						clickTop.setVisibility(View.INVISIBLE);
					}
				}

				// 滚动到底部时加载下一页
				if (totalItemCount > 4 && (firstVisibleItem + visibleItemCount) == totalItemCount)
				{
					if (isStartRequest)
					{
						// Cleared before the request, so the many onScroll calls that follow are
						// ignored until a reply sets it again.
						isStartRequest = false;
						pullGridview.setRefreshing();// 开始 加载
						// With isLast set the spinner is closed at once and isStartRequest stays
						// false, so later bottom scrolls do nothing.
						if (isLast)
						{
							pullGridview.onRefreshComplete();
						}
						else
						{
							// pageNum is advanced before the request; getClassifyFinal's failure
							// handler steps it back, and parseSearch appends instead of clearing
							// because it is above 1.
							pageNum++;
							if (type == 0) getSearch();
							else getClassifyFinal();
						}
					}
				}
			}
		});

		// Only pulling from the end is allowed; onRefresh just closes the spinner because paging
		// is driven by the scroll listener.
		pullGridview.setMode(Mode.PULL_FROM_END);
		// Arguments false and true select the end loading layout only.
		proxy2 = pullGridview.getLoadingLayoutProxy(false, true);
		pullGridview.setOnRefreshListener(new OnRefreshListener<GridView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView)
			{
				pullGridview.onRefreshComplete();
			}
		});
	}

	/**
	 * 设置空视图
	 */
	final void setNoDataView()
	{
		// Search mode hides the tabs and filter button, shows the search empty panel, disables
		// pulling and loads recommendations; category mode only hides the tabs and sets
		// classifyNoText as the empty view.
		if (type == 0)
		{ // 搜索new
			tabPanel.setVisibility(View.GONE);
			pullGridview.setEmptyView(searchNoDataPanel);
			pullGridview.setMode(Mode.DISABLED);
			searchCanel.setVisibility(View.GONE);// 隐藏 筛选
			getRecommend();
			// 推荐
		}
		else
		{ // 分类 old
			tabPanel.setVisibility(View.GONE);
			pullGridview.setEmptyView(classifyNoText);
		}
		// Closes any spinner left open by a page request.
		pullGridview.onRefreshComplete();
	}

	/**
	 * Parses both search and category replies; the command is registered again on each call before
	 * doCommand runs it.
	 */
	synchronized final void parseSearch(String content)
	{
		getEAApplication().registerCommand("ParserSearch", SearchParserCommand.class);
		EARequest request = new EARequest();
		request.setData(client.toRequestData(content));

		doCommand("ParserSearch", request, new a_2()
		{
			@Override
			public void onSuccess(EAResponse response)
			{
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();

				BaseList base = (BaseList) response.getData();
				MessageInfo info = base.getMessageInfo();
				// Code 200 with items re-enables pulling, clears isLast, restores labels, shows
				// the tabs and filter, and creates the adapter on first use.
				if (200 == info.getCode())
				{

					List tList = base.getList();
					// 固定项
					List extras = base.getExtras();

					if (tList != null && tList.size() > 0)
					{
						pullGridview.setMode(Mode.PULL_FROM_END);
						isLast = false;
						proxy2.setPullLabel(getString(R.string.pull_to_refresh_from_bottom_pull_label));
						proxy2.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
						proxy2.setRefreshingLabel(getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
						tabPanel.setVisibility(View.VISIBLE);
						searchCanel.setVisibility(View.VISIBLE);// 显示 筛选
						getAdapter();
						// Page 1 replaces the list, so a tab change shows fresh results; later
						// pages append. Example: a tab tap sets pageNum to 1 and clears, then
						// scrolling sets 2 and appends.
						if (1 == pageNum)
						{
							resultAdapter.clearList();
						}
						resultAdapter.addList(tList);
						if (extras != null && extras.size() > 0)
						{
						}
						pullGridview.onRefreshComplete();
					}
					else
					{
						// Code 200 with an empty list: search shows the full no-data view, while
						// category stops paging and sets classifyNoText as the empty view.
						if (type == 0)
						{ // 搜索
							setNoDataView();
						}
						else
						{ // 分类页
							pullGridview.setMode(Mode.DISABLED);
							isLast = true;
							pullGridview.setEmptyView(classifyNoText);
						}
					}
				}
				else if (1002 == info.getCode())
				{
					/** 已经全部加载完毕 */
					getAdapter();
					if (resultAdapter.getCount() == 0)
					{
						setNoDataView();
					}
					else
					{
						pullGridview.setMode(Mode.DISABLED);
						isLast = true;
					}

				}
				else
				{
					// Any other code shows the server message as a toast when present, then the
					// no-data view.
					String msg = info.getMessage();
					if (StringUtils.isNotEmpty(msg))
					{
						ToastUtils.showToast(ClassifyResultActivityBak.this, msg);
					}
					setNoDataView();
				}
				// Re-arms scroll paging for every successful parse, including the no-data and
				// error branches; of the failure callbacks only the category request re-arms it.
				isStartRequest = true;
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onRuning(EAResponse response)
			{

			}

			@Override
			public void onFinish()
			{

			}

			@Override
			public void onFailure(EAResponse response)
			{
				// Parse failure closes the dialog and shows the no-data view.
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
				setNoDataView();
			}
		}, false);

	}

	final void aboutFilter()
	{
	}

	private void getCallBack()
	{
		if (callBack == null)
		{
			callBack = new LeFilterCallBack();
		}
	}

	private class LeFilterCallBack implements FilterCallBack
	{

		@Override
		public void filterDialgoDismiss(int categoryId, String prices, String sortBy, String brands)
		{

		}

	}

	/**
	 * Reusing one client means each request method adds its keys to the same params map returned
	 * by getParams.
	 */
	private void getAcynHttpClient()
	{
		if (client == null)
		{
			client = new RequestClient(false, true,27);
		}
	}

	/**
	 * Builds the adapter and binds it to the grid only once; parseSearch calls this before
	 * touching resultAdapter.
	 */
	final void getAdapter()
	{
		if (resultAdapter == null)
		{
			resultAdapter = new ClassifyResultAdapter(this);
			pullGridview.setAdapter(resultAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through finishPage for its exit animation and, in search mode, the jump to
		// ShopMainActivity; the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void finishPage()
	{
		// Search mode finishes, opens ShopMainActivity with an empty bundle and fades; category
		// mode finishes and slides right.
		if (type == 0)
		{
			finish();
			new JumpHelper(this).jump(ShopMainActivity.class, new Bundle(), true);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}
		else
		{
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	private class SearchTabOnClick implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Each tab shows its own underline and selected text, clears the other three, sets
			// both arrow icons and the sort fields, then reloads from page 1.
			switch (v.getId())
			{
				case R.id.classify3_all: // 全部
					// The all and default tabs reset isPriceSort, so the next price or comment tap
					// starts with sortBy "1".
					isPriceSort = true;
					classifyAllLine.setVisibility(View.VISIBLE);
					ViewUtils.setVisible(false, boxredline, boxredlineone, classifyCommentLine);
					classifyAllText.setSelected(true);
					setSelectFalse(classifyPriceText, classifyNewestText, classifyCommentText);
					// 更新箭头
					oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
					classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
					SPorderBy = "0";
					SPsortBy = "1";
					break;

				case R.id.boxacquiescence:// 默认
					isPriceSort = true;
					boxredline.setVisibility(View.VISIBLE);
					ViewUtils.setVisible(false, classifyAllLine, boxredlineone, classifyCommentLine);
					classifyNewestText.setSelected(true);
					setSelectFalse(classifyPriceText, classifyAllText, classifyCommentText);
					// 更新箭头
					oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
					classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
					SPorderBy = "1";
					SPsortBy = "1";
					break;

				case R.id.classboxPrice:
					boxredlineone.setVisibility(View.VISIBLE);
					ViewUtils.setVisible(false, classifyAllLine, classifyCommentLine, boxredline);
					classifyPriceText.setSelected(true);
					setSelectFalse(classifyNewestText, classifyAllText, classifyCommentText);
					// 更新箭头
					classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));
					// isPriceSort is shared by the price and comment tabs and flips on each tap.
					// Example: first price tap sends orderBy "2" with sortBy "1" and the up arrow;
					// the second sends sortBy "2" with the down arrow. A comment tap right after
					// the first price tap therefore starts at sortBy "2".
					if (isPriceSort)
					{
						SPorderBy = "2";
						SPsortBy = "1";
						oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_goup));
						isPriceSort = false;
					}
					else
					{
						SPorderBy = "2";
						SPsortBy = "2";
						oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_godown));
						isPriceSort = true;
					}
					break;
				case R.id.classify_comments: // 评论
					classifyCommentLine.setVisibility(View.VISIBLE);
					ViewUtils.setVisible(false, classifyAllLine, boxredline, boxredlineone);
					classifyCommentText.setSelected(true);
					setSelectFalse(classifyAllText, classifyPriceText, classifyNewestText);
					// 更新箭头
					oniv.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_normal));

					if (isPriceSort)
					{
						SPorderBy = "3";
						SPsortBy = "1";
						classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_goup));
						isPriceSort = false;
					}
					else
					{
						SPorderBy = "3";
						SPsortBy = "2";
						classifyCommentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ico_category_godown));
						isPriceSort = true;
					}
					break;

				default:
					break;
			}
			// Resetting to page 1 makes parseSearch clear the old list before adding the new one.
			pageNum = 1;
			if (type == 0) getSearch();
			else getClassifyFinal();

		}
	}

	private void setSelectFalse(View... mViews)
	{
		for (View mView : mViews)
		{
			mView.setSelected(false);
		}
	}

	/**
	 * 分类页搜索
	 */
	final void getClassifyFinal()
	{
		// Category request; CPcategoryIdType is already a string, and modelId is sent only when
		// CPmodelId is non-empty.
		LoadingDialog.getInstance(this).show();
		getAcynHttpClient();
		Map<String, String> params = client.getParams();
		params.put("categoryId", CPcategoryId);
		params.put("categoryIdType", String.valueOf(CPcategoryIdType));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("source", "2");
		if (StringUtils.isNotEmpty(CPmodelId))
		{
			params.put("modelId", CPmodelId);
		}
		params.put("orderBy", SPorderBy);
		params.put("sortBy", SPsortBy);
		client.get("http://mclassification.shop.example/api/query/v3/getItemList.json", new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(String content)
			{
				EALogger.i("ClassifyFinal-->>", content);
				parseSearch(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error)
			{
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
				// A failed page steps pageNum back so the next bottom scroll asks for the same
				// page again. Example: page 3 fails, pageNum returns to 2, and the next scroll
				// raises it to 3 again.
				if (pageNum > 1)
				{
					pageNum--;
				}
				pullGridview.onRefreshComplete();
				// Re-arms scroll paging so that page can be retried.
				isStartRequest = true;
				super.onFailure(error);
			}
		});
	}

	private void getRecommend()
	{
		// Fetches the default recommendation list shown under the search no-data panel; failure
		// hides that panel.
		LoadingDialog.getInstance(this).show();
		getAcynHttpClient();
		client.get("http://mproduct.shop.example/api/query/getDefaultRecommend.json", new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(String content)
			{
				EALogger.i("getRecommend-->>", content);
				DiscountJsonJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error)
			{
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
				searchRecommendP.setVisibility(View.GONE);
				super.onFailure(error);
			}
		});
	}

	final void DiscountJsonJson(String content)
	{
		// Parsed by DiscountParserCommand; only the first Discountlist's accessory list is shown.
		getEAApplication().registerCommand("ParserDiscount", DiscountParserCommand.class);
		EARequest request = new EARequest();
		request.setData(client.toRequestData(content));
		doCommand("ParserDiscount", request, new a_2()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onFinish()
			{
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(com.easy.android.framework.mvc.common.EAResponse response)
			{
				BaseList base = (BaseList) response.getData();
				List tList = base.getList();
				// When the outer list is empty or null the panel's visibility is left as it was;
				// the dialog is dismissed on every successful parse.
				if (tList != null && tList.size() > 0)
				{
					Discountlist entity = (Discountlist) tList.get(0);
					List<Discountaccessorylist> list = entity.getAccessoryList();
					if (list != null && list.size() > 0)
					{
						searchRecommendP.setVisibility(View.VISIBLE);
						recommendListView.setAdapter(new RecommendAdapter(list));
					}
					else
					{
						searchRecommendP.setVisibility(View.GONE);
					}
				}
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
			};

			@Override
			public void onRuning(com.easy.android.framework.mvc.common.EAResponse response)
			{

			}

			@Override
			public void onFailure(com.easy.android.framework.mvc.common.EAResponse response)
			{
				LoadingDialog.getInstance(ClassifyResultActivityBak.this).dismiss();
				searchRecommendP.setVisibility(View.GONE);
			}
		}, false, false);
	}

	/**
	 * Keeps the list passed to its constructor as its data, replacing the empty ArrayList it
	 * starts with.
	 */
	class RecommendAdapter extends BaseAdapter
	{
		private ViewHolder holder;
		private List<Discountaccessorylist> lists = new ArrayList<Discountaccessorylist>();

		public RecommendAdapter(List<Discountaccessorylist> lists)
		{
			this.lists = lists;
		}

		@Override
		public int getCount()
		{
			return lists.size();
		}

		@Override
		public Discountaccessorylist getItem(int index)
		{
			return lists.get(index);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int posiotion, View convertView, ViewGroup arg2)
		{
			// Inflated rows keep a ViewHolder in their tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null)
			{
				convertView = View.inflate(ClassifyResultActivityBak.this, R.layout.classify_recomment_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final Discountaccessorylist bean = getItem(posiotion);
			// The URL passes through ViewUtils.getImageUrl and loads with the shared options,
			// which show the loading drawable until the image arrives.
			imageLoader.displayImage(ViewUtils.getImageUrl(bean.getImageUrl()), holder.image, options);
			holder.name.setText(bean.getName());
			holder.price.setText(bean.getPrice());
			// The listener is set on every bind so a recycled row opens its current item: an
			// Advertise holding only the item id is passed under "advs" to
			// NewProductDetailActivity.
			holder.clickView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Creates the shared JumpHelper before first use.
					getAboutJump();
					Bundle infoBundle = new Bundle();
					Advertise adv = new Advertise();
					adv.setId(bean.getId());
					infoBundle.putSerializable("advs", adv);
					jump.jump(NewProductDetailActivity.class, infoBundle);
				}
			});

			return convertView;
		}
	}

	private class ViewHolder
	{
		private TextView name;
		private TextView price;
		private ImageView image;
		private View clickView;

		public ViewHolder(View convertView)
		{
			// Looks up the four views of a recommendation row once per inflated row.
			clickView = convertView.findViewById(R.id.recomment_item_click);
			name = (TextView) convertView.findViewById(R.id.recomment_item_name);
			price = (TextView) convertView.findViewById(R.id.recomment_item_price);
			image = (ImageView) convertView.findViewById(R.id.recomment_item_icon);
		}
	}

	public interface FilterCallBack
	{
		void filterDialgoDismiss(int categoryId, String prices, String sortBy, String brands);
	}

	final void getAboutJump()
	{
		// JumpHelper is created on first use and then reused.
		if (jump == null)
		{
			jump = new JumpHelper(this);
		}
	}

	/**
	 * 输入框自动搜索到 搜索页面
	 * 
	 */
	private class JumpSearch implements OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			// In search mode the current word is passed as "resultSearch"; category mode passes an
			// empty bundle, and request code 0 is used.
			Bundle bundle = new Bundle();
			if (type == 0)
			{
				bundle.putString("resultSearch", SPword);
			}
			Intent intent = new Intent(ClassifyResultActivityBak.this, SearchActivity.class);
			intent.putExtra("bundle", bundle);
			ClassifyResultActivityBak.this.startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}
	}
}
