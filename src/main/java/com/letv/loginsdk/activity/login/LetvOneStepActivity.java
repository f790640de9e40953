/*
 * Logs the user in with the phone number that arrives in the "securityphone" extra. A click on the
 * login button asks AuthnHelper.loginAuth for a token and posts mrunnble as a 2000 ms timeout on
 * mHandler. The token listener cancels that timeout and, on resultCode "103000", swaps the token
 * through LoginApi for a UserBean. On success the flow goes through successCallback(UserBean) into
 * successCallback(Intent), which notifies the LoginSuccess callback, sets LOGIN_SUCCESS and
 * finishes. A timeout or any failure goes to failCallback, which posts a toast and finishes.
 * onActivityResult hands results from child screens to the third-party login view, then handles
 * login and bind-mobile outcomes, which may fetch the profile again using the uid and sso token
 * stored in PreferencesManager.
 */
package com.letv.loginsdk.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.leeco.login.network.LoginApi;
import com.leeco.login.network.ResponseCallback;
import com.leeco.login.network.ResponseError;
import com.leeco.login.network.ResponseFailureState;
import com.letv.loginsdk.LeEcoLoginSdkFactory;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.webview.LeEcoWebWiewLoadManager;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.tracker2.enums.EventType;

import org.json.JSONObject;

public class LetvOneStepActivity extends Activity implements View.OnClickListener {

    private ImageView mImgBackLogin;
    private TextView phoneNumber;
    private TextView otherNumber;
    Button loginBtn;
    PublicLoadLayout mRootView;
    private TextView loginTip0;
    private TextView loginTip1;
	private ImageView mImgTopIcon;
	private ThirdChinaLoginView mThirdLoginView;
	Handler mHandler = new Handler();
	Runnable mrunnble;
	private String securityphone;
	private AuthnHelper mAuthnHelper;
	private TokenListener mTokenListener;
	private TextView mThirdPartLogin;

	/**
	 * FLAG_ACTIVITY_FORWARD_RESULT moves the caller's result target to this activity, so the
	 * setResult calls made here reach whoever started the calling activity for a result.
	 */
	public static void lunch(Activity activity, String securityphone) {
		LogInfo.log("LetvOneStepActivity lunch");
		LogInfo.log("securityphone:" + securityphone);
		Intent intent = new Intent(activity, LetvOneStepActivity.class);
		intent.putExtra("securityphone", securityphone);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mRootView = PublicLoadLayout.createPage(this, R.layout.letv_onestep_activity);
        setContentView(mRootView);
		DataReportUtil.dateReporting("149_d02_w_s_f", EventType.Expose, "");
		init();
	}

	private void init() {
		// Registers this activity with the LoginSuccess singleton; onDestroy undoes this with
		// releaseActivity.
		LoginSuccess.getInstance().initContext(this);
		// 标题栏返回按钮
		mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
		mImgBackLogin.setOnClickListener(this);
		//设置顶部logo
		mImgTopIcon = (ImageView) findViewById(R.id.top_icon);
		mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());
		loginBtn = (Button) findViewById(R.id.login_button);
		// The button starts enabled. onClick disables it for each attempt, and it is enabled again
		// only after LoginApi answers.
		loginBtn.setEnabled(true);
		loginBtn.setOnClickListener(this);
		otherNumber = (TextView) findViewById(R.id.textview_otherNumber);
		otherNumber.setOnClickListener(this);
		loginTip0 = (TextView) findViewById(R.id.leeco_login_onestep_tip1);
		loginTip0.setOnClickListener(this);
		loginTip1 = (TextView) findViewById(R.id.leeco_login_onestep_tip3);
		loginTip1.setOnClickListener(this);
		initThirdPartPopWindowUI();
		// Without the extra, securityphone is null and the number field shows nothing.
		securityphone = getIntent().getStringExtra("securityphone");
		phoneNumber = (TextView) findViewById(R.id.textview_phoneNumber);
		phoneNumber.setText(securityphone);
		// Timeout for a login attempt, posted 2000 ms after each button click. If the token
		// listener does not remove it first, it reports the overtime and calls failCallback(true),
		// which shows the overtime toast and finishes the screen.
		mrunnble = new Runnable() {
			@Override
			public void run() {
				DataReportUtil.dateReporting("149_c02_3_s_f", EventType.Expose, "name", "overtime");
				failCallback(true);
			}
		};

		mAuthnHelper = AuthnHelper.getInstance(getApplicationContext());
		mTokenListener = new TokenListener() {
			@Override
			public void onGetTokenComplete(JSONObject object) {
				LogInfo.log("mAuthnHelper.loginAuth:" + (object != null ? object.optString("resultCode") : null));
				// Removes the pending timeout as soon as any response arrives, success or not, so
				// the overtime path cannot also run.
				mHandler.removeCallbacks(mrunnble);
				// A token that comes after the timeout has already failed the screen is dropped.
				if (isFinishing()) {
					return;
				}
				// Starts as empty so that a null response falls through to the failure branch
				// instead of being dereferenced.
				String resultCode = "";
				if (object != null) {
					resultCode = object.optString("resultCode");
				}
				// Only this code leads to the token swap. Every other value, including the empty
				// default, ends in failCallback(false).
				if (resultCode.equals("103000")) {
					String token = object.optString("token");
					LoginApi.getInstance().loginByOneStepToken(token, LetvLoginSdkManager.oneStepAppId, new ResponseCallback<UserBean>() {
						@Override
						public void success(UserBean state) {
							successCallback(state);
							// Makes the same call that loadingStop makes on the page layout, then
							// enables the button again. successCallback has already asked the
							// activity to finish.
							mRootView.finish();
							loginBtn.setEnabled(true);
						}

						@Override
						public void failure(ResponseFailureState state, ResponseError error) {
							failCallback(false);
							mRootView.finish();
							loginBtn.setEnabled(true);
						}
					});
				} else {
					failCallback(false);
				}
			}
		};
	}

	/**
	 * 第三方登录弹出窗口UI布局
	 */
	private void initThirdPartPopWindowUI() {
		// The third-party login view is attached to the same root layout, and the one-step entry's
		// id is passed to setGone.
		mThirdLoginView = new ThirdChinaLoginView(this, mRootView);
		mThirdLoginView.setGone(R.id.third_china_one_step_login);
	}
	@Override
	public void onClick(View view) {
		// Clicks are routed by comparing view identity with the stored fields, so a click on any
		// other view does nothing.
		if (view == mImgBackLogin) {
			LogInfo.log("LetvOneStepActivity onClick:mImgBackLogin");
			finish();
		} else if (view == loginBtn) {
			LogInfo.log("LetvOneStepActivity onClick:loginBtn");
			DataReportUtil.dateReporting("149_b02_w_s_f", EventType.Click, "name", "登录");
			// Disabling the button blocks a second loginAuth while one is in flight. The loading
			// overlay stays up until a response, a failure or onStop.
			loginBtn.setEnabled(false);
			mRootView.loading(true, getString(R.string.button_loading_text));
			mAuthnHelper.loginAuth(LetvLoginSdkManager.oneStepAppId, LetvLoginSdkManager.oneStepAppKey, mTokenListener);
			mHandler.postDelayed(mrunnble, 2000);
		} else if (view == loginTip0) {
			LogInfo.log("LetvOneStepActivity onClick:loginTip0");
			// 乐视协议
			GetResponseTask.getGetResponseTaskInstance().getServiceAgreementAddress(new SimpleResponse<AgreementBean>() {
				@Override
				public void onNetworkResponse(VolleyRequest<AgreementBean> request, AgreementBean data, DataHull cacheInfo, VolleyResponse.NetworkResponseState state) {
					if (data != null && data.getStatus() == 1) {
						LeEcoWebWiewLoadManager.lunchAgreement(LetvOneStepActivity.this, data.getUrl());
					}
				}
			});
		} else if (view == loginTip1) {
			LogInfo.log("LetvOneStepActivity onClick:loginTip1");
			// 移动协议
			LeEcoWebWiewLoadManager.lunchAgreement(this, "https://wap.cmpassport.com/resources/html/contract.html");
		} else if (view == otherNumber){
			LogInfo.log("LetvOneStepActivity onClick:mTextViewNotevfLogin");
			// 无法验证本号码
			MessageLoginActivity.lunch(this, false);
		}
	}

	/**
	 * Only onCacheResponse is overridden, so the method acts only when the cache state is SUCCESS.
	 * It copies the profile fields into a new UserBean, attaches ssoTk, saves a non-empty ssoTk to
	 * preferences and then runs the normal success path. Null data shows a network toast and
	 * leaves the screen open.
	 */
	private void getUserInfoTask(String superID, final String ssoTk) {
		GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(superID, new SimpleResponse<PersonalInfoBean>() {
			@Override
			public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean data, DataHull cacheInfo, VolleyResponse.CacheResponseState state) {
				if (state == VolleyResponse.CacheResponseState.SUCCESS) {
					if (data != null) {
						LogInfo.log("superID  username" + data.getUsername());
						UserBean mUserBean = new UserBean();
						mUserBean.setUsername(data.getUsername());
						mUserBean.setUid(data.getUid());
						mUserBean.setStatus(data.getStatus());
						mUserBean.setPicture(data.getPicture());
						mUserBean.setPicture200x200(data.getPicture200x200());
						mUserBean.setPicture70x70(data.getPicture70x70());
						mUserBean.setPicture50x50(data.getPicture50x50());
						mUserBean.setNickname(data.getNickname());
						mUserBean.setMobile(data.getMobile());
						mUserBean.setEmail(data.getEmail());
						mUserBean.setSsoTK(ssoTk);
						if(!TextUtils.isEmpty(ssoTk)){
							PreferencesManager.getInstance().setSso_tk(ssoTk);
						}
						successCallback(mUserBean);
					} else {
						UITools.showToast(LetvOneStepActivity.this, R.string.net_no);
					}
				}
			}
		});
	}


	/**
	 * Wraps the bean under the "userBean" key, which successCallback(Intent) reads back when it
	 * notifies the listener.
	 */
	private void successCallback(UserBean userBean) {
		LogInfo.log("LetvOneStepActivity successCallback");
		DataReportUtil.dateReporting("149_c02_1_s_f", EventType.Expose, "name", "success");
		Intent intent = new Intent();
		intent.putExtra("userBean", userBean);
		UITools.showToast(this, getString(R.string.login_success));
		successCallback(intent);
	}

	/**
	 * flag true selects the overtime message and false the general failure message. The toast is
	 * posted to mHandler, which was created with the activity, so it runs on that thread even when
	 * the token listener calls this. No result is set, so the caller receives the default
	 * cancelled result.
	 */
	final void failCallback(boolean flag) {
		LogInfo.log("LetvOneStepActivity failCallback" + flag);
		DataReportUtil.dateReporting("149_c02_2_s_f", EventType.Expose, "name", "toast");
		if (flag) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					UITools.showToast(LetvOneStepActivity.this, getString(R.string.leeco_login_onestep_overtime));

				}
			});
		} else {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					UITools.showToast(LetvOneStepActivity.this, getString(R.string.login_fail));

				}
			});
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogInfo.log("LetvOneStepActivity onActivityResult resultCode:" + resultCode);
		// The third-party view sees every result before the switch below, whatever the request
		// code.
		if(mThirdLoginView != null){
			mThirdLoginView.activityResult(requestCode, resultCode,data);
		}
		// Branches on resultCode alone; requestCode is never checked.
		switch (resultCode) {
		case LoginConstant.LOGIN_SUCCESS:
			// 登录成功
			successCallback(data);
			break;
		case LoginConstant.LOGIN_FAILURE:
			setResult(resultCode, data);
			finish();
			break;
		case LoginConstant.BIND_MOBILE_SUCCESS:
			// The profile is fetched only when both the uid and the sso token are stored.
			// Otherwise nothing happens and the screen stays open.
			if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid()) && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
				getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
			}
			break;
		case LoginConstant.BIND_MOBILE_FAILURE:
			// 判断是否是强制绑定手机
			if(LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE){
				LeEcoLoginSdkFactory.createSdkManager().logout(this);
			} else {
				if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid()) && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
					getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shared end point for the UserBean path and for LOGIN_SUCCESS results from child screens. It
	 * notifies the registered callback before setting the result and finishing.
	 */
	private void successCallback(Intent intent) {
		LogInfo.log("LetvOneStepActivity login success onActivityResult ======== ");
		LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
		if (null != mLoginSuccessCallBack) {
			mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, (UserBean) intent.getExtras().get("userBean"));
		}
		setResult(LoginConstant.LOGIN_SUCCESS, intent);
		finish();
	}

	public void loadingStop() {
		if (mRootView != null) {
			mRootView.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogInfo.log("LetvOneStepActivity onStop");
		// Removes the loading overlay whenever the screen leaves the foreground, for example while
		// a child login screen is on top.
		mRootView.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogInfo.log("LetvOneStepActivity onDestroy");
		// Releases both what init set up: the LoginSuccess registration and the third-party login
		// view.
		LoginSuccess.getInstance().releaseActivity();
		if(mThirdLoginView != null){
			mThirdLoginView.release();
		}

	}
}
