/*
 * Hosts the overseas payment screen. It reads its inputs from the launching Intent, titles the
 * action bar, and, when a network is up, places an AbroadPayFragment for the given channel and
 * post URL in the frame container. Public methods let callers show or hide a loading dialog and
 * close the screen, either with result code 16 and a "price" extra or with result code 17. The
 * back button takes the result-17 path. Resume, pause and destroy are reported to
 * AnalyticsTracker.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.AbroadPayFragment;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.tracker2.enums.EventType;

public class AbroadPayActivity extends BaseActivity {

	public static final String EMAIL_EXTRA = "PARAME_EMAIL";
	public static final String SECCODE_EXTRA = "PARAME_SECCODE";
	public static final String DATA_EXTRA = "TAG_DATA";
	public static final String CONFIG_EXTRA = "TAG_CONFIG";
	public static final String LANG_EXTRA = "TAG_LANG";
	public static final String CHANNEL_EXTRA = "TAG_CHANNEL";
	public static final String POSTURL_EXTRA = "TAG_POSTURL";

	private LePayActionBar actionBar;
	private String secCode;
	private String title;
	private String email;
	private String data;
	private LePayConfig config2;
	private Channel channel;
	private String postUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this, "lepay_abroad_pay_activity"));
		
		// Must run before initViews, because the title, config, channel and post URL it fills are
		// read there.
		loadIntentExtras();

		initViews();

		setListeners();
	}

	/**
	 * Each field is set only when its extra is present, so an absent extra leaves the field null.
	 * The title uses the literal key "titleTAG" rather than one of the constants.
	 */
	private void loadIntentExtras() {
		Intent intent = getIntent();

		if (intent.hasExtra("titleTAG")) {
			title = intent.getStringExtra("titleTAG");
		}
		if (intent.hasExtra(SECCODE_EXTRA)) {
			secCode = intent.getStringExtra(SECCODE_EXTRA);
		}
		if (intent.hasExtra(EMAIL_EXTRA)) {
			email = intent.getStringExtra(EMAIL_EXTRA);
		}
		if (intent.hasExtra(DATA_EXTRA)) {
			data = intent.getStringExtra(DATA_EXTRA);
		}
		if (intent.hasExtra(CONFIG_EXTRA)) {
			config2 = (LePayConfig) intent.getSerializableExtra(CONFIG_EXTRA);
		}
		if (intent.hasExtra(CHANNEL_EXTRA)) {
			channel = (Channel) intent.getSerializableExtra(CHANNEL_EXTRA);
		}
		if (intent.hasExtra(POSTURL_EXTRA)) {
			postUrl = (String) intent.getSerializableExtra(POSTURL_EXTRA);
		}
	}

	private void initViews() {
		actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
		//隐藏右边按钮
		actionBar.setRightButtonVisable(View.GONE);
		// A non-empty title from the passed config takes priority over the "titleTAG" extra.
		if(config2 != null && !TextUtils.isEmpty(config2.lepaymentCenterTitle)) {
			actionBar.setTitle(config2.lepaymentCenterTitle);
		} else {
			actionBar.setTitle(title);
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Without a network the transaction commits with no fragment, which leaves the container
		// empty; reloadViews reruns this whole method to try again.
		if (isNetworkAvailable()) {
			transaction.replace(ResourceUtil.getId(this, "frame_container"),
					AbroadPayFragment.newInstance(channel, postUrl));
		} 
		transaction.commit();

	}

	private void setListeners() {
		actionBar.setLeftButtonOnClickListener(new BackButtonListener(this));
	}

	/**
	 * Any exception while querying connectivity, such as a missing service, is treated as no
	 * network.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	public void reloadViews() {

		initViews();
	}

	/**
	 * Dismisses any loading dialog first, then returns result code 16 with the given price under
	 * the "price" key before closing.
	 */
	public void finishWithPrice(String standPrice) {
		setLoading(false);
		Intent intent = new Intent();
		intent.putExtra("price", standPrice);
		setResult(16,intent);
		finish();
	}

	public void setLoading(boolean isLoading) {
		// Does nothing once the activity is finishing, so a closing screen neither opens nor
		// dismisses the dialog.
		if(isFinishing()) {
			return;
		}

		if(isLoading) {
			LoadingDialog.show(this);
		} else {
			LoadingDialog.dismiss(null);
		}

	}

	/**
	 * Returns result code 17 with no data after hiding the loading dialog.
	 */
	public void cancelPay() {
		setLoading(false);
		setResult(17);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AnalyticsTracker.getInstance().trackAction("2.0", "6", "返回", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackActivityEvent("2.0", EventType.acStart);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.getInstance().trackActivityEvent("2.0", EventType.acEnd);
	}

	/** Back: the payment is left unpaid. */
	static class BackButtonListener implements View.OnClickListener {
		final AbroadPayActivity activity;

		BackButtonListener(AbroadPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.cancelPay();
		}
	}
}
