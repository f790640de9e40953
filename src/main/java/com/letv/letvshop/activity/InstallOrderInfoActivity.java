/*
 * Shows a paged list of install order records fetched from the server. initView takes an
 * InstallOrderInfoBean from the intent extras and builds the adapter around it. initData wires the
 * XListView so that pull-to-refresh resets pageNum to 1 and load-more advances it, and both then
 * call getInstallOrderInfo. That method posts pageNo and pageSize, and on success hands the raw
 * JSON to the ParseInstallOrderInfo command, whose result either replaces the adapter's rows (page
 * 1) or is appended to them. pageNum is shared between the listener, the request and both
 * callbacks, so it must be set before each request goes out.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.InstallOrderInfoAdapter;
import com.letv.letvshop.command.ParseInstallOrderInfo;
import com.letv.letvshop.entity.InstallOrderInfoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;

import java.util.List;
import java.util.Map;

/**
 * 安装订单列表
 */
public class InstallOrderInfoActivity extends BaseActivity{
	private InstallOrderInfoAdapter adapter;
	private InstallOrderInfoBean orderInfoBean;
	@EAInjectView(id = R.id.install_orderinfo_list)
	XListView orderInfoListView;
	/**
	 * One-based page index sent as pageNo. It is incremented before the request and stepped
	 * back when a load-more request fails.
	 */
	private int pageNum = 1;
	/**
	 * Page length sent to the server and also the last-page test: a page shorter than this turns
	 * load-more off.
	 */
	private int pageSize = 10;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_installorderinfo);
	}

	@Override
	protected void initView() {
		
		titleUtil.setTitle(this.getString(R.string.install_orderinfo_title));
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			// When the intent has no extras, this branch is skipped and no adapter is created
			// here.
			orderInfoBean = (InstallOrderInfoBean) bundle.getSerializable("orderInfoBean");
			adapter = new InstallOrderInfoAdapter(this, this, orderInfoBean);
		}
	}

	@Override
	protected void initData() {
		orderInfoListView.setPullRefreshEnable(true);
		orderInfoListView.setPullLoadEnable(true);
		orderInfoListView.setFocusable(true);
		orderInfoListView.setAdapter(adapter);
		
		orderInfoListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Going back to page 1 makes the parse callback take its replace branch instead of
				// appending.
				pageNum = 1;
				getInstallOrderInfo();
			}
			@Override
			public void onLoadMore() {
				// Incremented before the request so pageNo names the page being fetched; onFailure
				// steps it back.
				pageNum++;
				getInstallOrderInfo();
			}
		});
	}

	@Override
	protected void setListener() {

	}
	
	private void getInstallOrderInfo(){
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> map = client.getEncryBodyMap();
		map.put("pageNo", pageNum+"");
		map.put("pageSize", pageSize + "");
		client.postMethod("https://refund.shop.example/api/query/getHistoryReceiverInfo.json", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				parseInstallOrderInfo(content);
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Once the activity is finishing, no view or toast work is done.
				if(null == this || InstallOrderInfoActivity.this.isFinishing()){
					return;
				}
				// Undoes the load-more increment, so a failed fetch of page 3 leaves pageNum at 2
				// and the next load-more asks for page 3 again; page 1 is never decremented.
				if(pageNum > 1){
					pageNum--;
				}
				// Both indicators are stopped because this handler cannot tell which gesture
				// started the request.
				orderInfoListView.stopRefresh();
				orderInfoListView.stopLoadMore();
				CommonUtil.showToast(InstallOrderInfoActivity.this, InstallOrderInfoActivity.this.getString(R.string.nofind_product));
			}
		});
	}
	
	private void parseInstallOrderInfo(String strJson){
		// The command is registered under the same string that doCommand uses to look it up.
		getEAApplication().registerCommand("ParseInstallOrderInfo", ParseInstallOrderInfo.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParseInstallOrderInfo", request, new EAIResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(EAResponse response) {
				
				orderInfoBean = (InstallOrderInfoBean) response.getData();
				int status = orderInfoBean.getStatus();
				String message = orderInfoBean.getMessage();
				// A status other than 200 shows the server message and leaves the list and pull
				// indicators as they are.
				if(200 != status){
					CommonUtil.showToast(InstallOrderInfoActivity.this, message);
				}else{
					List<InstallOrderInfoBean> list = orderInfoBean.getOrderInfosList();
					if(list!= null && list.size() > 0 ){
						// The first page replaces the rows and turns load-more back on, since an
						// earlier short page may have turned it off.
						if(pageNum == 1){
							adapter.refreshOrderList(list);
							adapter.notifyDataSetChanged();
							orderInfoListView.stopRefresh();
							orderInfoListView.setPullLoadEnable(true);
						}else{
							adapter.loadMoreOrderList(list);
							orderInfoListView.stopLoadMore();
						}
						
						// With pageSize 10, a page of 4 rows is taken as the last one.
						if(list.size() < pageSize){
							orderInfoListView.setPullLoadEnable(false);
						}
					}else{
						// An empty or null page also disables load-more. The refresh and load-more
						// indicators are stopped on this path.
						orderInfoListView.stopRefresh();
						orderInfoListView.stopLoadMore();
						if(pageNum > 0 && (null == list || list.size() < pageSize)){
							orderInfoListView.setPullLoadEnable(false);
						}
					}
				}
			}
			
			@Override
			public void onRuning(EAResponse response) {
				
			}
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(EAResponse response){
				
			}
		}, false);
	}

}
