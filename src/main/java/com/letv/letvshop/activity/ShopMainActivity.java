/*
 * Hosts the shop's main screen: a foot bar with five buttons switches between lazily created
 * fragments stacked in one container, and only the current one is shown. The page to open comes
 * from a "bundle" extra in the launching intent, read in onCreate, or in onResume after
 * onNewIntent. On the inlay build with a qualifying network type, onCreate also binds a flow
 * service and shows bottom sheets based on the status it reports back. doActivation posts device
 * data and hands the reply to parserActivation, which reuses the same client field to decrypt it.
 */
package com.letv.letvshop.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.netstate.EANetWorkUtil;
import com.letv.android.freeflow.aidl.FreeFlowCallback;
import com.letv.android.freeflow.aidl.FreeFlowInterface;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.parserAppId;
import com.letv.letvshop.engine.ShopCarNumberRequest;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.AppIdInfo;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IFootClick;
import com.letv.letvshop.modelImpl.IFootModel;
import com.letv.letvshop.modelImpl.IUpgradeModel;
import com.letv.letvshop.reactnative.classify.ReactJSClassify;
import com.letv.letvshop.reactnative.home.ReactJSMallFragment;
import com.letv.letvshop.reactnative.membercenter.ReactJSMemberFragment;
import com.letv.letvshop.reactnative.service.ReactJSServiceFragment;
import com.letv.letvshop.reactnative.shoppingcart.ReactJSShoppingcart;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.PermissionHelperUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.wxapi.WXPayEntryActivity;
import com.letv.shared.widget.LeBottomSheet;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopMainActivity extends EAFragmentActivity{
	private FragmentManager fragmentManager;
	/**
	 * mCurFragment is the fragment now shown; the other four cache each page's fragment once
	 * getDetailFragment has created it, so switching back reuses the same instance.
	 */
	private BaseFragment mCurFragment, cartFragment, memberFragment, classifyFragment, mallFragment;
	private ReactJSServiceFragment serverFragment;

	/**
	 * Holds the bundle consumed in onCreate so that the first onResume skips it rather than
	 * handling the same page request twice.
	 */
	private Bundle mBundle = null;
	private IFootModel footBar;
	private PermissionHelperUtil mPermissionHelper = null;
	private List<String> needPermissonList = null;
	private Context mContext;
	/**
	 * Time in milliseconds of the last back press that only showed the exit toast; it starts at 0,
	 * so the first press is always treated as a first press.
	 */
	private long ones;
	private LeBottomSheet openFreeFlowBottomSheet, lessFreeFlowBottomSheet, overFreeFlowBottomSheet;
	private View.OnClickListener btn1ClickListener, btn2ClickListener;
	private CompoundButton.OnCheckedChangeListener openFreeFlowCheckedListener, lessFreeFlowCheckedListener, overFreeFlowCheckedListener;
	// 五个大页面（虽然分了很多小页面，但属于这五个大页面内的，）
	public static final int HomePage = 1, ClassifyPage = 2, ShopCarPage = 3, MemberPage = 4;
	/**
	 * 本应是第五个
	 */
	public static final int ServerPage = 13;

	// 分类后的小页面
	/**
	 * 超级电视页面
	 */
	public static final int SuperTvPage = 5;
	/**
	 * 零配件页面
	 */
	public static final int PartsPage = 6;
	/**
	 * 超盒页面
	 */
	public static final int SuperBoxPage = 7;
	/**
	 * 乐米页面
	 */
	public static final int SuperLeMe = 8;
	/**
	 * 超级手机
	 */
	public static final int Superphone = 12;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_home);
		AgnesUtil.getInstance(this).reportClickEvent("test_shoppingactivity");
		mContext = this;
		ModelManager modelManager = ModelManager.getInstance();
		// The flow prompt is started only on the inlay build and only when the network type is
		// neither 0 nor 1.
		if(modelManager.isLetvInlay() && AppApplication.getInstance().getNetworkType()!=0
				&& AppApplication.getInstance().getNetworkType()!=1) {
			displayDialog4FreeFlow();
		}
		modelManager.getPushModel().startPushServer(ShopMainActivity.this);
		modelManager.getLeLogonReceiver().registerLogon(this);
		IUpgradeModel upgradeModel = modelManager.getUpgradeModel();
		if(upgradeModel != null){
			upgradeModel.showUpgradePage(this);
		}

		footBar = modelManager.getFootBar();
		// Each button number first logs a click event, then swaps in the matching fragment;
		// numbers outside 1 to 5 do nothing.
		footBar.setFootClick(this, new IFootClick() {
			@Override
			public void onFootClick(int whichBtn) {
				switch (whichBtn) {
				case 1:
					UMStatisticsEngine.clickAgent(ShopMainActivity.this,"app_home","and.homepage");
					changeFragmentPage(getDetailFragment(HomePage),getString(R.string.letvshop));
					break;
				case 2:
					UMStatisticsEngine.clickAgent(ShopMainActivity.this,"app_category","and.homepage");
					changeFragmentPage(getDetailFragment(ClassifyPage),getString(R.string.home_productclass));
					break;
				case 3:
					UMStatisticsEngine.clickAgent(ShopMainActivity.this,"app_cart","and.homepage");
					changeFragmentPage(getDetailFragment(ShopCarPage),getString(R.string.home_shopcar));
					break;
				case 4:
					UMStatisticsEngine.clickAgent(ShopMainActivity.this,"app_user","and.homepage");
					changeFragmentPage(getDetailFragment(MemberPage),getString(R.string.memebercenter_title));
					break;
				case 5:
					UMStatisticsEngine.clickAgent(ShopMainActivity.this,"app_service","and.homepage");
					changeFragmentPage(getDetailFragment(ServerPage),getString(R.string.home_server));
					break;
				}
			}
		});

		fragmentManager = getSupportFragmentManager();
		// After a restart, the saved foot array and the foot state stored under "id" are restored,
		// and that id is used as a page id; without a saved array nothing is switched.
		if(savedInstanceState != null){
			boolean[] currentFootState = savedInstanceState.getBooleanArray("currentFootState");
			int fragId = savedInstanceState.getInt("id");
			if(currentFootState != null) {
				footBar.changeFootPressed(currentFootState);
				changeFragmentPage(getDetailFragment(fragId), "");
			}
		}else{
			mBundle = getIntent().getBundleExtra("bundle");
			// The extra is removed so that onResume, which reads the same intent, does not open
			// the page again.
			getIntent().removeExtra("bundle");
			if(mBundle != null) {
				CommonUtil.saveUserUUID(this, mBundle);
				// Bundle.getInt returns 0 when "page" is missing, and getDetailFragment turns 0
				// into the home fragment.
				final int pageID = mBundle.getInt("page");
				changeFragmentPage(getDetailFragment(pageID),getString(R.string.letvshop));
				// The fifth foot button stands for ServerPage (13), the page id the foot bar
				// reports for it, so a bundle asking for ServerPage presses the service button.
				footBar.changeFootPressed(
						pageID == HomePage,
						pageID == ClassifyPage,
						pageID == ShopCarPage,
						pageID == MemberPage,
						pageID == ServerPage);
			} else {
				changeFragmentPage(getDetailFragment(HomePage),getString(R.string.letvshop));
				footBar.changeFootPressed(true, false, false, false, false);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These two values are what onCreate reads back on restore, so the keys here and there
		// must match.
		boolean[] currentFootState =  footBar.getCurrentFootArray();
		outState.putBooleanArray("currentFootState",currentFootState);
		outState.putInt("id",footBar.getCurrentFootState());
	};
	//断网监听
	@Override
	public void onDisConnect() {
		super.onDisConnect();
	}
	//有网络监听
	@Override
	public void onConnect(EANetWorkUtil.netType type) {
		super.onConnect(type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When onCreate has just handled a bundle, this resume only clears the marker; later
		// resumes read whatever intent onNewIntent stored.
		if(mBundle!=null){
			mBundle = null;
		}else{
			Bundle bundle = getIntent().getBundleExtra("bundle");

			getIntent().removeExtra("bundle");
			if(bundle != null) {
				CommonUtil.saveUserUUID(this, bundle);
				int pageID = bundle.getInt("page");
				// Only the four main pages are handled here; any other page id in the bundle
				// leaves the current page as it is.
				switch (pageID) {
					case HomePage:
						footBar.changeFootPressed(true, false, false, false,false);
						changeFragmentPage(getDetailFragment(HomePage),getString(R.string.letvshop));
						break;
					case ClassifyPage:
						footBar.changeFootPressed(false, true, false, false,false);
						changeFragmentPage(getDetailFragment(ClassifyPage),getString(R.string.home_productclass));
						break;
					case ShopCarPage:
						footBar.changeFootPressed(false, false, true, false,false);
						changeFragmentPage(getDetailFragment(ShopCarPage),getString(R.string.home_shopcar));
						break;
					case MemberPage:
						footBar.changeFootPressed(false, false, false, true, false);
						changeFragmentPage(getDetailFragment(MemberPage), getString(R.string.home_member));
						break;
				}
			}
		}
		// The cart count is fetched only when the cart is not showing, either by fragment or by
		// foot state 3.
		if(mCurFragment != cartFragment && ModelManager.getInstance().getFootBar().getCurrentFootState() != 3){
			new ShopCarNumberRequest(this);
		}
		MobclickAgent.onPageStart("app.homepage");
		MobclickAgent.onResume(this);
	}

	LetvShopAcyncHttpClient client;
	// 激活消息
	public void doActivation(){
		String user_id=AppApplication.user.getCOOKIE_USER_ID();
		String unique_id=CommonUtil.getDeviceCode();
		String cps_id ="yd_app_android_sj_" + AnalyticsConfig.getChannel(this);
		client = new LetvShopAcyncHttpClient(false, true, 51);
		Map<String, String> map = client.getEncryBodyMap();
		// A missing user id is sent as an empty string, so the key is always present.
		if(!TextUtils.isEmpty(user_id)){
			map.put("user_id", user_id);
		}else{
			map.put("user_id","");
		}
		map.put("cps_id", cps_id);
		map.put("unique_id", unique_id);
		map.put("dev_os_type", "android");
		client.postMethod("http://app.shop.example/api.php?c=home&a=get_app_from", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				EALogger.i("--Splash-->>",content);
				parserActivation(content);
				super.onSuccess(content);
			}

			@Override
			public void onStart() {
				EALogger.i("--Splash-->>","onStart");
				super.onStart();
			}
			@Override
			public void onFailure(Throwable error) {
				EALogger.i("--Splash-->>","onFailure"+error);
				super.onFailure(error);
			}
		});
	}

	/**
	 * Must run after doActivation, since it decrypts with the client that doActivation created and
	 * stored in the field.
	 */
	public void parserActivation(String strJson){
		((EAApplication)ShopMainActivity.this.getApplicationContext()).registerCommand("parserAppId", parserAppId.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		((EAApplication)ShopMainActivity.this.getApplicationContext()).doCommand("parserAppId", request, new EAIResponseListener() {
			@Override
			public void onSuccess(EAResponse response) {
				AppIdInfo mData=(AppIdInfo) response.getData();
				// Pay app ids are changed only when status is 1, and each one only when its key is
				// not empty, so an empty key keeps the previous id.
				if(mData.getStatus()==1){
					if(TextTools.isNotNULL(mData.getPublic_key())){
						WXPayEntryActivity.setPUBLIC_APP_ID(mData.getPublic_key());
						}
					if(TextTools.isNotNULL(mData.getInlay_key())){
						WXPayEntryActivity.setINLAY_APP_ID(mData.getInlay_key());
					}
					EALogger.i("payAppID","public :"+mData.getPublic_key()+"----inlay :"+mData.getInlay_key());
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

			}

			@Override
			public void onFinish() {

			}}, false, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that the following onResume reads its "bundle" extra through
		// getIntent.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("app.homepage");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	// 捕获onKeyDown事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(ModelManager.getInstance().isLetvInlay()){
			// On the inlay build the menu key opens settings, and the MENU
			// branch below then reports the key as handled.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
		boolean judgement = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 1500 ms exit: a press at 10000 ms stores ones, and a press
			// at 11000 ms gives a gap of 1000, which is under 1500, so exitApp runs.
			if(System.currentTimeMillis() - ones < 1500){
				exitApp();
				judgement = super.onKeyDown(keyCode, event);
			}else{
				ones = System.currentTimeMillis();
				// Returning false here leaves the first back press unconsumed while the toast asks
				// for a second press.
				judgement = false;
				CommonUtil.showToast(this, getString(R.string.home_exit));
			}
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is reported as handled on every build, not only on the inlay build that
			// opens settings.
			judgement = true;
		} else {
			judgement = super.onKeyDown(keyCode, event);
		}
		return judgement;
	}
	@Override
	protected void onDestroy() {
		ModelManager.getInstance().getLeLogonReceiver().unregisterLogon(this);
		//退出判断是否需要强部
		if (ModelManager.getInstance().getUpgradeModel() != null){
			ModelManager.getInstance().getUpgradeModel().exitLetvApp();
		}
		// mConnection is set only when displayDialog4FreeFlow ran, so the unbind happens only in
		// that case.
		if(mConnection !=null) {
			mContext.unbindService(mConnection);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**友盟第三方登录*/
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 切换不同的界面
	 * @param toFragment
	 */
	private void changeFragmentPage(BaseFragment toFragment, String fragmentName){
		if(toFragment == null || toFragment == mCurFragment) return;
		setTitle(fragmentName);
		FragmentTransaction trac = fragmentManager.beginTransaction();
		// The fragment is added only if the manager does not already find it by its id; later
		// switches just show it and hide the previous one.
		if(fragmentManager.findFragmentById(toFragment.getId()) == null)
			trac.add(R.id.lsfl_home_content, toFragment, fragmentName);
		trac.show(toFragment);
		if(mCurFragment != null)
			trac.hide(mCurFragment);
		trac.commit();
		// Updated after commit so the next call knows which fragment to hide.
		mCurFragment = toFragment;
	}

	/**跳转到其它页面**/
	public void gotoOtherPage(int pages){
		new Bundle();
		switch (pages) {
			case HomePage:
				footBar.changeFootPressed(true, false, false, false,false);
				changeFragmentPage(getDetailFragment(HomePage), getString(R.string.letvshop));
				break;
			case ClassifyPage:
				footBar.changeFootPressed(false, true, false, false,false);
				changeFragmentPage(getDetailFragment(ClassifyPage), "");
				break;
			case MemberPage:
				footBar.changeFootPressed(false, false, false, true,false);
				changeFragmentPage(getDetailFragment(MemberPage), "");
				break;
		}

	}

	/**
	 * Creates each page fragment the first time it is asked for and returns the same instance
	 * afterwards; every id other than 2, 3, 4 and 13 falls to the home fragment, including the
	 * sub-page constants and 0.
	 */
	private BaseFragment getDetailFragment(int page){
		BaseFragment fragment;
		switch(page){
		case ClassifyPage:
			if(classifyFragment == null)
				classifyFragment = new ReactJSClassify();
			fragment = classifyFragment;
			break;
		case ShopCarPage:
			if(cartFragment == null)
				cartFragment = new ReactJSShoppingcart();
			fragment = cartFragment;
			break;
		case MemberPage:
			if(memberFragment == null)
				memberFragment = new ReactJSMemberFragment();
			fragment = memberFragment;
			break;
			case ServerPage:
			if(serverFragment == null)
				serverFragment = new ReactJSServiceFragment();
			fragment = serverFragment;
			break;
		default:
			if(mallFragment == null)
				mallFragment = new ReactJSMallFragment();
			fragment = mallFragment;
			break;
		}
		return fragment;
	}

	private FreeFlowInterface mFlowService;

	private ServiceConnection mConnection;

	private FreeFlowCallback mClientCallback;

	/**
	 * Builds all listeners and sheets before binding, because the callback that arrives later uses
	 * them; the open sheet gets its buttons and text only once the status reply brings the prompt.
	 */
	private void displayDialog4FreeFlow() {
		// The open sheet's first button dismisses it and starts the flow app's main screen.
		btn1ClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openFreeFlowBottomSheet.dismiss();
				openFreeFlow();
			}
		};
		// Shared cancel handler: it dismisses whichever of the three sheets is showing.
		btn2ClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(openFreeFlowBottomSheet!=null && openFreeFlowBottomSheet.isShowing()){
					openFreeFlowBottomSheet.dismiss();
				}
				if(lessFreeFlowBottomSheet!=null && lessFreeFlowBottomSheet.isShowing()){
					lessFreeFlowBottomSheet.dismiss();
				}
				if(overFreeFlowBottomSheet!=null && overFreeFlowBottomSheet.isShowing()){
					overFreeFlowBottomSheet.dismiss();
				}
			}
		};
		// Checking the box stores false under the show-again key, so later replies skip this
		// sheet; unchecking stores true again.
		openFreeFlowCheckedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					SharedPrefUtils.writeBooleanToSP(mContext,"open_free_flow_dialog_show_again",false);
				}else{
					SharedPrefUtils.writeBooleanToSP(mContext,"open_free_flow_dialog_show_again",true);
				}
			}
		};
		lessFreeFlowCheckedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					SharedPrefUtils.writeBooleanToSP(mContext,"less_free_flow_dialog_show_again",false);
				}else{
					SharedPrefUtils.writeBooleanToSP(mContext,"less_free_flow_dialog_show_again",true);
				}
			}
		};
		overFreeFlowCheckedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					SharedPrefUtils.writeBooleanToSP(mContext,"over_free_flow_dialog_show_again",false);
				}else{
					SharedPrefUtils.writeBooleanToSP(mContext,"over_free_flow_dialog_show_again",true);
				}
			}
		};
		openFreeFlowBottomSheet = new LeBottomSheet(mContext);
		lessFreeFlowBottomSheet = new LeBottomSheet(mContext);
		// The less and over sheets have fixed text, and both of their buttons only dismiss.
		lessFreeFlowBottomSheet.setStyle(5,btn2ClickListener,btn2ClickListener, lessFreeFlowCheckedListener,
				new String[]{getString(R.string.go_on),getString(R.string.cancel)},null,
				getString(R.string.free_flow_will_soon_run_out_beyond_the_part_will_produce_cost_of_traffic),
				getString(R.string.not_prompt),Color.BLACK, true);
		overFreeFlowBottomSheet = new LeBottomSheet(mContext);
		overFreeFlowBottomSheet.setStyle(5,btn2ClickListener,btn2ClickListener,overFreeFlowCheckedListener,
				new String[]{getString(R.string.go_on),getString(R.string.cancel)},null,
				getString(R.string.free_flow_had_run_out_beyond_the_part_will_produce_cost_of_traffic),
				getString(R.string.not_prompt),Color.BLACK, true);

		mConnection = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				mFlowService = null;
			}

			// As soon as the binder connects, status is requested with mClientCallback, which is
			// assigned below but before bindService runs.
			public void onServiceConnected(ComponentName name, IBinder service) {
				mFlowService = FreeFlowInterface.Stub.asInterface(service);
				try {
					mFlowService.getFlowStatus("letvshop","content",mClientCallback);
				} catch (Exception e1) {
					mFlowService = null;
					e1.printStackTrace();
				}
			}
		};

		mClientCallback = new FreeFlowCallback.Stub(){

			@Override
			public void onStatusResult(boolean success, int type,
									   int status, long restBytes, String prompt, String tips)
					throws RemoteException {
				EALogger.i("freeflow","免流量返回数据：success:"+success+" type :"+type+" status:"+status+" restBytes:"+restBytes
						+ "  prompt:"+prompt + "  tips:"+tips);
				// The service answers on one of its binder threads: the sheets are styled and
				// shown on the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(success){
							if(status==7){//7 未开通免流量
								openFreeFlowBottomSheet.setStyle(5,btn1ClickListener,btn2ClickListener, openFreeFlowCheckedListener,
										new String[]{getString(R.string.at_once_dredge),getString(R.string.got_it)},null,
										prompt,
										getString(R.string.not_prompt),Color.BLACK, true);

								String sharePrefDate = SharedPrefUtils.readStringFromSP(mContext,"open_free_flow_dialog_date");
								boolean sharePrefShow = SharedPrefUtils.readBooleanFromSP(mContext,"open_free_flow_dialog_show_again",true);
								// The open sheet appears at most once per calendar day: a stored
								// date equal to today's "yyyy/MM/dd" string, or a stored
								// show-again of false, skips it, and showing it stores today's
								// date.
								if(!getNowDate().equals(sharePrefDate) && sharePrefShow){
									openFreeFlowBottomSheet.show();
									SharedPrefUtils.writeStringToSP(mContext,"open_free_flow_dialog_date",getNowDate());
								}
							}
							if(status==1)//1 流量剩余量过少
							{
								// The limit is 10*1024*1024 = 10485760 bytes: a rest of 5242880
								// shows the sheet, while 0 or 10485761 do not.
								if(0 < restBytes && restBytes <=  10*1024*1024){//不超过10M
									boolean sharePrefLessShow = SharedPrefUtils.readBooleanFromSP(mContext,"less_free_flow_dialog_show_again",true);
									if(sharePrefLessShow){
										lessFreeFlowBottomSheet.show();
									}
								}
							}
							if(status==4){//4 当月流量已超限
								// The over sheet has no date check, so it shows on each status
								// reply until its box is checked.
								boolean sharePrefOverShow = SharedPrefUtils.readBooleanFromSP(mContext,"over_free_flow_dialog_show_again",true);
								if(sharePrefOverShow){
									overFreeFlowBottomSheet.show();
								}
							}
						}
					}
				});
			}
		};

		// Binds only when no service is held; otherwise the status is requested again on the
		// existing connection.
		if (mFlowService == null) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.letv.android.freeflow",
					"com.letv.android.freeflow.aidl.FreeFlowService"));
			mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}else{
			try {
				mFlowService.getFlowStatus("letvshop","content",mClientCallback);
			} catch (Exception e) {
				e.printStackTrace();
				mFlowService = null;
			}
		}
	}

	private void openFreeFlow(){

		Intent intent = new Intent();
		String cn = "com.letv.android.freeflow.activity.FlowMainActivity";
		ComponentName componetName = new ComponentName(
				"com.letv.android.freeflow", cn);
		intent.setComponent(componetName);
		// Passes the "isfrom" extra as the string "3" to the flow app's main screen.
		intent.putExtra("isfrom", "3");
		startActivity(intent);
	}

	/**
	 * Returns the local date as "yyyy/MM/dd", compared as a string against the stored date to
	 * limit the open prompt to once per day.
	 */
	private String getNowDate(){
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy/MM/dd");
		return dateFormat.format(now);
	}

	public void setSearchView(View sv, TextView act){
		// A home fragment that is not yet created, or not of the expected type, makes the call
		// fail, and the exception is swallowed, so the search view is then not set.
		try{((ReactJSMallFragment)mallFragment).setClassifySearch(sv, act);}catch(Exception e){}
    }
}
