/*
 * Shows one cinema's details, its current films and each film's showtimes, and passes a chosen
 * showtime on to seat selection after login. onCreate reads the cinema id from the incoming bundle
 * and posts it. The decrypted reply is parsed through a registered command into a CinemaDetails,
 * which fills the header, the poster strip, the product pager and the cinema dialog. That handler
 * then requests the schedule for the film at movie_index, and sessionJson builds the date tabs and
 * the session list from the reply. Tapping a poster or a date tab repeats the schedule request, so
 * movie_index, client and the activity's bundle are shared by all these paths.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.CinemaMovieAdapter;
import com.letv.letvshop.adapter.MovieProductionPageAdapter;
import com.letv.letvshop.adapter.base.CommonAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.CinemaDetailsItem;
import com.letv.letvshop.command.MoviceSession;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.CinemaDetails;
import com.letv.letvshop.entity.MoviceImgInfo;
import com.letv.letvshop.entity.MoviceSessionTitle;
import com.letv.letvshop.entity.ScreeningDateItem;
import com.letv.letvshop.entity.ScreeningItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CommonViewHolder;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.ViewUtils;
import com.letv.letvshop.view.CinemaDetailsDialog;
import com.letv.letvshop.view.HorizontialListView;
import com.letv.letvshop.view.MovieProductionViewPager;
import com.letv.letvshop.view.MyScrollViewTop;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own item-click listener for the poster strip. It registers itself in
 * detailsJson only once a non-empty film list has arrived, so onItemClick runs only after
 * movieAdapter and moviceList are set.
 */
public class CinemaDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Rebuilt on every tap of the cinema button; onStop dismisses whichever instance was built
	 * last.
	 */
	private CinemaDetailsDialog cinemaDetailsDialog;
	/**
	 * Starts empty in onCreate and is then replaced by the server's list, which may be null. Its
	 * order, after detailsJson moves the requested film to the front, is what movie_index and the
	 * adapter positions refer to.
	 */
	private List<MoviceImgInfo> moviceList;
	@EAInjectView(id = R.id.cinemadetails_ll)
	private RelativeLayout cinemadetails_ll;
	@EAInjectView(id = R.id.cinema_ll)
	private RelativeLayout cinema_ll;
	@EAInjectView(id = R.id.near_product_ll)
	private LinearLayout near_product_ll;
	@EAInjectView(id = R.id.cinemadetails_screening_layout)
	private LinearLayout screening_layout;
	@EAInjectView(id = R.id.cinemadetails_title_layout)
	private LinearLayout title_linearlayout;
	private ArrayList<ScreeningDateItem> screeningDateItems;
	@EAInjectView(id = R.id.details_movice_btn)
	private Button details_movice_btn;
	@EAInjectView(id = R.id.cinema_btn)
	private Button detailsBtn;
	@EAInjectView(id = R.id.cinemadetails_activity_layout_not)
	private LinearLayout layout_not;
	/** 电影海报图 **/
	@EAInjectView(id = R.id.horizontial1)
	private HorizontialListView moviceImgList;
	/** 近期电影票档期 **/
	@EAInjectView(id = R.id.cinemadetails_screening)
	private ListView cinemadetails_screening;
	/** 影院名字 **/
	@EAInjectView(id = R.id.cinemadetails_name)
	private TextView cinemadetails_name;
	@EAInjectView(id = R.id.details_movice_name)
	private TextView details_movice_name;
	/** 影院地址 **/
	@EAInjectView(id = R.id.cinemadetails_address)
	private TextView cinemadetails_address;
	@EAInjectView(id = R.id.near_pager_layout)
	private RelativeLayout near_pager_layout;
	private CinemaMovieAdapter movieAdapter;
	/**
	 * Replaced by each request. detailsJson and sessionJson decrypt their replies through
	 * whichever instance the field holds when they run.
	 */
	private LetvShopAcyncHttpClient client;
	@EAInjectView(id = R.id.myScrollView)
	private MyScrollViewTop myScrollView;
	@EAInjectView(id = R.id.top_ll)
	private LinearLayout top_ll;
	@EAInjectView(id = R.id.bottom_ll)
	private LinearLayout bottom_ll;
	/**
	 * The list handed to sessionAdapter; onItemClick clears it to blank the old sessions while the
	 * next schedule loads.
	 */
	private ArrayList<ScreeningItem> screeningItems;
	private CinemaSessionAdapter sessionAdapter;
	@EAInjectView(id = R.id.horizontial)
	private MovieProductionViewPager near_view_pager;
	/**
	 * The parsed cinema reply. The dialog, map and movie-detail buttons and the seat-selection
	 * callback read it when they are clicked, not when they are set up.
	 */
	private CinemaDetails baseList;
	/**
	 * Incoming extras. Every schedule request and the map button reread cinemaId from it, and
	 * movieId picks which film goes first.
	 */
	private Bundle bundle;
	private DisplayImageOptions options;

	/**
	 * Index into moviceList of the film whose name, products and schedule are shown. detailsJson
	 * and onItemClick set it, and the movie button, the date tabs and the seat-selection callback
	 * read it at click time.
	 */
	int movie_index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		moviceList = new ArrayList<MoviceImgInfo>();
		LoaderBitmap();
		setTitle(R.string.cinema_details_title);
		bundle = getBundle();
		// Without extras no request is made, so the view keeps its initial layout.
		if (bundle != null) {
			getCinemaDetailsInfo(bundle.getString("cinemaId"));
		}

	}

	private void LoaderBitmap() {
		// Uses the loading drawable as the placeholder while loading, for empty URIs and on
		// failure. Images are cached in memory and on disk and decoded as RGB_565, two bytes per
		// pixel, with integer sub-sampling.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.cinemadetails_activity);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/** 获取影院详情 **/
	public void getCinemaDetailsInfo(String cinemaId) {
		// The dialog opened here is closed by the failure handler below, or by the response
		// listener in detailsJson.
		PromptManager.getInstance(this).showProgressDialog();
		// The cinema id goes into the client's body map from getEncryBodyMap before the post.
		client = new LetvShopAcyncHttpClient(false, true, 27);
		client.getEncryBodyMap().put("cinemaId", cinemaId);
		client.postMethod("https://api.shop.example/api/query/getCinemaInfo.json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						// Parsing runs before the handler's own onSuccess, and the progress dialog
						// stays open until the command reports back.
						detailsJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(CinemaDetailsActivity.this)
								.closeProgressDialog();
						super.onFailure(error);
					}

				});
	}

	private void detailsJson(String strJson) {
		// 将command类注册给引用程序
		getEAApplication().registerCommand("CinemaDetailsItem",
				CinemaDetailsItem.class);
		// The command is registered under the same key that is passed to doCommand. The command
		// turns the decrypted text into the CinemaDetails read in onSuccess.
		EARequest request = new EARequest();
		// 将数据解密并赋值给请求
		request.setData(client.getDecrypt(strJson));

		doCommand("CinemaDetailsItem", request, new EAIResponseListener() {

			@Override
			public void onSuccess(EAResponse response) {
				// 由于有详情数据了，所以将这个透明的图片去掉
				layout_not.setVisibility(View.GONE);
				PromptManager.getInstance(CinemaDetailsActivity.this)
						.closeProgressDialog();
				baseList = (CinemaDetails) response.getData();// 获取对象信息
				// On a status other than 200, only the server's message is shown; the header is
				// not filled and no schedule is requested.
				if (baseList.getStatus() != 200) {
					CommonUtil.showToast(CinemaDetailsActivity.this,
							baseList.getMessage());
				} else {
					if (baseList != null) {
						// Moves the requested film to the front. movie_index ends at the last
						// matching position because the loop does not stop at a hit. For example,
						// movieId B in [A, B, C] gives index 1, the list becomes [B, A, C] and
						// movie_index returns to 0. With no match, the element at the current
						// movie_index is moved, which is a no-op at index 0.
						if (bundle.getString("movieId") != null) {
							String movieId = bundle.getString("movieId");
							for (int i = 0; i < baseList.getMoviceImgInfos()
									.size(); i++) {
								if (movieId.equals(baseList.getMoviceImgInfos()
										.get(i).getMovieId())) {
									movie_index = i;
								}
							}
							if (baseList.getMoviceImgInfos().size() > 0) {
								MoviceImgInfo moviceImgInfo = baseList
										.getMoviceImgInfos().get(movie_index);
								baseList.getMoviceImgInfos().remove(movie_index);
								baseList.getMoviceImgInfos().add(0,
										moviceImgInfo);
								movie_index = 0;
							}
						}
						cinemadetails_ll.setVisibility(View.VISIBLE);
						cinemadetails_name
								.setText(baseList.getCinemaName());
						cinemadetails_address.setText(baseList
								.getCinemaAddress());
						// 弹出影院详情对话框
						detailsBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A new dialog is built from the current baseList on each tap. Its
								// close, phone and map rows are looked up in its window after
								// show().
								cinemaDetailsDialog = new CinemaDetailsDialog(
										CinemaDetailsActivity.this, baseList);
								cinemaDetailsDialog.show();
								ImageView imgCancle = (ImageView) cinemaDetailsDialog
										.getWindow().findViewById(
												R.id.img_exit);
								imgCancle
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												cinemaDetailsDialog.dismiss();
											}
										});
								// 点击可以直接拨号
								RelativeLayout rlOnclick = (RelativeLayout) cinemaDetailsDialog
										.getWindow().findViewById(
												R.id.phone_rl);
								rlOnclick
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// The telephone number is handed over through the
												// static CommonUtil.TAG rather than as an argument.
												// An empty number leaves TAG as it was before the
												// call.
												if (!TextUtils.isEmpty(baseList
														.getCinemaTelephone())) {
													CommonUtil.TAG = baseList
															.getCinemaTelephone();
												}
												CommonUtil
														.phoneContactUtils(
																CinemaDetailsActivity.this,
																2);
											}
										});
								// 地图操作
								RelativeLayout rl_map = (RelativeLayout) cinemaDetailsDialog
										.getWindow().findViewById(R.id.rl_map);
								rl_map.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Packs the cinema into a one-element Advertise list
										// stored under "coords": id holds cinemaId, type the
										// longitude, link the latitude and name the cinema name.
										Bundle map = new Bundle();
										ArrayList<Advertise> coordsList = new ArrayList<Advertise>();
										Advertise advertise = new Advertise();
										advertise
												.setId(bundle.getString("cinemaId"));
										advertise.setType(baseList
												.getLongitude());
										advertise
												.setLink(baseList.getLatitude());
										advertise.setName(baseList
												.getCinemaName());
										coordsList.add(advertise);
										map.putSerializable("coords",
												coordsList);
										MapActivity.SINGEL = 1;
										intoActivity(MapActivity.class, map);
									}
								});

							}
						});
						// From here on, the field rather than the response object holds the film
						// list used by the adapter, onItemClick and onStop.
						moviceList = baseList.getMoviceImgInfos();
						if (moviceList != null && moviceList.size() > 0) {
							movieAdapter = new CinemaMovieAdapter(
									CinemaDetailsActivity.this, moviceList,
									R.layout.item_cinemamovice);
							moviceImgList.setAdapter(movieAdapter);
							moviceImgList
									.setOnItemClickListener(CinemaDetailsActivity.this);
							// The first poster is highlighted because the requested film, if any,
							// was moved to position 0.
							movieAdapter.setSelectItem(0);
							details_movice_name.setText(moviceList.get(
									movie_index).getMovieName());// 设置具体电影名字
							// A null or empty product list hides the pager section instead of
							// giving the pager an empty adapter.
							if (moviceList.get(movie_index)
									.getMovieProductBeans() == null
									|| moviceList.get(movie_index)
											.getMovieProductBeans().size() == 0) {
								near_product_ll.setVisibility(View.GONE);
							} else {
								near_product_ll.setVisibility(View.VISIBLE);
								near_view_pager
										.setAdapter(new MovieProductionPageAdapter(
												CinemaDetailsActivity.this,
												moviceList.get(movie_index)
														.getMovieProductBeans()));
								// The offscreen limit equals the product count, so every page
								// stays created. The page margin is 10.24 dp converted to pixels.
								near_view_pager.setOffscreenPageLimit(moviceList
										.get(movie_index)
										.getMovieProductBeans().size());
								near_view_pager
										.setPageMargin(DensityUtils.dipTopx(
												CinemaDetailsActivity.this,
												10.24f));
								final ViewPager viewPager = near_view_pager;
								// Touches on the surrounding layout are forwarded to the pager, so
								// swipes outside the pager's own bounds still turn its pages; the
								// listener returns whatever the pager returns.
								near_pager_layout
										.setOnTouchListener(new View.OnTouchListener() {
											@Override
											public boolean onTouch(View v,
													MotionEvent event) {
												return viewPager
														.dispatchTouchEvent(event);
											}
										});
							}
							details_movice_btn
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// This local bundle hides the activity's bundle field.
											// movie_index is read at click time, so it follows
											// poster taps made after setup.
											Bundle bundle = new Bundle();
											bundle.putString(
													"movieId",
													moviceList.get(movie_index)
															.getMovieId());// 这个电影的id
											bundle.putString(
													"longitude",
													baseList.getLongitude());
											bundle.putString("latitude",
													baseList.getLatitude());
											bundle.putString("movie", "movie");
											intoActivity(
													MovieDetailsActivity.class,
													bundle);
										}
									});
							// An empty playDate requests the schedule without a chosen date; the
							// reply's date tabs mark which date is selected.
							getSessionDetailsInfo(moviceList.get(movie_index)
									.getMovieId(), "");

						} else {
							// With no films, the cinema row, the product section and the schedule
							// are hidden and the empty-state layout is shown.
							cinema_ll.setVisibility(View.GONE);
							near_product_ll.setVisibility(View.GONE);
							screening_layout.setVisibility(View.GONE);
							layout_not.setVisibility(View.VISIBLE);
						}
					} else {
						cinemadetails_ll.setVisibility(View.GONE);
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
				// A command failure only closes the progress dialog and leaves the screen as it
				// was.
				PromptManager.getInstance(CinemaDetailsActivity.this)
						.closeProgressDialog();
			}
		}, false);
	}

	// 影片排期
	public void getSessionDetailsInfo(String movieId, String playDate) {
		PromptManager.getInstance(this).showProgressDialog();
		// A new client replaces the field, so sessionJson decrypts the reply with this instance.
		client = new LetvShopAcyncHttpClient(false, true, 27);
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("movieId", movieId);
		// cinemaId is read from the activity's bundle. That holds here because every caller runs
		// only after detailsJson has handled a reply requested with that bundle.
		bMap.put("cinemaId", bundle.getString("cinemaId"));
		// The first load and poster taps pass an empty string; a date tab passes its own playDate.
		bMap.put("playDate", playDate);
		client.postMethod("https://api.shop.example/api/query/v2/getMovieScreening.json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						sessionJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {

						PromptManager.getInstance(CinemaDetailsActivity.this)
								.closeProgressDialog();
						// On a network failure the empty-state layout replaces the schedule.
						layout_not.setVisibility(View.VISIBLE);// 显示透明的图片
						screening_layout.setVisibility(View.GONE);// 隐藏排期布局
						super.onFailure(error);
					}

				});

	}

	private void sessionJson(String strJson) {
		getEAApplication().registerCommand("MoviceSession",
				MoviceSession.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));

		doCommand("MoviceSession", request, new EAIResponseListener() {

			@Override
			public void onSuccess(EAResponse response) {
				// Inside this listener, this local baseList hides the CinemaDetails field of the
				// same name; the session adapter still reads the field.
				MoviceSessionTitle baseList = (MoviceSessionTitle) response
						.getData();
				if (baseList.getStatus() != 200) {
					layout_not.setVisibility(View.VISIBLE);// 显示透明的图片
					screening_layout.setVisibility(View.GONE);// 隐藏排期布局
					PromptManager.getInstance(CinemaDetailsActivity.this)
							.closeProgressDialog();
				} else {
					if (baseList != null) {
						layout_not.setVisibility(View.GONE);
						screening_layout.setVisibility(View.VISIBLE);// 显示排期布局
						// Both lists are kept in fields: the dates feed the tabs below, and the
						// sessions are the list that onItemClick later clears.
						screeningDateItems = baseList.getScreeningDateItems();
						screeningItems = baseList.getScreeningItems();

						sessionAdapter = new CinemaSessionAdapter(
								CinemaDetailsActivity.this, screeningItems,
								R.layout.item_cinemasession);
						cinemadetails_screening.setAdapter(sessionAdapter);
						// The list's height is fixed to the value this helper computes from the
						// list, which sets how many session rows are laid out at once.
						int height = ViewUtils
								.setListViewHeightBasedOnChildren1(cinemadetails_screening);
						if (cinemadetails_screening != null) {
							ViewGroup.LayoutParams params = cinemadetails_screening
									.getLayoutParams();
							params.height = height;
							cinemadetails_screening.setLayoutParams(params);
						}
						// Without any date tabs the whole schedule is hidden and the method
						// returns early, after closing the progress dialog.
						if (screeningDateItems == null
								|| screeningDateItems.size() < 1) {// 如果时间档期为空，显示无排期布局
							layout_not.setVisibility(View.VISIBLE);// 显示透明的图片
							screening_layout.setVisibility(View.GONE);// 隐藏排期布局
							PromptManager.getInstance(CinemaDetailsActivity.this)
									.closeProgressDialog();
							return;
						} else {
							// When dates exist but no sessions, the tabs are still built so
							// another date can be picked, and the empty-state layout is shown as
							// well.
							if (screeningItems == null
									|| screeningItems.size() < 1) {
								layout_not.setVisibility(View.VISIBLE);// 显示透明的图片
							}
						}
						// Old tabs are removed first so that a repeated request, such as a
						// date-tab tap, does not add a second row of tabs.
						title_linearlayout.removeAllViews();
						for (int i = 0; i < screeningDateItems.size(); i++) {
							View view = LayoutInflater.from(
									CinemaDetailsActivity.this
											.getApplicationContext()).inflate(
									R.layout.screening_date, null);
							TextView dateTextView = (TextView) view
									.findViewById(R.id.screening_date_text);
							View dateLinkView = view
									.findViewById(R.id.screening_date_link);
							final String dateText = screeningDateItems.get(i)
									.getPlayDate();
							dateTextView.setText(screeningDateItems.get(i)
									.getDateDesc());
							// Only the string "1" marks the selected date, shown red with its
							// underline view visible. Any other value is gray, and INVISIBLE keeps
							// the underline's space so every tab keeps the same height.
							switch (screeningDateItems.get(i).getIsSelected()) {
							case "1":// 选中
								dateTextView.setTextColor(getApplication()
										.getResources().getColor(
												R.color.red_f45353));
								dateLinkView.setVisibility(View.VISIBLE);
								break;
							default:// 未选中
								dateTextView.setTextColor(getApplication()
										.getResources().getColor(
												R.color.gray_373737));
								dateLinkView.setVisibility(View.INVISIBLE);
								break;
							}
							// Each tab reruns the schedule request for the film now at movie_index
							// with that tab's playDate, which rebuilds the tabs and sessions from
							// the new reply.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getSessionDetailsInfo(moviceList.get(
											movie_index).getMovieId(), dateText);// 重新设置排期
								}
							});
							title_linearlayout.addView(view);// 布局显示日期
						}
					}
					PromptManager.getInstance(CinemaDetailsActivity.this)
							.closeProgressDialog();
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
				PromptManager.getInstance(CinemaDetailsActivity.this)
						.closeProgressDialog();
			}

			@Override
			public void onFinish() {

			}
		}, false);
	}

	/** 场次 **/
	public class CinemaSessionAdapter extends CommonAdapter<ScreeningItem> {

		/**
		 * An inner, non-static adapter, so its rows can read the activity's moviceList,
		 * movie_index and baseList when a session is tapped.
		 */
		public CinemaSessionAdapter(Activity context, List<ScreeningItem> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(CommonViewHolder holder,
				final ScreeningItem screeningItem) {
			if (screeningItem != null) {
				holder.setText(R.id.session_startime,
						screeningItem.getMovieStartTime());// 开始时间
				// The end time carries the cinema_end string as a suffix; language and type are
				// joined with one space.
				holder.setText(R.id.session_endtime, screeningItem
						.getMovieEndTime() + getString(R.string.cinema_end));
				holder.setText(R.id.session_hall, screeningItem.getMovieHall());// 几号厅
				holder.setText(R.id.session_language,
						screeningItem.getMovieLanguage() + " "
								+ screeningItem.getMovieType());// 语言和类型
				// The original price gets the currency sign and is struck through; the current
				// price is shown without the sign.
				holder.setText(
						R.id.session_oldprice,
						getString(R.string.cinema_money_sign)
								+ Maths.doubleStrFormat(screeningItem
										.getOriginTicketPrice()));// 原价
				holder.setText(R.id.session_newprice, Maths.doubleStrFormat(screeningItem
						.getTicketLetvPrice()));// 现价

				TextView oldPrice = (TextView) holder
						.getView(R.id.session_oldprice);
				// Applied on every bind, so every reused row's old-price view is struck through.
				oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// 选座处理
				holder.getmConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Seat selection opens only from the login callback. successRun
								// reads movie_index and baseList at that moment, so they reflect
								// the current film and cinema.
								ModelManager.getInstance().getLogonModel()
										.showLogonPage(
												CinemaDetailsActivity.this,
												new ILogonCallBack() {

													@Override
													public void successRun() {
														Bundle bundle = new Bundle();
														bundle.putString(
																"movieId",
																moviceList
																		.get(movie_index)
																		.getMovieId());
														bundle.putString(
																"movieName",
																moviceList
																		.get(movie_index)
																		.getMovieName());
														// The cinema string is the cinema name followed
														// directly by the hall, with no separator. The date
														// string joins the movie date and the start time
														// with a space.
														bundle.putString(
														// 影院名字
																"cinema",
																baseList.getCinemaName()
																		+ screeningItem
																				.getMovieHall());
														bundle.putString(
																"date",
																screeningItem
																		.getMovieDate()
																		+ " "
																		+ screeningItem
																				.getMovieStartTime());
														bundle.putString(
																"seqid",
																screeningItem
																		.getSeqId());
														// The price passed on comes from getTicketPrice, a
														// separate field from the two prices the row
														// displays.
														bundle.putString(
																"price",
																screeningItem
																		.getTicketPrice());
														bundle.putString(
																"movieType",
																screeningItem
																		.getMovieType());
														bundle.putString(
																"maxBuyNum",
																screeningItem
																		.getMaxBuyNum());
														intoActivity(
																SeatselectionActivity.class,
																bundle);
													}
												});
									}
								});
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The index is stored first, so the name, products and schedule below, and later clicks,
		// all use the tapped film.
		movie_index = position;
		movieAdapter.setSelectItem(position);
		if (moviceList.size() > 0) {
			MoviceImgInfo moviceImgInfo = moviceList.get(position);
			details_movice_name.setText(moviceImgInfo.getMovieName());
			// Like the first load, this path guards against a null product list.
			if (moviceImgInfo.getMovieProductBeans() != null
					&& moviceImgInfo.getMovieProductBeans().size() > 0) {
				near_view_pager.setAdapter(new MovieProductionPageAdapter(
						CinemaDetailsActivity.this, moviceImgInfo
								.getMovieProductBeans()));
				near_view_pager.setOffscreenPageLimit(moviceImgInfo
						.getMovieProductBeans().size());
				near_view_pager.setPageMargin(DensityUtils.dipTopx(
						CinemaDetailsActivity.this, 10.24f));
				near_product_ll.setVisibility(View.VISIBLE);
			} else {
				near_product_ll.setVisibility(View.GONE);
			}
			// The touch forwarder is reattached on each tap and wraps the same pager.
			final ViewPager viewPager = near_view_pager;
			near_pager_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return viewPager.dispatchTouchEvent(event);
				}
			});
			// Tabs are removed and the old session list emptied before the new request, so the
			// previous film's schedule is not shown while the new one loads. The clear is skipped
			// if no schedule has loaded yet.
			title_linearlayout.removeAllViews();
			if (sessionAdapter != null) {

				if (screeningItems != null) {

					screeningItems.clear();
					sessionAdapter.notifyDataSetChanged();
				}

			}
			getSessionDetailsInfo(moviceList.get(position).getMovieId(), "");

		}

	}

	@Override
	protected void onStop() {
		// The dialog is dismissed after the superclass stop. Because & binds tighter than &&, the
		// test reads: list non-null, and both non-empty and a dialog has been built.
		super.onStop();
		// moviceList may be null when the server sent no film list, so it is checked first.
		if (moviceList != null && moviceList.size() > 0 & cinemaDetailsDialog != null) {
			cinemaDetailsDialog.dismiss();
		}
	}
}
