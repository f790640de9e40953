/*
 * Hosts a WebView for account pages chosen by an integer mode read from the launching Intent:
 * modify password, find password, bind mobile, third-party login or login record. onCreate builds
 * the views, reads the extras (building a per-language address when none is given), sets up the
 * WebView and its JavaScript bridge, and loads the page with the SSO token as a request header.
 * When a finished page's path marks it as a result page, the WebViewClient hides the view and
 * injects script that passes the page text to the Handler bridge. Handler.callBack parses that
 * text according to mWhat and either finishes with a result code or runs the login-success path.
 * mWhat steers nearly every branch, mUserPageShown limits each third-login result to one use, and
 * sShowError ties the error layout to the WebView's visibility.
 */
package com.letv.loginsdk.activity.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.letv.loginsdk.LeEcoLoginSdkFactory;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvThirdLoginActivity;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkTitleCallBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkTitleView;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LeEcoLoginWebViewActivity extends Activity {


    /**
     * Created in code rather than taken from the layout, and torn down by hand in onDestroy.
     */
    WebView mWebView;

    private ProgressBar mProgressBar;

    private LinearLayout mErrorLayout;

    /**
     * Mode that selects the URL, the bridge name and the result handling. It keeps WHAT_NO_WHAT
     * until paserIntentInfo reads the extra.
     */
    int mWhat = LeEcoWebWiewLoadManager.WHAT_NO_WHAT;

    private String mUrl;

    private boolean mHasTitleBar = false;

    private LoginSdkTitleView mTitleView;

	private FrameLayout mLayoutWebContainer;

    /**
     * Sent only as the SSOTK header of the first load in onCreate, so later navigations do not
     * carry it. It is empty when the extra is absent.
     */
    private String mSsoToken = "";

    /**
     * Set only by the third-login branch of Handler.callBack when the parsed status is 1.
     * loginSuccess and thridLoginActivityResult dereference it, so they must not run before that
     * branch.
     */
    UserBean mLoginUserBean;
    private String mThirdLoginPlatName = "";
    /**
     * True from a load error until the user asks for a reload. While it is true, onPageFinished
     * will not bring the hidden WebView back.
     */
    boolean sShowError = false;
    /**
     * Set when onPageFinished injects the result script, cleared on every page start, and consumed
     * with getAndSet(false) in Handler.callBack. A third-login result is therefore handled at most
     * once per injection. It is atomic because JavascriptInterface methods are called on a WebView
     * background thread, not the UI thread.
     */
    private final AtomicBoolean mUserPageShown = new AtomicBoolean(false);

    /**
     * The call order matters. findView must run first so that mTitleView exists when
     * paserIntentInfo shows the title bar. paserIntentInfo must run before initWebView because the
     * bridge name depends on mWhat.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        findView();

        paserIntentInfo();

        initWebView();

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("SSOTK", mSsoToken);
        mWebView.loadUrl(mUrl, headerMap);

    }

    private void findView() {
        setContentView(R.layout.webview_activity);
        // Hardware acceleration is requested for this window; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		mLayoutWebContainer = (FrameLayout)this.findViewById(R.id.layout_web_container);

		// Built with the application context, then added at index 0 of the container. That puts it
		// first in drawing order, so views the layout already holds, such as the progress bar and
		// error view, can draw above it.
		mWebView = new WebView(this.getApplicationContext());
		mWebView.setBackgroundColor(this.getApplicationContext().getResources().getColor(R.color.login_color_fff6f6f6));

		FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;

		mLayoutWebContainer.addView(mWebView, 0, lp);
		
        mTitleView = (LoginSdkTitleView) findViewById(R.id.webView_title);
        // Default title only. paserIntentInfo replaces it with TAG_TITLE_TEXT when the intent asks
        // for a title bar.
        mTitleView.modifyTitle(getResources().getString(R.string.personalinfo_modify_password));

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mErrorLayout = (LinearLayout) findViewById(R.id.webview_error);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The SDK user agent is derived from the WebView's default agent string, so server pages
        // can recognise requests made from this screen.
        webSettings.setUserAgentString(LetvUtils.createSDKUA(mWebView.getSettings().getUserAgentString(), this));

        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

        mWebView.getSettings().setJavaScriptEnabled(true);
        // The script injected in onPageFinished calls window.handler, which matches the name
        // registered for these two modes. Other modes expose the same Handler as LETV_APP_Function
        // for pages that call it by that name.
        if (mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN || mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
            mWebView.addJavascriptInterface(new Handler(), "handler");
        } else {
            mWebView.addJavascriptInterface(new Handler(), "LETV_APP_Function");
        }

        mWebView.setWebViewClient(new LetvWebViewClient());
        mWebView.setWebChromeClient(new LetvWebViewChromeClient());
    }

    /**
     * Reads the mode, URL, token and title flag, falling back to WHAT_NO_WHAT, "", "" and false.
     */
    private void paserIntentInfo() {
        Bundle bundleInfo = getIntent().getExtras();
        mWhat = bundleInfo.getInt("TAG_WHAT", LeEcoWebWiewLoadManager.WHAT_NO_WHAT);
        mUrl = bundleInfo.getString("TAG_URL", "");
        mSsoToken = bundleInfo.getString("TAG_SSOTOKEN", "");
        mHasTitleBar = bundleInfo.getBoolean(
                "TAG_HAS_TITLE_BAR", false);

        // The title view is shown only on request, and the back and refresh callbacks are wired
        // only in that case.
        if (mHasTitleBar) {
            if (mTitleView != null) {
                String titleString = bundleInfo.getString(
                        "TAG_TITLE_TEXT", "");
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.modifyTitle(titleString);
                setTitleCallInterface();
            }
        }
        // A URL passed in the Intent always wins. The URL is built from the mode only when a mode
        // is set and no URL came in; modes without a branch in getFunctionUrl, such as third
        // login, leave it empty.
        if (mWhat != LeEcoWebWiewLoadManager.WHAT_NO_WHAT && TextUtils.isEmpty(mUrl)) {
            getFunctionUrl();
        }
    }

    /**
     * 方法：根据what的值在初始化地址
     */
    private void getFunctionUrl() {
        // Each mode branches on LetvLoginSdkManager.LANGUAGE, and any unmatched language falls
        // back to the en-US page. Where the value is wrapped in setUserStatus, the real target is
        // URL-encoded into next_action, so it is opened after the status page has run.
        if (mWhat == LeEcoWebWiewLoadManager.WHAT_MODIFY_PASSWORD) {
            if ("zh-cn".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://my.mediahub.example/setting/password?language=zh-CN");
            } else if ("zh-hk".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://i.streamzone.example/setting/password?language=zh-HK");
            } else if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://i.streamzone.example/setting/password?language=en-US");
            } else {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://i.streamzone.example/setting/password?language=en-US");
            }
            LogInfo.log(" 修改密码的URL == " + mUrl);
        }
        if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
            // The bind-phone page view is counted when the URL is built here and again on each
            // title-bar refresh.
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_PV");
            if ("zh-cn".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://sso.streamzone.example/user/mChangeBindMobile?language=zh-CN&next_action=http://my.mediahub.example");
            } else if ("zh-hk".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://sso.streamzone.example/user/mChangeBindMobile?language=zh-HK&next_action=http://my.mediahub.example");
            } else if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://sso.streamzone.example/user/mChangeBindMobile?language=en-US&next_action=http://my.mediahub.example");
            } else {
                mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action="
                        + URLEncoder.encode("http://sso.streamzone.example/user/mChangeBindMobile?language=en-US&next_action=http://my.mediahub.example");
            }
            LogInfo.log(" 绑定电话的URL == " + mUrl);
        }
        // The find-password page is loaded directly, without the setUserStatus wrapper used by the
        // other modes.
        if (mWhat == LeEcoWebWiewLoadManager.WHAT_FIND_PASSWORD) {
            if ("zh-cn".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "http://sso.streamzone.example/user/mBackPwd?language=zh-cn";
            } else if ("zh-hk".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.streamzone.example/user/mbackpwd?language=zh-hk";
            } else if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
                mUrl = "https://sso.streamzone.example/user/mbackpwd?language=en-us";
            } else {
                mUrl = "https://sso.streamzone.example/user/mbackpwd?language=en-us";
            }
            LogInfo.log(" 找回密码的URL == " + mUrl);
        }

        if (mWhat == LeEcoWebWiewLoadManager.WHAT_LOGIN_RECORD) {
            mUrl = "https://sso.mediahub.example/user/setUserStatus?from=mobile_tv&next_action=" + URLEncoder
                    .encode("https://sso.streamzone.example/user/mLocList");
            LogInfo.log(" 登录记录的 URL == " + mUrl);
        }
    }

    /**
     * Title-bar handlers differ by mode. Bind mobile reports a failed binding before closing,
     * third login closes at once, and the other modes step back through WebView history before
     * finishing.
     */
    private void setTitleCallInterface() {
        mTitleView.setCallInterface(new LoginSdkTitleCallBack() {

            @Override
            public void viewFinishClick() {
                if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
                    bindMobileBackLoginActivity(false);
                } else if (mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN) {
                    finish();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return;
                    } else {
                        finish();
                        return;
                    }

                }
            }

            @Override
            public void viewRefreshClick() {
                // Clearing sShowError lets the next onPageFinished restore the WebView if the
                // reload succeeds.
                mWebView.reload();
                sShowError = false;
                if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_PV");
                }
            }

        });
    }

    /**
     * Back walks the WebView history first. Once there is no history, bind mobile records a
     * failure result before finishing, while the other modes simply finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
                bindMobileBackLoginActivity(false);
            } else {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the WebView's own pause and resume state in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Detaches the WebView from its parent before destroy, after stopping the load, disabling
     * JavaScript and clearing history. Any exception during teardown is only printed, so closing
     * the screen does not crash.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            if (mWebView != null) {
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();

                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge object exposed to page JavaScript; its methods run on a WebView thread. show only
     * forwards to callBack, and show is what the injected script calls.
     */
    class Handler {
        @JavascriptInterface
        public void show(String str) {
            callBack(str);
        }

        @JavascriptInterface
        public void callBack(String str) {

            // Expects JSON with code and message. For example, {"code":1,"message":"ok"}
            // relaunches the login screen, sets MODIFYPASSWORDSUCCESS, finishes and shows "ok".
            // With {"code":0} and no message, getString throws, so no toast appears and the screen
            // stays open.
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_MODIFY_PASSWORD) {
                LogInfo.log(" 修改密码返回值：== " + str);
                if (!TextUtils.isEmpty(str)) {
                    try {

                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            LetvLoginActivity.lunch(LeEcoLoginWebViewActivity.this, false);
                            setResult(LoginConstant.MODIFYPASSWORDSUCCESS);
                            finish();
                        }

                        String msg = jsonObject.getString("message");
                        if (!TextUtils.isEmpty(msg)) {
                            UITools.showToast(LeEcoLoginWebViewActivity.this, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            // A code of 1 just finishes, without setting a result code. Any other code, or text
            // that is not JSON, leaves the page open.
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_FIND_PASSWORD) {
                LogInfo.log(" 找回密码返回值：== " + str);
                if (!TextUtils.isEmpty(str)) {
                    try {

                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Runs only when onPageFinished has just injected the script. A null bean shows the
            // auth-failed toast. Status 1 stores the bean, then either opens the bind-mobile
            // screen (binding not disabled, and no mobile or email) or completes the login; the
            // bind result comes back through onActivityResult. Any other status shows the server
            // message and closes.
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN && mUserPageShown.getAndSet(false)) {
                LogInfo.log("webview handler data ==" + str);
                try {
                    UserBeanParser parser = new UserBeanParser();
                    UserBean bean = parser.initialParse(str);
                    if (bean == null) {
                        UITools.showToast(LeEcoLoginWebViewActivity.this, R.string.weibosdk_demo_toast_auth_failed);
                    } else if (bean != null) {
                        if (bean.getStatus() == 1) {
                            mLoginUserBean = bean;
                            if (LoginSdkManager.getInstance().isNeedBindPhone() != LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE
                                    && TextUtils.isEmpty(bean.getMobile()) && TextUtils.isEmpty(bean.getEmail())) {
                                LeEcoWebWiewLoadManager.lunchBindMobile(LeEcoLoginWebViewActivity.this, bean.getSsoTK());
                            } else {
                                loginSuccess();
                                finish();
                            }
                        } else {
                            UITools.showToast(LeEcoLoginWebViewActivity.this, bean.getMessage());
                            finish();
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Common end of a successful login. It reports the statistic, stores the bean's SSO token in
     * preferences, hands the bean to the LoginSuccess callback, shows a toast if loginShowControl
     * allows it, and finishes. mLoginUserBean must already be set.
     */
    final void loginSuccess() {
        LogInfo.log("登录成功统一方法");
        statistics();
        PreferencesManager.getInstance().setSso_tk(mLoginUserBean.getSsoTK());
        LoginSuccess.getInstance().callBack(mLoginUserBean);
        UITools.showToast(this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
        LeEcoLoginWebViewActivity.this.finish();
    }

    /**
     * Picks an event suffix from the platform name. For example, "appqq" gives platName +
     * "_page_login_result_qq". When no name matches, statistics stays null and is still passed to
     * reportEvent.
     */
    private void statistics() {
        String statistics = null;
        if (!TextUtils.isEmpty(mThirdLoginPlatName)) {
            if ("appqq".equals(mThirdLoginPlatName)) {
                statistics = LetvLoginSdkManager.platName + "_page_login_result_qq";
            } else if ("appsina".equals(mThirdLoginPlatName)) {
                statistics = LetvLoginSdkManager.platName + "_page_login_result_sina";
            }
        } else {
            if (TextUtils.equals("Google+", mThirdLoginPlatName)) {
                statistics = LetvLoginSdkManager.platName + "_page_login_result_google";
            } else if (TextUtils.equals("Twitter", mThirdLoginPlatName)) {
                statistics = LetvLoginSdkManager.platName + "_page_login_result_twitter";
            }
        }
        DataReportUtil.getInstance().reportEvent(statistics);
    }


    /**
     * Shows the bar while loading and hides it at 100. A callback with 40 shows the bar at 40, and
     * one with 100 sets 100 and then hides it.
     */
    private class LetvWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only third-login mode reacts, and requestCode is not checked, so any sub-activity result is
     * treated as the bind-mobile outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN) {
            thridLoginActivityResult(resultCode);
        }
    }

    /**
     * 返回到登录页面
     *
     * @param Success 是否绑定手机成功
     */
    final void bindMobileBackLoginActivity(boolean Success) {
        // The result codes set here are what a third-login instance of this activity reads in
        // thridLoginActivityResult after launching bind mobile. On failure, the toast appears only
        // when binding is compulsory.
        LogInfo.log("绑定手机号是否成功:" + Success);
        if (Success) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_result_success");
            setResult(LoginConstant.BIND_MOBILE_SUCCESS);
        } else {
            setResult(LoginConstant.BIND_MOBILE_FAILURE);
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_result_fail");
            if (LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE) {
                UITools.showToast(LeEcoLoginWebViewActivity.this, R.string.bind_phone_failure_tip);
            }
        }

        finish();
    }

    /**
     * On bind success, the user profile is fetched again by uid, because binding may have changed
     * the mobile and email, and copied into mLoginUserBean before loginSuccess. On failure,
     * compulsory binding logs out and closes, while optional binding completes the login anyway.
     * Other result codes are ignored.
     */
    private void thridLoginActivityResult(int resultCode) {
        if (resultCode == LoginConstant.BIND_MOBILE_SUCCESS) {
            GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(mLoginUserBean.getUid(), new SimpleResponse<PersonalInfoBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request,
                                              PersonalInfoBean personalInfoBean, DataHull cacheInfo,
                                              VolleyResponse.NetworkResponseState state) {
                    super.onNetworkResponse(request, personalInfoBean, cacheInfo, state);
                    // Only the SUCCESS state is handled. Other network states leave the activity
                    // open with no message.
                    if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
                        if (personalInfoBean != null) {
                            mLoginUserBean.setUsername(personalInfoBean.getUsername());
                            mLoginUserBean.setUid(personalInfoBean.getUid());
                            mLoginUserBean.setStatus(personalInfoBean.getStatus());
                            mLoginUserBean.setPicture(personalInfoBean.getPicture());
                            mLoginUserBean.setPicture200x200(personalInfoBean.getPicture200x200());
                            mLoginUserBean.setPicture70x70(personalInfoBean.getPicture70x70());
                            mLoginUserBean.setPicture50x50(personalInfoBean.getPicture50x50());
                            mLoginUserBean.setNickname(personalInfoBean.getNickname());
                            mLoginUserBean.setMobile(personalInfoBean.getMobile());
                            mLoginUserBean.setEmail(personalInfoBean.getEmail());
                            loginSuccess();
                        } else {
                            UITools.showToast(LeEcoLoginWebViewActivity.this, R.string.net_no);
                        }
                    }
                }
            });


        } else if (resultCode == LoginConstant.BIND_MOBILE_FAILURE) {
            if (LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE) {
                LeEcoLoginSdkFactory.createSdkManager().logout(this);
                this.finish();
            } else {
                loginSuccess();
                this.finish();
            }
        }
    }

    class LetvWebViewClient extends WebViewClient {

        private LetvWebViewClient() {
        }

        /**
         * WebView consults this before each navigation. The branches are independent checks on
         * mWhat, and each falls through to super unless it returns first.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reaching the address that the bind-mobile URL gives as its final next_action means
            // binding completed. The success result is set and the activity finishes; returning
            // false still lets the WebView load that page.
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE) {
                LogInfo.log("shouldOverrideUrlLoading url ==" + url);
                if (url.startsWith("http://my.mediahub.example")) {
                    bindMobileBackLoginActivity(true);
                    return false;
                }
            }

            if (mWhat == LeEcoWebWiewLoadManager.WHAT_FIND_PASSWORD) {
                // tel: links are handed to the dialer through ACTION_VIEW. Returning true stops
                // the WebView from loading the link itself, even when no dialer app exists.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        anf.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
            }

            if (mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN) {
                // Web links load in place, and other schemes go to an external app. If no app
                // handles the scheme, true is returned so the WebView does not try the link.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        return true;
                    }
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing the flag at each page start stops a result injected for an earlier page
            // from being consumed later.
            mUserPageShown.set(false);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
        }

        /**
         * Newer-API error callback. Errors from subresources and frames are ignored, and only a
         * main-frame failure swaps in the error layout. Tapping that layout reloads and clears
         * sShowError so onPageFinished can reveal the page.
         */
        @Override
        public void onReceivedError(WebView view, final WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            mErrorLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

            sShowError = true;
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                    sShowError = false;
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView comes back only if it was hidden and no error is pending. This undoes
            // the swap made by onReceivedError after a reload succeeds.
            if (!sShowError && mWebView.getVisibility() == View.GONE) {
                mWebView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            }

            try {
                // Decides whether this page carries a result. Find and modify password look for
                // "callbackdata" in the path. Other modes look for "back", and third login also
                // requires isAccountServerPage(mUrl, url). For example, bind mobile finishing on a
                // path such as /user/back matches. A URL that java.net.URL cannot parse is caught,
                // and nothing is injected.
                String path = new URL(url).getPath();
                if (((mWhat == LeEcoWebWiewLoadManager.WHAT_FIND_PASSWORD ||
                        mWhat == LeEcoWebWiewLoadManager.WHAT_MODIFY_PASSWORD) &&
                        path.contains("callbackdata"))
                        || (mWhat != LeEcoWebWiewLoadManager.WHAT_FIND_PASSWORD &&
                        mWhat != LeEcoWebWiewLoadManager.WHAT_MODIFY_PASSWORD &&
                        path.contains("back") && (mWhat != LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN || LetvThirdLoginActivity.isAccountServerPage(mUrl, url)))) {
                    mUserPageShown.set(true);
                    // The view is hidden so the raw result text is not shown. The body text is
                    // then pushed into Handler.show, and further loading is stopped.
                    view.setVisibility(View.INVISIBLE);
                    view.loadUrl("javascript:window.handler.show(document.body.innerText);");
                    view.stopLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Older error callback without a request, so it cannot tell the main frame from a
         * subresource. It swaps in the error layout on any error it is called for.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mErrorLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

            sShowError = true;
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                    sShowError = false;
                }
            });
        }

        /**
         * For bind mobile and third login, the handler is cancelled, so a certificate error aborts
         * that load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mWhat == LeEcoWebWiewLoadManager.WHAT_BIND_MOBILE || mWhat == LeEcoWebWiewLoadManager.WHAT_THIRD_LOGIN) {
                handler.cancel();
            }
        }

    }
}
