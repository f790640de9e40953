/*
 * Wraps each login-SDK server call in a single shared object: every public method builds a typed
 * request with a URL or POST parameters, a parser and a callback, then queues it with add(). Most
 * callbacks only log and pass the parsed bean, the DataHull and the response state on to the
 * caller's SimpleResponse. Some calls also write results into shared state: the domain-name and
 * server-time calls update PreferencesManager, LetvLoginSdkManager.domainName and
 * HurlStack.mSCTime. Picture loading (captcha and head images) runs in its own AsyncTask through a
 * plain HTTP client. That task reports back through the single mVfResponseCallback field, which
 * the most recent getGetverification or getHeadBitmap call sets.
 */
package com.letv.loginsdk.network.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.ChechMobBean;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.CurrentCountryInfoBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.bean.GetServiceDataBean;
import com.letv.loginsdk.bean.GetverificationBean;
import com.letv.loginsdk.bean.GetVerificationBean;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.OneStepLoginBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.volley.HurlStack;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.AgreementParser;
import com.letv.loginsdk.parser.CheckMobParder;
import com.letv.loginsdk.parser.ClientSendCodeParser;
import com.letv.loginsdk.parser.CountryAreaParser;
import com.letv.loginsdk.parser.CurrentCountryInfoParser;
import com.letv.loginsdk.parser.GetServiceDataParser;
import com.letv.loginsdk.parser.GetverificationParser;
import com.letv.loginsdk.parser.JudgeLoginParser;
import com.letv.loginsdk.parser.OneStepLoginParser;
import com.letv.loginsdk.parser.PersonalInfoParser;
import com.letv.loginsdk.parser.SuperIdLoginParser;
import com.letv.loginsdk.parser.UpdateUserInfoParser;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.parser.WeakPwdParser;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.UITools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 获取网络访问数据
 * 
 */

public class GetResponseTask {

	/**
	 * Set by getGetverification(Context, VfResponseCallback) and getHeadBitmap, and read only in
	 * RequestGetverification.onPostExecute when a download ends. Because there is one field for
	 * every task, the callback that reaches a result is whichever was stored last, not necessarily
	 * the one whose call started that download.
	 */
	private VfResponseCallback mVfResponseCallback;

	/**
	 * Carries the result of one picture download from the background thread to onPostExecute: the
	 * decoded image, plus the captchaId cookie value if the server set one.
	 */
	private class RequestCodeImageData {
		public Bitmap bitmap;
		/**
		 * Null when the response set no cookie named captchaId, for example when loading a head
		 * image rather than a captcha.
		 */
		public String cookeid;

	}

	/**
	 * volatile lets the double-checked locking below publish a fully built instance, so another
	 * thread never sees a half-constructed object.
	 */
	private volatile static GetResponseTask mGetResponseTask;

	private GetResponseTask() {

	}

	/**
	 * Returns the lazily created singleton. The outer null check skips the lock once the instance
	 * exists. The inner check stops a second instance when two threads both pass the first check
	 * before either enters the synchronized block.
	 */
	public static GetResponseTask getGetResponseTaskInstance() {
		if (mGetResponseTask == null) {
			synchronized (GetResponseTask.class) {
				if (mGetResponseTask == null) {
					mGetResponseTask = new GetResponseTask();
				}
			}
		}
		return mGetResponseTask;
	}

	/**
	 * Asks the server which SSO domain serves the given area code, then switches the SDK's domain
	 * and the stored current-area details to the answer. Nothing is passed back to the caller, and
	 * a state other than SUCCESS is ignored without any message.
	 */
	public void getCurrentDomainName(String domainAreaCode) {
		new LetvRequest<CurrentCountryInfoBean>(CurrentCountryInfoBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getDomainName(domainAreaCode)).setParser(new CurrentCountryInfoParser())
				.setCallback(new SimpleResponse<CurrentCountryInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<CurrentCountryInfoBean> request, CurrentCountryInfoBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getCurrentDomainName onNetworkResponse == " + responseState);
						if (responseState == NetworkResponseState.SUCCESS) {
							if (result != null) {
								// From here on, requests that read LetvLoginSdkManager.domainName
								// use the country-specific SSO URL.
								LetvLoginSdkManager.domainName = result.getCountrySsoUrl();
								// 清除缓存
								String mOldCountryImageUrl = PreferencesManager.getInstance().getCurrentAreaImageUrl();
								// The old image URL is read before it is overwritten below, so the
								// cached picture of the previous area can be deleted from the SD
								// card. Otherwise it would stay on disk with nothing left pointing
								// to it.
								if (!TextUtils.isEmpty(mOldCountryImageUrl)) {
									ImageSDCardCacheHelper.removeFileFromSDCard(mOldCountryImageUrl);
								}
								// The short name, code and image URL are stored together so all
								// three always describe the same area.
								PreferencesManager.getInstance().setCurrentAreaShortName(result.getCountryID());
								PreferencesManager.getInstance().setCurrentAreaCode(result.getCountryCode());
								PreferencesManager.getInstance().setCurrentAreaImageUrl(result.getCountryImage());
							} else {
								// A SUCCESS state whose parser gave no bean shows the server's
								// hull message as a toast through the SDK's instance context.
								UITools.showToast(LetvLoginSdkManager.instance, hull.message);
							}

						}
					}
				}).add();
	}

	/**
	 * Fetches the server time and keeps the offset between server and client clocks in seconds.
	 * For example, a server stime of 1000 while the client clock reads 990 s gives an offset of
	 * 10. On any other state, or a null result, the earlier offset stays in place.
	 */
	public void getServiceData() {
		new LetvRequest<GetServiceDataBean>(GetServiceDataBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getServiceDataUrl()).setParser(new GetServiceDataParser())
				.setCallback(new SimpleResponse<GetServiceDataBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<GetServiceDataBean> request, GetServiceDataBean result, DataHull hull,
							NetworkResponseState state) {
						if (state == NetworkResponseState.SUCCESS) {
							if (result != null) {
								// The same offset is written to preferences, so it outlives the
								// process, and to HurlStack.mSCTime, where the network stack reads
								// it directly. The two must be kept equal.
								PreferencesManager.getInstance().setSCTime((result.getStime() - System.currentTimeMillis() / 1000));
								HurlStack.mSCTime = (result.getStime() - System.currentTimeMillis() / 1000);
								// The client time is stored in milliseconds while the offset is in
								// seconds, so keep the units apart when combining them.
								PreferencesManager.getInstance().setClientTime(System.currentTimeMillis());
							}
						}
					}
				}).add();
	}

	/**
	 * Two steps: first the captcha endpoint returns a picture URL, then RequestGetverification
	 * downloads that picture. The result reaches callback through the shared field, which is set
	 * here before the request starts. The context argument is not used.
	 */
	public void getGetverification(Context context, final VfResponseCallback callback) {
		mVfResponseCallback = callback;
		new LetvRequest<GetverificationBean>(GetverificationBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getCaptchaUrl()).setParser(new GetverificationParser())
				.setCallback(new SimpleResponse<GetverificationBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<GetverificationBean> request, GetverificationBean result, DataHull hull,
							NetworkResponseState state) {
						if (state == NetworkResponseState.SUCCESS) {
							if (result != null) {
								LogInfo.log("ZSM == 获取图片验证码 url ==" + result.getUrl());
								// The picture download starts only for a URL that passes
								// LetvUtils.checkURL. The early return stops the error branch
								// below from firing as well.
								if (LetvUtils.checkURL(result.getUrl())) {
									new RequestGetverification().execute(result.getUrl());
									return;
								}
							}
						}
						// A failed request, a null bean or a rejected URL all end here. This error
						// goes straight to the parameter rather than through mVfResponseCallback.
						if (callback != null) {
							callback.responseError();
						}
					}
				}).add();
	}

	/**
	 * The picture verification code as a bean: status 1 with the picture and its cookie id, or
	 * status 0 when it could not be loaded.
	 */
	public void getGetverification(Context context, final SimpleResponse<GetVerificationBean> callback) {
		// Adapts the bitmap/error callback into a bean so callers can use the same SimpleResponse
		// shape as every other call. The request argument is always null and the DataHull is
		// always a new empty one.
		getGetverification(context, new VfResponseCallback() {
			@Override
			public void responseBitmap(Bitmap bitmap, String cookieId) {
				GetVerificationBean bean = new GetVerificationBean();
				bean.setStatus(1);
				bean.setCookieid(cookieId);
				bean.setVerificationBitmap(bitmap);
				// Success is reported as a network response with SUCCESS, never as a cache
				// response.
				callback.onNetworkResponse(null, bean, new DataHull(), NetworkResponseState.SUCCESS);
			}

			@Override
			public void responseError() {
				GetVerificationBean bean = new GetVerificationBean();
				bean.setStatus(0);
				// Every failure is reported as NETWORK_ERROR, even when the cause was a bad URL or
				// picture bytes that could not be decoded.
				callback.onNetworkResponse(null, bean, new DataHull(), NetworkResponseState.NETWORK_ERROR);
			}
		});
	}

	/**
	 * Downloads any picture, such as a user's head image, through the same AsyncTask that captcha
	 * loading uses.
	 */
	public void getHeadBitmap(String url, VfResponseCallback callback) {
		mVfResponseCallback = callback;
		// When the URL fails the check, nothing is downloaded and the callback is never called,
		// even though it has already replaced the shared field.
		if (LetvUtils.checkURL(url)) {
			new RequestGetverification().execute(url);
		}
	}

	/**
	 * Loads the country/area list, cache first. The request is built without a URL. The URL is set
	 * inside onCacheResponse, and only when the cached copy cannot be used.
	 */
	public void getCountryAreaTask(final SimpleResponse<CountryAreaBeanList> callback) {
		new LetvRequest<CountryAreaBeanList>(CountryAreaBeanList.class).setRequestType(RequestManner.CACHE_THEN_NETROWK)
				.setCache(new VolleyDiskCache("getCountryAreaTask")).setParser(new CountryAreaParser())
				.setCallback(new SimpleResponse<CountryAreaBeanList>() {
					@Override
					public void onNetworkResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result, DataHull hull,
							NetworkResponseState state) {
						LogInfo.log("YDD", "getCountryAreaTask onNetworkResponse == " + state);
						// Network results are passed on unchanged, whatever their state.
						callback.onNetworkResponse(request, result, hull, state);
					}

					@Override
					public void onCacheResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result, DataHull hull,
							CacheResponseState state) {
						LogInfo.log("YDD", "getCountryAreaTask onCacheResponse == " + state + "语言是否改变:" + PreferencesManager.getInstance().getCurrentLanguageHasChanged());
						// A cached list is used only if the cache read succeeded and the language
						// has not changed since the list was saved, because the names in it depend
						// on the language.
						if (state == CacheResponseState.SUCCESS && !PreferencesManager.getInstance().getCurrentLanguageHasChanged()) {
							callback.onCacheResponse(request, result, hull, state);
						} else {
							// 缓存不可用或语言环境已改变时从网络拿数据
							PreferencesManager.getInstance().setCurrentLanguageHasChanged(false);
							// This branch clears the language-changed flag before setting the URL,
							// so after one refresh later cache reads are trusted again. Without
							// setUrl here the request has no network address.
							request.setUrl(LoginSdkApi.getInstance().getCountryArea());
						}
					}
				}).add();
	}

	/**
	 * Asks the server to send a verification code to a mobile number. The captcha value and id
	 * come from the picture captcha step. Action is passed through as given. The result goes back
	 * unchanged.
	 */
	public void getClientSendCodeTask(String mobile, String captchaValue, String captchaId, String action, final SimpleResponse<ClientSendCodeBean> callback) {
		new LetvRequest<ClientSendCodeBean>(ClientSendCodeBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getClientSendCodeUrl(mobile, captchaValue, captchaId, action))
				.setParser(new ClientSendCodeParser()).setCallback(new SimpleResponse<ClientSendCodeBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getClientSendCodeTask onNetworkResponse == " + responseState);
						LogInfo.log("ZSM", "getClientSendCodeTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Same as the mobile version but sends the code by mail. It takes no action argument and uses
	 * the same ClientSendCodeParser, so the caller receives the same bean type.
	 */
	public void getClientSendEmailCodeTask(String mail, String captchaValue, String captchaId, final SimpleResponse<ClientSendCodeBean> callback) {
		new LetvRequest<ClientSendCodeBean>(ClientSendCodeBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getClientSendEmailCodeUrl(mail, captchaValue, captchaId))
				.setParser(new ClientSendCodeParser()).setCallback(new SimpleResponse<ClientSendCodeBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getClientSendEmailCodeTask onNetworkResponse == " + responseState);
						LogInfo.log("ZSM", "getClientSendEmailCodeTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Checks whether a mobile number is already registered and passes the parsed ChechMobBean back
	 * unchanged.
	 */
	public void getCheckMobileIsExit(String mobile, final SimpleResponse<ChechMobBean> callback) {
		new LetvRequest<ChechMobBean>(ChechMobBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().checkMobileExits(mobile)).setParser(new CheckMobParder())
				.setCallback(new SimpleResponse<ChechMobBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getCheckMobileIsExit onNetworkResponse == " + responseState);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Checks whether a mail address is already registered. It uses the same CheckMobParder and
	 * bean type as the mobile check, so callers read both results the same way.
	 */
	public void getCheckEmailIsExit(String Email, final SimpleResponse<ChechMobBean> callback) {
		new LetvRequest<ChechMobBean>(ChechMobBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().checkEmailExits(Email)).setParser(new CheckMobParder())
				.setCallback(new SimpleResponse<ChechMobBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getCheckEmailIsExit onNetworkResponse == " + responseState);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Fetches the service agreement address and hands the AgreementBean back unchanged.
	 */
	public void getServiceAgreementAddress(final SimpleResponse<AgreementBean> callback) {
		new LetvRequest<AgreementBean>(AgreementBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getServiceAgreementUrl()).setParser(new AgreementParser())
				.setCallback(new SimpleResponse<AgreementBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<AgreementBean> request, AgreementBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getServiceAgreementAddress onNetworkResponse == " + responseState);
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * NETWORK_THEN_CACHE, so both callbacks below can fire, and the caller must handle a
	 * personal-info bean from either source.
	 */
	public void getUserInfoByUid(String uidString, final SimpleResponse<PersonalInfoBean> callback) {
		new LetvRequest<PersonalInfoBean>(PersonalInfoBean.class).setRequestType(RequestManner.NETWORK_THEN_CACHE)
				.setUrl(LoginSdkApi.getInstance().getUserByUidUrl(uidString))
				.setParser(new PersonalInfoParser()).setCallback(new SimpleResponse<PersonalInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getUserInfoByUid onNetworkResponse == " + responseState);
						callback.onNetworkResponse(request, result, hull, responseState);
					}

					@Override
					public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull,
							com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState responseState) {
						LogInfo.log("ZSM", "getUserInfoByUid onCacheResponse == " + responseState);
						callback.onCacheResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * Each profile update (gender, area, nickname, birthday) is a NETWORK_ONLY request whose URL
	 * carries the user id and the new value. All are parsed into UpdateUserInfoBean and returned
	 * as they arrive.
	 */
	public void updateUserGenderInfo(String userId, int gender, final SimpleResponse<UpdateUserInfoBean> callback) {

		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getUpdateGenderUrl(userId, gender)).setParser(new UpdateUserInfoParser())
				.setCallback(new SimpleResponse<UpdateUserInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
							NetworkResponseState state) {
						LogInfo.log("ZSM", "updateUserGenderInfo onNetworkResponse == " + state);
						callback.onNetworkResponse(request, result, hull, state);
					}
				}).add();

	}

	/**
	 * City name and country code go together in one URL, so both parts of the area are updated in
	 * a single request.
	 */
	public void updateAreaInfo(String userId, String countryCode, String cityName,
			final SimpleResponse<UpdateUserInfoBean> callback) {
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getUpdateAddressAreaUrl(userId, countryCode, cityName)).setParser(new UpdateUserInfoParser())
				.setCallback(new SimpleResponse<UpdateUserInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
							NetworkResponseState state) {
						LogInfo.log("ZSM", "updateAreaInfo onNetworkResponse == " + state);
						callback.onNetworkResponse(request, result, hull, state);
					}
				}).add();

	}

	/**
	 * Takes the nickname as given. Any encoding for the URL is left to getUpdateNickNameUrl.
	 */
	public void updateUserNickName(String userId, String nickName, final SimpleResponse<UpdateUserInfoBean> callback) {
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getUpdateNickNameUrl(userId, nickName)).setParser(new UpdateUserInfoParser())
				.setCallback(new SimpleResponse<UpdateUserInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
							NetworkResponseState state) {
						LogInfo.log("ZSM", "updateUserGenderInfo onNetworkResponse == " + state);
						callback.onNetworkResponse(request, result, hull, state);
					}
				}).add();

	}

	/**
	 * The birthday string is passed through as given. Its format is whatever getUpdateBirthdayUrl
	 * and the server expect.
	 */
	public void updateUserBirthday(String userId, String birthday, final SimpleResponse<UpdateUserInfoBean> callback) {
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class).setRequestType(RequestManner.NETWORK_ONLY)
				.setUrl(LoginSdkApi.getInstance().getUpdateBirthdayUrl(userId, birthday)).setParser(new UpdateUserInfoParser())
				.setCallback(new SimpleResponse<UpdateUserInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
							NetworkResponseState state) {
						LogInfo.log("ZSM", "updateUserGenderInfo onNetworkResponse == " + state);
						callback.onNetworkResponse(request, result, hull, state);
					}
				}).add();

	}

	/**
	 * sinaWeiboLogin
	 * 
	 */
	public void sinaWeiboLoginTask(String access_token, String uid, final SimpleResponse<UserBean> callback) {
		// Each third-party login only builds its provider-specific URL from the tokens and hands
		// it to thirdPartLoginTask.
		thirdPartLoginTask(LoginSdkApi.getInstance().getSinaWeiboLoginUrl(access_token, uid), callback);
	}

	/**
	 * QQlogin
	 * 
	 */
	public void qqLoginTask(String accessToken, String openId, String oauthConsumerKey, final SimpleResponse<UserBean> callback) {
		thirdPartLoginTask(LoginSdkApi.getInstance().getQQLoginUrl(accessToken, openId, oauthConsumerKey), callback);
	}

	public void weixinLoginTask(String accessToken, String openId, final SimpleResponse<UserBean> callback) {
		thirdPartLoginTask(LoginSdkApi.getInstance().getWeixinLoginUrl(accessToken, openId), callback);
	}

	public void facebookLoginTask(String accessToken, final SimpleResponse<UserBean> callback) {
		thirdPartLoginTask(LoginSdkApi.getInstance().getFacebookLoginUrl(accessToken), callback);
	}

	public void googleLoginTask(String idToken, final SimpleResponse<UserBean> callback) {
		thirdPartLoginTask(LoginSdkApi.getInstance().getGoogleLoginUrl(idToken), callback);
	}

	/**
	 * Shared path for every third-party login. VolleyNoCache makes sure a login response is never
	 * stored or served from cache, and the UserBean goes to the caller unchanged.
	 */
	private void thirdPartLoginTask(String url, final SimpleResponse<UserBean> callback) {
		new LetvRequest<UserBean>(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache()).setUrl(url)
				.setParser(new UserBeanParser()).setCallback(new SimpleResponse<UserBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState responseState) {
						LogInfo.log("ZSM", "thirdPartLoginTask NetworkResponseState == " + responseState);
						LogInfo.log("ZSM", "thirdPartLoginTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();

	}

	/**
	 * Password login. The credentials, captcha code, captcha cookie id and device info are packed
	 * into POST parameters by getLoginParameter and sent to the login base URL, with no cache.
	 */
	public void getLoginTask(GSMInfo info, String username, String password, String imgcode, String cookieid, String softId,
			final SimpleResponse<UserBean> callback) {

		// Parameters are built before the request so they travel as POST fields and never appear
		// in the URL.
		Map<String, String> params = LoginSdkApi.getInstance().getLoginParameter(info, username, password, imgcode, cookieid, softId);
		new LetvRequest<UserBean>(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getLoginBaseUrl()).addPostParams(params).setParser(new UserBeanParser())
				.setCallback(new SimpleResponse<UserBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState responseState) {
						LogInfo.log("ZSM", "getLoginTask NetworkResponseState == " + responseState);
						LogInfo.log("ZSM", "getLoginTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Checks, uncached, what the server reports for a login name before a login is attempted. The
	 * request is tagged "checkToken" so it can be picked out among queued requests.
	 */
	public void judgeLoginTask(String loginName, final SimpleResponse<JudgeLoginBean> callback) {
		new LetvRequest<JudgeLoginBean>(JudgeLoginBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setTag("checkToken").setUrl(LoginSdkApi.getInstance().judgeLoginBaseUrl()).addPostParams(LoginSdkApi.getInstance().judgeLoginParameter(loginName))
				.setParser(new JudgeLoginParser()).setCallback(new SimpleResponse<JudgeLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request, JudgeLoginBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("YDD", "getjudgeLoginTask NetworkResponseState == " + responseState);
						LogInfo.log("YDD", "judgeLoginTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}
				}).add();
	}

	/**
	 * Reads the captchaId cookie that the picture response set. It must use the same client that
	 * ran the request, because cookies live in that client's store. If several cookies share the
	 * name, the last one wins. Returns null when there is none.
	 */
	private String getCaptchaId(HttpClient httpClient) {
		String cookieid = null;
		// The cast holds because RequestGetverification always creates a DefaultHttpClient, which
		// extends AbstractHttpClient.
		List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String name = cookie.getName();
			if (!TextUtils.isEmpty(name)) {
				// The name is compared exactly and with case, so a cookie named differently is
				// ignored.
				if (name.equals("captchaId")) {
					cookieid = cookie.getValue();
				}
			}
		}
		return cookieid;
	}

	/**
	 * Binds the access token and SSO token on the server. Like the other SuperId calls, it POSTs
	 * parameters built by LoginSdkApi, skips the cache and returns a SuperIdLoginBean.
	 */
	public void getSupperIdLoginBindTask(String accessToken, String ssoToken, final SimpleResponse<SuperIdLoginBean> callback) {
		Map<String, String> params = LoginSdkApi.getInstance().getSupperIdLoginBindParameter(accessToken, ssoToken);
		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getSupperIdLoginBindBaseUrl()).addPostParams(params).setParser(new SuperIdLoginParser())
				.setCallback(new SimpleResponse<SuperIdLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("YDD", "getSupperIdLoginBindTask NetworkResponseState == " + responseState);
						LogInfo.log("YDD", "getSupperIdLoginBindTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * Swaps an authorization code for SuperId login tokens through an uncached POST.
	 */
	public void getSupperIdLoginTokenByCode(String code, final SimpleResponse<SuperIdLoginBean> callback) {
		Map<String, String> params = LoginSdkApi.getInstance().getSupperIdLoginTokenByCodeParameter(code);
		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getSupperIdLoginTokenByCodeBaseUrl()).addPostParams(params).setParser(new SuperIdLoginParser())
				.setCallback(new SimpleResponse<SuperIdLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("YDD", "getSupperIdLoginTokenByCodeTask NetworkResponseState == " + responseState);
						LogInfo.log("YDD", "getSupperIdLoginTokenByCodeTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * Asks the server whether an access token is already bound and returns the answer in the same
	 * SuperIdLoginBean type.
	 */
	public void getSupperIdLoginCheckBind(String accessToken, final SimpleResponse<SuperIdLoginBean> callback) {
		Map<String, String> params = LoginSdkApi.getInstance().getSupperIdLoginCheckBindParameter(accessToken);
		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getSupperIdLoginCheckBindBaseUrl()).addPostParams(params).setParser(new SuperIdLoginParser())
				.setCallback(new SimpleResponse<SuperIdLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull,
							NetworkResponseState responseState) {
						LogInfo.log("YDD", "getSupperIdLoginCheckBindTask NetworkResponseState == " + responseState);
						LogInfo.log("YDD", "getSupperIdLoginCheckBindTask hull == " + hull.message);
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * Downloads one picture on a background thread and delivers it on the main thread. It returns
	 * null for any status other than 200, for any exception, and when the bytes do not decode.
	 * onPostExecute then reports null as an error.
	 */
	class RequestGetverification extends AsyncTask<String, Void, RequestCodeImageData> {

		@Override
		protected RequestCodeImageData doInBackground(String... params) {
			// Only the first URL is used. The callers here always pass exactly one.
			String url = params[0];
			HttpGet httpGet = new HttpGet(url);
			// A fresh client per download gives each picture its own cookie store, so getCaptchaId
			// sees only this response's cookies.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse response = httpClient.execute(httpGet);
				int statusCode = response.getStatusLine().getStatusCode();
				LogInfo.log("ZSM", " 获取图片验证码=" + statusCode);
				// The cookie is read right after the response and before the body is drained, from
				// the same client that made the request.
				if (statusCode == HttpStatus.SC_OK) {
					RequestCodeImageData codeImageData = new RequestCodeImageData();
					codeImageData.cookeid = getCaptchaId(httpClient);
					HttpEntity entiy = response.getEntity();
					if (entiy == null) {
						LogInfo.log("ZSM", " 获取图片验证码 HttpEntity is null");
					}
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					InputStream in = null;
					try {
						in = entiy.getContent();
						// The body is copied in 1024-byte chunks into memory. read returns -1 at
						// the end of the stream, which ends the loop.
						byte[] b = new byte[1024];
						int n;
						while ((n = in.read(b)) != -1) {
							outputStream.write(b, 0, n);
						}
					} finally {
						if (outputStream != null) {
							outputStream.close();
						}
						if (in != null) {
							in.close();
						}
					}
					// toByteArray is still valid after close, because ByteArrayOutputStream keeps
					// its buffer.
					byte[] image = outputStream.toByteArray();
					// decodeByteArray returns null when the bytes are not an image it can read.
					// onPostExecute treats that as an error.
					codeImageData.bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
					return codeImageData;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				LogInfo.log("ZSM == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				LogInfo.log("ZSM == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			}
			// Reached on a status other than 200 and after any caught exception. Both end as
			// responseError.
			return null;
		}

		/**
		 * Runs on the main thread. Success needs both a result and a decoded bitmap, and either
		 * callback method is skipped if no callback was ever set.
		 */
		@Override
		protected void onPostExecute(RequestCodeImageData codeImageData) {
			super.onPostExecute(codeImageData);
			if ((codeImageData != null) && (codeImageData.bitmap != null)) {
				LogInfo.log("glh", "cookie= " + codeImageData.cookeid);
				if (mVfResponseCallback != null) {
					mVfResponseCallback.responseBitmap(codeImageData.bitmap, codeImageData.cookeid);
				}
			} else {
				if (mVfResponseCallback != null) {
					mVfResponseCallback.responseError();
				}
			}
		}

	}

	/**
	 * 获取一键登录数据
	 * 
	 * @param gsmInfo
	 * @param mobile
	 * @param callback
	 */
	public void getOneStepLoginTask(GSMInfo gsmInfo, String mobile, final SimpleResponse<OneStepLoginBean> callback) {
		// One-step login first step: device info and mobile become POST fields, and the
		// OneStepLoginBean that comes back holds what checkOneStepLoginTask needs next.
		Map<String, String> params = LoginSdkApi.getInstance().getOneStepLoginParameter(gsmInfo, mobile);
		new LetvRequest<OneStepLoginBean>(OneStepLoginBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getOneStepLoginBaseUrl()).addPostParams(params).setParser(new OneStepLoginParser())
				.setCallback(new SimpleResponse<OneStepLoginBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<OneStepLoginBean> request, OneStepLoginBean result, DataHull hull,
							NetworkResponseState responseState) {
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	/**
	 * Second step of one-step login: key and phone are posted with the device info and parsed into
	 * the same UserBean as a password login.
	 */
	public void checkOneStepLoginTask(GSMInfo gsmInfo, String key, String phone, final SimpleResponse<UserBean> callback) {
		Map<String, String> params = LoginSdkApi.getInstance().checkOneStepLoginParameter(gsmInfo, key, phone);
		new LetvRequest<UserBean>(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().checkOneStepLoginBaseUrl()).addPostParams(params).setParser(new UserBeanParser())
				.setCallback(new SimpleResponse<UserBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState responseState) {
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}

	public void checkWeakPwd(final String password, final SimpleResponse<WeakPwdBean> callback) {
		// The password is hashed with MD5 before it is posted, so the plain text never goes into
		// the request. The version field is sent as a fixed value. The log line runs only after
		// the caller's callback returns.
		new LetvRequest<WeakPwdBean>(WeakPwdBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().checkWeakPwdBaseUrl()).addPostParam("password", MD5.toMd5(password)).addPostParam("version", "3.0")
				.setParser(new WeakPwdParser()).setCallback(new SimpleResponse<WeakPwdBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean result, DataHull hull, NetworkResponseState responseState) {
						callback.onNetworkResponse(request, result, hull, responseState);
						LogInfo.log("weakpwd", "检测是否为弱密码的回调 : " + responseState);

					}

				}).add();
	}

	/**
	 * Checks a password for a user id using parameters from verifyPwdParameter. The answer is
	 * parsed with WeakPwdParser into the same WeakPwdBean that checkWeakPwd uses.
	 */
	public void verifyPwdTask(final String uid, final String password, final SimpleResponse<WeakPwdBean> callback) {
		Map<String, String> params = LoginSdkApi.getInstance().verifyPwdParameter(uid, password);
		new LetvRequest<WeakPwdBean>(WeakPwdBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().verifyPwdBaseUrl()).addPostParams(params).setParser(new WeakPwdParser())
				.setCallback(new SimpleResponse<WeakPwdBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean result, DataHull hull, NetworkResponseState responseState) {
						callback.onNetworkResponse(request, result, hull, responseState);
					}

				}).add();
	}
}
