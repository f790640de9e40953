/*
 * Base class for screens that host a React Native view. onCreate removes the title bar.
 * initReactView then starts a named React application in a ReactRootView of the subclass's layout,
 * using the shared ReactInstanceManager from ReactNativeEnv. onResume, onPause and onDestroy
 * forward host lifecycle events to that manager once it exists, and the handler passed on resume
 * routes Back presses that JavaScript does not consume to onBackPressed. Navigation, the
 * main-screen redirect in finish, one-time bundle reading and the Menu and Back key handling work
 * as in the plain activity base.
 */
package com.letv.letvshop.activity.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.util.EALogger;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.SettingActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.shared.widget.slide.LeSlideInterface;

import java.util.List;

/**
 * Activity 基类 规定：activity activity 统一全部继承该类 注意：自定义的基类必须都继承于框架基类
 * EAFragmentActivity
 *
 */
public abstract class BaseReactActivity extends EAFragmentActivity {

	LeSlideInterface slideInterface;

	/**
	 * byid in window
	 */
	protected View f(int id) {
		return getWindow().getDecorView().findViewById(id);
	}

	protected void s(View view, View.OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
	}

	public ReactInstanceManager mReactInstanceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before any setContentView, so subclasses set their layout after calling
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		leSlideUI();
		
	}

	/**
	 * layoutId must name a ReactRootView in the current layout, message is the module name given
	 * to startReactApplication and layoutBundle its initial properties. A missing view or wrong
	 * view type is logged here, not thrown, and the screen shows no React content.
	 */
	public void initReactView(int layoutId, String message,Bundle layoutBundle) {
		if (mReactInstanceManager == null) {
			// The manager is fetched once per activity; until this has run, the lifecycle forwards
			// below do nothing.
			mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
		}
		ReactRootView mReactRootView;
		try {
			mReactRootView = (ReactRootView) findViewById(layoutId);
			mReactRootView.startReactApplication(mReactInstanceManager, message, layoutBundle);
		} catch (Exception e) {
			EALogger.exception(e);
		} 
	}
	private void leSlideUI() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mReactInstanceManager != null){
			// Pairs with onHostResume in onResume so the shared manager knows this host is no
			// longer in front.
			mReactInstanceManager.onHostPause(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReactInstanceManager != null){
			// Runs after the activity's own teardown and only if initReactView was called.
			mReactInstanceManager.onHostDestroy(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mReactInstanceManager != null){
			// If initReactView was called in onCreate, the first resume already reaches the
			// manager; if it was called later, the host is not resumed until the next onResume.
			mReactInstanceManager.onHostResume(this, new DefaultHardwareBackBtnHandler() {
				@Override
				public void invokeDefaultOnBackPressed() {
					// Called when JavaScript does not consume a hardware Back press, so the
					// activity's own back handling takes over.
					BaseReactActivity.this.onBackPressed();
				}
			});
		}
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
	protected void onStop() {
		super.onStop();

	}

	private AboutJump jump;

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
		// Unlike the plain base class, no slide state gates Back here.
		super.onBackPressed();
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

	public void onlyFinish() {
		closeProgress();
		super.finish();
	}

	@Override
	public void finish() {
		closeProgress();
		// Same redirect as the plain base class: with buyByWatching false and a task that started
		// outside ShopMainActivity, the main screen is opened and this one finishes.
		if(!AppApplication.buyByWatching){
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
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

	/**
	 * 取得上一个页面传递过来的数据
	 * 
	 * @return 数据
	 */
	protected Bundle getBundle() {
		// Removing the extra makes later calls return null, so read it once.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		getIntent().removeExtra("bundle");
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ModelManager.getInstance().isLetvInlay()) {
			// Menu opens SettingActivity without stacking a second copy on top; the key still goes
			// on to super.onKeyDown.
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

	
}
