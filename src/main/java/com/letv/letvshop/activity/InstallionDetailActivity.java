/*
 * Shows the details of one installation or repair application. initData reads the application type
 * and id from the bundle and, only when a bundle exists, posts the id to the server while a
 * progress dialog is shown. The response JSON goes through the ParserInstallionDetail command. A
 * "200" status fills the detail fields and the progress log list; any other status shows the log
 * message as a toast. The dialog opened in InstallDetailList is closed on network failure, on
 * parse success and on parse failure.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.InstallionDetailAdapter;
import com.letv.letvshop.command.ParserInstallionDetail;
import com.letv.letvshop.bean.entity.InstallionDetailBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;

import java.util.Map;

/**
 * 安装与维修进度详情
 */
public class InstallionDetailActivity extends BaseActivity {
	@EAInjectView(id = R.id.reservetion_info_state_rl)
	private RelativeLayout reservetionInfoStateRL;
	@EAInjectView(id = R.id.reservetion_state_tv)
	private TextView reservetionStateTv;
	@EAInjectView(id = R.id.reservetion_state_title)
	private TextView reservetionStateTitle;
	@EAInjectView(id = R.id.orderdetail_servicetype_rl)
	private RelativeLayout sericeTypeRL;
	@EAInjectView(id = R.id.service_type_tv)
	private TextView serviceTypeTv;
	@EAInjectView(id = R.id.service_type_title)
	private TextView serviceTypeTitle;
	@EAInjectView(id = R.id.install_method_rl)
	private RelativeLayout installMethodRL;
	@EAInjectView(id = R.id.install_method_tv)
	private TextView installMethodTv;
	@EAInjectView(id = R.id.install_method_title)
	private TextView installMethodTitle;
	@EAInjectView(id = R.id.orderdetail_applyid_rl)
	private RelativeLayout applyIdRL;
	@EAInjectView(id = R.id.apply_id_tv)
	private TextView applyIdTv;
	@EAInjectView(id = R.id.apply_id_title)
	private TextView applyIdTitle;
	@EAInjectView(id = R.id.reserver_service_time_rl)
	private RelativeLayout reserverServiceTimeRL;
	@EAInjectView(id = R.id.reserver_service_time_tv)
	private TextView reserverServiceTimeTv;
	@EAInjectView(id = R.id.reserver_service_time_title)
	private TextView reserverServiceTimeTitle;
	@EAInjectView(id = R.id.order_detail_info_title)
	private TextView orederDetailTitle;
	@EAInjectView(id = R.id.service_requst_detail_rl)
	private RelativeLayout serviceRequstDetailRL;
	@EAInjectView(id = R.id.service_requst_detail_tv)
	private TextView serviceRequstDetailTv;
	@EAInjectView(id = R.id.service_requst_detail_title)
	private TextView serviceRequstDetailTitle;
	@EAInjectView(id = R.id.mobile_rl)
	private RelativeLayout mobileRL;
	@EAInjectView(id = R.id.mobile_tv)
	private TextView mobileTv;
	@EAInjectView(id = R.id.mobile_title)
	private TextView mobileTitle;
	@EAInjectView(id = R.id.contact_rl)
	private RelativeLayout contactRL;
	@EAInjectView(id = R.id.contact_tv)
	private TextView contactTv;
	@EAInjectView(id = R.id.contact_title)
	private TextView contactTitle;
	@EAInjectView(id = R.id.contact_address_rl)
	private RelativeLayout contactAddressRL;
	@EAInjectView(id = R.id.contact_address_tv)
	private TextView contactAddressTv;
	@EAInjectView(id = R.id.contact_address_title)
	private TextView contactAddressTitle;
	@EAInjectView(id = R.id.mac_rl)
	private RelativeLayout macRL;
	@EAInjectView(id = R.id.mac_tv)
	private TextView macTv;
	@EAInjectView(id = R.id.mac_title)
	private TextView macTitle;
	@EAInjectView(id = R.id.orderdetail_productname_rl)
	private RelativeLayout orderPorduceNameRL;
	@EAInjectView(id = R.id.orderdetail_productname_tv)
	private TextView orderPorduceNameTv;
	@EAInjectView(id = R.id.orderdetail_productname_title)
	private TextView orderPorduceNameTitle;
	@EAInjectView(id = R.id.orderdetail_info_ly)
	private LinearLayout orderdetailInfoLy;
	@EAInjectView(id = R.id.reserve_info_ly)
	private LinearLayout reserveInfoLy;
	@EAInjectView(id = R.id.app_log_listview)
	private MyListView apply_listLy;

	@EAInjectView(id = R.id.detail_ly)
	private LinearLayout detailLy;

	/**
	 * Display string passed in by the caller. It is shown as-is and compared with localized
	 * strings to decide whether the install-method row appears.
	 */
	private String apply_type;
	/**
	 * Sent to the server as applyId.
	 */
	private String apply_id;

	@Override
	protected void setLayout() {
		setContentView(R.layout.installiondetail);
	}

	@Override
	protected void initView() {
		setTitle(R.string.instdetail_title);
	}

	@Override
	protected void initData() {
		Bundle bundle = getBundle();
		if (bundle != null) {
			apply_type = bundle.getString("apply_type");
			apply_id = bundle.getString("apply_id");
			// Without a bundle, no request is made and the detail container keeps its layout
			// visibility.
			InstallDetailList();
		}
	}

	@Override
	protected void setListener() {
	}

	private void InstallDetailList() {
		// Shown before the request; each failure path and the parse success path close it.
		PromptManager.getInstance(this).showProgressDialog();
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true,
				27);
		Map<String, String> map = client.getEncryBodyMap();
		map.put("applyId", apply_id);
		client.postMethod("https://refund.shop.example/api/query/getRefoundOrdersInfo.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Logs the full response body.
				EALogger.i("http", "安装与维修detail:" + content);
				parserJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				PromptManager.getInstance(InstallionDetailActivity.this)
						.closeProgressDialog();
			}
		});
	}

	private void parserJson(String content) {
		getEAApplication().registerCommand("ParserInstallionDetail",
				ParserInstallionDetail.class);
		EARequest request = new EARequest();
		request.setData(content);
		doCommand("ParserInstallionDetail", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				// Closed before the status check, so the dialog goes away for both the error toast
				// and the filled-in view.
				PromptManager.getInstance(InstallionDetailActivity.this)
						.closeProgressDialog();
				InstallionDetailBean item = (InstallionDetailBean) response
						.getData();
				// The status is compared as a string, so a null or missing status also takes the
				// toast branch.
				if (!"200".equals(item.getStatus())) {
					CommonUtil.showToast(InstallionDetailActivity.this, item.getLog_message());
				} else {
					// The detail container is only made visible on a successful response.
					detailLy.setVisibility(View.VISIBLE);
					reservetionStateTv.setText(item.getReturn_status());
					// The service type row shows the caller's apply_type rather than a field from
					// the response.
					serviceTypeTv.setText(apply_type);
					// The service type hides the install-method row, and the install type shows it
					// with install_info. Any other value leaves the row's visibility and text as
					// they were.
					if (getString(R.string.instdetail_service).equals(apply_type)) {
						installMethodRL.setVisibility(View.GONE);
					} else if (getString(R.string.instdetail_instal).equals(apply_type)) {
						installMethodRL.setVisibility(View.VISIBLE);
						installMethodTv.setText(item.getInstall_info());
					}
					applyIdTv.setText(item.getApply_id());
					reserverServiceTimeTv.setText(item.getApply_date());
					orderPorduceNameTv.setText(item.getProduct_name());
					macTv.setText(item.getMac_id());
					contactTv.setText(item.getContact_person());
					mobileTv.setText(item.getContact_phone());
					contactAddressTv.setText(item.getRefund_address());
					serviceRequstDetailTv.setText(item.getRemark());
					// Each successful load builds a new adapter from the bean's instalDetailList
					// field.
					apply_listLy.setAdapter(new InstallionDetailAdapter(
							item.instalDetailList, InstallionDetailActivity.this));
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
				// A parse failure closes the dialog without showing any message.
				PromptManager.getInstance(InstallionDetailActivity.this)
						.closeProgressDialog();
			}
		}, false);

	}

}
