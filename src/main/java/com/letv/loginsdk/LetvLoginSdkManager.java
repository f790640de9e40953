/*
 * Holds the login SDK's shared configuration in public static fields: the app context, the
 * platform name, display and third-party switches, third-party credentials, and the area, language
 * and domain. initSDK stores its parameters, then asks GetResponseTask to look up the domain for
 * CURRENTAREA and to fetch service data, gives the context to Agnes, and starts the Facebook SDK
 * when the area is "CN". The WeChat flow runs through two methods. getAccessTokenByCode exchanges
 * an authorization code for tokens, saves them, and passes them to doWXLoginTask, which either
 * opens phone binding or reports success through LoginSuccess. The chainable setters at the end
 * forward to the LoginSdkManager singleton.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.letv.loginsdk.activity.webview.BindMobileActivity;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WXLoginBean;
import com.letv.loginsdk.callback.InitThirdLoginInterface;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.RegisterShowPersonInfoInterface;
import com.letv.loginsdk.callback.WXLoginTaskInterface;
import com.letv.loginsdk.callback.getAccessTokenByCodeInterface;
import com.letv.loginsdk.db.WXShareprefrenceKeeper;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.WxLoginParser;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.tracker2.agnes.Agnes;

/**
 * @function sdk接入入口，对sdk通用配置进行管理
 */
public class LetvLoginSdkManager implements InitThirdLoginInterface,
		RegisterShowPersonInfoInterface, WXLoginTaskInterface,
		getAccessTokenByCodeInterface {

	/**
	 * Set by initSDK. It prefixes reported event names, so "app" gives the event
	 * "app_page_login_result_wechat".
	 */
	public static String platName = "";
	/**
	 * The third-party credentials stay null until initThirdLogin fills them.
	 */
	public static String QQ_APP_ID;
	public static String SINA_APP_KEY;
	public static String WX_APP_ID;
	public static String WX_APP_SECRET;
	public static String SuperId_appID;
	public static String SuperId_appsecret;
	public static String SuperId_appSignToken;
	public static String GOOGLE_SERVER_CLIENT_ID;
	public static String QQ_APP_KEY;
	public static String REDIRECT_URL;
	/** App id and key of the operator's one-step login (LeEcoLoginSdk.setOneStepLoginParam). */
	public static String oneStepAppId;
	public static String oneStepAppKey;
	/**
	 * Written only by showPersonInfo.
	 */
	public static boolean showFlag = false;
	public static String key = "";
	public static boolean logistShowControl = true;
	/**
	 * Passed to UITools.showToast as the show switch for the WeChat login-success toast.
	 */
	public static boolean loginShowControl = true;
	public static boolean logoutIsShow = true;
	/**
	 * The third-party login switches default to true and are overwritten together by
	 * initThirdLoginSwitch.
	 */
	public static boolean superIdLogin = true;
	public static boolean qqLogin = true;
	public static boolean wxLogin = true;
	public static boolean sinaLogin = true;
	public static boolean facebookLogin = true;
	public static boolean twitterLogin = true;
	public static boolean googleLogin = true;
	/**
	 * param instance 上下文 param platName 统计文件头 param logInfControl log输出控制开关 param
	 * logistShowControl 登录和登出时候的toast提示是否显示控制开关 param logoutIsShow
	 * 登出是否显示
	 */
	public static Context instance;
	/**
	 * Returns the context stored by initSDK, or null before initSDK runs, and logs it on every
	 * call.
	 */
	public static synchronized Context getInstance() {
		LogInfo.log("ZSM == LetvApplication onCreate 3 == " + instance);
		return instance;
	}
	/**
	 * Read by initSDK both for the domain lookup and for the Facebook check.
	 * LoginSdk.initLoginSDKCurrentArea replaces it.
	 */
	public static String CURRENTAREA = "CN";
	/**
	 * Read by LoginSdkManager.getLogoId, where "zh-cn", "zh-hk" and "en-us" each pick their own
	 * logo and any other value falls back to the CN logo.
	 */
	public static String LANGUAGE = "zh-cn";
	public static String domainName = "https://sso.login.example";
	/**
	 * When false, LoginSdk.login always opens the login screen and never checks a stored token.
	 */
	public static boolean useDefaultPersonalPage = true;
	public static boolean logInfControl = false;
	public static boolean thirdLoginFunction;
	/**
	 * doWXLoginTask treats both binding values other than NOT_BIND_PHONE the same way. Either one
	 * sends an account that has neither mobile nor email to phone binding.
	 */
	public enum BindPhoneEnum{
		COMPULSION_BIND_PHONE,NON_COMPULSION_BIND_PHONE,NOT_BIND_PHONE
	}
	/**
	 * Assigns every field before the network tasks start, so that work sees the new values. The
	 * context must be non-null when the area is "CN", because its application context is read
	 * there.
	 */
	public static void initSDK(Context instance, String platName, boolean logInfControl,
			boolean logistShowControl, boolean loginShowControl, boolean logoutIsShow,
			boolean thirdLoginFunction, boolean useDefaultPersonalPage) {
		LetvLoginSdkManager.instance = instance;
		LetvLoginSdkManager.platName = platName;
		LetvLoginSdkManager.logInfControl = logInfControl;
		LetvLoginSdkManager.logistShowControl = logistShowControl;
		LetvLoginSdkManager.loginShowControl =loginShowControl;
		LetvLoginSdkManager.logoutIsShow = logoutIsShow;
		LetvLoginSdkManager.thirdLoginFunction = thirdLoginFunction;
		LetvLoginSdkManager.useDefaultPersonalPage = useDefaultPersonalPage;

		// The area used is the static CURRENTAREA, which is "CN" unless it was changed before this
		// call, not a parameter.
		GetResponseTask.getGetResponseTaskInstance().getCurrentDomainName(
				CURRENTAREA);
		GetResponseTask.getGetResponseTaskInstance().getServiceData();
		Agnes.getInstance().setContext(instance);
		// Areas other than "CN" skip Facebook SDK initialization.
		if("CN".equals(CURRENTAREA)){
			FacebookSdk.sdkInitialize(instance.getApplicationContext());
		}
	}


	/**
	 * Stores the credentials into static fields, so every instance shares them and a later call
	 * replaces them all. The Sina redirect URL goes into REDIRECT_URL.
	 */
	@Override
	public void initThirdLogin(String qq_appid, String qq_appkey,
			String sina_appkey, String sina_redirecturl, String wx_appid,
			String wx_appsecret, String SuperId_app_id,
			String SuperId_app_secret, String superIdAppSignToken,
			String google_server_client_id) {
		QQ_APP_ID = qq_appid;
		QQ_APP_KEY = qq_appkey;
		SINA_APP_KEY = sina_appkey;
		REDIRECT_URL = sina_redirecturl;
		WX_APP_ID = wx_appid;
		WX_APP_SECRET = wx_appsecret;
		SuperId_appID = SuperId_app_id;
		SuperId_appsecret = SuperId_app_secret;
		SuperId_appSignToken = superIdAppSignToken;
		GOOGLE_SERVER_CLIENT_ID = google_server_client_id;
	}

	/**
	 * Replaces all seven default-true switches at once, so callers must pass every flag.
	 */
	public void initThirdLoginSwitch(boolean superIdLogin, boolean qqLogin,
			boolean wxLogin, boolean sinaLogin, boolean facebookLogin,
			boolean twitterLogin, boolean googleLogin) {
		LetvLoginSdkManager.superIdLogin = superIdLogin;
		LetvLoginSdkManager.qqLogin = qqLogin;
		LetvLoginSdkManager.wxLogin = wxLogin;
		LetvLoginSdkManager.sinaLogin = sinaLogin;
		LetvLoginSdkManager.facebookLogin = facebookLogin;
		LetvLoginSdkManager.twitterLogin = twitterLogin;
		LetvLoginSdkManager.googleLogin = googleLogin;
	}


	@Override
	public void showPersonInfo(boolean mshowFlag) {
		LetvLoginSdkManager.showFlag = mshowFlag;

	}

	/**
	 * Sends the WeChat access token and openid for an SDK login. Status 1 is treated as success
	 * and status 0 as failure with a server message. A null result or any other status produces no
	 * action at all.
	 */
	@Override
	public void doWXLoginTask(String access_token, String oppenid,
			final Context context) {

		GetResponseTask.getGetResponseTaskInstance().weixinLoginTask(
				access_token, oppenid, new SimpleResponse<UserBean>() {
					@Override
					public void onNetworkResponse(
							VolleyRequest<UserBean> request, UserBean result,
							DataHull hull,
							VolleyResponse.NetworkResponseState state) {
						super.onNetworkResponse(request, result, hull, state);
						LogInfo.log("==Y==WX=state=", state + "==!=" + hull.message);

						// Example: with status 1, COMPULSION_BIND_PHONE set, and both mobile and
						// email empty, BindMobileActivity opens with the ssoTK and the success
						// callback is not called. If either field is present, the event is
						// reported, the toast is shown and LoginSuccess.callBack gets the user.
						if (result != null) {
							if(result.getStatus()==1){
								if(LoginSdkManager.getInstance().isNeedBindPhone()!=BindPhoneEnum.NOT_BIND_PHONE){
									if(TextUtils.isEmpty(result.getMobile())&&TextUtils.isEmpty(result.getEmail())){
										BindMobileActivity.launch(LoginSuccess.getInstance().getmActivity(),result.getSsoTK());
									}else{
										DataReportUtil.getInstance().reportEvent(platName + "_page_login_result_wechat", platName + "_page_login_result_wechat");
										UITools.showToast(context, R.string.login_success,loginShowControl);
										LoginSuccess.getInstance().callBack(result);
									}
								}else{
									DataReportUtil.getInstance().reportEvent(platName + "_page_login_result_wechat", platName + "_page_login_result_wechat");
									UITools.showToast(context,R.string.login_success,loginShowControl);
									LoginSuccess.getInstance().callBack(result);
									}
								}else if(result.getStatus() == 0){
									if(!TextUtils.isEmpty(result.getMessage())){
										UITools.showToast(context, result.getMessage());
									}
								}
						}
					}
				});

	}


	/**
	 * Fetches tokens with a network-only request parsed by WxLoginParser. On SUCCESS the context
	 * is cast to Activity and finished, so the caller must pass an Activity. NETWORK_ERROR shows
	 * the no-network toast, and every other state is ignored.
	 */
	@Override
	public void getAccessTokenByCode(String code, String wx_appid,
			String wx_appsecret, final Context context) {
		LogInfo.log("ZSM", "getAccessTokenByCode code == " + code + "  appid == " + wx_appid);
		new LetvRequest<WXLoginBean>(WXLoginBean.class)
				.setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getWXTokenByCode(0, code, wx_appid, wx_appsecret, "authorization_code"))
				.setParser(new WxLoginParser()).setCallback(new SimpleResponse<WXLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<WXLoginBean> request,
							WXLoginBean result, DataHull hull,
							VolleyResponse.NetworkResponseState state) {
						LogInfo.log("ZSM", "getAccessTokenByCode onNetworkResponse == " + state);
						switch(state){
						case SUCCESS:
							LogInfo.log("ZSM", "wxloginbean   " + result.toString());
							// The access, expiry and refresh tokens are saved before the login
							// request, so they stay stored even if that login later fails.
							WXShareprefrenceKeeper.writeAccessToken(context, result.getmWxAccessToken());
							WXShareprefrenceKeeper.writeExpiresin(context, result.getmWxExpiresIn());
							WXShareprefrenceKeeper.writeRefreshToken(context, result.getmRefreshToken());
							// The login request starts before the activity is finished on the next
							// line, and its callback still uses this same context for its toasts.
							doWXLoginTask(result.getmWxAccessToken(), result.getmOpenId(), context);
							((Activity)context).finish();
							break;
						case NETWORK_ERROR:
							UITools.showToast(context, R.string.net_no);
							break;
						default:
							break;
						}
					}

					@Override
					public void onErrorReport(VolleyRequest<WXLoginBean> request, String errorMsg) {
						// Only logs the error before passing it on to the default handling.
						LogInfo.log("ZSM", "getAccessTokenByCode onErrorReport == " + errorMsg);
			            super.onErrorReport(request, errorMsg);
			        }
				}).add();
	}

	/**
	 * 设置各语言下替换的logo资源
	 */
	public LetvLoginSdkManager modifyIcon(boolean logo, int logoZHCN, int logoEnUs, int logoZHHK){
		// The custom logos only take effect when logo is true and all three ids are non-zero, as
		// checked in LoginSdkManager.issModifyLogo.
		LoginSdkManager.getInstance().modifyLogo(logo).setENUSlogo(logoEnUs).setZHCNlogo(logoZHCN).setZHHKlogo(logoZHHK);
		return this;
	}

	public LetvLoginSdkManager needBindPhone(BindPhoneEnum needBindPhone){
		LoginSdkManager.getInstance().setNeedBindPhone(needBindPhone);
		return this;
	}

	/**
	 * Despite its name this is a setter: it stores the flag in LoginSdkManager and returns this
	 * for chaining.
	 */
	public LetvLoginSdkManager isShowOneStepLoginBtn(boolean showOneStepLoginBtn){
		LoginSdkManager.getInstance().setShowOneStepLoginBtn(showOneStepLoginBtn);
		return this;
	}

}
