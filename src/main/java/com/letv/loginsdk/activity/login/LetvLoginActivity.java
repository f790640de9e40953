/*
 * Runs the account-and-password sign-in screen. It builds the form, enables the login button only
 * while the account and password fields are non-empty, rewrites the account against the selected
 * country code and sends it through LoginApi. Server errors lead to a captcha dialog, a
 * frozen-account prompt or an offer to switch to MessageLoginActivity, and the captcha path calls
 * loginBtnClick again. Logins from the device helper, from user-info lookups and from child
 * activities end in result 250 with a serialized UserBean under "userBean". The fields
 * mAccountName, mPassword, mVerificationCode and mVerCookeid are shared state, written by the text
 * watchers and captcha paths and read by the login request.
 */
package com.letv.loginsdk.activity.login;

import account.LoginSession;
import request.BitmapResponseCallback;
import request.LoginInfoRequestManager;
import callback.BaseNetworkCallback;
import common.AppConfig;
import common.AppLog;
import common.NetworkUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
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

import com.leeco.login.network.LoginApi;
import com.leeco.login.network.ResponseCallback;
import com.leeco.login.network.ResponseError;
import com.leeco.login.network.ResponseFailureState;
import com.leeco.login.network.bean.CacheInfo;
import com.leeco.login.network.bean.CountryAreaBeanList;
import com.leeco.login.network.bean.PersonalInfoBean;
import com.leeco.login.network.bean.UserBean;
import com.leeco.login.network.volley.VolleyRequest;
import com.leeco.login.network.volley.VolleyRequestManager;
import com.leeco.login.network.volley.VolleyResponse;
import com.letv.loginsdk.LeEcoLoginSdkFactory;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.webview.LeEcoWebWiewLoadManager;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LeEcoLoginSdkConstant;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LoginSdkManager;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.EmailAutoCompleteTextView;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.loginsdk.view.VerificationCodeDialog;

import java.util.ArrayList;
import java.util.List;

public class LetvLoginActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

    /**
     * Cookie id that pairs with the current captcha. It is set by the captcha image request or by
     * the verification dialog, and it is sent with every login call, including the first, when it
     * is still null.
     */
    String mVerCookeid;
    private Button mBtLogin;
    private TextView mTextViewRegister, mTextViewForgetPassword, mCountryNameText;
    private ImageView mImgTopIcon, mImgBackLogin, mImgEye;
    ImageView mImgVf;
    private EmailAutoCompleteTextView mEditAccount;
    private ClearEditText mEditPassword, mEditGetvfCode;
    private ImageView mImageGetvfCode;
    private RelativeLayout mLayout;

    private String mCountryName = "";
    /**
     * Only a starting value. setViewStatus overwrites it from LetvUtils.getCurrentAreaInfo(), and
     * onActivityResult overwrites it when a result with code 8192 arrives.
     */
    private String mSelectedCountryCode = "86";
    /**
     * Null until a text watcher fires. After that it holds the trimmed field text, and the
     * verification dialog replaces it with the code the user typed there.
     */
    String mVerificationCode = null;
    String mAccountName;
    String mPassword;
    /**
     * True while the password is shown in plain text. The eye icon in onClick flips it.
     */
    private boolean mPasswordFlag = false;
    private CoolPadLoginUtils mCoolPadLoginUtils;
    private ThirdChinaLoginView mThirdLoginView;
    VerificationCodeDialog mVerificationDialog;
    PublicLoadLayout mRootView;
    /**
     * Starts this screen for a result, using the request code held by LoginSuccess so the caller
     * can match the reply. CLEAR_TOP removes any activities above an existing instance of this
     * screen in the task.
     */
    public static void lunch(Activity activity){
        Intent it = new Intent(activity, LetvLoginActivity.class);
        it.putExtra("startOnestep", false);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(it, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is wrapped in a PublicLoadLayout so that loading() and finish() can show and
        // hide an overlay over the whole screen. The device helper, onStop and loadingStop all use
        // that overlay.
        mRootView = PublicLoadLayout.createPage(this, R.layout.letv_login_activity);
        setContentView(mRootView);
        DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_PV");
        initView();
    }

    /**
     * The views must be bound before the helpers below run, because each helper uses these fields.
     * openPermissions comes last, and any phone-number fill it triggers happens after the account
     * field exists.
     */
    private void initView() {
        mCoolPadLoginUtils = new CoolPadLoginUtils();
        // Hands this activity to the LoginSuccess singleton. onDestroy undoes this with
        // releaseActivity.
        LoginSuccess.getInstance().initContext(this);
        mImgEye = (ImageView) findViewById(R.id.plaintext_imageview);
        mImgVf = (ImageView) findViewById(R.id.vc_image);
        mTextViewRegister = (TextView) findViewById(R.id.register_now_textView);
        mTextViewForgetPassword = (TextView) findViewById(R.id.forget_password_textView);
        mBtLogin = (Button) findViewById(R.id.login_button);
        mImgTopIcon = (ImageView) findViewById(R.id.top_icon);
        mEditAccount = (EmailAutoCompleteTextView) findViewById(R.id.account_edittext);
        mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
        mCountryNameText = (TextView) findViewById(R.id.message_phone_name_textview);
        mEditPassword = (ClearEditText) findViewById(R.id.password_edittext);
        mEditGetvfCode = (ClearEditText) findViewById(R.id.getvfCode_edittext);
        mImageGetvfCode = (ImageView) findViewById(R.id.getvfCode_imageview);
        mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);

        initThirdPartPopWindowUI();
        coolpadInit();
        setViewStatus();
        openPermissions();

    }

    /**
     * The login button starts disabled. Only afterTextChanged enables it, once both the account
     * and password fields hold text.
     */
    private void setViewStatus() {
        mBtLogin.setEnabled(false);
        mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int sta, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is rejected, by returning "".
                // Returning null keeps the input as typed, so longer pasted text that contains
                // spaces still goes in.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            };
        };
        mEditPassword.setFilters(new InputFilter[]{inputFilter});
        mEditPassword.setTypeface(Typeface.SANS_SERIF);
        
        mImgBackLogin.setOnClickListener(this);
        mImgEye.setOnClickListener(this);
        mImgVf.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
        mTextViewForgetPassword.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        
        // All three fields share the same watcher logic. Any edit re-reads every field into the
        // shared fields, so the values stay consistent whichever field changed.
        mEditAccount.addTextChangedListener(new LoginOnTextChangeListener());
        mEditPassword.addTextChangedListener(new LoginOnTextChangeListener());
        mEditGetvfCode.addTextChangedListener(new LoginOnTextChangeListener());
        CountryAreaBeanList.CountryAreaBean info = LetvUtils.getCurrentAreaInfo();
        mSelectedCountryCode = info.getCountryAreaId();
        mCountryName = info.getCountryAreaName();
        mCountryNameText.setText(mCountryName);
    }

    /**
     * Keeps the shared input fields in step with the UI and drives two visible states. The captcha
     * icon shows whether a code has been typed, and the button is enabled only when account and
     * password are both non-empty. The verification code plays no part in enabling the button.
     */
    class LoginOnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // The values are trimmed, so text made only of spaces counts as empty and keeps the
            // button disabled.
            mAccountName = mEditAccount.getText().toString().trim();
            mPassword = mEditPassword.getText().toString().trim();
            mVerificationCode = mEditGetvfCode.getText().toString().trim();
            // A "+"-prefixed account name is checked here but needs no further action
            if (!TextUtils.isEmpty(mAccountName)
                    && !LetvUtils.accountNameFormat(mAccountName)
                    && "+".equals(mAccountName.substring(0, 1))
                    && mAccountName.length() != 1
                    && LetvUtils.accountNameFormat(mAccountName
                    .substring(1))) {
            }
            // Swaps the icon beside the verification-code field between its empty and filled
            // drawables.
            if (!TextUtils.isEmpty(mVerificationCode)) {
                mImageGetvfCode
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.letvloginsdk_verificationcode_imageview_input));
            } else {
                mImageGetvfCode
                        .setImageDrawable(getResources()
                                .getDrawable(
                                        R.drawable.letvloginsdk_verificationcode_imageview));
            }
            if (!TextUtils.isEmpty(mAccountName)
                    && !TextUtils.isEmpty(mPassword)) {
                btnLoginCanEnable();
            } else {
                btnLoginCannotEnable();
            }
        }

        private void btnLoginCannotEnable() {
            mBtLogin.setEnabled(false);
        }

        private void btnLoginCanEnable() {
            mBtLogin.setEnabled(true);
        }
    }

    static final private String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * On API 23 and above, any of the listed permissions not yet held are requested together with
     * request code 111. onRequestPermissionsResult does not check that code. Below API 23
     * permissions are granted at install time, so the phone-number step runs at once. When
     * LetvUtils.isUS() is true, nothing here runs.
     */
    private void openPermissions() {
        if (!LetvUtils.isUS()) {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> permsList = new ArrayList<String>();
                for (int i = 0; i < PERMS.length; i++) {
                    if (!LetvUtils.hasPermission(getApplicationContext(), PERMS[i])) {
                        permsList.add(PERMS[i]);
                    } else {
                        // This runs once for each permission in PERMS that is already held. With
                        // all three held and READ_PHONE_STATE granted, setPhoneNumberToAccount is
                        // reached three times.
                        if (LetvUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                            setPhoneNumberToAccount();
                        }
                    }
                }
                if (permsList.size() != 0) {
                    String[] perss = new String[permsList.size()];
                    ActivityCompat.requestPermissions(this, permsList.toArray(perss), 111);
                }
            } else {
                setPhoneNumberToAccount();
            }
        }
    }

    private void setPhoneNumberToAccount() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // permissions and grantResults are parallel arrays. Index i of one belongs to index i of
        // the other.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Of the permissions requested, only a granted READ_PHONE_STATE leads on to
                // setPhoneNumberToAccount.
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    setPhoneNumberToAccount();
                }
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
            }
        }
    }

    /**
     * The third-party login view is built only when LetvUtils.isChina() is true. Elsewhere
     * mThirdLoginView stays null, and onActivityResult and onDestroy check for null before using
     * it.
     */
    private void initThirdPartPopWindowUI() {
        if (LetvUtils.isChina()){
            mThirdLoginView = new ThirdChinaLoginView(this,mRootView);
            mThirdLoginView.setGone(R.id.leeco_account_login);
        }
    }

    private void coolpadInit() {
        // The helper decides whether its login path applies. When it does, the overlay is shown
        // before init, and the callbacks below keep the overlay in step with the helper's work. A
        // user it signs in goes to loginCallBack, like any other completed login.
        if (mCoolPadLoginUtils.userCoolPadLogin()) {
            mRootView.loading(true,getString(R.string.coolpad_loading));
            mCoolPadLoginUtils.coolPadInit(this);
            mCoolPadLoginUtils.setCoolPadCallback(new CoolPadLoginUtils.CoolpadLoginCallback() {

                @Override
                public void loadingStart() {
                    mRootView.loading(true,getString(R.string.coolpad_loading));
                }

                @Override
                public void loadingFinish() {
                    mRootView.finish();
                }

                @Override
                public void loginSuccess(UserBean bean) {
                    loginCallBack(bean);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing the screen tells the shared callback the login failed, passing no user, and
        // returns result 256 to the caller.
        if (id == R.id.imageView_loginActivity_Back) {
            DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_click_close");
            LoginSuccessCallBack callBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (callBack != null) {
                callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINFAILURE, null);
            }
            setResult(256);
            finish();
        } else if (id == R.id.plaintext_imageview) {
            // setTransformationMethod can move the cursor, so both branches put the selection back
            // at the end of the password text.
            mPasswordFlag = !mPasswordFlag;
            if (mPasswordFlag) {
                mImgEye.setBackgroundResource(R.drawable.letvloginsdk_eye_light);
                mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable etable = mEditPassword.getText();
                Selection.setSelection(etable, etable.length());
            } else {
                mImgEye.setBackgroundResource(R.drawable.letvloginsdk_eye_default);
                mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable etable = mEditPassword.getText();
                Selection.setSelection(etable, etable.length());
            }
        } else if (id == R.id.vc_image) {
            // Fetches a new captcha image into mImgVf. That request also replaces mVerCookeid.
            getRequestGetverificationTask();
        } else if (id == R.id.register_now_textView) {
            DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_click_signup");
            LetvRegisterActivity.lunch(this, false);
        } else if (id == R.id.forget_password_textView) {
            DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_click_resetpassword");
            LeEcoWebWiewLoadManager.lunchFindPassword(this);
        } else if (id == R.id.login_button) {
            DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_click_login");
            // Checks run in this order: network first, then the password format. Only when both
            // pass does the button switch to its loading state and the request start.
            if (!NetworkUtil.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else if (checkLogin()) {
                loginBtnLoadingVisible();
                loginBtnClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.log("LetvLoginActivity onResume");
    }

    /**
     * The text is cleared and the spinner layout shown in its place. The button is disabled so a
     * second tap cannot send a duplicate request while one is in flight.
     */
    private void loginBtnLoadingVisible() {
        mBtLogin.setText("");
        mLayout.setVisibility(View.VISIBLE);
        mBtLogin.setEnabled(false);
    }

    /**
     * Reverses loginBtnLoadingVisible. It runs on every success, every failure and every dismissal
     * of the captcha dialog, so the button never stays stuck in its loading state.
     */
    final void loginBtnLoadingGone() {
        mBtLogin.setText(R.string.phone_login);
        mLayout.setVisibility(View.GONE);
        mBtLogin.setEnabled(true);
    }

    /**
     * getUserName() is called at this point and may rewrite mAccountName, so later users of that
     * field, such as the message-login prompt, see the rewritten form. The captcha code and cookie
     * are whatever the last captcha step stored, which is null before any captcha.
     */
    final void loginBtnClick() {
        LoginApi.getInstance().login(getUserName(), mPassword, mVerificationCode, mVerCookeid, new ResponseCallback<UserBean>() {
            @Override
            public void success(UserBean userBean) {
                loginBtnLoadingGone();
                DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_result_loginsuccess");
                DataReportUtil.reportEvent(AppConfig.pagePrefix +"page_login_result_captcharight");
                UITools.showToast(LetvLoginActivity.this, R.string.login_success, LeEcoLoginSdkConstant.otherLoginSuccessShowToast);
                // Stores the password that was typed on the returned bean before it is handed to
                // LoginSuccess.
                userBean.setPw(mPassword);
                LoginSuccess.getInstance().callBack(userBean);
                // A login that succeeds after a captcha retry closes the dialog. The dialog's
                // dismiss listener then calls loginBtnLoadingGone a second time, which has no
                // further effect.
                if(mVerificationDialog != null){
                    mVerificationDialog.dismiss();
                }
            }

            @Override
            public void failure(ResponseFailureState errorState, ResponseError error) {
                loginBtnLoadingGone();
                // Both network states show the same no-network toast. Server errors go to
                // loginServerResponseError to be handled by error code, and any other state gets a
                // generic failure toast.
                switch (errorState) {
                    case NETWORK_NOT_AVAILABLE:
                    case NETWORK_ERROR:
                        UITools.showToast(LetvLoginActivity.this, R.string.net_no);
                        break;
                    case SERVER_RESPONSE_ERROR:
                        loginServerResponseError(error);
                        break;
                    default:
                        UITools.showToast(LetvLoginActivity.this, R.string.login_fail);
                        break;
                }
            }
        });
    }

    /**
     * A name containing "@" is returned unchanged. Otherwise a country prefix is removed and the
     * selected code is put in front. With code "86", both "86123" and "+86123" become "123" and
     * return "86123". With code "0086", "0086123" becomes "123" and returns "123", because that
     * code adds no prefix.
     */
    private String getUserName() {
        int countryCodeLength = mSelectedCountryCode.length();
        // The short code is the selected code without its leading zeros. "0086" gives "86",
        // "00380" gives "380" and "86" gives "86".
        String shortContryCode = mSelectedCountryCode.replaceFirst("^0+", "");
        // The bare-digits branch strips the full selected code, leading zeros included. The "+"
        // branch strips "+" plus the short code, so the length removed is shortContryCode.length()
        // + 1.
        if (!mAccountName.contains("@") && !mAccountName.startsWith("+") && mAccountName.startsWith(mSelectedCountryCode)) {
            mAccountName = mAccountName.substring(countryCodeLength);
        } else if (mAccountName.startsWith("+" + shortContryCode)) {
            mAccountName = mAccountName.substring(shortContryCode.length() + 1);
        }
        return mAccountName.contains("@") ? mAccountName : (mSelectedCountryCode.equals("0086") ? "" : mSelectedCountryCode) + mAccountName;
    }

    /**
     * Nothing happens unless the server supplied a message. The error code picks the path: 1035
     * opens the captcha flow, 1003 opens the frozen-account dialog, 1114 offers message login, and
     * any other code shows the server's message.
     */
    final void loginServerResponseError(ResponseError error) {
        DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_result_other_" + error.getCode());
        if (!TextUtils.isEmpty(error.getMessage())) {
            if (error.getCode() == 1035) {
                // The button stays disabled while the captcha is pending. It comes back through
                // loginBtnLoadingGone, either when the dialog is dismissed or when the retried
                // login completes.
                mBtLogin.setEnabled(false);
                // If a dialog is already open, the code it held was rejected, so its image is
                // refreshed rather than a second dialog being opened.
                if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                    DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_result_captchawrong");
                    mVerificationDialog.refreshVerficationImage();
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        UITools.showToast(LetvLoginActivity.this, error.getMessage());
                    } else {
                        UITools.showToast(LetvLoginActivity.this, R.string.login_rightvf_hint_text);
                    }
                } else {
                    mVerificationDialog = new VerificationCodeDialog(LetvLoginActivity.this, new VerificationCodeDialog.VerificationCodeDialogCallback() {
                        @Override
                        public void onclick(String vc, String cookieId) {
                            // The dialog supplies a new code and cookie id. Both are stored before
                            // loginBtnClick runs, because that method reads them from these
                            // fields.
                            mVerificationCode = vc;
                            mVerCookeid = cookieId;

                            loginBtnClick();
                        }
                    });
                    mVerificationDialog.show();
                    // Dismissing the dialog by any means restores the button. Without this, a
                    // cancelled captcha would leave the button disabled.
                    mVerificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            loginBtnLoadingGone();
                        }
                    });
                    DataReportUtil.reportEvent(AppConfig.pagePrefix +"_page_login_captcha");
                }
            } else if (error.getCode() == 1003) {
                accountFreeze();
            } else if (error.getCode() == 1114) {
                promptMessageLoginDialog();
            } else {
                UITools.showToast(LetvLoginActivity.this, error.getMessage());
            }
        }
    }

    /**
     * Shows a dialog with its own title, content and confirm text. Confirming opens the
     * password-recovery web page, the same one the forgot-password link opens.
     */
    private void accountFreeze() {
        LoginSdkDialogUtils dialog = new LoginSdkDialogUtils(LetvLoginActivity.this);
        dialog.dialogShow().modifyTitle(getString(R.string.account_freeze_prompt_dialog_title))
                .modifyContent(getString(R.string.account_freeze_prompt_dialog_content))
                .modifySureBtnText(getString(R.string.account_freeze_prompt_dialog_Yesbutton))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        LeEcoWebWiewLoadManager.lunchFindPassword(LetvLoginActivity.this);
                    }

                });
    }

    /**
     * Validates only the password format. An empty account cannot reach this point, because the
     * button is enabled only when both fields have text. On failure the password field takes
     * focus.
     */
    private boolean checkLogin() {
        boolean canBeUsed = true;
        if (!LetvUtils.passwordFormat(mPassword)) {
            canBeUsed = false;
            UITools.showToast(LetvLoginActivity.this, getString(R.string.login_password_hintpass_text));
            mEditPassword.requestFocus();
        }
        return canBeUsed;
    }

    /**
     * Confirming opens MessageLoginActivity with mAccountName, which by now has been rewritten by
     * getUserName. Declining shows the generic login-failed toast.
     */
    private void promptMessageLoginDialog() {
        LoginSdkDialogUtils dialog = new LoginSdkDialogUtils(LetvLoginActivity.this);
        dialog.dialogShow().modifyContent(getString(R.string.login_to_messagelogin))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {

                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        MessageLoginActivity.lunch(LetvLoginActivity.this,
                                mAccountName);
                    }

                    @Override
                    public void onDissmissBtnCick() {
                        super.onDissmissBtnCick();
                        UITools.showToast(LetvLoginActivity.this, R.string.login_fail);
                    }
                });
    }

    /**
     * Does nothing but show a toast when offline. Otherwise the returned bitmap replaces the
     * captcha image, and its cookie id becomes the one sent with the next login.
     */
    private void getRequestGetverificationTask() {
        if (!NetworkUtil.isNetworkAvailable()) {
            UITools.showToast(LetvLoginActivity.this, R.string.net_no);
        } else {
            LoginInfoRequestManager.getInstance().requestCaptcha(new BitmapResponseCallback() {
                @Override
                public void responseBitmap(Bitmap bitmap, String cookieId) {
                    mImgVf.setImageBitmap(bitmap);
                    mImgVf.setScaleType(ImageView.ScaleType.FIT_START);
                    mVerCookeid = cookieId;
                }
            });
        }
    }

    /**
     * Reads the profile for uid and copies its fields into a new UserBean together with the given
     * token, then finishes the login through loginCallBack. Only the SUCCESS state of
     * onCacheResponse is handled, and other states do nothing.
     */
    private void getUserInfoTask(String uid, final String ssoTk) {
        LoginInfoRequestManager.getInstance().getUserInfo(uid, new BaseNetworkCallback<PersonalInfoBean>() {

            @Override
            public void onCacheResponse(VolleyRequest<PersonalInfoBean> request,
                                        PersonalInfoBean result, CacheInfo cacheInfo, VolleyResponse.CacheResponseState responseState) {
                if (responseState == VolleyResponse.CacheResponseState.SUCCESS) {
                    if (result != null) {
                        AppLog.log("superID  username" + result.getUsername());
                        UserBean info = new UserBean();
                        info.setUsername(result.getUsername());
                        info.setUid(result.getUid());
                        info.setStatus(result.getStatus());
                        info.setPicture(result.getPicture());
                        info.setPicture200x200(result.getPicture200x200());
                        info.setPicture70x70(result.getPicture70x70());
                        info.setPicture50x50(result.getPicture50x50());
                        info.setNickname(result.getNickname());
                        info.setMobile(result.getMobile());
                        info.setEmail(result.getEmail());
                        info.setSsoTK(ssoTk);
                        // An empty token is still placed on the bean but is never written to
                        // LoginSession, so a token already stored there is kept.
                        if (!TextUtils.isEmpty(ssoTk)) {
                            LoginSession.getInstance().setSsoTk(ssoTk);
                        }
                        loginCallBack(info);
                    } else {
                        UITools.showToast(LetvLoginActivity.this, R.string.net_no);
                    }
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.log(" login success onActivityResult resultCode ==" + resultCode + " data == "+ data);
        // The third-party view sees every result first, whatever its code, before the codes below
        // are checked.
        if (mThirdLoginView != null) {
            mThirdLoginView.activityResult(requestCode, resultCode, data);
        }
        // A result with code 8192 carries "COUNTRYNAME" and "COUNTRYCODE" extras. The new code
        // changes how getUserName builds the next login name.
        if (resultCode == 8192) {
            Bundle bundle = data.getExtras();
            mCountryName = bundle.getString("COUNTRYNAME");
            mSelectedCountryCode = bundle.getString("COUNTRYCODE");
            mCountryNameText.setText(mCountryName);
        }  if (resultCode == 250) {
            // A child activity returned 250 with a "userBean" extra. The same bean is passed to
            // the shared callback, and the same data is returned to this screen's caller.
            AppLog.log(" login success onActivityResult ======== ");
            LoginSuccessCallBack callBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (callBack != null) {
                AppLog.log("callback");
                callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS,
                        (UserBean) data.getExtras().get("userBean"));
            }
            setResult(250, data);
            finish();
        } else if (resultCode == 257) {
            // Codes 257 and 258 depend on LoginSession already holding both a uid and a token. If
            // either is empty, nothing happens.
            if (!TextUtils.isEmpty(LoginSession.getInstance().getUid()) && !TextUtils.isEmpty(LoginSession.getInstance().getSsoTk())) {
                getUserInfoTask(LoginSession.getInstance().getUid(), LoginSession.getInstance().getSsoTk());
            }
        } else if (resultCode == 258) {
            // When phone binding is compulsory, a 258 result logs the session out instead of
            // completing the login.
            if (LoginSdkManager.getInstance().isNeedBindPhone() == LeEcoLoginSdkFactory.BindPhoneEnum.COMPULSION_BIND_PHONE) {
                LeEcoLoginSdkFactory.createSdkManager().logout(this);
            } else if (!TextUtils.isEmpty(LoginSession.getInstance().getUid()) && !TextUtils.isEmpty(LoginSession.getInstance().getSsoTk())) {
                getUserInfoTask(LoginSession.getInstance().getUid(), LoginSession.getInstance().getSsoTk());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.log("LetvLoginSdkActivity onStop");
        // Hides any loading overlay when the screen leaves view, so it is not still showing when
        // the user comes back.
        mRootView.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the device helper only under the same condition coolpadInit used to set it up.
        if (mCoolPadLoginUtils != null && mCoolPadLoginUtils.userCoolPadLogin()) {
            mCoolPadLoginUtils.release(this);
        }
        LoginSuccess.getInstance().releaseActivity(this);
        if (mThirdLoginView != null) {
            mThirdLoginView.release();
        }
        LetvUtils.fixInputMethodManagerLeak(this);
        // Requests are cancelled by tag. A new request type started from this screen needs its tag
        // added here, or it can call back into a destroyed activity.
        VolleyRequestManager.getInstance().cancelRequest("login");
        VolleyRequestManager.getInstance().cancelRequest("getCaptcha");
        VolleyRequestManager.getInstance().cancelRequest("getUserInfoByUid");
        VolleyRequestManager.getInstance().cancelRequest("createQuickLogin");
        VolleyRequestManager.getInstance().cancelRequest("sinaLogin");
        VolleyRequestManager.getInstance().cancelRequest("qqLogin");
        VolleyRequestManager.getInstance().cancelRequest("googleLogin");
        VolleyRequestManager.getInstance().cancelRequest("facebookLogin");
        VolleyRequestManager.getInstance().cancelRequest("weChatLogin");
    }

    /**
     * Used by every path that ends in a completed login here, whether from the device helper or
     * from a user-info lookup. It puts the bean under "userBean", the key the 250 branch of
     * onActivityResult reads. It sets result 250 before finish so the caller receives it.
     */
    final void loginCallBack(UserBean userBean) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean", userBean);
        it.putExtras(bundle);
        setResult(250, it);
        LoginSuccessCallBack callBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
        if (callBack != null) {
            callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, userBean);
        }
        UITools.showToast(LetvLoginActivity.this, getString(R.string.login_success));
        finish();
    }
    
    /**
     * Lets code outside this class hide the overlay. The null check covers calls that arrive
     * before onCreate has built the page.
     */
    public void loadingStop(){
        if(mRootView != null){
            mRootView.finish();
        }
    }
}
