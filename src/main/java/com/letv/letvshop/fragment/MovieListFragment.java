/*
 * Shows a city-specific movie list in a pull-to-refresh list, with an optional advertisement
 * carousel as its header. The list is either now showing (movieType 1) or upcoming (movieType 2).
 * The city comes from the "cityName" shared preference. onResume and the location broadcast
 * receiver compare that preference with rightBtnText, the text on the city button, and reload when
 * the two differ. A load posts the city ID to the tab's endpoint, caches the raw response in
 * shared preferences, decrypts and parses it through a registered framework command, and passes
 * the parsed BaseList to updateUI. Tab switches use the cached response first and fetch only when
 * it is empty. A ten-second countdown opens the city chooser while no city is stored.
 */
package com.letv.letvshop.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.letv.letvshop.activity.CityChooseActivity;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.adapter.MovieListAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.command.ParserMovieList;
import com.letv.letvshop.command.ParserUpcomingMovieList;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CityListListener;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CityListUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MovieListFragment extends BaseFragment {
    private Activity mContext;
    private View mView;
    private RelativeLayout main;
    private ImageView back;
    private TextView city;
    private RadioGroup group;
    private XListView movielistview;
    private LetvShopAcyncHttpClient client;
    /**
     * Advertisements from the last parsed response. updateUI replaces the list object, and its
     * size decides the header offset for item clicks.
     */
    private ArrayList<Advertise> advs = new ArrayList<Advertise>();
    /**
     * Shared with movieListAdapter. It is cleared and refilled in place, so the adapter keeps
     * seeing the same list instance.
     */
    private ArrayList<MovieInfoBean> movieInfos = new ArrayList<MovieInfoBean>();
    private View noDataView;
    private Button nulldata_btn;
    private TextView nulldata_text;
    private ImageView nulldata_image;

    private MovieListAdapter movieListAdapter;
    private DisplayImageOptions options; // 设置图片显示相关参数
    private View mHeaderView;
    private LeViewPager viewpager;
    private LeViewPagerAdapter pageAdapter;
    /**
     * Carousel pages shared with pageAdapter, rebuilt from advs on each update.
     */
    private List<View> mImageList = new ArrayList<View>();
    /**
     * Indicator dots, one per advertisement when there are at least two. changePager recolours
     * them.
     */
    private List<View> ovalList = new ArrayList<View>();
    private LinearLayout oval;
    /**
     * Compared with the stored "cityName" to detect a city change. It holds the get-location
     * placeholder string while no city is known.
     */
    private String rightBtnText = "";// 右边城市按钮文字
    private String timestamp = "";
    /**
     * Looked up from a city name through CityDBHelper and sent as the cityId body field on every
     * request. It stays empty until a city is resolved.
     */
    private String cityID = "";
    private CityDBHelper helper;
    /**
     * Ticks once a second while no city is stored. recLen counts down from 10, and the chooser
     * opens once it drops below zero.
     */
    private Timer timer = new Timer();
    private int recLen = 10;
    private int movieType = 1; // 1表示正在热映,2表示即将上映

    private boolean hasAdvlist = false;
    private ContentValues values;
    private ContentValues hot_values;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * True while a pull-to-refresh request is in flight. It blocks further refreshes until
     * finishRefresh or updateUI stops the header and resets it.
     */
    private boolean isRefresh = false;
    /**
     * Gates the reload in onResume. It is set false after opening a movie's details, and true when
     * opening the city chooser or when the stored city differs from the label.
     */
    private boolean isCity = true;

    /**
     * getMovie loads only when both flags are set: isGetCity once the city list has arrived,
     * isLocation once a location broadcast has filled in the label.
     */
    private boolean isGetCity = false;
    private boolean isLocation = false;

    @Override
    protected View setLayout(LayoutInflater inflater) {
        // Carousel image options: a placeholder for loading, empty and failed images, memory and
        // disk caching, and RGB_565, which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Dark status bar icons are only set above KITKAT and only when ModelManager reports
        // isLetvInlay().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                && ModelManager.getInstance().isLetvInlay()) {
            StatusBarTranslucentHelper.setStatusBarIconColor(getActivity()
                    .getWindow(), getActivity().getResources().getColor(
                    R.color.black));// 设置状态栏深色
        }
        // Maps a city name to the ID used in the request body.
        helper = new CityDBHelper(getActivity());
        this.mContext = getActivity();
        mView = inflater.inflate(R.layout.fragment_movielist, null);

        movielistview = (XListView) mView.findViewById(R.id.movie_listview);
        // Only pull-down refresh is enabled; onLoadMore does nothing.
        movielistview.setPullRefreshEnable(true);
        movielistview.setPullLoadEnable(false);
        main = (RelativeLayout) mView.findViewById(R.id.fragment_movielist_main);
        back = (ImageView) mView.findViewById(R.id.fragment_movielist_left_img);
        city = (TextView) mView.findViewById(R.id.fragment_movielist_right_name);
        back.setOnClickListener(clickListener);
        city.setOnClickListener(clickListener);
        group = (RadioGroup) mView.findViewById(R.id.fragment_movielist_tab_radioGroup);

        noDataView = mView.findViewById(R.id.movielist_nodata);
        nulldata_btn = (Button) mView.findViewById(R.id.nulldata_btn);
        nulldata_text = (TextView) mView.findViewById(R.id.nulldata_text);
        nulldata_image = (ImageView) mView.findViewById(R.id.nulldata_image);
        nulldata_btn.setVisibility(View.GONE);
        nulldata_text.setText(getString(R.string.movie_nodata_text));
        nulldata_image.setBackgroundResource(R.drawable.movie_nodata);

        movieListAdapter = new MovieListAdapter(mContext, movieInfos);
        // Carousel header. It is added to the list only when a response carries advertisements,
        // and clear() removes it again.
        mHeaderView = View.inflate(mContext, R.layout.layout_movielist_top,
                null);
        viewpager = (LeViewPager) mHeaderView
                .findViewById(R.id.movielist_top_viewpager);
        oval = (LinearLayout) mHeaderView
                .findViewById(R.id.layout_movielist_top_oval);
        pageAdapter = new LeViewPagerAdapter(mImageList, options);
        // updateUI later sets the adapter and restarts polling with a 3000 ms delay.
        viewpager.startViewPagerPolling();
        return mView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // cityList() sets isGetCity and tries getMovie. That load happens only once a location
        // broadcast has also set isLocation.
        CityListUtil.getInstance(getActivity()).getCityList();
        CityListUtil.getInstance(getActivity()).setCityListListener(
                new CityListListener() {

                    @Override
                    public void cityList() {
                        isGetCity = true;
                        getMovie();

                    }

                });
        // The location result comes back through the broadcast receiver registered in onResume.
        LocationInfoUtil.getInstance(getActivity()).getLocation();
        // The first load uses cityID as currently held; the field starts out empty.
        getData(cityID);

        // With no stored city, a progress dialog appears and the countdown starts immediately,
        // ticking every second. A successful location broadcast cancels the countdown.
        if (TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(mContext,
                "cityName"))) {
            PromptManager.getInstance(getActivity()).showProgressDialog();
            timer.schedule(task, 0, 1000);
        }
    }

    @Override
    protected void setListener() {

        movielistview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // List positions include the pull-refresh header and, when advertisements
                        // exist, the carousel header. So position 2 maps to movie 0 with ads, and
                        // position 1 maps to movie 0 without.
                        int pos;
                        if (advs.size() > 0) {
                            pos = position - 2;
                        } else {
                            pos = position - 1;
                        }
                        EALogger.i(
                                "temp",
                                "Listview点击事件"
                                        + movieInfos.get(pos).getMovieName());

                        Bundle movieBundle = new Bundle();
                        AboutJump aboutJump = new AboutJump(mContext);

                        movieBundle.putString("movieId", movieInfos.get(pos)
                                .getMovieId());
                        movieBundle.putString("movie", "movie");
                        aboutJump.intoActivity(MovieDetailsActivity.class,
                                movieBundle);
                        // Keeps onResume from reloading after the detail page, unless the stored
                        // city now differs, which sets isCity back to true there.
                        isCity = false;
                    }
                });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // movieType is set first so later refreshes and handler reloads fetch the same
                // tab. The tab then shows its cached data or fetches it.
                switch (checkedId) {
                    case R.id.fragment_movielist_tab_hot:
                        movieType = 1;
                        cacheMovieListData(cityID);
                        break;
                    case R.id.fragment_movielist_tab_upcoming:
                        movieType = 2;
                        cacheUpcomingMovieListData(cityID);
                        break;
                }

            }
        });

        movielistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pulls are ignored while a refresh is running. getData only posts asynchronously,
                // and the flag is cleared when the response or failure is handled.
                if (!isRefresh) {
                    getData(cityID);
                    isRefresh = true;
                }

            }

            @Override
            public void onLoadMore() {

            }
        });

        viewpager.setViewPagerCallback(new ILeViewpagerCallback() {

            @Override
            public void changePager(int position, int realPosition) {
                // Dots exist only for two or more advertisements. The position is taken modulo the
                // dot count, which keeps the index in range when pages outnumber dots. For
                // example, position 3 with two dots lights dot 1 (3 % 2).
                if (1 < ovalList.size()) {
                    for (int i = 0; i < ovalList.size(); i++) {
                        ovalList.get(i)
                                .setBackgroundResource(R.drawable.oval_gray);
                    }

                    ovalList.get(position % ovalList.size()).setBackgroundResource(
                            R.drawable.oval_red);
                }


            }
        });

    }

    /**
     * 按当前类型获取数据
     */
    private void getData(String cityID) {
        // Dispatches on movieType: 1 fetches now-showing movies, 2 fetches upcoming ones, and any
        // other value does nothing. Both branches go to the network, unlike the cache-first path
        // used by the tab listener.
        switch (movieType) {
            case 1:
                getMovieListData(cityID);
                break;
            case 2:
                getUpcomingMovieListData(cityID);
                break;
            default:
                break;
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back finishes the host activity. The city text opens the chooser and sets isCity, so
            // onResume reloads for the chosen city.
            switch (v.getId()) {
                case R.id.fragment_movielist_left_img:
                    ((MovieListTabActivity) getActivity()).finish();
                    break;
                case R.id.fragment_movielist_right_name:
                    intoActivity(CityChooseActivity.class);
                    isCity = true;
                    break;
                default:
                    break;
            }

        }
    };

    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // The timer runs on its own thread, so each tick moves to the UI thread. The first
            // tick is immediate and recLen starts at 10, so it reaches -1 on the eleventh tick,
            // about ten seconds in, and the chooser opens.
            getActivity().runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen--;
                    if (recLen < 0) {

                        // Once cancelled here, in onPause or by the location broadcast, this Timer
                        // can't schedule again.
                        timer.cancel();
                        intoActivity(CityChooseActivity.class);

                    }
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("letv.zalvozo.location");
        // Registered here and unregistered in onPause, so location results arrive only while the
        // fragment is resumed.
        getActivity().registerReceiver(locationReceiver, filter_dynamic);

        // Any mismatch between the shown city and the stored one empties both cached responses, so
        // later tab switches refetch for the new city.
        if (!rightBtnText.equals(SharedPrefUtils.readStringFromSP(mContext,
                "cityName"))) {
            isCity = true;
            SharedPrefUtils.writeStringToSP(getActivity(),
                    "UpcomingMovieListjson", "");
            SharedPrefUtils.writeStringToSP(getActivity(), "MovieListjson", "");

        }
        // Three cases are handled here. Still showing the placeholder with no stored city closes
        // the host activity. No text and no stored city shows the placeholder. A stored city that
        // differs from the text, with isCity set, is adopted: its ID is looked up and a reload is
        // posted.
        if (rightBtnText
                .equals(mContext.getResources().getString(
                        R.string.movielist_getlocation))
                && TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(
                mContext, "cityName"))) {
            ((MovieListTabActivity) getActivity()).finish();
        } else if (TextUtils.isEmpty(rightBtnText)
                && TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(mContext,
                "cityName"))) {

            rightBtnText = mContext.getResources().getString(
                    R.string.movielist_getlocation);
            city.setText(rightBtnText);

        } else if (!TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(
                mContext, "cityName"))
                && !rightBtnText.equals(SharedPrefUtils.readStringFromSP(
                mContext, "cityName")) && isCity) {
            rightBtnText = SharedPrefUtils
                    .readStringFromSP(mContext, "cityName");
            city.setText(rightBtnText);
            cityID = helper.query(rightBtnText);
            // The reload goes through the handler, so getData runs from the message queue.
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Any message, whatever it
     * contains, reloads the current tab for cityID. showDialog's worker thread uses it to get back
     * to this thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData(cityID);

        }
    };

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only msg "1" is acted on. If the text still shows the placeholder, the stored city
            // is adopted and getMovie loads once the city list is also in. If a different city is
            // already shown, the user is asked whether to switch.
            if (intent.getAction().equals("letv.zalvozo.location")) {
                String msg = intent.getStringExtra("msg");
                EALogger.i("temp", "接收到定位成功广播" + msg);

                if ("1".equals(msg)) {
                    // A location result ends the countdown to the city chooser.
                    timer.cancel();
                    if (rightBtnText.equals(mContext.getResources().getString(
                            R.string.movielist_getlocation))) {
                        rightBtnText = SharedPrefUtils.readStringFromSP(
                                mContext, "cityName");
                        city.setText(rightBtnText);
                        isLocation = true;
                        getMovie();

                    } else if (!rightBtnText.equals(SharedPrefUtils
                            .readStringFromSP(mContext, "cityName"))) {

                        showDialog();

                    }

                }
            }

        }

    };

    @Override
    public void onPause() {
        super.onPause();
        if (locationReceiver != null) {
            // Pairs with the registration in onResume.
            getActivity().unregisterReceiver(locationReceiver);

        }
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Empties the shared movie list in place and drops the carousel header, so each reload starts
     * without it. updateUI re-adds the header only when the new response has ads.
     */
    private void clear() {
        movieInfos.clear();
        if (movielistview.getHeaderViewsCount() > 0) {
            movielistview.removeHeaderView(mHeaderView);
        }
        movieListAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the pull header only when a refresh started it, which also re-enables onRefresh.
     */
    private void finishRefresh() {
        if (isRefresh) {
            movielistview.stopRefresh();
            movielistview.stopLoadMore();
            isRefresh = false;
        }
    }

    private ImageView getImageView(final Advertise advertise) {
        ImageView mImageView = new ImageView(getActivity());
        // The image is not loaded here. The URL from Maths.MatchImgUrl is only stored as the
        // view's tag.
        mImageView.setTag(Maths.MatchImgUrl(advertise.getPicUrl()));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the ad type string. Types 0 to 3 report a click event and open the
                // product page with the ad. Type 5 opens its link in the web view. Type 6 uses the
                // link as a movie ID for the detail page. Type 4 and any other type do nothing.
                switch (advertise.getType()) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("advs", advertise);
                        AgnesUtil.getInstance(context).reportClickEvent(
                                "A6-8");
                        intoActivity(ReactJSProductInfoActivity.class, bundle);
                        break;
                    case "4":

                        break;
                    case "5":
                        ModelManager.getInstance().getWebKitModel()
                                .showWebPage(getActivity(), 14,
                                        advertise.getLink());
                        break;
                    case "6":

                        Bundle bun = new Bundle();
                        bun.putString("movieId", advertise.getLink());
                        bun.putString("movie", "movie");
                        intoActivity(MovieDetailsActivity.class, bun);
                        break;
                }
            }
        });

        return mImageView;
    }

    /**
     * 获取轮播点
     */
    private View getOval(int resid) {
        // Each dot is added to ovalList as it is built, so ovalList's order matches the order of
        // dots in the indicator row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_oval, null);
        TextView oval = (TextView) view.findViewById(R.id.view_oval_item);
        oval.setBackgroundResource(resid);
        ovalList.add(oval);
        return view;
    }

    private void getMovie() {
        // Whichever of the city-list callback and the location broadcast comes second triggers the
        // load. The ID is looked up from the city text.
        if (isLocation && isGetCity) {

            cityID = helper.query(rightBtnText);
            getData(cityID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties both cached responses, so tab switches in a new fragment fetch fresh data until
        // a response is stored.
        SharedPrefUtils.writeStringToSP(getActivity(),
                "UpcomingMovieListjson", "");
        SharedPrefUtils.writeStringToSP(getActivity(), "MovieListjson", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel's automatic paging before releasing the pager.
        viewpager.stopViewPagerPolling();
        viewpager = null;

    }

    /**
     * 从缓存中读取数据
     */
    private void cacheMovieListData(String cityID) {
        // A non-empty cached response is parsed directly. A new client is still created because
        // parsing decrypts through client.getDecrypt. Otherwise the tab falls back to a network
        // fetch.
        String MovieListjson = SharedPrefUtils.readStringFromSP(getActivity(),
                "MovieListjson");
        if (TextTools.isNotNULL(MovieListjson)) {
            clear();
            client = new LetvShopAcyncHttpClient(false, true, 27);
            parserMovieListData(MovieListjson);
        } else {
            getMovieListData(cityID);
        }
    }

    /**
     * 从缓存中读取数据
     */
    private void cacheUpcomingMovieListData(String cityID) {
        // Same cache-first path for the upcoming tab, using its own cache key.
        String UpcomingMovieListjson = SharedPrefUtils.readStringFromSP(
                getActivity(), "UpcomingMovieListjson");
        if (TextTools.isNotNULL(UpcomingMovieListjson)) {
            clear();
            client = new LetvShopAcyncHttpClient(false, true, 27);
            parserUpcomingMovieListData(UpcomingMovieListjson);
        } else {
            getUpcomingMovieListData(cityID);
        }
    }

    /**
     * 更新界面
     */
    private void updateUI(EAResponse response) {
        // Rebuilds the screen from one parsed response. It clears the list and header and stops
        // any refresh. Status 200 fills the movies and carousel; any other status shows the empty
        // view.
        clear();
        if (isRefresh) {
            movielistview.stopRefresh();
            movielistview.stopLoadMore();
            isRefresh = false;
        }
        BaseList baseList = (BaseList) response.getData();
        if (baseList.getMsgInfo().getStatus() != 200) {
            // 数据获取失败
            noDataView.setVisibility(View.VISIBLE);
            PromptManager.getInstance(getActivity()).closeProgressDialog();
        } else {
            main.setVisibility(View.VISIBLE);

            // advs is replaced rather than filled, so the item-click offset reflects only the
            // latest response.
            advs = (ArrayList<Advertise>) baseList.getEntityList();
            // getEntityList holds the advertisements and getEntityList2 the movies. The movies are
            // appended to the adapter's own list, which clear() has just emptied.
            movieInfos.addAll((ArrayList<MovieInfoBean>) baseList
                    .getEntityList2());
            if (movieInfos.size() == 0) {
                // 没有影片数据
                noDataView.setVisibility(View.VISIBLE);
                movielistview.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                movielistview.setVisibility(View.VISIBLE);
            }

            if (advs.size() > 0) {
                oval.removeAllViews();
                ovalList.clear();
                movielistview.addHeaderView(mHeaderView);

                if (!mImageList.isEmpty()) {
                    mImageList.clear();
                }
                for (int i = 0; i < advs.size(); i++) {
                    mImageList.add(getImageView(advs.get(i)));
                    // Dots are made only for two or more ads. The first starts red to match the
                    // first page.
                    if (1 < advs.size()) {
                        if (i == 0) {
                            oval.addView(getOval(R.drawable.oval_red));
                        } else {
                            oval.addView(getOval(R.drawable.oval_gray));
                        }
                    }

                }
                // 只有两条广告时再添加一遍，以便循环轮播
                if (advs.size() == 2) {
                    for (int i = 0; i < advs.size(); i++) {
                        // Two ads become four pages, for example A B A B.
                        mImageList.add(getImageView(advs.get(i)));
                    }
                }
                // The pager gets the real ad count, not mImageList's size, which is four when
                // there are two ads.
                viewpager.setAdapter(pageAdapter, advs.size());
                pageAdapter.notifyDataSetChanged();
                viewpager.setViewPagerPollingDelayTime(3000);
                viewpager.startViewPagerPolling();

                viewpager.setVisibility(View.VISIBLE);
                hasAdvlist = true;
            }

            // The adapter is attached only when there are movies. With none, the list is hidden
            // and the empty view shown.
            if (movieInfos.size() > 0) {
                movielistview.setAdapter(movieListAdapter);
            }
            movieListAdapter.notifyDataSetChanged();
            PromptManager.getInstance(getActivity()).closeProgressDialog();
        }
    }

    private void showDialog() {
        // Asks whether to switch to the located city. The confirming button, set through
        // setNegativeButton, adopts the stored city, empties both caches, and looks up the ID on a
        // worker thread before reloading through the handler. The other button writes the shown
        // city back to "cityName".
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.warm_prompt)
                .setMessage(
                        getString(R.string.location_city_not_current_city1)
                                + SharedPrefUtils.readStringFromSP(mContext,
                                "cityName")
                                + getString(R.string.location_city_not_current_city2))

                .setNegativeButton(
                        getActivity().getString(R.string.addextension_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                rightBtnText = SharedPrefUtils
                                        .readStringFromSP(mContext, "cityName");
                                city.setText(rightBtnText);
                                SharedPrefUtils.writeStringToSP(mContext,
                                        "UpcomingMovieListjson", "");
                                SharedPrefUtils.writeStringToSP(mContext, "MovieListjson", "");
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The ID lookup runs off the main thread, and the reload
                                        // is posted back to the handler.
                                        cityID = helper.query(SharedPrefUtils
                                                .readStringFromSP(mContext,
                                                        "cityName"));
                                        Message msg = new Message();
                                        handler.sendMessage(msg);
                                    }
                                });
                                thread.start();

                            }
                        })
                .setPositiveButton(
                        getActivity().getString(R.string.addaddress_cancle),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Writing the shown name back leaves no mismatch for onResume to
                                // act on, so the located city is dropped.
                                SharedPrefUtils.writeStringToSP(mContext,
                                        "cityName", rightBtnText);

                            }
                        });
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取热门影片
     */
    private void getMovieListData(String cityID) {
        // Clears the screen, shows the progress dialog and puts the city ID in the client's
        // getEncryBodyMap(). The raw response is cached before parsing so tab switches can reuse
        // it.
        clear();

        PromptManager.getInstance(getActivity()).showProgressDialog();
        client = new LetvShopAcyncHttpClient(false, true, 27);
        client.getEncryBodyMap().put("cityId", cityID);
        client.postMethod("https://mfilm-go.shop.example/api/query/v2/getHotMovieList.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // The response can arrive after the fragment is detached. Caching is then
                        // skipped, and parsing also does nothing.
                        if (MovieListFragment.this.getActivity() != null) {
                            SharedPrefUtils.writeStringToSP(
                                    MovieListFragment.this.getActivity(),
                                    "MovieListjson", content);
                        }

                        parserMovieListData(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failure closes the dialog, ends any refresh and shows the empty view.
                        // The list stays cleared.
                        PromptManager.getInstance(
                                MovieListFragment.this.getActivity())
                                .closeProgressDialog();
                        finishRefresh();
                        noDataView.setVisibility(View.VISIBLE);
                        super.onFailure(error);
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parserMovieListData(String strJson) {
        // Registers the parser command and runs it on the decrypted body; it does nothing when
        // detached. Success goes to updateUI. Failure only closes the dialog and the refresh,
        // leaving the cleared list as it is.
        if (getActivity() != null) {
            ((EAApplication) getActivity().getApplication()).registerCommand(
                    "ParserMovieList", ParserMovieList.class);
            EARequest request = new EARequest();
            request.setData(client.getDecrypt(strJson));
            EALogger.i("http", "获取热门影片列表" + client.getDecrypt(strJson));
            AppApplication.getInstance().doCommand("ParserMovieList", request,
                    new EAIResponseListener() {

                        @Override
                        public void onSuccess(EAResponse response) {
                            updateUI(response);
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
                            PromptManager.getInstance(getActivity())
                                    .closeProgressDialog();
                            finishRefresh();

                        }

                    }, false, false);

        }
    }

    /**
     * 获取即将上映的影片
     */
    private void getUpcomingMovieListData(String cityID) {
        // Same flow as getMovieListData, against the upcoming endpoint and the
        // "UpcomingMovieListjson" cache key.
        clear();

        PromptManager.getInstance(getActivity()).showProgressDialog();
        client = new LetvShopAcyncHttpClient(false, true, 27);
        client.getEncryBodyMap().put("cityId", cityID);
        client.postMethod("https://mfilm-go.shop.example/api/query/getUpcomingMovieList.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        if (getActivity() != null) {
                            SharedPrefUtils.writeStringToSP(getActivity(),
                                    "UpcomingMovieListjson", content);
                        }
                        parserUpcomingMovieListData(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(getActivity())
                                .closeProgressDialog();
                        finishRefresh();
                        noDataView.setVisibility(View.VISIBLE);
                        super.onFailure(error);
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parserUpcomingMovieListData(String strJson) {
        // Same as parserMovieListData but with the upcoming parser command; success also ends in
        // updateUI.
        if (getActivity() != null) {
            ((EAApplication) getActivity().getApplication()).registerCommand(
                    "ParserUpcomingMovieList", ParserUpcomingMovieList.class);
            EARequest request = new EARequest();
            request.setData(client.getDecrypt(strJson));
            EALogger
                    .i("http", "获取即将上映影片列表" + client.getDecrypt(strJson));
            AppApplication.getInstance().doCommand("ParserUpcomingMovieList",
                    request, new EAIResponseListener() {

                        @Override
                        public void onSuccess(EAResponse response) {
                            updateUI(response);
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
                            PromptManager.getInstance(getActivity())
                                    .closeProgressDialog();
                            finishRefresh();

                        }

                    }, false, false);
        }

    }
}
