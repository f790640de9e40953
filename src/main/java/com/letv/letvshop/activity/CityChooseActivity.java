/*
 * Lets the user pick a city from a list, then closes. When the "bundle" extra has type "lepar",
 * the list is fetched over HTTP and parsed by a registered command. Otherwise a background thread
 * reads city and hot-city names from the local database. Both paths send an empty message to the
 * handler, which sorts the list by pinyin, builds the adapter and side bar and wires item clicks.
 * A pick goes to LetvShopMessage in lepar mode, or to shared preferences with coordinates
 * otherwise. Search text filters SourceDateListtemp, and a location broadcast refreshes the
 * current-city row.
 */
package com.letv.letvshop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.SortAdapter;
import com.letv.letvshop.bean.entity.SortModelBean;
import com.letv.letvshop.command.LeparCityList;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.message.LetvShopMessage;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.citychooseutil.CharacterParser;
import com.letv.letvshop.util.citychooseutil.ClearEditText;
import com.letv.letvshop.util.citychooseutil.PinyinComparator;
import com.letv.letvshop.util.citychooseutil.SideBar;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityChooseActivity extends BaseActivity {

	// current city
	private String currentCity;

	@EAInjectView(id = R.id.current_city_name_tv)
	private TextView current_city_name_tv;

	@EAInjectView(id = R.id.position_state_img)
	private ImageView position_state_img;
	// no search result
	@EAInjectView(id = R.id.citychoose_serach_not_data)
	private LinearLayout not_data;
	// all city list
	@EAInjectView(id = R.id.city_choose_data)
	private FrameLayout data;
	// current city layout
	@EAInjectView(id = R.id.city_choose_layout)
	private LinearLayout layout;

	/**
	 * List the adapter is built on; in lepar mode it is the same object as cityList, otherwise hot
	 * cities are inserted at its front after sorting.
	 */
	private List<SortModelBean> SourceDateList;

	private List<SortModelBean> sortModelBeanHot;

	private CharacterParser characterParser;

	private PinyinComparator pinyinComparator;

	/**
	 * Written by the worker thread in initView and read by the handler only after that thread has
	 * sent its message.
	 */
	private List<String> queryList;

	private List<String> hotQueryList;

	private SortAdapter adapter;

	private CityDBHelper helper;

	/**
	 * Holds the sorted list before hot cities are pushed, so search results never contain the hot
	 * duplicates at the top.
	 */
	private List<SortModelBean> SourceDateListtemp = new ArrayList<SortModelBean>();

	@EAInjectView(id = R.id.country_lvcountry)
	private ListView sortListView;
	@EAInjectView(id = R.id.sidrbar)
	private SideBar sideBar;
	@EAInjectView(id = R.id.filter_edit)
	private ClearEditText mClearEditText;
	@EAInjectView(id = R.id.filter_edit_ll)
	private LinearLayout filter_edit_ll;

	Thread thread;

	/** HTTP COMMONS */
	LetvShopAcyncHttpClient client;
	private BaseList baseList;
	private ArrayList<SortModelBean> cityList;
	private String cityName;
	private String cityId;
	private String cityPinyin;
	private String cityPinyinSimple;

	private boolean isLepar;
	/**
	 * Sort letter of the first fetched city in lepar mode, used by the side bar when the touched
	 * letter has no section.
	 */
	private String fristSort = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new CityDBHelper(this);
		// The dialog shown here is closed by the handler or by any failure path of the lepar
		// request.
		PromptManager.getInstance(CityChooseActivity.this).showProgressDialog();
		sideBar.setVisibility(View.GONE);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Lepar mode is on only when the bundle exists and its "type" string equals "lepar".
		isLepar = (bundle != null && bundle.getString("type").equals("lepar")) ? true : false;
		if (isLepar) {
			cityList();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.city_choose);
	}

	/**
	 * Each call inserts at index 0, so adding hot cities A, B, C in order leaves the list starting
	 * C, B, A.
	 */
	private void pushHotCity(String name, String sortLetters) {
		SortModelBean sortModelBean = new SortModelBean();
		sortModelBean.setName(name);
		sortModelBean.setSortLetters(sortLetters);
		SourceDateList.add(0, sortModelBean);
	}

	@Override
	protected void initView() {
		// 非lepar时从本地数据库加载城市
		if (!isLepar) {
			// The database queries run off the UI thread; the empty Message only signals the
			// handler that both name lists are ready.
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					queryList = helper.queryList("city_name");
					hotQueryList = helper.queryListHot("hot_city_name");
					handler.sendMessage(new Message());
				}
			});
			thread.start();

		}
		// A touch anywhere on the surrounding layout is forwarded to the edit box, so the whole
		// strip acts as the input.
		filter_edit_ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mClearEditText.dispatchTouchEvent(event);
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString().toLowerCase());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void initData() {

		titleUtil.setTitle(R.string.citychoose_title);

		// current city info
		if (TextUtils.isEmpty(LocationInfoUtil.getInstance(CityChooseActivity.this).getCityName())) {
			position_state_img.setImageResource(R.drawable.movie_icon_city_gps);
			current_city_name_tv.setText(R.string.citychoose_gps);
		} else {
			position_state_img.setImageResource(R.drawable.movie_icon_city_gpssucceed);
			current_city_name_tv.setText(LocationInfoUtil.getInstance(CityChooseActivity.this).getCityName());
		}

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a located city the tap only closes the screen; otherwise the city and
				// its coordinates are stored before closing.
				if (TextUtils.isEmpty(LocationInfoUtil.getInstance(CityChooseActivity.this).getCityName())) {
					finish();
				} else {
					if (isLepar) {
						LetvShopMessage.getInstance().setCityName(
								LocationInfoUtil.getInstance(CityChooseActivity.this).getCityName());
					} else {
						SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "cityName", LocationInfoUtil.getInstance(
								CityChooseActivity.this).getCityName());
					}
					SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "latitude", LocationInfoUtil.getInstance(
							CityChooseActivity.this).getLatitude());
					SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "longitude", LocationInfoUtil.getInstance(
							CityChooseActivity.this).getLongitude());
					finish();
				}
			}
		});

	}

	/**
	 * Created in a field initializer, so it is bound to the activity's thread and handleMessage
	 * can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Must exist before filledData runs below, since filledData converts each name with
			// this parser.
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();

			sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

				@Override
				public void onTouchingLetterChanged(String s) {
					// jump to the first item of the touched letter
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					} else {
						String tempSort = "" + s.charAt(0);
						if (!isLepar && tempSort.equals(getString(R.string.citychoose_re))) {
							sortListView.setSelection(0);
						} else if (isLepar && tempSort.toLowerCase().equals(fristSort.toLowerCase())) {
							sortListView.setSelection(0);
						}
					}

				}
			});

			PromptManager.getInstance(CityChooseActivity.this).closeProgressDialog();

			// sort by pinyin
			if (isLepar) {
				SourceDateList = cityList;
			} else {
				SourceDateList = filledData(queryList);
				sortModelBeanHot = filledData(hotQueryList);
			}

			// Sorting happens before hot cities are pushed, so the hot entries stay at the top
			// rather than being mixed in by letter.
			Collections.sort(SourceDateList, pinyinComparator);
				
			adapter = new SortAdapter(CityChooseActivity.this, SourceDateList);
			sortListView.setAdapter(adapter);
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (isLepar) {
						LetvShopMessage.getInstance().setCityName(((SortModelBean) adapter.getItem(position)).getName());
					} else {
						// A city picked from the list has no coordinates, so the stored latitude
						// and longitude are cleared.
						SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "cityName", ((SortModelBean) adapter.getItem(position)).getName());
						SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "latitude", "");
						SharedPrefUtils.writeStringToSP(CityChooseActivity.this, "longitude", "");
					}
					finish();
				}
			});

			sideBar.setVisibility(View.VISIBLE);
			if (!isLepar) {
				sideBar.setBarMove();
				sideBar.invalidate();
				adapter.isLapar(false);
				// The copy is taken before pushHotCity runs, which is why the search source
				// excludes hot entries.
				SourceDateListtemp.addAll(SourceDateList);
				if (sortModelBeanHot != null && sortModelBeanHot.size() > 0) {
					for (int i = 0; i < sortModelBeanHot.size(); i++) {
						pushHotCity(sortModelBeanHot.get(i).getName(), sortModelBeanHot.get(i).getSortLetters());
					}
				}
				// Tells the adapter how many leading rows are hot cities.
				adapter.setHotSize(sortModelBeanHot.size());
			} else {
				SourceDateListtemp.addAll(SourceDateList);
				sideBar.invalidate();
				adapter.isLapar(true);
			}
			// Needed because hot cities were inserted into SourceDateList after the adapter was
			// set.
			adapter.notifyDataSetChanged();

		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("letv.zalvozo.location");
		registerReceiver(locationReceiver, filter_dynamic);
	}

	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		// Kept between broadcasts, so a failed fix after a successful one keeps the shown name and
		// skips the toast.
		private String stringFromSP;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("letv.zalvozo.location")) {
				String msg = intent.getStringExtra("msg");
				EALogger.i("temp", "接收到定位成功广播" + msg);
				// On "1" the name saved under "cityName" is shown with the success icon.
				if ("1".equals(msg)) {
					stringFromSP = SharedPrefUtils.readStringFromSP(CityChooseActivity.this, "cityName");
					position_state_img.setImageResource(R.drawable.movie_icon_city_gpssucceed);
					current_city_name_tv.setText(stringFromSP);
				} else {
					if (TextUtils.isEmpty(stringFromSP)) {
						position_state_img.setImageResource(R.drawable.movie_icon_city_gps);
						CommonUtil.showToast(CityChooseActivity.this, R.string.citychoose_pgs_city);
					}
				}
			}
		}
	};

	@Override
	protected void setListener() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}

	/**
	 * Builds one bean per name, with its sort letter taken from the first pinyin character. For
	 * example, pinyin "beijing" gives "B", and a non-letter first character gives "#". A null or
	 * empty input list yields an empty list.
	 */
	private List<SortModelBean> filledData(List<String> date) {
		List<SortModelBean> mSortList = new ArrayList<SortModelBean>();

		if (date != null && date.size() > 0) {
			for (int i = 0; i < date.size(); i++) {
				SortModelBean sortModel = new SortModelBean();
				sortModel.setName(date.get(i));
				String pinyin = characterParser.getSelling(date.get(i));
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// first letter of the pinyin, "#" if it is not a letter
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}

				mSortList.add(sortModel);
			}
		}
		return mSortList;

	}

	private void filterData(String filterStr) {
		List<SortModelBean> filterDateList = new ArrayList<SortModelBean>();
		boolean isfilter;
		// Empty text restores the full unfiltered list and passes isfilter false to the adapter.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateListtemp;
			isfilter = false;
		} else {
			filterDateList.clear();
			for (int j = 0; j < SourceDateListtemp.size(); j++) {
				SortModelBean sortModel = SourceDateListtemp.get(j);
				String name = sortModel.getName();
				// The text is already lowercased by the caller. A city matches if its name
				// contains the text or its pinyin starts with it, so "bei" matches a name whose
				// pinyin is "beijing".
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
			isfilter = true;
			// sort by pinyin
			Collections.sort(filterDateList, pinyinComparator);
		}

		/***** 显示无搜索结果 **********/
		if (adapter == null || filterDateList.size() <= 0) {
			data.setVisibility(View.GONE);
			not_data.setVisibility(View.VISIBLE);
		} else {
			adapter.updateListView(filterDateList, isfilter);
			not_data.setVisibility(View.GONE);
			data.setVisibility(View.VISIBLE);
		}

	}

	private void cityList() {
		// Success hands the raw body to cityListParserJson; failure closes the dialog and shows a
		// network-error toast.
		client = new LetvShopAcyncHttpClient(false, true, 27);
		client.postMethod("https://mhome-go.store.example/api/service/getCityList.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				cityListParserJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				PromptManager.getInstance(CityChooseActivity.this).closeProgressDialog();
				CommonUtil.showToast(CityChooseActivity.this, "网络异常，请您稍后重试");
			}
		});
	}

	private void cityListParserJson(String json) {
		((EAApplication) getApplication()).registerCommand("LeparCityList", LeparCityList.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(json));
		((EAApplication) getApplication()).doCommand("LeparCityList", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				baseList = (BaseList) response.getData();

				// Only status 200 counts as success. Other statuses show the server message and
				// status and close the progress dialog.
				if (baseList.getMsgInfo().getStatus() == 200) {
					cityList = (ArrayList<SortModelBean>) baseList.getEntityList();
					if (null != cityList && cityList.size() > 0) {
						List<String> listSortLetters = new ArrayList<String>();
						// Collects distinct sort letters in order of first appearance for the side
						// bar; letters B, B, C, S give B, C, S, with fristSort B.
						for (int i = 0; i < cityList.size(); i++) {
							if (i == 0) {
								fristSort = cityList.get(0).getSortLetters();
							}
							if (!listSortLetters.contains(cityList.get(i).getSortLetters())) {
								listSortLetters.add(cityList.get(i).getSortLetters());
							}
						}
						sideBar.setBarLepar(listSortLetters);
						// The handler closes the dialog and builds the list from cityList, which
						// is already filled here.
						handler.sendMessage(new Message());
					} else {
						PromptManager.getInstance(CityChooseActivity.this).closeProgressDialog();
						CommonUtil.showToast(CityChooseActivity.this, "暂无lepar体验店城市列表，请稍后再试！");
					}

				} else {
					PromptManager.getInstance(CityChooseActivity.this).closeProgressDialog();
					CommonUtil.showToast(CityChooseActivity.this, baseList.getMsgInfo().getMessage() + "-"
							+ baseList.getMsgInfo().getStatus());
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
				PromptManager.getInstance(CityChooseActivity.this).closeProgressDialog();
			}
		}, false, false);
	}

}
