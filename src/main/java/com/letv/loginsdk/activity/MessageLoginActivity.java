/*
 * Runs the SMS login entry screen, where the user enters or confirms a phone number, picks a
 * country or area, and requests an SMS code. The static lunch helpers start it for a result and
 * set two static flags that initView reads to choose which navigation buttons to show.
 * getAuthCodeClick strips a matching country prefix from the number and sends the request. If the
 * response carries error code 1037 or 1048, it loops through a VerificationCodeDialog whose code
 * and cookie go with later requests, and on success it hands the number to
 * MessageAuthCodeActivity. onActivityResult applies a chosen country, or forwards a login success
 * to the LoginSuccess callback and to this page's caller.
 */
package com.letv.loginsdk.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper.ImageDownloadCallBack;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.letv.loginsdk.view.VerificationCodeDialog.VerificationCodeDialogCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One click listener serves every clickable view, and onClick tells them apart by comparing the
 * view reference with each field.
 */
public class MessageLoginActivity extends Activity implements
		OnRequestPermissionsResultCallback, OnClickListener {

	/**
	 * Underline below the number field; checkMobileAndAuth turns it red on empty input, and the
	 * text watcher sets it back to gray once text is present.
	 */
	private TextView mPhoneNumberLine;
	private ClearEditText mMessageRegisterEt;//输入手机号的输入框
	private RelativeLayout mRegisterPhoneCodeRelativeLayout;//选择区域布局
	ImageView mRegisterPhoneCodeImageView;//区域图片
	private ImageView mBackBtn;//返回按钮
	private ImageView mCloseBtn;
	private ImageView mImgTopIcon;
	/**
	 * Static, so each lunch overload writes it before the new instance exists, and that instance
	 * reads it once in initView.
	 */
	private static boolean mGoBackAndCloseIsShowFlag = false; // 是否显示关闭按钮（否则显示回退按钮）
	/**
	 * Checked only on API 23 and above in initView; any missing entry is requested, and denying
	 * any of them except READ_PHONE_STATE closes the page.
	 */
	private static final String[] PERMS = { permission.READ_PHONE_STATE,
			permission.GET_ACCOUNTS, permission.READ_EXTERNAL_STORAGE,
			permission.WRITE_EXTERNAL_STORAGE };
	private ImageView mImagePhoneNumber; // 输入框手机号旁边的图片
	Button mShortRegisterBtn;//短信注册按钮
	// 选择好的国家/地区ID
	String mSelectedCountryCode = "0086";
	// 选择好的国家/地区图标URL
	private String mCountryImageURL = "http://img.example/flags/default.png";
	/**
	 * Number as sent by the last getAuthCodeClick, trimmed and with a matching country prefix
	 * removed; it is reused when launching MessageAuthCodeActivity.
	 */
	String mAccountName;
	/**
	 * Image verification code and its cookie id, both null until the VerificationCodeDialog
	 * callback fills them; from then on they are sent with every code request.
	 */
	String mVerificationCode;
	String mVerCookeid;
	VerificationCodeDialog mVerificationDialog;
	/**
	 * Set when the user submits the dialog, so that the message of the next 1037/1048 response is
	 * shown as a toast; it is cleared on the other outcomes.
	 */
	boolean mShowVerficationToast = false;
	/**
	 * Counts dialog shows that returned normally; a nonzero value switches on the captcha right
	 * and wrong report events.
	 */
	int mVerficationDialogShowNum = 0;
	private TextView mServicePhoneText;//服务电话文案
	private TextView mServiceAgreementText;//服务协议文案
	private LinearLayout mServicePhoneLayout;//服务电话布局
	/**
	 * Loading indicator inside the next-step button; the button text is blanked while it shows and
	 * restored when the request ends.
	 */
	RelativeLayout mLayout; //圈圈布局
	/**
	 * When true, initView hides both the back and close buttons; only the third lunch overload can
	 * set it true.
	 */
	private static boolean mIsFirstPage = false;
	private boolean mLoginSucceeded = false;

	/**
	 * Uses the request code held by LoginSuccess so the caller's onActivityResult can match the
	 * result. Writing the static flags after startActivityForResult still works, because the new
	 * activity is created later on the main thread.
	 */
	public static void lunch(Activity activity, boolean goBackAndCloseIsShowFlag){
		Intent intent = new Intent(activity, MessageLoginActivity.class);
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
		LogInfo.log("YDD", "MessageLoginActivity requestcode=="+LoginSuccess.getInstance().getmLoginRequestCode());
		mGoBackAndCloseIsShowFlag = goBackAndCloseIsShowFlag;
		mIsFirstPage = false;
	}
	/**
	 * Same as the first overload, but also stores the number under the PHONE key; initView
	 * pre-fills it, and its presence enables the failure toast in onDestroy.
	 */
	public static void lunch(Activity activity, boolean goBackAndCloseIsShowFlag,String phone){
		Intent intent = new Intent(activity, MessageLoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("PHONE",phone);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
		LogInfo.log("YDD", "MessageLoginActivity requestcode=="+LoginSuccess.getInstance().getmLoginRequestCode());
		mGoBackAndCloseIsShowFlag = goBackAndCloseIsShowFlag;
		mIsFirstPage = false;
	}
	/**
	 * Starts without a PHONE extra and lets the caller mark the page as the first one, which hides
	 * both navigation buttons.
	 */
	public static void lunch(Activity activity, boolean goBackAndCloseIsShowFlag,boolean isFirstPage){
		Intent intent = new Intent(activity, MessageLoginActivity.class);
		LogInfo.log("YDD", "MessageLoginActivity requestcode=="+LoginSuccess.getInstance().getmLoginRequestCode());
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
		mGoBackAndCloseIsShowFlag = goBackAndCloseIsShowFlag;
		mIsFirstPage = isFirstPage;
	}
	/**
	 * The layout must be set before initUI, because initUI's findViewById calls depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_login_activity);
		DataReportUtil.getInstance().reportEvent(
				LetvLoginSdkManager.platName + "_page_SMSlogin1_PV",
				LetvLoginSdkManager.platName + "_page_SMSlogin1_PV");
		initUI();
	}


	/**
	 * Binds the views and listeners. The watcher is attached before initView runs, so a number
	 * that initView fills in from the PHONE extra or the SIM passes through afterTextChanged and
	 * enables the button.
	 */
	private void initUI() {
		//输入框的下横线
		mPhoneNumberLine = (TextView)findViewById(R.id.phone_number_line_tv);
		mRegisterPhoneCodeRelativeLayout = (RelativeLayout)findViewById(R.id.message_register_phone_code_relativelayout);
		mRegisterPhoneCodeImageView = (ImageView)findViewById(R.id.message_phone_code_imageview);
		mBackBtn = (ImageView)findViewById(R.id.imageView_MessageLoginActivity_Back);
		mCloseBtn = (ImageView)findViewById(R.id.imageView_MessageLoginActivity_Close);
		mImgTopIcon = (ImageView)findViewById(R.id.top_icon);
		mMessageRegisterEt = (ClearEditText)findViewById(R.id.message_register_phone_number_et);
		mImagePhoneNumber = (ImageView)findViewById(R.id.phone_number_iamgeview);
		mShortRegisterBtn = (Button)findViewById(R.id.short_register_btn);
		mServicePhoneLayout = (LinearLayout)findViewById(R.id.service_phone_layout);
		mServicePhoneText = (TextView) findViewById(R.id.service_phonenumber);
		//文字加下划线
		mServicePhoneText.setPaintFlags(mServicePhoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mServiceAgreementText = (TextView)findViewById(R.id.click_service_agreement);
		//文字加下滑线
		mServiceAgreementText.setPaintFlags(mServiceAgreementText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mLayout = (RelativeLayout)findViewById(R.id.button_loading_layout);
		mServiceAgreementText.setOnClickListener(this);
		mServicePhoneText.setOnClickListener(this);
		mRegisterPhoneCodeRelativeLayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mShortRegisterBtn.setOnClickListener(this);
		//监听输入框对象改变的方法
		mMessageRegisterEt.addTextChangedListener(new LoginOnTextChangeListener());
		// The button starts disabled with the disabled background; only the text watcher turns it
		// on.
		mShortRegisterBtn.setEnabled(false);
		mShortRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
		initView();
	}

	//设置数据
	private void initView() {
		//获取当前地区参数
		CountryAreaBeanList.CountryAreaBean areaBean = LetvUtils.getCurrentAreaInfo();
		// Starts from the device's current area. Its code becomes the prefix used by
		// getAuthCodeClick, and its flag is loaded asynchronously into the area image; a null
		// bitmap leaves the image unchanged.
		mSelectedCountryCode = areaBean.getCountryAreaId();
		mCountryImageURL = areaBean.getCountryAreaImage();
		ImageSDCardCacheHelper.getInstance().loadImage(
				areaBean.getCountryAreaImage(),
				new ImageDownloadCallBack() {

					@Override
					public void onImageDownload(Bitmap result) {
						if (result != null) {
							mRegisterPhoneCodeImageView
									.setImageBitmap(result);
						}
					}

				});
		//回显传入的手机号码
		if(getIntent().hasExtra("PHONE") && !TextUtils.isEmpty(getIntent().getStringExtra("PHONE"))){
			mMessageRegisterEt.setText(getIntent().getStringExtra("PHONE"));
		}
		//6.0系统兼容
		if(VERSION.SDK_INT >= VERSION_CODES.M){
			// On API 23 and above, every missing permission is collected into one request with
			// code 111. For each permission already granted, the number is filled in when
			// READ_PHONE_STATE is granted.
			List<String> permissionList = new ArrayList<String>();
			for (int i = 0; i < PERMS.length; i++) {
				if(!LetvUtils.hasPermission(getApplicationContext(),PERMS[i])){
					permissionList.add(PERMS[i]);
				}else if(LetvUtils.hasPermission(getApplicationContext(),permission.READ_PHONE_STATE)){
					setPhoneNumberToAccount();
				}
			}
			if(permissionList.size() != 0){
				ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]), 111);
			}

		}else{
			// Below API 23, permissions are granted at install time, so the number is read
			// directly.
			setPhoneNumberToAccount();
		}

		//是否显示返回按钮
		if (!mIsFirstPage) {
			if (mGoBackAndCloseIsShowFlag) {//显示关闭按钮
				mBackBtn.setVisibility(View.GONE);
				mCloseBtn.setVisibility(View.VISIBLE);
			} else {//显示回退按钮
				mBackBtn.setVisibility(View.VISIBLE);
				mCloseBtn.setVisibility(View.GONE);
			}
		} else {
			mBackBtn.setVisibility(View.GONE);
			mCloseBtn.setVisibility(View.GONE);
		}
		mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());
		//判断当前地区是国内
		if("CN".equals(LetvLoginSdkManager.CURRENTAREA)){
			// The service phone row is made visible here only for the CN area.
			mServicePhoneLayout.setVisibility(View.VISIBLE);
		}

		// GSM info is only logged; nothing else on this page uses it.
		GSMInfo gsmInfo = LetvUtils.getGSMInfo();
		if (gsmInfo != null) {
			LogInfo.log("ZSM getAuthCodeClick" + " == " + " "+ gsmInfo.latitude+ "  " + gsmInfo.longitude + "  " + gsmInfo.lac
					+ "  " + gsmInfo.cid);
		}
	}

	/**
	 * 自动输入本机号码
	 */
	private void setPhoneNumberToAccount() {
		// Reads the device's own number. When one is found, it replaces the field's text and shows
		// the filled icon; otherwise the empty icon is shown. Setting the text also runs the text
		// watcher.
		String localPhoneNumberStr = null;
		localPhoneNumberStr = LetvUtils.getNativePhoneNumber(getApplicationContext());
		if (!TextUtils.isEmpty(localPhoneNumberStr)) {
			mMessageRegisterEt.setText(localPhoneNumberStr);
			mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone_input));
		} else {
			mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone));
		}
	}

	/**
	 * 手机自动获取本机号码权限回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
			// Walks the results pairwise by index. A granted READ_PHONE_STATE fills in the number,
			// a denied READ_PHONE_STATE is tolerated, and any other denied permission finishes the
			// page. requestCode is not checked.
			for(int i=0;i<permissions.length;i++){
				if(grantResults.length>0 && grantResults[i]==PackageManager.PERMISSION_GRANTED){
					if(permissions[i].equals(permission.READ_PHONE_STATE)){
						setPhoneNumberToAccount();
					}
				}else {
					if(grantResults[i] == PackageManager.PERMISSION_DENIED){
						if(!permissions[i].equals(permission.READ_PHONE_STATE)){
							finish();
						}
					}
				}
			}
	}

	@Override
	public void onClick(View v) {
		// The country picker needs the network; without it a toast is shown and nothing opens. The
		// choice comes back through onActivityResult.
		if (v == mRegisterPhoneCodeRelativeLayout) {//选择国家/地区
			DataReportUtil.getInstance()
					.reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_flag",
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_flag");// 判断当前网络是否可用
			if (!NetworkUtils.isNetworkAvailable()) {
				UITools.showToast(this, R.string.net_no);
				return;
			}
			ChooseCountryAreaActivity.lunch(this, mCountryImageURL);
		} else if (v == mBackBtn) {//返回
			DataReportUtil
					.getInstance()
					.reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_back",
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_back");// 短信验证码登录注册页面返回按钮点击
			finish();
		} else if (v == mCloseBtn) {//关闭
			// Close finishes the page without the report event that back sends.
			finish();
		} else if (v == mShortRegisterBtn) {//获取验证码
			DataReportUtil
					.getInstance()
					.reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_nextstep",
							LetvLoginSdkManager.platName
									+ "_page_SMSlogin1_click_nextstep");

			// Text is cleared and the spinner shown before validation. If the check fails they are
			// restored right away; otherwise getAuthCodeClick restores them in its network-off
			// branch or its response callback.
			mShortRegisterBtn.setText("");
			mLayout.setVisibility(View.VISIBLE);

			if (checkMobileAndAuth()) {
				getAuthCodeClick();
			} else {
				mShortRegisterBtn.setText(R.string.next_step);
				mLayout.setVisibility(View.GONE);
			}

		}
		// These two checks are separate ifs after the else-if chain; each view still matches only
		// one branch.
		if(v == mServicePhoneText){//服务电话
			Intent dialIntent = new Intent();
			dialIntent.setAction(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:000 000 0000");
			dialIntent.setData(data);
			startActivity(dialIntent);
		}
		if(v == mServiceAgreementText){//服务协议
			DataReportUtil.getInstance().reportEvent(
					LetvLoginSdkManager.platName + "_page_SMSlogin1_click_TNC",
					LetvLoginSdkManager.platName + "_page_SMSlogin1_click_TNC");// 查看会员服务协议点击
			// 判断当前网络是否可用
			if (!NetworkUtils.isNetworkAvailable()){
				UITools.showToast(this, R.string.hot_play_error_net_null);
			}
			else
			GetResponseTask.getGetResponseTaskInstance()
			.getServiceAgreementAddress(
					new SimpleResponse<AgreementBean>() {

						@Override
						public void onNetworkResponse(
								VolleyRequest<AgreementBean> request,
								AgreementBean result,
								DataHull dataHull,
								NetworkResponseState state) {
							// Only a result with status 1 opens the agreement address in
							// WebViewActivity; a null result or any other status does nothing.
							if(result!=null)
							{
								if(result.getStatus() == 1){
									LogInfo.log("YDD", "service agreement URL"+result.getUrl());
									WebViewActivity.lunch(MessageLoginActivity.this, result.getUrl());
								}
							}
						}

					});
		}
	}

	/**
	 * 检查是否已输入手机号
	 * 
	 * @return 已输入时返回true
	 */
	private boolean checkMobileAndAuth() {
		// Returns false and marks the field red when the trimmed text is empty, for example three
		// spaces. On the button path this ensures getAuthCodeClick sees a non-empty number, which
		// its substring(0, 1) calls need.
		boolean value = true;
		if (TextUtils.isEmpty(mMessageRegisterEt.getText().toString().trim())) {
			UITools.showToast(MessageLoginActivity.this,
					R.string.input_phone_num);
			mMessageRegisterEt.requestFocus();
			value = false;
			mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);
			return value;
		}
		return value;

	}

	/**
	 * 获取验证码
	 */
	final void getAuthCodeClick() {

		// 判断当前网络是否可用
		if (!NetworkUtils.isNetworkAvailable()) {
			// Without network the spinner is reset here, because no response will arrive to reset
			// it.
			UITools.showToast(MessageLoginActivity.this, R.string.net_no);
			mShortRegisterBtn.setText(R.string.next_step);
			mLayout.setVisibility(View.GONE);
		} else {
			// Worked example: with code "0086", length is 4 and temp is "86", the code with its
			// leading zeros dropped. Zeros after the leading ones are kept, so the '+' branch
			// compares against the full country code.
			int length = mSelectedCountryCode.length();
			String temp=mSelectedCountryCode.replaceFirst("^0+", "");
			// Input "0086123456" with code "0086" takes the first branch and becomes "123456".
			// Input "+86123456" takes the second: length is bumped to 5, 9 > 5, substring(1, 3) is
			// "86", and the result is "123456". The ++length is evaluated only when the text
			// starts with '+'.
			mAccountName = mMessageRegisterEt.getText().toString().trim();
			// 去掉手机号码的区号和+号,当大于国家类型+号时截取
			if(!"+".equals(mAccountName.substring(0, 1)) && mAccountName.length()>=length &&mSelectedCountryCode.equals(mAccountName.substring(0, length))){
				mAccountName = mAccountName.substring(length);
				LogInfo.log("YDD", "mAccountName=="+mAccountName);
			}else if("+".equals(mAccountName.substring(0, 1)) &&mAccountName.length()>++length&& temp.equals(mAccountName.substring(1, temp.length() + 1))) {
				//当国家类型+号
				mAccountName = mAccountName.substring(temp.length() + 1);
			}

			// For code 0086 the number is sent without a prefix; any other code is prepended with
			// its zeros, so "0044" + "123456" gives "0044123456". The same string is later passed
			// to MessageAuthCodeActivity.
			GetResponseTask.getGetResponseTaskInstance()
					.getClientSendCodeTask(
							(mSelectedCountryCode.equals("0086") ? ""
									: mSelectedCountryCode) + mAccountName,
							mVerificationCode, mVerCookeid,
							"shortloginreg",
							new SimpleResponse<ClientSendCodeBean>() {

								@Override
								public void onNetworkResponse(
										VolleyRequest<ClientSendCodeBean> request,
										ClientSendCodeBean result,
										DataHull dataHull,
										NetworkResponseState state) {
									LogInfo.log("ZSM getAuthCodeClick" + " == " + " "+ state);
									// Spinner and button text are reset for every response,
									// whatever its state.
									mShortRegisterBtn.setText(R.string.next_step);
									mLayout.setVisibility(View.GONE);
									// A failed state or a null result ends here without a toast.
									if (state == NetworkResponseState.SUCCESS && result != null) {
										if ("1".equals(result.getStatus())) {
											if(mVerficationDialogShowNum != 0){
												DataReportUtil
													.getInstance()
													.reportEvent(
															LetvLoginSdkManager.platName
																	+ "_page_SMSlogin1_result_captcharihgt");// 图形验证码正确
											}
											
											mShowVerficationToast = false;
											DataReportUtil
													.getInstance()
													.reportEvent(
															LetvLoginSdkManager.platName
																	+ "_page_SMSlogin1_result_SMSSendSuccess");// 短信验证码发送成功
											UITools.showToast(
													MessageLoginActivity.this,
													R.string.message_send_success);

											// On success, the next page gets the exact number that
											// was sent plus the image code and cookie, and any
											// open verification dialog is dismissed.
											MessageAuthCodeActivity.lunch(
													MessageLoginActivity.this,
													false,
													(mSelectedCountryCode
															.equals("0086") ? ""
															: mSelectedCountryCode)
															+ mAccountName,
													mVerificationCode,
													mVerCookeid);
											if (mVerificationDialog != null) {
												mVerificationDialog.dismiss();
											}
										} else if (result.getErrorCode() == 1037
												|| result.getErrorCode() == 1048) {
											if(mVerficationDialogShowNum != 0){
												DataReportUtil
														.getInstance()
														.reportEvent(
																LetvLoginSdkManager.platName
																		+ "_page_SMSlogin1_result_captchawrong");// 图形验证码错误
											}
											// For errors 1037 and 1048, an open dialog just
											// reloads its image; otherwise a new dialog is created
											// and shown.
											if (mVerificationDialog != null
													&& mVerificationDialog
															.isShowing()) {
												mVerificationDialog
														.refreshVerficationImage();
											} else {
												mVerificationDialog = new VerificationCodeDialog(
														MessageLoginActivity.this,
														new VerificationCodeDialogCallback() {

															@Override
															public void onclick(
																	String verificationCode,
																	String cookieId) {
																// Submitting stores the code and cookie for the next
																// request and sends again. The toast flag is set
																// after the resend is started, and the response
																// callback reads it.
																mVerificationCode = verificationCode;
																mVerCookeid = cookieId;
																getAuthCodeClick();
																mShowVerficationToast = true;
															}
														});
												// Showing is skipped while the page is finishing or
												// restricted. An exception from show() is dropped,
												// so the counter and report advance only when show()
												// returns normally.
												if (!isFinishing() && !isRestricted()) {
													try {
														mVerificationDialog.show();
														mVerficationDialogShowNum++;
														DataReportUtil
																.getInstance()
																.reportEvent(
																		LetvLoginSdkManager.platName
																				+ "_page_SMSlogin1_captcha",
																		LetvLoginSdkManager.platName
																				+ "_page_SMSlogin1_captcha");
													} catch (Exception e) {
													}
												}
											}
											if (mShowVerficationToast) {
												mShowVerficationToast = false;
												UITools.showToast(
														MessageLoginActivity.this,
														result.getMessage());
											}
										} else {
											// Any other status shows the server message and clears
											// the toast flag.
											mShowVerficationToast = false;
											UITools.showToast(
													MessageLoginActivity.this,
													result.getMessage());
										}
									}

								}
							});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code CHOOSECOUNTRYAREASUCCESS carries the picked country. Both the flag URL and the code are
		// replaced, and the next send strips the prefix using the new code.
		if(resultCode == LoginConstant.CHOOSECOUNTRYAREASUCCESS){
			// Reads both extras from data on this result code, so data and its extras are expected
			// to be present.
			Bundle bundle=data.getExtras();
			mCountryImageURL=bundle.getString("IMAGEDATA");
			mSelectedCountryCode=bundle.getString("COUNTRYCODE");
			ImageSDCardCacheHelper.getInstance().loadImage(
					mCountryImageURL,
					new ImageDownloadCallBack() {
						@Override
						public void onImageDownload(Bitmap result) {
							if (result != null) {
								mRegisterPhoneCodeImageView
										.setImageBitmap(result);
							}
						}
					});
		}

		// Result code LOGIN_SUCCESS means login succeeded further down the flow. The callback is notified
		// and the same data is passed up before this page closes.
		if(LoginConstant.LOGIN_SUCCESS == resultCode)
		{
            LogInfo.log("ZSM login success onActivityResult ======== ");
            LoginSuccessCallBack loginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (loginSuccessCallBack != null) {
                // The UserBean is read from the "userBean" extra only when a callback is
                // registered.
                UserBean user = (UserBean)data.getExtras().get("userBean");
                loginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, user);
            }
            // Passing data through lets this page's own caller receive the same result in its
            // onActivityResult.
            setResult(LoginConstant.LOGIN_SUCCESS,data);
            mLoginSucceeded = true;
            finish();
		}

	}

	/**
	 * Keeps the button, its colors, the field icon and the underline in step with whether the
	 * trimmed text is empty; only afterTextChanged does any work.
	 */
	class LoginOnTextChangeListener implements TextWatcher {

		@SuppressLint("ResourceAsColor")
		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as empty, so the button stays disabled. Non-empty text
			// also clears any red underline left by checkMobileAndAuth.
			if (!TextUtils.isEmpty(mMessageRegisterEt.getText().toString().trim())) {
				mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone_input));
				mPhoneNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				mShortRegisterBtn.setEnabled(true);
				mShortRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
				mShortRegisterBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
			} else {
				mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone));
				mShortRegisterBtn.setEnabled(false);
				mShortRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
				mShortRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * The toast check reads the launching intent, so pages started by the overloads without a
	 * PHONE extra never show it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A non-empty PHONE extra makes a destroy show the failure toast, except for the finish
		// after a successful login.
		if(!mLoginSucceeded && getIntent().hasExtra("PHONE") && !TextUtils.isEmpty(getIntent().getStringExtra("PHONE"))){
			UITools.showToast(this, R.string.login_fail);
		}
	}
}
