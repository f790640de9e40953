/*
 * Shows a product's comments in five tabs, each a pull-to-load list backed by its own
 * BaskOrderListAdapter, and fetches them page by page from a comment endpoint. setLayout builds
 * the pager and its five prebuilt pages, then requests page 1 of type "1" for the product number
 * taken from the launching intent. Each request goes through comment(). Its response text is
 * parsed by the ParserNewComment command in commentJson, which refreshes the tab titles with their
 * counts and hands the items to the list of the tab that the field type currently names. The field
 * type and the five page counters are shared state: onPageSelected sets type, onLoadMore advances
 * the matching counter, and stopFailedLoadMore steps it back.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.ViewPagerAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.CommentItemBean;
import com.letv.letvshop.bean.entity.ProductCommentBean;
import com.letv.letvshop.bean.entity.Tag;
import com.letv.letvshop.command.ParserNewComment;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.view.photoview.main.ImagePagerActivity;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.util.ZoomTutorial;
import com.letv.letvshop.view.FlowLayoutMore;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Set up through BaseActivity's setLayout, initView, initData and setListener hooks; titleUtil
 * comes from that base class.
 */
public class ProductBaskOrderActivity extends BaseActivity {
	/**
	 * 商品ID
	 */
	private String spuNo = "";
	/**
	 * Last page number requested for each tab: whole is tab 0 (type "1"), bask is tab 1 (type
	 * "5"), and good, middle and bad are tabs 2 to 4 (types "2" to "4"). Each starts at 1,
	 * matching the first page that setLayout or onPageSelected asks for.
	 */
	private int whole_pageNum = 1;
	private int bask_pageNum = 1;
	private int good_pageNum = 1;
	private int middle_pageNum = 1;
	private int bad_pageNum = 1;
	private int commentCurrentType;

	/**
	 * Request type of the tab on screen. updateUI, showEnableEmptyView, stopFailedLoadMore and
	 * onLoadMore pick their list and counter from this field, not from the type argument passed to
	 * comment(). onPageSelected maps tab index 0..4 to "1", "5", "2", "3", "4".
	 */
	private String type = "1";

	/***************************** 点评列表 ******************************/
	private List<View> BaskOrderView = new ArrayList<View>();
	/**
	 * 晒单图文适配器
	 */
	private List<BaskOrderListAdapter> listAdapters = new ArrayList<BaskOrderListAdapter>();
	/**
	 * 滑动标签
	 */
	public TabPageIndicator pBaskOrderTab;
	/**
	 * 滑动视图
	 */
	private ViewPager pBaskOrderViewpager;

	// 照片详情层数据
	private ViewPager mImageDetailViewpager;

	/**
	 * Replaced by a new client on every comment() call.
	 */
	private LetvShopAcyncHttpClient client;

	private ViewPagerAdapter mImageDetailAdapter;

	private LayoutInflater inflater;

	/**
	 * Created in setLayout before the first request, so its constructor has filled BaskOrderView
	 * and listAdapters by the time any response arrives.
	 */
	private PCommentPageAdapter commentAdapter; // 适配器

	/**
	 * Set to the ImageLoader singleton by each BaskOrderListAdapter constructor.
	 */
	private ImageLoader loader;

	private DisplayImageOptions options;

	/**
	 * Avatar options: rounded corners of radius 80, with the user_header drawable shown for an
	 * empty or failed URL.
	 */
	private DisplayImageOptions options4Avatar;
	/**
	 * Root layout handed to ZoomTutorial.initViewZoom together with the detail pager.
	 */
	private View containerView;

	/**
	 * Set to false when a photo is tapped, and back to true by closePictureView.
	 */
	private boolean isCloseZoom = true;

	/**
	 * Overwritten by each pass of the PCommentPageAdapter constructor loop, so it ends up holding
	 * the last page's empty panel; each list adapter keeps its own reference.
	 */
	private LinearLayout emptyLy;

	/**
	 * Set once the tag header has been added to the tab 0 list, so later type "1" responses do not
	 * add it again.
	 */
	private boolean isAddHeader;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * 获取时间戳
	 */
	private long date() {

		Date date = new Date();
		return date.getTime();
	}

	/**
	 * 注册页面
	 */
	@Override
	protected void setLayout() {
		setContentView(R.layout.product_baskorder_layout);
		inflater = LayoutInflater.from(this);
		containerView = findViewById(R.id.container);

		// 评论
		pBaskOrderTab = (TabPageIndicator) findViewById(R.id.product_comment_tabindicator);
		pBaskOrderViewpager = (ViewPager) findViewById(R.id.product_comment_viewpager);
		// Must come before the comment() call below, because response handling indexes into
		// listAdapters, which this constructor fills.
		commentAdapter = new PCommentPageAdapter();
		pBaskOrderViewpager.setAdapter(commentAdapter);
		// The page-change listener is registered on the indicator, which is given the pager, so
		// commentAdapter's onPageSelected sees tab switches.
		pBaskOrderTab.setViewPager(pBaskOrderViewpager);
		pBaskOrderTab.setOnPageChangeListener(commentAdapter);
		pBaskOrderViewpager.setCurrentItem(0);

		// 照片缩放详情
		mImageDetailViewpager = (ViewPager) findViewById(R.id.id_imgdetail_view);
		// Starts hidden; only the ZoomTutorial path in the three-argument setViewImageDetailPager
		// uses it.
		mImageDetailViewpager.setVisibility(View.INVISIBLE);

		// 获取商品ID并请求第一页评论
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Expects the launching intent to carry a bundle extra named "bundle". With an empty spuNo
		// no request is made and all lists stay empty. The first request is type "1", page 1,
		// matching tab 0 selected above.
		if (TextTools.isNotNULL(bundle.getString("spuNo", ""))) {
			spuNo = bundle.getString("spuNo", "");
			comment(spuNo, type, whole_pageNum);
		}
		// 回收intent
		getIntent().removeExtra("bundle");
	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void initView() {
		// Options for comment photos: the loading drawable serves for the loading, empty and
		// failed states, and images are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		options4Avatar = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.user_header)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnFail(R.drawable.user_header).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(80)).build();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.evaluation_title));
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void setListener() {
		titleUtil.setLeftBinListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Closes the in-place zoom at the detail pager's current page and marks the zoom as closed.
	 */
	public void closePictureView() {
		isCloseZoom = true;
		ZoomTutorial mZoomTutorial = ZoomTutorial.getInstance();
		mZoomTutorial.closeZoomAnim(mImageDetailViewpager.getCurrentItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When ModelManager reports isLetvInlay, the menu key opens SettingActivity, reusing it if
		// it is already on top.
		if (ModelManager.getInstance().isLetvInlay() && keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent(getApplicationContext(),
					SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

		}
		// Back finishes the activity; the event is still passed on to super in every case.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Appends a non-empty page to the current tab's list, hides its empty view, shows the list and
	 * stops its load-more spinner. Type "5" goes to index 1; types "2" to "4" go to the
	 * same-numbered index.
	 */
	private void updateUI(List<CommentItemBean> commentItemBeans){
		// 保存评论数据到listview
		switch (type) {
			case "1":
				BaskOrderListAdapter baskOrderListAdapter = listAdapters.get(0);
				baskOrderListAdapter.setBaskLists(commentItemBeans);
				baskOrderListAdapter.isEnableEmptyView(false);
				baskOrderListAdapter.getXListView().setVisibility(View.VISIBLE);
				baskOrderListAdapter.setStopLoadMore();
				break;
			case "2":
				listAdapters.get(2).setBaskLists(commentItemBeans);
				listAdapters.get(2).isEnableEmptyView(false);
				listAdapters.get(2).getXListView().setVisibility(View.VISIBLE);
				listAdapters.get(2).setStopLoadMore();
				break;
			case "3":
				listAdapters.get(3).setBaskLists(commentItemBeans);
				listAdapters.get(3).isEnableEmptyView(false);
				listAdapters.get(3).getXListView().setVisibility(View.VISIBLE);
				listAdapters.get(3).setStopLoadMore();
				break;
			case "4":
				listAdapters.get(4).setBaskLists(commentItemBeans);
				listAdapters.get(4).isEnableEmptyView(false);
				listAdapters.get(4).getXListView().setVisibility(View.VISIBLE);
				listAdapters.get(4).setStopLoadMore();
				break;
			case "5":
				listAdapters.get(1).setBaskLists(commentItemBeans);
				listAdapters.get(1).isEnableEmptyView(false);
				listAdapters.get(1).getXListView().setVisibility(View.VISIBLE);
				listAdapters.get(1).setStopLoadMore();
				break;
		}
	}
	/**
	 * 评论接口请求
	 */
	public void comment(String spuNo, final String type, final int pageNo) {
		PromptManager.getInstance(ProductBaskOrderActivity.this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(false, true, 27);
		// Parameters are put into the client's own body map, which postMethod then sends;
		// requestData is not passed anywhere else.
		Map<String, String> requestData = client.getEncryBodyMap();
		requestData.put("spuNo", spuNo);
		requestData.put("type", type);
		requestData.put("pageNo", pageNo + "");
		requestData.put("isNeedHead", "1");
		client.postMethod("https://mproduct.shop.example/api/query/getComment.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				EALogger.i("http", "查看商品评论列表:" + content);
				// Parsing and all list updates happen in commentJson; the progress dialog stays up
				// until that finishes.
				commentJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(ProductBaskOrderActivity.this).closeProgressDialog();
				// Steps back the counter of the tab now shown, so a failed load-more can be pulled
				// again.
				stopFailedLoadMore();
				super.onFailure(error);
			}
		});
	}

	/**
	 * Used when a successful response has no items. The empty view is requested only while the
	 * tab's counter is still 1, and isEnableEmptyView shows it only if the list holds no rows.
	 * Loading more is switched off in every case. Example: page 3 of tab 0 coming back empty
	 * leaves whole_pageNum at 3, so the existing rows stay and only the no-more state shows.
	 */
	private void showEnableEmptyView() {
		switch (type) {
			case "1":
				if (whole_pageNum == 1) {
					listAdapters.get(0).isEnableEmptyView(true);
				}
				listAdapters.get(0).loadNoMoreData();
				break;
			case "2":
				if (good_pageNum == 1) {
					listAdapters.get(2).isEnableEmptyView(true);
				}
				listAdapters.get(2).loadNoMoreData();
				break;
			case "3":
				if (middle_pageNum == 1) {
					listAdapters.get(3).isEnableEmptyView(true);
				}
				listAdapters.get(3).loadNoMoreData();
				break;
			case "4":
				if (bad_pageNum == 1) {
					listAdapters.get(4).isEnableEmptyView(true);
				}
				listAdapters.get(4).loadNoMoreData();
				break;
			case "5":
				if (bask_pageNum == 1) {
					listAdapters.get(1).isEnableEmptyView(true);
				}
				listAdapters.get(1).loadNoMoreData();
				break;
		}
	}
	/**
	 * A page of the current tab that did not come (no network, or a status other than 200): its
	 * load-more spinner stops, and its page counter steps back so the next pull asks that page again.
	 */
	private void stopFailedLoadMore() {
		switch (type) {
			case "1":
				// Math.max keeps each counter at 1 or above: a failed first page with the counter
				// at 1 leaves it at 1.
				whole_pageNum = Math.max(1, whole_pageNum - 1);
				listAdapters.get(0).setStopLoadMore();
				break;
			case "2":
				good_pageNum = Math.max(1, good_pageNum - 1);
				listAdapters.get(2).setStopLoadMore();
				break;
			case "3":
				middle_pageNum = Math.max(1, middle_pageNum - 1);
				listAdapters.get(3).setStopLoadMore();
				break;
			case "4":
				bad_pageNum = Math.max(1, bad_pageNum - 1);
				listAdapters.get(4).setStopLoadMore();
				break;
			case "5":
				bask_pageNum = Math.max(1, bask_pageNum - 1);
				listAdapters.get(1).setStopLoadMore();
				break;
		}
	}
	/**
	 * 对评论的json数据解析
	 * 
	 * @param json
	 */
	private void commentJson(String json) {
		((EAApplication) getApplication()).registerCommand(
				"ParserNewComment",
				ParserNewComment.class);
		// The command is registered under the same name just before doCommand runs it, and the raw
		// response text travels as the request data.
		EARequest request = new EARequest();
		request.setData(json);
		doCommand("ParserNewComment", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(EAResponse response) {
						// The parsed result carries a message block with the status, the page's
						// item list, and a ProductCommentBean with the counts.
						BaseList blist = (BaseList) response.getData();
						int status = blist.getMsgInfo().getStatus();

						// A status other than 200 shows the server message with the status. The lists
						// are left unchanged, and the load-more spinner stops.
						if (status != 200) {
							PromptManager.getInstance(ProductBaskOrderActivity.this).closeProgressDialog();
							CommonUtil.showToast(ProductBaskOrderActivity.this, blist.getMsgInfo().getMessage() + "-" + blist.getMsgInfo().getStatus());
							stopFailedLoadMore();
						} else {
							List<CommentItemBean> commentItemBeans = (List<CommentItemBean>) blist.getEntityList();

							ProductCommentBean commentBean = (ProductCommentBean) blist.getData();
							if (commentBean != null) {
								// Titles are rebuilt in tab order (whole, bask, good, middle,
								// bad). Each resource string is a format pattern filled with its
								// count, so every successful response with a bean refreshes all
								// five labels.
								String[] titles = new String[5];
								titles[0] = getString(R.string.whole_comment);
								titles[1] = getString(R.string.bask_in_a_single);
								titles[2] = getString(R.string.good_comment);
								titles[3] = getString(R.string.middle_comment);
								titles[4] = getString(R.string.bad_comment);
								titles[0] = String.format(titles[0],(commentBean.getTotalCommentNum()));
								titles[1] = String.format(titles[1],(commentBean.getShowNum()));
								titles[2] = String.format(titles[2],(commentBean.getGoodNum()));
								titles[3] = String.format(titles[3],(commentBean.getMiddleNum()));
								titles[4] = String.format(titles[4],(commentBean.getPoorNum()));
								// Both the pager adapter and the indicator are notified so the new
								// titles appear on the tabs.
								if(commentAdapter != null) {
									commentAdapter.setCommentCount(titles);
									commentAdapter.notifyDataSetChanged();
									pBaskOrderTab.notifyDataSetChanged();
								}
							}

							// A non-empty page is appended; an empty or missing one moves the tab
							// to its no-more or empty state.
							if (commentItemBeans != null && commentItemBeans.size() > 0) {
								updateUI(commentItemBeans);
							} else {
								showEnableEmptyView();
							}

							// 添加评论列表“全部评论”的head信息
							try {
								// The tag header is built on the first type "1" response that
								// succeeds. A null bean or tag list throws, is caught below and
								// leaves isAddHeader false, so a later type "1" response tries
								// again.
								if ("1".equals(type) && !isAddHeader) {
									XListView xListView = ((BaskOrderListAdapter) listAdapters.get(0)).getXListView();
									LinearLayout headPanel = (LinearLayout) inflater.inflate(R.layout.product_baskorder_head, null);
									FlowLayoutMore head_flowlayout = (FlowLayoutMore) headPanel.findViewById(R.id.baskorder_head_flowlayout);

									List<Tag> tagList = commentBean.getTagList();

									for (int i = 0; i < tagList.size(); i++) {
										Tag tagObject = tagList.get(i);
										View view = inflater.inflate(R.layout.product_baskorder_head_item, null);
										TextView name = (TextView) view.findViewById(R.id.baskorder_head_name);
										TextView num = (TextView) view.findViewById(R.id.baskorder_head_num);
										name.setText(tagObject.getTagName());
										String tagNum = tagObject.getTagNum();
										// Counts of 9999 or more show as "9999+"; text that is not
										// an integer is kept as it is.
										try {
											int i1 = Integer.parseInt(tagNum);
											if (i1 >= 9999) {
												tagNum = "9999+";
											}
										} catch (Exception e) {
										}

										// Short counts are padded with spaces: "7" becomes "  7  "
										// and "42" becomes " 42 ". After the first padding the
										// length is 5, so the second check does not fire.
										if (tagNum.length() == 1) {
											tagNum = "  " + tagNum + "  ";
										}

										if (tagNum.length() == 2) {
											tagNum = " " + tagNum + " ";
										}

										num.setText(tagNum);
										head_flowlayout.addView(view);
									}

									// The header goes above the tab 0 rows, after updateUI has
									// already appended this page's items.
									xListView.addHeaderView(headPanel);

									isAddHeader = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Closed here on success; the status branch closes it itself, and
							// onFinish closes it again.
							PromptManager.getInstance(ProductBaskOrderActivity.this).closeProgressDialog();
						}
					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFailure(EAResponse response) {

					}

					@Override
					public void onFinish() {
						// Closes the dialog at the end of the command; onFailure itself does
						// nothing.
						PromptManager.getInstance(ProductBaskOrderActivity.this).closeProgressDialog();
					}
				}, false);

	}

	/***************************** 评论内容 ******************************/

	/**
	 * 商品详情评论
	 */
	// ------------------------------列表适配器-----------------
	public class PCommentPageAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {
		/**
		 * Builds all five pages up front. Each is an inflated layout holding an XListView with
		 * pull-to-refresh off and load-more on, its own BaskOrderListAdapter acting as both
		 * adapter and load listener, and the layout's empty panel as the list's empty view. Page j
		 * and listAdapters entry j are added together, so both lists share indices 0..4.
		 */
		public PCommentPageAdapter() {
			for (int j = 0; j < 5; j++) {
				LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_productdetail_emptyview, null);
				XListView baskListView = (XListView) emptyView.findViewById(R.id.productcommend_listview);
				emptyLy = (LinearLayout) emptyView.findViewById(R.id.list_emptydata);
				TextView noCommendInfo = (TextView) emptyView.findViewById(R.id.txt_emptyView);
				ImageView imageView = (ImageView) emptyView.findViewById(R.id.img_productimage_cart);
				baskListView.setPullRefreshEnable(false);
				baskListView.setPullLoadEnable(true);

				BaskOrderListAdapter adapter = new BaskOrderListAdapter();
				baskListView.setXListViewListener(adapter);
				adapter.setXListView(baskListView);
				adapter.setListViewEmptyView(emptyLy);

				baskListView.setAdapter(adapter);
				baskListView.setEmptyView(emptyLy);
				// Hidden at first; isEnableEmptyView later decides whether it shows.
				emptyLy.setVisibility(View.GONE);

				AdaptiveEngine.heightAdaptive(1080, 274.0, imageView);
				AdaptiveEngine.widthAdaptive(1080, 274.0, imageView);
				AdaptiveEngine.margin640(0, 50, 0, 50, noCommendInfo);

				BaskOrderView.add(emptyView);
				listAdapters.add(adapter);
			}
		}

		/**
		 * Labels used until the first successful response; setCommentCount replaces them with the
		 * formatted counts in tab order.
		 */
		private String[] titles = { AppApplication.getContext().getString(R.string.productview_comment), AppApplication.getContext().getString(R.string.productview_good), AppApplication.getContext().getString(R.string.productview_middle), AppApplication.getContext().getString(R.string.productview_bad), AppApplication.getContext().getString(R.string.productview_single) };

		public void setCommentCount(String[] titles) {
			this.titles = titles;
		}


		@Override
		public int getCount() {
			// Five: the pages built in the constructor. Nothing else adds to BaskOrderView.
			return BaskOrderView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the page. The view stays in BaskOrderView with its list and rows, so
			// instantiateItem can attach it again.
			container.removeView(BaskOrderView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Returns the prebuilt page rather than inflating a new one, which is why
			// isViewFromObject compares the view with the returned object.
			View view = BaskOrderView.get(position);
			view.setVisibility(View.VISIBLE);
			container.addView(view);
			return view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int index, float arg0, int arg1) {

		}

		/**
		 * Maps the tab index to the request type (index 1 is type "5"; indices 2 to 4 are types
		 * "2" to "4"). It loads page 1 only for a tab whose list is still empty and leaves that
		 * tab's counter unchanged.
		 */
		@Override
		public void onPageSelected(int index) {
			if (index == 0) {
				type = "1";
			} else if (index == 1) {
				type = "5";
			} else if (index == 2) {
				type = "2";
			} else if (index == 3) {
				type = "3";
			} else if (index == 4) {
				type = "4";
			}
			BaskOrderListAdapter listAdapter = listAdapters.get(index);

			int count = listAdapter.getCount();
			if (count == 0) {
				comment(spuNo, type, 1);
			}
		}

	}

	/**
	 * --------------------晒单图文评论-----------------
	 */
	public class BaskOrderListAdapter extends BaseAdapter implements XListView.IXListViewListener{

		/**
		 * All rows received so far for this tab, in arrival order; getCount and getItem read this
		 * list.
		 */
		private List<CommentItemBean> baskLists = new ArrayList<CommentItemBean>();

		private View footerView;
		/**
		 * 评论列表
		 */
		private XListView baskListView;
		/**
		 * 最后一页listView
		 */
		private boolean last;

		/**
		 * Only the latest page handed to setBaskLists.
		 */
		private List<CommentItemBean> baskList = new ArrayList<CommentItemBean>();
		/**
		 * 当前页
		 */
		private int currentPage = 1;
		/**
		 * Empty panel of this page, set by setListViewEmptyView.
		 */
		private LinearLayout mEmptyView = null;

		// 图片相关
		private int width;
		private LinearLayout.LayoutParams layoutP;

		/**
		 * Thumbnail side is a fifth of the screen width less 40. With ScreenWidth 1080 that is
		 * 1080 / 5 - 40 = 176, giving 176 x 176 cells with margins of 10. The activity's shared
		 * loader field is also set here.
		 */
		public BaskOrderListAdapter() {
			loader = ImageLoader.getInstance();
			width = (int) (AppApplication.ScreenWidth / 5.0f - 40.0f);
			layoutP = new LinearLayout.LayoutParams(width, width);
			layoutP.setMargins(10, 10, 10, 10);
		}

		public void setXListView(XListView baskListView) {
			this.baskListView = baskListView;
		}

		public XListView getXListView() {
			return baskListView;
		}


		public void setListViewEmptyView(View emptyView){
			mEmptyView = (LinearLayout) emptyView;
		}


		/**
		 * A page of fewer than 3 items is treated as the last one and switches load-more off. The
		 * page is then appended to the rows and the list redrawn. A null page adds nothing and
		 * runs the last-page steps instead.
		 */
		public void setBaskLists(List<CommentItemBean> baskLists) {
			if (baskLists != null) {
				last = true;
				baskList = baskLists;
				if (baskList.size() < 3) {
					loadNoMoreData();
				} else if (baskLists.size() <= 0) {
					setLastView();
					setStopLoadMore();
					loadNoMoreData();
				}
				this.baskLists.addAll(baskLists);
				notifyDataSetChanged();
			} else {
				setLastView();
				setStopLoadMore();
				loadNoMoreData();
			}
		}

		/**
		 * 在最后一页list添加最后一条信息 提示最后一页显示信息
		 */
		public void setLastView() {
			// Adds the item_add footer and turns off load-more only when the list has exactly one
			// footer, currentPage is above 1 and the latest page is empty; otherwise it does
			// nothing.
			if (1 == baskListView.getFooterViewsCount() && currentPage > 1 && baskList.size() <= 0) {
				last = false;
				baskListView.setPullLoadEnable(false);
				footerView = inflater.inflate(R.layout.item_add, null);
				baskListView.addFooterView(footerView);
			}
		}

		public void setStopLoadMore() {
			baskListView.stopLoadMore();

		}

		public void isEnableEmptyView(boolean flag){
			// Shows the empty panel only when asked and the adapter holds no rows; any other call
			// hides it, so a tab that has rows never shows it.
			if(flag && getCount() == 0){
				mEmptyView.setVisibility(View.VISIBLE);
			}else{
				mEmptyView.setVisibility(View.GONE);
			}
		}



		/**
		 * Holds a row's views, looked up once when the row layout is inflated and then kept in the
		 * view's tag.
		 */
		public class ViewHolder {
			/**
			 * 评论背景
			 */
			private RelativeLayout commentitem_rl;

			/**
			 * 评论人姓名
			 */
			private TextView baskName;
			/**
			 * 评论星级
			 */
			private TextView baskGrade;
			/**
			 * 评论人头像
			 */
			private ImageView baskAvatar;
			/**
			 * 评论时间
			 */
			private TextView baskTime;
			/**
			 * 评论内容
			 */
			private TextView baskContent;

			/**
			 * 短评论返回
			 */
			private LinearLayout baskReturn_layout;

			/**
			 * 晒单图片集合
			 */
			private GridLayout imgPanel;

			/**
			 * 短评论返回
			 */
			private TextView baskReturn;

			/**
			 * 星级
			 */
			private RatingBar baskRatingBar;

			private View bottom_line;

			public ViewHolder(View view) {
				// 评论背景
				this.commentitem_rl = (RelativeLayout) view.findViewById(R.id.commentitem_rl);

				// 评论人姓名
				this.baskName = (TextView) view.findViewById(R.id.product_baskorder_name);
				// 评论人头像
				this.baskAvatar = (ImageView) view.findViewById(R.id.product_baskorder_avatar);
				// 评论时间
				this.baskTime = (TextView) view.findViewById(R.id.product_baskorder_time);
				// 评论内容
				this.baskContent = (TextView) view.findViewById(R.id.product_baskorder_content);
				// 评论星级
				this.baskGrade = (TextView) view.findViewById(R.id.product_baskorder_grade);
				// 短评论返回
				this.baskReturn = (TextView) view.findViewById(R.id.product_baskorder_return);
				this.baskReturn_layout = (LinearLayout) view.findViewById(R.id.product_baskorder_return_layout);
				// 星级
				this.baskRatingBar = (RatingBar) view.findViewById(R.id.product_baskorder_ratingBar);

				this.bottom_line = view.findViewById(R.id.bottom_line);
				// 图片集合
				this.imgPanel = (GridLayout) view.findViewById(R.id.product_baskorder_img_panel);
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			final CommentItemBean info = (CommentItemBean) getItem(position);
			// Rows are recycled: a new layout is inflated only when there is no convertView to
			// reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.product_baskorder_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 评论人头像
			loader.displayImage(info.getUserImg(),holder.baskAvatar,options4Avatar);
			// 晒单图组添加图片
			if (info.getShowList() != null && info.getShowList().size() > 0) {
				holder.imgPanel.setVisibility(View.VISIBLE);
				holder.imgPanel.removeAllViews();
				for (int j = 0; j < info.getShowList().size(); j++) {
					final ImageView view = new ImageView(ProductBaskOrderActivity.this);
					view.setScaleType(ImageView.ScaleType.CENTER);
					holder.imgPanel.addView(view, layoutP);
					// The index is kept as a text tag and parsed back on click; e.g. the third
					// photo carries "2" and opens the full-screen pager at index 2.
					view.setTag(j + "");
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isCloseZoom = false;
							setViewImageDetailPager(info,Integer.parseInt((String) view.getTag()));
						}
					});

					// 适配图片
					AdaptiveEngine.marginAdaptive(1080, 0, 0, 24, 24,(ImageView) holder.imgPanel.getChildAt(j));
					AdaptiveEngine.widthAdaptive(1080, 254.0,(ImageView) holder.imgPanel.getChildAt(j));
					AdaptiveEngine.heightAdaptive(1080, 254.0,(ImageView) holder.imgPanel.getChildAt(j));
					loader.displayImage(info.getShowList().get(j),
							(ImageView) holder.imgPanel.getChildAt(j),
							options);
				}
				holder.baskRatingBar.setVisibility(View.GONE);
				holder.baskGrade.setVisibility(View.GONE);
			} else {
				holder.baskRatingBar.setVisibility(View.VISIBLE);
				holder.imgPanel.setVisibility(View.GONE);
				holder.baskGrade.setText(info.getUserScore());
				// Float.valueOf is called only for non-empty score text.
				if (TextTools.isNotNULL(info.getUserScore())) {
					holder.baskRatingBar.setRating(Float.valueOf(info.getUserScore()));
				}
			}
			// 短评论返回
			if (TextTools.isNotNULL(info.getReplyContent())) {
				// A reply shows the letv_customer_service text in red, followed by the reply text
				// in grey. Each part is built by Html.fromHtml from a font tag carrying the colour
				// resource's int value.
				holder.baskReturn_layout.setVisibility(View.VISIBLE);

				holder.baskReturn.setText("");
				holder.baskReturn.append(Html.fromHtml("<font color="
						+ getResources().getColor(R.color.red_e6504f) + ">"
						+ getString(R.string.letv_customer_service)));
				holder.baskReturn.append(Html.fromHtml("<font color="
						+ getResources().getColor(R.color.gray_838588) + ">"
						+ info.getReplyContent()));

			} else {
				holder.baskReturn_layout.setVisibility(View.GONE);
			}

			holder.baskName.setText(info.getUserName());
			holder.baskTime.setText(info.getCommentTime());
			holder.baskContent.setText(info.getCommentContent());
			return convertView;
		}

		/**
		 * Pull-to-refresh is disabled on every list, so this has no work to do.
		 */
		@Override
		public void onRefresh() {

		}

		/**
		 * Ends paging for this list: both pull actions are disabled, the no-more state is shown,
		 * and any spinner is stopped.
		 */
		public void loadNoMoreData() {
			baskListView.setPullLoadEnable(false);
			baskListView.setPullRefreshEnable(false);
			baskListView.loadNoMoreData();
			baskListView.stopLoadMore();
		}

		@Override
		public void onLoadMore() {
			// Each counter is incremented before the request; a failed load steps it back
			// (stopFailedLoadMore), so the next pull asks that page again.
			int pageNo = 1;
			// Example for tab 0: whole_pageNum goes from 1 to 2 and page 2 is requested. If that
			// fails, stopFailedLoadMore sets it to max(1, 1) = 1, so the next pull asks for page 2
			// again.
			switch (type) {
				case "1":
					pageNo =++ whole_pageNum;
					break;
				case "2":
					pageNo =++ good_pageNum;
					break;
				case "3":
					pageNo = ++middle_pageNum;
					break;
				case "4":
					pageNo = ++bad_pageNum;
					break;
				case "5":
					pageNo = ++bask_pageNum;
					break;

			}
			comment(spuNo, type, pageNo);
		}

		/**
		 * Opens ImagePagerActivity on a black background with all of the comment's photo URLs,
		 * starting at the tapped index.
		 */
		private void setViewImageDetailPager(CommentItemBean dataBean,int currentIndex){
			ArrayList<String> imgLists = dataBean.getShowList();
			Intent intent = new Intent(ProductBaskOrderActivity.this,ImagePagerActivity.class);
			intent.putExtra("color", Color.BLACK);
			intent.putExtra("image_urls", imgLists);
			intent.putExtra("image_index", currentIndex);
			startActivity(intent);
		}
		/**
		 * Shows the photos in the in-place detail pager instead, zooming out from the given
		 * thumbnail. The pager adapter is created once and then reused with each new URL list.
		 * Tapping an image closes the view through closePictureView.
		 */
		private void setViewImageDetailPager(View imageView,CommentItemBean dataBean,final int currentIndex) {
			ZoomTutorial mZoomTutorial = ZoomTutorial.getInstance();
			mZoomTutorial.initViewZoom(containerView,mImageDetailViewpager);
			final ArrayList<String> imgList = dataBean.getShowList();
			if(mImageDetailAdapter == null){
				mImageDetailAdapter = new ViewPagerAdapter(ProductBaskOrderActivity.this,options);
			}
			mImageDetailAdapter.setListContent(imgList);
			mImageDetailViewpager.setAdapter(mImageDetailAdapter);
			mImageDetailViewpager.setCurrentItem(currentIndex);
			mImageDetailAdapter.setItemClick(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					closePictureView();
				}
			});

			mImageDetailViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {
				}
				@Override
				public void onPageScrollStateChanged(int state) {
					// Once scrolling settles, the title shows position and total; e.g. the second
					// of four photos gives "2 / 4".
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						titleUtil.setTitle((mImageDetailViewpager.getCurrentItem() + 1) + " / "	+ imgList.size());
					}
				}
			});

			mZoomTutorial.zoomImageFromThumb(imageView);

			// When the zoom returns to the thumbnail, the normal title and background come back.
			// When fully expanded, the title shows the starting index (currentIndex 0 of 3 gives
			// "1 / 3") and the right button listener is cleared.
			mZoomTutorial.setOnZoomListener(new ZoomTutorial.OnZoomListener() {
				@Override
				public void onThumbed() {
					titleUtil.setTitle(getString(R.string.evaluation_title));
					titleUtil.initTitleBg();
				}

				@Override
				public void onExpanded() {
					titleUtil.setTitleBg();
					titleUtil.setTitle((currentIndex + 1) + " / "	+ imgList.size());
					titleUtil.setRightBtnListener(false, null);
				}
			});
		}
	}

}
