/*
 * Pages through the user's rewards in a pull-to-refresh list, or shows an empty layout when the
 * first page has none. awardInfo posts the page number and size through the map from
 * clientInfo.getEncryBodyMap; parserAwardInfo passes the reply through clientInfo.getDecrypt, runs
 * the ParserAwardBeanInfo command and merges the result into awardList. The pageNum field ties the
 * steps together: it must be set before each request, because the reply handler reads the field,
 * not the argument, to decide whether to clear, append or stop paging. Pull-to-refresh and
 * load-more stay off until a first page arrives.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MemberAwardAdapter;
import com.letv.letvshop.command.ParserAwardBeanInfo;
import com.letv.letvshop.entity.AwardBeanInfo;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 我的奖励Activity
 * </p>
 */
public class MyWardActivity extends BaseActivity {

	
	@EAInjectView(id = R.id.myward_ll)
	private LinearLayout noMywardLy;
	@EAInjectView(id = R.id.myward_list)
	private XListView listview = null;
	/**
	 * Every page loaded since the last refresh, in request order.
	 */
	private List<AwardBeanInfo> awardList = new ArrayList<AwardBeanInfo>();
	//页数
	private int pageNum = 1;
	//每页数量。默认为10
	private int pageSize = 10;
	@EAInjectView(id = R.id.myward_describe)
	private TextView awardDescribe;
	
	private LetvShopAcyncHttpClient client;
	/**
	 * Replaced on each request; parserAwardInfo decodes the reply with whichever client this field
	 * holds at that moment, the one made by the latest awardInfo call.
	 */
	private LetvShopAcyncHttpClient clientInfo;
	private int awardCount = 0;
	//是否刷新
	private boolean isRefresh = false;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.myward);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(this.getString(R.string.myward_title));
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both pull gestures start off; parserAwardInfo turns them on once a first page with rows
		// comes back.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setIsNeedMeasure(true);
		//获取数据的页数
		pageNum = 1;
		awardInfo(pageNum);
	}

	private void awardInfo(int pageNum) {
		String url = "https://mhome.shop.example/api/query/getMyReward.json";
		clientInfo = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,27);
		Map<String, String> myWard = clientInfo.getEncryBodyMap();
		// The method's pageNum parameter shadows the field: the request sends the argument, while
		// the reply handler reads the field.
		myWard.put("pageNum", "" + pageNum);
		myWard.put("pageSize", "" + pageSize);
		clientInfo.postMethod(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				parserAwardInfo(response);
				EALogger.i("http", "我的奖励列表信息:" + response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				EALogger.i("http", "我的奖励列表信息请求失败");
				// A network failure shows a toast, stops the indicators and rolls pageNum back
				// through stopLoading.
				CommonUtil.showToast(MyWardActivity.this, getString(R.string.check_up_network));
				stopLoading();
				super.onFailure(error);
			}
		});

	}

	protected void parserAwardInfo(String content) {
		getEAApplication().registerCommand("ParserAwardBeanInfo", ParserAwardBeanInfo.class);
		EARequest request = new EARequest();
		// The command gets the text returned by clientInfo.getDecrypt, not the raw response body.
		request.setData(clientInfo.getDecrypt(content));
		doCommand("ParserAwardBeanInfo", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
			
				AwardBeanInfo awardBeanInfo = (AwardBeanInfo) response.getData();
				// A status other than 200 shows the server message and calls stopLoading, which
				// also sets pageNum back to match the rows still shown.
				if (awardBeanInfo.getStatus() != 200) {
					CommonUtil.showToast(MyWardActivity.this, awardBeanInfo.getMessage());
					stopLoading();
				} else {
					final List<AwardBeanInfo> myWardlist = awardBeanInfo.getAwardList();
					if (myWardlist != null && myWardlist.size() > 0) {
						
						// A short page marks the end: with pageSize 10, a page of 7 rows turns
						// load-more off and shows no more data, while a full page of 10 keeps
						// load-more on.
						if(myWardlist.size()<pageSize){
							listview.stopLoadMore();
							listview.loadNoMoreData();
							listview.setPullLoadEnable(false);
							listview.setPullRefreshEnable(true);
						}else{
							listview.setPullLoadEnable(true);
							listview.setPullRefreshEnable(true);
						}
						
						listview.stopLoadMore();
						listview.stopRefresh();
						// Pages accumulate in awardList; the first page of a refresh clears it
						// first, so a refresh does not duplicate rows.
						if (pageNum == 1) {
							awardList.clear();
						}
						awardList.addAll(myWardlist);
						// The adapter is rebuilt over the whole awardList on each page, so the
						// list shows every page loaded so far.
						MemberAwardAdapter adapter = new MemberAwardAdapter(MyWardActivity.this, awardList, R.layout.item_myward);
						listview.setAdapter(adapter);
						listview.setVisibility(View.VISIBLE);
						noMywardLy.setVisibility(View.GONE);
					} else if (pageNum > 1) {
						// An empty page after earlier ones: nothing more to load, the rows stay.
						listview.stopLoadMore();
						listview.loadNoMoreData();
						listview.setPullLoadEnable(false);
					} else{
							// An empty first page hides the list and shows the empty layout; in
							// every status-200 case the description text below is still updated.
							listview.setVisibility(View.GONE);
							noMywardLy.setVisibility(View.VISIBLE);
					}
					//设置描述信息
					awardDescribe.setText(awardBeanInfo.getDesc());
				}
			
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onRuning(EAResponse arg0) {
				
			}

			@Override
			public void onFailure(EAResponse response) {
				
			}
		}, false);

	}

	/**
	 * A page that did not come: the refresh and load-more indicators stop, and pageNum counts the
	 * pages still listed, so the next load-more asks the failed page again and a failed refresh
	 * goes on after the rows kept.
	 */
	private void stopLoading() {
		listview.stopLoadMore();
		listview.stopRefresh();
		// With 20 rows kept after a failed third page, (20 + 10 - 1) / 10 gives 2, and the next
		// load-more asks page 3 again. With no rows the division gives 0, and Math.max keeps it at
		// 1.
		pageNum = Math.max(1, (awardList.size() + pageSize - 1) / pageSize);
	}

	@Override
	protected void setListener() {
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh sets the field itself to 1, so the reply handler clears awardList before
				// adding the new first page.
				pageNum = 1;
				awardInfo(pageNum);

			}

			@Override
			public void onLoadMore() {
				// pageNum is incremented before the request; a failed load sets it back (stopLoading),
				// so the next try asks that page again.
				awardInfo(++pageNum);
			}
		});
	}

}
