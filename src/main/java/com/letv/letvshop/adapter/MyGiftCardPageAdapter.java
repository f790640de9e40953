/*
 * Drives a ViewPager with three pages built in advance, one per card status tab. Each page has its
 * own XListView, list adapter and empty-state view. The constructor builds the pages, fetches page
 * 1 for the first tab and asks for the card counts. myGiftCardList posts a list request,
 * parserGiftCardJson turns the reply into rows for the tab that asked, and couponCount with
 * parserCouponCountJson swaps in titles that carry the counts. listAdapters and emptylys are
 * parallel lists, with one entry per tab at the same index.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.command.ParserGiftCardList;
import com.letv.letvshop.command.ParserMyCouponGiftCardCount;
import com.letv.letvshop.entity.MyCouponBean;
import com.letv.letvshop.entity.MyGiftCardBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CouponTitleListener;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGiftCardPageAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {

	/**
	 * Client of the latest list request; each myGiftCardList call replaces it.
	 */
	LetvShopAcyncHttpClient client;
	
	private Context context;

	/**
	 * Pages are kept here for the adapter's whole life; the pager only attaches and detaches them.
	 */
	private List<View> giftCardViewlist = new ArrayList<View>();
	
	/**
	 * Same order as giftCardViewlist and emptylys, so indexOf on an adapter gives its tab index.
	 */
	private List<MyGiftCardListAdapter> listAdapters = new ArrayList<MyGiftCardListAdapter>();

	/**
	 * Starts as plain labels and is replaced by labels with counts once parserCouponCountJson
	 * succeeds.
	 */
	private String[] indicatorTitles;
	
	private String[] noGiftCardInfos;

	/**
	 * After the constructor loop this refers only to the last tab's list.
	 */
	private XListView giftCardListView;
	
	/**
	 * Index of the selected tab, set by onPageSelected; it starts at 0.
	 */
	private int flag =0;
	
	private int pageNum = 1;
	
	private int pageSize = 10;
	
	/**
	 * Status string of the selected tab; "2" belongs to tab 0.
	 */
	private String cardStatus = "2";
	
	private CouponTitleListener couponTitleListener;
	
	private Button nulldata_btn;

	private TextView nulldata_text;

	private ImageView nulldata_image;
	
	private LinearLayout emptyLy;
	
	List<LinearLayout> emptylys = new ArrayList<LinearLayout>();

	public MyGiftCardPageAdapter(Context context) {
		this.context = context;

		// 标题数组
		indicatorTitles = new String[] { context.getString(R.string.my_giftcard_canuse),
				                         context.getString(R.string.my_giftcard_haveuse),
				                         context.getString(R.string.my_giftcard_nouse)};
		
		noGiftCardInfos = new String[] { context.getString(R.string.my_giftcard_nouseinfo),
				                         context.getString(R.string.my_giftcard_nohaveuseinfo),
				                         context.getString(R.string.my_giftcard_nodateinfo)};
		
		// 给ViewPager添加相应的数据
		for (int i = 0; i < indicatorTitles.length; i++) {
			
			// Each page is inflated once; instantiateItem adds this same view back each time.
			LinearLayout couponPageView = (LinearLayout) View.inflate(context, R.layout.layout_mygiftcard_xlistview_emptyview, null);  
			
			giftCardListView = (XListView) couponPageView.findViewById(R.id.giftcard_listview);
			
			// Pull-up loading stays off until a first page arrives and setStopLoadMore turns it
			// on.
			giftCardListView.setPullRefreshEnable(true);
			
			giftCardListView.setPullLoadEnable(false);
			
			giftCardListView.setFocusable(true);
			
			// Tab i gets status i + 2, for example tab 1 gets "3", the same mapping onPageSelected
			// uses.
			MyGiftCardListAdapter giftCardAdapter = new MyGiftCardListAdapter(context,this,String.valueOf(i + 2));
			
			giftCardAdapter.setXListView(giftCardListView);
			
			giftCardListView.setXListViewListener(giftCardAdapter);
			
			giftCardListView.setAdapter(giftCardAdapter);
			
			listAdapters.add(giftCardAdapter);
			
			// 给每个分类添加数据
			giftCardViewlist.add(couponPageView);
			
			// ListView内容为空的提示信息
			emptyLy = (LinearLayout) couponPageView.findViewById(R.id.empty_ly);
			nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
			nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
			nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
			nulldata_image.setBackgroundResource(R.drawable.giftcard_nodata);
			nulldata_text.setText(noGiftCardInfos[i]);
			nulldata_btn.setVisibility(View.GONE);
			
			// Hidden at first so the no-data prompt does not show before any reply;
			// parserGiftCardJson shows it when page 1 comes back empty.
			giftCardListView.setEmptyView(emptyLy);
			emptyLy.setVisibility(View.GONE);
			emptylys.add(emptyLy);
		}
		
		// flag is still 0 here, so only the first tab loads at construction; the others wait for
		// onPageSelected.
		if(flag == 0)
		{
			myGiftCardList(listAdapters.get(flag),cardStatus,1,pageSize);
		}
		
		// The count request runs alongside the first list request.
		couponCount();
	}

	@Override
	public int getCount() {
		
		return giftCardViewlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in giftCardViewlist with its loaded rows.
		container.removeView(giftCardViewlist.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// 初始化条目并且设置相关数据
		
		View view = giftCardViewlist.get(position);

		view.setVisibility(View.VISIBLE);
		
		container.addView(view);
		
		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Reads the current array, so titles with counts show once the title strip asks again
		// after couponTitleListener is notified.
		return indicatorTitles[position];

	}

	// OnPageChangeListener 监听事件
	@Override
	public void onPageScrollStateChanged(int state) {

		EALogger.e("ViewPager", "滚动中");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		EALogger.e("ViewPager", "选中状态");
		
		// Maps the tab to its status: 0 to "2", 1 to "3", 2 to "4".
		if(position == 0)
		{
			cardStatus = "2";
		}
		else if(position == 1)
		{
			cardStatus = "3";
		}
		else if(position == 2)
		{
			cardStatus = "4";
		}
		
		// flag is the selected tab; parserGiftCardJson touches the empty view of the tab its
		// request was made for.
		flag = position;
		
		MyGiftCardListAdapter adapter = listAdapters.get(position);
		// A tab keeps the rows it has loaded; only a tab with none asks for its first page.
		if(adapter.getCount() == 0)
		{
			adapter.setClearGiftCardList();
			myGiftCardList(adapter,cardStatus,1,pageSize);
		}
	}
	
	public void setCouponTitleListener(CouponTitleListener couponTitleListener) {
		this.couponTitleListener = couponTitleListener;
	}
	
	public void myGiftCardList(final MyGiftCardListAdapter adapter,final String cardStatus, final int currentPage, int pageSize) {
		
		// Only a first page shows the progress dialog; the parser callbacks or the HTTP failure
		// close it.
		if(currentPage == 1) {
			
			PromptManager.getInstance(context).showProgressDialog();
		}
		
		// A new client is built for every request.
		client = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);

		// status, pageNum and pageSize go into the client's body map as strings.
		Map<String, String> map = client.getEncryBodyMap();
		map.put("status", cardStatus);
		map.put("pageNum", currentPage+"");
		map.put("pageSize", pageSize+"");
		
		client.postMethod("https://coupon.shop.example/api/query/getGifCardList.json",
				new AsyncHttpResponseHandler() {
			
					@Override
					public void onSuccess(String content) {
				
						parserGiftCardJson(adapter,content,currentPage,cardStatus);
						super.onSuccess(content);
					}
			
					@Override
					public void onFailure(Throwable error) {
						
						PromptManager.getInstance(context).closeProgressDialog();
						// A page 1 request came from the first load or a refresh, so the refresh
						// spinner is stopped; later pages stop the load-more spinner instead.
						if(currentPage == 1) {
							adapter.setStopRefreshMore();
						} else {
							adapter.setStopLoadMore();
						}
						super.onFailure(error);
					}
				});
	}
	
	protected void parserGiftCardJson(final MyGiftCardListAdapter adapter,String str,
			final int currentPage,final String cardStatus) {
		
		((EAApplication) context.getApplicationContext()).registerCommand(
				"ParserGiftCardList", ParserGiftCardList.class);

		// The raw reply goes to the registered ParserGiftCardList command, whose result arrives as
		// a MyGiftCardBean in onSuccess.
		EARequest request = new EARequest();
		request.setData(str);

		((EAApplication) context.getApplicationContext()).doCommand(
				"ParserGiftCardList", request, new EAIResponseListener() {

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
					public void onSuccess(EAResponse response) {
						
						PromptManager.getInstance(context).closeProgressDialog();

						MyGiftCardBean giftCardBean = (MyGiftCardBean) response.getData();

						// A page with rows stops both spinners, which also turns on pull-up
						// loading, and appends the rows to the tab that asked.
						if(giftCardBean.getGiftCardList() != null && giftCardBean.getGiftCardList().size()>0)
						{
							adapter.setStopLoadMore();
							adapter.setStopRefreshMore();
							
							adapter.setGiftCardList(giftCardBean.getGiftCardList(), currentPage, cardStatus);
						}
						else
						{
							// An empty first page shows the no-data view of the requesting tab,
							// found by its adapter's index. An empty later page is handled by the
							// check below.
							if(currentPage == 1)
							{
								adapter.setStopRefreshMore();
								emptylys.get(listAdapters.indexOf(adapter)).setVisibility(View.VISIBLE);
							}
						}
						
						// A later page with fewer rows than pageSize marks the list as finished.
						// Example: page 3 returns 4 rows, they are appended above, then 4 < 10
						// ends paging and hides the empty view.
						if(currentPage > 1 )
						{
							if(giftCardBean.getGiftCardList() == null || giftCardBean.getGiftCardList().size() < pageSize)
							{
								adapter.setStopLoadMore();
								adapter.setLoadnoMoreData();
								
								emptylys.get(listAdapters.indexOf(adapter)).setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(EAResponse response) {

						PromptManager.getInstance(context).closeProgressDialog();
						// A parse failure ends the spinners the same way as an HTTP failure.
						if(currentPage == 1) {
							adapter.setStopRefreshMore();
						} else {
							adapter.setStopLoadMore();
						}
					}
				}, false, false);
	}
	
	/**
	 * 礼品卡数量统计
	 */
	private void couponCount() {
		
		// Sends no parameters of its own; only the client's defaults go with it.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);

		client.postMethod("https://coupon.shop.example/api/query/getGiftCardCount.json",
				new AsyncHttpResponseHandler() {
			
					@Override
					public void onSuccess(String content) {
				
						parserCouponCountJson(content);
						super.onSuccess(content);
					}
			
					@Override
					public void onFailure(Throwable error) {
						
						PromptManager.getInstance(context).closeProgressDialog();
						super.onFailure(error);
					}
				});
	}
	
	protected void parserCouponCountJson(String str) {
		
		((EAApplication) context.getApplicationContext()).registerCommand(
				"ParserMyCouponGiftCardCount", ParserMyCouponGiftCardCount.class);

		EARequest request = new EARequest();
		request.setData(str);

		((EAApplication) context.getApplicationContext()).doCommand(
				"ParserMyCouponGiftCardCount", request, new EAIResponseListener() {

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
					public void onSuccess(EAResponse response) {

						MyCouponBean myCouponBean = (MyCouponBean) response.getData();
						// A status other than 200 shows the server message as a toast and keeps
						// the current titles.
						if (myCouponBean.getStatus() != 200) {
							
							CommonUtil.showToast(context, myCouponBean.getMessage());
						} 
						else {
							
							// Each title string is formatted with one count: unused, used and
							// expired, in tab order.
							indicatorTitles = new String[] { context.getString(R.string.coupon_nohavenum,myCouponBean.getUnUseCount()), 
									                         context.getString(R.string.coupon_haveused1,myCouponBean.getUseCount()), 
									                         context.getString(R.string.coupon_shixiao1,myCouponBean.getExpiredCount())};
							
							// The listener lets the title strip redraw, because getPageTitle only
							// reads the new array when it is asked again.
							if (couponTitleListener != null) {
								couponTitleListener.notifyData();
							}
						}
					}

					@Override
					public void onFailure(EAResponse response) {

						PromptManager.getInstance(context).closeProgressDialog();
					}
				}, false, false);
	}
}
