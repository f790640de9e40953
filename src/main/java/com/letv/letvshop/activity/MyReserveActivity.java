/*
 * Lists the user's reservations, fetched once per creation, with an empty panel whose button goes
 * back to the shop. onCreate shows a progress dialog and sends a GET with fixed paging parameters;
 * the response text goes to the ParserReserve command, and the BaseList it returns decides between
 * the list adapter and the empty panel. The lifecycle methods pair page-tracking calls: Umeng page
 * start and resume in onResume with page end and pause in onPause, and Webtrekk start and page
 * view in onStart with stop in onStop.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyReserveAdapter;
import com.letv.letvshop.command.ParserReserve;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ReserveItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.ArrayList;
import java.util.List;

public class MyReserveActivity extends BaseActivity {

	@EAInjectView(id = R.id.myreserve_list_on)
	private ListView myreserveList;
	@EAInjectView(id = R.id.myreserver_unhavereserve_ly)
	private View unreserverLy;
	@EAInjectView(id = R.id.nulldata_image)
	private ImageView nulldata_image;
	@EAInjectView(id = R.id.nulldata_btn)
	private Button nulldata_btn;
	@EAInjectView(id = R.id.nulldata_text)
	private TextView nulldata_text;
	private boolean progressflag = true;
	private List<ReserveItem> list;

	@Override
	protected void setLayout() {
		setContentView(R.layout.myreserve);
		// Hidden until a reply with no rows arrives, so the empty panel does not show before data
		// loads.
		unreserverLy.setVisibility(View.GONE);

		nulldata_btn.setText(getString(R.string.goshoping));
		nulldata_text.setText(getString(R.string.noreserveinfo));
		nulldata_image.setBackgroundResource(R.drawable.default_booking);

		
	}

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is requested in onCreate only, so coming back to this screen shows the rows
		// loaded when it was created.
		getReserveList();
	}

	@Override
	protected void onResume() {

		list = new ArrayList<ReserveItem>();
		progressflag = true;
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause, so the two calls bracket
		// the same page.
		MobclickAgent.onPageStart("and.user.center.rushinfo"); // 统计页面
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计页面
		MobclickAgent.onPageEnd("and.user.center.rushinfo");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 统计页面
		Webtrekk.activityStart(this);
		Webtrekk.trackPage("and.user.center.rushinfo");
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.reserveinfo));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	// 获取预约信息列表
	private void getReserveList() {

		PromptManager.getInstance(this).showProgressDialog();
		// This client is built with the boolean flag alone, without the CookieUtil cookie the
		// other screens pass, and the request is a GET carrying query parameters.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
		RequestParams params = new RequestParams();
		String host = "http://order.shop.example/api/web/query/getMyAmts.json";
		params.put("page", "0");
		params.put("maxNum", "0");
		params.put("doPageFlag", "0");
		client.getMethod(host, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// The response goes to parserJson before the base handler's onSuccess; the dialog
				// stays open here and is closed in parserJson's callbacks.
				parserJson(response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				// On failure only the dialog is closed; no message is shown, and the empty panel
				// stays hidden.
				PromptManager.getInstance(MyReserveActivity.this)
						.closeProgressDialog();
				super.onFailure(error);
			}
		});

	}

	private void parserJson(String strJson) {
		// ParserReserve is registered under its name right before doCommand uses it; the command's
		// result is read as a BaseList in onSuccess.
		getEAApplication()
				.registerCommand("ParserReserve", ParserReserve.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserReserve", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				// This endpoint uses status 1 for success, unlike the 200 used elsewhere; on other
				// statuses the dialog is closed and the message is shown.
				if (baseList.getMsgInfo().getStatus() != 1) {
					PromptManager.getInstance(MyReserveActivity.this)
							.closeProgressDialog();
					CommonUtil.showToast(MyReserveActivity.this, baseList
							.getMsgInfo().getMessage());
				} else {
					List<ReserveItem> entityList = (List<ReserveItem>) baseList
							.getEntityList();
					// A status-1 reply with zero rows shows the empty panel and hides the list.
					if (entityList.size() <= 0) {
						unreserverLy.setVisibility(View.VISIBLE);
						myreserveList.setVisibility(View.GONE);
						nulldata_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The button finishes this screen with the push-right animation
								// first, then opens ShopMainActivity with page set to 2 in its
								// Bundle.
								MyReserveActivity.this.onlyFinish();
								MyReserveActivity.this.overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_right_out);
								Bundle bu = new Bundle();
								bu.putInt("page", 2);
								MyReserveActivity.this.intoActivity(
										ShopMainActivity.class, bu, true);
							}
						});
					} else {
						// With rows, the list view gets a new MyReserveAdapter over the parsed
						// items and the empty panel stays hidden.
						unreserverLy.setVisibility(View.GONE);
						myreserveList.setVisibility(View.VISIBLE);
						myreserveList.setAdapter(new MyReserveAdapter(
								MyReserveActivity.this, entityList));
					}
					// Closed after either branch of a status-1 reply; the other status branch
					// closes it itself above, and onFailure below covers a failed command.
					PromptManager.getInstance(MyReserveActivity.this)
							.closeProgressDialog();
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
				PromptManager.getInstance(MyReserveActivity.this)
						.closeProgressDialog();
			}
		}, false);
	}

}
