/*
 * Shows tracking details for one order. The order id and source from the launch bundle are posted
 * to the order service, and the same client instance decrypts the response before it is parsed
 * into a LogisticsItem. A non-200 status shows the server's message. Otherwise a header with
 * carrier, waybill number and service phone appears unless all three are empty, and the tracking
 * steps fill the list. Without a bundle no request is made.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyLogsticsAdapter;
import com.letv.letvshop.command.ParserLogisticsItem;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看物流
 */
public class LogisticsOfViewActivity extends BaseActivity {

	@EAInjectView(id = R.id.logstics_trackingnumber)
	private TextView trackingnumberTv;// 运单号

	@EAInjectView(id = R.id.logstics_detail_ly)
	private LinearLayout logsticsLy;

	@EAInjectView(id = R.id.logstics_company)
	private TextView companyTv;// 物流公司

	@EAInjectView(id = R.id.logstics_tel)
	private TextView telTv;// 物流客服电话

	@EAInjectView(id = R.id.logstics_listview)
	private ListView logsticsListView;

	@EAInjectView(id = R.id.logisticsofview_ll)
	private LinearLayout logisticsofview_ll;

	public List<LogisticsItem> logisticsList = new ArrayList<LogisticsItem>();
	private String OrderID;
	private String orderSource;
	/**
	 * Kept as a field because parserJson uses this same instance to decrypt the response to its
	 * request.
	 */
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.logisticsofview);
	}

	@Override
	protected void initView() {
		setTitle(R.string.order_tracking);
	}

	@Override
	protected void initData() {
		// The request starts only when a bundle exists. A missing key makes Bundle.getString
		// return null, and that null is then sent as the parameter value.
		Bundle bundle = getBundle();
		if (bundle != null) {
			OrderID = bundle.getString("OrderID");
			orderSource = bundle
					.getString("orderSource");
			ViewofLogistics(OrderID, orderSource);
		}

	}

	@Override
	protected void setListener() {

	}

	public void ViewofLogistics(final String orderId,
			final String orderSource) {
		// Opens the progress dialog that the HTTP failure handler or parserJson's callbacks later
		// close.
		PromptManager.getInstance(this).showProgressDialog();

		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> params = client.getEncryBodyMap();

		params.put("orderId", orderId);
		params.put("orderSource", orderSource);
			// 请求 物流数据
		client.postMethod("https://order.shop.example/api/query/v2/getOrderLogictics.json",
				new AsyncHttpResponseHandler() {

					// On success the body goes to parserJson. An HTTP failure only closes the
					// progress dialog and leaves the content hidden.
					@Override
					public void onSuccess(String strJson) {
						parserJson(strJson, orderId);
						super.onSuccess(strJson);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(LogisticsOfViewActivity.this)
								.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	private void parserJson(final String strJson, final String orderId) {
		final EAApplication eaApplication = getEAApplication();
		eaApplication.registerCommand("ParserLogisticsItem",
				ParserLogisticsItem.class);
		EARequest request = new EARequest();
		// The response body is decrypted with the client that made the request before the parser
		// sees it.
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserLogisticsItem", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				// The outer container becomes visible for both success and error statuses.
				logisticsofview_ll.setVisibility(View.VISIBLE);// 设置该布局可见

				LogisticsItem tempBean = (LogisticsItem) response.getData();
				String status = tempBean.getStatus();
				// The status is compared as a string, so a null status counts as an error.
				if (!"200".equals(status)) {
					CommonUtil.showToast(LogisticsOfViewActivity.this, tempBean
							.getMessage());
					PromptManager.getInstance(LogisticsOfViewActivity.this)
							.closeProgressDialog();
				} else {
					// 物流公司、运单号、客服电话都没有值时隐藏该布局
					if (!TextTools.isNotNULL(tempBean.getCompanyName())
							&& !TextTools.isNotNULL(tempBean.getLogicticsNum())
							&& !TextTools.isNotNULL(tempBean
									.getCompanyTelephone())) {
						logsticsLy.setVisibility(View.GONE);
					} else {
						// If any one of the three values is present, all three rows are filled,
						// including the empty ones.
						logsticsLy.setVisibility(View.VISIBLE);
						companyTv.setText(getString(R.string.logist_name)
								+ "  " + tempBean.getCompanyName());
						trackingnumberTv
								.setText(getString(R.string.logist_number)
										+ tempBean.getLogicticsNum());
						telTv.setText(getString(R.string.logist_mobile)
								+ tempBean.getCompanyTelephone());
					}

					// 显示物流列表
					if (tempBean.getLogisticsList() != null
							&& tempBean.getLogisticsList().size() > 0) {
						// The adapter is set only for a non-empty list. Otherwise the list view
						// keeps the adapter it had, which on first load is none.
						logsticsListView
								.setAdapter(new MyLogsticsAdapter(
										LogisticsOfViewActivity.this,
										tempBean.getLogisticsList(),
										R.layout.item_logsticsofviewtwo));
					}
					PromptManager.getInstance(LogisticsOfViewActivity.this)
							.closeProgressDialog();
				}
			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onFailure(EAResponse response) {
				// A parser failure only hides the progress dialog and shows no message.
				PromptManager.getInstance(LogisticsOfViewActivity.this)
						.closeProgressDialog();
			}

			@Override
			public void onFinish() {

			}
		}, false);
	}

}
