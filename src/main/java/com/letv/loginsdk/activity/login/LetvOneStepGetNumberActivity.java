/*
 * Loading screen that reads the device's masked phone number through AuthnHelper.getPhoneInfo. On
 * API 23 and above it first makes sure READ_PHONE_STATE is granted. A resultCode of "103000" opens
 * LetvOneStepActivity with the returned securityphone. Any other code shows a toast and falls back
 * to LetvLoginActivity, as do a denied permission and the back button. onCreate must run init
 * before openPermissions, because getNumber passes mTokenListener, which init creates.
 */
package com.letv.loginsdk.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.tracker2.enums.EventType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LetvOneStepGetNumberActivity extends Activity implements View.OnClickListener {
	private ImageView mBackBtn;
	private PublicLoadLayout mRootView;
	private AuthnHelper mAuthnHelper;
	private TokenListener mTokenListener;

	public static void lunch(Activity activity) {
		LogInfo.log("LetvOneStepGetNumberActivity lunch");
		Intent intent = new Intent(activity, LetvOneStepGetNumberActivity.class);
		// Started for a result with the request code held by LoginSuccess. LetvOneStepActivity's
		// forward-result flag carries the final result past this screen back to the caller.
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = PublicLoadLayout.createPage(this, R.layout.letv_onestep_loading_activity);
		setContentView(mRootView);
		DataReportUtil.dateReporting("148_d01_w_s_f", EventType.Expose, "");
		init();
		openPermissions();
	}


	private void init() {
		// The loading overlay appears at once and stays until the screen finishes; nothing here
		// removes it.
		mRootView.loading(true, getString(R.string.button_loading_text));
		this.mBackBtn = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
		this.mBackBtn.setOnClickListener(this);
		this.mAuthnHelper = AuthnHelper.getInstance(getApplicationContext());
		// Turns on AuthnHelper debug mode whenever this screen is created.
		AuthnHelper.setDebugMode(true);

		mTokenListener = new TokenListener() {

			@Override
			public void onGetTokenComplete(JSONObject data) {
				// Drops responses that arrive after the back button or an earlier response has
				// finished the screen.
				if (LetvOneStepGetNumberActivity.this.isFinishing()) {
					return;
				}
				LogInfo.log("getPhoneInfo data:" + data.toString());
				String resultCode = "";
				String securityPhone = "";
				if (data != null) {
					resultCode = data.optString("resultCode");
					securityPhone = data.optString("securityphone");
				}
				// On success this screen finishes after launching the next one, so pressing back
				// there does not return to the loading page.
				if (resultCode.equals("103000")) {
					LetvOneStepActivity.lunch(LetvOneStepGetNumberActivity.this, securityPhone);
					finish();
				} else {
					// Only "102507" gets the overtime toast; every other code gets the generic
					// failure toast. Both paths then report the failure and open the regular login
					// screen.
					if (resultCode.equals("102507")) {
						DataReportUtil.dateReporting("148_a01_2_s_f", EventType.Expose, "name", "overtime");
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UITools.showToast(LetvOneStepGetNumberActivity.this, getString(R.string.leeco_login_getNumber_overtime));

							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UITools.showToast(LetvOneStepGetNumberActivity.this, getString(R.string.leeco_login_getNumber_fail));

							}
						});
					}
					DataReportUtil.dateReporting("148_a01_1_s_f", EventType.Expose, "name", "fail");
					LetvLoginActivity.lunch(LetvOneStepGetNumberActivity.this, false);
					LetvOneStepGetNumberActivity.this.finish();
				}
			}
		};
	}

	Handler mHandler = new Handler();
	/**
	 * Holds a single permission, so the loop in openPermissions adds at most one entry.
	 */
	private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE};

	/**
	 * Below API 23, getNumber runs straight away. On newer versions, either the permission is
	 * already held and getNumber runs, or it is requested with code 111 and
	 * onRequestPermissionsResult continues the flow. With one entry in PERMS, only one of these
	 * happens.
	 */
	private void openPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissionList = new ArrayList<String>();//权限列表
			for (int i = 0; i < PERMS.length; i++) {
				boolean permissionFlag = LetvUtils.hasPermission(getApplicationContext(), PERMS[i]);
				if (!permissionFlag) {
					permissionList.add(PERMS[i]);
				}
			}

			if (LetvUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
				getNumber();
			}

			if (permissionList.size() != 0) {
				//申请权限
				ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 111);
			}

		} else {
			getNumber();
		}
	}

	/**
	 * requestCode is not checked. Any PERMISSION_DENIED entry reports LOGINFAILURE
	 * and opens the regular login screen. With an empty grantResults, no entry counts as denied
	 * and getNumber still runs.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
				if (null != mLoginSuccessCallBack) {
					mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINFAILURE, null);
				}
				LetvLoginActivity.lunch(this, false);
				finish();
				return;
			}
		}
		getNumber();
	}

	private void getNumber() {
		LogInfo.log("LetvOneStepGetNumberActivity getPhoneInfo");
		LogInfo.log("oneStepAppId:" + LetvLoginSdkManager.oneStepAppId);
		// Sets the SDK's overtime to 2000 before each phone-info request.
		mAuthnHelper.setOverTime(2000);
		mAuthnHelper.getPhoneInfo(LetvLoginSdkManager.oneStepAppId, LetvLoginSdkManager.oneStepAppKey, mTokenListener);
	}

	@Override
	public void onClick(View view) {
		LogInfo.log("LetvOneStepGetNumberActivity onClick:" + view.getId());
		// Back does not just close the screen: it reports LOGINFAILURE to the registered callback
		// and opens the regular login screen.
		if (view == mBackBtn) {
			LoginSuccessCallBack
					mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
			if (null != mLoginSuccessCallBack) {
				mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINFAILURE, null);
			}
			LetvLoginActivity.lunch(this, false);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogInfo.log("LetvOneStepGetNumberActivity onDestroy");
	}
}
