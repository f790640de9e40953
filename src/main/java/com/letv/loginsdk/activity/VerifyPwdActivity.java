/*
 * Asks the user to re-enter their password against an SSO token and reports the result to the host
 * app. A caller starts it through lunch, which packs the token, avatar URL, phone and e-mail into
 * the intent. init reads them back, shows a masked phone or e-mail tip and the avatar, and wires
 * the password field so that the next-step button is enabled only while the field holds text.
 * nextStepClick sends the token and an MD5 hash of the password to verifyPwdTask. The response
 * handler, or backClick, then calls LoginSdkManager's verify callback with SUCCESS or FAILURE, and
 * analytics events are reported at each step.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.PublicLoadLayout;

public class VerifyPwdActivity extends Activity implements android.view.View.OnClickListener
{
	CircleImageView mCircleImageView;
	RelativeLayout mLoadingLayout;
	/**
	 * Bound to password_nextstep_btn; all enabling, loading text, styling and click handling go
	 * through this field.
	 */
	Button mNextStepBtn;
	private Button mNextStepButton;
	 private ImageView mBackBtn;
	private PublicLoadLayout mRootView;

	private String mPhoneNumber;
	private String mEmail;
	private String mHeadUrl;
	private String mSsoToken;
	private TextView mVerifyTipTv;
	private ImageView mPlainTextImageView;
	

	/**
	 * Toggled by the eye icon and forced to true after a failed check; planTextClick reads it to
	 * choose the transformation.
	 */
	boolean isPlainText = false;
	private ClearEditText mPasswordEditText;
	/**
	 * Starts the screen only when at least one of phone or e-mail is non-empty, otherwise it shows
	 * a failure toast. A null ssoToken or headUrl is still passed on and handled later.
	 */
	public static void lunch(Activity activity,String ssoToken,String headUrl,String phoneNumber,String email) {
		if(!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(email)){
			Intent intent = new Intent(activity, VerifyPwdActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ssoToken", ssoToken);
			bundle.putString("headUrl", headUrl);
			bundle.putString("phone", phoneNumber);
			bundle.putString("email", email);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}else{
			UITools.showToast(activity, R.string.verify_pwd_failure);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = PublicLoadLayout.createPage(this, R.layout.letvsdk_verify_pwd);
		setContentView(mRootView);
		
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_PV", LetvLoginSdkManager.platName + "_page_recheck_PV");
		init();
	}

	private void init() {
		// Expects the extras bundle that lunch always attaches.
		mSsoToken = this.getIntent().getExtras().getString("ssoToken");
		mHeadUrl = this.getIntent().getExtras().getString("headUrl");
		mPhoneNumber = this.getIntent().getExtras().getString("phone");
		mEmail = this.getIntent().getExtras().getString("email");
		
		mPasswordEditText = (ClearEditText) findViewById(R.id.password_edittext);
		mPasswordEditText.setFilters(new InputFilter[] { filter });
		mPasswordEditText.addTextChangedListener(new VerifyEditTextChangeListener());
		mNextStepButton = (Button) findViewById(R.id.password_nextstep_btn);

		mCircleImageView = (CircleImageView) findViewById(R.id.verify_head_iv);
		mVerifyTipTv = (TextView) findViewById(R.id.verify_pwd_tip_tv);
		mPlainTextImageView = (ImageView) findViewById(R.id.plaintext_iamgeview);
		mLoadingLayout = (RelativeLayout) findViewById(R.id.verify_button_loading_layout);
		mNextStepBtn = (Button) findViewById(R.id.password_nextstep_btn);
		mNextStepBtn.setOnClickListener(this);
		
		mBackBtn = (ImageView) findViewById(R.id.verify_pwd_back_iv);
		mBackBtn.setOnClickListener(this);
		// The field starts empty, so the button starts disabled until VerifyEditTextChangeListener
		// sees text.
		btnLoginCannotEnable();
		
		// Mask the middle part of the phone number or e-mail shown in the tip
		if(!TextUtils.isEmpty(mPhoneNumber)){
			// Keeps the first 3 and last 4 digits, e.g. 13812345678 becomes 138****5678; numbers
			// under 8 digits do not match and are shown unchanged.
			String verifyNumber = mPhoneNumber.replaceAll("(\\d{3})(\\d+)(\\d{4})","$1****$3");
			mVerifyTipTv.setText(String.format(getResources().getString(R.string.verify_pwd_tip),verifyNumber));
		}
		
		if(TextUtils.isEmpty(mPhoneNumber) && !TextUtils.isEmpty(mEmail)){
			String verifyEmail = mEmail.replaceAll("(\\w{2})(\\w+)(\\w{2})(@\\w+\\.[a-z]+(\\.[a-z]+)?)","$1****$3$4");
			mVerifyTipTv.setText(String.format(getResources().getString(R.string.verify_pwd_tip),verifyEmail));
		}
		
		if(!TextUtils.isEmpty(mHeadUrl)){
			ImageSDCardCacheHelper.getInstance().loadImage(mHeadUrl,new ImageSDCardCacheHelper.ImageDownloadCallBack() {
					@Override
					public void onImageDownload(Bitmap bitmap) {
						// A null bitmap leaves the layout's default avatar in place.
						if(bitmap != null)
						{
							mCircleImageView.setImageBitmap(bitmap);
						}
					}
				});
		}
		
			mPlainTextImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the state first so planTextClick applies the new mode.
					isPlainText = !isPlainText;
					planTextClick();
					
				}
			});
	}

	/**
	 * Closes the screen and then reports FAILURE to the verify callback, if one is registered.
	 */
	private void backClick() {
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_click_back", LetvLoginSdkManager.platName + "_page_recheck_click_back");
		finish();
		if( LoginSdkManager.getInstance().getVerifyCallBack() != null)
		{
			LoginSdkManager.getInstance().getVerifyCallBack().verifyPwdCallBack(VerifyPwdCallBackInterface.VerifyPwdState.FAILURE);
		}
	}

	/**
	 * Checks the network, then the token, before sending anything. The password is hashed with MD5
	 * so only the hash reaches verifyPwdTask.
	 */
	public void nextStepClick() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		} else {
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_click_nextstep", LetvLoginSdkManager.platName + "_page_recheck_click_nextstep");
			if(TextUtils.isEmpty(mSsoToken)){
				UITools.showToast(this, getResources().getString(R.string.account_token_failure_dialog_title));
			}else{
				// Swaps the label for the loading spinner and disables the button so it cannot be
				// submitted twice while the request is in flight.
				mNextStepBtn.setText("");
				mLoadingLayout.setVisibility(View.VISIBLE);
				mNextStepBtn.setEnabled(false);
				GetResponseTask.getGetResponseTaskInstance().verifyPwdTask(mSsoToken, MD5.toMd5(mPasswordEditText.getText().toString()),
					new SimpleResponse<WeakPwdBean>() {
						
						@Override
						public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean data, DataHull dataHull,
								VolleyResponse.NetworkResponseState responseState) {
							super.onNetworkResponse(request, data, dataHull, responseState);
							// Restores the button on every outcome, success or failure.
							mNextStepBtn.setText(getString(R.string.next_step));
							mLoadingLayout.setVisibility(View.GONE);
							mNextStepBtn.setEnabled(true);
							// Success needs all three: a SUCCESS state, a non-null bean and error
							// code 0. Anything else, including network failure, goes to the
							// failure branch.
							if(responseState == VolleyResponse.NetworkResponseState.SUCCESS && data != null && data.getErrorCode() == 0)
							{
								if( LoginSdkManager.getInstance().getVerifyCallBack() != null)
								{
									LoginSdkManager.getInstance().getVerifyCallBack().verifyPwdCallBack(VerifyPwdCallBackInterface.VerifyPwdState.SUCCESS);
								}
								DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_result_success", LetvLoginSdkManager.platName + "_page_recheck_result_success");
								UITools.showToast(VerifyPwdActivity.this,getResources().getString(R.string.verify_phone_success));
								finish();
							}
							else
							{
								// A server message, when present, is shown before the generic
								// failure toast, so the user can see two toasts.
								if(data != null && !TextUtils.isEmpty(data.getMessage())){
									UITools.showToast(VerifyPwdActivity.this, data.getMessage());
								}
								DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_result_fail", LetvLoginSdkManager.platName + "_page_recheck_result_fail");
								UITools.showToast(VerifyPwdActivity.this,getResources().getString(R.string.verify_phone_failure));
								// After a failure the password is switched to plain text so the
								// user can see what was typed.
								isPlainText = true;
								planTextClick();
							}
						}
					});
			}
		}
	}

	
	/**
	 * Applies isPlainText to both the eye icon and the field's transformation, then puts the
	 * cursor back at the end of the text.
	 */
	final void planTextClick() {
		if (isPlainText) {
			mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_light);
			mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_default);
			mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		mPasswordEditText.setSelection(mPasswordEditText.getText().length());
	}
	
	// Rejects a typed single space
	private InputFilter filter = new InputFilter() {
		// Returning an empty string drops the inserted text, while null accepts it as typed. Only
		// input equal to a single space is matched.
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.equals(" ")) {
				return "";
			}
			return null;
		}
	};
	
	

	@Override
	public void onClick(View v) {
		// The two checks are independent, and a view matches at most one of them.
		if (v == mNextStepBtn) {
			nextStepClick();
		}
		if (v == mBackBtn) {
			backClick();
		}
	}

	/**
	 * Disabled look: background and text colour are changed along with the enabled flag, so the
	 * button also looks inactive.
	 */
	private void btnLoginCannotEnable() {
		mNextStepBtn.setEnabled(false);
		mNextStepBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
		mNextStepBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
	}

	/**
	 * Enabled look, the counterpart of btnLoginCannotEnable.
	 */
	private void btnLoginCanEnable() {
		mNextStepBtn.setEnabled(true);
		mNextStepBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
		mNextStepBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
	}
	
	
	/**
	 * Keeps the next-step button's state in step with whether the password field is empty.
	 */
	class VerifyEditTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		
		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field itself rather than s; both hold the same content after the edit.
			if (!TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
				btnLoginCanEnable();
			}else{
				btnLoginCannotEnable();
			}
		}

	}
}
