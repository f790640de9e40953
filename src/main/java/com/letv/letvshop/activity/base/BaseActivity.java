/*
 * Base class for the shop's screens. onPreOnCreate requests a custom title bar and locks portrait.
 * onCreate sets the layout through setLayout, injects views and binds the shared title bar model,
 * and every onStart then runs initView, setListener and initData in that order. A receiver for the
 * close-system-dialogs broadcast is registered in onResume and removed in onPause. Unless
 * AppApplication.buyByWatching is set, finish and the Back key send the user to ShopMainActivity
 * when the task's base activity is a different screen; all navigation goes through one lazily
 * created AboutJump.
 */
package com.letv.letvshop.activity.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.util.netstate.EANetWorkUtil;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.SettingActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveImpl;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.service.LeCloudReceiver;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.shared.widget.slide.LeSlideInterface;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * Activity 基类 规定：activity activity 统一全部继承该类 注意：自定义的基类必须都继承于框架基类EAFragmentActivity
 */
public abstract class BaseActivity extends EAFragmentActivity implements AdaptiveImpl {
	private LeCloudReceiver receiver;
	LeSlideInterface slideInterface;
	/** activity ActionBar工具类 */
	protected TitleBarModel titleUtil;

	/**
	 * byid in window
	 */
	protected View f(int id) {
		// Searches the whole decor view rather than only the content view, so views inside the
		// custom title area are found as well; returns null when no view has that id.
		return getWindow().getDecorView().findViewById(id);
	}

	protected void s(View view, View.OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		// fills the screens' @ViewInject fields and @OnClick methods from the layout just set
		ViewUtils.inject(this);
		leSlideUI();
		// titleUtil is only set here, after the layout exists; setTitle below delegates to it, so
		// a setTitle call before this line throws NullPointerException.
		titleUtil = ModelManager.getInstance().getTitleBar();
		titleUtil.main(this);
	}
	
	private void leSlideUI() {
	}

	@Override
	protected void onPreOnCreate(Bundle paramBundle) {
		// Window features must be requested before any content is set, which is why this runs in
		// the pre-create hook ahead of setLayout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 固定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onPreOnCreate(paramBundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because these hooks run in onStart, they run again each time the screen comes back from
		// the background after onRestart, not just once after creation.
		initView();
		setListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is created on every resume and unregistered in the matching onPause, so
		// each registration is paired with exactly one unregistration.
		receiver = new LeCloudReceiver();
		registerReceiver(receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		sendBroadcast(new Intent("com.zalvozo.action.base.visiblelecloud"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
 
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private AboutJump jump;

	/**
	 * Created on the first navigation call and reused by every intoActivity overload afterwards.
	 */
	private AboutJump getJump() {
		if (jump == null) {
			jump = new AboutJump(this);
		}
		return jump;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (slideInterface != null)
			slideInterface.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		// Back is passed on only when a slide interface is attached and is not in the middle of a
		// slide; while slideInterface is null, the press is dropped here.
		if (slideInterface != null && !slideInterface.isSliding()) {
			super.onBackPressed();
		}
	}
	

	/**
	 * 页面跳转到TargetActivity
	 * 
	 * @param clazz
	 */
	public void intoActivity(Class<? extends EAFragmentActivity> clazz) {
		intoActivity(clazz, null);
	}

	public void intoActivity(Class<? extends EAFragmentActivity> clazz, Bundle bundle) {
		getJump().intoActivity(clazz, bundle, false);
	}

	public void intoActivity(Class<? extends EAFragmentActivity> clazz, Bundle bundle, boolean isFinish) {
		getJump().intoActivity(clazz, bundle, isFinish);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Layout adaptation runs each time the window gains focus, when view sizes are known;
			// PhoneAdaptive is empty here and subclasses override it.
			PhoneAdaptive();
		}
	}

	@Override
	public void PhoneAdaptive() {

	}

	/**
	 * Closes the progress dialog and finishes without the redirect to the main screen that finish
	 * applies.
	 */
	public void onlyFinish() {
		closeProgress();
		super.finish();
	}

	@Override
	public void finish() {
		closeProgress();
		// Example: the task began at some detail screen and buyByWatching is false, so closing
		// this screen starts ShopMainActivity with isFinish true and then finishes this one, and
		// the user lands on the main screen. getRunningTasks(1) returns at most the top task.
		if(!AppApplication.buyByWatching){
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
			// An empty task list falls through to a plain finish with the slide-out animation.
			if (runningTaskInfo.isEmpty()) {
			} else {
				ComponentName cn = runningTaskInfo.get(0).baseActivity;
				if(!cn.getClassName().equals(ShopMainActivity.class.getName())){
					intoActivity(ShopMainActivity.class,null,true);
					super.finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					return;
				}
			}
		}
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void closeProgress() {
		PromptManager.getInstance(this).closeProgressDialog();
	}

	@Override
	public void setTitle(CharSequence title) {
		titleUtil.setTitle(title);
	}

	/**
	 * setLayout is called once from onCreate; the other three hooks are called from every onStart.
	 */
	protected abstract void setLayout();

	protected abstract void initView();

	protected abstract void setListener();

	protected abstract void initData();

	/**
	 * 取得上一个页面传递过来的数据
	 * 
	 * @return 数据
	 */
	protected Bundle getBundle() {
		// The extra is removed after it is read, so a second call returns null; read it once and
		// keep the result.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		getIntent().removeExtra("bundle");
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ModelManager.getInstance().isLetvInlay()) {
			// Menu opens SettingActivity, and SINGLE_TOP reuses that screen if it is already on
			// top; the key then still falls through to super.onKeyDown.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent it = new Intent(getApplicationContext(), SettingActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
			}
		}
		// Back triggers finish() here and is not passed on to the framework handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; with no active network the
		// result is false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onConnect(EANetWorkUtil.netType type) {

		super.onConnect(type);
	}

	@Override
	public void onDisConnect() {
		// Skipped while the screen is finishing, so a closing screen shows no no-network prompt.
		if (!isFinishing())
			PromptManager.getInstance(this).showNoNetWork();
		super.onDisConnect();
	}

}
