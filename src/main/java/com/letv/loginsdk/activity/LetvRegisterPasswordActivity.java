/*
 * Second step of registration: it takes the account (a phone number or an email) passed in, lets
 * the user type a password, grades it as they type, and on "next" asks the server to send an SMS
 * or email code before opening MessageAuthCodeActivity. A TextWatcher runs three checks each time
 * the trimmed text changes: format, difference from the account, and a server weak-password check.
 * It enables the next button only when all three pass. When a send is refused with certain error
 * codes, a captcha dialog collects a code and a cookie, stores them in fields and repeats the same
 * send. A LOGIN_SUCCESS result from later screens goes to the shared callback and is passed back
 * to the caller.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.VerificationCodeDialog;

public class LetvRegisterPasswordActivity extends Activity implements
		View.OnClickListener {

	RelativeLayout mLayout;
	private boolean mGoBackAndCloseIsShowFlag;
	private ImageView mGobackImageView;
	private ImageView mImagePassword;
	private ClearEditText mPasswordEditText;
	private ImageView mPlainTextImageView;
	private TextView mWeakPasswordTipTv;
	private TextView mMiddlePasswordTipTV;
	private TextView mStrongPasswordTipTv;
	private TextView mTipOnePasswrodTv;
	private TextView mTipTwoPasswordTv;
	TextView mTipThreePasswordTv;

	Button mNextStepButton;
	/**
	 * Account from the "PHONE" extra. Outside the CN area, an "@" in it chooses the email path,
	 * and the password must not equal it.
	 */
	String mPhoneNumber;
	/**
	 * Trimmed password the watcher saw last. It is compared to spot real edits and is handed on to
	 * MessageAuthCodeActivity.
	 */
	String mPassword;
	/**
	 * Captcha answer and its cookie (next field) are null until the dialog is first submitted;
	 * after that both go with every code request.
	 */
	String mVerificationCode;
	String mVerCookeid;
	/**
	 * Created by popVerficationDialog and kept while it shows, so a repeated refusal refreshes its
	 * image rather than opening a second dialog.
	 */
	VerificationCodeDialog mVerificationDialog;
	/**
	 * Removes input only when the inserted text is exactly one space; returning null keeps any
	 * other text as typed.
	 */
	private InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (source.equals(" ")) {
				return "";
			}
			return null;
		}
	};
	private boolean isPlainText = false;
	/**
	 * Set when a send is started from the captcha dialog, so a further captcha refusal shows the
	 * server message once; cleared whenever a message is shown or a send succeeds.
	 */
	boolean mShowVerficationToast = false;
	/**
	 * Counts dialog shows that returned normally; a non-zero value adds a captcha-success report
	 * to a later successful send.
	 */
	int mVerficationDialogShowNum = 0;

	/**
	 * The request code comes from LoginSuccess so that the LoginConstant.LOGIN_SUCCESS result can
	 * travel back through the chain of screens.
	 */
	public static void lunch(Activity activity, boolean goback, String phone) {
		// The "GOBACKORCLOSE" and "PHONE" keys are read back by initView, so the two must stay in
		// step.
		Intent intent = new Intent(activity,
				LetvRegisterPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("GOBACKORCLOSE", goback);
		bundle.putString("PHONE", phone);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_register_password_activity);
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_PV", LetvLoginSdkManager.platName + "_page_Signup2_PV");
		initView();
	}

	private void initView() {
		// Needs the extras put in by lunch; getExtras returns null for an Intent that carries
		// none.
		Bundle bundle = getIntent().getExtras();
		mGoBackAndCloseIsShowFlag = bundle.getBoolean("GOBACKORCLOSE");
		mPhoneNumber = bundle.getString("PHONE");

		mGobackImageView = (ImageView) findViewById(R.id.imageView_Back);
		mPlainTextImageView = (ImageView) findViewById(R.id.plaintext_iamgeview);
		mPasswordEditText = (ClearEditText) findViewById(R.id.password_edittext);
		mPasswordEditText.setFilters(new InputFilter[] { filter });
		mImagePassword = (ImageView) findViewById(R.id.password_iamgeview);
		mNextStepButton = (Button) findViewById(R.id.password_nextstep_btn);
		mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);
		mWeakPasswordTipTv = (TextView) findViewById(R.id.password_weak_tip);
		mMiddlePasswordTipTV = (TextView) findViewById(R.id.password_middle_tip);
		mStrongPasswordTipTv = (TextView) findViewById(R.id.password_strong_tip);
		mTipOnePasswrodTv = (TextView) findViewById(R.id.password_tip_one_tv);
		mTipTwoPasswordTv = (TextView) findViewById(R.id.password_tip_two_tv);
		mTipThreePasswordTv = (TextView) findViewById(R.id.password_tip_three_tv);
		mPasswordEditText.addTextChangedListener(new RegisterTextChangeListener());
		// Caps typed length at 16 characters, the same upper bound the watcher checks.
		mPasswordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		mGobackImageView.setOnClickListener(this);
		mPlainTextImageView.setOnClickListener(this);
		mNextStepButton.setOnClickListener(this);

		// The button starts disabled and greyed; only the watcher's callback enables it, after all
		// three checks pass.
		mNextStepButton.setEnabled(false);
		mNextStepButton.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
		mNextStepButton.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));

		// Only a warning; the screen still opens, and onClick checks the network again before
		// sending.
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		}
	}
	
	private void modifyPasswordTipView(TextView textView) {
	}

	public void onClick(View v) {
		if (v == mGobackImageView) {
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_click_back", LetvLoginSdkManager.platName + "_page_Signup2_click_back");
			finish();
		}
		if (v == mPlainTextImageView) {
			// Each tap flips the state: HideReturnsTransformationMethod shows the plain text and
			// PasswordTransformationMethod masks it.
			isPlainText = !isPlainText;
			if (isPlainText) {
				mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_light);
				mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_default);
				mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Puts the cursor back at the end of the text after the transformation changes.
			mPasswordEditText.setSelection(mPasswordEditText.getText().length());
		} else if (v == mNextStepButton) {
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_click_nextstep", LetvLoginSdkManager.platName + "_page_Signup2_click_nextstep");
			// The blank label and the visible loading layout act as a spinner. Every branch that
			// sends no request restores them here, and the response callbacks restore them when a
			// reply arrives.
			mNextStepButton.setText("");
			mLayout.setVisibility(View.VISIBLE);
			if (checkPasswordAndAuth()) {
				if (!NetworkUtils.isNetworkAvailable()) {
					UITools.showToast(this, R.string.net_no);
					mNextStepButton.setText(R.string.next_step);
					mLayout.setVisibility(View.GONE);
				} else {
					if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)
							|| !mPhoneNumber.contains("@")) {
						doGetAuthCodeTask();
					} else {
						doGetEmailAuthCodeTask();
					}
				}
			} else {
				mNextStepButton.setText(R.string.next_step);
				mLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends an email code. mVerificationCode and mVerCookeid are null on the first try and carry
	 * the captcha values after the dialog is used.
	 */
	final void doGetEmailAuthCodeTask() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		} else {
			GetResponseTask.getGetResponseTaskInstance().getClientSendEmailCodeTask(
					mPhoneNumber, mVerificationCode, mVerCookeid,
					new SimpleResponse<ClientSendCodeBean>() {

						@Override
						public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request,
								ClientSendCodeBean result, DataHull dataHull,
								VolleyResponse.NetworkResponseState responseState) {
							LogInfo.log("HWT doGetEmailAuthCodeTask ==  "+ responseState);
							// Ends the loading state before the result is read, so it also ends on
							// a failure or a null result.
							mNextStepButton.setText(R.string.next_step);
							mLayout.setVisibility(View.GONE);
							if (responseState == VolleyResponse.NetworkResponseState.SUCCESS && result != null) {
								// Status "1" means the code was sent; the flow then moves to code
								// entry with the password and the captcha data.
								if ("1".equals(result.getStatus())) {
									DataReportUtil.getInstance().reportEvent(
											LetvLoginSdkManager.platName + "_page_Signup2_result_EmailSendSuccess", 
											LetvLoginSdkManager.platName + "_page_Signup2_result_EmailSendSuccess");
									if (mVerficationDialogShowNum != 0) {
										DataReportUtil.getInstance().reportEvent(
												LetvLoginSdkManager.platName + "_page_Signup2_result_captchaSuccess",
												LetvLoginSdkManager.platName + "_page_Signup2_result_captchaSuccess");
									}
									mShowVerficationToast = false;
									UITools.showToast(LetvRegisterPasswordActivity.this, R.string.email_send_success);
									MessageAuthCodeActivity.lunch(LetvRegisterPasswordActivity.this, true, mPhoneNumber, mPassword, mVerificationCode, mVerCookeid);
									if (mVerificationDialog != null) {
										mVerificationDialog.dismiss();
									}
								} else {
									DataReportUtil.getInstance().reportEvent(
											LetvLoginSdkManager.platName + "_page_Signup2_result_EmailSendFail",
											LetvLoginSdkManager.platName + "_page_Signup2_result_EmailSendFail");
									// 1037、1048 时弹出验证码对话框
									if (result.getErrorCode() == 1037||result.getErrorCode() == 1048) {
										popVerficationDialog();
										if (mShowVerficationToast) {
											mShowVerficationToast = false;
											UITools.showToast(LetvRegisterPasswordActivity.this, result.getMessage());
										}
									} else {
										mShowVerficationToast = false;
										UITools.showToast(LetvRegisterPasswordActivity.this, result.getMessage());
									}
								}
							}
						}
					});
		}
	}

	/**
	 * The SMS counterpart of doGetEmailAuthCodeTask, sending with the "reg" purpose; unlike the
	 * email path, it sends no failure report.
	 */
	final void doGetAuthCodeTask() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		} else {
			GetResponseTask.getGetResponseTaskInstance().getClientSendCodeTask(
					mPhoneNumber, mVerificationCode, mVerCookeid, "reg",
					new SimpleResponse<ClientSendCodeBean>() {

						@Override
						public void onNetworkResponse(
								VolleyRequest<ClientSendCodeBean> request,
								ClientSendCodeBean result, DataHull dataHull,
								VolleyResponse.NetworkResponseState responseState) {
							LogInfo.log("LQ doGetAuthCodeTask ==  "
									+ responseState);
							mNextStepButton.setText(R.string.next_step);
							mLayout.setVisibility(View.GONE);
							if (responseState == VolleyResponse.NetworkResponseState.SUCCESS
									&& result != null) {
								if ("1".equals(result.getStatus())) {
									DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_result_SMSSendSuccess", LetvLoginSdkManager.platName + "_page_Signup2_result_SMSSendSuccess");
									if(mVerficationDialogShowNum!=0){
										// This report uses the single-argument form of
										// reportEvent.
										DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_result_captcharight");
									}
									mShowVerficationToast = false;
									UITools.showToast(LetvRegisterPasswordActivity.this, R.string.message_send_success);
									MessageAuthCodeActivity.lunch(LetvRegisterPasswordActivity.this, true, mPhoneNumber, mPassword, mVerificationCode, mVerCookeid);
									if (mVerificationDialog != null) {
										mVerificationDialog.dismiss();
									}
								} else {
									if (result.getErrorCode() == 1037||result.getErrorCode() == 1048) {
										popVerficationDialog();
										if (mShowVerficationToast) {
											mShowVerficationToast = false;
											UITools.showToast(LetvRegisterPasswordActivity.this, result.getMessage());
										}
									} else {
										mShowVerficationToast = false;
										UITools.showToast(LetvRegisterPasswordActivity.this, result.getMessage());
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Returns true only for non-empty text that LetvUtils.passwordFormat accepts; on failure it
	 * shows a toast and focuses the field. It checks the untrimmed text, while the watcher trims.
	 */
	private boolean checkPasswordAndAuth() {
		boolean checkFlag = false;
		if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
			UITools.showToast(this, R.string.input_password);
			mPasswordEditText.requestFocus();
		} else if (!LetvUtils.passwordFormat(mPasswordEditText.getText()
				.toString())) {
			UITools.showToast(this, R.string.input_right_password);
			mPasswordEditText.requestFocus();
		} else {
			checkFlag = true;
		}
		return checkFlag;
	}

	/**
	 * A refusal while the dialog is showing counts as a wrong captcha and only reloads the image.
	 * Otherwise a new dialog is built whose submit stores the code and cookie, sets the toast flag
	 * and repeats the SMS/email routing from onClick.
	 */
	final void popVerficationDialog() {
		if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_result_captchawrong", LetvLoginSdkManager.platName + "_page_Signup2_result_captchawrong");
			mVerificationDialog.refreshVerficationImage();
		} else {
			mVerificationDialog = new VerificationCodeDialog(
					LetvRegisterPasswordActivity.this,
					new VerificationCodeDialog.VerificationCodeDialogCallback() {
						@Override
						public void onclick(String verificationCode,
								String verCookeid) {
							mVerificationCode = verificationCode;
							mVerCookeid = verCookeid;
							mShowVerficationToast = true;
							if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)
									|| !mPhoneNumber.contains("@")) {
								doGetAuthCodeTask();
							} else {
								doGetEmailAuthCodeTask();
							}
						}
					});
			// Skips showing on a finishing activity. Any exception from show is swallowed, so the
			// counter and the report advance only when show returns normally.
			if (!isFinishing() && !isRestricted()) {
			try {
				mVerificationDialog.show();
				mVerficationDialogShowNum++;
				DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup2_captcha", LetvLoginSdkManager.platName + "_page_Signup2_captcha");
			} catch (Exception e) {
			}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LoginConstant.LOGIN_SUCCESS 登录成功
		if (resultCode == LoginConstant.LOGIN_SUCCESS) {
			LogInfo.log("LQ login success onActivityResult ======== ");

			LoginSuccessCallBack callBack =LoginSuccess.getInstance().getmLoginSuccessCallBack();

			if (callBack != null) {
				Bundle bundle = data.getExtras();
				UserBean userInfo = (UserBean) bundle.get("userBean");
				callBack.loginSuccessCallBack(
						LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS,
						userInfo);
			}
			setResult(LoginConstant.LOGIN_SUCCESS, data);
			finish();
		}
	}

	/**
	 * nextBtnCanClickFlag drops to 0 on each real change. The two synchronous checks can add up to
	 * 2, and the weak-password reply adds the third point later.
	 */
	class RegisterTextChangeListener implements TextWatcher {
		/**
		 * 下一步按钮是否可以点击标识，默认为0，点击标识达到3的时候，下一步按钮改变背景和可点击
		 */
		int nextBtnCanClickFlag = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void afterTextChanged(Editable s) {
			// Runs only when the trimmed text differs from mPassword. For example, "abc123"
			// followed by a trailing space trims to the same value, so nothing is recomputed.
			if (!TextUtils.equals(mPassword, mPasswordEditText.getText().toString().trim())) {
				LogInfo.log("linqiao", "输入密码明文密文切换");
				nextBtnCanClickFlag = 0;
				mPassword = mPasswordEditText.getText().toString().trim();

				// 设置密码图标
				if (!TextUtils.isEmpty(mPassword)) {
					mImagePassword.setImageDrawable(getResources().getDrawable(
							R.drawable.letvloginsdk_password_input));
				} else {
					mImagePassword.setImageDrawable(getResources().getDrawable(
							R.drawable.letvloginsdk_password));
				}

				mPassword = mPasswordEditText.getText().toString().trim();
				// The range uses the trimmed length; a 5-character entry such as "abc12" takes the
				// else branch, which greys every tip and disables the button.
				if (!TextUtils.isEmpty(mPassword) && mPassword.length() >= 6 && mPassword.length() <= 16) {

					final Drawable matchDrawable = getResources().getDrawable(R.drawable.pwd_match);
					matchDrawable.setBounds(0, 0, matchDrawable.getMinimumWidth(), matchDrawable.getMinimumHeight()); // 必须设置图片大小，否则不显示

					// 判断密码格式
					if (LetvUtils.passwordFormat(mPasswordEditText.getText().toString())) {
						mTipOnePasswrodTv.setTextColor(getResources().getColor(R.color.login_color_74c500));
						mTipOnePasswrodTv.setCompoundDrawables(null, null, matchDrawable, null);
						mTipOnePasswrodTv.setCompoundDrawablePadding(10);
						nextBtnCanClickFlag += 1;
					} else {
						mTipOnePasswrodTv.setTextColor(getResources().getColor(R.color.login_color_969696));
						mTipOnePasswrodTv.setCompoundDrawables(null, null, null, null);
					}
					// 判断手机号和密码是否一致
					if (!TextUtils.equals(mPassword, mPhoneNumber)) {
						mTipTwoPasswordTv.setTextColor(getResources().getColor(R.color.login_color_74c500));
						mTipTwoPasswordTv.setCompoundDrawables(null, null, matchDrawable, null);
						mTipTwoPasswordTv.setCompoundDrawablePadding(10);
						nextBtnCanClickFlag += 1;
					} else {
						mTipTwoPasswordTv.setTextColor(getResources().getColor(R.color.login_color_969696));
						mTipTwoPasswordTv.setCompoundDrawables(null, null, null, null);
					}
					// 向服务器校验是否为弱密码
					GetResponseTask.getGetResponseTaskInstance().checkWeakPwd(mPassword, new SimpleResponse<WeakPwdBean>() {
						@Override
						public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean result,
								DataHull dataHull, VolleyResponse.NetworkResponseState responseState) {
							super.onNetworkResponse(request, result, dataHull, responseState);
							if (responseState == VolleyResponse.NetworkResponseState.SUCCESS && result != null && result.getErrorCode() == 0) {
								// 返回的MD5与当前密码不一致时忽略此结果
								if (TextUtils.isEmpty(result.getPwdMD5()) || !TextUtils.equals(MD5.toMd5(mPassword), result.getPwdMD5())) {
									return;
								}
								mTipThreePasswordTv.setTextColor(getResources().getColor(R.color.login_color_74c500));
								mTipThreePasswordTv.setCompoundDrawables(null, null, matchDrawable, null);
								mTipThreePasswordTv.setCompoundDrawablePadding(10);
								nextBtnCanClickFlag += 1;
							} else {
								mTipThreePasswordTv.setTextColor(getResources().getColor(R.color.login_color_969696));
								mTipThreePasswordTv.setCompoundDrawables(null, null, null, null);
							}
							// Reaches 3 only when passwordFormat accepts the text, it differs from
							// the account, and the server reply matches. For example, 1 + 1 + 1
							// enables the button and shows the strength bars.
							if (nextBtnCanClickFlag == 3) {
								mNextStepButton.setEnabled(true);
								mNextStepButton.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
								mNextStepButton.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
								moidfyPasswordTips();
							} else {
								mNextStepButton.setEnabled(false);
								mNextStepButton.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
								mNextStepButton.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
								setPasswordTipNormal();
							}
						}
					});
				} else {
					mTipOnePasswrodTv.setTextColor(getResources().getColor(R.color.login_color_969696));
					mTipOnePasswrodTv.setCompoundDrawables(null, null, null, null);
					mTipTwoPasswordTv.setTextColor(getResources().getColor(R.color.login_color_969696));
					mTipTwoPasswordTv.setCompoundDrawables(null, null, null, null);
					mTipThreePasswordTv.setTextColor(getResources().getColor(R.color.login_color_969696));
					mTipThreePasswordTv.setCompoundDrawables(null, null, null, null);
					setPasswordTipNormal();

					mNextStepButton.setEnabled(false);
					mNextStepButton.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
					mNextStepButton.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
				}
			}
		}
		/**
		 * Returns all three strength bars to their unselected backgrounds.
		 */
		final void setPasswordTipNormal() {
			mStrongPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_strong_normal);
			mMiddlePasswordTipTV.setBackgroundResource(R.drawable.login_sdk_password_moderate_normal);
			mWeakPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_weak_normal);
		}
		/**
		 * Bars fill from the bottom up. A strong match lights strong, middle and weak. If that
		 * fails, a middle match lights middle and weak. If that also fails, a weak match lights
		 * weak alone.
		 */
		final void moidfyPasswordTips() {
			boolean isMatch = false;
			// 强密码匹配
			isMatch = LetvUtils.checkSecurity("^(?![a-zA-Z0-9]+$)(?![^a-zA-Z/D]+$)(?![^0-9/D]+$).{6,16}$", mPassword);
			if (isMatch) {
				mStrongPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_strong_en_selected);
			} else {
				mStrongPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_strong_normal);
			}

			String regex;
			// isMatch still holds the strong result here, so a strong password skips the middle
			// regex and lights middle directly.
			if (isMatch) {
				mMiddlePasswordTipTV.setBackgroundResource(R.drawable.login_sdk_password_moderate_zh_selected);
			} else {
				regex = "^(?!\\d+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$)(\\w+|[^A-Za-z]+|[^0-9]+)$";
				// 中密码匹配
				isMatch = LetvUtils.checkSecurity(regex, mPassword);
				if (isMatch) {
					mMiddlePasswordTipTV.setBackgroundResource(R.drawable.login_sdk_password_moderate_zh_selected);
				} else {
					mMiddlePasswordTipTV.setBackgroundResource(R.drawable.login_sdk_password_moderate_normal);
				}
			}

			// isMatch now holds the strong-or-middle outcome, so either one lights the weak bar
			// without testing the weak regex.
			if (isMatch) {
				mWeakPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_weak_en_selected);
			} else {
				// Matches text made only of letters, only of digits or only of non-word
				// characters; for example, "abcdef" lights the weak bar alone.
				regex = "^([a-zA-Z]+|\\d+|\\W+)$";
				// 弱密码匹配
				isMatch = LetvUtils.checkSecurity(regex, mPassword);
				if (isMatch) {
					mWeakPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_weak_en_selected);
				} else {
					mWeakPasswordTipTv.setBackgroundResource(R.drawable.login_sdk_password_weak_normal);
				}
			}

		}
	}
}
