/*
 * Lets the user pick a city from a server-supplied list, returning the choice to the caller.
 * Setting the layout posts the city-list request. The response is parsed by a registered framework
 * command, which fills cityList, cityListTemp and hotCityList and builds the sidebar letters. It
 * then sends an empty message to the handler, which sorts the list, binds the adapter, puts hot
 * cities at the top and wires sidebar and row clicks. Typing in the search box filters the saved
 * copy of the main list. Tapping a row returns the bean through setResult and finishes.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.letv.letvshop.command.ParserYongLeCity;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.citychooseutil.CharacterParser;
import com.letv.letvshop.util.citychooseutil.ClearEditText;
import com.letv.letvshop.util.citychooseutil.PinyinComparator;
import com.letv.letvshop.util.citychooseutil.SideBar;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 永乐票务城市切换
 * 
 *
 */
public class YongLeCityActivity extends BaseActivity {
	@EAInjectView(id = R.id.citychoose_serach_not_data)
	private LinearLayout not_data;
	@EAInjectView(id = R.id.sidrbar)
	private SideBar sideBar;
	@EAInjectView(id = R.id.current_city_name_tv)
	private TextView current_city_name_tv;
	@EAInjectView(id = R.id.country_lvcountry)
	private ListView sortListView;
	@EAInjectView(id = R.id.filter_edit)
	private ClearEditText mClearEditText;
	@EAInjectView(id = R.id.filter_edit_ll)
	private LinearLayout filter_edit_ll;
	@EAInjectView(id = R.id.city_choose_data)
	private FrameLayout data;
	@EAInjectView(id = R.id.city_choose_layout)
	private LinearLayout layout;
	@EAInjectView(id = R.id.position_state_img)
	private ImageView position_state_img;
	
	/**
	 * Null until a successful parse; once the handler has run it holds copies of the hot cities at
	 * the front, followed by the sorted main list.
	 */
	private ArrayList<SortModelBean> cityList;
	private ArrayList<SortModelBean> hotCityList;
	/**
	 * Result code passed to setResult when a city is picked; it is public static so the calling
	 * activity can compare against it.
	 */
	public static int resultCode = 200;
	@Override
	protected void setLayout() {
		setContentView(R.layout.city_choose);
		// The request starts as soon as the content view is set; the list itself is filled later,
		// asynchronously, from the handler.
		cityList();
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.yongle_city_title);
	}

	@Override
	protected void initData() {
		// An empty or null located city name means no location is known, so the GPS prompt is
		// shown; otherwise the title becomes the new-city label, a dash and the city name.
		if(TextUtils.isEmpty(LocationInfoUtil.getInstance(this).getCityName())){
			
			position_state_img.setImageResource(R.drawable.movie_icon_city_gps);
			current_city_name_tv.setText(R.string.citychoose_gps);
		}else{
			position_state_img.setImageResource(R.drawable.movie_icon_city_gpssucceed);
			current_city_name_tv.setText(LocationInfoUtil.getInstance(this).getCityName());
			titleUtil.setTitle(getString(R.string.citychoose_new_city)+"-"+LocationInfoUtil.getInstance(this).getCityName());
		}
	}

	@Override
	protected void setListener() {
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString().toLowerCase());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	private CharacterParser characterParser;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;

	/**
	 * Runs on the thread that created it (the activity's main thread) when the parse step sends
	 * its empty message; cityList and hotCityList must already be set by then.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();
			sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

				@Override
				public void onTouchingLetterChanged(String s) {
					// 该字母首次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}else{
						sortListView.setSelection(0);
					}

				}
			});
			
			// Sorting happens before hot cities are inserted, so they are not mixed into the
			// pinyin order.
			Collections.sort(cityList, pinyinComparator);
			adapter = new SortAdapter(YongLeCityActivity.this, cityList);
			sortListView.setAdapter(adapter);
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
						SortModelBean sortModelBean = (SortModelBean) adapter.getItem(position);
						// Reuses the launching intent and puts the chosen bean under
						// "sortModelBean" for the caller.
						Intent intent = getIntent();
						intent.putExtra("sortModelBean" , sortModelBean);
						setResult(resultCode,intent);
						finish();
				}
			});
			// Each hot city is inserted at index 0, which reverses their order: hot list [A, B, C]
			// ends up as C, B, A ahead of the sorted cities.
			for(int i=0;i<hotCityList.size();i++){
				// Copies carry only the name and the sort letters, which the parse step has
				// already set to the hot label.
				SortModelBean cityBean = new SortModelBean();
				cityBean.setName(hotCityList.get(i).getName());
				cityBean.setSortLetters(hotCityList.get(i).getSortLetters());
				cityList.add(0, cityBean);
			}
			// Tells the adapter how many leading rows are hot-city entries.
			adapter.setHotSize(hotCityList.size());
			adapter.notifyDataSetChanged();
		};
	};
	/**
	 * 原始序列存储
	 * */
	private ArrayList<SortModelBean>  cityListTemp = new ArrayList<SortModelBean>();
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModelBean> filterDateList = new ArrayList<SortModelBean>();
		boolean isfilter = false;
		// An empty filter shows cityList again, hot entries included, with isfilter false.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = cityList;
			isfilter = false;
		} else {
			filterDateList.clear();
			for (int j = 0; j < cityListTemp.size(); j++) {
				SortModelBean bean = cityListTemp.get(j);
				// 根据我录入返回的数据用汉字名进行查询
				String name = bean.getName();
				// A row matches if its name contains the input, if the string
				// characterParser.getSelling derives from the name starts with the input, or if
				// its sort-letter list contains the input exactly.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())
						|| cityListTemp.get(j).getSortLettersList()
								.contains(filterStr)) {
					filterDateList.add(bean);
				}
			}
			isfilter = true;
			Collections.sort(filterDateList, pinyinComparator);
		}
		
		// If the adapter does not exist yet because the list hasn't loaded, or if nothing matched,
		// the empty view is shown in place of the list.
		if (adapter != null && filterDateList.size()>0) {
			adapter.updateListView(filterDateList, isfilter);
			not_data.setVisibility(View.GONE);
			data.setVisibility(View.VISIBLE);		
		} else {
			data.setVisibility(View.GONE);
			not_data.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 城市列表请求接口
	 */
	private void cityList() {
		// The dialog is closed by HTTP failure, by parse failure, or in either branch of the parse
		// result.
		PromptManager.getInstance(this).showProgressDialog();
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(false,
				true, 27);
		client.postMethod("http://api.shop.example/api/query/getYLPCityList.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						EALogger.i("http", "获取城市列表:" + content);
						cityListParserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(final Throwable error) {
						super.onFailure(error);
						PromptManager.getInstance(YongLeCityActivity.this).closeProgressDialog();
						CommonUtil.showToast(YongLeCityActivity.this, "网络异常，请您稍后重试");
					}
				});
	}

	/**
	 * 城市主列表
	 * 
	 * @param content
	 */
	private void cityListParserJson(String content) {
		EAApplication eAplication = (EAApplication) getApplication();
		// The parser command is registered right before each run, so the name passed to doCommand
		// always resolves.
		eAplication.registerCommand("ParserYongLeCity", ParserYongLeCity.class);
		EARequest request = new EARequest();
		request.setData(content);

		eAplication.doCommand("ParserYongLeCity", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(EAResponse response) {
						BaseList baseList = (BaseList) response
								.getData();
						// On a non-200 status the progress dialog is closed and a toast
						// shows the message and status.
						if (baseList.getMsgInfo().getStatus() != 200) {
							PromptManager.getInstance(
									YongLeCityActivity.this)
									.closeProgressDialog();
							CommonUtil
									.showToast(
											YongLeCityActivity.this,
											baseList.getMsgInfo().getMessage()
													+ "-"
													+ baseList.getMsgInfo()
															.getStatus());
						} else {
							cityList = (ArrayList<SortModelBean>) baseList
									.getEntityList();
							// Snapshot taken before sorting and before hot cities are inserted; it
							// is the source searched by filterData.
							cityListTemp.addAll(cityList);
							List<String> listSortLetters =  new ArrayList<String>();
							// Collects distinct sort letters in first-seen server order, not
							// sorted; letters B, A, B, C give [B, A, C].
							if(cityList !=null && cityList.size()>0 ){
								for(int i=0;i<cityList.size();i++){
									if(!listSortLetters.contains(cityList.get(i).getSortLetters())){	
										listSortLetters.add(cityList.get(i).getSortLetters());
									}
								}
							}
							
							hotCityList = (ArrayList<SortModelBean>) baseList
									.getEntityList2();
							if(hotCityList.size()> 0){
								// The hot label goes first so the sidebar's top entry lines up
								// with the hot rows at the top of the list.
								listSortLetters.add(0, getString(R.string.citychoose_re));
							}
							for(int i=0;i<hotCityList.size();i++){
								// Giving every hot entry the hot label as its sort letter lets
								// section lookup for that label land on them.
								hotCityList.get(i).setSortLetters(getString(R.string.citychoose_re));
							}
							sideBar.setBarLepar(listSortLetters);
							sideBar.invalidate();
							// The list is built in the handler after the sidebar letters are set,
							// so the sidebar is ready before rows exist.
							Message msg = new Message();
							handler.sendMessage(msg);
							PromptManager.getInstance(
									YongLeCityActivity.this)
									.closeProgressDialog();
						}

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFailure(EAResponse response) {
						// A parse failure only closes the dialog; no message is shown.
						PromptManager.getInstance(
								YongLeCityActivity.this)
								.closeProgressDialog();

					}
				}, false, false);

	}
}
