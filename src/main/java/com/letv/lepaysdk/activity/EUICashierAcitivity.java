/*
 * Hosts the half-screen payment fragment in the "lepay_content" container. onCreate reads the
 * "lepayinfo" and "lepay_config" extras into fields, and takes the merchant number from the
 * payment info. It then copies those fields into the new fragment's arguments. Pressing back
 * reports a cancellation to PayResultNotifier and returns RESULT_CANCELED to the caller.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.fragment.EUIHalfPayFragment;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;

/** 
 * 支付主页面，用于承载EUIHalfPayFragment。
 */
public class EUICashierAcitivity extends FragmentActivity {
	private Context context;
	private String businessId;
	private String lepayInfo;
	private Fragment currentFragment;
	private Fragment halfPayFragment;
	private LePayConfig config;
	private BroadcastReceiver localeReceiver = new LocaleReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context,
				"lepay_cashier_acitivity_half"));
		// This must run before showHalfPayFragment, because showFragment copies lepayInfo and
		// config into the fragment's arguments; in the other order the fragment would get nulls.
		readIntentExtras();
		showHalfPayFragment();
		LogUtils.e("" + toString());
	}

	void readIntentExtras() {
		if(getIntent().hasExtra("lepayinfo")){
			lepayInfo = getIntent().getStringExtra("lepayinfo");
			// businessId is the "merchant_no" entry of the map built from lepayInfo; it stays null
			// when the "lepayinfo" extra is absent.
			businessId = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(lepayInfo), "merchant_no");
		}
		if(getIntent().hasExtra("lepay_config")){
			config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
		}
	}

	/**
	 * 显示半屏支付页面
	 */
	public void showHalfPayFragment() {
		halfPayFragment = new EUIHalfPayFragment();
		showFragment(halfPayFragment, false);
	}

 
 
	/**
	 * Adds toFragment rather than replacing what is there. hideCurrent hides halfPayFragment, so
	 * it needs showHalfPayFragment to have run first. Exceptions are only printed, and
	 * currentFragment is already set by then.
	 */
	void showFragment(Fragment toFragment, boolean hideCurrent) {
		try {
			this.currentFragment = toFragment;
			Bundle bundle = new Bundle();
			// The arguments use the same keys as the launching intent, so the fragment reads them
			// as the activity did.
			bundle.putSerializable("lepayinfo", lepayInfo);
			bundle.putSerializable("lepay_config", config);
			toFragment.setArguments(bundle);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(ResourceUtil.getId(context, "lepay_content"), toFragment);
			if (hideCurrent) {
				tx.hide(halfPayFragment);
			}
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The notifier and the calling activity both receive CANCEL with the same message;
		// businessId may be null here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayResultNotifier.getInstance(this).notifyResult(businessId, ELePayState.CANCEL, "用户取消");
			finishWithResult(Activity.RESULT_CANCELED, ELePayState.CANCEL,"用户取消");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("onActivityResult");
	}

	/**
	 * The caller reads the state under "ePayStatus" and the message under "content" from the
	 * returned intent.
	 */
	private void finishWithResult(int result, ELePayState state, String content) {
		Intent intent = new Intent();
		intent.putExtra("ePayStatus", state);
		intent.putExtra("content", content);
		setResult(result, intent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.d("onConfigurationChanged");
	}

	private void registerLocaleReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(localeReceiver, filter);
	}

	private void unregisterLocaleReceiver() {
		// Call this only after registerLocaleReceiver, since Android throws when unregistering a
		// receiver that was never registered.
		if (localeReceiver != null)
			unregisterReceiver(localeReceiver);
	}
}
