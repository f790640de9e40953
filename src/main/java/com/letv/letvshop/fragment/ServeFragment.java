/*
 * Builds the service tab, a set of rows that each open a web page, an in-app screen or an external
 * app. setLayout inflates the layout and binds the title bar, and onActivityCreated collects the
 * rows. initView shows the super experience row only in one build mode, and setListener attaches a
 * single listener that dispatches on the clicked view id. Two rows lead to gotoSuperTring, which
 * launches an installed package or else opens a store details screen for it. onStart and onStop
 * bracket a Webtrekk tracking session, and onPause ends an analytics page.
 */
package com.letv.letvshop.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ConnectionCustomerActivity;
import com.letv.letvshop.activity.LeparExperienceActivity;
import com.letv.letvshop.activity.MyInstallionActivity;
import com.letv.letvshop.activity.OfflineAddressActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.List;

public class ServeFragment extends BaseFragment {

	private ILogonModel logonModel;
	private TitleBarModel titleUtil;
	private Context context;
	private String type;
	/**
	 * The bundle is reused for every click on the offline row; each click overwrites the same two
	 * keys before the bundle is passed on.
	 */
	private Bundle bundle;
	/**
	 * Holds the result of the latest install check made in gotoSuperTring and is rewritten on
	 * every call.
	 */
	private boolean isExist;

	private View installAndFixRl;
	private View dispatching_explain_rl;
	private View server_notice_rl;
	private View helpCenterRl;
	private View leFansCommunityRl;
	private View contactCustomerRl;
	private View experienceLL;
	private View after_service_rl;
	private View onlineExchangeLL;
	private View tasteRL;
	private View headView;
	private View leparExperienceRl;
	private View superExperienceRl;
	private TextView super_gotofeel;
	private View line_view8;

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
	}

	@Override
	protected View setLayout(LayoutInflater inflater) {
		View fragment = inflater.inflate(R.layout.ac_serve, null);
		// The title bar model comes from the ModelManager singleton, and main4Single binds it to
		// this layout before the title is set.
		titleUtil = ModelManager.getInstance().getTitleBar();
		titleUtil.main4Single(fragment);
		titleUtil.setTitle(getString(R.string.serve_title));
		headView = fragment.findViewById(R.id.ac_server_head);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// All rows are looked up here, ahead of the superclass call; initView and setListener
		// dereference these fields, so they must be set before either runs.
		installAndFixRl = f(R.id.install_and_fix_rl);
		dispatching_explain_rl = f(R.id.dispatching_explain_rl);
		server_notice_rl = f(R.id.server_notice);
		contactCustomerRl = f(R.id.contact_customer_rl);
		leFansCommunityRl = f(R.id.le_fans_community_rl);
		helpCenterRl = f(R.id.help_center_rl);
		experienceLL = f(R.id.experience_ll);
		after_service_rl = f(R.id.after_service_rl);
		onlineExchangeLL = f(R.id.serve_and_exchange_ll);
		tasteRL = f(R.id.offline_taste_rl);
		line_view8 = f(R.id.line_view8);
		leparExperienceRl = f(R.id.lepar_experience_rl);
		superExperienceRl = f(R.id.super_experience_rl);
		super_gotofeel = (TextView) f(R.id.super_gotofeel);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView() {
		// The super experience row and its divider are shown or hidden together, depending only on
		// isLetvInlay.
		if (ModelManager.getInstance().isLetvInlay()) {
			superExperienceRl.setVisibility(View.VISIBLE);
			line_view8.setVisibility(View.VISIBLE);
		} else {
			superExperienceRl.setVisibility(View.GONE);
			line_view8.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logonModel = ModelManager.getInstance().getLogonModel();
		// The host activity is taken once, at creation, and serves as the context for the
		// analytics calls in the click handler.
		context = getActivity();
		bundle = new Bundle();
	}

	@Override
	protected void setListener() {
		installAndFixRl.setOnClickListener(clickListener);
		dispatching_explain_rl.setOnClickListener(clickListener);
		server_notice_rl.setOnClickListener(clickListener);
		contactCustomerRl.setOnClickListener(clickListener);
		leFansCommunityRl.setOnClickListener(clickListener);
		helpCenterRl.setOnClickListener(clickListener);
		tasteRL.setOnClickListener(clickListener);
		leparExperienceRl.setOnClickListener(clickListener);
		superExperienceRl.setOnClickListener(clickListener);
		super_gotofeel.setOnClickListener(clickListener);
		after_service_rl.setOnClickListener(clickListener);

	}

	/**
	 * One listener serves every registered row; a click whose id matches no case falls through the
	 * switch and does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.install_and_fix_rl:
				// 安装调试
				UMStatisticsEngine.clickAgent(context, "service_shouhou", "and.service");
				// MyInstallionActivity is started from the successRun callback handed to the logon
				// model, not directly from this click.
				logonModel.showLogonPage(getActivity(), new ILogonCallBack() {

					@Override
					public void successRun() {
						intoActivity(MyInstallionActivity.class);
					}
				});
				break;
			case R.id.dispatching_explain_rl:
				// 派送说明
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 36, "http://m.shop.example/products/selectCitys.html");
				break;
			case R.id.server_notice:
				// 服务公告
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 34, "http://m.shop.example/articles/index/id-47.html");
				break;
			case R.id.after_service_rl:
				UMStatisticsEngine.clickAgent(getActivity(), "service_bbs", "and.service");
				// 售后服务
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 35, "http://m.shop.example/zt/servies/index.html");
				break;
			case R.id.contact_customer_rl:
				// 联系客服
				UMStatisticsEngine.clickAgent(context, "service_kf", "and.service");
				intoActivity(ConnectionCustomerActivity.class);
				break;
			case R.id.le_fans_community_rl:
				UMStatisticsEngine.clickAgent(context, "service_bbs", "and.service");
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 24, "http://bbs.video.example/");
				break;
			case R.id.help_center_rl:
				// 帮助中心
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 15, "http://m.shop.example/?c=helps&a=index&_from=android");
				break;
			case R.id.offline_taste_rl:
				 UMStatisticsEngine.clickAgent(context,
						 "service_offline",
						  "and.service"); 
				type = "";
				// The shared bundle is refilled each time with Map set to 1 and type reset, then
				// OfflineAddressActivity is opened with it.
				bundle.putInt("Map", 1);
				bundle.putString("type", type);
				intoActivity(OfflineAddressActivity.class, bundle);
				break;
			case R.id.lepar_experience_rl:
				// 乐Pad之旅
				UMStatisticsEngine.clickAgent(context, "service_lepar", "and.service");
				intoActivity(LeparExperienceActivity.class);
				break;
			// The row and its go-to button trigger the same action.
			case R.id.super_experience_rl:
				gotoSuperTring();
				break;
			case R.id.super_gotofeel:
				gotoSuperTring();
				break;
			}
		}
	};

	/**
	 * 根据包名打开应用
	 * 
	 * @param applicationPackage
	 */
	private void startAppByPackageName(String applicationPackage) {
		PackageInfo pi = null;
		try {
			pi = getActivity().getPackageManager().getPackageInfo(applicationPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The launcher activity is resolved rather than named: a MAIN/LAUNCHER intent limited to
		// the package is queried, and the first match is started through an explicit component.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(resolveIntent, 0);
		// If the package has no launcher activity the list is empty, ri stays null and nothing is
		// started.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			startActivity(intent);
		}
	}

	/**
	 * 查看某个应用程序是否已经安装
	 * 
	 * @param context
	 * @param packageName
	 *            程序的包名
	 */
	public boolean isInstallSoftware(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo pInfo;
		boolean isInstall = false;// 是否安装
		try {
			// Any non-null PackageInfo counts as installed. NameNotFoundException is printed and
			// leaves the result false.
			pInfo = packageManager.getPackageInfo(packageName, 0);
			if (pInfo != null) {
				isInstall = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstall;
	}

	public void gotoSuperTring() {
		UMStatisticsEngine.clickAgent(getActivity(), "bar_service_cjtyt", "and.service");
		// When the app is installed it is launched; otherwise the app store details screen opens
		// for the package, named by its component. If that store app is not on the device,
		// nothing opens.
		isExist = isInstallSoftware(getActivity(), "com.visionaries777.letv");
		if (isExist) {
			String packageName = "com.visionaries777.letv";
			startAppByPackageName(packageName);
		} else {
			Intent intent = new Intent();
			// The extras tell the store screen which package to show and give it the display name
			// from R.string.super_experience.
			ComponentName component = new ComponentName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
			intent.setComponent(component);
			intent.putExtra("packageName", "com.visionaries777.letv");
			intent.putExtra("appName", getString(R.string.super_experience));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page under the same tag that onStart reports to Webtrekk.
		MobclickAgent.onPageEnd("and.user.center");
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here pairs with activityStop in onStop, so the tracking session spans the
		// fragment's started period.
		Webtrekk.activityStart(getActivity());
		Webtrekk.trackPage("and.user.center");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(getActivity());
	}
}
