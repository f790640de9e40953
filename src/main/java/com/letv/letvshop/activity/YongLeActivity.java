/*
 * Shows a ticket listing screen: a pull-to-refresh container holds a rotating banner carousel
 * loaded from a server and a pager with one list per category. setLayout builds the views, asks
 * for the device location, starts a ten-second countdown and requests the banners. The banner
 * response goes through a registered parser command, and its result fills the carousel and its dot
 * indicators. Category choice from the two title strips, the pop-up grid or a page swipe is kept
 * in step through the shared index positions. That same index picks which list, empty placeholder
 * and result list a product response updates.
 */
package com.letv.letvshop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.YongleItemAdapter;
import com.letv.letvshop.adapter.YongleTopAdapter;
import com.letv.letvshop.adapter.YongleWindowItemAdapter;
import com.letv.letvshop.bean.entity.AdvBean;
import com.letv.letvshop.bean.entity.SortModelBean;
import com.letv.letvshop.bean.entity.YLPProductListBean;
import com.letv.letvshop.command.ParserAdv;
import com.letv.letvshop.command.ParserYLPProduct;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.ScrollViewListener;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.HorizontialListView;
import com.letv.letvshop.view.xscrollview.MScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YongLeActivity extends BaseActivity {
	private MScrollView mScrollView;
	private LinearLayout upLinear;
	private LinearLayout title;
	private ImageView drop_down;
	private HorizontialListView list_title;
	private ViewPager mViewPager;
	private YongleTopAdapter yongleTopAdapter;
	private LeViewPager viewpager;
	private LeViewPagerAdapter pageAdapter;
	private LinearLayout viewpager_point;
	private LinearLayout oval;
	private View top;
	private LinearLayout top_title;
	private HorizontialListView top_list_title;
	private ImageView top_drop_down;
	private DisplayImageOptions options;
	private PopupWindow popupWindow;
	/**
	 * Banner views that pageAdapter is built over; they are appended only after a successful
	 * banner parse, and the adapter is notified afterwards.
	 */
	private ArrayList<View> mImageList=new ArrayList<View>();
	/**
	 * One dot view per banner, in banner order; changePager recolours them by index.
	 */
	private ArrayList<View> ovalList=new ArrayList<View>();
	/**
	 * emptyViews, listViews, listAdapters and emptylys are all filled in the same loop of
	 * YongleAdapter's constructor, so index i of each belongs to the same category page, in
	 * getData order.
	 */
	private ArrayList<View> emptyViews=new ArrayList<View>();
	private ArrayList<XListView> listViews=new ArrayList<XListView>();
	private ArrayList<YongleItemAdapter> listAdapters=new ArrayList<YongleItemAdapter>();
	private ArrayList<LinearLayout> emptylys=new ArrayList<LinearLayout>();
	/**
	 * Index of the selected category page, 0 to 8; set in onPageSelected and read when a product
	 * response decides which list to update.
	 */
	private int positions=0;
	/**
	 * Results collected per category; each response page is appended and the whole list is handed
	 * to that category's adapter.
	 */
	private ArrayList<YLPProductListBean> all=new ArrayList<YLPProductListBean>();			
	private ArrayList<YLPProductListBean> concert=new ArrayList<YLPProductListBean>();		//演唱会	
	private ArrayList<YLPProductListBean> sports=new ArrayList<YLPProductListBean>();		//体育赛事
	private ArrayList<YLPProductListBean> drama=new ArrayList<YLPProductListBean>();		//话剧歌剧
	private ArrayList<YLPProductListBean> musicale=new ArrayList<YLPProductListBean>();		//音乐剧
	private ArrayList<YLPProductListBean> dance=new ArrayList<YLPProductListBean>();		//舞蹈芭蕾
	private ArrayList<YLPProductListBean> variety=new ArrayList<YLPProductListBean>();		//综艺
	private ArrayList<YLPProductListBean> children=new ArrayList<YLPProductListBean>();		//儿童亲子
	private ArrayList<YLPProductListBean> disport=new ArrayList<YLPProductListBean>();		//动感运动
	/**
	 * Next page number per category, starting at 1; onLoadMore increments the one that matches
	 * positions.
	 */
	private int allPageNo=1;
	private int concertPageNo=1;
	private	int sportsPageNo=1;
	private int dramaPageNo=1;
	private int musicalePageNo=1;
	private int dancePageNo=1;
	private int varietyPageNo=1;
	private int childrenPageNo=1;
	private int disportPageNo=1;
	/**
	 * True while the pop-up is closed and the arrows are at rest; the click handler and the
	 * pop-up's dismiss listener both flip it, so the arrow angle and the pop-up state stay in
	 * step.
	 */
	private boolean flag=true;
	private Timer timer=new Timer();
	/**
	 * Countdown in seconds, lowered once per timer tick; the timer also stops early when the
	 * location broadcast reports success.
	 */
	private int recLen=10;
	@Override
	protected void setLayout() {
		// Loading, empty and failed images all show the same placeholder; RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		options=new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.letv_loadding)
        .showImageForEmptyUri(R.drawable.letv_loadding)
        .showImageOnFail(R.drawable.letv_loadding)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new SimpleBitmapDisplayer())
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		
		setContentView(R.layout.yongle_super);
		mScrollView=(MScrollView) findViewById(R.id.yongle_super_scrollview);
		// The content layout is inflated apart from the activity and handed to MScrollView, so
		// every later lookup goes through upLinear.
		upLinear=(LinearLayout)View.inflate(getApplicationContext(), R.layout.layout_yongle, null);
		mScrollView.setView(upLinear);
		mScrollView.setPullRefreshEnable(true);
		// Load-more stays off until the first pull-to-refresh turns it on in onRefresh.
		mScrollView.setPullLoadEnable(false);

		title=(LinearLayout) upLinear.findViewById(R.id.yongle_title);
		drop_down=(ImageView)upLinear.findViewById(R.id.yongle_drop_down);
		list_title=(HorizontialListView)upLinear.findViewById(R.id.yongle_horizontial_listview);
		mViewPager=(ViewPager) upLinear.findViewById(R.id.yongle_viewPag);
		// getData always returns 9 labels, so the pager is built with 9 category pages and each
		// per-category list gets 9 entries.
		YongleAdapter yongleAdapter=new YongleAdapter(this, getData().size());
		mViewPager.setAdapter(yongleAdapter);
		// The same object is adapter and page-change listener, so a swipe updates positions.
		mViewPager.setOnPageChangeListener(yongleAdapter);
		top=upLinear.findViewById(R.id.layout_yongle_top);
		viewpager=(LeViewPager)upLinear.findViewById(R.id.movielist_top_viewpager);
		viewpager_point=(LinearLayout)upLinear.findViewById(R.id.layout_movielist_top_oval);
		oval=(LinearLayout) upLinear.findViewById(R.id.layout_movielist_top_oval);
		top_title=(LinearLayout) upLinear.findViewById(R.id.yongle_top_title);
		top_list_title=(HorizontialListView) upLinear.findViewById(R.id.yongle_top_horizontial_listview);
		top_drop_down=(ImageView) upLinear.findViewById(R.id.yongle_top_drop_down);
		pageAdapter=new LeViewPagerAdapter(mImageList,options);
		viewpager.startViewPagerPolling();
		// The banner block stays hidden until a banner parse succeeds and shows it.
		top.setVisibility(View.GONE);
		drop_down.setOnClickListener(clickListener);
		top_drop_down.setOnClickListener(clickListener);
		// Both title strips share one adapter, so a highlight set through setPosition appears in
		// both.
		yongleTopAdapter=new YongleTopAdapter(this, getData());
		list_title.setAdapter(yongleTopAdapter);
		top_list_title.setAdapter(yongleTopAdapter);
		list_title.setOnItemClickListener(itemClickListener);
		top_list_title.setOnItemClickListener(itemClickListener);
		LocationInfoUtil.getInstance(this).getLocation();
		// The first tick runs at once, then every 1000 ms.
		timer.schedule(task, 0, 1000);
		// The progress dialog is closed by the banner parse, whether it succeeds or fails, or by a
		// failed request.
		PromptManager.getInstance(this).showProgressDialog();
		getYPLShowAdv();
		// Must run before any drop-down click, since the click handler uses popupWindow.
		showPopupWindow();
	}
	/**
	 * Runs on the Timer's own thread, so the decrement is posted to the UI thread. Starting from
	 * 10, the ticks at 0 ms, 1000 ms and onward bring recLen to 0 at about 9000 ms, and the timer
	 * cancels itself there.
	 */
	TimerTask task =new TimerTask() {
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					recLen--;
					if(recLen<1){
						timer.cancel();
					}
				}
			});
		}
	};
	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.yongle_title);
	}

	@Override
	protected void initData() {
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request code is YongLeCityActivity.resultCode; onActivityResult matches on
				// that same value.
				startActivityForResult(new Intent(YongLeActivity.this, YongLeCityActivity.class), YongLeCityActivity.resultCode);
			}
		});
		// The right button shows a prompt text until a location broadcast or a city pick replaces
		// it.
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.movielist_getlocation));
	}
	
	@Override
	protected void setListener() {
		viewpager.setViewPagerCallback(new ILeViewpagerCallback() {
			
			@Override
			public void changePager(int index, int truthIndex) {
				// Dots are recoloured only when there are two or more. The modulo folds a larger
				// index back into range: index 3 with two dots lights dot 1.
				if (1 < ovalList.size()) {
					for (int i = 0; i < ovalList.size(); i++) {
						ovalList.get(i).setBackgroundResource(
								R.drawable.oval_gray);
					}
					ovalList.get(index % ovalList.size()).setBackgroundResource(
							R.drawable.oval_red);
				}
			}
		});
		mScrollView.setIXScrollViewListener(new MScrollView.IMScrollViewListener() {
			
			@Override
			public void onRefresh() {
				// A pull-to-refresh only turns on load-more for the container; it does not fetch
				// anything here.
				mScrollView.setPullLoadEnable(true);
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		mScrollView.setScrollViewListener(new ScrollViewListener() {
			
			@Override
			public void onScrollTopChanged(ScrollView scrollView, int y) {
				
			}
			
			@Override
			public void onScrollChanged(ScrollView scrollView, int x, int y,
					int oldx, int oldy) {
				// The title strip shows only once the scroll offset reaches the banner pager's
				// height. With a 300 px banner, y = 299 hides it and y = 300 shows it.
				if (y >=  viewpager.getHeight() ) {
					title.setVisibility(View.VISIBLE);
				} else {
					title.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The receiver is registered for this action only, so this check passes for every
			// delivered intent.
			if (intent.getAction().equals("letv.zalvozo.location")) {
				String msg = intent.getStringExtra("msg");
				EALogger.i("temp", "接收到定位成功广播" + msg);
				// Only the extra "1" counts as success; it stops the countdown and puts the
				// located city name on the right button.
				if ("1".equals(msg)) {
					timer.cancel();
					titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,LocationInfoUtil.getInstance(YongLeActivity.this).getCityName());
				}
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause so the two calls stay paired.
		// Unregistering a receiver that is not registered throws IllegalArgumentException.
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("letv.zalvozo.location");
		registerReceiver(locationReceiver, filter_dynamic);
	}
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(locationReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks so nothing is posted to the UI after destroy.
		timer.cancel();
		task.cancel();
	}
	/**
	 * Empties every category's collected results and each list adapter, then refreshes the lists
	 * so they show nothing; the per-category page numbers are left as they are.
	 */
	private void clear(){
		all.clear();
		concert.clear();
		sports.clear();
		drama.clear();
		musicale.clear();
		dance.clear();
		variety.clear();
		children.clear();
		disport.clear();
		
		for(int i=0;i<listAdapters.size();i++){
			listAdapters.get(i).clear();
			listAdapters.get(i).notifyDataSetChanged();
		}
	}
	/**
	 * This order fixes the meaning of category indexes 0 to 8. The onLoadMore switch and the
	 * result switch rely on the same order. A new list is built on every call.
	 */
	private ArrayList<String> getData(){
		ArrayList<String> strings=new ArrayList<String>();
		strings.add(getString(R.string.yongle_all));
		strings.add(getString(R.string.yongle_concert));
		strings.add(getString(R.string.yongle_sports));
		strings.add(getString(R.string.yongle_drama));
		strings.add(getString(R.string.yongle_musicale));
		strings.add(getString(R.string.yongle_dance));
		strings.add(getString(R.string.yongle_variety));
		strings.add(getString(R.string.yongle_children));
		strings.add(getString(R.string.yongle_disport));
		return strings;
	}
	
	private android.view.View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RotateAnimation animation=null;
			switch (v.getId()) {
			case R.id.yongle_drop_down:
			case R.id.yongle_top_drop_down:
				// Both arrows turn about the centre of top_drop_down; a 40 by 40 arrow turns about
				// (20, 20).
				float pivotX=top_drop_down.getWidth()/2f;
				float pivotY=top_drop_down.getHeight()/2f;
				// When closed, the arrows turn 0 to 180 and the pop-up opens under the clicked
				// arrow. Otherwise they turn 180 to 360 and the pop-up is dismissed. flag is
				// already true when the dismiss listener runs, so it does not animate a second
				// time.
				if(flag){
					flag=false;
					animation=new RotateAnimation(0, 180, pivotX, pivotY);
					popupWindow.showAsDropDown(v);
				}else{
					flag=true;
					animation=new RotateAnimation(180, 360, pivotX, pivotY);
					popupWindow.dismiss();
				}
				animation.setDuration(800);
				// Keeps each arrow at its final angle after the animation ends.
				animation.setFillAfter(true);
				drop_down.startAnimation(animation);
				top_drop_down.startAnimation(animation);
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * Puts the shared highlight, both strips and the pager on the tapped index; moving the pager
	 * to a different page fires onPageSelected, which updates positions.
	 */
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			yongleTopAdapter.setPosition(position);
			yongleTopAdapter.notifyDataSetChanged();
			list_title.setSelection(position);
			top_list_title.setSelection(position);
			mViewPager.setCurrentItem(position);
		}
	};
	/**
	 * Builds a full-size banner view that shows the loading drawable and carries the result of
	 * Maths.MatchImgUrl as its tag.
	 */
	private ImageView getImageView(String url) {

		ImageView mImageView = new ImageView(YongLeActivity.this);
		mImageView.setTag(Maths.MatchImgUrl(url));
		mImageView.setImageResource(R.drawable.letv_loadding);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		return mImageView;
	}
	/**
	 * Builds every category page at construction time. instantiateItem and destroyItem only attach
	 * and detach these prebuilt views, so a page's list and adapter survive being swiped away.
	 */
	private class YongleAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
		private Context context;
		
		public YongleAdapter(Context context,int size){
			for(int i=0;i<size;i++){
				// Each page holds a list and an empty-data placeholder whose button is hidden and
				// whose image and text are fixed here.
				LinearLayout emptyView=(LinearLayout) View.inflate(YongLeActivity.this, R.layout.layout_yongle_item, null);
				final XListView mListView=(XListView) emptyView.findViewById(R.id.yongle_viewPag_listView);
				final YongleItemAdapter adapter=new YongleItemAdapter(YongLeActivity.this);
				LinearLayout emptyLy=(LinearLayout) emptyView.findViewById(R.id.empty_ly);
				Button nulldata_btn=(Button) emptyLy.findViewById(R.id.nulldata_btn);
				TextView nulldata_text=(TextView) emptyLy.findViewById(R.id.nulldata_text);
				ImageView nulldata_image=(ImageView) emptyLy.findViewById(R.id.nulldata_image);
				nulldata_image.setBackgroundResource(R.drawable.pic_perform_default);
				nulldata_text.setText(getString(R.string.nulldata_text));
				nulldata_btn.setVisibility(View.GONE);
				emptyViews.add(emptyView);
				mListView.setAdapter(adapter);
				
				listAdapters.add(adapter);
				emptylys.add(emptyLy);
				listViews.add(mListView);
				
				// Both pull actions start off; load-more is turned on only when a product response
				// brings a full page of 10.
				mListView.setPullRefreshEnable(false);
				mListView.setPullLoadEnable(false);
				
				mListView.setXListViewListener(new XListView.IXListViewListener() {
					
					@Override
					public void onRefresh() {
						
					}
					
					@Override
					public void onLoadMore() {
						// Switches on positions, the page selected at call time, rather than on
						// the page this listener was created for.
						switch (positions) {
						case 0:
							allPageNo++;
							break;
						case 1:
							concertPageNo++;
							break;
						case 2:
							sportsPageNo++;
							break;
						case 3:
							dramaPageNo++;
							break;
						case 4:
							musicalePageNo++;
							break;
						case 5:
							dancePageNo++;
							break;
						case 6:
							varietyPageNo++;
							break;
						case 7:
							childrenPageNo++;
							break;
						case 8:
							disportPageNo++;
							break;
						default:
							break;
						}
					}
				});
			}
			this.context=context;
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			positions=position;
			YongleItemAdapter item=listAdapters.get(position);
			if(item.getCount()==0){
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public int getCount() {
			// Always 9, the number of prebuilt pages.
			return emptyViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only removed from the container; it stays in emptyViews, so
			// instantiateItem can add it back.
			container.removeView(emptyViews.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view=emptyViews.get(position);
			view.setVisibility(View.VISIBLE);
			container.addView(view);
			return view;
			
		}

	}
	/**
	 * Colours the inner dot view and records it in ovalList for changePager; the outer inflated
	 * view is what goes into the dot row.
	 */
	private View getOval(int resId) {
		View ovalView=LayoutInflater.from(this).inflate(R.layout.view_oval, null);
		TextView oval=(TextView)ovalView.findViewById(R.id.view_oval_item);
		oval.setBackgroundResource(resId);
		ovalList.add(oval);
		return ovalView;
	}
	private void showPopupWindow(){
		View contentView=LayoutInflater.from(this).inflate(R.layout.yongle_pop_window, null);
		// The pop-up is as wide as its content, fills the height and takes focus, so the back key
		// closes it.
		popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every dismissal, including taps outside. If flag is still false, the
				// pop-up closed without an arrow click, so the arrows are turned back and flag is
				// reset.
				float pivotX=top_drop_down.getWidth()/2f;
				float pivotY=top_drop_down.getHeight()/2f;
				if(!flag){
					flag=true;
					RotateAnimation animation=new RotateAnimation(180, 360, pivotX, pivotY);
					animation.setDuration(800);
					animation.setFillAfter(true);
					drop_down.startAnimation(animation);
					top_drop_down.startAnimation(animation);
				}
			}
		});
		GridView gridView=(GridView) contentView.findViewById(R.id.yongle_pop_window);
		YongleWindowItemAdapter yongleWindowItemAdapter=new YongleWindowItemAdapter(this, getData());
		gridView.setAdapter(yongleWindowItemAdapter);
		// A grid pick applies the same sync as the title strips, then closes the pop-up; the
		// dismiss listener turns the arrows back.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				yongleTopAdapter.setPosition(position);
				yongleTopAdapter.notifyDataSetChanged();
				list_title.setSelection(position);
				top_list_title.setSelection(position);
				mViewPager.setCurrentItem(position);
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		// Alpha b0 (176 of 255, about 69 percent) over black dims the screen behind the pop-up; a
		// background drawable is also what lets an outside tap dismiss it.
		ColorDrawable drawable=new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(drawable);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker closes without a choice. A pick updates the title button
		// and empties all lists.
		if(requestCode==YongLeCityActivity.resultCode&&data!=null){
			SortModelBean sortModelBean=(SortModelBean)data.getSerializableExtra("sortModelBean");
			titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,sortModelBean.getName());
			clear();
		}
	}
	/**
	 * 获取永乐票务轮播图
	 */
	private void getYPLShowAdv(){
		// On success the raw body goes to yPLShowAdvJson; on failure only the progress dialog is
		// closed.
		LetvShopAcyncHttpClient client=new LetvShopAcyncHttpClient(true);
		client.postMethod("http://ticket-api.example/api/query/getYLPShowAdv.json", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				EALogger.i("http", "获取轮播图:" + content);
				yPLShowAdvJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}
	/**
	 * 解析轮播图数据
	 */
	private void yPLShowAdvJson(String strJson){
		((EAApplication) getApplication()).registerCommand("ParserAdv",
				ParserAdv.class);
		// The parser is registered under "ParserAdv" just before doCommand runs it by the same
		// name; the two strings must match.
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) getApplicationContext()).doCommand("ParserAdv",
				request, new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse eaResponse) {
								BaseList result=(BaseList) eaResponse.getData();	
								// Status 200 means success; any other status shows the server's
								// message, and the banner block stays hidden.
								int statusCode=result.getMsgInfo().getStatus();
								PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
								if(statusCode!=200){
									CommonUtil.showToast(YongLeActivity.this, result.getMsgInfo().getMessage());
								}else{
									AdvBean advBean=(AdvBean)result.getData();
									// One image and one dot per banner; the first dot is red to
									// match the first page shown.
									for (int i = 0; i < advBean.getAdvBeans().size(); i++) {
										mImageList.add(getImageView(advBean.getAdvBeans().get(i).getAdvImgUrl()));
										if(i==0){
											viewpager_point.addView(getOval(R.drawable.oval_red));
										}else{
											viewpager_point.addView(getOval(R.drawable.oval_gray));
										}
									}
									// With 0 or 1 banner the dot row is INVISIBLE, so it keeps its
									// space but shows nothing.
									if (advBean.getAdvBeans().size() <=  1) {
										viewpager_point.setVisibility(View.INVISIBLE);
									} else {
										viewpager_point.setVisibility(View.VISIBLE);
									}
									// With two banners the images are appended a second time,
									// giving 4 views. setAdapter is still given the real count 2,
									// so there are still only 2 dots.
									if (advBean.getAdvBeans().size() == 2) { // 对于两个轮播图做特殊处理
										for (int i = 0; i < advBean.getAdvBeans().size(); i++) {
												mImageList.add(getImageView(advBean.getAdvBeans().get(i).getAdvImgUrl()));
										}
									}
									viewpager
											.setAdapter(pageAdapter, advBean.getAdvBeans().size());
									pageAdapter.notifyDataSetChanged();
									// Polling is restarted with a 3000 ms interval now that the
									// images exist.
									viewpager.setViewPagerPollingDelayTime(3000);
									viewpager.startViewPagerPolling();
									
									top.setVisibility(View.VISIBLE);
								}
							}
					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFinish() {
					
					}
					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
					}
	
				}, false, false);

	}
	/**
	 * 获取票务商品列表
	 */
	private void getYLPProductList(String areaCode,String categoryCategory,String category,int pageNo){
		// Only the first page shows the blocking dialog; later pages come in below the list
		// already shown.
		if(pageNo==1){
			PromptManager.getInstance(this).showProgressDialog();
		}
		LetvShopAcyncHttpClient client=new LetvShopAcyncHttpClient(true);
		// Filters and paging go into the client's body map. The fixed page size of 10 is also the
		// threshold the response uses to decide whether more pages exist.
		Map<String, String> paramMap = client.getEncryBodyMap();
		paramMap.put("cityId", areaCode);
		paramMap.put("category1", categoryCategory);
		paramMap.put("category2", category);
		paramMap.put("pageNo", String.valueOf(pageNo));
		paramMap.put("pageSize", "10");
		client.postMethod("http://ticket-api.example/api/query/YLPProductList.json", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				EALogger.i("http", "永乐票务获取票务商品列表:" + content);
				// pageNo is passed through so the parser can tell an empty first page from an
				// empty later page.
				yLPProductListJson(content, pageNo);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 解析票务商品列表数据
	 */
	private void yLPProductListJson(String strJson,final  int pageNo){
		((EAApplication) getApplication()).registerCommand("ParserYLPProduct",
				ParserYLPProduct.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) getApplicationContext()).doCommand("ParserYLPProduct",
				request, new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse eaResponse) {
								BaseList result=(BaseList) eaResponse.getData();	
								int statusCode=result.getMsgInfo().getStatus();
								// The dialog is closed whatever the status.
								PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
								if(statusCode!=200){
									CommonUtil.showToast(YongLeActivity.this, result.getMsgInfo().getMessage());
								}else{
									@SuppressWarnings("unchecked")
									ArrayList<YLPProductListBean> lists=(ArrayList<YLPProductListBean>) result.getEntityList();
									// An empty first page shows the placeholder in place of the
									// list. An empty later page goes to the else branch, keeps the
									// list and stops load-more.
									if(lists.size()==0&&pageNo==1){
										emptylys.get(positions).setVisibility(View.VISIBLE);
										listViews.get(positions).setVisibility(View.GONE);
									}else{
										emptylys.get(positions).setVisibility(View.GONE);
										listViews.get(positions).setVisibility(View.VISIBLE);
										// Fewer than 10 items marks the last page: 7 items end
										// loading. Exactly 10 turns on load-more; if that was the
										// last page, the next one returns 0 and, since pageNo > 1,
										// stops there.
										if(lists.size()<10){
											listViews.get(positions).stopLoadMore();
											listViews.get(positions).loadNoMoreData();
										}else{
											listViews.get(positions).setPullLoadEnable(true);
										}
										// Uses positions as it stands when the response arrives.
										// The page is appended to that category's collected list,
										// and the whole list is passed on, so page 2 follows page
										// 1.
										switch (positions) {
										case 0:																//全部
											all.addAll(lists);
											listAdapters.get(positions).setDataLists(all);
											break;															
										case 1:																//演唱会
											concert.addAll(lists);
											listAdapters.get(positions).setDataLists(concert);
											break;
										case 2:																//体育赛事
											sports.addAll(lists);
											listAdapters.get(positions).setDataLists(sports);
											break;
										case 3:																//话剧歌剧
											drama.addAll(lists);
											listAdapters.get(positions).setDataLists(drama);
											break;
										case 4:																//音乐剧
											musicale.addAll(lists);
											listAdapters.get(positions).setDataLists(musicale);
											break;
										case 5:																//舞蹈芭蕾
											dance.addAll(lists);
											listAdapters.get(positions).setDataLists(dance);
											break;
										case 6:																//综艺
											variety.addAll(lists);
											listAdapters.get(positions).setDataLists(variety);
											break;
										case 7:																//儿童亲子
											children.addAll(lists);
											listAdapters.get(positions).setDataLists(children);
											break;
										case 8:																//动感运动
											disport.addAll(lists);
											listAdapters.get(positions).setDataLists(disport);
											break;
										default:
											break;
										}
									}
									// The container is shown after any response with status 200,
									// empty or not.
									mScrollView.setVisibility(View.VISIBLE);
								}
						}
					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFinish() {
					
					}
					@Override
					public void onFailure(EAResponse response) {
						// A parse failure only closes the dialog and leaves the lists as they
						// were.
						PromptManager.getInstance(YongLeActivity.this).closeProgressDialog();
					}
	
				}, false, false);

	}
}
