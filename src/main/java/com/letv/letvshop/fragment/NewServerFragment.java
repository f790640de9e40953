/*
 * Shows the customer-service page. It has a pull-to-refresh list of service entries fetched from
 * the server, plus buttons for online chat and phone contact. Each fetch posts a body map through
 * LetvShopAcyncHttpClient, decrypts the reply, and runs a parser command registered on
 * EAApplication, whose listener feeds the result back into the fragment. The service list is
 * fetched again on every resume and every pull-down. The hotline number is fetched in initData and
 * kept in customtel for the phone button.
 */
package com.letv.letvshop.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.ServiceAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserConnectionCustomer;
import com.letv.letvshop.command.ParserService;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.PhoneItem;
import com.letv.letvshop.entity.ServiceBean;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.manager.SystemBarTintManager;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;

import java.util.Map;

public class NewServerFragment extends BaseFragment {

	private View headView;
	private ServiceAdapter serviceListAdapter;
	private XListView serviceListView;
	private Button servicePhoneBtn, serviceOnlineBtn;
	private RelativeLayout serViceRl;
	private SystemBarTintManager tintManager;
	private String customtel;
	/**
	 * Sent as the position field and holds two position names separated by a comma.
	 */
	private String positionName="service_banner,service";
	/**
	 * Config key sent as the code field when fetching the hotline number.
	 */
	private String REGISTERCODE="customer_service_phone";
	@Override
	public void onResume() {
		// Fetches on every resume, so coming back to this page reloads the list.
		getService();
		super.onResume();
	}
	
	@Override
	protected View setLayout(LayoutInflater inflater) {
		View contentView=inflater.inflate(R.layout.service_fragment,null);
		headView=contentView.findViewById(R.id.ac_server_head);
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		serviceListView=(XListView) f(R.id.service_listview);
		servicePhoneBtn=(Button) f(R.id.service_phone);
		serviceOnlineBtn=(Button) f(R.id.service_online); 
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		
	}

	@Override
	protected void initData() {
		messagePhone();
		// Only pull-down refresh is enabled, so the empty onLoadMore is never triggered by a
		// pull-up.
		serviceListView.setPullLoadEnable(false);
		serviceListView.setPullRefreshEnable(true);
	}

	@Override
	protected void setListener() {
		serviceListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getService();
				// stopRefresh runs right after the request starts, so the indicator ends before
				// the reply arrives. The response handlers call it again.
				serviceListView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				
			}
			
		});
		
		serviceOnlineBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMStatisticsEngine.clickAgent(getActivity(), "service_kf_online", "and.service");
				ModelManager.getInstance().getWebKitModel().showWebPage(context,25, "http://chat.support.example/mobile.html?queue=4&sysNum=139577692477010");
			}
		});
		
		servicePhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMStatisticsEngine.clickAgent(getActivity(), "service_kf_phone", "and.service");
				// If the hotline has not arrived or was empty, CommonUtil.TAG keeps whatever value
				// it already held.
				if (!TextUtils.isEmpty(customtel)) {
					CommonUtil.TAG = customtel;
				}
				CommonUtil.phoneContactUtils(getActivity(),2);
			}
		});	
	}

	private void getService(){
		// Each call uses a new client. The map returned by getEncryBodyMap must be filled before
		// postMethod sends the request.
		LetvShopAcyncHttpClient serviceClient=new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> map=serviceClient.getEncryBodyMap();
		map.put("position", positionName);
		serviceClient.postMethod("http://home.mall.example/api/query/getService.json", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				parserService(content,serviceClient);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// A network failure only ends the refresh, and the current adapter and list stay
				// as they were.
				serviceListView.stopRefresh();
			}});
	}
	
	private void parserService(String strJson,LetvShopAcyncHttpClient serviceClient) {
		// The reply can arrive after the fragment has been detached. With no activity, no
		// application is available to run the parser on, so the reply is dropped.
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplicationContext()).registerCommand("ParserService",
						ParserService.class);
		// The command is registered again before every run. The decrypted reply text becomes the
		// request data the parser reads.
		EARequest reqShowConnCust = new EARequest();
		reqShowConnCust.setData(serviceClient.getDecrypt(strJson));
		((EAApplication) getActivity().getApplicationContext()).doCommand("ParserService", reqShowConnCust,
				new EAIResponseListener() {

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFinish() {
						serviceListView.stopRefresh();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						// Each successful fetch builds a new adapter and replaces the old one
						// instead of updating it.
						ServiceBean serviceBean= (ServiceBean) response.getData();
						serviceListAdapter = new ServiceAdapter(getActivity(),getActivity(),serviceBean);
						serviceListView.setAdapter(serviceListAdapter);
						serviceListView.stopRefresh();
					}

					@Override
					public void onFailure(EAResponse response) {
						serviceListView.stopRefresh();
					}
				}, false, false);
	}
	
	/**
	 * Fetches the hotline number. On status 1, parserJson stores the value in customtel. Otherwise
	 * it shows the server's message as a toast.
	 */
	private void messagePhone() {
		LetvShopAcyncHttpClient serviceClient=new LetvShopAcyncHttpClient(false, true, 51);
		Map<String, String> map=serviceClient.getEncryBodyMap();
		map.put("code", REGISTERCODE);
		
		serviceClient.postMethod("http://app.shop.example/api.php?c=home&a=getconfig", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				parserJson(content,serviceClient);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}});
	}
	
	private void parserJson(String strJson,LetvShopAcyncHttpClient serviceClient) {
		if (getActivity() == null) {
			return;
		}
		((EAApplication) getActivity().getApplicationContext()).registerCommand("ParserConnectionCustomer",
				ParserConnectionCustomer.class);
		EARequest reqShowConnCust = new EARequest();
		reqShowConnCust.setData(serviceClient.getDecrypt(strJson));
		((EAApplication) getActivity().getApplicationContext()).doCommand("ParserConnectionCustomer", reqShowConnCust,
				new EAIResponseListener() {

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(EAResponse response) {
						PhoneItem baseList = (PhoneItem) response.getData();
						// Any status other than 1 counts as failure. The server's msg is shown,
						// and customtel keeps its previous value.
						if(baseList.getStatus()!=1){
							CommonUtil.showToast(getActivity(), baseList.getMsg());
						}else{
							customtel=baseList.getValue();
						}
					}

					@Override
					public void onFailure(EAResponse response) {
					}
				}, false, false);
	}
	
	
	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags unchanged.
	 * For example, flags holding only FLAG_FULLSCREEN become FLAG_FULLSCREEN |
	 * FLAG_TRANSLUCENT_STATUS when on is true.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity,boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * 状态栏透明（KITKAT 及以上）
	 */
	private void changeTheme() {
		// The translucent-status flag needs KitKat or later, hence the SDK check. The tint is set
		// transparent so the page's own colour shows under the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(getActivity(),true);
			tintManager = new SystemBarTintManager(getActivity());
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
