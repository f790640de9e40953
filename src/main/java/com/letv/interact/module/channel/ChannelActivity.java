/*
 * Shows a channel screen: a header coloured from the channel config, a tab bar and a ViewPager
 * with one ChannelPage per channel item, empty and offline panels, and a banner for the last
 * watched program. initData binds any channel list cached in preferences first and then requests a
 * fresh list through ChannelListRequest. Tab clicks and page swipes both go through scrollToTab,
 * and page changes through notifyPageSelected, which hands the current page currentInfo.
 * startPolling and stopPolling own the timer, task, handler and currentInfo together, and resumed
 * gates the requests made by refreshChannelData.
 */
package com.letv.interact.module.channel;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.letv.interact.R;
import com.letv.interact.common.core.AppState;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.utils.PrefUtils;
import com.letv.interact.common.view.ChannelPagerAdapter;
import com.letv.interact.common.view.base.BaseActivity;
import com.letv.interact.entity.ChannelConfig;
import com.letv.interact.entity.ChannelInfo;
import com.letv.interact.entity.ChannelItem;
import com.letv.interact.entity.ProgramInfo;
import com.letv.interact.module.ColorUtils;
import com.letv.interact.request.ChannelInfoRequest;
import com.letv.interact.request.ChannelListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelActivity extends BaseActivity {

	private LinearLayout bgLayout;
	private TextView titleView;

	private LinearLayout noDataLayout;
	private LinearLayout noNetworkLayout;
	
	private HorizontalScrollView listbarScrollView;
	LinearLayout listbarLayout;
	ViewPager viewPager;
	private int currentIndex = 0;
	/**
	 * Holds ChannelPage objects in tab order; an index into it equals the tab's view id and the
	 * pager position.
	 */
	private ArrayList pageList = new ArrayList<ChannelPage>();
	
	Handler handler = null;
	private Timer timer = null;
	private TimerTask timerTask = null;
	private final int pollIntervalMs = 1000;
	private ChannelInfo currentInfo = null;
	/**
	 * True between onResume and onPause; refreshChannelData issues a request only while it is set.
	 */
	private boolean resumed = false;
	
	String channelId = "";
	
	/**
	 * The first state set that matches wins, so the selected-and-enabled entry must stay ahead of
	 * the empty set, which matches every state and supplies normalColor otherwise.
	 */
	private ColorStateList createTextColorList(int selectedColor, int normalColor)
	{
	    int[] colors = new int[] {selectedColor, normalColor};
	    int[][] states = new int[2][];
	    states[0] = new int[] { android.R.attr.state_selected, android.R.attr.state_enabled };
	    states[1] = new int[] {};
	    ColorStateList colorList = new ColorStateList(states, colors);
	    return colorList;
	}
	
	final void showNoNetwork(){
		noNetworkLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideNoNetwork(){
		noNetworkLayout.setVisibility(View.GONE);
	}
	
	final void showNoData(){
		noDataLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideNoData(){
		noDataLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Records index as currentIndex, centres that tab in the horizontal scroll view and marks only
	 * that tab as selected. The tab must already be laid out, since its measured width and left
	 * edge drive the scroll.
	 */
	private void scrollToTab(int index)
	{
		currentIndex = index;
        View child = listbarLayout.getChildAt(index);
        int w = child.getMeasuredWidth();
        int l = child.getLeft();
        // 让选中的标签居中显示
        int x = l + w/2 - DisplayUtils.getScreenWidth()/2;
        listbarScrollView.smoothScrollTo(x,0);
        
        for (int i=0; i<listbarLayout.getChildCount(); i++) {
        	View tv = listbarLayout.getChildAt(i);
        	tv.setSelected((i == index));
        }
	}
	
	/**
	 * Builds one tab label whose view id is its index, so the click listener can map the tab back
	 * to its page without extra state. The tab starts selected when it matches currentIndex and is
	 * inserted at position index in the tab bar.
	 */
	private void addTab( int index, String name)
	{
		TextView tv = new TextView(this);
		tv.setBackgroundResource(R.drawable.le_hd_selector_btn_listbar_bg);
		tv.setGravity(Gravity.BOTTOM);
		tv.setPadding(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(8));
		tv.setId(index);
		tv.getPaint().setFakeBoldText(false);
		tv.setTextSize(15);
		tv.setText(name);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DisplayUtils.dpToPx(10), 0, DisplayUtils.dpToPx(10), 0);
		tv.setLayoutParams(lp);
		tv.setTextColor(createTextColorList(ColorUtils.getThemeColor(), 0xFF333333));
		
		if (currentIndex == index) {tv.setSelected(true);}
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
								
				TextView tv = (TextView)v;
				int id = tv.getId();
				scrollToTab(id);
				
				// The click scrolls the tab bar first and then moves the pager, which fires
				// onPageSelected when the page actually changes.
				viewPager.setCurrentItem(id);
				
			}
		});
		listbarLayout.addView(tv, index);
	}
	
	public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Swipes also arrive here, so the tab bar follows the pager and the newly shown page
			// is told it was selected.
			scrollToTab(arg0);
		   	notifyPageSelected();
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	/**
	 * Stores info as currentInfo, hands it to the page at currentIndex if that page exists, and
	 * starts a repeating PollTimerTask on a daemon Timer. Example: a delay of 5 seconds gives a
	 * first run after 5000 ms and later runs every 1000 ms.
	 */
	private void startPolling(ChannelInfo info)
	{
		currentInfo = info;
		
		long time = info.getDelaySeconds();
		// Before any page is bound the info is only kept in currentInfo.
		if (currentIndex < pageList.size()) {
			ChannelPage page = (ChannelPage)pageList.get(currentIndex);
			page.setChannelInfo(info);
		}
		
		handler = new PollHandler(this);

        timerTask = new PollTimerTask(this);
        
        final long delay = time*1000;
        final long period = pollIntervalMs;
        timer = new Timer(true);
        timer.schedule(timerTask, delay, period);
	}
	
	/**
	 * Posts a RefreshRunnable 60 seconds later on a new Handler bound to the calling thread's
	 * looper.
	 */
	final void scheduleRefresh()
	{
		new Handler().postDelayed(new RefreshRunnable(this), 60000);
	}
	
	final void refreshChannelData()
	{
		if (resumed) {
			new ChannelInfoRequest(channelId, new ChannelInfoCallback(this));
		}
	}
	
	/**
	 * Clears currentInfo and the current page's info, then cancels and drops the task, timer and
	 * handler; each is checked for null first, so a repeated call passes over what is already
	 * gone.
	 */
	final void stopPolling()
	{
		currentInfo = null;
		
		if (currentIndex < pageList.size()) {
			ChannelPage page = (ChannelPage)pageList.get(currentIndex);
			page.setChannelInfo((ChannelInfo)null);
		}

		if (timerTask!=null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		if (timer!=null) {
			timer.cancel();
			timer = null;
		}
		
		if (handler!=null) {
			handler.removeMessages(pollIntervalMs);
			handler = null;
		}
	}
	
	/**
	 * Requires at least one page, because it reads pageList at currentIndex; the flag passed to
	 * the page is true only for the first tab.
	 */
	final void notifyPageSelected(){
		ChannelPage page = (ChannelPage)pageList.get(currentIndex);
		page.onSelected(currentIndex == 0 ? true : false,currentInfo);
	}
	
	/**
	 * Rebuilds the tab bar and pages from config while leaving currentIndex unchanged, so the
	 * pager reopens on the previously selected position. With exactly one item the tab bar is
	 * hidden, and an empty item list shows the no-data panel instead of pages.
	 */
	private void bindChannelConfig(ChannelConfig config)
	{
		bgLayout.setBackgroundColor(config.getBackgroundColor());
		titleView.setTextColor(config.getTextColor());
		titleView.setText(config.getName());
		
		if (config.getItems().size() == 1) {
			listbarLayout.setVisibility(View.GONE);
		}
		
		listbarLayout.removeAllViews();
		pageList.clear();
		
		List<ChannelItem> list = config.getItems();
		if (list!=null && list.size()>0) {
			for (int i=0; i<list.size(); i++) {
				addTab( i, ((ChannelItem)list.get(i)).getName());
				addPage(((ChannelItem)list.get(i)).getUrl());
			}
			// The adapter is built after all pages are added, and notifyPageSelected runs last so
			// the page at currentIndex exists when it is told it was selected.
			ChannelPagerAdapter adapter = new ChannelPagerAdapter(pageList);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem( currentIndex );
			viewPager.setOnPageChangeListener(pageChangeListener);
			notifyPageSelected();
			hideNoData();
		}
		else {
			showNoData();
		}
	}
	
	private void addPage(String url) {
		ChannelPage page = new ChannelPage(this,url);
		pageList.add(page);
	}
	
	/**
	 * showLoad goes to both the request and its callback; it is false only for the silent refresh
	 * made after cached tabs were shown.
	 */
	private void fetchChannelList(boolean showLoad)
	{
		new ChannelListRequest(this, showLoad, new ChannelListCallback(this, showLoad));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.le_hd_activity_channel_layout;
	}

	@Override
	protected void initViews() {
		// The showPersonal extra, true when absent, is saved under show_personal in preferences.
		boolean showPersonal = getIntent().getBooleanExtra("showPersonal",true);
        PrefUtils.putBoolean("show_personal",showPersonal);
        
		bgLayout = (LinearLayout) findViewById(R.id.le_activity_channel_ll_bg);
		
		titleView = (TextView) findViewById(R.id.le_activity_channel_tv_title);
		((ImageButton)findViewById(R.id.le_activity_channel_ib_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		 		finish();
			}
		});
		
		((ImageButton)findViewById(R.id.le_activity_channel_ib_user)).setOnClickListener(new UserButtonClickListener(this));
		
		listbarScrollView = (HorizontalScrollView) findViewById(R.id.activity_channel_listbar_horizontalScrollView);
		listbarLayout = (LinearLayout) findViewById(R.id.activity_channel_listbar_linearLayout);
		viewPager = (ViewPager) findViewById(R.id.activity_channel_viewPager);
		
		noNetworkLayout = (LinearLayout) findViewById(R.id.channel_layout_ll_no_network);
		((Button) findViewById(R.id.channel_layout_no_network_btn_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		((Button) findViewById(R.id.channel_layout_no_network_btn_retry)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fetchChannelList(true);
			}
		});
		
		noDataLayout = (LinearLayout) findViewById(R.id.channel_layout_ll_no_data);
		((Button) findViewById(R.id.channel_layout_no_data_btn_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		((Button) findViewById(R.id.channel_layout_no_data_btn_retry)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fetchChannelList(true);
			}
		});
	}

	@Override
	protected void initData()
	{
		ChannelConfig config = new ChannelConfig();
		config.setName(PrefUtils.getString("channel_name",getString(R.string.activity_channel_title)));
		config.setTextColor(PrefUtils.getInt("channel_text_color",config.getTextColor()));
		config.setBackgroundColor(PrefUtils.getInt("channel_bg_color",config.getBackgroundColor()));
		
		String str = PrefUtils.getString("channel_list");
		if (str!=null && str.length()>0) {
			// 先用缓存的频道列表显示，再静默刷新
			try {
				JSONArray array = new JSONArray(str);
				List<ChannelItem> list = new ArrayList<ChannelItem>();
				for (int i=0; i<array.length(); i++) {
					JSONObject obj = (JSONObject)array.opt(i);
					list.add(new ChannelItem(obj));
				}
				config.setItems(list);
			}catch (Exception e) {
				// A parse failure skips setItems, so items parsed before it are dropped and the
				// config keeps its initial items; the config is still bound before the silent
				// fetch.
				e.printStackTrace();
			}
			
			bindChannelConfig(config);
			
			fetchChannelList(false);
		}
		else {
			fetchChannelList(true);
		}
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	// While this is false, refreshChannelData does nothing until the next onResume.
    	resumed = false;
    }

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		
		refreshChannelData();
		
		showHistoryProgram();
	}
	
	/**
	 * Runs only when the program_history_new preference is set, and shows the first entry of the
	 * JSON array stored under the history key as a banner with title, cover and close button. Any
	 * failure, such as an empty array or malformed JSON, is printed and leaves the banner as it
	 * was.
	 */
	private void showHistoryProgram() {
		if (PrefUtils.getBoolean("program_history_new",false)) {
        	try {
        		String programStr = PrefUtils.getString(AppState.getInstance().getHistoryKey());
        		if ((null != programStr) && (programStr.length() > 0)) {
        			JSONArray array = new JSONArray(programStr);
        			JSONObject value = (JSONObject)array.opt(0);
        			ProgramInfo mProgramInfo = new ProgramInfo(value);
        			String programTitle = mProgramInfo.getProgramTitle();
        			mProgramInfo.getProgramSubtitle();
        			String imageUrl = mProgramInfo.getHorizontalImageUrl();
        			
            		LinearLayout historyProgramLL = (LinearLayout) findViewById(R.id.le_activity_channel_history_ll);
            		historyProgramLL.setVisibility(View.VISIBLE);
            		historyProgramLL.setOnClickListener(new HistoryClickListener(this, mProgramInfo));
            		
            		ImageView historyProgramIv = (ImageView) findViewById(R.id.le_activity_channel_history_iv);
        			if ((null != imageUrl) && (imageUrl.length() > 0)) {	
            			Glide.with(this)
            					.load(imageUrl)
            					.centerCrop()
            					.placeholder(R.drawable.le_hd_default_cover)
            					.dontAnimate()
            					.into(historyProgramIv);
            		}
        			
            		((TextView) findViewById(R.id.le_activity_channel_history_tv)).setText(programTitle);
    				
    				ImageButton mImageButton = (ImageButton) findViewById(R.id.le_activity_channel_history_ib_close);
    				mImageButton.setOnClickListener(new HistoryCloseClickListener(this, historyProgramLL));
        		}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
        }
	}
}
