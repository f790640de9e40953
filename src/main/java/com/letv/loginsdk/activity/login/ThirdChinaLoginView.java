/*
 * Sets up the third-party login buttons (QQ, WeChat, Weibo, one-step, SMS and account password)
 * inside a given root layout, and turns an SDK authorization into a server login. initUI hides
 * each button whose channel is switched off or unavailable and prepares the SDKs. onClick checks
 * the network first and then starts the matching flow. QQ results come in through activityResult
 * into BaseUiListener and doComplete, which store the openid and token for doQQLoginTask. Weibo
 * results come in through the SsoHandler into AuthListener, which stores mAccessToken for
 * doSinaLoginTask. Both server replies end in the phone-binding page, a success callback to
 * LoginSuccess, or a message toast.
 */
package com.letv.loginsdk.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.webview.LeEcoWebWiewLoadManager;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.AccessTokenKeeper;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方中国地区 登录界面
 */
class ThirdChinaLoginView implements View.OnClickListener {

    /**
     * Must be an Activity, because every click flow and both login tasks cast it to Activity.
     */
    Context mContext;
    private LinearLayout mQQloginLL,// QQ登陆按钮
            mWXloginLL,// WX登陆按钮
            mSinaLoginLL,// 新浪登陆按钮
            oneStepLoginLL,
            messageLoginLL,
            passwordLoginLL;

    private IWXAPI mIwxApi;//微信 SDK的API接口
    private PublicLoadLayout mRootView; //登录用户界面的地布局

    private SsoHandler mSsoHandler ;

    /*QQ的专属变量*/
    public QQAuth mQQAuth;//QQSDK的API接口
    /**
     * Created only when QQ login is enabled. It is the listener passed to both mTencent.login and
     * Tencent.onActivityResultData, so QQ results reach doComplete or the cancel toast through it.
     */
    private BaseUiListener mBaseUiListener;
    private Tencent mTencent;
    /**
     * Set by doComplete and read by doQQLoginTask right after, so they hold the most recent QQ
     * authorization.
     */
    public String mOpenidString , access_token;

    /*sina wb variable*/
    Oauth2AccessToken mAccessToken;

    /**
     * Permission list requested from QQ in qqLogin.
     */
    private final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,"
            + "list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,"
            + "get_intimate_friends_weibo,match_nick_tips_weibo";

    public ThirdChinaLoginView(Context context, PublicLoadLayout rootView) {
        mContext = context;
        mRootView = rootView;
        initUI();
    }

    /**
     * Called once from the constructor, so every button field is filled before any click arrives.
     * A button gets this class as its click listener only when it stays visible, so onClick never
     * sees a hidden button.
     */
    void initUI() {
        mQQloginLL = (LinearLayout) mRootView.findViewById(R.id.third_china_qq_login);
        mWXloginLL = (LinearLayout) mRootView.findViewById(R.id.third_china_wx_login);
        mSinaLoginLL = (LinearLayout) mRootView.findViewById(R.id.third_china_sina_login);
        oneStepLoginLL = (LinearLayout) mRootView.findViewById(R.id.third_china_one_step_login);
        messageLoginLL = (LinearLayout) mRootView.findViewById(R.id.third_china_message_login);
        passwordLoginLL = (LinearLayout) mRootView.findViewById(R.id.leeco_account_login);

        if (!LetvLoginSdkManager.qqLogin) {
            mQQloginLL.setVisibility(View.GONE);
        } else {
            mQQloginLL.setOnClickListener(this);
            mBaseUiListener = new BaseUiListener(new QQloginCallback() {

                @Override
                public void onComplete(Object response) {
                    // The raw response is cast to JSONObject, so the QQ SDK must deliver a JSON
                    // object here.
                    doComplete((JSONObject) response);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mContext,
                            R.string.weibosdk_demo_toast_auth_canceled,
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        // The WeChat API is created and registered even when WeChat login is off, because
        // isWXAppInstalled below needs it and wxLogin sends through this same instance.
        mIwxApi = WXAPIFactory.createWXAPI(
                mContext.getApplicationContext(),
                LetvLoginSdkManager.WX_APP_ID, false);
        mIwxApi.registerApp(LetvLoginSdkManager.WX_APP_ID);
        if (LetvLoginSdkManager.wxLogin && mIwxApi.isWXAppInstalled()) {
            mWXloginLL.setOnClickListener(this);
        } else {
            mWXloginLL.setVisibility(View.GONE);
        }

        if (!LetvLoginSdkManager.sinaLogin) {
            mSinaLoginLL.setVisibility(View.GONE);
        } else {
            mSinaLoginLL.setOnClickListener(this);
        }
        if(LoginSdkManager.getInstance().isShowOneStepLoginBtn()){
            oneStepLoginLL.setOnClickListener(this);
        }else{
            oneStepLoginLL.setVisibility(View.GONE);
        }
        // The SMS and password buttons have no switch and always get the listener.
        messageLoginLL.setOnClickListener(this);
        passwordLoginLL.setOnClickListener(this);
        // 初始化微博SDK
        WbSdk.install(mContext, new AuthInfo(mContext,
                LetvLoginSdkManager.SINA_APP_KEY, LetvLoginSdkManager.REDIRECT_URL,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));

    }

    /**
     * Must be forwarded from the hosting Activity's onActivityResult, or neither the QQ nor the
     * Weibo client flow reports back. Once sinaLogin has created the SsoHandler, it receives every
     * result, not only Weibo ones.
     */
    void activityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK 回调的请求码
        if (requestCode == 11101  || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Frees the latest QQ instance and the QQ listener. The Weibo handler and the WeChat API are
     * left as they are.
     */
    public void release() {
        if (mTencent != null) {
            mTencent.releaseResource();
        }
        if (mBaseUiListener != null) {
            mBaseUiListener.release();
        }
    }


    @Override
    public void onClick(View v) {
        // Checked before dispatch, so without a network no button does anything beyond this toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(mContext, R.string.net_no);
            return;
        }
        // 点击qq登录
        if (v == mQQloginLL) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_qq");
            qqLogin();

        } else if (v == mWXloginLL) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_wechat");
            wxLogin();

        } else if (v == mSinaLoginLL) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_sina");
            sinaLogin();
        } else if (v == oneStepLoginLL) {
            // One-step login opens a new screen without reporting an event or closing this one.
            LetvOneStepGetNumberActivity.lunch((Activity) mContext);
        } else if (v == messageLoginLL) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_SMSlogin");
            MessageLoginActivity.lunch((Activity) mContext, false);

        } else if (v == passwordLoginLL) {
            LogInfo.log("LetvOneStepActivity onClick:otherNumber");
            // Only the password path finishes the current Activity, so going back does not return
            // to this screen.
            LetvLoginActivity.lunch((Activity) mContext, false);
            ((Activity) mContext).finish();
        }
    }

    /**
     * qq登录,本地手机没有安装qq则用webview
     */
    private void qqLogin() {
        // Fresh SDK instances are made on every click, and release frees only the one last stored
        // in mTencent.
        mQQAuth = QQAuth.createInstance(LetvLoginSdkManager.QQ_APP_ID, mContext.getApplicationContext());
        mTencent = Tencent.createInstance(LetvLoginSdkManager.QQ_APP_ID, mContext.getApplicationContext());
        if (mTencent.isSupportSSOLogin((Activity) mContext)) {
            // A still-valid session is logged out first, so the login runs and doComplete makes
            // the server login.
            if (mTencent.isSessionValid()) {
                mTencent.logout(mContext.getApplicationContext());
            }
            mTencent.login((Activity) mContext, SCOPE, mBaseUiListener);
        } else {
            // Without SSO support the flow moves to a web login page tagged appqq, and
            // mBaseUiListener takes no part in it.
            LeEcoWebWiewLoadManager.lunchThirdLogin((Activity) mContext,
                    "https://sso.login.example/oauth/appqq", mContext.getString(R.string.login_qq), "appqq"
            );

        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        // Only sends the authorization request through the API registered in initUI; this method
        // handles no reply.
        mIwxApi.sendReq(req);

    }

    /**
     * 新浪微博登录
     */
    private void sinaLogin() {
        // Assigning the handler here is what makes activityResult start forwarding results to the
        // Weibo SDK.
        mSsoHandler = new SsoHandler((Activity) mContext);
        // A stored token is loaded, but onSuccess replaces it before doSinaLoginTask reads it.
        mAccessToken = AccessTokenKeeper.readAccessToken(mContext.getApplicationContext());
        // Client SSO is used only when the Weibo package is installed. Otherwise a web login page
        // tagged appsina opens and AuthListener is not involved.
        if (LetvUtils.packageIsExist(mContext, LoginConstant.PACKAGE_NAME_SINA)) {
            mSsoHandler.authorizeClientSso(new AuthListener());

        } else {
            LeEcoWebWiewLoadManager.lunchThirdLogin((Activity) mContext,
                    "https://sso.login.example/oauth/appsina", mContext.getString(R.string.login_weibo), "appsina"
            );
        }

    }

    /**
     * Receives the outcome of Weibo client authorization, and only onSuccess leads to a server
     * login.
     */
    class AuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because it shows toasts, writes mAccessToken and
                    // starts the network task. A valid token is saved through AccessTokenKeeper,
                    // while an invalid one is only reported.
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
                    } else {
                        String mCode = mContext.getString(R.string.weibosdk_demo_toast_auth_failed);
                        Toast.makeText(mContext, mCode, Toast.LENGTH_LONG).show();
                    }
                    //不论token是否有效,都去登陆一遍
                    doSinaLoginTask();
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(mContext, R.string.weibosdk_demo_toast_auth_canceled,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Shows the SDK's error text as it is, and no login is attempted.
            Toast.makeText(mContext, "Auth exception : " + errorMessage.getErrorMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /*
     *QQ登录回调
     * */
    protected void doComplete(JSONObject values) {
        // Both keys are required. If either is missing, the JSONException is only printed, no
        // server login starts and the user sees no message.
        try {
            mOpenidString = values.getString("openid");
            access_token = values.getString("access_token");
            doQQLoginTask();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets BaseUiListener hand QQ results back to this class. onComplete receives the SDK's
     * response object unchanged.
     */
    public interface QQloginCallback {
        public void onComplete(Object response);

        public void onCancel();
    }

    /*
     * 获取user info
     * */
    private void doQQLoginTask() {

        // Uses the fields set by doComplete, so it must run after they are assigned.
        GetResponseTask.getGetResponseTaskInstance().qqLoginTask(access_token, mOpenidString, LetvLoginSdkManager.QQ_APP_ID,
                new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean userBean, DataHull cacheInfo, VolleyResponse.NetworkResponseState state) {
                        super.onNetworkResponse(request, userBean, cacheInfo, state);
                        if (userBean != null) {
                            if (userBean.getStatus() == 1) {
                                // Binding is required when the SDK setting is anything but
                                // NOT_BIND_PHONE and the account has neither a mobile nor an
                                // email. For example, if mobile and email are both empty, the bind
                                // page opens with the ssoTK. If the mobile has any value, the flow
                                // goes straight to the success callback.
                                if (LoginSdkManager.getInstance().isNeedBindPhone() != LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE
                                        && TextUtils.isEmpty(userBean.getMobile()) && TextUtils.isEmpty(userBean.getEmail())) {  //没有绑手机帐号,去绑定
                                    LeEcoWebWiewLoadManager.lunchBindMobile((Activity) mContext, userBean.getSsoTK());
                                } else {
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_qq");
                                    UITools.showToast(mContext, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                                    LoginSuccess.getInstance().callBack(userBean);
                                }
                            } else if (userBean.getStatus() == 0 && !TextUtils.isEmpty(userBean.getMessage())) {
                                // Status 0 shows the server message only when there is one. Any
                                // other status, or a null userBean, passes with no feedback.
                                UITools.showToast(mContext, userBean.getMessage());
                            }
                        }
                    }
                }
        );
    }

    /*sina weibo login*/
    final void doSinaLoginTask() {
        // Reads mAccessToken, so AuthListener.onSuccess must have set it first. The reply is
        // handled the same way as in the QQ task, apart from the reported event name.
        GetResponseTask.getGetResponseTaskInstance().sinaWeiboLoginTask(mAccessToken.getToken(),
                mAccessToken.getUid(),
                new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean userBean, DataHull cacheInfo, VolleyResponse.NetworkResponseState state) {
                        super.onNetworkResponse(request, userBean, cacheInfo, state);
                        if (userBean != null) {
                            if (userBean.getStatus() == 1) {
                                if (LoginSdkManager.getInstance().isNeedBindPhone() != LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE
                                        && TextUtils.isEmpty(userBean.getMobile()) && TextUtils.isEmpty(userBean.getEmail())) {  //没有绑手机帐号,去绑定
                                    LeEcoWebWiewLoadManager.lunchBindMobile((Activity) mContext, userBean.getSsoTK());
                                } else {
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_sina");
                                    UITools.showToast(mContext, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                                    LoginSuccess.getInstance().callBack(userBean);
                                }
                            }  else if (userBean.getStatus() == 0 && !TextUtils.isEmpty(userBean.getMessage())) {
                                UITools.showToast(mContext, userBean.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Each id must name a LinearLayout inside mRootView. An id not found there gives a null view,
     * and the call then throws.
     */
    public void setGone(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            LinearLayout view = (LinearLayout) mRootView.findViewById(ids[i]);
            view.setVisibility(View.GONE);
        }
    }

}
