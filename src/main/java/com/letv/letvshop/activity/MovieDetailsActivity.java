/*
 * Shows one movie's details and a paged list of nearby cinemas that screen it, filtered by play
 * date and district. Start-up first settles a city. With a saved city name the detail loads at
 * once. Otherwise the screen waits for a location broadcast and, if none arrives in about ten
 * seconds, opens city selection. Once a city id is known, movieDetail posts the movie id and
 * movieDetailParserJson fills the header and sends the first nearCinema query.
 * nearCinemaParserJson then fills the list and the date and district choices used by the
 * full-screen filter popup. The popup, pull-to-refresh and load-more paths share the fields date,
 * districtId and currentPage, and set them before building each query.
 */
package com.letv.letvshop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.common.AsyncTask;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MovieProductionPageAdapter;
import com.letv.letvshop.adapter.NearCinemaAdapter;
import com.letv.letvshop.adapter.ScreeningPopupWindowAdapter;
import com.letv.letvshop.bean.entity.District;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.bean.entity.MovieProductBean;
import com.letv.letvshop.bean.entity.NearbyCinema;
import com.letv.letvshop.bean.entity.PlayDate;
import com.letv.letvshop.bean.entity.TrailerBean;
import com.letv.letvshop.command.ParserMovieDetail;
import com.letv.letvshop.command.ParserNearCinema;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CityListListener;
import com.letv.letvshop.util.BitmapUtil;
import com.letv.letvshop.util.CityListUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.util.ViewUtils;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.MovieProductionViewPager;
import com.letv.letvshop.view.xscrollview.MScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 电影详情
 */
public class MovieDetailsActivity extends BaseActivity {

    /**
     * Request code for city selection. onActivityResult reacts only to this code, and the title
     * bar's right button opens city selection with it.
     */
    private static int REQESTCODE_0 = 0; // 跳入城市选择REQESTCODE
    /**
     * Request code used when opening cinema details or cinema search; no result handling here is
     * keyed to it.
     */
    private static int REQESTCODE_1 = 1; // 跳入搜索影院或详情REQESTCODE

    private MScrollView mScrollView; // 滚动条
    private ListView listView; // 筛选弹框列表
    private ScreeningPopupWindowAdapter adapter; // 筛选弹框列表适配器
    private ListView cinema_lv; // 影院列表
    private TextView score_tv; // 评分分数
    private TextView film_name; // 电影名称
    private ImageView screen_type_iv; // 放映类型如：2D，3D
    private TextView film_type_tv; // 电影类型如：喜剧/动作/犯罪/动画/爱情
    private TextView film_timeout_tv; // 电影时长如：123分钟
    private TextView film_area_tv; // 电影出品地如：内地
    private TextView film_director_tv; // 电影导演
    private TextView film_leading_role_tv; // 电影主演
    private TextView film_show_time_tv; // 电影上映时间
    private TextView synopsis_content_tv; // 简介
    private TextView synopsis_tv; // 默认“简介”
    private TextView see_all_tv; // 点击查看更多
    private TextView buy_ticket_tv; // 购票
    private RatingBar score_rb; // 评星
    private ImageView film_poster; // 电影海报
    private ImageView film_poster2; // 电影海报背景
    private ImageView film_poster2_bg_cover; // 电影海报背景
    private RelativeLayout near_pager_layout;
    private LinearLayout movie_product_ll;
    private MovieProductionViewPager near_view_pager; // 衍生品展示
    private RelativeLayout details_rl; // 请求数据不为空是显示,
    private ImageView gray_arrow_img; // 电影详情右边的 灰色箭头
    private RelativeLayout layout_dismiss; // 透明布局, 点击弹框隐藏
    private LinearLayout screen_layout; // 放映时间、地区、查询层
    private LinearLayout date_layout; // 放映时间layout
    private LinearLayout area_layout; // 地区layout
    private LinearLayout search_layout; // 查询layout
    private TextView date_txt; // 放映时间
    private TextView area_txt; // 地区
    private TextView scr_date_txt; // 放映时间
    private TextView scr_area_txt; // 地区
    private ImageView date_image; // 时间右侧icon
    private ImageView area_image; // 地区右侧icon
    private ImageView scr_date_image; // 时间右侧icon
    private ImageView scr_area_image; // 地区右侧icon
    private RelativeLayout cinema_layout;
    private LinearLayout list_layout; // 列表不为空时显示
    private LinearLayout layout_not; // 列表为空是显示

    private ArrayList<TrailerBean> movieTrailerList; // 预告片列表
    private ArrayList<MovieProductBean> movieProductList; // 衍生品列表
    private String date = ""; // 日期 （yyyy-MM-dd），默认查询全部为空字符串。
    private String districtId = ""; // 地区ID【districtId】，默认查询全部为空字符串。
    private List<District> districts; // 地区列表
    private List<PlayDate> playDates; // 日期列表
    /**
     * Detail bean from the last successful detail response; it stays null until one arrives and
     * each response replaces it.
     */
    private MovieInfoBean movieDetail = null;
    private String addressType;
    private String addressValue;
    private Bundle bundle;
    private String movieId;
    private ArrayList<MovieBean> movieList;
    /**
     * Coordinates are sent with cinema queries only when both are non-empty. They are cleared to
     * empty when the user changes city or declines the located city, and queries then go out by
     * city id alone.
     */
    private String latitude;
    private String longitude;
    /**
     * Cinema rows gathered across pages: page 1 clears the list and later pages append to it. The
     * cinema list adapter and the item clicks use this same list, so a row position maps directly
     * to an entry.
     */
    private ArrayList<MovieBean> datas = new ArrayList<MovieBean>();
    /**
     * Rows handed to cinema search. At the first successful cinema reply it is replaced by datas
     * itself, the same object and not a copy, so from then on it follows every clear and append
     * made on datas.
     */
    private ArrayList<MovieBean> firstMovieList = new ArrayList<MovieBean>();
    private CityDBHelper helper;
    private String cityId;
    /**
     * City name shown on the title bar's right button. It is compared with the saved cityName to
     * tell whether the located or chosen city differs from the one on screen.
     */
    private String rightBtnText = "";
    private PopupWindow popupWindow;
    /**
     * Countdown in seconds for the location wait. The timer task lowers it once per tick and gives
     * up after it drops below zero.
     */
    private int recLen = 10;
    private Timer timer = new Timer();
    /**
     * Page number of the last cinema request. Filter changes, refresh and each new detail load
     * reset it to 1, and load-more raises it before each call.
     */
    private int currentPage = 1; // 当前页
    private LinearLayout scr_date_layout; // 放映时间layout
    private LinearLayout scr_area_layout; // 地区layout
    private LinearLayout scr_search_layout; // 查询layout
    NearCinemaAdapter nearCinemaAdapter;
    /**
     * Which list the filter popup shows: 1 for play dates, 2 for districts. It is 0 until a filter
     * bar item is first tapped, and while it is 0 a popup item click changes no filter.
     */
    private int type = 0; // 显示时间或地区
    /**
     * isGetCity and isLocation gate getCinema. The cinema query on the location path runs only
     * after both the city list callback and a successful location broadcast have arrived,
     * whichever comes last.
     */
    private boolean isGetCity = false; // 是否获取到城市列表
    private boolean isLocation = false; // 是否定位成功

    /**
     * Poster loading options: the loading drawable is shown while loading, for empty URIs and on
     * failure. RGB_565 and in-sample scaling keep the decoded bitmaps small.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.letv_loadding)
            .showImageForEmptyUri(R.drawable.letv_loadding)
            .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer())
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * client serves only the movie detail call and client2 only the cinema call. Each response is
     * decrypted with the field that sent it, so a newer request of the same kind replaces the
     * client that an older response will be decrypted with.
     */
    LetvShopAcyncHttpClient client;
    LetvShopAcyncHttpClient client2;

    /**
     * 定位结果广播
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        // Only the location action with msg "1" is handled. The timeout timer stops first. If the
        // saved city name differs from the shown one, shwoDialog lets the user decide. Otherwise
        // the located coordinates are taken and the cinema query goes through the getCinema gate.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("letv.zalvozo.location")) {
                String msg = intent.getStringExtra("msg");
                EALogger.i("temp", "接收到定位成功广播" + msg);
                if ("1".equals(msg)) {
                    // Cancelling here stops the countdown, so city selection does not open after a
                    // location result has already arrived.
                    timer.cancel();
                    if (!rightBtnText.equals(SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName"))) {
                        shwoDialog();
                    } else {
                        latitude = LocationInfoUtil.getInstance(MovieDetailsActivity.this).getLatitude();
                        longitude = LocationInfoUtil.getInstance(MovieDetailsActivity.this).getLongitude();
                        rightBtnText = SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName");
                        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, rightBtnText);
                        cityId = helper.query(rightBtnText);
                        // Marks location as done. getCinema still waits for isGetCity, so the
                        // query runs from here only if the city list arrived first.
                        isLocation = true;
                        getCinema();
                    }
                }
            }
        }

    };

    /**
     * Runs movieDetail on the main thread for any message it receives. shwoDialog's worker thread
     * posts here after it has looked up the city id off the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            movieDetail(movieId);
        }
    };

    /**
     * Ticks run on the timer's own thread, so the countdown and the switch to city selection are
     * moved to the UI thread. recLen starts at 10 and ticks come every second from time zero, so
     * the eleventh tick, about ten seconds in, brings it to -1 and opens CityChooseActivity.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    if (recLen < 0) {
                        timer.cancel();
                        intoActivity(CityChooseActivity.class);
                    }
                }
            });
        }
    };

    /**
     * Registers the location receiver each time the screen comes to the front. onPause unregisters
     * it, so broadcasts are handled only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 动态注册开启定位广播
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("letv.zalvozo.location");
        registerReceiver(locationReceiver, filter_dynamic);
    }

    /**
     * Resolves the movie id and starts location and the city list unless the "movie" extra is set.
     * It then wires the title buttons and either waits for a location or, when a city is saved,
     * loads the movie detail at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the bundle saved by onSaveInstanceState is used, so
        // movieId survives.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("Bundle");
        } else {
            bundle = getBundle();
        }
        if (bundle != null) {
            movieId = bundle.getString("movieId"); // 电影ID

            // 当不是全城模式进入定位
            String fullCity = bundle.getString("movie");
            // When the extra is non-empty, neither location nor the city list is requested.
            // isGetCity then stays false and getCinema never sends a query, so cinema data comes
            // only through the detail load.
            if (!TextTools.isNotNULL(fullCity)) {
                LocationInfoUtil.getInstance(this).getLocation(); // 定位
                CityListUtil.getInstance(this).getCityList(); // 城市列表
                // The listener is set after getCityList has been started. Its callback marks the
                // city list as ready and tries the gated cinema query.
                CityListUtil.getInstance(this).setCityListListener(new CityListListener() {
                    @Override
                    public void cityList() {
                        isGetCity = true;
                        getCinema();
                    }
                });
            }
        }

        /**
         * 设置标题
         */
        titleUtil.setTitle(getResources().getString(R.string.title));

        // The right button opens city selection, and its result is handled in onActivityResult
        // under REQESTCODE_0.
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivity(CityChooseActivity.class, null, REQESTCODE_0);
            }

        });

        titleUtil.setLeftBinListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 没有保存的城市时先等待定位，超时后进入城市选择页面
        if (!TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName"))) {
            // No saved city: the button shows the locating text, a progress dialog stays up, and
            // the countdown starts with no delay and a one-second period. The movie detail is
            // requested only after a location broadcast leads to it or city selection returns.
            rightBtnText = getResources().getString(R.string.movielist_getlocation);
            PromptManager.getInstance(this).showProgressDialog();
            timer.schedule(task, 0L, 1 * 1000L);
        } else {
            // A saved city exists. Coordinates are taken only when the located city name equals
            // the saved one; otherwise latitude and longitude stay null and queries go out by city
            // id alone.
            rightBtnText = SharedPrefUtils.readStringFromSP(this, "cityName");
            if (TextTools.isNotNULL(LocationInfoUtil.getInstance(this)
                    .getCityName())) {
                if (rightBtnText.equals(LocationInfoUtil.getInstance(this)
                        .getCityName())) {
                    // 如果切换的城市有经纬度，则用上同时传给服务器，为了能定位到最近的
                    latitude = LocationInfoUtil.getInstance(this)
                            .getLatitude();
                    longitude = LocationInfoUtil.getInstance(this)
                            .getLongitude();
                }
            }
            // helper is created in init, so init must have run before this point. The value looked
            // up here becomes the addressValue of every cinema query.
            cityId = helper.query(rightBtnText);
            movieDetail(movieId);

        }
        // Set last so both branches above share one place that shows rightBtnText.
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, rightBtnText);
    }

    /**
     * Keeps only the launch bundle, which onCreate reads back under the same "Bundle" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("Bundle", bundle);
    }

    /**
     * Joins the two asynchronous start-up results and queries page 1 with the current filters only
     * when both the city list and a location have arrived. Coordinates are sent when both are
     * present and empty strings otherwise. As on every query path, "2" and cityId go as the
     * address type and value.
     */
    private void getCinema() {
        if (isLocation && isGetCity) {
            if (TextTools.isNotNULL(longitude) && TextTools.isNotNULL(latitude)) {
                nearCinema(movieId, "2", cityId, longitude, latitude, date, districtId, 1);// 附近影院
            } else {
                nearCinema(movieId, "2", cityId, "", "", date, districtId, 1);// 附近影院
            }
        }
    }

    /**
     * Asks whether to switch to the saved city name, which differs from the one on the title bar.
     * Confirm takes the located coordinates, updates the title bar, looks up the city id on a
     * worker thread and reloads the detail through handler. Cancel drops the coordinates and
     * writes the shown city name back as the saved one, so the two match again.
     */
    private void shwoDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle(R.string.warm_prompt).setMessage(getString(R.string.location_city_not_current_city1) + SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName") + getString(R.string.location_city_not_current_city2))
                .setNegativeButton(getString(R.string.addextension_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 如果切换的城市有经纬度，则用上同时传给服务器，为了能定位到最近的
                        latitude = LocationInfoUtil.getInstance(MovieDetailsActivity.this).getLatitude();
                        longitude = LocationInfoUtil.getInstance(MovieDetailsActivity.this).getLongitude();
                        rightBtnText = SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName");
                        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, rightBtnText);
                        // The city id lookup runs off the main thread. The message is sent only
                        // after cityId is assigned, so movieDetail and the cinema query it
                        // triggers both see the new id.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cityId = helper.query(SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName"));
                                Message msg = new Message();
                                handler.sendMessage(msg);
                            }
                        });
                        thread.start();
                    }
                }).setPositiveButton(getString(R.string.addaddress_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                latitude = "";
                longitude = "";
                SharedPrefUtils.writeStringToSP(MovieDetailsActivity.this, "cityName", rightBtnText);
            }
        });
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Unregisters the receiver registered in onResume. A cancelled java.util.Timer accepts no
     * further tasks, so once this activity is paused its location countdown does not start again.
     */
    @Override
    public void onPause() {
        super.onPause();

        // 关闭开启定位广播
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }

        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Only city selection results are handled. If a saved city exists and differs from the shown
     * one, coordinates and both filters are cleared because they belong to the old city; the
     * detail is reloaded in either case with the looked-up city id. With no saved city there is no
     * city to query by, and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQESTCODE_0 == requestCode) {
            if (TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName"))) {
                if (!rightBtnText.equals(SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName"))) {
                    latitude = "";
                    longitude = "";
                    date = "";
                    districtId = "";
                }
                rightBtnText = SharedPrefUtils.readStringFromSP(MovieDetailsActivity.this, "cityName");
                titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, rightBtnText);
                cityId = helper.query(rightBtnText);
                movieDetail(movieId);
            } else {
                finish();
            }
        }

    }

    /**
     * initPop runs before init. setListener wires views from both the popup and the main layout,
     * so it depends on both having run.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.moviedetails_super);
        initPop();
        init();
    }

    @Override
    protected void initView() {

    }

    /**
     * Inflates the detail layout into the pull-to-refresh scroll view and enables both refresh and
     * load-more. It then binds the cinema list and the header views, all taken from upLinear
     * rather than from the activity layout.
     */
    private void init() {
        helper = new CityDBHelper(this);
        mScrollView = (MScrollView) findViewById(R.id.moviedetails_super_scrollview);
        RelativeLayout upLinear = (RelativeLayout) LinearLayout.inflate(
                getApplicationContext(), R.layout.moviedetails, null);
        upLinear.setFocusable(true);
        upLinear.setFocusableInTouchMode(true);
        mScrollView.setView(upLinear);
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        cinema_lv = (ListView) upLinear.findViewById(R.id.cinema_lv); // 影院列表
        nearCinemaAdapter = new NearCinemaAdapter(this, R.layout.item_near_cinema_date);
        cinema_lv.setAdapter(nearCinemaAdapter);
        // 影院列表的响应事件 进入影院详情页
        cinema_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas, the same list the adapter shows, so the tapped row maps
                // to its cinema. The movie id is passed along with the cinema id.
                String cinemaId = datas.get(position).getCinemaId();
                Bundle content = new Bundle();
                content.putString("cinemaId", cinemaId);
                content.putString("movieId", movieId);
                onActivity(CinemaDetailsActivity.class, content, REQESTCODE_1);
            }
        });

        score_tv = (TextView) upLinear.findViewById(R.id.score_tv); // 评分
        film_name = (TextView) upLinear.findViewById(R.id.film_name); // 电影名称
        screen_type_iv = (ImageView) upLinear.findViewById(R.id.screen_type_iv); // 放映规格
        film_type_tv = (TextView) upLinear.findViewById(R.id.film_type_tv); // 电影类型
        film_timeout_tv = (TextView) upLinear.findViewById(R.id.film_timeout_tv); // 电影时长
        film_area_tv = (TextView) upLinear.findViewById(R.id.film_area_tv); // 电影出品地
        film_director_tv = (TextView) upLinear.findViewById(R.id.film_director_tv); // 电影导演
        film_leading_role_tv = (TextView) upLinear.findViewById(R.id.film_leading_role_tv); // 电影主演
        film_show_time_tv = (TextView) upLinear.findViewById(R.id.film_show_time_tv); // 电影上映时间
        synopsis_content_tv = (TextView) upLinear.findViewById(R.id.synopsis_content_tv); // 简介
        synopsis_tv = (TextView) upLinear.findViewById(R.id.synopsis_tv); // 默认“简介”
        see_all_tv = (TextView) upLinear.findViewById(R.id.see_all_tv); // 点击查看更多
        buy_ticket_tv = (TextView) upLinear.findViewById(R.id.buy_ticket_tv); // 购票
        score_rb = (RatingBar) upLinear.findViewById(R.id.score_rb);
        film_poster = (ImageView) upLinear.findViewById(R.id.film_poster); // 电影封面
        film_poster2 = (ImageView) upLinear.findViewById(R.id.film_poster2); // 电影封面
        film_poster2_bg_cover = (ImageView) upLinear.findViewById(R.id.film_poster2_bg_cover); // 电影封面
        near_pager_layout = (RelativeLayout) upLinear.findViewById(R.id.near_pager_layout);
        movie_product_ll = (LinearLayout) upLinear.findViewById(R.id.movie_product_ll); // 衍生品
        near_view_pager = (MovieProductionViewPager) upLinear.findViewById(R.id.near_view_pager); // 衍生品展示的viewPager
        details_rl = (RelativeLayout) upLinear.findViewById(R.id.details_rl); // 电影全屏details_rl
        gray_arrow_img = (ImageView) upLinear.findViewById(R.id.gray_arrow_img); // 灰色箭头

        search_layout = (LinearLayout) upLinear.findViewById(R.id.moviedetails_search_layout); // 搜索影院或影厅
        screen_layout = (LinearLayout) upLinear.findViewById(R.id.moviedetails_screen_layout); // 筛选层
        area_layout = (LinearLayout) upLinear.findViewById(R.id.moviedetails_area_layout); // 筛选地区
        date_layout = (LinearLayout) upLinear.findViewById(R.id.moviedetails_date_layout);// 筛选时间
        area_txt = (TextView) upLinear.findViewById(R.id.moviedetails_area); // 显示选择地区
        date_txt = (TextView) upLinear.findViewById(R.id.moviedetails_date); // 显示选择时间
        area_image = (ImageView) upLinear.findViewById(R.id.moviedetails_area_icon); // 地区右侧图标
        date_image = (ImageView) upLinear.findViewById(R.id.moviedetails_date_icon); // 时间右侧图标
        list_layout = (LinearLayout) upLinear.findViewById(R.id.moviedetails_cinema_layout); // 列表
        layout_not = (LinearLayout) upLinear.findViewById(R.id.moviedetails_cinema_layout_not); // 列表为空
        cinema_layout = (RelativeLayout) upLinear.findViewById(R.id.moviedetails_cinema_data_layout); // 电影影院数据
    }

    /**
     * Builds the filter popup once: a full-screen window holding its own copy of the date and
     * district bar plus the choice list. Its labels and arrows mirror date_txt and area_txt on the
     * page, so selection code updates both sets.
     */
    private void initPop() {
        // 初始化PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.screening_popupwindow_layout, null);

        layout_dismiss = (RelativeLayout) view.findViewById(R.id.screening_pop_layout_dismiss); // 弹層
        scr_date_txt = (TextView) view.findViewById(R.id.screening_pop_date); // 顯示選擇時間
        scr_date_image = (ImageView) view.findViewById(R.id.screening_pop_date_icon); // 時間右側图标
        scr_area_txt = (TextView) view.findViewById(R.id.screening_pop_area); // 顯示選擇地區
        scr_area_image = (ImageView) view.findViewById(R.id.screening_pop_area_icon); // 地區右側图标
        scr_date_layout = (LinearLayout) view.findViewById(R.id.screening_pop_date_layout); // 檢索時間
        scr_area_layout = (LinearLayout) view.findViewById(R.id.screening_pop_area_layout); // 檢索地区
        scr_search_layout = (LinearLayout) view.findViewById(R.id.screening_pop_search_layout); // 查询

        scr_date_layout.setOnClickListener(onclick);
        scr_area_layout.setOnClickListener(onclick);
        scr_search_layout.setOnClickListener(onclick);
        layout_dismiss.setOnClickListener(onclick);

        listView = (ListView) view.findViewById(R.id.screening_pop_listview);
        adapter = new ScreeningPopupWindowAdapter(this);
        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        // Every dismissal, whatever its cause, resets the arrows and text colours of both bars to
        // the closed grey state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                date_image.setImageResource(R.drawable.icon_movie_downarrow);
                area_image.setImageResource(R.drawable.icon_movie_downarrow);
                date_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));
                area_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));
                scr_date_image.setImageResource(R.drawable.icon_movie_downarrow);
                scr_area_image.setImageResource(R.drawable.icon_movie_downarrow);
                scr_date_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));
                scr_area_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));
            }
        });

        // Taps on the popup's root layout close the popup.
        view.findViewById(R.id.screening_pop_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        see_all_tv.setOnClickListener(onclick);
        date_layout.setOnClickListener(onclick);
        area_layout.setOnClickListener(onclick);
        search_layout.setOnClickListener(onclick);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type decides which list the tapped position indexes. The bar click that set type
                // gave the adapter the same lists, so positions line up. All entries are cleared
                // and one is marked, for example tapping the "all" date at position 0 sets date to
                // "" and queries every date.
                switch (type) {
                    case 1:
                        for (int i = 0; i < playDates.size(); i++) {
                            playDates.get(i).setState(false);
                        }
                        playDates.get(position).setState(true);
                        date = playDates.get(position).getPlayDate();// 获取日期
                        date_txt.setText(playDates.get(position).getDateName());// 获取日期
                        scr_date_txt.setText(playDates.get(position).getDateName());// 获取日期
                        break;
                    case 2:
                        for (int i = 0; i < districts.size(); i++) {
                            districts.get(i).setState(false);
                        }
                        districts.get(position).setState(true);
                        districtId = districts.get(position).getDistrictId();// 获取地区
                        area_txt.setText(districts.get(position).getDistrictName());// 获取地区
                        scr_area_txt.setText(districts.get(position).getDistrictName());// 获取地区
                        break;
                }
                // A changed filter starts again from page 1 and turns load-more back on, because
                // the previous results may have turned it off at their last page.
                currentPage = 1;
                mScrollView.setPullLoadEnable(true);
                if (TextTools.isNotNULL(longitude) && TextTools.isNotNULL(latitude)) { // 判断有没有定位信息
                    nearCinema(movieId, "2", cityId, longitude, latitude, date, districtId, 1);// 附近影院
                } else {
                    nearCinema(movieId, "2", cityId, "", "", date, districtId, 1);// 附近影院
                }

                popupWindow.dismiss();
                // The progress dialog is shown after the request has been sent;
                // nearCinemaParserJson or the failure handlers close it.
                PromptManager.getInstance(MovieDetailsActivity.this).showProgressDialog();
                popupWindow.dismiss();
            }
        });
        mScrollView.setIXScrollViewListener(new MScrollView.IMScrollViewListener() {

            // Pull-to-refresh drops both filters and reloads page 1. The date and area labels keep
            // their old text until the response marks the matching "all" entries and rewrites
            // them.
            @Override
            public void onRefresh() {
                mScrollView.setPullLoadEnable(true);
                currentPage = 1;
                date = "";
                districtId = "";
                if (TextTools.isNotNULL(longitude)
                        && TextTools.isNotNULL(latitude)) {
                    nearCinema(movieId, "2", cityId, longitude, latitude, date, districtId, 1);
                } else {
                    nearCinema(movieId, "2", cityId, "", "", date, districtId, 1);
                }
            }

            @Override
            public void onLoadMore() {
                PromptManager.getInstance(MovieDetailsActivity.this).showProgressDialog();
                if (TextTools.isNotNULL(longitude) && TextTools.isNotNULL(latitude)) {
                    nearCinema(movieId, "2", cityId, longitude, latitude, date, districtId, ++currentPage);// 附近影院
                } else {
                    nearCinema(movieId, "2", cityId, "", "", date, districtId, ++currentPage);// 附近影院
                }
            }
        });
    }


    // 滚动到筛选层并弹出筛选框
    private void setAlphaHeight() {
        // Scrolls the page so the filter bar sits at the top, then opens the full-screen popup
        // anchored to the title bar.
        mScrollView.scrollTo(0, screen_layout.getTop());
        popupWindow.showAsDropDown(titleUtil.getTitleBar(), 51, 0, 0);
    }
    
    /**
     * Tracks the synopsis state for the see-all toggle: true while it is folded to three lines,
     * false while it is expanded.
     */
    boolean bool = true;
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.see_all_tv:
                    if (bool) {
                        // 500 lines serves as the unfolded limit.
                        synopsis_content_tv.setMaxLines(500);
                        synopsis_content_tv.setEllipsize(TextUtils.TruncateAt.END);
                        see_all_tv.setText(getResources().getString(R.string.pack_up));
                        bool = false;
                    } else {
                        synopsis_content_tv.setMaxLines(3);
                        synopsis_content_tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        see_all_tv.setText(getResources().getString(R.string.see_more));
                        bool = true;
                    }
                    break;
                case R.id.moviedetails_search_layout: // 查询
                case R.id.screening_pop_search_layout: // 查询

                    // firstMovieList goes to cinema search. After the first successful cinema
                    // reply it is the same list as datas, so it holds the rows loaded so far.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("movieList", firstMovieList);
                    bundle.putString("movieId", movieId); // 搜索影院影厅

                    onActivity(CinemaSearchActivity.class, bundle, REQESTCODE_1);
                    // Dismissing here also covers taps that came from the popup's own search item.
                    popupWindow.dismiss();
                    break;
                case R.id.moviedetails_date_layout: // 放映时间
                case R.id.screening_pop_date_layout: // 放映时间
                    // Switches the popup to dates. The adapter receives both lists plus type, and
                    // the popup bar's arrows and colours flip to show which filter is open.
                    type = 1;
                    adapter.setList(type, districts, playDates);
                    // 切换显示图标
                    scr_area_image.setImageResource(R.drawable.icon_movie_downarrow);
                    scr_area_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));

                    scr_date_image.setImageResource(R.drawable.icon_movie_uparrow);
                    scr_date_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.red_f35353));

                    setAlphaHeight();
                    break;
                case R.id.moviedetails_area_layout: // 地区
                case R.id.screening_pop_area_layout: // 地区
                    // Same as the date case but for districts, with type 2.
                    type = 2;
                    adapter.setList(type, districts, playDates);
                    // 切换显示图标
                    scr_date_image.setImageResource(R.drawable.icon_movie_downarrow);
                    scr_date_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_5E5B5B));

                    scr_area_image.setImageResource(R.drawable.icon_movie_uparrow);
                    scr_area_txt.setTextColor(getApplicationContext().getResources().getColor(R.color.red_f35353));

                    setAlphaHeight();
                    break;
                case R.id.screening_pop_layout_dismiss: // 弹層
                    popupWindow.dismiss();

                    break;
            }

        }
    };

    /**
     * 电影详情接口
     */
    public void movieDetail(String MovieId) {
        PromptManager.getInstance(this).showProgressDialog();
        client = new LetvShopAcyncHttpClient(false, true, 27);
        client.getEncryBodyMap().put("movieId", MovieId);
        client.postMethod("https://film-api.example/api/query/getMovieDetail.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        EALogger.i("http", "电影-获取影片详情及衍生品信息:" + content);
                        movieDetailParserJson(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(MovieDetailsActivity.this)
                                .closeProgressDialog();
                        super.onFailure(error);
                    }
                });

    }

    /**
     * Any key, not only back, closes the screen first and then falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 电影详情接口解析 获取 1.电影基本信息 2.电影正在放映的日期列表 3.电影预告片列表 4.电影衍生品列表
     */
    private void movieDetailParserJson(String content) {
        // Decrypts the reply and runs the ParserMovieDetail command, whose response data is read
        // as a BaseList. A status other than 200 shows the server's message. Otherwise the detail
        // bean fills the header, and the cinema request goes out before the views are filled. On
        // that path the progress dialog is left for the cinema parser to close.
        getEAApplication().registerCommand("ParserMovieDetail", ParserMovieDetail.class);
        EARequest request = new EARequest();
        request.setData(this.client.getDecrypt(content));
        doCommand("ParserMovieDetail", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onSuccess(EAResponse response) {

                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() != 200) { // 状态码不为200, 接口报错
                    PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
                    CommonUtil.showToast(MovieDetailsActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    movieDetail = (MovieInfoBean) baseList.getDataInfo();
                    if (movieDetail != null) {
                        // 附近影院获取
                        currentPage = 1;
                        if (TextTools.isNotNULL(longitude) && TextTools.isNotNULL(latitude)) {
                            nearCinema(movieId, "2", cityId, longitude, latitude, "", "", 1);// 附近影院
                        } else {
                            nearCinema(movieId, "2", cityId, "", "", "", "", 1);// 附近影院
                        }

                        // 设置电影显示规则
                        if ("1".equals(movieDetail.getPlayerType())) {
                            screen_type_iv.setImageResource(R.drawable.movie_2d);
                        } else if ("2".equals(movieDetail.getPlayerType())) {
                            screen_type_iv.setImageResource(R.drawable.movie_3d);
                        } else if ("3".equals(movieDetail.getPlayerType())) {
                            screen_type_iv.setImageResource(R.drawable.movie_4k);
                        } else if ("4".equals(movieDetail.getPlayerType())) {
                            screen_type_iv.setImageResource(R.drawable.movie_imax);
                        } else {
                            screen_type_iv.setVisibility(View.GONE);
                        }

                        // 设置电影名
                        film_name.setText(movieDetail.getMovieName());

                        // 影片类型
                        if (TextTools.isNotNULL(movieDetail.getMovieType())) {
                            film_type_tv.setVisibility(View.VISIBLE);
                            // Comma-separated values are shown slash-separated, for example
                            // "喜剧,动作" becomes "喜剧/动作".
                            film_type_tv.setText(movieDetail.getMovieType().replace(",", "/"));
                        } else {
                            film_type_tv.setVisibility(View.INVISIBLE);
                        }
                        // 电影时长
                        if (TextTools.isNotNULL(movieDetail.getMovieTime())) {
                            // The raw duration gets the minute suffix appended, for example "123"
                            // becomes 123 followed by the minute string.
                            film_timeout_tv.setText(movieDetail.getMovieTime() + getResources().getString(R.string.minute));
                        } else {
                            film_timeout_tv.setVisibility(View.INVISIBLE);
                        }

                        // 出品地
                        if (TextTools.isNotNULL(movieDetail.getMovieCountry())) {
                            film_area_tv.setVisibility(View.VISIBLE);
                            film_area_tv.setText(movieDetail.getMovieCountry().replace(",", "/"));
                        } else {
                            film_area_tv.setVisibility(View.INVISIBLE);
                        }

                        // 导演

                        if (TextTools.isNotNULL(movieDetail.getDirector())) {
                            film_director_tv.setText(getResources().getString(R.string.director) + movieDetail.getDirector());
                        } else {
                            film_director_tv.setVisibility(View.INVISIBLE);
                        }

                        // 上映时间

                        if (TextTools.isNotNULL(movieDetail.getReleaseDate())) {
                            film_show_time_tv.setText(getResources().getString(R.string.show) + movieDetail.getReleaseDate());
                        } else {
                            film_show_time_tv.setVisibility(View.INVISIBLE);
                        }

                        // 主演
                        if (TextTools.isNotNULL(movieDetail.getActors())) {
                            film_leading_role_tv.setText(getResources().getString(R.string.actor) + movieDetail.getActors());
                        } else {
                            film_leading_role_tv.setVisibility(View.GONE);
                        }

                        // 简介
                        if (TextTools.isNotNULL(movieDetail.getIntroduction())) {
                            // The synopsis is hidden and given a 500-line limit while its text is
                            // set, so the line count taken in myAsyncTask reflects the whole text
                            // before any folding. bool is reset to true to match the folded state
                            // the task may apply.
                            synopsis_content_tv.setVisibility(View.INVISIBLE);
                            // 电影简介的 查看更多
                            synopsis_content_tv.setMaxLines(500);
                            synopsis_content_tv.setEllipsize(TextUtils.TruncateAt.END);
                            bool = true;
                            see_all_tv.setText(getResources().getString(R.string.see_more));

                            synopsis_content_tv.setText(movieDetail.getIntroduction());
                            // The task does no background work; it only moves the line-count check
                            // to a later main-thread callback that runs after setText.
                            new myAsyncTask().execute();
                        } else {
                            see_all_tv.setVisibility(View.GONE);
                            synopsis_content_tv.setVisibility(View.GONE);
                            synopsis_tv.setVisibility(View.GONE);
                        }

                        // 电影海报
                        imageLoader.displayImage(movieDetail.getmImg(), film_poster, options);
                        // 电影海报背景
                        try {
                            film_poster2_bg_cover.setVisibility(View.GONE);
                            // The blurred backdrop needs a synchronous image load on the calling
                            // thread. If loading or blurring throws, the plain poster is displayed
                            // there instead and the cover view is shown.
                            film_poster2.setImageBitmap(BitmapUtil.doBlur(ImageLoader.getInstance().loadImageSync(movieDetail.getmImg())));
                        } catch (Exception e) {
                            film_poster2_bg_cover.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(movieDetail.getmImg(), film_poster2, options);

                        }
                        // 影片评分为10分制,以下为将10分制收拾除2变成5颗星的星级评分
                        try {
                            // The ten-point score becomes five stars, for example "8.6" gives 4.3.
                            // A score that cannot be parsed, null included, throws and leaves zero
                            // stars.
                            score_rb.setRating(Float.parseFloat(movieDetail.getScore()) / 2);
                        } catch (Exception e) {
                            score_rb.setRating(0);
                        }

                        // 评分
                        score_tv.setText((!TextUtils.isEmpty(movieDetail.getScore())
                                && !"null".equalsIgnoreCase(movieDetail.getScore())) ? movieDetail.getScore() : "");

                        // 电影预告片
                        movieTrailerList = movieDetail.getMovieTrailerlist();

                        if (movieTrailerList != null && movieTrailerList.size() > 0) {
                            movieTrailerList.get(0).getTrailerImg(); // 预告片封面
                            movieTrailerList.get(0).getTrailerUrl(); // 预告片播放地址
                            movieTrailerList.get(0).getTrailerName(); // 预告片名称
                        }

                        // 电影周边
                        movieProductList = movieDetail.getMovieProductList();

                        // The product pager appears only with at least one product. The offscreen
                        // limit equals the product count, so every page stays created, and the
                        // 10.24dp margin is converted to pixels.
                        if (movieProductList != null && movieProductList.size() != 0) {
                            movie_product_ll.setVisibility(View.VISIBLE);
                            gray_arrow_img.setVisibility(View.VISIBLE);
                            near_view_pager.setAdapter(new MovieProductionPageAdapter(MovieDetailsActivity.this, movieProductList));
                            near_view_pager.setOffscreenPageLimit(movieProductList.size());
                            near_view_pager.setPageMargin(DensityUtils.dipTopx(MovieDetailsActivity.this, 10.24f));
                            final ViewPager viewPager = near_view_pager;

                            // Touches on the surrounding layout are forwarded to the pager, so
                            // swipes that land outside the pager's own bounds still reach it.
                            near_pager_layout.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    return viewPager.dispatchTouchEvent(event);
                                }
                            });
                        } else {
                            movie_product_ll.setVisibility(View.GONE);
                            gray_arrow_img.setVisibility(View.GONE);
                        }
                    } else {
                        // A 200 status with no detail object closes the dialog and sets only the
                        // default title; no cinema request is made on this path.
                        PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
                        titleUtil.setTitle(getResources().getString(R.string.title));
                    }

                    // Reached for every 200 status, whether or not a detail object came back.
                    details_rl.setVisibility(View.VISIBLE);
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
                PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
            }
        }, false);

    }

    /**
     * 附近影院查询接口
     */
    public void nearCinema(String movieId, String addressType, String addressValue,
                           String longitude, String latitude, String beginDate,
                           final String districtId, final int pageNum) {
        // Builds the nearby-cinema request. Empty longitude and latitude mean no location, and an
        // empty beginDate or districtId means no filter. pageSize is fixed at 10, which
        // nearCinemaParserJson uses to detect the last page. The new client replaces client2,
        // which the parser later uses to decrypt.
        client2 = new LetvShopAcyncHttpClient(false, true, 27);
        Map<String, String> body = client2.getEncryBodyMap();
        body.put("movieId", movieId); // 电影Id
        body.put("addressType", addressType); // 地址类型
        body.put("addressValue", addressValue); // 值
        body.put("longitude", longitude); // 经度
        body.put("latitude", latitude); // 纬度
        body.put("beginDate", beginDate); // 日期
        body.put("districtId", districtId); // 区 默认为空
        // The page number goes as a string, for example 2 becomes "2".
        body.put("pageNum", pageNum + ""); // 页码
        body.put("pageSize", "10"); // 每页条数
        client2.postMethod("https://film-api.example/api/query/v3/getNearbyCinemaList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "电影-获取附近影院列表:" + content);
                // pageNum is carried through so the parser knows whether to replace the rows or
                // append to them.
                nearCinemaParserJson(content, pageNum);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only closes the dialog; the scroll view's refresh or load-more
                // indicator is stopped only inside the parser.
                PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
                super.onFailure(error);

            }
        });
    }

    /**
     * 附近影院查询接口解析
     */
    private void nearCinemaParserJson(String content, final int pageNum) {
        // Runs the ParserNearCinema command on the decrypted reply and merges the result into
        // datas, the list views and the filter lists. Page 1 replaces the rows and later pages
        // append. Each successful reply rebuilds both filter lists with an "all" entry at the
        // front, and the entries matching the current date and districtId are marked and shown.
        getEAApplication().registerCommand("ParserNearCinema", ParserNearCinema.class);
        EARequest request = new EARequest();
        request.setData(client2.getDecrypt(content));
        doCommand("ParserNearCinema", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onSuccess(EAResponse response) {
                // A null result skips every list update; only the dialog is closed below.
                NearbyCinema nearbyCinema = (NearbyCinema) response.getData();
                if (nearbyCinema != null) {
                    MessageInfo messageInfo = nearbyCinema.getInfo();
                    // Both indicators are stopped whatever the status, so a failing refresh or
                    // load-more does not keep spinning.
                    mScrollView.stopLoadMore();
                    mScrollView.stopRefresh();
                    // On an error status, existing filter lists are kept; missing ones become a
                    // single "all" entry, so the popup still has something to show. An error on
                    // page 1 shows the empty layout, while an error on a later page leaves the
                    // loaded rows in place.
                    if (messageInfo.getStatus() != 200) {
                        PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
                        if (null == playDates) {
                            PlayDate pd = new PlayDate();
                            pd.setDateName(getString(R.string.all_date));
                            pd.setPlayDate("");
                            playDates = new ArrayList<PlayDate>();
                            playDates.add(0, pd);
                        }
                        if (null == districts) {
                            District dt = new District();
                            dt.setDistrictId("");
                            dt.setDistrictName(getString(R.string.all_area));
                            districts = new ArrayList<District>();
                            districts.add(0, dt);
                        }

                        if (1 == pageNum) {
                            layout_not.setVisibility(View.VISIBLE);
                            list_layout.setVisibility(View.GONE);
                        }
                        // Returning here skips the shared close at the end, which is why the
                        // dialog is closed at the top of this branch.
                        return;
                    } else {
                        // districts and playDates are replaced by the server's lists on every
                        // successful page, load-more pages included.
                        movieList = nearbyCinema.getMovielist();
                        districts = nearbyCinema.getDistricts();
                        playDates = nearbyCinema.getPlayDates();

                        if (movieList != null && movieList.size() > 0) {
                            // With pageSize 10, a short page is the last one. For example, 23
                            // cinemas arrive as 10, 10 and 3, and the page of 3 turns load-more
                            // off. When the total is an exact multiple of 10, the empty page that
                            // follows turns it off instead.
                            if (movieList.size() < 10) {
                                mScrollView.setPullLoadEnable(false);
                            }
                            layout_not.setVisibility(View.GONE);
                            list_layout.setVisibility(View.VISIBLE);

                            if (1 == pageNum) { // 下拉刷新要清空数据
                                datas.clear();
                            }

                            // Appends to the shared list, so the adapter, the item clicks and
                            // firstMovieList all see the new rows.
                            datas.addAll(movieList);

                            nearCinemaAdapter.setOrderLists(datas);
                            // The list's height is recomputed from its rows after every change, as
                            // the list is laid out inside the scroll view.
                            ViewUtils.setListViewHeightBasedOnChildren(cinema_lv);

                        } else {
                            mScrollView.setPullLoadEnable(false);
                            if (1 == pageNum) {
                                layout_not.setVisibility(View.VISIBLE);
                                list_layout.setVisibility(View.GONE);
                            }
                        }
                        // firstMovieList is replaced only while it is still empty, which is the
                        // case at the first successful reply; from then on both names refer to one
                        // list.
                        if (firstMovieList != null && firstMovieList.size() < 1) {
                            firstMovieList = datas;
                        }

                        // 日期和地区列表首位加入“全部”
                        PlayDate pd = new PlayDate();
                        pd.setDateName(getString(R.string.all_date));
                        pd.setPlayDate("");
                        if (null == playDates) {
                            playDates = new ArrayList<PlayDate>();
                        }
                        playDates.add(0, pd);
                        District dt = new District();
                        dt.setDistrictId("");
                        dt.setDistrictName(getString(R.string.all_area));
                        if (null == districts) {
                            districts = new ArrayList<District>();
                        }
                        districts.add(0, dt);

                        // 设置上次选择过得内容的状态
                        if (playDates != null && playDates.size() > 0) {
                            for (int i = 0; i < playDates.size(); i++) {
                                if (date.equals(playDates.get(i).getPlayDate())) {
                                    playDates.get(i).setState(true);
                                    date_txt.setText(playDates.get(i).getDateName());// 获取日期
                                    scr_date_txt.setText(playDates.get(i).getDateName());// 获取日期
                                    break;
                                }
                            }
                        }

                        if (districts != null && districts.size() > 0) {
                            for (int i = 0; i < districts.size(); i++) {
                                if (districtId.equals(districts.get(i).getDistrictId())) {
                                    districts.get(i).setState(true);
                                    area_txt.setText(districts.get(i).getDistrictName());// 获取地区
                                    scr_area_txt.setText(districts.get(i).getDistrictName());// 获取地区
                                    break;
                                }
                            }
                        }

                    }
                }

                // Closes the dialog after a null result and after every successful status.
                PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {
                PromptManager.getInstance(MovieDetailsActivity.this).closeProgressDialog();
            }
        }, false);

    }

    /**
     * Carries no background work. Its only role is to run onPostExecute on the main thread after
     * movieDetailParserJson has set the synopsis text.
     */
    private class myAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 简介超过3行时折叠并显示“查看更多”
            int txtPart = synopsis_content_tv.getLineCount();
            if (txtPart > 3) {
                see_all_tv.setVisibility(View.VISIBLE);
                synopsis_content_tv.setMaxLines(3);
                synopsis_content_tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                synopsis_content_tv.setVisibility(View.VISIBLE);
            } else {
                see_all_tv.setVisibility(View.GONE);
                synopsis_content_tv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Starts the given screen for a result and passes the extras as one nested Bundle under the
     * "bundle" key, which is null when there are none. It then plays the push-left transition.
     */
    private void onActivity(Class<? extends EAFragmentActivity> clazz, Bundle bundle,
                            int code) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
