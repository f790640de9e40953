/*
 * Runs the account-and-password login screen and launches the third-party, SMS and face sign-in
 * routes from the same page. Typing in the three inputs re-evaluates the whole form, and the login
 * button posts the account (with the chosen country code folded in), password and any captcha
 * through GetResponseTask. A failed login can open a captcha dialog that calls the same request
 * again. Third-party SDKs are set up in a bottom popup when the page is created. Their results,
 * and those of child pages, return through onActivityResult, and every successful route ends in
 * LoginSuccess or in a LOGIN_SUCCESS result followed by finish().
 */
package com.letv.loginsdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fendetia.facesdk.SuperID;
import com.fendetia.facesdk.common.Cache;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.BindMobileActivity;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GetVerificationBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.FaceBookLogin;
import com.letv.loginsdk.utils.AccessTokenKeeper;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.EmailAutoCompleteTextView;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.OneStepLoginView;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.common.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.google.android.gms.auth.api.Auth;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvLoginActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Trimmed account text, refreshed on every edit by LoginOnTextChangeListener; doLoginTask may
     * overwrite it with the number after its country prefix is removed, and that shortened value
     * is what gets saved and passed to SMS login.
     */
    String mAccountName;
    String mPassword;
    /**第三方登录*/
    private LinearLayout mContinentThirdPartLoginLinearLayout;
    private LinearLayout mOverseasThirdPartLoginLinearLayout;
    private TextView mThirdPartLogin; //第三方登录
    private ImageView mCloseIV; //第三方界面的关闭图标
    /**
     * Popup that hosts the domestic or overseas third-party buttons; it is built once in
     * initThirdPartPopuWindowUI and toggled from onClick.
     */
    private PopupWindow mThirdPartLoginPopupWindow;
    private View mPopuWindowView;
    private LinearLayout mSuperIdLoginLayout;
    private LinearLayout mQQLoginLayout;
    private LinearLayout mWxLoginLayout;
    private LinearLayout mSinaLoginLayout;
    private LinearLayout mFacebookLoginLayout;
    private LinearLayout mTwitterLoginLayout;
    private LinearLayout mGoogleLoginLayout;
    /**
     * 登录界面
     */
    private EmailAutoCompleteTextView mEditAccount;//登录帐号
    private ClearEditText mEditPassword;//密码
    private ClearEditText mEditGetvfCode;//验证码

    private TextView mTextViewNumberLine;
    private TextView mTextViewPasswordLine;
    private TextView mTextViewNotevfLogin;//免验证码登录
    private TextView mTextViewRegister;//注册
    private TextView mTextViewForgetPassword;//忘记密码
    private ImageView mImgClose;//关闭
    private ImageView mImgBackLogin;//左上角的返回 //主App传
    private ImageView mImgEye;//密码明和暗文切换
    RelativeLayout mLayout;
    Button mBtLogin;//登录
    private RelativeLayout mPhoneCodeRelativeLayout;

    /*** 服务器返回数据 **/
    String mVerCookeid;

    /**
     * Captcha dialog, created lazily after a captcha-error response; kept so a second error
     * refreshes its image instead of opening another dialog, and dismissed after a successful
     * login.
     */
    VerificationCodeDialog mVerificationDialog;
    ImageView mImgVf;
    PublicLoadLayout mRootView;
    //短信登录
    private OneStepLoginView mOnStepLoginView;


    /**
     * Applied only to the password field so that Chinese characters cannot be typed or pasted into
     * it.
     */
    private InputFilter filter = new InputFilter() { //不能输入中文

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Matches any character from U+4E00 to U+9FA5, the CJK unified ideograph block.
            String speChat = "[\\u4E00-\\u9FA5]";
            Pattern p = Pattern.compile(speChat);
            Matcher m = p.matcher(source.toString());
            // Under InputFilter rules, returning "" drops the whole inserted chunk and returning
            // null accepts it unchanged, so pasting "ab中" inserts nothing at all rather than just
            // "ab".
            if (m.find()) return "";
            return null;
        }
    };

    /**
     * Starts this page for a result, using LoginSuccess's request code; isShow picks whether the
     * close icon or the back icon is shown.
     */
    public static void lunch(Activity activity, boolean isShow) {
        Intent intent = new Intent(activity, LetvLoginActivity.class);
        activity.startActivityForResult(intent,
                LoginSuccess.getInstance().getmLoginRequestCode());
        // These statics are read in initView, which runs only once the new activity is created, so
        // assigning them after the start call still affects that page; they also stay set for any
        // later instance.
        mGoBackAndCloseIsShowFlag = isShow;
        mHasBundle = false;
    }

    /**
     * Variant that passes a prefilled account ("USERNAME") and a first-page flag ("ISFIRSTPAGE")
     * as extras; isBundle must be true for initView to read them.
     */
    public static void lunch(Activity activity, boolean isShow, boolean isBundle, String account, boolean isFirstPage) {
        Intent intent = new Intent(activity, LetvLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", account);
        bundle.putBoolean("ISFIRSTPAGE", isFirstPage);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        mGoBackAndCloseIsShowFlag = isShow;
        mHasBundle = isBundle;
    }


    /**
     * The Facebook helper must exist before any click can reach it, so it is created here before
     * the layout is built, and only for non-CN areas with Facebook enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断到底是国内还是国外
        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && LetvLoginSdkManager.facebookLogin) {// 海外执行facebook集成初始化
            facebookLoginConfig();
        }

        // PublicLoadLayout wraps the layout so that loading(...) and finish() can show and hide a
        // loading overlay over the whole page.
        mRootView = PublicLoadLayout.createPage(this, R.layout.letv_login_activity);
        setContentView(mRootView);
        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_PV", LetvLoginSdkManager.platName + "_" + "page_login_PV"); //登录unid
        initUI();
        initThirdPartPopuWindowUI();//初始化第三方登录的popu
    }

    /**
     * Binds the views, registers this activity as the click listener for every clickable view, and
     * attaches text watchers; initView then applies the area, permission and entry-mode settings.
     */
    private void initUI() {

        // Hands this activity to LoginSuccess; onDestroy releases it again.
        LoginSuccess.getInstance().initContext(this);
        mImgEye = (ImageView) findViewById(R.id.plaintext_imageview);
        mImgVf = (ImageView) findViewById(R.id.vc_image);
        mThirdPartLogin = (TextView) findViewById(R.id.third_part_login);
        if (!LetvLoginSdkManager.thirdLoginFunction) { //不显示第三方登录
            mThirdPartLogin.setVisibility(View.GONE);
        }

        mLoginPaddingTv = (TextView) findViewById(R.id.login_padding_tv);
        mTextViewNotevfLogin = (TextView) findViewById(R.id.notevflogin_textView);
        mTextViewRegister = (TextView) findViewById(R.id.register_now_textView);
        mTextViewForgetPassword = (TextView) findViewById(R.id.forget_password_textView);


        mBtLogin = (Button) findViewById(R.id.login_button); // 设置按钮不能用

        // The button starts disabled and is only enabled by the text watcher once both the account
        // and the password are non-empty.
        mBtLogin.setEnabled(false);
        mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);

        //短信一键登录
        mOnStepLoginView = (OneStepLoginView) findViewById(R.id.one_step_login_tv);
        // The one-step SMS view drives the page-wide loading overlay through this callback rather
        // than its own indicator.
        mOnStepLoginView.setOneStepLoginCallback(new OneStepLoginView.OneStepLoginCallback() {
            @Override
            public void loadingStart() {
                mRootView.loading(true, getString(R.string.login_activity_loading));
            }

            @Override
            public void loadingStop() {
                mRootView.finish();
            }
        });

        mImgTopIcon = (ImageView) findViewById(R.id.top_icon);
        mEditAccount = (EmailAutoCompleteTextView) findViewById(R.id.account_edittext);
        mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
        mImgClose = (ImageView) findViewById(R.id.imageView_loginActivity_Close);
        mPhoneCodeRelativeLayout = (RelativeLayout) findViewById(R.id.phone_code_relativelayout);
        mPhoneCodeImageView = (ImageView) findViewById(R.id.phone_code_imageview);

        mEditPassword = (ClearEditText) findViewById(R.id.password_edittext);
        // Only the password gets the no-Chinese filter; the account and captcha fields accept any
        // text.
        mEditPassword.setFilters(new InputFilter[]{filter});
        mEditPassword.setTypeface(Typeface.SANS_SERIF);
        mEditGetvfCode = (ClearEditText) findViewById(R.id.getvfCode_edittext);

        mTextViewNumberLine = (TextView) findViewById(R.id.login_number_line_tv);
        mTextViewPasswordLine = (TextView) findViewById(R.id.password_line_tv);
        mImageAccount = (ImageView) findViewById(R.id.login_number_imageview);
        mImagePassword = (ImageView) findViewById(R.id.password_imageview);
        mImageGetvfCode = (ImageView) findViewById(R.id.getvfCode_imageview);

        mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);

        mNewUserGuide = findViewById(R.id.includ_new_user_guide);
        mGuideCloseTV = (ImageView) findViewById(R.id.guide_close);
        mGuideLoginTV = (TextView) findViewById(R.id.guide_third_login_tv);

        mImgBackLogin.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mImgEye.setOnClickListener(this);
        mImgVf.setOnClickListener(this);
        mThirdPartLogin.setOnClickListener(this);
        mTextViewNotevfLogin.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
        mTextViewForgetPassword.setOnClickListener(this);
        mPhoneCodeRelativeLayout.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mGuideCloseTV.setOnClickListener(this);
        mGuideLoginTV.setOnClickListener(this);

        // Each field gets its own watcher, but every watcher re-reads all three fields, so any
        // edit refreshes the whole form state.
        mEditAccount.addTextChangedListener(new LoginOnTextChangeListener());
        mEditPassword.addTextChangedListener(new LoginOnTextChangeListener());
        mEditGetvfCode.addTextChangedListener(new LoginOnTextChangeListener());

        initView();
    }

    /**
     * Loads the default country area and its flag image, tries to prefill the phone number,
     * applies the launch extras, hides routes that are unavailable outside CN, and chooses between
     * the back and close icons.
     */
    private void initView() {

        CountryAreaBeanList.CountryAreaBean mDefaultCountryAreaBean = LetvUtils.getCurrentAreaInfo();
        // This default code is what doLoginTask strips from or prepends to the account until the
        // user picks another area.
        mSelectedCountryCode = mDefaultCountryAreaBean.getCountryAreaId();
        mCountryImageURL = mDefaultCountryAreaBean.getCountryAreaImage();
        ImageSDCardCacheHelper.getInstance().loadImage(mDefaultCountryAreaBean.getCountryAreaImage(), new ImageSDCardCacheHelper.ImageDownloadCallBack() {
            @Override
            public void onImageDownload(Bitmap bitmap) {
                if (bitmap != null) {
                    mPhoneCodeImageView.setImageBitmap(bitmap);
                }
            }
        });

        // Skipped entirely when LetvUtils.isUS() is true. On Android 6.0+ runtime permissions are
        // needed; below that, install-time permissions allow the number to be read directly.
        if (!LetvUtils.isUS()) { // 海外不需要设置手机号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0 版本号
                List<String> mPermissionList = new ArrayList<>();
                // Missing permissions are collected for a single request. For each permission
                // already held, the number is filled in when READ_PHONE_STATE is granted, so the
                // fill can run more than once with the same value.
                for (int i = 0; i < PERMS.length; i++) {
                    if (!LetvUtils.hasPermission(getApplicationContext(), PERMS[i])) { //没有该权限 添加到要申请的权限列表
                        mPermissionList.add(PERMS[i]);
                    } else if (LetvUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                        setPhoneNumberToAccount();//取手机号码添加到账户名上
                    }
                }
                // Request code 111; the answers arrive in onRequestPermissionsResult, which fills
                // in the number if READ_PHONE_STATE is granted then.
                if (mPermissionList.size() != 0) {//有权限没有通过，需要申请
                    ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 111);
                }
            } else {
                setPhoneNumberToAccount();//自动取手机账号
            }

        }

        // With a bundle, a non-empty USERNAME is shown in the account field and ISFIRSTPAGE is
        // ignored; ISFIRSTPAGE is read only when no name was passed.
        if (mHasBundle) {
            String name = getIntent().getExtras().getString("USERNAME");
            if (!TextUtils.isEmpty(name)) { // 绑定login页面
                mEditAccount.setText(name);
            } else {
                mIsFirstPage = getIntent().getExtras().getBoolean("ISFIRSTPAGE");
            }
        }

        // Outside CN both SMS routes and their divider lines are hidden. In CN only the one-step
        // view is optional, depending on LoginSdkManager.
        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA)) {//非国内登录
            mTextViewNotevfLogin.setVisibility(View.GONE);
            mOnStepLoginView.setVisibility(View.GONE);
            findViewById(R.id.one_step_login_line).setVisibility(View.GONE); //分割线
            findViewById(R.id.quick_login_line).setVisibility(View.GONE); //分割线
        } else {
            if (!LoginSdkManager.getInstance().isShowOneStepLoginBtn()) { //不显示一键登录功能
                mOnStepLoginView.setVisibility(View.GONE);
                findViewById(R.id.one_step_login_line).setVisibility(View.GONE);//分割线
            }
        }

        mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());

        // First-page mode hides both icons. Otherwise the lunch flag chooses: true shows the close
        // icon, false shows the back icon.
        if (!mIsFirstPage) {
            if (mGoBackAndCloseIsShowFlag) {
                mImgBackLogin.setVisibility(View.GONE);
                mImgClose.setVisibility(View.VISIBLE);
            } else {
                mImgBackLogin.setVisibility(View.VISIBLE);
                mImgClose.setVisibility(View.GONE);
            }
        } else {
            mImgBackLogin.setVisibility(View.GONE);
            mImgClose.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing when no number can be read. Otherwise it fills the account field and shows the
     * country-code selector, because a phone number needs a country code.
     */
    private void setPhoneNumberToAccount() {

        String phone = LetvUtils.getNativePhoneNumber(getApplicationContext());//取手机号
        if (!TextUtils.isEmpty(phone)) {
            mEditAccount.setText(phone); //自动填充
            mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
            mImageAccount.setImageDrawable(getResources().getDrawable(
                    R.drawable.letvloginsdk_account_input));
        }

    }

    /**
     * Requested together in initView; only READ_PHONE_STATE triggers a follow-up action here.
     */
    private static final String[] PERMS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Goes through the permission answers in order and reads the device number as soon as
     * READ_PHONE_STATE is found granted; other answers cause no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) { //READ_PHONE_STATE 权限 取号码
                    setPhoneNumberToAccount();
                }
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
            }
        }
    }


    /**
     * 初始化第三方登录的popuwindow
     */
    private void initThirdPartPopuWindowUI() {
        // Full-width, content-height popup; focusable plus outside-touchable with a non-null
        // background lets a tap outside or the back key dismiss it.
        mPopuWindowView = getLayoutInflater().inflate(R.layout.letvloginsdk_third_part_login_popwindow, null);
        mThirdPartLoginPopupWindow = new PopupWindow(mPopuWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mThirdPartLoginPopupWindow.setFocusable(true);
        mThirdPartLoginPopupWindow.setOutsideTouchable(true);
        mThirdPartLoginPopupWindow.update();
        mThirdPartLoginPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContinentThirdPartLoginLinearLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.continent_third_part_login);
        mOverseasThirdPartLoginLinearLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.overseas_third_part_login);

        mSuperIdLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.super_login);
        mQQLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.qq_login);
        mWxLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.wx_login);
        mSinaLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.sina_login);
        mFacebookLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.facebook_login);
        mTwitterLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.twitter_login);
        mGoogleLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.google_login);

        mCloseIV = (ImageView) mPopuWindowView.findViewById(R.id.third_part_close);


        mSuperIdLoginLayout.setOnClickListener(this);
        mQQLoginLayout.setOnClickListener(this);
        mWxLoginLayout.setOnClickListener(this);
        mSinaLoginLayout.setOnClickListener(this);
        mFacebookLoginLayout.setOnClickListener(this);
        mTwitterLoginLayout.setOnClickListener(this);
        mGoogleLoginLayout.setOnClickListener(this);
        mCloseIV.setOnClickListener(this);

        // CN shows the QQ, WeChat, Weibo and SuperID group; any other area shows the Facebook,
        // Twitter and Google group. Each button appears only if its LetvLoginSdkManager switch is
        // on, and its SDK client is created here, so the click handlers rely on that.
        if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
            mContinentThirdPartLoginLinearLayout.setVisibility(View.VISIBLE); // 国内第三方登录
            mOverseasThirdPartLoginLinearLayout.setVisibility(View.GONE);//国外第三方登录

            // The SuperID button is shown, and the face SDK initialised, only if a network is
            // available at this moment; offline, the user only sees a toast.
            if (LetvLoginSdkManager.superIdLogin) {
                SuperID.setDebugMode(true);
                //初始化superId
                if (!NetworkUtils.isNetworkAvailable()) {
                    UITools.showToast(this, R.string.net_no);
                } else {
                    mSuperIdLoginLayout.setVisibility(View.VISIBLE); //superId 登录按钮显示
                    SuperID.initFaceSDK(getApplicationContext());//初始化
                }
            } else {
                mSuperIdLoginLayout.setVisibility(View.GONE);
            }

            if (LetvLoginSdkManager.qqLogin) {//qq login
                // mTencent is static, so it is shared by all instances and replaced each time this
                // page is built with QQ enabled.
                mQQAuth = QQAuth.createInstance(LetvLoginSdkManager.QQ_APP_ID, getApplicationContext());
                mTencent = Tencent.createInstance(LetvLoginSdkManager.QQ_APP_ID, getApplicationContext());

                mQQLoginLayout.setVisibility(View.VISIBLE); //qq 登录按钮显示
            } else {
                mQQLoginLayout.setVisibility(View.GONE);
            }

            if (LetvLoginSdkManager.wxLogin) {
                api = WXAPIFactory.createWXAPI(getApplicationContext(), LetvLoginSdkManager.WX_APP_ID, false);
                api.registerApp(LetvLoginSdkManager.WX_APP_ID);
                mWxLoginLayout.setVisibility(View.VISIBLE); //wx 登录按钮显示
            } else {
                mWxLoginLayout.setVisibility(View.GONE);
            }

            if (LetvLoginSdkManager.sinaLogin) {
                // 创建微博实例
                mAuthInfo = new AuthInfo(getApplicationContext(), LetvLoginSdkManager.SINA_APP_KEY,
                        LetvLoginSdkManager.REDIRECT_URL,
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // 获取已保存的 Token
                mAccessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
                // A still-valid Weibo token saved earlier is read back; updateTokenView(true) only
                // formats its details.
                if (mAccessToken.isSessionValid()) {
                    updateTokenView(true);
                }
                mSinaLoginLayout.setVisibility(View.VISIBLE); //sina login
            } else {
                mSinaLoginLayout.setVisibility(View.GONE); //sina login
            }
        } else {
            // The overseas buttons are shown only when enabled; there is no else branch that hides
            // them.
            mOverseasThirdPartLoginLinearLayout.setVisibility(View.VISIBLE);
            mContinentThirdPartLoginLinearLayout.setVisibility(View.GONE);
            if (LetvLoginSdkManager.facebookLogin) {
                mFacebookLoginLayout.setVisibility(View.VISIBLE);
            }

            if (LetvLoginSdkManager.twitterLogin) {
                mTwitterLoginLayout.setVisibility(View.VISIBLE);
            }

            // Requests an ID token for the server client ID plus the email, which
            // handleSignInResult later sends to the server.
            if (LetvLoginSdkManager.googleLogin) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(LetvLoginSdkManager.GOOGLE_SERVER_CLIENT_ID)
                        .requestEmail()
                        .build();
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API,
                                gso)
                        .build();
                mGoogleLoginLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Back reports LOGINFAILURE to the host callback and sets LOGIN_FAILURE as the result,
        // whereas close only finishes the page without reporting anything.
        if (view.getId() == R.id.imageView_loginActivity_Back) {//返回 退出整个页面
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_close", LetvLoginSdkManager.platName + "_" + "page_login_click_close");
            LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (mLoginSuccessCallBack != null) {
                mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINFAILURE, null);
            }
            setResult(LoginConstant.LOGIN_FAILURE);
            finish();
        } else if (view.getId() == R.id.imageView_loginActivity_Close) { //关闭 退出整个页面
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_close", LetvLoginSdkManager.platName + "_" + "page_login_click_close");
            finish();
        } else if (view.getId() == R.id.plaintext_imageview) { //密码图表
            // Flips between plain and masked password. Changing the transformation resets the
            // cursor, so each branch moves the selection back to the end of the text.
            mPasswordFlag = mPasswordFlag ? false : true;//密码显示隐藏
            if (mPasswordFlag) {
                mImgEye.setImageResource(R.drawable.letvloginsdk_eye_light);
                mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 第一种方式
                Editable editable = mEditPassword.getText();// 获取EditText的文字
                Selection.setSelection(editable, editable.length());
            } else {
                mImgEye.setImageResource(R.drawable.letvloginsdk_eye_default);
                mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 第一种方式
                Editable editable = mEditPassword.getText();// 获取EditText的文字
                Selection.setSelection(editable, editable.length());
            }
        } else if (view.getId() == R.id.vc_image) {
            getRequestGetverificationTask();
        } else if (view.getId() == R.id.notevflogin_textView) { //短信登录 点击
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_SMSlogin", LetvLoginSdkManager.platName + "_" + "page_login_click_SMSlogin");
            MessageLoginActivity.lunch(this, false); //短信登录 -》 验证码输入
        } else if (view.getId() == R.id.register_now_textView) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_signup", LetvLoginSdkManager.platName + "_" + "page_login_click_signup");
            LetvRegisterActivity.lunch(this, false);
        } else if (view.getId() == R.id.forget_password_textView) {//忘记密码
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_resetpassword", LetvLoginSdkManager.platName + "_" + "page_login_click_resetpassword");
            FindPasswordWebview.lunch(this);
        } else if (view == mPhoneCodeRelativeLayout) { // 国家电话界别
            if (!NetworkUtils.isNetworkAvailable()) {//判断网络连接，未连接提示无网络
                UITools.showToast(this, R.string.net_no);
            } else {
                ChooseCountryAreaActivity.lunch(this, mCountryImageURL); //选择国家区号
            }
        } else if (view.getId() == R.id.login_button) { // 登录button
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_login", LetvLoginSdkManager.platName + "_" + "page_login_click_login");
            // The button is cleared and disabled while a spinner shows. Every exit below, and the
            // request callback, restores its text and enabled state.
            mBtLogin.setText("");//button 动画告示
            mLayout.setVisibility(View.VISIBLE);
            mBtLogin.setEnabled(false);
            // checkLogin validates only the password format; the account is known to be non-empty
            // because the button is enabled only then.
            if (checkLogin()) {//输入判断
                if (!NetworkUtils.isNetworkAvailable()) {//判断网络是否可以用
                    mBtLogin.setText(R.string.phone_login);
                    mLayout.setVisibility(View.GONE);
                    mBtLogin.setEnabled(true);
                    UITools.showToast(this, R.string.net_no);
                } else {
                    doLoginTask();//登录
                }
            } else {
                mBtLogin.setText(R.string.phone_login);
                mLayout.setVisibility(View.GONE);
                mBtLogin.setEnabled(true);
            }
        }
        /**第三方登录*/
        //第三方登录
        else if (view.getId() == R.id.third_part_login || view.getId() == R.id.guide_third_login_tv) {
            // Both the main link and the new-user guide link open the popup; the guide link also
            // hides the guide.
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_thirdpart", LetvLoginSdkManager.platName + "_" + "page_login_click_thirdpart");
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                if (view.getId() == R.id.guide_third_login_tv) {
                    mNewUserGuide.setVisibility(View.GONE);
                }
                //设置显示填充
                mLoginPaddingTv.setVisibility(View.VISIBLE);

                // Toggles the popup at the bottom of the page. The padding view is shown while it
                // is open and hidden again by the dismiss listener, and onResume also hides it.
                if (!mThirdPartLoginPopupWindow.isShowing()) {//设置popu显示到底部
                    mThirdPartLoginPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                } else {
                    mThirdPartLoginPopupWindow.dismiss();
                }

                // Set on every toggle, replacing the previous listener; each one does the same
                // thing.
                mThirdPartLoginPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {//设置父控件变化
                        mLoginPaddingTv.setVisibility(View.GONE);
                    }
                });
            }
        } else if (view.getId() == R.id.guide_close) {
            mNewUserGuide.setVisibility(View.GONE); // 新手导入view
        }

        /**popuwindow点击事件*/
        else if (view.getId() == R.id.third_part_close) { //popu关闭按钮
            mThirdPartLoginPopupWindow.dismiss();
        } else if (view.getId() == R.id.super_login) { // superID登录
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_superID", LetvLoginSdkManager.platName + "_" + "page_login_click_superID");
            onSuperIdClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (view.getId() == R.id.qq_login) { //QQ登录
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_qq", LetvLoginSdkManager.platName + "_" + "page_login_click_qq");
            onQQClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (view.getId() == R.id.wx_login) { //微信登录
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_wechat", LetvLoginSdkManager.platName + "_" + "page_login_click_wechat");
            onWxClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (view.getId() == R.id.sina_login) { //sina登录
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_sina", LetvLoginSdkManager.platName + "_" + "page_login_click_sina");
            onSinaClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (view.getId() == R.id.facebook_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_facebook", LetvLoginSdkManager.platName + "_" + "page_login_click_facebook");
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                // The flag makes onActivityResult forward the next result to the Facebook callback
                // manager, once.
                mIsFaceBookLogin = true;
                mFaceBookLogin.login();
                mThirdPartLoginPopupWindow.dismiss();
            }
        } else if (view.getId() == R.id.twitter_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_twitter", LetvLoginSdkManager.platName + "_" + "page_login_click_twitter");
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                onTwitterClickLogin();
                mThirdPartLoginPopupWindow.dismiss();
            }
        } else if (view.getId() == R.id.google_login) { //google 登录
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_click_google", LetvLoginSdkManager.platName + "_" + "page_login_click_google");
            onGoogleClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        }
    }

    // 登录判断变化
    class LoginOnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {

            // Trimmed values are kept in fields because doLoginTask reads them rather than reading
            // the views.
            mAccountName = mEditAccount.getText().toString().trim(); //去掉左右两边的空格
            mPassword = mEditPassword.getText().toString().trim();
            mVerificationCode = mEditGetvfCode.getText().toString().trim();

            if ((!TextUtils.isEmpty(mAccountName))) {
                mImageAccount.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account_input));

                // The country-code selector shows when LetvUtils.accountNameFormat accepts the
                // account, when it is just "+", or when it is "+" followed by text that the same
                // check accepts; otherwise it is hidden. Example: "+852123" checks "852123".
                if (LetvUtils.accountNameFormat(mAccountName)) {
                    mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                } else if ("+".equals(mAccountName.substring(0, 1))) {
                    // ACCOOUT是数字时显示,是字母不显示运营商的信息
                    if (mAccountName.length() == 1 || LetvUtils.accountNameFormat(mAccountName.substring(1))) {
                        mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                    }
                } else {
                    mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                }

            } else {
                mImageAccount.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_account));
                mPhoneCodeRelativeLayout.setVisibility(View.GONE);
            }

            if ((!TextUtils.isEmpty(mPassword))) {
                mImagePassword.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_password_input));
            } else {
                mImagePassword.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_password));
            }

            if (!TextUtils.isEmpty(mVerificationCode)) {
                mImageGetvfCode.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_verificationcode_imageview_input));
            } else {
                mImageGetvfCode.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_verificationcode_imageview));
            }

            // Only the account and the password gate the button; the captcha field only changes
            // its icon.
            if (!TextUtils.isEmpty(mAccountName) && !TextUtils.isEmpty(mPassword)) {
                mTextViewNumberLine
                        .setBackgroundResource(R.color.letv_color_b7b7b7);
                mTextViewPasswordLine
                        .setBackgroundResource(R.color.letv_color_b7b7b7);
                btnLoginCanEnable();
            } else {
                btnLoginCannotEnable();
            }
        }

        /**
         * Disabled look: grey background and a light-blue text colour.
         */
        private void btnLoginCannotEnable() {
            mBtLogin.setEnabled(false);
            mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
            mBtLogin.setTextColor(getResources().getColor(
                    R.color.login_color_8dc6ed));
        }

        /**
         * Enabled look: blue selector background and white text.
         */
        private void btnLoginCanEnable() {
            mBtLogin.setEnabled(true);
            mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
            mBtLogin.setTextColor(getResources().getColor(
                    R.color.letv_color_ffffff));
        }
    }

    //登录请求
    final void doLoginTask() {
        // The account, country code, password, captcha and captcha cookie all come from fields, so
        // the captcha dialog can call this method again after updating only the last two.
        int len = mSelectedCountryCode.length();
        // Drops leading zeros so that a code stored as "0086" can match an account typed as
        // "+86...".
        String mCountryAreaIdTmp = mSelectedCountryCode.replaceFirst("^0+", "");
        // Accounts with "@", accounts starting with "+", and numbers that do not begin with the
        // code are left alone, except that "+<code>" is removed. Example: code "852",
        // "+85212345678" becomes "12345678", since substring(3 + 1).
        if (mAccountName.contains("@") || "+".equals(mAccountName.substring(0, 1)) || !mAccountName.startsWith(mSelectedCountryCode)) {
            if ("+".equals(mAccountName.substring(0, 1)) && mAccountName.startsWith(mCountryAreaIdTmp, 1)) {
                mAccountName = mAccountName.substring(mCountryAreaIdTmp.length() + 1);// [+852xx]格式过滤成[xx]
            }
        } else {
            // A plain number that already starts with the code has the code removed using the raw
            // length. Example: code "852", "85212345678" becomes "12345678".
            mAccountName = mAccountName.substring(len);// 截取xx
            LogInfo.log("LoginTrace", "mAccountName==" + mAccountName);
        }
        // Emails are sent as typed. Phone numbers get the selected code prepended, except the code
        // "0086", which adds nothing; so "12345678" with "852" is sent as "85212345678".
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(LetvUtils.getGSMInfo(),
                mAccountName.contains("@") ? mAccountName : (mSelectedCountryCode.equals("0086") ? "" : mSelectedCountryCode) + mAccountName, mPassword, mVerificationCode, mVerCookeid, "1.0",
                new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request,
                                                  UserBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {

                        // The button is restored first, whatever the outcome; the captcha branch
                        // then disables it again.
                        mBtLogin.setText(R.string.phone_login);
                        mLayout.setVisibility(View.GONE);
                        mBtLogin.setEnabled(true);
                        if (null != result) {
                            if (result.getStatus() == 1) {// 成功
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_loginsuccess"); //登录成功
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_captcharight"); //验证码正确
                                UITools.showToast(LetvLoginActivity.this,
                                        R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                // 保存登录帐号
                                ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), mAccountName, result.getUid(), result.getSsoTK());
                                // The typed password is attached to the bean before it goes to
                                // LoginSuccess, since the server result does not carry it.
                                result.setPw(mPassword); // 设置密码
                                LoginSuccess.getInstance().callBack(result);
                                if (mVerificationDialog != null) {
                                    mVerificationDialog.dismiss();
                                }

                            } else if (result.getStatus() == 0) {// 失败
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_other_" + result.getErrorCode());
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    // Captcha-error code per the inline comment: the button is
                                    // locked while the user solves a captcha in the dialog, and
                                    // closing the dialog unlocks it.
                                    if (result.getErrorCode() == 1035) {// 验证码错误，弹出验证码到用户重新登录
                                        mBtLogin.setEnabled(false);
                                        mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
                                        mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
                                        // An already open dialog means the last captcha entered
                                        // was wrong, so only its image is refreshed and the server
                                        // message, or a default hint, is shown.
                                        if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_captchawrong"); //验证码错误
                                            mVerificationDialog.refreshVerficationImage();
                                            if (!TextUtils.isEmpty(returnData.message)) { // 验证码错误
                                                UITools.showToast(LetvLoginActivity.this, returnData.message);
                                            } else {
                                                UITools.showToast(LetvLoginActivity.this, R.string.login_rightvf_hint_text);
                                            }
                                        } else {
                                            // The dialog hands back the typed code and its cookie
                                            // id; these replace the stored values and the login is
                                            // sent again, with mAccountName possibly already
                                            // stripped of its prefix.
                                            mVerificationDialog = new VerificationCodeDialog(
                                                    LetvLoginActivity.this,
                                                    new VerificationCodeDialog.VerificationCodeDialogCallback() {
                                                        @Override
                                                        public void onclick(String code, String cookieId) {
                                                            mVerificationCode = code;
                                                            mVerCookeid = cookieId;
                                                            LogInfo.log("LoginDebug", "验证码的事情");
                                                            doLoginTask();
                                                        }
                                                    });
                                            mVerificationDialog.show();
                                            // Registered after show(); closing the dialog in any
                                            // way restores the login button.
                                            mVerificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    mBtLogin.setText(R.string.phone_login);
                                                    mLayout.setVisibility(View.GONE);
                                                    mBtLogin.setEnabled(true);
                                                }
                                            });
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_captcha", LetvLoginSdkManager.platName + "_" + "page_login_captcha"); //弹出验证码框
                                        }


                                    } else if (result.getErrorCode() == 1003) {// 帐号被冻结
                                        // Code 1003 (account frozen, per its comment) and code
                                        // 1114 (suggest SMS login) open dialogs; any other failure
                                        // with a message shows that message.
                                        accountFreeze();
                                    } else if (result.getErrorCode() == 1114) {// 提示短信登录
                                        promptMessageLoginDialog();
                                    } else {
                                        if (TextUtils.isEmpty(result.getMessage())) {
                                            UITools.showToast(LetvLoginActivity.this, R.string.login_fail);
                                        } else {
                                            // 密码错误
                                            UITools.showToast(LetvLoginActivity.this, result.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 帐号被冻结的提示dialog
     */
    final void accountFreeze() {
        // The frozen-account dialog offers a single action that opens the password-recovery page.
        new LoginSdkDialogUtils(this).dialogShow().modifyTitle(getString(R.string.account_freeze_prompt_dialog_title)).
                modifyContent(getString(R.string.account_freeze_prompt_dialog_content)).
                modifySureBtnText(getString(R.string.account_freeze_prompt_dialog_Yesbutton)).
                setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        FindPasswordWebview.lunch(LetvLoginActivity.this);
                    }
                });
    }

    /**
     * 账户提示出错验证码过多，提示使用短信验证码登录
     */
    final void promptMessageLoginDialog() {
        // Confirming opens SMS login with the current account prefilled; cancelling shows the
        // generic login-failure toast.
        new LoginSdkDialogUtils(this).dialogShow().modifyContent(getString(R.string.login_to_messagelogin)).
                setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();//进入短信登录
                        // mAccountName may already have had its country code removed by
                        // doLoginTask.
                        MessageLoginActivity.lunch(LetvLoginActivity.this, false, mAccountName);
                    }

                    @Override
                    public void onDissmissBtnCick() {
                        super.onDissmissBtnCick();
                        UITools.showToast(LetvLoginActivity.this, R.string.login_fail);
                    }
                });
    }

    /**
     * Returns false when LetvUtils.passwordFormat rejects the password; it then shows a hint,
     * turns the password underline red and moves focus there.
     */
    private boolean checkLogin() {
        boolean vaildFlag = true;

        if (!LetvUtils.passwordFormat(mPassword)) {
            UITools.showToast(this, getString(R.string.login_password_hintpass_text));
            mTextViewPasswordLine.setBackgroundResource(android.R.color.holo_red_light);
            mEditPassword.requestFocus();
            vaildFlag = false;
        }

        return vaildFlag;
    }


    /**
     * 验证码
     */
    private void getRequestGetverificationTask() {
        // Fetches a new captcha image; on success, its cookie id replaces mVerCookeid so the next
        // login is paired with that image.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {//验证码
            GetResponseTask.getGetResponseTaskInstance().getGetverification(this, new SimpleResponse<GetVerificationBean>() {

                @Override
                public void onNetworkResponse(VolleyRequest<GetVerificationBean> request,
                                              GetVerificationBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                    if (null != result) {
                        if (result.getStatus() == 1) {
                            mVerCookeid = result.getCookieid();
                            mImgVf.setImageBitmap(result.getVerificationBitmap());
                        } else if (result.getStatus() == 0) {

                            if (!TextUtils.isEmpty(returnData.message)) {
                                UITools.showToast(LetvLoginActivity.this,
                                        returnData.message);
                            } else {
                                UITools.showToast(LetvLoginActivity.this,
                                        R.string.netconnect_fail);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * google登录
     **/
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        // On success, the Google ID token is sent to the server and the overlay stays up until it
        // answers. On failure, the flow falls back to a web login page opened by
        // LetvThirdLoginActivity.
        if (result.isSuccess()) {
            mRootView.loading(true, getString(R.string.button_loading_text));
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            String idToken = acct.getIdToken();

            Log.d(TAG, "***email+" + acct.getEmail());
            // Status 1 ends the login through LoginSuccess; status 0 shows the server message if
            // there is one. A null result only clears the overlay.
            GetResponseTask.getGetResponseTaskInstance().googleLoginTask(idToken, new SimpleResponse<UserBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                    super.onNetworkResponse(request, result, returnData, state);
                    LogInfo.log("LoginTrace", "google login " + state + "==!=" + returnData.message);
                    mRootView.finish();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_google", LetvLoginSdkManager.platName + "_" + "page_login_result_google");
                            UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                            LoginSuccess.getInstance().callBack(result);
                        } else if (result.getStatus() == 0) {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                UITools.showToast(LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                }
            });
        } else {//跳转到登录页面
            LetvThirdLoginActivity.launch(this, "http://sso.login.example/oauth/appgoogle", "Google+", null);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    //superID登录
    private void onSuperIdClickLogin() {
        SuperID.letvFaceSignup(LetvLoginActivity.this);
    }


    //qq 登录点击
    public void onQQClickLogin() {
        if (!NetworkUtils.isNetworkAvailable()) {//判断网络连接，未连接提示无网络
            UITools.showToast(this, R.string.net_no);
        } else {
            mRootView.loading(true, getString(R.string.button_loading_text));
            // With app SSO available, any valid session is logged out first so that the user
            // always goes through authorisation again. Without it, a web login page is opened
            // instead.
            if (mTencent.isSupportSSOLogin(this)) {
                if (!mTencent.isSessionValid()) {  //没有登录 需要走授权的流程
                    mTencent.loginWithOEM(this, SCOPE, new BaseUiListener(), "10000144", "10000144", "xxxx");
                } else {
                    mTencent.logout(getApplicationContext());
                    mTencent.loginWithOEM(this, SCOPE, new BaseUiListener(), "10000144", "10000144", "xxxx");
                }
            } else {//跳转到登录页面
                LogInfo.log("LoginDebug", "qq login url ==" + "http://sso.login.example/" + "oauth/appqq");
                LetvThirdLoginActivity.launch(this, "http://sso.login.example/oauth/appqq", getResources().getString(R.string.login_qq), "appqq");
            }
        }
    }

    /**
     * qq 登录请求
     **/
    private void doQQLoginTask() {
        this.mRootView.loading(true, getString(R.string.button_loading_text));
        // Uses the static token and openid that BaseUiListener stored just before this call.
        GetResponseTask.getGetResponseTaskInstance().qqLoginTask(access_token, mOpenidString, LetvLoginSdkManager.QQ_APP_ID, new SimpleResponse<UserBean>() {

            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request,
                                          UserBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                super.onNetworkResponse(request, result, returnData, state);
                LogInfo.log("LoginTrace QQ ", "state=" + state + ", message=" + returnData.message);
                mRootView.finish();
                if (null != result) {
                    if (result.getStatus() == 1) { //带接口确认判断是否需要绑定手机
                        // Login completes at once unless a phone binding is required and the
                        // account has neither a mobile number nor an email; in that case
                        // BindMobileActivity is opened with the SSO token, and onActivityResult
                        // handles the BIND_MOBILE_* result codes.
                        if (LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE || !TextUtils.isEmpty(result.getMobile()) || !TextUtils.isEmpty(result.getEmail())) {
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_qq", LetvLoginSdkManager.platName + "_" + "page_login_result_qq");
                            UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                            LoginSuccess.getInstance().callBack(result);
                        } else {
                            BindMobileActivity.launch(LetvLoginActivity.this, result.getSsoTK());
                        }
                    } else if (result.getStatus() == 0) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            UITools.showToast(LetvLoginActivity.this, result.getMessage());
                        }

                    }
                }

            }

        });
    }


    /**
     * Receives the QQ authorisation JSON, either from loginWithOEM or through
     * Tencent.onActivityResultData in onActivityResult; errors and cancels are ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            try {
                // Both keys must be present; a JSONException skips doQQLoginTask and leaves the
                // loading overlay on screen.
                mOpenidString = values.getString("openid");
                access_token = values.getString("access_token");
                doQQLoginTask();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    }


    /**
     * Comma-separated permission scope passed to loginWithOEM.
     */
    private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,"
            + "get_app_friends,add_share,add_topic,list_album,upload_pic,"
            + "add_album,set_user_face,get_vip_info,get_vip_rich_info,"
            + "get_intimate_friends_weibo,match_nick_tips_weibo";

    private static Tencent mTencent;

    public QQAuth mQQAuth;
    /**
     * Static, so the last QQ token and openid are shared by all instances of this page and kept
     * after it closes.
     */
    public static String access_token;
    public static String mOpenidString;


    /**
     * wx login
     **/
    private IWXAPI api;

    private void onWxClickLogin() {
        if (!NetworkUtils.isNetworkAvailable()) {//判断网络连接，未连接提示无网络
            UITools.showToast(this, R.string.net_no);
        } else {
            // Without the WeChat app installed nothing is sent. Otherwise an auth request asking
            // for user info is handed to the app through api.sendReq, and the overlay stays on
            // screen.
            if (!api.isWXAppInstalled()) {
                UITools.showToast(this, R.string.login_not_install_weixin);
                return;
            } else {
                mRootView.loading(true, getString(R.string.button_loading_text));
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);
            }
        }
    }




    /***************sina login*****************/
    private static boolean mGoBackAndCloseIsShowFlag; //变换效果  显示返回还是close
    /**
     * Set by lunch; true only when the caller passed extras that initView should read.
     */
    private static boolean mHasBundle;

    /**
     * 微博 Web 授权类，提供登陆等功能
     */
    private AuthInfo mAuthInfo;

    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * 注意：SsoHandler 仅当 SDK 支持 SSO 时有效
     */
    private SsoHandler mSsoHandler;

    /**
     * SSO through the installed Weibo app when the package is present; otherwise the web login
     * page. The overlay is shown in both cases.
     */
    private void onSinaClickLogin() {
        if (!NetworkUtils.isNetworkAvailable()) {//判断网络连接，未连接提示无网络
            UITools.showToast(this, R.string.net_no);
        } else {
            mRootView.loading(true, getString(R.string.button_loading_text));
            // The SSO result comes back through onActivityResult, which calls
            // mSsoHandler.authorizeCallBack, and that in turn reaches AuthListener.
            if (LetvUtils.packageIsExist(this, LoginConstant.PACKAGE_NAME_SINA)) { //sina
                mSsoHandler = new SsoHandler(LetvLoginActivity.this, mAuthInfo);
                mSsoHandler.authorize(new AuthListener());
            } else {
                LetvThirdLoginActivity.launch(this, "http://sso.login.example/oauth/appsina", getResources().getString(R.string.login_weibo), "appsina");
            }
        }
    }

    private void doSinaLoginTask() {
        this.mRootView.loading(true, getString(R.string.button_loading_text));
        // Uses the token and uid parsed in AuthListener; the phone-binding rule is the same as for
        // QQ.
        GetResponseTask.getGetResponseTaskInstance().sinaWeiboLoginTask(mAccessToken.getToken(), mAccessToken.getUid(), new SimpleResponse<UserBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                super.onNetworkResponse(request, result, returnData, state);
                mRootView.finish();
                if (result != null) {
                    if (result.getStatus() == 1) {//带接口确认判断是否需要绑定手机

                        if (LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE || !TextUtils.isEmpty(result.getMobile()) || !TextUtils.isEmpty(result.getEmail())) {
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_" + "page_login_result_sina", LetvLoginSdkManager.platName + "_" + "page_login_result_sina");
                            UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                            LoginSuccess.getInstance().callBack(result);
                        } else {
                            BindMobileActivity.launch(LetvLoginActivity.this, result.getSsoTK());
                        }
                    } else if (result.getStatus() == 0) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            UITools.showToast(LetvLoginActivity.this, result.getMessage());
                        }

                    }
                }
            }
        });
    }

    /**
     * Receives the Weibo authorisation result; only onComplete goes on to the server login.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token is saved for later starts. doSinaLoginTask runs even when the token is
            // invalid, with whatever mAccessToken then holds.
            if (mAccessToken.isSessionValid()) {
                updateTokenView(false);
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(LetvLoginActivity.this, mAccessToken);
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
            }
            doSinaLoginTask();

        }

        @Override
        public void onCancel() {
            Toast.makeText(LetvLoginActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LetvLoginActivity.this,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 拼接当前 Token 信息（不显示）。
     *
     * @param hasExisted 配置文件中是否已存在 token 信息并且合法
     */
    private void updateTokenView(boolean hasExisted) {
        // Formats the expiry from getExpiresTime (read as epoch milliseconds by Date) together
        // with the token into a string that is never displayed.
        String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                new java.util.Date(mAccessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }

    }

    /**
     * facebook login
     **/
    private FaceBookLogin mFaceBookLogin;
    private boolean mIsFaceBookLogin;

    /**
     * mFaceBookLogin exists only when onCreate called this method, that is, outside CN with
     * Facebook enabled.
     */
    private void facebookLoginConfig() {
        mFaceBookLogin = new FaceBookLogin(this);
    }


    /**
     * twitter login
     **/
    private void onTwitterClickLogin() {
        // Twitter has no native SDK path here; it always goes to the web login page.
        LetvThirdLoginActivity.launch(this, "http://sso.login.example/oauth/apptwitter", "Twitter", null);
        //跳转到登录页面
    }

    /**
     * google login
     **/
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built only when Google login is enabled outside CN; onGoogleClickLogin uses it.
     */
    private GoogleApiClient mGoogleApiClient;
    String TAG = "googlelogin";

    /**
     * The sign-in intent's result comes back to onActivityResult with request code RC_SIGN_IN.
     */
    private void onGoogleClickLogin() {
        if (!NetworkUtils.isNetworkAvailable()) {//判断网络连接，未连接提示无网络
            UITools.showToast(this, R.string.net_no);
        } else {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }


    String mVerificationCode = null;
    /**
     * True while the password is shown as plain text; toggled by the eye icon.
     */
    private boolean mPasswordFlag = false;
    TextView mLoginPaddingTv;
    private View mNewUserGuide;
    private ImageView mGuideCloseTV;
    private TextView mGuideLoginTV;
    ImageView mPhoneCodeImageView;
    private ImageView mImageAccount;
    private ImageView mImagePassword;
    /**
     * Set only from the ISFIRSTPAGE extra; when true, both the back and close icons are hidden.
     */
    private boolean mIsFirstPage = false;
    private ImageView mImageGetvfCode;
    private ImageView mImgTopIcon;


    /**
     * 国际化相关
     */
    //选择国家返回界面
    private String mCountryImageURL = "http://images.login.example/lc03_iscms/201512/29/17/52/d4e21d23a37843af9ecca4d501e71649.png";
    /**
     * Default area code; replaced by initView with the current area's id and by onActivityResult
     * when the user picks an area.
     */
    private String mSelectedCountryCode = "86";

    /**
     * The checks are independent ifs rather than else-ifs, so each one handler for its own request
     * or result code runs, in this order; several can act on the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo.log("LoginDebug login success onActivityResult resultCode ==" + resultCode + " data == " + data);

        // The flag is cleared before forwarding, so only the first result after a Facebook click
        // goes to its callback manager.
        if (mIsFaceBookLogin) {  // facebook 登录回调
            mIsFaceBookLogin = false;
            mFaceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SIGN_IN) {// google 登陆回调
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        // QQ login and app-bar request codes are routed through the Tencent SDK, which then calls
        // BaseUiListener.
        if (requestCode == Constants.REQUEST_LOGIN
                || requestCode == Constants.REQUEST_APPBAR) {// qq 登陆回调
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new BaseUiListener());
        }

        // Every result is offered to the Weibo handler once it exists; the handler itself checks
        // the request code.
        if (mSsoHandler != null) { // 新浪登录回调
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // The country chooser returns the flag URL and the code; the new code affects the next
        // doLoginTask. The data intent must be non-null here.
        if (resultCode == LoginConstant.CHOOSECOUNTRYAREASUCCESS) { //国际化选择 国家
            Bundle bundle = data.getExtras();
            mCountryImageURL = bundle.getString("IMAGEDATA");
            mSelectedCountryCode = bundle.getString("COUNTRYCODE");
            ImageSDCardCacheHelper.getInstance().loadImage(mCountryImageURL, new ImageSDCardCacheHelper.ImageDownloadCallBack() {
                @Override
                public void onImageDownload(Bitmap bitmap) {
                    if (bitmap != null) {
                        mPhoneCodeImageView.setImageBitmap(bitmap);
                    }
                }
            });
        }

        // A child page that completed the login passes its user bean along; this page forwards it
        // to the host callback, sets the same result and closes.
        if (resultCode == LoginConstant.LOGIN_SUCCESS) { //加入用户登录成功后直接返回结果
            LogInfo.log("LoginDebug login success onActivityResult ======== ");
            LoginSuccessCallBack listener = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (listener != null) {
                listener.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, (UserBean) data.getExtras().get("userBean"));
            }
            setResult(LoginConstant.LOGIN_SUCCESS, data);
            finish();

        } else if (resultCode == LoginConstant.BIND_MOBILE_SUCCESS) {//手机号修改后，统一调用接口获取用户信息
            // After phone binding, the user is fetched again with the uid and SSO token stored in
            // preferences, but only when both are non-empty.
            if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid()) && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
                getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
            }
        } else if (resultCode == LoginConstant.BIND_MOBILE_FAILURE) {//绑定手机页面返回
            // If phone binding is compulsory, leaving the bind page without success logs the user
            // out; otherwise the user info is loaded as after a successful bind.
            if (LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE) {
                new LoginSdkLogout().logout(this);
            } else {
                if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid()) && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
                    getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
                }
            }
        }
        // Per its comment, result code 131 comes back from SMS login with a phone number, which is
        // passed on to the auth-code page.
        if (resultCode == 131) {//短信登录返回
            String phone = data.getStringExtra("phone");
            LogInfo.log("LoginTrace", "login  onActivityResult  phone==" + phone);
            MessageAuthCodeActivity.lunch(LetvLoginActivity.this, false, phone, true, null);
        }

        // Per its comment, result code 101 is the SuperID authorisation: the cached
        // server_request_token is exchanged for a token, and 102 shows the SuperID failure toast.
        if (resultCode == 101) {//superid 授权逻辑
            LogInfo.log("LoginTrace", "    ====>\n" + "info:" + Cache.getCached(this, "info") + "\n" + "openid:" + Cache.getCached(this, "open_id"));
            getSuperIdTokenByCode(Cache.getCached(this, "server_request_token"));
        }

        if (resultCode == 102) {
            UITools.showToast(this, R.string.loginactivity_third_part_login_superid_loser);
        }
    }


    /**
     * superId登录获取token
     **/
    private void getSuperIdTokenByCode(String code) {
        // First step of SuperID login: exchange the code for an access token, then check the
        // account binding.
        mRootView.loading(true, getString(R.string.button_loading_text));
        // On status 1 the access token goes to superIdLoginCheckBind; any other status shows the
        // server message. A null result only clears the overlay.
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginTokenByCode(code, new SimpleResponse<SuperIdLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                mRootView.finish();
                if (result != null) {
                    if (result.getStatus() == 1) {
                        LogInfo.log("LoginTrace", "loginacticity 换取到token");
                        superIdLoginCheckBind(result.getAccesstk());
                    } else {
                        UITools.showToast(LetvLoginActivity.this, result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Checks whether the SuperID account is bound. If bound, the user is loaded and the page
     * closes. If not, the auth-code page opens with the account name and the access token, so
     * binding can continue there.
     */
    final void superIdLoginCheckBind(final String accessToken) {
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginCheckBind(accessToken, new SimpleResponse<SuperIdLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull returnData, VolleyResponse.NetworkResponseState state) {
                LogInfo.log("LoginTrace", "checkbind status=" + (result == null ? "null" : String.valueOf(result.getStatus())));
                if (result != null) {
                    if (result.getStatus() == 1) {// 验证用户是否绑定
                        // Only the string "1" counts as bound.
                        if ("1".equals(result.getIsbind())) {//绑定成功
                            LogInfo.log("LoginTrace", "checkbind " + " result.getUid()=" + result.getUid());
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "" + "_" + "age_login_ result _superID");
                            getUserInfoTask(result.getUid(), result.getSsotk());
                        } else {
                            LogInfo.log("LoginTrace", "checkbind false");
                            MessageAuthCodeActivity.lunch(LetvLoginActivity.this, false, result.getAccountname(), true, accessToken);
                        }

                    } else {
                        UITools.showToast(LetvLoginActivity.this, result.getMessage());
                    }
                }
            }
        });

    }


    /**
     * 登录页面返回用户信息
     **/
    final void getUserInfoTask(final String uid, final String ssoTk) {
        // Builds the final UserBean from profile data, publishes it both as the LOGIN_SUCCESS
        // result and through the host callback, then closes the page.
        LogInfo.log("LoginDebug", "登录页面获取用户信息 : " + uid);
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uid, new SimpleResponse<PersonalInfoBean>() {
            @Override
            public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull returnData, VolleyResponse.CacheResponseState state) {
                // Acts only in onCacheResponse, and only when the state is SUCCESS; with a null
                // result there it shows the no-network toast.
                if (state == VolleyResponse.CacheResponseState.SUCCESS) {
                    if (result != null) {
                        LogInfo.log("LoginTrace", "superID  username" + result.getUsername());
                        UserBean userBean = new UserBean();
                        userBean.setUsername(result.getUsername());
                        userBean.setUid(result.getUid());
                        userBean.setStatus(result.getStatus());
                        userBean.setPicture(result.getPicture());
                        userBean.setPicture200x200(result.getPicture200x200());
                        userBean.setPicture70x70(result.getPicture70x70());
                        userBean.setPicture50x50(result.getPicture50x50());
                        userBean.setNickname(result.getNickname());
                        userBean.setMobile(result.getMobile());
                        userBean.setEmail(result.getEmail());
                        userBean.setSsoTK(ssoTk);
                        // An empty SSO token is still placed in the bean but does not overwrite
                        // the token saved in preferences.
                        if (!TextUtils.isEmpty(ssoTk)) {
                            PreferencesManager.getInstance().setSso_tk(ssoTk);
                        }

                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("userBean", userBean);
                        intent.putExtras(mBundle);
                        // The result is set before finish() so the caller receives the bean.
                        setResult(LoginConstant.LOGIN_SUCCESS, intent);

                        LoginSuccessCallBack callBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
                        if (callBack != null) {
                            callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, userBean);
                        }
                        finish();

                    } else {
                        UITools.showToast(LetvLoginActivity.this, R.string.net_no);
                    }
                }
            }
        });
    }


    /**
     * Returning from another page can leave the padding view visible with no popup, so it is
     * hidden unless the popup is still showing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!mThirdPartLoginPopupWindow.isShowing()) {
            mLoginPaddingTv.setVisibility(View.GONE);
        }
    }

    /**
     * Any running loading indicators are cleared when the page is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mOnStepLoginView.stopLoading();
        mRootView.finish();
    }

    /**
     * The one-step view's broadcast receiver is unregistered here, and the shared toast reference
     * is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 15 (ICE_CREAM_SANDWICH_MR1) the activity is not released from LoginSuccess; on
        // every other version it is.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            LoginSuccess.getInstance().releaseActivity();
        }
        UITools.mToast = null;
        mOnStepLoginView.unRegisterReceiver();//短信注销广播
    }
}
