/*
 * Shows a screen of channels, each a tab in a horizontal strip paired by index with a ChannelPage
 * in a ViewPager. Channels come first from a JSON list cached in preferences and then from a
 * network request. bindChannels rebuilds tabs and pages together, and tab clicks and page swipes
 * both end in selectTab and refreshCurrentPage through the shared currentIndex. While the activity
 * is resumed it asks for an announcement six seconds after each reply, hands it to the current
 * page and clears it after its duration. On each resume it may also show a banner for the last
 * watched program, and the data methods use the views found in initView, so that must run first.
 */
package com.lecloud.interact.module.channel;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.ImageLoader;
import com.melrevia.common.utils.Tools;
import com.melrevia.common.utils.ToolsPreferences;
import com.melrevia.common.view.base.BaseActivity;
import com.lecloud.interact.R;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.app.theme.ThemeColors;
import com.lecloud.interact.request.AnnouncementRequest;
import com.lecloud.interact.request.ChannelListRequest;
import com.lecloud.interact.request.ProgramListRequest;
import com.lecloud.interact.entity.Announcement;
import com.lecloud.interact.entity.Channel;
import com.lecloud.interact.entity.ProgramInfo;
import com.lecloud.interact.module.live.LeLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道页
 */
public class ChannelActivity extends BaseActivity {
    private HorizontalScrollView tabScroller;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private LinearLayout backgroundLayout;
    private TextView titleView;
    private LinearLayout noNetworkView;
    private LinearLayout noDataView;
    /**
     * Index of the selected channel; it indexes both tabContainer's children and channelPages, and
     * the announcement is applied to the page at this index.
     */
    private int currentIndex = 0;
    /**
     * One page per channel, kept in the same order as the tab views so pager position i matches
     * tab i.
     */
    private ArrayList<ChannelPage> channelPages = new ArrayList<>();
    /**
     * Announcement currently on show, or null; refreshCurrentPage passes it to a page when it
     * becomes current, so pages swiped to later still show it.
     */
    private Announcement currentAnnouncement = null;
    /**
     * True between onResume and onPause; fetchAnnouncement checks it, so the polling chain stops
     * after a pause and restarts from onResume.
     */
    private boolean resumed = false;
    /**
     * Sent with each announcement request and replaced by the id of every announcement received.
     */
    private String announcementId = "";
    /**
     * Runs the timed clear of an announcement; nulled in onDestroy, which the success callback in
     * fetchAnnouncement checks.
     */
    private Handler delayHandler = null;
    /**
     * Schedules the next announcement request; nulled in onDestroy so scheduleAnnouncementPoll
     * stops.
     */
    private Handler pollHandler = null;

    @Override
    protected int getLayoutId() {
        return R.layout.le_hd_activity_channel_layout;
    }

    @Override
    protected void initData() {

        // Cached JSON array of channel objects, one Channel built per element.
        String channels = ToolsPreferences.getPreferences("channel_list");
        //网络数据尝试从缓存中先加载数据
        if (channels != null && channels.length() > 0) {
            // A parse failure is only logged; the network request below still runs.
            try {
                JSONArray array = new JSONArray(channels);
                List<Channel> list = new ArrayList<Channel>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.opt(i);
                    Channel channel = new Channel(json);
                    list.add(channel);
                }
                bindChannels(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With cached channels already bound, the request runs with showFallback false, so its
            // callbacks neither bind the result nor show the error or empty views.
            loadChannels(false);
        } else
            loadChannels(true);

    }

    /**
     * 这里通过id获取控件并对控件、布局赋值
     */
    @Override
    protected void initView() {
        pollHandler = new Handler();
        delayHandler = new Handler();

        // Copies the launching intent's showPersonal flag, defaulting to true, into the
        // show_personal preference for other code to read.
        ToolsPreferences.setPreferences("show_personal", getIntent().getBooleanExtra("showPersonal", true));

        //初始化Layout
        backgroundLayout = (LinearLayout) findViewById(R.id.le_activity_channel_ll_bg);
        titleView = (TextView) findViewById(R.id.le_activity_channel_tv_title);

        // ib_back对应id的控件的点击事件(返回)
        ImageButton ib_back = (ImageButton) findViewById(R.id.le_activity_channel_ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ib_user对应id的控件的点击事件(登录)
        ImageButton ib_user = (ImageButton) findViewById(R.id.le_activity_channel_ib_user);
        ib_user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getInstance().showUserCenter(ChannelActivity.this, true);
            }
        });
        //初始化频道切换列表(滑动栏)
        tabScroller = (HorizontalScrollView) findViewById(R.id.activity_channel_listbar_horizontalScrollView);
        tabContainer = (LinearLayout) findViewById(R.id.activity_channel_listbar_linearLayout);
        viewPager = (ViewPager) findViewById(R.id.activity_channel_viewPager);
        //no_network的界面布局---------------------------------------------------------------------------------
        noNetworkView = (LinearLayout) findViewById(R.id.channel_layout_ll_no_network);
        ((Button) findViewById(R.id.channel_layout_no_network_btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.channel_layout_no_network_btn_retry)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying asks with showFallback true, so a failure shows this view again and a
                // non-null result binds the channels and hides it.
                loadChannels(true);
            }
        });
        //no_network的界面布局---------------------------------------------------------------------------------
        //no_data的界面布局---------------------------------------------------------------------------------
        noDataView = (LinearLayout) findViewById(R.id.channel_layout_ll_no_data);
        ((Button) findViewById(R.id.channel_layout_no_data_btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.channel_layout_no_data_btn_retry)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same retry as the no-network button; a non-empty result binds the channels, and
                // bindChannels hides this view.
                loadChannels(true);
            }
        });
        //no_data的界面布局---------------------------------------------------------------------------------
        //这里是设置显示的频道名:默认的频道名
        String channelName = ToolsPreferences.getPreferences("channel_name", getString(R.string.activity_channel_title));
        titleView.setText(channelName);
        //从缓存中取字体颜色：如果没有就默认,然后设置字体颜色
        int textColor = ToolsPreferences.getPreferences("channel_text_color", ThemeColors.defaultColor);
        titleView.setTextColor(textColor);
        // With no stored colour, the background is opaque white.
        int bgcolor = ToolsPreferences.getPreferences("channel_bg_color", Color.WHITE);
        backgroundLayout.setBackgroundColor(bgcolor);
    }

    /**
     * ColorStateList uses the first state set that matches, so the selected-and-enabled entry must
     * come before the empty set, which matches every state. A selected, enabled tab gets
     * selectedColor; any other tab gets normalColor.
     */
    private ColorStateList createTabTextColors(int selectedColor, int normalColor) {
        int[] colors = new int[]{selectedColor, normalColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * The id is the tab's index in the channel list; it becomes the view id and is compared with
     * currentIndex to decide whether the tab starts selected.
     */
    private View createTabView(final int id, String title) {
        final TextView textView = new TextView(ChannelActivity.this);

        textView.setGravity(Gravity.BOTTOM);
        textView.setPadding(Tools.dipToPixel(15), Tools.dipToPixel(8), Tools.dipToPixel(15), Tools.dipToPixel(8));
        textView.setId(id);
        textView.getPaint().setFakeBoldText(false);//字体不加粗

        textView.setTextSize(16);
        textView.setText(title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dipToPixel(10), 0, Tools.dipToPixel(10), 0);
        textView.setLayoutParams(params);

        // Unselected tabs use ThemeColors.defaultColor, the opaque dark grey 0xFF333333.
        textView.setTextColor(createTabTextColors(ThemeColors.getThemeColor(), ThemeColors.defaultColor));

        // Only the tab matching currentIndex starts selected, so a rebind keeps the highlight on
        // the previously selected index.
        if (currentIndex == id) {
            textView.setSelected(true);
        }

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selects the clicked tab, deselects the rest and moves the pager to the clicked
                // index; when the page changes, the pager's listener then calls selectTab and
                // refreshCurrentPage.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View oldTextView = tabContainer.getChildAt(i);
                    if (oldTextView != v) {
                        oldTextView.setSelected(false);
                    } else {
                        oldTextView.setSelected(true);
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });

        return textView;
    }

    private void showNoNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Centres the tab in the scroller: x is the tab's left edge plus half its width minus half the
     * screen width. For example, left 900 and width 100 on a 1080-pixel screen give 900 + 50 - 540
     * = 410; left 400 and width 120 give -80, which the scroller clamps to 0. id must index an
     * existing tab.
     */
    private void selectTab(int id) {
        this.currentIndex = id;
        View tabView = tabContainer.getChildAt(id);

        int w = tabView.getMeasuredWidth();
        int l = tabView.getLeft();
        final int x = l + w / 2 - Tools.getScreenWidth() / 2;
        tabScroller.smoothScrollTo(x, 0);

        // Selection is set from the index alone, so exactly the tab at id is highlighted.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View textView = tabContainer.getChildAt(i);

            textView.setSelected(i == id);
        }
    }

    /**
     * Stores the announcement so later page changes pass it on, shows it on the current page at
     * once, and schedules its removal.
     */
    private void showAnnouncement(Announcement announcement) {
        this.currentAnnouncement = announcement;
        final long delay = announcement.getDuration();
        if (currentIndex < channelPages.size()) {
            channelPages.get(currentIndex).setAnnouncement(announcement);
        }
        // getDuration is taken as seconds: a duration of 10 posts the clear 10 * 1000 = 10000 ms
        // later.
        delayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Tools.log("stopAnnouncementView");
                clearAnnouncement();
            }
        }, delay * 1000);
    }

    /**
     * One page per channel id; the adapter built in bindChannels uses this same list.
     */
    private void addChannelPage(String channelId) {
        ChannelPage page = new ChannelPage(ChannelActivity.this, channelId);
        channelPages.add(page);
    }

    /**
     * Rebuilds tabs and pages from scratch so they stay paired by index; an empty list shows the
     * no-data view and leaves the pager untouched.
     */
    private void bindChannels(List<Channel> channels) {
        // A single channel needs no tab strip, so the strip is hidden.
        if (channels.size() == 1)
            tabContainer.setVisibility(View.GONE);

        // Clearing both first keeps a second bind, such as one from a retry, from appending after
        // old entries.
        tabContainer.removeAllViews();
        channelPages.clear();

        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                String title = channels.get(i).getName();

                View tabView = createTabView(i, title);
                tabContainer.addView(tabView, i);
                addChannelPage(channels.get(i).getId());
            }
        } else {
            showNoData();
            return;
        }

        // The adapter gets the same list object that addChannelPage fills.
        ChannelPageAdapter adapter = new ChannelPageAdapter(channelPages);
        viewPager.setAdapter(adapter);
        // Restores the previously selected index, which is 0 on a fresh activity.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // The listener is attached after setCurrentItem, so the first page shown is refreshed here
        // explicitly.
        refreshCurrentPage();
        hideNoData();
    }

    /**
     * Requests the channel list; showFallback decides whether this screen reacts to the reply,
     * binding the list on success and showing the no-network or no-data view on failure or a null
     * result. The program list request is sent as well, and its callbacks do nothing here.
     */
    private void loadChannels(final boolean showFallback) {
        new ChannelListRequest(this, showFallback, new RequestListener() {
            @Override
            public void failBack(Object exception) {
                Tools.log((String)exception);
                if (showFallback) {
                    showNoNetwork();
                }
            }

            @Override
            public void successBack(Object object) {
                if (object != null) {
                    if (showFallback) {
                        bindChannels((List<Channel>)object);
                        hideNoNetwork();
                    }
                } else if (showFallback) {
                    showNoData();
                }
            }
        });
        new ProgramListRequest(this, new RequestListener() {
            @Override
            public void failBack(Object exception) {
            }

            @Override
            public void successBack(Object object) {
            }
        });
    }

    private void hideNoNetwork() {
        noNetworkView.setVisibility(View.GONE);
    }

    private void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Hands the current announcement to the page at currentIndex, which must index an existing
     * page.
     */
    private void refreshCurrentPage() {
        channelPages.get(currentIndex).refresh(false, currentAnnouncement);
    }

    /**
     * Swipes and tab clicks end here: the tab strip follows the page, and the newly shown page is
     * refreshed with the current announcement.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            refreshCurrentPage();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Shows a banner for the first entry of the history JSON array stored under the key AppManager
     * supplies, only while the program_history_new flag is set; parse errors are only logged.
     */
    private void showHistory() {
        if (ToolsPreferences.getPreferences("program_history_new", false)) {
            try {
                String json = ToolsPreferences.getPreferences(AppManager.getInstance().getHistoryKey());
                if (json != null && json.length() > 0) {
                    JSONArray array = new JSONArray(json);
                    JSONObject ob = (JSONObject) array.opt(0);
                    final ProgramInfo programInfo = new ProgramInfo(ob);
                    final String title = programInfo.getProgramTitle();
                    final String subTitle = programInfo.getProgramSubtitle();
                    String imageUrl = programInfo.getHorizontalImageUrl();

                    // This runs on every resume, so the listeners below are set again each time,
                    // replacing the earlier ones.
                    final LinearLayout historyLayout = (LinearLayout) findViewById(R.id.le_activity_channel_history_ll);
                    historyLayout.setVisibility(View.VISIBLE);
                    historyLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the live screen with the program id as its only extra.
                            Intent intent = new Intent(ChannelActivity.this, LeLiveActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("programId", programInfo.getProgramId());
                            intent.putExtras(extras);
                            ChannelActivity.this.startActivity(intent);

                        }
                    });

                    final ImageView view = (ImageView) findViewById(R.id.le_activity_channel_history_iv);

                    // With no image URL, the ImageView keeps whatever it already shows; otherwise
                    // the loader's callbacks set either the default cover or the loaded bitmap.
                    if (imageUrl != null && imageUrl.length() > 0) {
                        ImageLoader imageLoader = new ImageLoader();
                        imageLoader.displayImage(imageUrl, new ImageLoader.ImageLoaderListener() {

                            @Override
                            public void setDefaultImage() {
                                view.setImageResource(R.drawable.le_hd_default_cover);
                            }

                            @Override
                            public void finish(Bitmap bitmap) {
                                view.setImageBitmap(bitmap);
                            }

                        });
                    }

                    TextView show_tv = (TextView) findViewById(R.id.le_activity_channel_history_tv);
                    show_tv.setText(title);

                    ImageButton close_btn = (ImageButton) findViewById(R.id.le_activity_channel_history_ib_close);
                    close_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Closing also clears the flag, so later resumes skip the banner until
                            // the flag is set again.
                            historyLayout.setVisibility(View.GONE);
                            ToolsPreferences.setPreferences("program_history_new", false);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // removeCallbacksAndMessages(null) drops every pending poll and clear; the handlers
            // are then nulled, so replies arriving after destruction stop at the null checks in
            // fetchAnnouncement and scheduleAnnouncementPoll.
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;

            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the polling chain: the next scheduled fetch sees false and neither sends a request
        // nor reschedules.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        // Restarts the announcement poll and rechecks the history banner each time the screen
        // returns.
        fetchAnnouncement();
        showHistory();
    }

    /**
     * Each reply, success or failure, leads back here, forming a chain that ends once resumed is
     * false or the handler is gone.
     */
    private void scheduleAnnouncementPoll() {
        if (pollHandler == null) {
            return;
        }
        pollHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Tools.log("nextGetAnnouncement");
                fetchAnnouncement();
            }
        }, 6000L);
    }

    private void fetchAnnouncement() {
        if (resumed) {
            // The last announcement id received is sent with the request.
            new AnnouncementRequest(announcementId, new RequestListener() {
                @Override
                public void failBack(Object exception) {
                    scheduleAnnouncementPoll();
                }

                @Override
                public void successBack(Object object) {
                    // A null delayHandler means onDestroy has run, so the reply is dropped and no
                    // further poll is scheduled.
                    if (delayHandler == null) {
                        return;
                    }
                    // A null reply changes nothing on screen, but the poll still continues.
                    if (object != null) {
                        Announcement announcement = (Announcement)object;
                        announcementId = announcement.getId();
                        showAnnouncement(announcement);
                    }
                    scheduleAnnouncementPoll();
                }
            });
        }
    }

    /**
     * Drops the stored announcement so pages refreshed later get null, and removes it from the
     * current page; the bounds check covers the case where no pages are bound yet.
     */
    private void clearAnnouncement() {
        currentAnnouncement = null;
        if (currentIndex < channelPages.size()) {
            channelPages.get(currentIndex).setAnnouncement(null);
        }
    }
}
