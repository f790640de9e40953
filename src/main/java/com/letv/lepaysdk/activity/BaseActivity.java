/*
 * Common base for the payment screens. On creation it reads the "lepay_context" id and the "state"
 * extra, then uses the id to fetch that context's network manager, trade manager and trade info
 * from the LePayManager singleton. It also sets up a request helper and a config, all exposed as
 * protected fields. Subclasses must call super.onCreate before touching any of these fields.
 */
package com.letv.lepaysdk.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.SdkConfig;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LogUtils;

public class BaseActivity extends FragmentActivity {

	private BroadcastReceiver statusReceiver = new LocaleReceiver(this);
	protected LePayHelper requestClient;
	protected LePayConfig config;
	protected String contextId;

	protected NetworkManager payApi;
	protected TradeManager payDataProvider;
	protected TradeInfo tradeInfo;
	protected SdkConfig sdkConfig;
	protected int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contextId = getIntent().getStringExtra("lepay_context");
		// When the extra is absent, state falls back to 0.
		state = getIntent().getIntExtra("state", 0);
		initSdkComponents();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Relies on contextId already being read in onCreate. initManager runs with this id before the
	 * per-context managers are fetched under the same id.
	 */
	void initSdkComponents() {

		LePayManager payManager = LePayManager.getInstance();

		payManager.initManager(this, contextId);

		payApi = payManager.getmNetworkManager(contextId);
		payDataProvider = payManager.getmTradeManager(contextId);
		requestClient = new LePayHelper(this, contextId);
		// the payment the screen is opened for, kept under its key; its user is the session's
		tradeInfo = payDataProvider.getTradeInfo(contextId);
		sdkConfig = SdkConfig.getInstance();
		// When no trade info is stored for the id, the SdkConfig token is left unchanged.
		if (tradeInfo != null) {
			sdkConfig.setToken(tradeInfo.getUserId());
		}
		config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");

		// A missing "lepay_config" extra is replaced by a default LePayConfig, so config is never
		// null after this method returns.
		if (config == null) {
			config = new LePayConfig();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.log("onConfigurationChanged");
	}

	private void registerLocaleReceiver() {
		IntentFilter filter = new IntentFilter();// 创建IntentFilter对象
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		registerReceiver(statusReceiver, filter);// 注册Broadcast Receiver
	}

	private void unregisterLocaleReceiver() {
		if (statusReceiver != null)
			unregisterReceiver(statusReceiver);
	}

}
