/*
 * Manages the login session. At start-up it restores the session from an encrypted SSO token and a
 * cookie saved in preferences, and otherwise falls back to a guest cookie. On request it signs in
 * through the login SDK or through the device's built-in account via AccountManager. A fetched
 * token is encrypted into preferences and exchanged with the server through ZalvozoLoginUtil,
 * which fills the User singleton. The static phone-login callback and flag are shared by all these
 * paths, and runLoginCallBack and startCallback fire the success hooks.
 */
package com.letv.letvshop.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.model.logon_model.ITokenValidCallback;
import com.letv.letvshop.util.EncryptUtil;
import com.letv.letvshop.util.ZalvozoLoginUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.loginsdk.LoginSdk;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.db.PreferencesManager;

public class ZalvozoLoginModel implements ILogonModel {
	/**
	 * letv authinticator token type
	 */
	public final static String ACCOUNT_TYPE = "com.letv"; // letv 帐号类型
	/**
	 * Token type used both when adding a built-in account and when reading its token.
	 */
	public final static String AUTH_TOKEN_TYPE_LETV = "tokenTypeLetv"; // token类型

	/**
	 * shared token saved key
	 */
	public final static String ACCOUNT_AUTH_GENERALTOKEN = "zalvozo_general_token"; // common authinticator保存数据字段
	/**
	 * Preference key for the encrypted built-in account token. It is compared with the freshly
	 * fetched token to decide whether the stored cookie can be reused.
	 */
	public final static String ACCOUNT_AUTH_INLAYTOKEN = "zalvozo_inlay_token"; // inlay authinticator保存数据字段
	// 用于清除未统一登录的缓存
	public final static String ACCOUNT_AUTH_GENERALTOKEN_CLEAR = "zalvozo_loginsdk_token_clear";
	/**
	 * cookie name
	 */
	public static final String AUTH_COOKIEKEY = "lemallcookie"; // client保存cookie名称

	/**
	 * Created on first use by getEncryptUtil and shared by every encrypt and decrypt of stored
	 * tokens.
	 */
	private static EncryptUtil encryptUtil = null;

	// 手机登录回调
	private static ILogonCallBack lephoneLoginCallback = null;
	/**
	 * While false, a failed built-in token fetch or a missing account requests a guest cookie, and
	 * startCallback may run the phone-login callback.
	 */
	private static boolean isLoginFromMakeLogon = false; // API方式调用进入

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void showLogonPage(Activity activity, ILogonCallBack ilogonCallBack) {
		EALogger.i("showLogonPage", "showLogonPage");
		ZalvozoLogin(activity, ilogonCallBack);

	}

	@Override
	public void LogonDataProcess(Object logonBeanObj) {

	}

	@Override
	public void makeLogonIfExist(Activity activity, ILogonCallBack callBack) {
		EALogger.i("makeLogonIfExist", "makeLogonIfExist");
		// A local cookie with a user id wins. The stored token is replayed against the server when no
		// such cookie exists.
		if (!existAndParseLocalCookie(activity, callBack) || !TextTools.isNotNULL(User.getInstance().getCOOKIE_USER_ID())) {
			// Reached when no cookie is stored or it has no user id. If no token is saved either,
			// nothing happens and callBack is never run.
			String localToken = SharedPrefUtils.readStringFromSP(activity, ACCOUNT_AUTH_GENERALTOKEN);
			if (TextTools.isNotNULL(localToken)) {
				// The decrypted token is placed in AppApplication.SSO_TV before it is sent to the
				// server.
				AppApplication.SSO_TV = getEncryptUtil().decrypt(localToken);
				ZalvozoLoginUtil.requestLoginZalvoZoServer(activity, AppApplication.SSO_TV, callBack);

			}
		}
	}

	@Override
	public void checkLogonIfExist(Activity activity, ILogonCallBack callBack) {
		// Reports success unconditionally, without checking the stored session.
		if (callBack != null) {
			callBack.successRun();
		}
	}

	@Override
	public void deleteLogonData(Context context, ILogonCallBack callBack) {
		logout(context, callBack);

	}

	@Override
	public void getVisitorCookie(Activity activity) {
	}

	@Override
	public User getUser() {
		return null;
	}

	/**
	 * 判断当前设备是否含有letv登录内置账户
	 */
	@Override
	public boolean hasLetvAuthenticator() {
		// Uses the application context, so this check needs no activity.
		AccountManager accountManager = AccountManager.get(AppApplication.getContext());
		return hasLetvAuthenticator(accountManager);

	}

	/**
	 * 乐视手机内置账号登录入口
	 * @param activity
	 */
	private void makeLoginByLephone(Activity activity) {
		// Uses the first built-in account if one exists. Without the authenticator it only fires
		// startCallback, and with no account it requests a guest cookie unless
		// isLoginFromMakeLogon is set.
		EALogger.i("makeLoginByLephone", "makeLoginByLephone");
		AccountManager accountManager = AccountManager.get(activity);
		if (!hasLetvAuthenticator(accountManager)) {
			EALogger.i("非乐视手机", "非乐视手机，登录失败");
			startCallback();
		} else {
			try {
				Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
				if (accounts != null && accounts.length > 0) {
					inlayCookieUtil(activity, accounts[0], null);
				} else {
					// 取游客cookie
					EALogger.i("内置无账号", "发起取游客cookie请求");
					if (!isLoginFromMakeLogon) {
						ZalvozoLoginUtil.requestLoginByGuest(activity);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/****
	 * 
	* @Title: existAndParseLocalCookie 
	* @Description: 判断本地是否保存了cookie
	* @param @param context
	* @param @param callBack
	* @param @return   
	* @return boolean  true 本地有cookie ，反之
	* @throws
	 */
	public static boolean existAndParseLocalCookie(Context context, ILogonCallBack callBack) {
		String localCookie = ZalvozoLoginUtil.getLocalSharePrefCookieInfo(context);
		// Becomes true for any non-empty stored cookie, even one without a user id. Success
		// callbacks fire only when a user id is parsed, so a cookie holding only link data returns
		// true with no callbacks.
		boolean isLogin = false;
		if (!TextUtils.isEmpty(localCookie)) { // 本地有保存cookie
			EALogger.i("existAndParseLocalCookie", "取得cookie数据，初始化user对象");
			ZalvozoLoginUtil.parseCookieToUser(localCookie);
			if (TextTools.isNotNULL(User.getInstance().getCOOKIE_USER_ID())) {// 乐在本地找到cookie非空，保存在user里面
				if (callBack != null) {
					callBack.successRun();
				}
				runLoginCallBack();
			}
			isLogin = true;
		}
		return isLogin;

	}
	
	/***
	 * 
	* @Title: existAndParseLocalCookie 
	* @Description: 判断本地是否已经登录 判断针对内置账号登录
	* @param @param context
	* @param @param callBack
	* @param @return   
	* @return boolean   true 已经登录 ，反之
	* @throws
	 */
	public static boolean existAndParseLocalInlayCookie(Context context, ILogonCallBack callBack) {
		// Unlike existAndParseLocalCookie, this returns true only when the parsed cookie has a
		// user id. A cookie without one makes inlayCookieUtil exchange the token again.
		String localCookie = ZalvozoLoginUtil.getLocalSharePrefCookieInfo(context);
		if (!TextUtils.isEmpty(localCookie)) { // 本地有保存cookie
			EALogger.i("existAndParseLocalCookie", "取得cookie数据，初始化user对象");
			ZalvozoLoginUtil.parseCookieToUser(localCookie);
			if (TextTools.isNotNULL(User.getInstance().getCOOKIE_USER_ID())) {// 乐在本地找到cookie非空，保存在user里面
				if (callBack != null) {
					callBack.successRun();
				}
				runLoginCallBack();
				return true;
			}
		}
		return false;
	}

	/**启动时候判断登录入口
	 * 
	 * @param activity
	 */
	public static void loginByStartApp(final Activity activity) {
		EALogger.i("loginByStartApp", "====>start");
		// Clearing the phone-login callback means startCallback does nothing during the start-up
		// restore.
		lephoneLoginCallback = null;
		String localToken = SharedPrefUtils.readStringFromSP(activity, ACCOUNT_AUTH_GENERALTOKEN);
		if (TextTools.isNotNULL(localToken)) {
			//有缓存数据，执行解密、校验操作
			AppApplication.SSO_TV = getEncryptUtil().decrypt(localToken);
			// Checks the decrypted token with the server before any stored cookie is trusted.
			ZalvozoLoginUtil.checkTokenValid(new ITokenValidCallback() {
				@Override
				public void onValid() {
					//合法
					if (!existAndParseLocalCookie(activity, null)) {// 本地不存cookie，按非法处理
						// A valid token without a stored cookie is treated as invalid. The local
						// cookie is cleared, a guest cookie is requested and the SDK session is
						// logged out.
						onUnValid();
					}
				}

				@Override
				public void onUnValid() {
					try {
						//非法
						ZalvozoLoginUtil.clearLocalCookieInfo(activity);
						ZalvozoLoginUtil.requestLoginByGuest(activity);
						new LoginSdkLogout().logout(AppApplication.getContext());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

		} else {
			try {
				String localTokenClear = SharedPrefUtils.readStringFromSP(activity, ACCOUNT_AUTH_GENERALTOKEN_CLEAR);
				// Same as testing for an empty value or "0". Until the marker is set to "1", any
				// SDK session that still holds a token is logged out once, before the guest
				// fallback below.
				if (TextUtils.isEmpty(localTokenClear) || (!TextUtils.isEmpty(localTokenClear) && "0".equals(localTokenClear))) {
					if (TextTools.isNotNULL(PreferencesManager.getInstance().getSso_tk())) {
						new LoginSdkLogout().logout(AppApplication.getContext());
					}
					SharedPrefUtils.writeStringToSP(activity, ACCOUNT_AUTH_GENERALTOKEN_CLEAR, "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//无缓存数据
			if (!existAndParseLocalCookie(activity, null)) {// 本地不存cookie，请求游客登录接去cookie
				ZalvozoLoginUtil.requestLoginByGuest(activity);
			}
		}
	}

	public static void ZalvozoLogin(Activity activity, ILogonCallBack callBack) {
		EALogger.i("ZalvozoLogin", "ZalvozoLogin");
		// Clearing the phone-login callback keeps startCallback from firing a callback left over
		// from an earlier built-in login.
		lephoneLoginCallback = null;
		String localCookie = ZalvozoLoginUtil.getLocalSharePrefCookieInfo(activity);
		// A stored cookie with a user id ends the flow with success callbacks. Any other case
		// opens the login SDK.
		if (!TextUtils.isEmpty(localCookie)) {
			// 初始化user对象
			ZalvozoLoginUtil.parseCookieToUser(localCookie);
			if (TextTools.isNotNULL(User.getInstance().getCOOKIE_USER_ID())) {// 乐在本地找到cookie非空，保存在user里面
				if (callBack != null) {
					callBack.successRun();
				}
				runLoginCallBack();
				return;
			}
		}
		loginByLetv(activity, callBack);
	}

	/**
	 * 手机登录入口 isStartLoginView true 引导登录页面，false 不引导
	 */

	private static void loginByLephone(final Activity activity, final boolean isStartLoginView, final ILogonCallBack callBack) {
		// Without the authenticator nothing happens and callBack is never run.
		EALogger.i("loginByLephon-e", "loginByLephon-e");
		AccountManager accountManager = AccountManager.get(activity);
		if (hasLetvAuthenticator(accountManager)) {
			try {
				Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
				if (accounts != null && accounts.length > 0) {
					inlayCookieUtil(activity, accounts[0], callBack);
				} else {
					if (isStartLoginView) {// true 引导login 页面
						loginLeInlay(activity, callBack);
					} else {
						EALogger.i("loginByLephone", "内置账号未登录");
						existAndParseLocalCookie(activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs when the built-in account is signed out. A cookie with a user id triggers a server
	 * logout. A cookie with neither a user id nor link data, or no cookie at all, triggers a guest
	 * request. A cookie with only link data is left as it is.
	 */
	private static void existAndParseLocalCookie(Context context) {
		String localCookie = ZalvozoLoginUtil.getLocalSharePrefCookieInfo(context);
		if (!TextUtils.isEmpty(localCookie)) {
			// 初始化user对象
			ZalvozoLoginUtil.parseCookieToUser(localCookie);
			User user = User.getInstance();
			if (TextTools.isNotNULL(user.getCOOKIE_USER_ID())) {// 本地cookie有用户，登出
				logout(context, null);
			} else if (!TextTools.isNotNULL(user.getCOOKIE_USER_ID()) && !TextTools.isNotNULL(user.getCOOKIE_S_LINKDATA())) {
				ZalvozoLoginUtil.requestLoginByGuest(context);
			}

		} else {
			ZalvozoLoginUtil.requestLoginByGuest(context);

		}
	}

	/**
	 * 乐视登录，先取token，再用token做cookie验证
	 */
	private static void loginByLetv(final Activity activity, final ILogonCallBack callBack) {
		EALogger.i("loginByLetv", "loginByLetv");
		try {
			AppApplication.appUmengTWeixinType = 1;
			new LoginSdk().login(activity, new LoginSuccessCallBack() {
				@Override
				public void loginSuccessCallBack(LoginSuccessState loginSuccessState, LetvBaseBean baseBean) {
					// Only a LOGINSUCCESS state with a bean updates SSO_TV and the new-user flag.
					// For any other state, the SSO_TV value already held, if any, is still saved
					// and exchanged below.
					if (loginSuccessState == LoginSuccessState.LOGINSUCCESS && baseBean != null) {
						UserBean mUserBean = (UserBean) baseBean;
						AppApplication.SSO_TV = mUserBean.getSsoTK();
						EALogger.i("UserBean ssoTK", "=====>" + AppApplication.SSO_TV);
						User.getInstance().setNewUser(mUserBean.getIsRegister());
					}
					if (TextTools.isNotNULL(AppApplication.SSO_TV)) {//token为空，没必要加密
						// Saved encrypted under the general key, which loginByStartApp and
						// makeLogonIfExist decrypt on a later run.
						SharedPrefUtils.writeStringToSP(activity, ACCOUNT_AUTH_GENERALTOKEN, getEncryptUtil().encrypt(AppApplication.SSO_TV));// 保存token
						ZalvozoLoginUtil.requestLoginZalvoZoServer(activity, AppApplication.SSO_TV, callBack);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 判断是否有乐视被认证授权
	private static boolean hasLetvAuthenticator(AccountManager am) {
		// Scans the registered authenticator types for ACCOUNT_TYPE and stops at the first match.
		AuthenticatorDescription[] authenticatorDescriptions = am.getAuthenticatorTypes();
		boolean hasLetv = false;
		for (AuthenticatorDescription description : authenticatorDescriptions) {
			if (ACCOUNT_TYPE.equals(description.type)) {
				hasLetv = true;
				break;
			}
		}
		return hasLetv;
	}

	public static void loginLeInlay(final Activity activity, final ILogonCallBack callBack) {
		addAccount(activity, new AccountManagerCallback<Bundle>() {
			@Override
			public void run(AccountManagerFuture<Bundle> result) {
				AppApplication.SSO_TV = "test_token";
				AccountManager accountManager = AccountManager.get(activity);
				Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
				// Runs after the add-account flow ends. The first account of the type is used, and
				// if none exists callBack is never run.
				if (accounts != null && accounts.length > 0) {
					// 使用新添加的letv帐号取token并请求cookie
					inlayCookieUtil(activity, accounts[0], callBack);
				}
			}
		});
	}

	private static void inlayCookieUtil(final Activity activity, final Account account, final ILogonCallBack callBack) {
		// blockingGetAuthToken must not be called on the main thread, hence the worker thread.
		// Every callback and request below therefore starts from this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Passing true lets the authenticator post a notification when it needs user
					// input, instead of returning a prompt intent.
					String token = AccountManager.get(activity).blockingGetAuthToken(account, AUTH_TOKEN_TYPE_LETV, true);
					if (TextUtils.isEmpty(token)) {
						if (!isLoginFromMakeLogon) {
							EALogger.i("inlayCookieUtil", "取token失败");
							ZalvozoLoginUtil.requestLoginByGuest(activity);
						}
					} else {
						// 判断本地内置token是否与当前token相同 ，相同就用本地，不同更新本地token，并重新请求cookie
						String localToken = SharedPrefUtils.readStringFromSP(activity, ACCOUNT_AUTH_INLAYTOKEN);
						// The stored cookie is reused only if the saved token decrypts to the same
						// token and the cookie has a user id. Otherwise control falls through to
						// the exchange below.
						if (!TextUtils.isEmpty(localToken)) {
							localToken = getEncryptUtil().decrypt(localToken);
							if (token.equals(localToken)) {
								AppApplication.SSO_TV = localToken;
								//直接读取本地cookie初始化user
								if (existAndParseLocalInlayCookie(activity, callBack)) {
									isLoginFromMakeLogon = false;
									//直接读出本地cookie，运行callback逻辑
									startCallback();
									return;
								}
							}
						}
						// Reached when no token is saved, the tokens differ or the cookie has no
						// user id. The new token is stored before the server exchange.
						SharedPrefUtils.writeStringToSP(activity, ACCOUNT_AUTH_INLAYTOKEN, getEncryptUtil().encrypt(token));
						AppApplication.SSO_TV = token;
						if (lephoneLoginCallback != null) {
							// 有手机登录回调时优先使用
							ZalvozoLoginUtil.requestLoginZalvoZoServer(activity, token, lephoneLoginCallback);
						} else {
							ZalvozoLoginUtil.requestLoginZalvoZoServer(activity, token, callBack);
						}
					}
				} catch (Exception e) {
					// Any failure here is only printed, so no callback runs.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * add authenticator
	 */
	private synchronized static void addAccount(final Activity activity, final AccountManagerCallback<Bundle> callback) {
		// These options go to the account authenticator unchanged.
		final Bundle options = new Bundle();
		options.putBoolean("loginFinish", true);
		options.putString("from_witch_app", "le010");
		// Passing the activity lets AccountManager launch the authenticator's sign-in screen. With
		// a null handler, the callback runs on the main thread.
		AccountManager.get(activity).addAccount(ACCOUNT_TYPE, AUTH_TOKEN_TYPE_LETV, null, options, activity, callback, null);

	}

	/**
	 * 登出
	 * @param context
	 */
	public static void logout(Context context, ILogonCallBack callback) {
		// The whole logout, including the callback, is handed to ZalvozoLoginUtil.
		ZalvozoLoginUtil.requestLogout(context, callback);
	}

	public static void clearLephoneCallback() {
		if (lephoneLoginCallback != null)
			lephoneLoginCallback = null;
	}

	public static void runLoginCallBack() {
		// LoginResultModel's listener runs first, then the phone-login callback, if allowed.
		LoginResultModel.loginResultCallback.onLoginSuccess();
		startCallback();
	}

	public static void runLogoutCallBack() {
		LoginResultModel.loginResultCallback.onLogoutSuccess();
	}

	public static EncryptUtil getEncryptUtil() {
		// Created once and then kept for the process in the static field.
		if (encryptUtil == null) {
			encryptUtil = new EncryptUtil("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");// token加密工具
		}
		return encryptUtil;
	}

	public static void startCallback() {
		// The phone-login callback fires only when one is registered and isLoginFromMakeLogon is
		// false.
		if (!isLoginFromMakeLogon) {
			if (lephoneLoginCallback != null) {
				lephoneLoginCallback.successRun();
			}
		}
	}

}
